/*
 * Click handler that sets the "done" flag to true through the given preferences editor, committing
 * synchronously, then dismisses the held dialog; a null editor skips the write but the dialog is
 * still dismissed.
 */
package com.belsavan.apps.PicassoMirror;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.view.View;

final class DoneClickListener implements View.OnClickListener
{
	final PicassoActivity activity;
	private final SharedPreferences.Editor editor;
	private final Dialog dialog; 
	
	DoneClickListener(PicassoActivity activity, SharedPreferences.Editor editor, Dialog dialog){this.activity = activity; this.editor = editor; this.dialog = dialog;}

    public final void onClick(View v) 
    {
            if (editor != null)
            {
                    editor.putBoolean("done",true);
                    editor.commit();
            }
            dialog.dismiss();
    }
}

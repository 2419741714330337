/*
 * Click handler that, given a non-null preferences editor, sets the "dontshowagain" flag to true
 * and commits it synchronously before dismissing the dialog; with a null editor the click only
 * dismisses.
 */
package com.belsavan.apps.PicassoMirror;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.view.View;

final class DontShowAgainClickListener implements View.OnClickListener {
        private final SharedPreferences.Editor editor;
        private final Dialog dialog;

        DontShowAgainClickListener(SharedPreferences.Editor editor, Dialog dialog) {
                this.editor = editor;
                this.dialog = dialog;
        }

        public final void onClick(View v) {
                if (editor != null) {
                        editor.putBoolean("dontshowagain", true);
                        editor.commit();
                }
                dialog.dismiss();
        }
}

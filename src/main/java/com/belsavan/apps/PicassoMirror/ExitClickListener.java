/*
 * Dialog button handler that saves the picture through the activity first and only then finishes
 * the activity.
 */
package com.belsavan.apps.PicassoMirror;

import android.content.DialogInterface;

final class ExitClickListener implements DialogInterface.OnClickListener
{
	final PicassoActivity activity;
	ExitClickListener(PicassoActivity activity){this.activity = activity;}
	public final void onClick(DialogInterface dialog, int id)
	{
		activity.saveImageToFile();
		activity.finish();
	}
}

/*
 * Dialog button handler that finishes the held activity directly, with no save step before it.
 */
package com.belsavan.apps.PicassoMirror;

import android.content.DialogInterface;

final class FinishClickListener implements DialogInterface.OnClickListener
{
	final PicassoActivity activity;
	FinishClickListener(PicassoActivity activity){this.activity = activity;}
	public final void onClick(DialogInterface dialog, int id)
	{
		activity.finish();
	}
}

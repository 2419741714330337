/*
 * Dialog button handler that cancels the dialog it was clicked in, taking that dialog from the
 * callback rather than holding one.
 */
package com.belsavan.apps.PicassoMirror;

import android.content.DialogInterface;

final class CancelClickListener implements DialogInterface.OnClickListener
{
	final PicassoActivity activity;
	CancelClickListener(PicassoActivity activity){this.activity = activity;}

	public final void onClick(DialogInterface dialog, int id)
	{
		dialog.cancel();
	}
}

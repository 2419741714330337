/*
 * Caches a row's label and icon views so IconRowAdapter skips repeated lookups.
 */
package com.belsavan.apps.PicassoMirror;

import android.widget.ImageView;
import android.widget.TextView;

final class RowViewHolder
{
	public TextView label;
	public ImageView icon;
}

/*
 * Builds a file from the grid's folder and the tapped position's name, returns its file URI with
 * RESULT_OK, then closes the grid.
 */
package com.belsavan.apps.PicassoMirror;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

import java.io.File;

/**
 * Hands the picture chosen in LoadGridActivity's grid back to PicassoActivity as the result.
 */
final class LoadGridItemListener implements AdapterView.OnItemClickListener
{
	final LoadGridActivity activity;
	LoadGridItemListener(LoadGridActivity activity){this.activity = activity;}
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		// position indexes fileNames directly, so the grid's cells must follow that array's order.
		File picture = new File(activity.imageFolder, activity.fileNames[position]);
		activity.setResult(Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
		activity.finish();
	}
}

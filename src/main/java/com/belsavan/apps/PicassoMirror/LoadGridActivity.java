/*
 * Lists the files in the save folder, using the writable external path when available and the
 * internal data path otherwise. Shows them in a grid whose adapter and click listener receive this
 * activity. Thumbnail size is a third of the shorter screen side.
 */
package com.belsavan.apps.PicassoMirror;

import android.app.Activity;
import android.os.Bundle;
import android.widget.GridView;

import java.io.File;

public class LoadGridActivity extends Activity {

	File imageFolder;
	String[] fileNames;
	int thumbSize;
	private int minDimension;

	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		setContentView(R.layout.loadview);
		if (StorageUtils.getStorageWritable()) {
			imageFolder = new File(StorageUtils.getSaveDirPath(this));
		} else {
			imageFolder = new File(StorageUtils.getInternalDataPath(this));
		}
		// File.list returns bare names in no fixed order, and returns null when the path is not a
		// readable directory.
		fileNames = imageFolder.list();

		if (PicassoActivity.screenWidth < PicassoActivity.screenHeight) {
			minDimension = PicassoActivity.screenWidth;
		} else {
			minDimension = PicassoActivity.screenHeight;
		}

		// For example, a 720 by 1280 screen gives 240-pixel thumbnails.
		thumbSize = minDimension / 3;
		GridView gridview = (GridView) findViewById(R.id.gridview);
		gridview.setAdapter(new LoadGridAdapter(this, this));
		gridview.setOnItemClickListener(new LoadGridItemListener(this));
	}

}

/*
 * A list screen with two modes, chosen by the static loadMode flag. In menu mode, four rows each
 * open a string resource URL in a viewer. In load mode, two rows return a source code to the
 * calling activity. onDestroy clears the flag, so callers must call setLoadMode(true) before every
 * load launch.
 */
package com.belsavan.apps.PicassoMirror;

import android.app.Activity;
import android.app.ListActivity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ListView;

public class MyListActivity extends ListActivity {
	
	int[] menuIcons = 
		{
		R.drawable.picasso_kaleidoscope_icon,
		R.drawable.picasso_scratch_icon, 
		R.drawable.picasso_icon, 
		R.drawable.picasso_kids_icon
		};

	int[] loadIcons = 
		{
				R.drawable.picasso_icon, 
				R.drawable.photo
		};
	
	/**
	 * Static so the caller can set it before this activity exists. It is read in both onCreate and
	 * the click handler.
	 */
	static boolean loadMode = false;
	
	public static void setLoadMode(boolean mode) {
		loadMode = mode;
	}
	
	int[] itemIcons;
	
	int[] urls;
	
	@Override
	public void onCreate(Bundle icicle) {
		
		super.onCreate(icicle);
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		String[] items = 
			{
			getResources().getString(R.string.picasso_kaleidoscope_name),
			getResources().getString(R.string.picasso_scratch_name),
			getResources().getString(R.string.picasso_name),
			getResources().getString(R.string.picasso_kids_name)
			};

		// Indexed by row position, in the same order as the four menu items.
		urls = new int[]
		  			{
				R.string.picasso_kaleidoscope_url,
				R.string.picasso_scratch_url,
				R.string.picasso_url,
				R.string.picasso_kids_url

		  			};
		
		// Load mode replaces the rows with two choices. urls is still built but only read in menu
		// mode.
		if (loadMode) {
			items = new String[]
				{
					getResources().getString(R.string.load_from_picasso),
					getResources().getString(R.string.load_from_gallery)
				};			
		}
		
		itemIcons = menuIcons;
		
		if (loadMode) {
			itemIcons = loadIcons;
		}

		setListAdapter(new IconRowAdapter(this, items, itemIcons));
	}
	
	@Override
	public void onDestroy() {
		// Resets the mode so the next plain launch shows the menu.
		loadMode = false;
		super.onDestroy();
	}

	@Override
	protected void onListItemClick(ListView list, View view, int position,
			long id) {

		if (loadMode) {
			Intent i = new Intent();
			// The first row returns 11 and the second returns 22 under the key loadFrom.
			i.putExtra("loadFrom", position == 0 ? 11 : 22);
			setResult(Activity.RESULT_OK, i);
			this.finish();
		} else {
			// Position maps directly into urls, which only holds as long as the menu rows and urls
			// keep the same order and count.
			Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(getResources()
					.getString(urls[position])));
			startActivity(i);
		}
	}

}

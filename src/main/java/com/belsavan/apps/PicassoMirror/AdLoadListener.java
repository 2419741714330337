package com.belsavan.apps.PicassoMirror;

import android.util.Log;
import android.view.View;

/**
 * Exactly one of adLayout and adView is visible. A load shows adLayout; a failure shows adView
 * instead.
 */
final class AdLoadListener implements com.amazon.device.ads.p
{
	final PicassoActivity activity;
	AdLoadListener(PicassoActivity activity){this.activity = activity;}
	/*
	*  This event is called once an ad loads successfully.
	*/
	@Override
	public final void a()
	{
	    Log.d("ad", "AMAZON Ad Loaded");
	    activity.adLayout.setVisibility(View.VISIBLE);
	    activity.adView.setVisibility(View.INVISIBLE);
	}
	
	/*
	 * This event is called if an ad fails to load.
	 */
	@Override
	public final void a(com.amazon.device.ads.j errorCode)
	{
		Log.d("ad", "FAILED TO LOAD AMAZON");
	     activity.adView.setVisibility(View.VISIBLE);
		 activity.adLayout.setVisibility(View.INVISIBLE);
	}
	
	/**
	 * These callbacks take no action.
	 */
	@Override
	public final void b()
	{
	}
	
	@Override
	public final void c()
	{
	}
}

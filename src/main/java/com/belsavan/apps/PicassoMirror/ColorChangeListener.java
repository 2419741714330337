/*
 * Colour-picker callback that hands each picked colour straight to the static
 * PicassoActivity.setBackground.
 */
package com.belsavan.apps.PicassoMirror;

final class ColorChangeListener implements yuku.ambilwarna.h
{
	final PicassoActivity activity;
	ColorChangeListener(PicassoActivity activity){this.activity = activity;}
	@Override
	public final void a(int color) 
    {
    	PicassoActivity.setBackground(color);
    }

}

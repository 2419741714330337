package com.belsavan.apps.PicassoMirror;

final class ColorPickerListener implements yuku.ambilwarna.h
{
	final PicassoActivity activity;
	ColorPickerListener(PicassoActivity activity){this.activity = activity;}
    @Override
    public final void a(int color) 
    {
    	PicassoActivity.brushPaint.setColor(color);
    	PicassoActivity.brushColor = color;
        PicassoActivity.brushPaint.setStrokeWidth(PicassoActivity.brushSize);
        // Restores the glow, draw mode and mask filter before the temporary flag is cleared, since
        // the check reads that flag. Random colour is also turned off, so the picked colour stays.
        if(PicassoActivity.inTemporaryMode)
        {
        	PicassoActivity.glowEnabled = PicassoActivity.savedGlowEnabled;
        	PicassoActivity.drawMode = PicassoActivity.previousDrawMode;
        	PicassoActivity.brushPaint.setMaskFilter(PicassoActivity.savedMaskFilter);
        }
        
        PicassoActivity.inTemporaryMode = false;
        PicassoActivity.randomColorEnabled = false;
    }

}

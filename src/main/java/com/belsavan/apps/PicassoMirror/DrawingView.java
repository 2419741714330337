/*
 * Touch canvas that turns each finger stroke into a smoothed path and, unless the symmetric flag
 * is set, a second path mirrored across the screen. Live paths are drawn in onDraw and, on
 * finger-up, committed into the view's canvas and then reset. Paints, colours, sizes and
 * orientation are read from PicassoActivity statics at each use, while the erase and brush-dialog
 * flags are read once, at construction.
 */
package com.belsavan.apps.PicassoMirror;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.view.MotionEvent;
import android.view.View;

public final class DrawingView extends View implements View.OnFocusChangeListener
{    
	protected Context context = getContext();
	Bitmap bitmap;
	Canvas canvas;
	private float lastX;
	private float lastY;

	private Path path;
	private Path mirrorPath;
	private Paint paint;
	/**
	 * True from ACTION_DOWN until the first ACTION_MOVE, so ACTION_UP can tell a tap from a drag.
	 */
	private boolean isTouching = false;
	private boolean symmetric = false;
	/**
	 * Field initialisers run at construction, so later changes to these dialog statics are not
	 * seen by this view.
	 */
	private boolean simpleMode = PicassoActivity.eraseDialogOpen;
	private boolean brushPreview = PicassoActivity.brushDialogOpen;
	private int centerX;
	int offsetX;
	int offsetY;
	
	int offsetSum;   

    public DrawingView(Context c, boolean symmetric) 
    {
        super(c);
        this.symmetric = symmetric;
        
        centerX = PicassoActivity.screenWidth /2;
        
        if(!symmetric)
        {
	        bitmap = Bitmap.createBitmap(PicassoActivity.screenWidth, PicassoActivity.screenHeight, Bitmap.Config.ARGB_8888);
	        // Publishes the canvas, so anything drawn through PicassoActivity.drawCanvas lands in
	        // this view's bitmap.
	        PicassoActivity.drawCanvas = new Canvas(bitmap);
	        canvas = PicassoActivity.drawCanvas;
        }
        else
        {
        	// A symmetric view gets a 1x1 bitmap and a canvas with no bitmap attached.
        	bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        	canvas = new Canvas();
        }
        path = new Path();
        mirrorPath = new Path();
        
        paint = new Paint(Paint.DITHER_FLAG);
        
        if(simpleMode)
        {
        	// Simple mode replaces the paint with a white, round-capped stroke of
        	// eraserSize.
        	paint = new Paint();
	        paint.setAntiAlias(true);
	        paint.setDither(true);
	        paint.setColor(0xFFFFFFFF);
	        paint.setStyle(Paint.Style.STROKE);
	        paint.setStrokeJoin(Paint.Join.ROUND);
	        paint.setStrokeCap(Paint.Cap.ROUND);
	        paint.setStrokeWidth(PicassoActivity.eraserSize);
	        
	        
        }
        
        // Brush preview gives the shared brush paint the current width, and in temporary mode the
        // stored brush colour as well.
        if(brushPreview)
        {
	        if(PicassoActivity.inTemporaryMode)
	        	PicassoActivity.brushPaint.setColor(PicassoActivity.brushColor);
	        PicassoActivity.brushPaint.setStrokeWidth(PicassoActivity.brushSize);
        }
    }
    
    /**
     * Truncates to int. VERTICAL flips x about the centre: with screenWidth 1080, x 100 maps to
     * 980 and x 700 maps to 380. Otherwise y flips within offsetX: with offsetX 1000, y 200 maps
     * to 800.
     */
    private Point mirrorPoint(float x, float y)
    {
        int tempX;
        int tempY;
        Point mirror = new Point();
        if(PicassoActivity.orientation == Orientation.VERTICAL)
        {
            // For an odd width, right-half points land one pixel short of screenWidth - x, because
            // centerX is rounded down.
            tempX = (int) ((x < centerX) ? (PicassoActivity.screenWidth - x) : (centerX - (x - centerX)));
            tempY = (int)y;
        }
        else
        {
            tempX = (int) x;
            tempY = (int) ((offsetX / 2) + ((offsetX / 2) - y));
        }
        mirror.set(tempX, tempY);
        return mirror;
    }
    
    protected final void setPenWidth(int uStrokeWidth)
    {
    	this.paint.setStrokeWidth(uStrokeWidth);
    }
    
    final void setOffset(int uOffsetX, int uOffsetY)
    {
    	offsetX = uOffsetX;
        offsetY = uOffsetY;
        offsetSum = offsetX + offsetY;
    }
    
    

    /**
     * Draws the background, then the committed bitmap, then the live paths; the paths are reset on
     * finger-up, so between strokes only the bitmap shows.
     */
    @Override
    protected final void onDraw(Canvas canvas) 
    {
        if(simpleMode)
        {
        	canvas.drawColor(Color.BLACK);
        }
        else
        {
        	canvas.drawColor(PicassoActivity.bgColor);
        }
        canvas.drawBitmap(bitmap, 0, 0, paint);
        if (simpleMode)
        {
        	canvas.drawPath(path, paint);
        }
        else
        {
	        if(symmetric)
	        {
	        	canvas.drawPath(path, PicassoActivity.brushPaint);
	        	
	        	if(PicassoActivity.glowEnabled)
	            canvas.drawPath(path, PicassoActivity.glowPaint);
	        }
	        // In symmetric mode mirrorPath is never extended, so only path shows from these calls.
	        canvas.drawPath(path, PicassoActivity.brushPaint);
	        canvas.drawPath(mirrorPath, PicassoActivity.brushPaint);
	        
	        if(PicassoActivity.glowEnabled)
	        {
	        	canvas.drawPath(path, PicassoActivity.glowPaint);
	        	canvas.drawPath(mirrorPath, PicassoActivity.glowPaint);
	        }
        }
    }
    

    @Override
    public final void onFocusChange(View v, boolean hasFocus)
    {
        this.invalidate();
    }

    @Override
    protected final void onSizeChanged(int w, int h, int oldw, int oldh)
    {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    /**
     * Returning true keeps the whole gesture coming to this view. getAction is not masked, so
     * events for extra fingers going down or up match no case.
     */
    @Override
    public final boolean onTouchEvent(MotionEvent e)
    {
    	float x = e.getX();
    	float y = e.getY();
    	switch(e.getAction())
    	{
    		case MotionEvent.ACTION_DOWN: 
    			isTouching = true;
    			// An undo snapshot is taken before each real stroke, but not before eraser or
    			// brush-preview strokes.
    			if(!simpleMode && !brushPreview)
    			{
	    				PicassoActivity.saveUndoState();
				}
				
	    		if(PicassoActivity.randomColorEnabled)
	    		{
	    	    	 // Each stroke gets a random opaque colour, each channel from 0 to 254.
	    	    	 int r = (int)(Math.random() * 255);
	    	         int g = (int)(Math.random() * 255);
	    	         int b = (int)(Math.random() * 255);
	    	         int randomColor  = Color.argb(255, r, g, b);
	    	         PicassoActivity.brushPaint.setColor(randomColor);
	    	         PicassoActivity.brushColor = randomColor;
	    	 
	    		}
	    		
	    		path.reset();                                       
	    		path.moveTo(x, y);                                  
	    		if(!symmetric)
	    		{
	    			Point mirror = mirrorPoint(x, y);
	    			mirrorPath.reset(); 
	    			mirrorPath.moveTo(mirror.x, mirror.y);
				}
	    		lastX = x;
	    		lastY = y;	
	    		
	    		PicassoActivity.clearSharedUri();
	    		invalidate();
		        break;
	    	case MotionEvent.ACTION_MOVE:
	    	    // Any move, even one below the distance threshold, rules out the tap dot on
	    	    // release.
	    	    isTouching = false;
	    	    	if(PicassoActivity.isSaveAllowed)
	    	    	{
			    		float dx = Math.abs(x - lastX);
			    		float dy = Math.abs(y - lastY);
			    		// Moves under 4 pixels on both axes are skipped without updating lastX and
			    		// lastY, so small jitter accumulates until one axis reaches 4.
			    		if (dx >= 4 || dy >= 4) 
			    		{                       
			    			// The previous point is the control point and the midpoint is the end:
			    			// from (10,10) to (20,14) the curve ends at (15,12). The mirror path
			    			// repeats this with mirrored points and integer midpoints.
			    			path.quadTo(lastX, lastY, (x + lastX)/2, (y + lastY)/2);
			    			if(!symmetric)
	    		    		{
			    				Point mirror = mirrorPoint(x, y);
			    				Point lastMirror = mirrorPoint(lastX, lastY);
		    		    		mirrorPath.quadTo(lastMirror.x, lastMirror.y, (mirror.x + lastMirror.x)/2, (mirror.y + lastMirror.y)/2);
			                 }
			    			lastX = x; 
			    			lastY = y; 	
			    		}
	    		}
	    		
                 invalidate();
		        break;
	    	case MotionEvent.ACTION_UP:
		    			// ACTION_UP's own coordinates are not used; the stroke ends at the last
		    			// accepted point.
		    			Point lastMirror = mirrorPoint(lastX, lastY);
		    			
		    			// a tap without movement leaves a dot
		    			if(isTouching)
		    			{
			    			// brushPaint and glowPaint are shared, so each switches to FILL only
			    			// for its dot and back to STROKE right after. The glow dot's radius is
			    			// a fifth of the brush size.
			    			PicassoActivity.brushPaint.setStyle(Paint.Style.FILL);
			    			canvas.drawCircle(lastX, lastY, PicassoActivity.brushSize /2, PicassoActivity.brushPaint);
			    			
			    			if(!symmetric)
			    			{
			    				canvas.drawCircle(lastMirror.x, lastMirror.y, PicassoActivity.brushSize/2, PicassoActivity.brushPaint);
			    				
			    			}
		    				
		    				PicassoActivity.brushPaint.setStyle(Paint.Style.STROKE);
		    				if(PicassoActivity.glowEnabled)
		    				{
		    					PicassoActivity.glowPaint.setStyle(Paint.Style.FILL);
				    			canvas.drawCircle(lastX, lastY, PicassoActivity.brushSize /5, PicassoActivity.glowPaint);
				    			
				    			if(!symmetric)
				    			{
				    				canvas.drawCircle(lastMirror.x, lastMirror.y, PicassoActivity.brushSize/ 5, PicassoActivity.glowPaint);
				    				
				    			}
				    			PicassoActivity.glowPaint.setStyle(Paint.Style.STROKE);
		    				}
		    			}
		                 // Closes the gap between the last midpoint curve end and the last
		                 // accepted point.
		                 path.lineTo(lastX, lastY);
		                 if(!symmetric)
				    		{
		    		    		mirrorPath.lineTo(lastMirror.x, lastMirror.y);
			                 }
		                 

		    			canvas.drawPath(path, PicassoActivity.brushPaint);
		    			
			    		if(!symmetric)
			    		{
		                   canvas.drawPath(mirrorPath, PicassoActivity.brushPaint);
			    		}
		    				
		    			
		    			if(PicassoActivity.glowEnabled)
		    			{
		    				canvas.drawPath(path, PicassoActivity.glowPaint);
		    				if(!symmetric)
			    			{
		    					canvas.drawPath(mirrorPath, PicassoActivity.glowPaint);
			    			}
		    			}
		    			
		                 // Clearing the paths keeps onDraw from drawing the committed stroke again
		                 // over the bitmap.
		                 path.reset();
		                 mirrorPath.reset();
	                 
		                 invalidate();
	            break;
	    	}
        return true; 
    }
}

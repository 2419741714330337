/*
 * Supplies grid thumbnails for the image files listed by LoadGridActivity. Each getView reads the
 * file's dimensions, decodes it at a power-of-two reduction, then scales it so its height matches
 * thumbSize. The count is zero unless PicassoActivity.canLoadImages is set, and items and ids are
 * just their positions. Nothing is cached, so every call decodes its file again.
 */
package com.belsavan.apps.PicassoMirror;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

public final class LoadGridAdapter extends BaseAdapter
{
	final LoadGridActivity activity;

 private Context context;

 public LoadGridAdapter(LoadGridActivity activity, Context context) 
 {
	 this.activity = activity;
	 this.context = context;
 }

 public final View getView(int position, View convertView, ViewGroup parent) 
 {
	 ImageView imageView;

	    // A recycled ImageView keeps the layout params, scale type and padding it was given when
	    // it was created.
	    if (convertView != null) 
	    {
	    	imageView = (ImageView) convertView;
	    } 
	    else 
        {
	    	imageView = new ImageView(context);
	        imageView.setLayoutParams(new AbsListView.LayoutParams(activity.thumbSize, activity.thumbSize));
	        imageView.setAdjustViewBounds(false);
	        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
	        imageView.setPadding(8, 8, 8, 8);
        }

	    BitmapFactory.Options options = new BitmapFactory.Options();
	    // The first pass reads only the width and height and allocates no pixels.
	    options.inJustDecodeBounds = true;
	        
	    String sourceFileName = activity.imageFolder + "/" + activity.fileNames[position];
	    BitmapFactory.decodeFile(sourceFileName, options);
	        
	    int firstWidth = options.outWidth;
	    int firstHeight = options.outHeight;
	    int desiredWidth = activity.thumbSize;
	    int desiredHeight = activity.thumbSize;
	        
	    // double the sample size while half the width still exceeds the thumbnail size
	    int inSampleSize = 1;
	    // Example: a 2000-pixel-wide file with thumbSize 200 halves to 1000, 500, then 250, giving
	    // inSampleSize 8. The next half, 125, is not above 200, so the loop stops.
	    while (firstWidth / 2 > desiredWidth) 
	    {
	    	firstWidth /= 2;
	        firstHeight /= 2;
	        inSampleSize *= 2;
	    }
	    // The final scale depends on height alone. If the same file is 1500 high, firstHeight
	    // becomes 187 and the scale is about 1.07, so the width ends near 267 and CENTER_CROP
	    // trims it.
	    float desiredScale = (float) desiredHeight / firstHeight;
	        
	    options.inJustDecodeBounds = false;
	    options.inDither = false;
	    options.inSampleSize = inSampleSize;
	    options.inScaled = false;
	    options.inPreferredConfig = Bitmap.Config.ARGB_8888;
	        
	    Bitmap sampledSrcBitmap = BitmapFactory.decodeFile(sourceFileName, options);           
	    // A file that is not a decodable image gets no thumbnail.
	    if (sampledSrcBitmap == null)
	    {
	    	imageView.setImageDrawable(null);
	    	return imageView;
	    }
	    Matrix matrix = new Matrix();
	        
	    matrix.postScale(desiredScale, desiredScale);
	    matrix.postRotate(0);
		// Passing true for filter gives bilinear smoothing while scaling.
		Bitmap bitmap = Bitmap.createBitmap(sampledSrcBitmap, 0, 0, sampledSrcBitmap.getWidth(), sampledSrcBitmap.getHeight(), matrix, true);
		
		imageView.setImageDrawable(new BitmapDrawable(bitmap));
		
	    return imageView;
	}


 

 /**
  * Returns zero while canLoadImages is false, so the grid shows nothing then.
  */
 public final int getCount() 
 {
	 if(PicassoActivity.canLoadImages)
		 return activity.fileNames.length;
	 else
		 return 0;
	 
 }

 public final Object getItem(int position) 
 {
	 return position;
 }

 public final long getItemId(int position) 
 {
	 return position;
 }
}

/*
 * Static helpers for saving pictures and building paths, with shared class-level state.
 * initStorage should run first: it reads the storage state and sets saveDir, storageWritable and
 * storageRoot, which saveBitmap and getSaveDirPath then use. saveBitmap writes a JPEG into saveDir
 * or, when storage is not writable, into app-private files, then starts a media scan and shows a
 * toast.
 */
package com.belsavan.apps.PicassoMirror;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Environment;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Date;

public final class StorageUtils
{
	static boolean storageAvailable = false;
	static boolean storageWritable = false;
	/**
	 * This state is read once when the class loads, so a later mount or unmount is not seen.
	 */
	static String storageState = Environment.getExternalStorageState();
	static File saveDir;
	
	static String getInternalDataPath(Context context)
	{
		return context.getFilesDir().getAbsolutePath();
	}
	
	static String saveBitmap(Context context, Bitmap bitmap)
	{
		// The name is the current time in milliseconds, so a second save in the same millisecond
		// reuses the name and overwrites that file.
		String filename = String.valueOf(new Date().getTime());
		filename = filename + ".jpg";
		
		FileOutputStream out = null;
		// This is set only after compress has run, so a failure before that point returns this
		// initial value.
		String savePath = "";
		
		try 
		{
			 // Before initStorage runs, storageWritable is false, so this path is replaced by the
			 // app-private file.
			 File outfile = new File(saveDir, filename);
			 // When storage is not writable the bytes go to app-private files, and savePath and
			 // the media scan use that file's path.
			 if(storageWritable)
				 out = new FileOutputStream(outfile);
			 else 
			 {
				 out = context.openFileOutput(filename, Context.MODE_PRIVATE);
				 outfile = context.getFileStreamPath(filename);
			 }
			 
			 bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
			 savePath = outfile.getAbsolutePath();
			 out.flush();
			 out.close();
			 // The scan starts only after the stream is closed, so the scanner sees the complete
			 // file.
			 new MediaScanNotifier(context, outfile);
			 
			 if(storageWritable)
				 Toast.makeText(context, context.getResources().getString(R.string.saved), Toast.LENGTH_SHORT).show();
			 else
				 Toast.makeText(context, context.getResources().getString(R.string.saved_picasso), Toast.LENGTH_SHORT).show();
			
		} catch (Exception e) 
		{
			Toast.makeText(context, context.getResources().getString(R.string.save_error), Toast.LENGTH_SHORT).show();
			e.printStackTrace();
		} finally 
		{
			// Also closes the stream when compress or flush throws; a second close does nothing.
			if (out != null)
				try { out.close(); } catch (Exception e) { }
		}
		
		return savePath;
	}
	
	static String getFileName(String sImgPath)
	{
		// Returns the last '/'-separated part: "a/b/c.jpg" gives "c.jpg". Split drops a trailing
		// empty part, so "a/b/" gives "b".
		String[] strArray = sImgPath.split("/");
		return strArray[strArray.length-1];
	}
	
	/**
	 * This is emptied unless storage is mounted read-write, and then getSaveDirPath returns only
	 * the file_path resource.
	 */
	static String storageRoot = Environment.getExternalStorageDirectory().getAbsolutePath();
	static File externalDir;
	static boolean initialized = false;
	
	static void initStorage(Context context)
    {
            if (Environment.MEDIA_MOUNTED.equals(storageState))
            {
            	storageWritable = true;
                // We can read and write the media
                storageAvailable = true;
                externalDir = Environment.getExternalStorageDirectory();

                    // saveDir is the external root plus the file_path resource, and mkdirs creates
                    // any missing folders.
                    saveDir = new File(externalDir.getAbsolutePath() + context.getResources().getString(R.string.file_path));
                    saveDir.mkdirs();
                    initialized = true;
            } 
            else if (Environment.MEDIA_MOUNTED_READ_ONLY.equals(storageState)) 
            {
            	
                    // We can only read the media
                    saveDir = new File(context.getResources().getString(R.string.file_path));
                    // The read-only and unavailable states both leave storageWritable false, so
                    // saveBitmap falls back to app-private files.
                    storageAvailable = true;
                    storageWritable = false;
                    storageRoot = "";
                    saveDir.mkdirs();
                    initialized = true;
            } 
            else 
            {
                    // Any other state: we can neither read nor write
            		storageWritable = false;
                    storageAvailable = false;
                    saveDir = new File(context.getResources().getString(R.string.file_path));
                    storageRoot = "";
                    initialized = true;
            }
    }
	
	/**
	 * Stores the colour under tag in the bgColorMap preferences and commits synchronously.
	 */
	static void saveColorPref(Context context, int color, String tag)
	{
		SharedPreferences colorPrefs = context.getSharedPreferences("bgColorMap", Context.MODE_PRIVATE);
		SharedPreferences.Editor colorEditor = colorPrefs.edit();
		colorEditor.putInt(tag, color);
		colorEditor.commit();
	}
	
	 static String getSaveDirPath(Context context)
	 {
		 return storageRoot + context.getResources().getString(R.string.file_path);
	 }
	 
	 static String toFileUrl(String s)
	 {
		 return "file://" + s;
	 }
	 
	 static boolean getStorageWritable()
	 {
		 return storageWritable;
	 }
	 
	 /**
	  * True only when Build.MODEL equals one of two model codes, ignoring case.
	  */
	 static boolean isKindleFire()
	 {
		 return Build.MODEL.equalsIgnoreCase("kfjwi") || Build.MODEL.equalsIgnoreCase("kfjwa");
	 }
}

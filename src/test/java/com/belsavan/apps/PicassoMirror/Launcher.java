/*
 * Renders the main screen once with Robolectric's native graphics and writes the result as a PNG
 * to look at. It asserts nothing, so it passes whenever the screen starts and the file can be
 * written.
 */
package com.belsavan.apps.PicassoMirror;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app's main screen under Robolectric and writes a picture of what it shows to
 * target/main-screen.png. Not part of the test run: start it with mvn -B test -Dtest=Launcher
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launcher {
	@Test
	public void start() throws Exception {
		Activity activity = Robolectric.buildActivity(PicassoActivity.class).setup().get();
		View screen = activity.getWindow().getDecorView();
		// The decor view covers the whole window, so the picture includes the drawing view and the
		// ad area.
		Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(picture));
		File file = new File("target/main-screen.png");
		try (FileOutputStream out = new FileOutputStream(file)) {
			// PNG is lossless, so the quality 100 has no effect. The relative path resolves
			// against the working directory, and the try-with-resources block closes the stream.
			picture.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("The main screen is in " + file.getAbsolutePath());
	}
}

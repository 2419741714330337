/*
 * Base for the screen tests. Before each test it starts a fresh PicassoActivity and offers helpers
 * that click menu items, open the activities it started, feed touch strokes and read pixels.
 * Because the activity keeps its state in statics, the pixel and stroke helpers go through
 * PicassoActivity.drawingView, which each start() replaces.
 */
package com.belsavan.apps.PicassoMirror;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.os.Looper;
import android.view.MotionEvent;

import java.io.File;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** Starts the main screen before each test and drives it as a user would. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class MainScreenTest {
	PicassoActivity activity;

	@Before
	public void startMainScreen() {
		activity = start();
	}

	/** Starts a main screen as a new process would: the storage state is read afresh. */
	static PicassoActivity start() {
		// These StorageUtils fields are static and would otherwise carry the previous test's
		// storage state.
		StorageUtils.storageState = Environment.getExternalStorageState();
		StorageUtils.storageRoot = Environment.getExternalStorageDirectory().getAbsolutePath();
		return Robolectric.buildActivity(PicassoActivity.class).setup().get();
	}

	void menu(int id) {
		shadowOf(activity).clickMenuItem(id);
		// Runs the main looper's queued tasks so that dialogs and started activities are in place
		// before the test asserts.
		idle();
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Opens the activity that the main screen started last, as the system would. */
	<T extends Activity> T opened(Class<T> type) {
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		// The new activity gets the intent that was started, so it sees the same extras.
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** A finger on the main drawing view: down at the first point, moves, up at the last. */
	static void stroke(float... xy) {
		// For stroke(40, 100.5f, 80, 100.5f): DOWN at (40, 100.5), MOVE at (80, 100.5), then UP at
		// the same point. A single point gives only DOWN and UP, which is a tap.
		int last = xy.length - 2;
		for (int i = 0; i <= last; i += 2) {
			int action = i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE;
			PicassoActivity.drawingView.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, xy[i], xy[i + 1], 0));
		}
		PicassoActivity.drawingView.dispatchTouchEvent(
				MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, xy[last], xy[last + 1], 0));
	}

	/** Robolectric's default storage is removed, so pictures are saved in the app's own files. */
	File[] savedFiles() {
		return activity.getFilesDir().listFiles((dir, name) -> name.endsWith(".jpg"));
	}

	/** A colour of the finished strokes, without the background. */
	static int drawn(int x, int y) {
		// Only the stroke bitmap; shown() renders the whole view, background included.
		return PicassoActivity.drawingView.bitmap.getPixel(x, y);
	}

	/** A colour that the drawing view shows. */
	static int shown(int x, int y) {
		DrawingView view = PicassoActivity.drawingView;
		Bitmap screen = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(screen));
		return screen.getPixel(x, y);
	}
}

/*
 * Follows pictures out of the app and back in. Saving writes a JPEG of the screen and records its
 * background, and sharing resends that file until a new stroke. Loading goes through the source
 * list to the grid or the gallery and redraws the picture. Because the activities built here are
 * not linked to the main screen, results are handed back explicitly with receiveResult.
 */
package com.belsavan.apps.PicassoMirror;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.widget.GridView;
import android.widget.ImageView;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

public class SaveShareLoadTest extends MainScreenTest {

	static void assertNear(int expected, int actual) {
		// JPEG is lossy, so each channel may differ by up to 23; the failure message shows the
		// actual colour in hex.
		assertTrue(Integer.toHexString(actual), Math.abs(Color.red(expected) - Color.red(actual)) < 24
				&& Math.abs(Color.green(expected) - Color.green(actual)) < 24
				&& Math.abs(Color.blue(expected) - Color.blue(actual)) < 24);
	}

	<T extends Activity> ActivityController<T> openedForResult(Class<T> type) {
		// peek leaves the request queued, so returnResult can later take it to match the request
		// code.
		return Robolectric.buildActivity(type, shadowOf(activity).peekNextStartedActivityForResult().intent).setup();
	}

	/** Hands the result of the activity that the main screen started for one back to it. */
	void returnResult(ActivityController<?> finished) {
		ShadowActivity from = shadowOf(finished.get());
		shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent,
				from.getResultCode(), from.getResultIntent());
		// The finished activity is destroyed once its result has been delivered.
		finished.destroy();
	}

	@Test
	public void saveWritesTheScreenAsAJpegAndRecordsItsBackground() {
		PicassoActivity.setBackground(Color.YELLOW);
		stroke(40, 100.5f, 80, 100.5f);
		menu(R.id.menuSave);

		File[] saved = savedFiles();
		assertEquals(1, saved.length);
		Bitmap picture = BitmapFactory.decodeFile(saved[0].getPath());
		assertEquals(PicassoActivity.drawingView.getWidth(), picture.getWidth());
		assertNear(Color.BLACK, picture.getPixel(60, 100));
		assertNear(Color.YELLOW, picture.getPixel(60, 150));
		// The background is recorded under the saved file's bare name.
		assertEquals(Color.YELLOW, activity.getSharedPreferences("bgColorMap", 0).getInt(saved[0].getName(), 0));
		assertEquals(activity.getString(R.string.saved_picasso), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void shareSendsTheSavedFileAndSavesAgainOnlyAfterANewStroke() {
		stroke(40, 100.5f, 80, 100.5f);
		menu(R.id.menuShare);
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		Uri first = send.getParcelableExtra(Intent.EXTRA_STREAM);
		assertEquals("file", first.getScheme());
		assertEquals(savedFiles()[0].getName(), first.getLastPathSegment());

		menu(R.id.menuShare);
		// A second share without a new stroke reuses the cached URI and saves nothing; after the
		// next stroke, the third share writes a second file.
		assertEquals(1, savedFiles().length);
		assertEquals(first, shadowOf(activity).getNextStartedActivity()
				.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getParcelableExtra(Intent.EXTRA_STREAM));

		stroke(40, 200.5f, 80, 200.5f);
		menu(R.id.menuShare);
		assertEquals(2, savedFiles().length);
	}

	/**
	 * Saves a stroke on a green background beside a damaged file, wipes both, and loads the picture
	 * back from the grid, where the damaged file shows no thumbnail.
	 */
	void saveAndLoadFromTheGrid() throws Exception {
		PicassoActivity.setBackground(Color.GREEN);
		stroke(40, 100.5f, 80, 100.5f);
		String path = activity.saveImageToFile();
		PicassoActivity.clearCanvas();
		// The background is put back to white, so reading green after the load proves it came from
		// the saved record.
		PicassoActivity.setBackground(Color.WHITE);
		// Three bytes that are not an image, placed in the same folder so the grid lists them.
		Files.write(new File(new File(path).getParentFile(), "damaged.jpg").toPath(), new byte[] {1, 2, 3});

		menu(R.id.menuLoad);
		ActivityController<MyListActivity> sources = openedForResult(MyListActivity.class);
		// In load mode there are two sources; row 0 leads to the grid.
		assertEquals(2, sources.get().getListAdapter().getCount());
		shadowOf(sources.get().getListView()).performItemClick(0);
		returnResult(sources);

		ActivityController<LoadGridActivity> grid = openedForResult(LoadGridActivity.class);
		int index = Arrays.asList(grid.get().fileNames).indexOf(StorageUtils.getFileName(path));
		GridView view = (GridView) grid.get().findViewById(R.id.gridview);
		int damaged = Arrays.asList(grid.get().fileNames).indexOf("damaged.jpg");
		// The damaged file decodes to nothing, so its cell has no drawable.
		assertNull(((ImageView) view.getAdapter().getView(damaged, null, view)).getDrawable());
		// The file's index serves as both position and id, which the grid's click listener uses to
		// pick the file name.
		view.performItemClick(view.getAdapter().getView(index, null, view), index, index);
		returnResult(grid);

		assertEquals(Color.GREEN, PicassoActivity.bgColor);
		assertNear(Color.BLACK, drawn(60, 100));
		assertNear(Color.GREEN, drawn(60, 150));
	}

	@Test
	public void loadFromTheGridBringsThePictureAndItsBackgroundBack() throws Exception {
		saveAndLoadFromTheGrid();

		// Runs the round trip again with external storage reported as mounted, so saving and
		// loading take StorageUtils' writable-storage branch.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		activity = start();
		assertTrue(StorageUtils.getStorageWritable());
		saveAndLoadFromTheGrid();
	}

	@Test
	public void galleryPickDrawsTheGivenPicture() throws Exception {
		// A red 8x8 PNG registered under a content URI, so openInputStream in onActivityResult
		// returns it.
		Bitmap red = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
		red.eraseColor(Color.RED);
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		red.compress(Bitmap.CompressFormat.PNG, 100, png);
		Uri uri = Uri.parse("content://media/external/images/media/7");
		shadowOf(activity.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(png.toByteArray()));

		menu(R.id.menuLoad);
		ActivityController<MyListActivity> sources = openedForResult(MyListActivity.class);
		shadowOf(sources.get().getListView()).performItemClick(1);
		returnResult(sources);

		Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		// The gallery's reply is delivered as the result of the pick intent, and its code selects
		// the gallery path.
		shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(uri));
		int middle = PicassoActivity.drawingView.getHeight() / 2;
		// CENTER scales the square picture to the view's width and centres it vertically, so the
		// middle row is red at both x 10 and x 300.
		assertArrayEquals(new int[] {Color.RED, Color.RED}, new int[] {drawn(10, middle), drawn(300, middle)});
	}
}

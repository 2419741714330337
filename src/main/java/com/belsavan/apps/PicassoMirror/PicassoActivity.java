/*
 * Sets up the mirrored drawing screen and keeps all brush, eraser and canvas state in static
 * fields, so dialogs, colour listeners and DrawingView reach it without holding the activity.
 * Those statics outlive an activity instance, which is why onCreate resets them before building
 * the two paints, the undo bitmap and the DrawingView. Menu commands either open a dialog or
 * picker that writes back into the statics, or act on drawCanvas directly. Loading takes two
 * result round trips: the source list answers LOAD_REQUEST, and the grid or gallery then answers
 * with a picture URI. Undo paints undoBitmap, filled by saveUndoState, back over the canvas.
 */
package com.belsavan.apps.PicassoMirror;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.EmbossMaskFilter;
import android.graphics.MaskFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;

import com.amazon.device.ads.AdLayout;

import yuku.ambilwarna.AmbilWarnaDialog;

/**
 * Main screen: the mirrored drawing view above the ad banner. Holds the brush state that the
 * dialogs, the colour listeners and DrawingView share.
 */
public class PicassoActivity extends Activity {

	/**
	 * Request codes tell results apart in onActivityResult: a LOAD_REQUEST result only names the
	 * source, while the other two carry a picture URI.
	 */
	static final int LOAD_REQUEST = 1;
	static final int GRID_REQUEST = 2;
	static final int GALLERY_REQUEST = 3;

	/**
	 * Shared by every screen of the process; onCreate puts most of them back to their defaults, so
	 * a new main screen does not inherit the last one's brush.
	 */
	static Paint brushPaint;
	static Paint glowPaint;
	static MaskFilter embossFilter;
	static MaskFilter blurFilter;
	/**
	 * savedMaskFilter through savedRandomColorEnabled hold the brush as it was when startEraser
	 * first ran.
	 */
	static MaskFilter savedMaskFilter;
	static BrushType drawMode;
	static BrushType previousDrawMode;
	static int brushColor;
	static int savedBrushColor;
	static int bgColor;
	/** The eraser's colour: the background it paints over. */
	static int previousBgColor;
	static int brushSize;
	static int eraserSize;
	static boolean glowEnabled;
	static boolean randomColorEnabled;
	static boolean savedGlowEnabled;
	static boolean savedRandomColorEnabled;
	/**
	 * True while the eraser has taken over brushPaint; startEraser snapshots the brush only on the
	 * step from false to true.
	 */
	static boolean inTemporaryMode;
	static boolean brushDialogOpen;
	static boolean eraseDialogOpen;
	static boolean isSaveAllowed = true;
	static boolean canLoadImages;
	static int screenWidth;
	static int screenHeight;
	static Canvas drawCanvas;
	static Orientation orientation;
	static DrawingView drawingView;
	/**
	 * Filled by saveUndoState with a copy of drawingView.bitmap; menuUndo draws it back.
	 */
	static Bitmap undoBitmap;
	static Canvas undoCanvas;
	/**
	 * URI of the last shared save; menuShare reuses it while it is non-null, and clearSharedUri
	 * makes the next share save a new file.
	 */
	static Uri sharedUri;

	AdLayout adLayout;
	View adView;

	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		setContentView(R.layout.main);
		// Read before undoBitmap is created, which is sized to the display rather than to the
		// drawing view.
		screenWidth = getResources().getDisplayMetrics().widthPixels;
		screenHeight = getResources().getDisplayMetrics().heightPixels;
		// initStorage has to run before canLoadImages copies StorageUtils.initialized.
		StorageUtils.initStorage(this);
		canLoadImages = StorageUtils.initialized;

		brushColor = savedBrushColor = Color.BLACK;
		bgColor = previousBgColor = Color.WHITE;
		brushSize = 12;
		eraserSize = 30;
		drawMode = previousDrawMode = BrushType.NORMAL;
		orientation = Orientation.VERTICAL;
		glowEnabled = randomColorEnabled = savedGlowEnabled = savedRandomColorEnabled = inTemporaryMode = false;
		// Light from direction (1, 1, 1), ambient 0.4, specular 6 and blur radius 3.5, in
		// EmbossMaskFilter's argument order.
		embossFilter = new EmbossMaskFilter(new float[] {1, 1, 1}, 0.4f, 6, 3.5f);
		// Spray and glow share this radius-8 blur.
		blurFilter = new BlurMaskFilter(8, BlurMaskFilter.Blur.NORMAL);
		savedMaskFilter = null;
		brushPaint = new Paint();
		brushPaint.setAntiAlias(true);
		brushPaint.setDither(true);
		brushPaint.setStyle(Paint.Style.STROKE);
		brushPaint.setStrokeJoin(Paint.Join.ROUND);
		brushPaint.setStrokeCap(Paint.Cap.ROUND);
		// Copied before the brush gets its colour and width, so glowPaint shares anti-aliasing,
		// stroke style and round joins and caps but keeps its own white colour and width.
		glowPaint = new Paint(brushPaint);
		glowPaint.setColor(Color.WHITE);
		brushPaint.setColor(brushColor);
		setBrushSize(brushSize);
		// Integer division: the default size 12 gives a glow width of 12 / 5 = 2.
		setGlowWidth(brushSize / 5);

		drawingView = new DrawingView(this, false);
		((FrameLayout) findViewById(R.id.drawingFrame)).addView(drawingView);
		// The snapshot has the display's size; drawCanvas content is copied in at offset 0, 0.
		undoBitmap = Bitmap.createBitmap(screenWidth, screenHeight, Bitmap.Config.ARGB_8888);
		undoCanvas = new Canvas(undoBitmap);
		adView = findViewById(R.id.adView);
		adLayout = (AdLayout) findViewById(R.id.adLayout);
		adLayout.setListener(new AdLoadListener(this));
		adLayout.loadAd();

		SharedPreferences prefs = getSharedPreferences("PicassoMirror", MODE_PRIVATE);
		// A first launch shows the help; once "done" is stored, each launch shows the rate prompt
		// until "dontshowagain" is stored. The listeners get an editor so they can write those
		// keys.
		if (!prefs.getBoolean("done", false)) {
			Dialog help = openDialog(R.layout.help);
			help.findViewById(R.id.helpDone).setOnClickListener(new DoneClickListener(this, prefs.edit(), help));
		} else if (!prefs.getBoolean("dontshowagain", false)) {
			Dialog rate = openDialog(R.layout.rate);
			rate.findViewById(R.id.rateRate).setOnClickListener(new OpenUrlClickListener(this, rate));
			rate.findViewById(R.id.rateLater).setOnClickListener(new DismissClickListener(rate));
			rate.findViewById(R.id.rateNever).setOnClickListener(new DontShowAgainClickListener(prefs.edit(), rate));
		}
	}

	/**
	 * The dialog is shown before it is returned, so callers wire its buttons on a dialog that is
	 * already visible.
	 */
	private Dialog openDialog(int layout) {
		Dialog dialog = new Dialog(this);
		dialog.setContentView(layout);
		dialog.show();
		return dialog;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.menuBrush:
			startActivity(new Intent(this, BrushDialog.class));
			break;
		case R.id.menuEraser:
			startActivity(new Intent(this, EraseDialog.class));
			break;
		case R.id.menuBrushColour:
			// The picker opens at the current colour, and its listener applies the chosen one.
			new AmbilWarnaDialog(this, brushColor, new ColorPickerListener(this)).show();
			break;
		case R.id.menuBackground:
			new AmbilWarnaDialog(this, bgColor, new ColorChangeListener(this)).show();
			break;
		case R.id.menuUndo:
			// Clearing first matters: undoBitmap has transparent areas, and drawing it over the
			// live canvas would keep the strokes made since the snapshot.
			clearCanvas();
			drawCanvas.drawBitmap(undoBitmap, 0, 0, null);
			break;
		case R.id.menuSave:
			saveImageToFile();
			break;
		case R.id.menuShare:
			// The first share saves a file; later shares resend the same file until clearSharedUri
			// empties the cache.
			if (sharedUri == null)
				sharedUri = Uri.parse(StorageUtils.toFileUrl(saveImageToFile()));
			Intent send = new Intent(Intent.ACTION_SEND).setType("image/jpeg").putExtra(Intent.EXTRA_STREAM, sharedUri);
			startActivity(Intent.createChooser(send, getString(R.string.share)));
			break;
		case R.id.menuLoad:
			// Load mode is set before starting, so the list offers picture sources and returns its
			// choice under LOAD_REQUEST.
			MyListActivity.setLoadMode(true);
			startActivityForResult(new Intent(this, MyListActivity.class), LOAD_REQUEST);
			break;
		case R.id.menuAxis:
			orientation = orientation == Orientation.VERTICAL ? Orientation.HORIZONTAL : Orientation.VERTICAL;
			drawingView.setOffset(drawingView.getHeight(), 0);
			break;
		case R.id.menuMoreApps:
			startActivity(new Intent(this, MyListActivity.class));
			break;
		default:
			return super.onOptionsItemSelected(item);
		}
		return true;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any result other than RESULT_OK, such as a cancelled pick, changes nothing.
		if (resultCode != RESULT_OK)
			return;
		if (requestCode == LOAD_REQUEST) {
			// The value 11 opens the app's own grid; any other value, including a missing extra
			// (0), opens the system gallery.
			if (data.getIntExtra("loadFrom", 0) == 11)
				startActivityForResult(new Intent(this, LoadGridActivity.class), GRID_REQUEST);
			else
				startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), GALLERY_REQUEST);
			// Returns so that the source choice is not treated as a picture.
			return;
		}
		try {
			// Grid and gallery results both carry the picture as data. CENTER keeps the aspect
			// ratio: an 8x8 picture in a 480x700 view is scaled by min(60, 87.5) = 60 to 480x480
			// and placed 110 px from the top.
			Bitmap picture = BitmapFactory.decodeStream(getContentResolver().openInputStream(data.getData()));
			Matrix fit = new Matrix();
			fit.setRectToRect(new RectF(0, 0, picture.getWidth(), picture.getHeight()),
					new RectF(0, 0, drawingView.getWidth(), drawingView.getHeight()), Matrix.ScaleToFit.CENTER);
			// Clearing first matters because CENTER can leave margins, where old strokes would
			// otherwise remain.
			clearCanvas();
			drawCanvas.drawBitmap(picture, fit, null);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// A picture from the app's folder brings back the background colour saved under its name.
		if (requestCode == GRID_REQUEST)
			setBackground(getSharedPreferences("bgColorMap", MODE_PRIVATE)
					.getInt(StorageUtils.getFileName(data.getData().getPath()), bgColor));
	}

	@Override
	public void onBackPressed() {
		new AlertDialog.Builder(this).setMessage(R.string.exit_question)
				.setPositiveButton(R.string.save_and_exit, new ExitClickListener(this))
				.setNeutralButton(R.string.exit, new FinishClickListener(this))
				.setNegativeButton(android.R.string.cancel, new CancelClickListener(this)).show();
	}

	/**
	 * Saves what the drawing view shows, the strokes over the background, and records the
	 * background colour under the file's name. Returns the saved path.
	 */
	String saveImageToFile() {
		// The bitmap is sized to the view, not the display. draw renders the background as well as
		// the strokes, whereas drawingView.bitmap holds the strokes only.
		Bitmap picture = Bitmap.createBitmap(drawingView.getWidth(), drawingView.getHeight(), Bitmap.Config.ARGB_8888);
		drawingView.draw(new Canvas(picture));
		String path = StorageUtils.saveBitmap(this, picture);
		// The key is the bare file name, the same key onActivityResult uses when a grid pick comes
		// back.
		StorageUtils.saveColorPref(this, bgColor, StorageUtils.getFileName(path));
		return path;
	}

	/**
	 * Keeps brushSize and the stroke width in step; the glow width is not changed here.
	 */
	static void setBrushSize(int size) {
		brushSize = size;
		brushPaint.setStrokeWidth(size);
	}

	static void setGlowWidth(int width) {
		glowPaint.setStrokeWidth(width);
	}

	/**
	 * Normal, emboss and spray only switch drawMode and the mask filter. Glow uses the same blur
	 * as spray but also sets glowEnabled.
	 */
	static void setNormalMode() {
		drawMode = BrushType.NORMAL;
		brushPaint.setMaskFilter(null);
	}

	static void setEmbossMode() {
		drawMode = BrushType.EMBOSS;
		brushPaint.setMaskFilter(embossFilter);
	}

	static void setSprayMode() {
		drawMode = BrushType.SPRAY;
		brushPaint.setMaskFilter(blurFilter);
	}

	static void setGlowMode() {
		drawMode = BrushType.GLOW;
		brushPaint.setMaskFilter(blurFilter);
		glowEnabled = true;
	}

	static void setBackground(int color) {
		// previousBgColor follows too, so later eraser strokes paint the new background. While
		// erasing, the live eraser colour is updated at once, and invalidate redraws the view's
		// background.
		bgColor = previousBgColor = color;
		if (inTemporaryMode)
			brushPaint.setColor(color);
		drawingView.invalidate();
	}

	static void saveUndoState() {
		// The snapshot is cleared first because drawBitmap blends over it, and transparent source
		// pixels would otherwise let the older snapshot show through.
		undoCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
		undoCanvas.drawBitmap(drawingView.bitmap, 0, 0, null);
	}

	static void clearSharedUri() {
		sharedUri = null;
	}

	/**
	 * Turns the brush into the eraser: strokes of the given width in the background colour. The
	 * brush is kept in the saved* snapshot, which ColorPickerListener and BrushDialog go back to.
	 */
	static void startEraser(int size) {
		// Without this guard, a second call while erasing would overwrite the saved brush with the
		// eraser's own settings.
		if (!inTemporaryMode) {
			previousDrawMode = drawMode;
			savedMaskFilter = brushPaint.getMaskFilter();
			savedRandomColorEnabled = randomColorEnabled;
			savedGlowEnabled = glowEnabled;
			savedBrushColor = brushColor;
		}
		inTemporaryMode = true;
		eraserSize = size;
		// Only the paint gets the eraser width; brushSize keeps the brush's width.
		brushPaint.setStrokeWidth(size);
		brushPaint.setMaskFilter(null);
		brushPaint.setColor(previousBgColor);
		glowEnabled = false;
		randomColorEnabled = false;
	}

	static void clearCanvas() {
		// Clears only the strokes on drawCanvas to transparent; bgColor is left as it is.
		drawCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
		drawingView.invalidate();
	}
}

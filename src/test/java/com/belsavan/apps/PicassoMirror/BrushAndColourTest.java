/*
 * Drives the brush, eraser and colour menus through their real screens, then checks both the
 * shared static brush state and the pixels left in the stroke bitmap. Strokes run along y = 100.5,
 * so a 12-px line covers 94.5 to 106.5 and is centred on pixel row 100.
 */
package com.belsavan.apps.PicassoMirror;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.SeekBar;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

public class BrushAndColourTest extends MainScreenTest {

	/** Sets the colour picker that the menu item opens to the colour, then presses OK. */
	void pickColour(int menuId, int color) {
		// Assumes the picker's view holds the red, green and blue bars as its second to fourth
		// children; each bar is set to that channel of the colour.
		menu(menuId);
		AlertDialog picker = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		ViewGroup bars = (ViewGroup) shadowOf(picker).getView();
		int[] channels = {Color.red(color), Color.green(color), Color.blue(color)};
		for (int i = 0; i < 3; i++)
			((SeekBar) bars.getChildAt(i + 1)).setProgress(channels[i]);
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
	}

	@Test
	public void glowBrushKeepsSizeFiveAndDrawsAWhiteCore() {
		menu(R.id.menuBrush);
		BrushDialog dialog = opened(BrushDialog.class);
		dialog.findViewById(R.id.radioGlow).performClick();
		((SeekBar) dialog.findViewById(R.id.seekBar2)).setProgress(2);
		dialog.findViewById(R.id.okButtonBrush).performClick();
		assertEquals(5, PicassoActivity.brushSize);
		assertEquals(BrushType.GLOW, PicassoActivity.drawMode);

		stroke(40, 100.5f, 60, 100.5f, 80, 100.5f);
		// Along the centre row the white glow core covers the brush, while three rows out the
		// blurred dark brush still shows, partly opaque.
		assertEquals(Color.WHITE, drawn(60, 100));
		assertTrue(Color.alpha(drawn(60, 103)) > 0);
		assertTrue(Color.red(drawn(60, 103)) < 128);
	}

	@Test
	public void brushCancelPutsTheOldSettingsBack() {
		menu(R.id.menuBrush);
		BrushDialog dialog = opened(BrushDialog.class);
		dialog.findViewById(R.id.radioEmboss).performClick();
		((SeekBar) dialog.findViewById(R.id.seekBar2)).setProgress(30);
		// The width changes while the dialog is still open, so Cancel has to restore 12 and the
		// normal mode.
		assertEquals(30f, PicassoActivity.brushPaint.getStrokeWidth(), 0);
		dialog.findViewById(R.id.cancelButtonBrush).performClick();
		assertEquals(12f, PicassoActivity.brushPaint.getStrokeWidth(), 0);
		assertEquals(BrushType.NORMAL, PicassoActivity.drawMode);
		assertNull(PicassoActivity.brushPaint.getMaskFilter());
		assertFalse(PicassoActivity.brushDialogOpen);
	}

	@Test
	public void eraserPaintsTheBackgroundClearWipesAndCancelChangesNothing() {
		stroke(40, 100.5f, 100, 100.5f);
		menu(R.id.menuEraser);
		EraseDialog dialog = opened(EraseDialog.class);
		dialog.findViewById(R.id.cancelButtonErase).performClick();
		assertFalse(PicassoActivity.inTemporaryMode);
		assertEquals(Color.BLACK, PicassoActivity.brushPaint.getColor());

		menu(R.id.menuEraser);
		dialog = opened(EraseDialog.class);
		((SeekBar) dialog.findViewById(R.id.seekBar1)).setProgress(20);
		dialog.findViewById(R.id.okButtonErase).performClick();
		stroke(50, 100.5f, 70, 100.5f);
		// Row 106 is inside the black line, which ends at 106.5; after the wider eraser it is
		// white, while x 90, beyond the eraser's end at 70, stays black.
		assertEquals(Color.WHITE, drawn(60, 106));
		assertEquals(Color.BLACK, drawn(90, 100));

		menu(R.id.menuEraser);
		opened(EraseDialog.class).findViewById(R.id.clearButtonErase).performClick();
		// Clear wipes every stroke to transparent, not to the background colour.
		assertEquals(Color.TRANSPARENT, drawn(90, 100));
		assertEquals(Color.TRANSPARENT, drawn(60, 100));
	}

	@Test
	public void pickedBrushColourShowsInTheNextStrokeAndLeavesTheEraser() {
		menu(R.id.menuEraser);
		opened(EraseDialog.class).findViewById(R.id.okButtonErase).performClick();
		pickColour(R.id.menuBrushColour, Color.RED);
		assertFalse(PicassoActivity.inTemporaryMode);
		stroke(40, 100.5f, 80, 100.5f);
		assertEquals(Color.RED, drawn(60, 100));
		// Row 108 is past 106.5, so the stroke has the brush's width of 12 again rather than the
		// eraser's width.
		assertEquals(Color.TRANSPARENT, drawn(60, 108));
	}

	@Test
	public void newBackgroundShowsUnderTheStrokes() {
		stroke(40, 100.5f, 80, 100.5f);
		pickColour(R.id.menuBackground, Color.BLUE);
		assertEquals(Color.BLUE, PicassoActivity.bgColor);
		// Row 150 has no stroke, so it shows the view's background; the stroke bitmap holds no
		// background.
		assertEquals(Color.BLUE, shown(60, 150));
		assertEquals(Color.BLACK, shown(60, 100));
	}

	@Test
	public void undoTakesBackTheLastStrokeOnly() {
		stroke(40, 100.5f, 80, 100.5f);
		stroke(40, 200.5f, 80, 200.5f);
		menu(R.id.menuUndo);
		// The snapshot is taken before the second stroke, so undo keeps the first stroke and
		// removes the second.
		assertEquals(Color.BLACK, drawn(60, 100));
		assertEquals(Color.TRANSPARENT, drawn(60, 200));
	}
}

/*
 * Checks the mirroring. A stroke appears where it was drawn and reflected about the vertical
 * middle, or about the horizontal middle after the axis menu. Random colour gives each stroke a
 * new colour.
 */
package com.belsavan.apps.PicassoMirror;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.widget.CheckBox;

import org.junit.Test;

public class MirrorDrawingTest extends MainScreenTest {

	@Test
	public void startShowsTheDrawingViewWithStorageReady() {
		DrawingView view = PicassoActivity.drawingView;
		assertSame(activity, view.getContext());
		assertTrue(view.isShown() && view.getWidth() > 0 && view.getHeight() > 0);
		assertEquals(PicassoActivity.screenWidth, view.bitmap.getWidth());
		assertSame(PicassoActivity.drawCanvas, view.canvas);
		assertTrue(StorageUtils.initialized && PicassoActivity.canLoadImages);
	}

	@Test
	public void strokeAndTapAreMirroredLeftToRight() {
		int width = PicassoActivity.screenWidth;
		stroke(40, 100.5f, 50, 100.5f, 60, 100.5f, 70, 100.5f, 80, 100.5f);
		assertEquals(Color.BLACK, drawn(60, 100));
		assertEquals(Color.BLACK, drawn(width - 60, 100));
		// The stroke from 40 to 80 and its reflection from width - 80 to width - 40 leave the
		// middle column untouched.
		assertEquals(Color.TRANSPARENT, drawn(width / 2, 100));

		// A single point is a tap, and it still leaves a dot on both sides.
		stroke(50, 200);
		assertEquals(Color.BLACK, drawn(50, 200));
		assertEquals(Color.BLACK, drawn(width - 50, 200));
	}

	@Test
	public void axisMenuMirrorsTopToBottomAboutTheViewsMiddle() {
		int height = PicassoActivity.drawingView.getHeight();
		menu(R.id.menuAxis);
		assertEquals(Orientation.HORIZONTAL, PicassoActivity.orientation);
		stroke(60, 20, 100, 20);
		assertEquals(Color.BLACK, drawn(80, 20));
		// The reflection is about the view's height, not the screen's, so y 20 is mirrored to
		// height - 20.
		assertEquals(Color.BLACK, drawn(80, height - 20));
		// After the axis change there is no left-to-right copy.
		assertEquals(Color.TRANSPARENT, drawn(PicassoActivity.screenWidth - 80, 20));

		menu(R.id.menuAxis);
		assertEquals(Orientation.VERTICAL, PicassoActivity.orientation);
	}

	@Test
	public void randomColourGivesEachStrokeItsOwnColour() {
		menu(R.id.menuBrush);
		BrushDialog dialog = opened(BrushDialog.class);
		((CheckBox) dialog.findViewById(R.id.checkRandom)).performClick();
		dialog.findViewById(R.id.okButtonBrush).performClick();

		stroke(40, 100.5f, 80, 100.5f);
		stroke(40, 200.5f, 80, 200.5f);
		assertNotEquals(Color.BLACK, drawn(60, 100));
		assertNotEquals(drawn(60, 100), drawn(60, 200));
		// Random colours are fully opaque.
		assertEquals(Color.alpha(drawn(60, 200)), 255);
	}
}

/*
 * A brush settings screen that edits the drawing brush held in PicassoActivity's static fields
 * live, as the user moves the size bar, picks a mode or toggles random colour. On creation it
 * snapshots size, mode, colour, glow and random flags (taken from PicassoActivity's saved copies
 * when inTemporaryMode is set) and keeps the current mask filter. OK keeps the live state and
 * copies it into the saved fields. Cancel restores the snapshot. The static minBrushSize floor is
 * shared between the mode handlers and the size bar. brushDialogOpen is raised on creation and
 * lowered by OK and Cancel.
 */
package com.belsavan.apps.PicassoMirror;

import android.app.Activity;
import android.graphics.MaskFilter;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.TextView;

public class BrushDialog extends Activity implements View.OnClickListener,
		CompoundButton.OnCheckedChangeListener, SeekBar.OnSeekBarChangeListener {

	Button okButton;
	Button cancelButton;
	SeekBar sizeSeekBar;
	FrameLayout brushSizeContainer;
	DrawingView preview;
	RadioButton normalRadio;
	RadioButton sprayRadio;
	RadioButton embossRadio;
	RadioButton glowRadio;
	CheckBox randomCheckBox;
	/**
	 * Captured in onCreate from the draw mode in force when the dialog opened, and put back on the
	 * paint by a non-temporary cancel.
	 */
	MaskFilter maskFilter;

	/**
	 * Snapshot fields, filled once in onCreate and read only by the Cancel branch.
	 */
	BrushType savedBrush;
	int savedColor;
	boolean savedRandom;
	boolean savedGlow;
	private int savedSize;
	TextView titleText;
	private String sizeLabel;
	/**
	 * Lowest size the bar accepts: 5 in glow mode, 1 otherwise. It is static, so a value set
	 * during one launch is still there at the next.
	 */
	private static int minBrushSize = 1;

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Only the random colour box is wired to this listener, and its state takes effect at once
		// rather than waiting for OK.
		switch (buttonView.getId()) {
		case R.id.checkRandom:
			PicassoActivity.randomColorEnabled = isChecked;
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.okButtonBrush:
			// Committing clears temporary mode and copies the live mode, filter, flags and colour
			// into the saved fields, so a later temporary session snapshots these values.
			PicassoActivity.brushDialogOpen = false;
			PicassoActivity.inTemporaryMode = false;
			PicassoActivity.previousDrawMode = PicassoActivity.drawMode;
			PicassoActivity.savedMaskFilter = PicassoActivity.brushPaint
					.getMaskFilter();
			PicassoActivity.savedRandomColorEnabled = PicassoActivity.randomColorEnabled;
			PicassoActivity.savedGlowEnabled = PicassoActivity.glowEnabled;
			PicassoActivity.savedBrushColor = PicassoActivity.brushColor;
			// The paint gets the committed brush colour, replacing whatever colour it held, such
			// as previousBgColor from temporary mode.
			PicassoActivity.brushPaint.setColor(PicassoActivity.savedBrushColor);
			this.finish();
			break;
		case R.id.cancelButtonBrush:
			PicassoActivity.brushDialogOpen = false;
			// In temporary mode, restores a plain brush (no mask filter, glow or random colour)
			// painted in previousBgColor rather than the snapshot.
			if (PicassoActivity.inTemporaryMode) {
				PicassoActivity.brushPaint
						.setStrokeWidth(PicassoActivity.eraserSize);
				PicassoActivity.brushPaint.setMaskFilter(null);
				PicassoActivity.brushPaint
						.setColor(PicassoActivity.previousBgColor);
				PicassoActivity.glowEnabled = false;
				PicassoActivity.randomColorEnabled = false;
				PicassoActivity.brushColor = savedColor;
				PicassoActivity.brushSize = savedSize;
			} else {
				// Undoes each live edit made by the radios, checkbox and size bar, putting every
				// snapshot value back on both the static fields and the paint.
				PicassoActivity.setBrushSize(savedSize);
				PicassoActivity.brushPaint.setMaskFilter(maskFilter);
				PicassoActivity.drawMode = savedBrush;
				PicassoActivity.glowEnabled = savedGlow;
				PicassoActivity.randomColorEnabled = savedRandom;
				PicassoActivity.brushColor = savedColor;
				PicassoActivity.brushPaint.setColor(savedColor);
			}
			this.finish();
			break;
		// The four radios have plain click listeners rather than a shared group, so each case
		// unchecks the other three by hand and applies its mode immediately.
		case R.id.radioNormal:
			minBrushSize = 1;
			PicassoActivity.setNormalMode();
			embossRadio.setChecked(false);
			sprayRadio.setChecked(false);
			glowRadio.setChecked(false);
			PicassoActivity.glowEnabled = false;
			break;
		case R.id.radioSpray:
			minBrushSize = 1;
			PicassoActivity.setSprayMode();
			normalRadio.setChecked(false);
			embossRadio.setChecked(false);
			glowRadio.setChecked(false);
			PicassoActivity.glowEnabled = false;
			break;
		case R.id.radioEmboss:
			minBrushSize = 1;
			PicassoActivity.setEmbossMode();
			normalRadio.setChecked(false);
			sprayRadio.setChecked(false);
			glowRadio.setChecked(false);
			PicassoActivity.glowEnabled = false;
			break;
		case R.id.radioGlow:
			// Glow needs a width of at least 5. Raising the bar, for example from 3 to 5, fires
			// onProgressChanged, which applies the new size and a glow width of 1.
			minBrushSize = 5;
			if (sizeSeekBar.getProgress() < minBrushSize) {
				sizeSeekBar.setProgress(minBrushSize);
			}
			PicassoActivity.setGlowMode();
			normalRadio.setChecked(false);
			sprayRadio.setChecked(false);
			embossRadio.setChecked(false);
			break;
		}
	}

	@Override
	public void onCreate(Bundle icicle) {
		// The no-title feature has to be requested before setContentView, or the window rejects
		// it.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(icicle);
		sizeLabel = getResources().getString(R.string.brush_size);
		PicassoActivity.brushDialogOpen = true;
		setContentView(R.layout.brush);
		preview = new DrawingView(this, true);
		okButton = (Button) findViewById(R.id.okButtonBrush);
		cancelButton = (Button) findViewById(R.id.cancelButtonBrush);
		sizeSeekBar = (SeekBar) findViewById(R.id.seekBar2);
		brushSizeContainer = (FrameLayout) findViewById(R.id.brushSize);
		normalRadio = (RadioButton) findViewById(R.id.radioNormal);
		sprayRadio = (RadioButton) findViewById(R.id.radioSpray);
		embossRadio = (RadioButton) findViewById(R.id.radioEmboss);
		randomCheckBox = (CheckBox) findViewById(R.id.checkRandom);
		glowRadio = (RadioButton) findViewById(R.id.radioGlow);
		titleText = (TextView) findViewById(R.id.title2);
		titleText.setText(sizeLabel + " " + PicassoActivity.brushColor);
		okButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
		sizeSeekBar.setOnSeekBarChangeListener(this);
		normalRadio.setOnClickListener(this);
		sprayRadio.setOnClickListener(this);
		embossRadio.setOnClickListener(this);
		randomCheckBox.setOnCheckedChangeListener(this);
		glowRadio.setOnClickListener(this);
		// Taken before setProgress below, because that call reaches onProgressChanged, which
		// writes brushSize through setBrushSize.
		savedSize = PicassoActivity.brushSize;
		// A glow floor left by the last launch would raise a smaller size to 5; the mode switch
		// below sets the floor for this launch.
		minBrushSize = 1;
		// The listener is already registered, so this reapplies the saved size to the paint and
		// the glow width.
		sizeSeekBar.setProgress(savedSize);
		// The filter follows the live draw mode, whereas savedBrush below may come from the saved
		// mode in temporary mode.
		switch (PicassoActivity.drawMode) {
		case NORMAL:
			maskFilter = null;
			break;
		case EMBOSS:
			maskFilter = PicassoActivity.embossFilter;
			break;
		case SPRAY:
			maskFilter = PicassoActivity.blurFilter;
			break;
		case GLOW:
			maskFilter = PicassoActivity.blurFilter;
			break;
		}
		// In temporary mode the live fields hold temporary values, so the snapshot comes from the
		// copies made at the last OK.
		if (PicassoActivity.inTemporaryMode) {
			savedRandom = PicassoActivity.savedRandomColorEnabled;
			savedGlow = PicassoActivity.savedGlowEnabled;
			savedBrush = PicassoActivity.previousDrawMode;
			savedColor = PicassoActivity.savedBrushColor;
		} else {
			savedRandom = PicassoActivity.randomColorEnabled;
			savedGlow = PicassoActivity.glowEnabled;
			savedBrush = PicassoActivity.drawMode;
			savedColor = PicassoActivity.brushColor;
		}
		randomCheckBox.setChecked(savedRandom);
		// Any mode not listed is treated as normal. Each case also calls the mode setter, so the
		// brush matches the checked radio.
		switch (savedBrush) {
		case NORMAL:
		default:
			minBrushSize = 1;
			normalRadio.setChecked(true);
			embossRadio.setChecked(false);
			sprayRadio.setChecked(false);
			glowRadio.setChecked(false);
			PicassoActivity.setNormalMode();
			break;
		case EMBOSS:
			minBrushSize = 1;
			embossRadio.setChecked(true);
			sprayRadio.setChecked(false);
			normalRadio.setChecked(false);
			glowRadio.setChecked(false);
			PicassoActivity.setEmbossMode();
			break;
		case SPRAY:
			minBrushSize = 1;
			sprayRadio.setChecked(true);
			normalRadio.setChecked(false);
			embossRadio.setChecked(false);
			glowRadio.setChecked(false);
			PicassoActivity.setSprayMode();
			break;
		case GLOW:
			minBrushSize = 5;
			sprayRadio.setChecked(false);
			normalRadio.setChecked(false);
			embossRadio.setChecked(false);
			glowRadio.setChecked(true);
			PicassoActivity.setGlowMode();
			break;
		}
		preview = new DrawingView(this, true);
		// The preview is shown inside the size frame, and the size bar sets its pen width.
		brushSizeContainer.addView(preview);
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		// Anything at or under the floor is pinned to it. With a floor of 5, dragging to 2 sets
		// the bar to 5, and the nested callback applies 5. Moving to exactly 5 does not change the
		// bar, so no second callback follows.
		if (progress <= minBrushSize) {
			sizeSeekBar.setProgress(minBrushSize);
			progress = minBrushSize;
		}
		preview.setPenWidth(progress);
		// Integer division: size 12 gives glow width 2, and sizes under 5 give 0.
		PicassoActivity.setGlowWidth(progress / 5);
		PicassoActivity.setBrushSize(progress);
		titleText.setText(sizeLabel + progress);
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
	}
}

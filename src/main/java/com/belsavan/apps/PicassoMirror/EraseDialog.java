/*
 * An eraser width picker. The chosen width stays in a local field until OK hands it to
 * PicassoActivity.startEraser. Cancel drops it. Clear wipes the canvas without starting the
 * eraser. Every button lowers eraseDialogOpen, which onCreate raised, then closes the screen.
 */
package com.belsavan.apps.PicassoMirror;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.SeekBar;
import android.widget.TextView;

public class EraseDialog extends Activity implements View.OnClickListener,
		SeekBar.OnSeekBarChangeListener {

	Button okButton;
	Button cancelButton;
	Button clearButton;
	SeekBar sizeSeekBar;
	FrameLayout eraseContainer;
	DrawingView preview;
	TextView titleText;
	private String sizeLabel;

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.okButtonErase:
			// The only place the picked width leaves this screen. Cancel and Clear leave
			// eraserSize as it was.
			PicassoActivity.startEraser(eraseSize);
			PicassoActivity.eraseDialogOpen = false;
			this.finish();
			break;
		case R.id.cancelButtonErase:
			PicassoActivity.eraseDialogOpen = false;
			this.finish();
			break;
		case R.id.clearButtonErase:
			PicassoActivity.clearCanvas();
			PicassoActivity.eraseDialogOpen = false;
			this.finish();
			break;
		}
	}

	@Override
	public void onCreate(Bundle icicle) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(icicle);
		sizeLabel = getResources().getString(R.string.eraser_size);
		PicassoActivity.eraseDialogOpen = true;
		setContentView(R.layout.erase);
		// Seeds the pending width, so OK without touching the bar keeps the current eraser size.
		eraseSize = PicassoActivity.eraserSize;
		okButton = (Button) findViewById(R.id.okButtonErase);
		cancelButton = (Button) findViewById(R.id.cancelButtonErase);
		clearButton = (Button) findViewById(R.id.clearButtonErase);
		sizeSeekBar = (SeekBar) findViewById(R.id.seekBar1);
		// Runs before the listener is set and before the preview exists, so no callback fires
		// here.
		sizeSeekBar.setProgress(eraseSize);
		eraseContainer = (FrameLayout) findViewById(R.id.eraseSize);
		titleText = (TextView) findViewById(R.id.title);
		titleText.setText(sizeLabel + " " + PicassoActivity.eraserSize);
		okButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
		clearButton.setOnClickListener(this);
		sizeSeekBar.setOnSeekBarChangeListener(this);
		preview = new DrawingView(this, true);
		eraseContainer.addView(preview);
	}

	/**
	 * Pending width, changed only by the size bar and read only by OK.
	 */
	private int eraseSize;

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		// Width never drops below 1. For example, dragging to 0 puts the bar back to 1.
		if (progress <= 1) {
			sizeSeekBar.setProgress(1);
			progress = 1;
		}
		preview.setPenWidth(progress);
		eraseSize = progress;
		titleText.setText(sizeLabel + progress);
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
	}
}

// Stand-in for the colour-picker library's dialog, which no registry serves: red, green and blue
// bars under a swatch of the colour; OK hands the colour to the listener, Cancel hands nothing.
package yuku.ambilwarna;

import android.app.AlertDialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;

/**
 * Picks a colour with red, green and blue seek bars under a live swatch, unlike the library's
 * dialog, which picks colour with a hue bar and a saturation and brightness square.
 */
public final class AmbilWarnaDialog implements SeekBar.OnSeekBarChangeListener {
	private final View swatch;
	private final SeekBar[] bars = new SeekBar[3];
	private final AlertDialog dialog;

	public AmbilWarnaDialog(Context context, int color, h listener) {
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		swatch = new View(context);
		layout.addView(swatch, LinearLayout.LayoutParams.MATCH_PARENT, 96);
		int[] channels = {Color.red(color), Color.green(color), Color.blue(color)};
		for (int i = 0; i < bars.length; i++) {
			bars[i] = new SeekBar(context);
			bars[i].setMax(255);
			bars[i].setProgressTintList(ColorStateList.valueOf(0xFF000000 | 0xFF << (16 - 8 * i)));
			bars[i].setProgress(channels[i]);
			bars[i].setOnSeekBarChangeListener(this);
			layout.addView(bars[i]);
		}
		onProgressChanged(null, 0, false);
		dialog = new AlertDialog.Builder(context).setView(layout)
				.setPositiveButton(android.R.string.ok, (d, which) -> listener.a(getColor()))
				.setNegativeButton(android.R.string.cancel, null).create();
	}

	private int getColor() {
		return Color.rgb(bars[0].getProgress(), bars[1].getProgress(), bars[2].getProgress());
	}

	public void show() {
		dialog.show();
	}

	@Override
	public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
		swatch.setBackgroundColor(getColor());
	}

	@Override
	public void onStartTrackingTouch(SeekBar bar) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar bar) {
	}
}

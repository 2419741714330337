// Stand-in for the ad SDK's banner view, which no registry serves. There is no ad server here,
// so every load reports a failure to the listener.
package com.amazon.device.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public final class AdLayout extends View {
	private p listener;

	public AdLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setListener(p listener) {
		this.listener = listener;
	}

	public void loadAd() {
		listener.a(new j());
	}
}

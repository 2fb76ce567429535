// Stand-in for the Amazon Mobile Ads SDK's banner view: no ad network is reached here, so every
// load fails and tells its listener so.
package com.amazon.device.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

public class AdLayout extends View {
	private AdListener listener;

	public AdLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setListener(AdListener listener) {
		this.listener = listener;
	}

	/**
	 * The timeout is ignored here; the SDK uses it to limit an ad load.
	 */
	public void setTimeout(int timeout) {
	}

	/**
	 * Asks for an ad. With no ad network the request fails: the listener hears of it on the main
	 * thread after this call returns, as it would from the real network.
	 */
	public boolean loadAd(AdTargetingOptions options) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				if (listener != null)
					listener.onAdFailedToLoad(AdLayout.this, new AdError());
			}
		});
		return true;
	}
}

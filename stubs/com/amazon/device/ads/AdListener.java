// Stand-in for the Amazon Mobile Ads SDK's listener: the callbacks that an AdLayout makes.
package com.amazon.device.ads;

public interface AdListener {
	void onAdLoaded(AdLayout adLayout, AdProperties adProperties);

	void onAdFailedToLoad(AdLayout adLayout, AdError adError);

	void onAdExpanded(AdLayout adLayout);

	void onAdCollapsed(AdLayout adLayout);
}

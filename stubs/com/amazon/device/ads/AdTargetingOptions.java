// Stand-in for the Amazon Mobile Ads SDK's targeting options of an ad request.
package com.amazon.device.ads;

public class AdTargetingOptions {
}

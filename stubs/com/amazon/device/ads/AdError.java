// Stand-in for the Amazon Mobile Ads SDK's error of a failed ad load.
package com.amazon.device.ads;

public class AdError {
}

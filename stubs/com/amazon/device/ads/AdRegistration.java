// Stand-in for the Amazon Mobile Ads SDK's registration: with no ad network, the key goes nowhere.
package com.amazon.device.ads;

public class AdRegistration {
	public static void setAppKey(String key) {
	}
}

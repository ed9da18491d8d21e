// Stand-in for the QuickSDK sign-in and billing service (not served here): init always succeeds.
package com.quicksdk;

import android.app.Activity;

public class Sdk {
	private static final Sdk instance = new Sdk();

	public static Sdk getInstance() { return instance; }

	public void init(Activity activity, String productCode, String productKey) { QuickSDK.getInstance().initNotifier.onSuccess(); }

	public void onCreate(Activity activity) { }
}

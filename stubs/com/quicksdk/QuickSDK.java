// Stand-in for the QuickSDK sign-in and billing service (not served here): keeps the notifiers.
package com.quicksdk;

import com.quicksdk.notifier.InitNotifier;
import com.quicksdk.notifier.LoginNotifier;
import com.quicksdk.notifier.PayNotifier;

public class QuickSDK {
	private static final QuickSDK instance = new QuickSDK();
	InitNotifier initNotifier;
	LoginNotifier loginNotifier;
	PayNotifier payNotifier;

	public static QuickSDK getInstance() { return instance; }

	public QuickSDK setInitNotifier(InitNotifier notifier) { initNotifier = notifier; return this; }

	public QuickSDK setLoginNotifier(LoginNotifier notifier) { loginNotifier = notifier; return this; }

	public QuickSDK setPayNotifier(PayNotifier notifier) { payNotifier = notifier; return this; }
}

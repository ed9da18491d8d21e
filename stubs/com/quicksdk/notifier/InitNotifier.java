// Stand-in for QuickSDK's init notifier (not served here).
package com.quicksdk.notifier;

public interface InitNotifier {
	void onSuccess();

	void onFailed(String errorMsg, String moreInfo);
}

// Stand-in for QuickSDK's pay notifier (not served here).
package com.quicksdk.notifier;

public interface PayNotifier {
	void onSuccess(String productCode, String orderID, String extrasParams);

	void onFailed(String productCode, String errorMsg, String moreInfo);

	void onCancel(String productCode);
}

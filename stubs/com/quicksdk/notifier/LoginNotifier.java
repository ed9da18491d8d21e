// Stand-in for QuickSDK's login notifier (not served here).
package com.quicksdk.notifier;

import com.quicksdk.entity.UserInfo;

public interface LoginNotifier {
	void onSuccess(UserInfo userInfo);

	void onFailed(String errorMsg, String moreInfo);

	void onCancel();
}

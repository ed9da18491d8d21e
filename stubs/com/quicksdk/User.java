// Stand-in for the QuickSDK sign-in service (not served here): no account, unless a test sets one.
package com.quicksdk;

import android.app.Activity;

import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.UserInfo;

public class User {
	private static final User instance = new User();
	public UserInfo account = null;
	public GameRoleInfo roleInfo = null;

	public static User getInstance() { return instance; }

	public void login(Activity activity) {
		if (account != null) QuickSDK.getInstance().loginNotifier.onSuccess(account);
		else QuickSDK.getInstance().loginNotifier.onFailed("no account", "");
	}

	public void setGameRoleInfo(Activity activity, GameRoleInfo info, boolean createRole) { roleInfo = info; }
}

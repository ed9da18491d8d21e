// Stand-in for the QuickSDK billing service (not served here): unpaid, unless a test sets paid.
package com.quicksdk;

import android.app.Activity;

import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;

public class Payment {
	private static final Payment instance = new Payment();
	public boolean paid = false;

	public static Payment getInstance() { return instance; }

	public void pay(Activity activity, OrderInfo order, GameRoleInfo roleInfo) {
		if (paid) QuickSDK.getInstance().payNotifier.onSuccess(order.goodsID, order.cpOrderID, order.extrasParams);
		else QuickSDK.getInstance().payNotifier.onFailed(order.goodsID, "unpaid", "");
	}
}

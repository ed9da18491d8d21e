// Stand-in for QuickSDK's order (not served here).
package com.quicksdk.entity;

/**
 * Plain order fields; Payment.pay reads only goodsID, cpOrderID and extrasParams.
 */
public class OrderInfo {
	public String cpOrderID, goodsName, goodsID, extrasParams;
	public int count, amount;

	public void setCpOrderID(String v) { cpOrderID = v; }
	public void setGoodsName(String v) { goodsName = v; }
	public void setCount(int v) { count = v; }
	public void setAmount(int v) { amount = v; }
	public void setGoodsID(String v) { goodsID = v; }
	public void setExtrasParams(String v) { extrasParams = v; }
}

/*
 * The abstract methods carry the game's requests out to an SDK implementation; the three natives
 * carry exit, login and pay results back into the game's native library.
 */
package com.ralratia.util;

import android.app.Activity;

// What the game asks of the sign-in and billing SDK, and its callbacks into the game's native library
public abstract class SdkJniInterface {
	/**
	 * Static, so every implementation shares one Activity; FireJudge sets it in onCreate, and it
	 * is null before that.
	 */
	public static Activity context = null;

	public abstract void initSDK(String data, boolean isOritention);

	public abstract void exitSDK(boolean isOritention);

	public abstract void login(String data);

	public abstract void logout();

	public abstract void enterGame(String server_id, String server_name, String role_id, String role_name, String role_level, String cp_logtype);

	public abstract void pay(int iPrice, String server_id, String server_name, String role_id, String role_name, String role_level, String item_name, String item_id, String item_sign, int count);

	public abstract void upgrade(String server_id, String role_name, String role_Level);

	public abstract void Updating(String verLocal);

	public abstract void Updated(String verLocal, String state, boolean isSuccess);

	/**
	 * These have no Java body: calling them needs the native library loaded, or the JVM throws
	 * UnsatisfiedLinkError.
	 */
	public static native void _exitCallBack(String code, String msg);

	public static native void _loginCallBack(String uid, String token, String userName);

	public static native void _payCallBack(String code, String state);
}

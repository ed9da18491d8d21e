/*
 * Every static method passes its arguments unchanged to the one SdkJniInterface held in sdk, so
 * native code needs no object reference. setSdkInterface must run first, because until then sdk is
 * null and any forward throws NullPointerException. A later set redirects all following calls.
 */
package com.ralratia.util;

// The static entry that the game's native library calls through JNI; hands on to the SDK that the activity set
public class SdkJniHelper {
	private static SdkJniInterface sdk = null;

	/**
	 * Accepts null without a check, which returns the helper to its unset state.
	 */
	public static void setSdkInterface(SdkJniInterface in_sdk) {
		sdk = in_sdk;
	}

	public static void initSDK(String data, boolean isOritention) {
		// FireJudge calls this right after setSdkInterface, with empty data and true.
		sdk.initSDK(data, isOritention);
	}

	public static void exitSDK(boolean isOritention) {
		sdk.exitSDK(isOritention);
	}

	public static void login(String data) {
		sdk.login(data);
	}

	public static void logout() {
		sdk.logout();
	}

	public static void enterGame(String server_id, String server_name, String role_id, String role_name, String role_level, String cp_logtype) {
		sdk.enterGame(server_id, server_name, role_id, role_name, role_level, cp_logtype);
	}

	public static void pay(int iPrice, String server_id, String server_name, String role_id, String role_name, String role_level, String item_name, String item_id, String item_sign, int count) {
		sdk.pay(iPrice, server_id, server_name, role_id, role_name, role_level, item_name, item_id, item_sign, count);
	}

	public static void upgrade(String server_id, String role_name, String role_Level) {
		sdk.upgrade(server_id, role_name, role_Level);
	}

	public static void Updating(String verLocal) {
		sdk.Updating(verLocal);
	}

	public static void Updated(String verLocal, String state, boolean isSuccess) {
		sdk.Updated(verLocal, state, isSuccess);
	}
}

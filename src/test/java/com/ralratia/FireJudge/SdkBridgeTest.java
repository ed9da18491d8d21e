/*
 * Checks that SdkJniHelper reaches the QuickSDK stubs once startup has settled. Nothing is
 * published, so the update check fails on a 404 and the update view stays, with NoSdkJniHelper
 * already installed by FireJudge.
 */
package com.ralratia.FireJudge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.quicksdk.Payment;
import com.quicksdk.User;
import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.UserInfo;
import com.ralratia.util.SdkJniHelper;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;

// The game's calls into the SDK, through SdkJniHelper after FireJudge has started
public class SdkBridgeTest extends GameHost {

	@Before
	public void startGame() throws Exception {
		start();
		waitFor(() -> shown(updateView).equals(UpdateViewTest.CHECK_FAILED));
		// Drops the failed check's reports, so each test sees only its own.
		heard.clear();
	}

	@Test
	public void loginReachesTheGameOnlyWithAnAccount() {
		// With no account the stub reports a failure, and nothing reaches heard; with an account,
		// heard gets the uid, an empty token and the name.
		User.getInstance().account = null;
		SdkJniHelper.login("");
		assertTrue(heard.isEmpty());
		User.getInstance().account = new UserInfo("u1", "Ann");
		SdkJniHelper.login("");
		assertEquals(Arrays.asList("login u1  Ann"), heard);
	}

	@Test
	public void enterGameHandsTheRoleToTheService() {
		SdkJniHelper.enterGame("s1", "Server 1", "r1", "Ann", "12", "1");
		GameRoleInfo role = User.getInstance().roleInfo;
		assertEquals(Arrays.asList("s1", "Server 1", "r1", "Ann", "12"),
				Arrays.asList(role.serverID, role.serverName, role.gameRoleID, role.gameRoleName, role.gameUserLevel));
	}

	@Test
	public void payTellsTheGameWhetherItWasPaid() {
		Payment.getInstance().paid = true;
		SdkJniHelper.pay(6, "s1", "Server 1", "r1", "Ann", "12", "gold", "101", "order-1", 1);
		Payment.getInstance().paid = false;
		SdkJniHelper.pay(6, "s1", "Server 1", "r1", "Ann", "12", "gold", "101", "order-2", 1);
		// Both orders report code 0; the paid one gives state 2 and the unpaid one state 1, in
		// call order.
		assertEquals(Arrays.asList("pay 0 2", "pay 0 1"), heard);
	}

	@Test
	public void logoutAndUpgradeAreQuietAndExitCallsBackOnTheUiThread() throws Exception {
		SdkJniHelper.logout();
		SdkJniHelper.upgrade("s1", "Ann", "12");
		// exitSDK runs off the main thread, yet heard stays empty until the main looper idles, so
		// the exit callback is posted to it.
		Thread gameThread = new Thread(() -> SdkJniHelper.exitSDK(true));
		gameThread.start();
		gameThread.join();
		assertTrue(heard.isEmpty());
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(Arrays.asList("exit 0 success"), heard);
	}
}

/*
 * Drives the game's Java side through the messages its native code sends: each test passes a
 * message to Utils.sendMessage, runs the main looper's queued work, then compares the latest toast
 * and the lines logged under the cocos2dcpp tag. Payment outcomes come from the stub's static
 * GameInterface.resultCode, which tests switch between 2 (unpaid), 1 (paid) and 3 (cancelled). The
 * exit test clicks the stub's dialog buttons; the remaining tests read settings, network state and
 * device info directly.
 */
package com.valnetor.devilgowherecm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.telephony.TelephonyManager;

import cn.cmgame.billing.api.GameInterface;

import com.valnetor.devilgowhere.Const;
import com.valnetor.devilgowhere.Utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

/** Each job as the game's native side starts it, read back from the toast, dialog and native log. */
@RunWith(RobolectricTestRunner.class)
public class GameJobsTest {
	/**
	 * Started fresh before every test by GameStartTest.start().
	 */
	private DevilGoWhereCM activity;

	@Before
	public void startGame() throws Exception {
		// Static fields can outlive a test in the same class, so both are reset before the
		// activity starts; this way no test inherits a paid result or a shown flag.
		GameInterface.resultCode = 2;
		DevilGoWhereCM.isLayerShow = false;
		activity = GameStartTest.start();
	}

	private void send(String message) {
		// Cleared first so that nativeCalls() holds only what this message produced.
		ShadowLog.clear();
		Utils.sendMessage(message);
		// Runs the work the message posted to the main thread, so toasts and native calls exist
		// before the assertions.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static List<String> nativeCalls() {
		List<String> calls = new ArrayList<>();
		// Keeps log order, so each entry becomes one call string such as "paySuccess 6".
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("cocos2dcpp")) {
			calls.add(item.msg);
		}
		return calls;
	}

	/**
	 * Passing no calls expects an empty list, meaning the job told native code nothing.
	 */
	private static void assertOutcome(String toast, String... calls) {
		assertEquals(toast, ShadowToast.getTextOfLatestToast());
		assertEquals(List.of(calls), nativeCalls());
	}

	@Test
	public void payToReviveRevivesOnlyWhenPaid() {
		send("pay_to_revive");
		assertOutcome("购买道具：[001] 失败！", "reviveFailed");

		GameInterface.resultCode = 1;
		send("pay_to_revive");
		assertOutcome("购买道具：[001] 成功！", "reviveSuccess");
	}

	@Test
	public void rechargeCreditsTheAmountOnlyWhenPaid() {
		// A failed recharge only toasts; on success the 6 from the message comes back in
		// paySuccess.
		send("recharge;6");
		assertOutcome("购买道具：[011] 失败！");

		GameInterface.resultCode = 1;
		send("recharge;6");
		assertOutcome("购买道具：[011] 成功！", "paySuccess 6");
		assertNull(activity.getPayCode(3));
	}

	@Test
	public void giftsTwoAndThreeShareTheirCodeAndStayApart() {
		GameInterface.resultCode = 1;
		// Gifts 2 and 3 both bill code 004, yet each reports its own number to the game.
		send("pay_to_gift;x;2");
		assertOutcome("购买道具：[004] 成功！", "buyGiftSuccess 2");
		send("pay_to_gift;x;3");
		assertOutcome("购买道具：[004] 成功！", "buyGiftSuccess 3");
	}

	@Test
	public void giftSevenFailsToTheGameAndOthersOnlyToast() {
		// Gift 7 reports failure to the game, while gift 0 fails with a toast alone, under code
		// 002.
		send("pay_to_gift;x;7");
		assertOutcome("购买道具：[008] 失败！", "buyGiftFailed");
		send("pay_to_gift;x;0");
		assertOutcome("购买道具：[002] 失败！");

		// Result 3 turns the toast into 取消 (cancel), but the game still gets buyGiftFailed.
		GameInterface.resultCode = 3;
		send("pay_to_gift;x;7");
		assertOutcome("购买道具：[008] 取消！", "buyGiftFailed");
	}

	@Test
	public void exitGameOpensOneDialogUntilCancelled() {
		send("exit_game");
		// The second request arrives while the dialog is open, so no second dialog appears.
		send("exit_game");
		assertEquals(1, ShadowDialog.getShownDialogs().size());

		// In the stub, the negative button is Cancel, which calls onCancelExit.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(List.of("cancelExitGame"), nativeCalls());

		send("exit_game");
		// The count is 2 because the list of shown dialogs still holds the cancelled one.
		assertEquals(2, ShadowDialog.getShownDialogs().size());
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(List.of("exitGame"), nativeCalls());
	}

	@Test
	public void settingsComeFromTheManifestAndBilling() {
		assertEquals(10, Const.getLoginType());
		assertEquals(1, Const.getIsMusicIsEnable());
		assertEquals(1, Const.getVersionCode());
		assertEquals("1.0", Const.getVersionName());
	}

	@Test
	public void networkIsAvailableOnlyWhileOneIsConnected() {
		ConnectivityManager connectivity = (ConnectivityManager) activity.getApplicationContext()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Replaces the mobile entry with a disconnected one, so no network is connected.
		shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, ShadowNetworkInfo.newInstance(
				NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_MOBILE, 0, true,
				NetworkInfo.State.DISCONNECTED));
		assertFalse(Utils.isNetworkAvailable(activity));

		// Adding one connected Wi-Fi entry is enough to make the check pass.
		shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
				NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true,
				NetworkInfo.State.CONNECTED));
		assertTrue(Utils.isNetworkAvailable(activity));
	}

	@Test
	public void deviceIdIsTheTelephonyIdElseTheMac() throws Exception {
		// No telephony device id is set yet, so device_id falls back to the mac value.
		JSONObject info = new JSONObject(DevilGoWhereCM.getDeviceInfo(activity));
		assertEquals(info.getString("mac"), info.getString("device_id"));

		TelephonyManager telephony = (TelephonyManager) activity
				.getSystemService(Context.TELEPHONY_SERVICE);
		// Once telephony reports an id, it takes priority over the mac.
		shadowOf(telephony).setDeviceId("860000000000001");
		info = new JSONObject(DevilGoWhereCM.getDeviceInfo(activity));
		assertEquals("860000000000001", info.getString("device_id"));
	}
}

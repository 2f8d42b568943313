/*
 * Main game activity: it builds the cocos2d-x GL view, starts MobClickCppHelper and the
 * GameInterface billing SDK, and routes game requests to billing. A request string posted through
 * Utils.sendMessage reaches mainHandler, is split on semicolons, mapped to a billing code and
 * passed to GameInterface.doBilling. The shared payCallback maps the returned billing index back
 * to a native Utils call. The static devilGoWhere, gamePayCode and isLayerShow carry state between
 * these steps, so onCreate must run before any message is handled.
 */
package com.valnetor.devilgowherecm;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import cn.cmgame.billing.api.GameInterface;

import com.valnetor.devilgowhere.Utils;
import com.umeng.mobclickcpp.MobClickCppHelper;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.json.JSONObject;

public class DevilGoWhereCM extends Cocos2dxActivity {
	/**
	 * Set in onCreate; the static handler and Const reach the activity through it.
	 */
	public static DevilGoWhereCM devilGoWhere;
	/**
	 * The one result callback passed to every doBilling call, created in onCreate.
	 */
	public static GameInterface.IPayCallback payCallback = null;
	/**
	 * Records which of the two gifts sharing billing code 004 was requested, so the callback can
	 * tell gift 2 from gift 3.
	 */
	public static String gamePayCode = "";// 游戏计费码
	/**
	 * True while the exit dialog is up; mainHandler ignores exit_game until a cancel clears it.
	 */
	public static boolean isLayerShow = false;

	static {
		System.loadLibrary("cocos2dcpp");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		MobClickCppHelper.init(this);

		// Must be set before billing starts and messages arrive, since the handler and Const read
		// it.
		devilGoWhere = this;
		try {
			Utils.initialize(this, mainHandler);
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Logs at error level; the text is "null" when getDeviceInfo failed.
		Log.e("device", "" + getDeviceInfo(this));

		GameInterface.initializeApp(devilGoWhere);// 初始化计费

		payCallback = new GameInterface.IPayCallback() {
			@Override
			public void onResult(int resultCode, String billingIndex, Object obj) {
				String result = "";
				// 1 is success, 2 is failure, and any other code is treated as cancel.
				switch (resultCode) {
				case 1:
					result = "购买道具：[" + billingIndex + "] 成功！";

					// Success mapping: 001 revives, 009 to 013 pay 2, 4, 6, 8 or 10 (the reverse
					// of getPayCode), and 002 to 008 report gift ids 0 to 7 (the reverse of
					// getGiftPayCode).
					if (billingIndex.compareTo("001") == 0) {
						// 道具ID为001的道具，即"复活道具"购买成功

						// 复活成功
						Utils.reviveSuccess();
					} else if (billingIndex.compareTo("009") == 0) {
						// 道具ID为009的道具，即"充值"购买成功

						Utils.paySuccess(2);

					} else if (billingIndex.compareTo("010") == 0) {
						// 道具ID为010的道具，即"充值"购买成功

						Utils.paySuccess(4);

					} else if (billingIndex.compareTo("011") == 0) {
						// 道具ID为011的道具，即"充值"购买成功

						Utils.paySuccess(6);
					} else if (billingIndex.compareTo("012") == 0) {
						// 道具ID为012的道具，即"充值"购买成功

						Utils.paySuccess(8);
					} else if (billingIndex.compareTo("013") == 0) {
						// 道具ID为013的道具，即"充值"购买成功

						Utils.paySuccess(10);

					} else if (billingIndex.compareTo("002") == 0) {

						Utils.buyGiftSuccess(0);

					} else if (billingIndex.compareTo("003") == 0) {

						Utils.buyGiftSuccess(1);

					} else if (billingIndex.compareTo("004") == 0) {
						// 计费点004由礼包2和礼包3共用，用gamePayCode区分

						if (gamePayCode.compareTo("004") == 0) {
							// gamePayCode came from getGiftPayCode: requesting gift 3 stored
							// "999", so a success on 004 then reports buyGiftSuccess(3).
							Utils.buyGiftSuccess(2);
						} else {
							Utils.buyGiftSuccess(3);
						}
					} else if (billingIndex.compareTo("005") == 0) {

						Utils.buyGiftSuccess(4);

					} else if (billingIndex.compareTo("006") == 0) {

						Utils.buyGiftSuccess(5);

					} else if (billingIndex.compareTo("007") == 0) {

						Utils.buyGiftSuccess(6);
					} else if (billingIndex.compareTo("008") == 0) {
						Utils.buyGiftSuccess(7);
					}

					break;
				case 2:
					result = "购买道具：[" + billingIndex + "] 失败！";
					// Only revive (001) and gift 7 (008) get failure calls; other codes only show
					// the toast.
					if (billingIndex.compareTo("001") == 0) {
						// 复活失败逻辑
						Utils.reviveFailed();
					} else if (billingIndex.compareTo("008") == 0) {
						// 计费点8点道具购买失败逻辑
						Utils.buyGiftFailed();
					}
					break;
				default:
					result = "购买道具：[" + billingIndex + "] 取消！";
					// A cancel is handled like a failure.
					if (billingIndex.compareTo("001") == 0) {
						// 复活失败逻辑
						Utils.reviveFailed();
					} else if (billingIndex.compareTo("008") == 0) {
						// 计费点8点道具购买失败逻辑
						Utils.buyGiftFailed();
					}
					break;
				}
				Toast.makeText(devilGoWhere, result, Toast.LENGTH_SHORT).show();

			}
		};
	}

	/**
	 * Maps an amount to its billing code, e.g. 6 gives "011"; any amount other than 2, 4, 6, 8 or
	 * 10 returns null, which the handler passes on as is.
	 */
	public String getPayCode(int rmbInt) {
		String payCode = null;
		switch (rmbInt) {
		case 2:
			payCode = "009";
			break;
		case 4:
			payCode = "010";
			break;
		case 6:
			payCode = "011";
			break;
		case 8:
			payCode = "012";
			break;
		case 10:
			payCode = "013";
			break;

		default:
			break;
		}

		return payCode;
	}

	/**
	 * Maps gift ids 0 to 7 to codes 002 to 008, with ids 2 and 3 sharing 004 and setting
	 * gamePayCode to tell them apart; other ids return null and leave gamePayCode unchanged.
	 */
	public String getGiftPayCode(int giftId) {
		String payCode = null;

		switch (giftId) {
		case 0:
			payCode = "002";
			break;
		case 1:
			payCode = "003";
			break;
		case 2:
			payCode = "004";
			gamePayCode = "004";
			break;
		case 3:
			payCode = "004";
			gamePayCode = "999";
			break;
		case 4:
			payCode = "005";
			break;
		case 5:
			payCode = "006";
			break;
		case 6:
			payCode = "007";
			break;
		case 7:
			payCode = "008";
			break;
		default:
			break;
		}

		return payCode;
	}

	/**
	 * Builds JSON with the Wi-Fi MAC and a device id, using the telephony id, else the MAC, else
	 * ANDROID_ID; returns null if any step throws.
	 */
	public static String getDeviceInfo(Context context) {
		String json = null;
		try {
			JSONObject deviceInfo = new JSONObject();
			TelephonyManager tm = (TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE);
			String device_id = tm.getDeviceId();
			android.net.wifi.WifiManager wifi = (android.net.wifi.WifiManager) context
					.getSystemService(Context.WIFI_SERVICE);
			String mac = wifi.getConnectionInfo().getMacAddress();
			deviceInfo.put("mac", mac);
			if (TextUtils.isEmpty(device_id)) {
				device_id = mac;
			}
			if (TextUtils.isEmpty(device_id)) {
				device_id = android.provider.Settings.Secure.getString(
						context.getContentResolver(),
						android.provider.Settings.Secure.ANDROID_ID);
			}
			deviceInfo.put("device_id", device_id);
			json = deviceInfo.toString();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return json;
	}

	/**
	 * Setting the flag first makes repeated exit_game requests no-ops; only cancel clears it.
	 */
	public void exitGame() {
		isLayerShow = true;
		GameInterface.exit(this, new GameInterface.GameExitCallback() {

			@Override
			public void onConfirmExit() {
				Utils.exitGame();
			}

			@Override
			public void onCancelExit() {
				isLayerShow = false;
				Utils.cancelExitGame();
			}

		});
	}

	@Override
	public Cocos2dxGLSurfaceView onCreateView() {
		// Asks for 5-6-5 colour without alpha, a 16-bit depth buffer and an 8-bit stencil buffer.
		Cocos2dxGLSurfaceView glSurfaceView = new Cocos2dxGLSurfaceView(this);
		// DevilGoWhere should create stencil buffer
		// 设置GLSurfaceView的颜色模式
		glSurfaceView.setEGLConfigChooser(5, 6, 5, 0, 16, 8);

		return glSurfaceView;
	}

	/**
	 * 游戏的消息处理Handler
	 */
	static Handler mainHandler = new Handler() {

		// msg.obj must be a String, or the cast throws ClassCastException.
		@Override
		public void handleMessage(Message msg) {
			// 处理主线程上的消息
			String[] params = ((String) msg.obj).split(";");
			if (params[0].compareTo("pay_to_revive") == 0) {
				// Revive always bills 001, answered by reviveSuccess or reviveFailed.
				String payCode = "001";
				GameInterface.doBilling(devilGoWhere, true, true, payCode, null,
						payCallback);

			} else if (params[0].compareTo("recharge") == 0) {
				// A missing or non-numeric second field throws here; "recharge;6" bills 011.
				int rmbInt = Integer.parseInt(params[1]);
				String payCode = devilGoWhere.getPayCode(rmbInt);
				GameInterface.doBilling(devilGoWhere, true, true, payCode, null,
						payCallback);
			} else if (params[0].compareTo("pay_to_gift") == 0) {
				// The gift id is the third field: "pay_to_gift;0;2" bills 004 and stores "004" in
				// gamePayCode.
				int giftId = Integer.parseInt(params[2]);
				String payCode = devilGoWhere.getGiftPayCode(giftId);
				GameInterface.doBilling(devilGoWhere, true, true, payCode, null,
						payCallback);

			} else if (params[0].compareTo("exit_game") == 0) {
				// A second exit request is ignored while the dialog is showing.
				if (!isLayerShow) {
					devilGoWhere.exitGame();
				}
			}
		}
	};

}

/*
 * Bridge between the Java side and the game's native code. sendMessage wraps a request string in a
 * Message and posts it to the handler stored by initialize, so initialize must run first. The
 * native methods carry billing, exit and input results back into the game.
 */
package com.valnetor.devilgowhere;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Message;

public class Utils {
	public static Handler mainHandler = null;// 接收其他线程给主线程发送消息的Handler

	/**
	 * Only stores the handler and always returns true.
	 */
	public static boolean initialize(Context context, Handler mainHandler) {
		Utils.mainHandler = mainHandler;

		return true;
	}

	/**
	 * The string becomes msg.obj, which the receiving handler splits on semicolons; before
	 * initialize, mainHandler is null and this throws NullPointerException.
	 */
	public static void sendMessage(String message) {
		Message msg = new Message();
		msg.obj = message;
		mainHandler.sendMessage(msg);
	}
	
	/**
	 * Each native method runs in a native library that must already be loaded, or the call throws
	 * UnsatisfiedLinkError.
	 */
	public static native void selectLearningColor(int colorCode);

	public static native void activateGameSuccess();

	public static native void paySuccess(int amount);

	public static native void payPackageSuccess(int times);

	public static native void payFailed();

	public static native void buyGiftSuccess(int buyGiftId);

	public static native void buyGiftFailed();

	public static native void rechargeEnegy();

	public static native void currentGold(int gold);

	public static native void payForNextLevel();

	public static native void answerDialogOrPause();

	public static native void removeKeyGuide();

	public static native void readyToShowKeyGuide();

	public static native void showKeyGuide();

	public static native void useSkill(int skillId);

	public static native void leftStickChanged(float angle, float length);

	public static native void selectProp();

	public static native void switchMainGunBullet();

	public static native void useProp();

	public static native void clickBack();

	public static native void touchKeyCode(int keyCode);

	public static native void touchKeyUp(int keyCode);

	public static native void keyUp();

	public static native void moveUp();

	public static native void moveDown();

	public static native void moveRight();

	public static native void moveLeft();

	public static native void touchPlane();

	public static native void resetColor();

	public static native void reviveSuccess();

	public static native void reviveFailed();

	public static native void exitGame();

	public static native void cancelExitGame();

	/**
	 * 判断网络能否连接
	 */
	public static boolean isNetworkAvailable(Activity activity) {
		Context context = activity.getApplicationContext();
		// 获取手机所有连接管理对象（包括对wi-fi,net等连接的管理）
		ConnectivityManager connectivity = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Without a connectivity service, no network is reported.
		if (connectivity == null) {
			return false;
		} else {
			// 获取网络连接管理的对象
			NetworkInfo[] info = connectivity.getAllNetworkInfo();
			if (info != null) {
				// Returns true at the first network of any type whose state is CONNECTED; a null
				// or empty array falls through to false.
				for (int i = 0; i < info.length; i++) {
					if (info[i].getState() == NetworkInfo.State.CONNECTED) {
						return true;
					}
				}
			}
		}
		return false;
	}

}

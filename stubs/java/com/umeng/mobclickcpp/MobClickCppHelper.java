/*
 * Stand-in for the analytics SDK: there is nothing to send.
 */
package com.umeng.mobclickcpp;

import android.content.Context;

public class MobClickCppHelper {
	public static void init(Context context) {
	}
}

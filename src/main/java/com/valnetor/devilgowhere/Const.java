/*
 * Static helpers that return a fixed login type, the billing SDK's music flag as 1 or 0, and the
 * installed package's version code and name, looked up through the running activity.
 */
package com.valnetor.devilgowhere;

import android.content.pm.PackageManager;

import cn.cmgame.billing.api.GameInterface;

import com.valnetor.devilgowherecm.DevilGoWhereCM;

public class Const {
	
	public static int getLoginType() {
		return 10;
	}

	public static int getIsMusicIsEnable() {
		if (GameInterface.isMusicEnabled()) {
			return 1;
		} else {
			return 0;
		}
	}

	public static int getVersionCode() {
		// Stays 0 when the package manager cannot find this package, since that exception is
		// swallowed.
		int versionCode = 0;
		try {
			versionCode = DevilGoWhereCM.devilGoWhere
					.getPackageManager()
					.getPackageInfo(
							DevilGoWhereCM.getContext()
									.getPackageName(), 0)
					.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
		}
		return versionCode;
	}

	public static String getVersionName() {
		// Kept as "1.0" when the lookup throws any exception.
		String versionName = "1.0";
		try {
			versionName = DevilGoWhereCM.devilGoWhere
					.getPackageManager()
					.getPackageInfo(
							DevilGoWhereCM.getContext()
									.getPackageName(), 0)
					.versionName;
		} catch (Exception e) {
		}
		return versionName;
	}

}

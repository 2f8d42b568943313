/*
 * Boots the app the way a launcher would, finding the activity through the manifest's launch
 * intent instead of naming it. It then checks the application class, the GL content view, the
 * device log and the static activity reference. GameJobsTest reuses start() before each of its
 * tests.
 */
package com.valnetor.devilgowherecm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.ViewGroup;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/** Starts the game as the launcher does: the manifest's application, then its launcher activity. */
@RunWith(RobolectricTestRunner.class)
public class GameStartTest {

	static DevilGoWhereCM start() throws Exception {
		// Sends Robolectric's log output to stdout as well, for reading test runs.
		ShadowLog.stream = System.out;
		Application app = RuntimeEnvironment.getApplication();
		// Throws if the manifest declares no launcher activity, and the cast below throws if that
		// activity is not DevilGoWhereCM.
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName())
				.asSubclass(Activity.class);
		// setup() runs the activity through create, start and resume, so its onCreate work is
		// finished on return.
		return (DevilGoWhereCM) Robolectric.buildActivity(launcher, launch).setup().get();
	}

	@Test
	public void theGameComesUp() throws Exception {
		DevilGoWhereCM activity = start();

		assertTrue(RuntimeEnvironment.getApplication() instanceof DevilGoWhereApplication);
		ViewGroup content = activity.findViewById(android.R.id.content);
		// The stub activity makes the GL view itself the content, so it is the first child.
		assertTrue(content.getChildAt(0) instanceof Cocos2dxGLSurfaceView);
		assertTrue(ShadowLog.getLogsForTag("device").size() > 0);
		assertEquals(activity, DevilGoWhereCM.devilGoWhere);
	}
}

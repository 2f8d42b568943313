/*
 * Stand-in for the cocos2d-x engine's activity: keeps itself for getContext() and shows the GL
 * view that onCreateView() returns. No engine runs behind it.
 */
package org.cocos2dx.lib;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

public class Cocos2dxActivity extends Activity {
	private static Context sContext = null;

	public static Context getContext() {
		return sContext;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		sContext = this;
		// Here the GL view itself becomes the content; the real activity puts it in a FrameLayout
		// with an edit field.
		setContentView(onCreateView());
	}

	public Cocos2dxGLSurfaceView onCreateView() {
		return new Cocos2dxGLSurfaceView(this);
	}
}

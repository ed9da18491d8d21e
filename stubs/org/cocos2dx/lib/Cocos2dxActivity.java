// Stand-in for the Cocos2d-x engine's activity (the engine is not rebuilt): the update view, then a plain view where the GL view would be.
package org.cocos2dx.lib;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.ralratia.util.UpdateView;

public class Cocos2dxActivity extends Activity {
	private static Cocos2dxActivity sContext = null;

	public static Cocos2dxActivity getContext() { return sContext; }

	/**
	 * Only keeps the context; Cocos2d-x's onCreate also builds its GL view.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		sContext = this;
	}

	public void switchToUpdateView() {
		UpdateView updateView = new UpdateView(this);
		setContentView(updateView);
		updateView.startUpdate();
	}

	public void beginSwitchToGlView() { setContentView(new View(this)); }
}

/*
 * Game activity: after the engine's onCreate it makes itself the SDK context, then installs
 * NoSdkJniHelper before initSDK, which forwards to it unchecked.
 */
package com.ralratia.FireJudge;

import android.os.Bundle;

import com.ralratia.util.SdkJniHelper;
import com.ralratia.util.SdkJniInterface;

import org.cocos2dx.lib.Cocos2dxActivity;

public class FireJudge extends Cocos2dxActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		SdkJniInterface.context = this;
		SdkJniHelper.setSdkInterface(new NoSdkJniHelper());
		SdkJniHelper.initSDK("", true);
	}
}

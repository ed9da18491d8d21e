/*
 * Static helpers that decode a bitmap from the app assets, give the external storage root, and
 * read the native library's update text.
 */
package com.ralratia.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.util.Log;

import java.io.InputStream;

import org.cocos2dx.lib.Cocos2dxActivity;

public class Device {
	private static final String TAG = "Device";

	public static Bitmap getImageFromAssetsFile(String fileName) {
		// A null context before the activity's onCreate fails here too; that exception is caught
		// and logged, and null is returned.
		try (InputStream is = Cocos2dxActivity.getContext().getAssets().open(fileName)) {
			return BitmapFactory.decodeStream(is);
		} catch (Exception e) {
			Log.e(TAG, fileName, e);
			return null;
		}
	}

	public static String getSDPath() {
		return Environment.getExternalStorageDirectory().getAbsolutePath();
	}

	// the game's own resource update, reported by its native library
	public static native String getUpdateString();
}

/*
 * Loads the properties asset once, on the first getText, and answers every later key from that
 * cache.
 */
package com.ralratia.util;

import android.util.Log;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

import org.cocos2dx.lib.Cocos2dxActivity;

// the texts of the update view, from assets/text.properties (UTF-8)
public class TextManager {
	private static final String TAG = "TextManager";
	private static Properties texts = null;

	public static String getText(String key) {
		if (texts == null) {
			texts = new Properties();
			// Reads through a UTF-8 Reader, because Properties.load on a raw stream assumes
			// ISO-8859-1.
			try (Reader reader = new InputStreamReader(Cocos2dxActivity.getContext().getAssets()
					.open("text.properties"), StandardCharsets.UTF_8)) {
				texts.load(reader);
			} catch (Exception e) {
				// A missing file is only logged; texts stays non-null and empty, so every key
				// yields null and the load is never retried.
				Log.e(TAG, "text.properties", e);
			}
		}
		return texts.getProperty(key);
	}
}

/*
 * Reads assets/localVersion.xml at construction to get the local version, the update descriptor
 * URL and a pid, and builds the paths of the downloaded library and its zip. If a marker file
 * exists on SD storage, the URL is switched from the release path segment to the debug one.
 * UpdateView calls getupDesc to fetch and parse the remote description, then getTargetSoUrl to
 * decide whether to download. verLocal is static and is overwritten by each construction.
 */
package com.ralratia.util;

import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.InputStream;
import java.io.OutputStreamWriter;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

class VersionManager {

	private static final String TAG = "VersionManager";
	/**
	 * Null when the asset is missing or holds a malformed version.
	 */
	public static VersionDef verLocal = null;
	final UpdateDesc upDesc = new UpdateDesc();
	final String soPath;
	final String zipPath;
	private String urlUpdate;
	int pid;
	
	public VersionManager() { 
		// getLocalVer also sets urlUpdate and pid as side effects.
		verLocal = getLocalVer();
		soPath = Cocos2dxActivity.getContext().getFilesDir().getAbsolutePath() + "/lib/armeabi/libFireJudge.so";
		zipPath = Cocos2dxActivity.getContext().getFilesDir().getAbsolutePath() + "/lib/armeabi/libFireJudge.zip";
		Log.d(TAG, "UpdateView");
	}
 
	public void getupDesc() throws Exception {
		upDesc.parse(urlUpdate, verLocal.toStr());
	} 

	/**
	 * Returns "" on any error, including a missing file, so an empty file and an absent file look
	 * the same.
	 */
	public static String getFileContent(String fileName) {
		String ret = "";
		try {
			FileReader file = new FileReader(fileName);
			StringBuilder buffer = new StringBuilder();

			int c;
			while ((c = file.read()) != -1) {
				buffer.append((char) c);
			}
			ret = buffer.toString();
			file.close();
		} catch (Exception e) {

		}

		return ret;
	}

	private static boolean deleteFile(String fileName) {
		try {

			File f = new File(fileName);
			return f.delete();

		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * Rewrites only when the content differs; identical content leaves the file untouched.
	 */
	public static void writeFileContent(String fileName, String content)
			throws Exception {
		String srcContent = getFileContent(fileName);

		if (content.compareTo(srcContent) != 0) {
			deleteFile(fileName);

			OutputStreamWriter out = new OutputStreamWriter(new FileOutputStream(
					fileName));
			out.write(content);
			out.flush();
			out.close();

		}

	}

	/**
	 * Needs at least four dot-separated parts: "1.2.3" gives null, "1.2.3.4.5" uses the first
	 * four, and a non-numeric part throws NumberFormatException.
	 */
	public static VersionDef strToVer(String strVer) {
		final String[] verList = strVer.split("\\.");
		VersionDef def = null;
		if (verList.length >= 4) {
			def = new VersionDef();
			def.v0 = Integer.parseInt(verList[0]);
			def.v1 = Integer.parseInt(verList[1]);
			def.v2 = Integer.parseInt(verList[2]);
			def.v3 = Integer.parseInt(verList[3]);
		}
		return def;
	}

	private VersionDef getLocalVer() { 
		VersionDef def = null;
		try (InputStream is = Cocos2dxActivity.getContext().getResources()
					.getAssets().open("localVersion.xml")) {
			DocumentBuilderFactory factory = DocumentBuilderFactory
					.newInstance();
			DocumentBuilder builder = factory.newDocumentBuilder();
			Document doc = builder.parse(is);
			Element rootElement = doc.getDocumentElement();
			NodeList items = rootElement.getElementsByTagName("ver");
			if (items.getLength() > 0) {
				String strVer = items.item(0).getTextContent();
				def = strToVer(strVer);
			}

			// The URL is read only when the version parsed; otherwise urlUpdate stays null and the
			// later getXmlName and getupDesc calls throw.
			if (def != null) {
				items = rootElement.getElementsByTagName("url");
				if (items.getLength() > 0) {
					urlUpdate = items.item(0).getTextContent();
					File fileSo = new File(Device.getSDPath() 
							               + "/.firejudge/debugMode_custom");
					if( fileSo.exists() ) {
						urlUpdate = urlUpdate.replace("fj_release_version", "fj_debug_version");
					}
				}
			}

			items = rootElement.getElementsByTagName("pid");
			if (items.getLength() > 0) {
				this.pid = Integer.parseInt(items.item(0).getTextContent());
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Any exception, including a non-numeric pid, discards a version that had already
			// parsed.
			def = null;
		}
		return def;
	}

	public String getTargetSoUrl() throws Exception {

		File fileSo = new File(soPath);
		// Returns null when the local library's MD5 matches the description, which tells the
		// caller to skip the download.
		if (fileSo.exists() && MD5Util.getFileMD5String(fileSo).equals(upDesc.soFileDesc.md5)) {
			return null;
		}

		return upDesc.soFileDesc.url;
	}
	public String getXmlName() throws Exception { 
		// For example, ".../cfg/update.xml" gives "update.xml"; a URL with no slash, or with its
		// only slash first, gives "no.xml".
		int index = urlUpdate.lastIndexOf("/");
		if( index <= 0 || index>=urlUpdate.length() ) 
			return "no.xml";
		return urlUpdate.substring(index+1); 
	}

}

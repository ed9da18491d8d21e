/*
 * Hashes a file with MD5 by streaming it in 16 KiB chunks, so a large file is never held whole in
 * memory.
 */
package com.ralratia.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.math.BigInteger;
import java.security.MessageDigest;

class MD5Util {

	public static String getFileMD5String(File file) throws Exception {
		MessageDigest md5 = MessageDigest.getInstance("MD5");
		try (InputStream is = new FileInputStream(file)) {
			byte[] buf = new byte[16 * 1024];
			int len;
			while ((len = is.read(buf)) != -1) {
				md5.update(buf, 0, len);
			}
		}
		// %032x keeps leading zeros: without the padding, a digest starting with byte 00 would
		// print only 30 digits.
		return String.format("%032x", new BigInteger(1, md5.digest()));
	}
}

/*
 * Fetches the descriptor from a URL, parses it with DOM, and keeps the url and md5 of the first so
 * entry whose ver equals the local version.
 */
package com.ralratia.util;

import java.io.InputStream;
import java.net.URL;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

// The update descriptor: <update><so ver="local version" url="zip url" md5="md5 of libFireJudge.so"/>...</update>
class UpdateDesc {

	static class FileDesc {
		String url;
		String md5;
	}

	final FileDesc soFileDesc = new FileDesc();

	public void parse(String url, String localVer) throws Exception {
		try (InputStream is = new URL(url).openStream()) {
			NodeList items = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(is)
					.getElementsByTagName("so");
			for (int i = 0; i < items.getLength(); i++) {
				Element item = (Element) items.item(i);
				if (item.getAttribute("ver").equals(localVer)) {
					soFileDesc.url = item.getAttribute("url");
					soFileDesc.md5 = item.getAttribute("md5");
					// The first match wins; later entries with the same ver are ignored.
					return;
				}
			}
		}
		// Reached only when no entry matched; network and XML errors propagate from the try
		// instead.
		throw new Exception("no so for " + localVer + " in " + url);
	}
}

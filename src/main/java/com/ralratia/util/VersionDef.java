/*
 * A four-part version; toStr joins the parts with dots, so 1,0,0,1 gives 1.0.0.1.
 */
package com.ralratia.util;

class VersionDef {
	int v0;
	int v1;
	int v2;
	int v3;

	String toStr() {
		return v0 + "." + v1 + "." + v2 + "." + v3;
	}
}

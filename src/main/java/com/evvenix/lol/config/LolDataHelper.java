/*
 * Reads a text asset by prefixing "guide/": "a.json" reads asset "guide/a.json".
 */
package com.evvenix.lol.config;

import android.content.Context;

import com.pelrodex.base.util.FileUtils;

public class LolDataHelper {

	public static String getTextFromLocal(Context context, String path) {

		return FileUtils.readAssetFile(context, "guide/" + path);
	}
}

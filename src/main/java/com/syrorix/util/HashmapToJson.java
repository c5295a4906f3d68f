/*
 * Turns a map into compact JSON text through org.json; callers need an instance, since the method
 * isn't static.
 */
package com.syrorix.util;

import java.util.Map;

import org.json.JSONObject;

public class HashmapToJson {

	/** The map as JSON text, e.g. {"uid":"1","session":"s"}. */
	public String toJson(Map<String, Object> map) {
		return new JSONObject(map).toString();
	}
}

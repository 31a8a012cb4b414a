/*
 * A JSONObject subclass that adds no members, so it behaves exactly as JSONObject.
 */
package com.oblelio.fusionsdk.util;

import org.json.JSONObject;

public class JyJsonObject extends JSONObject {
}

/*
 * Holds platform name strings shared across the SDK.
 */
package com.oblelio.fusionsdk.define;

public class FusionPlatform {

	public static final String SDK_MSDK = "msdk";
}

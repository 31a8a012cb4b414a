/*
 * Decrypts Base64 AES/ECB/PKCS5Padding ciphertext with a string key and returns the UTF-8
 * plaintext; on any failure it logs through JyLog and returns null.
 */
package com.oblelio.fusionsdk.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class CryptAES {

	/**
	 * Decrypts Base64 text made with AES/ECB/PKCS5Padding; null on failure.
	 */
	public static String AES_Decrypt(String key, String base64) {
		try {
			Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
			// The key's UTF-8 bytes are used as the AES key unchanged, so the key must be 16, 24
			// or 32 bytes long. Any other length throws, and the method returns null.
			cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"));
			byte[] plain = cipher.doFinal(Base64.decode(base64, Base64.DEFAULT));
			return new String(plain, StandardCharsets.UTF_8);
		} catch (Exception e) {
			JyLog.e("AES_Decrypt failed: " + e.getMessage(), e);
			return null;
		}
	}
}

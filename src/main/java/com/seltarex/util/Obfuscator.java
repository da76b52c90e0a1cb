package com.seltarex.util;

import android.util.Base64;

/**
 * A class for (simple) obfuscation. Works by XORing the byte sequence with the repeated pass string.
 */
public class Obfuscator {

	public static String unobfuscate(String string, String passString) {
		byte[] pass = passString.getBytes();
		byte[] obfuscated = Base64.decode(string, Base64.DEFAULT);
		byte[] unobfuscated = new byte[obfuscated.length];

		for (int i = 0; i < obfuscated.length; i++) {
			unobfuscated[i] = (byte) (obfuscated[i] ^ pass[i % pass.length]);
		}

		return new String(unobfuscated);
	}

}

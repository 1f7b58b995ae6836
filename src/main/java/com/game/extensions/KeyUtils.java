package com.game.extensions;

/**
 * The AES key that Rpc shares with the game's server: 16 characters, as Rpc.decrypt requires.
 */
public class KeyUtils {
	public static String createKey() {
		return "TangTangPeng2014";
	}
}

package com.selnoto.musicator;

/**
 * Texts shown for labels; only English ships, so a label is its own text.
 */
public class Strings {
	private static Strings instance = null;

	public static Strings getInstance() {
		if (instance == null)
			instance = new Strings();
		return instance;
	}

	/**
	 * The label is returned unchanged, so a null label gives null.
	 */
	public String get(String label) {
		return label;
	}
}

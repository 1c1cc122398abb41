/*
 * Per-platform services reached through MusicGame's static helper: font creation and a platform
 * name.
 */
package com.selnoto.musicator;

import com.badlogic.gdx.graphics.g2d.BitmapFont;

public interface Platform {
	BitmapFont createFont(String fntPath, String ttfPath, int size);

	String getPlatformName();
}

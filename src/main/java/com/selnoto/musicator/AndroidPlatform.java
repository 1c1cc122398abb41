package com.selnoto.musicator;

import android.app.Activity;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator.FreeTypeFontParameter;

/**
 * Android services: fonts are rendered from the TTF at start, so the prebuilt .fnt is not used.
 */
public class AndroidPlatform implements Platform {
	/**
	 * MainActivity hands itself in; nothing here needs it yet.
	 */
	public AndroidPlatform(Activity activity) {
	}

	/**
	 * fntPath is ignored here. Each call renders a new font from the TTF at the given size, and
	 * the caller owns that font.
	 */
	@Override
	public BitmapFont createFont(String fntPath, String ttfPath, int size) {
		FreeTypeFontGenerator generator = new FreeTypeFontGenerator(Gdx.files.internal(ttfPath));
		FreeTypeFontParameter parameter = new FreeTypeFontParameter();
		parameter.size = size;
		// Flipped for the y-down camera.
		parameter.flip = true;
		BitmapFont font = generator.generateFont(parameter);
		// The generator is needed only while generating, so freeing it here leaves the returned
		// font usable.
		generator.dispose();
		return font;
	}

	@Override
	public String getPlatformName() {
		return "Android";
	}
}

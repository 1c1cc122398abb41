/*
 * Button that flips an on state with every hit and shows a second icon while on.
 */
package com.selnoto.musicator.ui;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.selnoto.musicator.MusicGame;

public class ToggleButton extends Button {
	private TextureRegion onIcon;
	private boolean toggled;

	public ToggleButton(MusicGame aGame, int x, int y, String aText) {
		super(aGame, x, y, aText);

		toggled = false;
	}

	@Override
	protected TextureRegion getIcon() {
		return !toggled ? super.getIcon() : onIcon;
	}

	public void setup(TextureRegion iconTexture, TextureRegion onIconTexture, TextureRegion background,
			TextureRegion pressedBackground, BitmapFont font) {
		super.setup(iconTexture, background, pressedBackground, font);

		onIcon = onIconTexture;
	}

	@Override
	public boolean pressIfHit(int x, int y) {
		boolean res = true;
		if ((x > position.x) && (x < position.x + width) && (y > position.y) && (y < position.y + height)) {
			// Since the screen releases buttons after each touch-up, flipping pressed here still
			// leaves it true after a hit, while toggled alternates: the first hit turns it on and
			// the second turns it off.
			pressed = !pressed;
			toggled = !toggled;
		} else {
			res = false;
		}
		return res;
	}

	public boolean isToggled() {
		return toggled;
	}
}

/*
 * Rectangular control drawn from a normal or pressed background, an optional icon and optional
 * text. It has no hit area until setup supplies a background, because width and height come from
 * that region. pressIfHit marks it pressed when a point lies strictly inside, and it stays pressed
 * until release.
 */
package com.selnoto.musicator.ui;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.selnoto.musicator.MusicGame;

public class Button {
	protected int width, height;
	private TextureRegion background, pressedBackground, icon;
	private BitmapFont font;
	protected boolean pressed;
	protected Vector2 position;

	private MusicGame game;

	private String text;

	public Button(MusicGame aGame, int x, int y, String aText) {
		game = aGame;

		text = aText;
		background = null;
		icon = null;
		font = null;
		pressed = false;

		position = new Vector2(x, y);
	}

	protected TextureRegion getIcon() {
		return icon;
	}

	public void setFont(BitmapFont f) {
		font = f;
	}

	public void setIcon(TextureRegion r) {
		icon = r;
	}

	public void setup(TextureRegion iconTexture, TextureRegion background, TextureRegion pressedBackground,
			BitmapFont font) {
		setIcon(iconTexture);
		setBackground(background);
		setPressedBackground(pressedBackground);
		setFont(font);
	}

	public boolean pressIfHit(int x, int y) {
		boolean res = true;
		// Strict bounds mean points on the border miss; with zero width or height nothing hits.
		if ((x > position.x) && (x < position.x + width) && (y > position.y) && (y < position.y + height)) {
			pressed = true;
		} else {
			res = false;
		}
		return res;
	}

	public void draw() {
		float offsetX, offsetY;
		SpriteBatch batch = game.getBatch();

		// A pressed button, or one without a normal background, uses the pressed background when
		// there is one.
		if (!pressed && background != null) {
			batch.draw(background, position.x, position.y);
		} else if (pressedBackground != null) {
			batch.draw(pressedBackground, position.x, position.y);
		}

		if (icon != null) {
			// Centres the icon on the background; with text, the icon moves to 12 units from the
			// left edge and the text starts at 60.
			offsetX = position.x + (background.getRegionWidth() - icon.getRegionWidth()) / 2;
			offsetY = position.y + (background.getRegionHeight() - icon.getRegionHeight()) / 2;
			if (font != null && text != null)
				offsetX = position.x + 12;
			batch.draw(getIcon(), offsetX, offsetY);
		}

		if (font != null && text != null)
			font.draw(batch, text, position.x + 60, position.y + 20);
	}

	public void setBackground(TextureRegion region) {
		background = region;
		// Null keeps the previous size, so a nulled button still keeps its hit area.
		if (region != null) {
			width = background.getRegionWidth();
			height = background.getRegionHeight();
		}
	}

	public void release() {
		pressed = false;
	}

	public void setPressedBackground(TextureRegion region) {
		pressedBackground = region;
	}

	public boolean isPressed() {
		return pressed;
	}
}

/*
 * Vertical list of labels with a marker beside the selected row. The background's height becomes
 * the row height, so before setup the rows are zero tall and no touch selects anything.
 * selectIfHit turns a touch height into a row index, which getSelected returns.
 */
package com.selnoto.musicator.ui;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.selnoto.musicator.MusicGame;

public class SelectionList {
	protected int width, rowHeight;
	private TextureRegion background, marker;
	private BitmapFont font;
	private MusicGame game;

	private String labels[];
	protected Vector2 position;
	protected int selected;

	public SelectionList(MusicGame aGame, int x, int y, String[] aLabels, int aWidth) {
		game = aGame;
		labels = aLabels;
		position = new Vector2(x, y);

		width = aWidth;
		rowHeight = 0;

		selected = 0;
	}

	public void draw() {
		float offsetX, offsetY;
		SpriteBatch batch = game.getBatch();

		// The background is stretched to the list width and to 10 units plus one row height per
		// label.
		if (background != null)
			batch.draw(background, position.x, position.y, width, 10 + rowHeight * labels.length);

		if (marker != null) {
			offsetX = position.x + 12;
			offsetY = position.y + 5 + selected * rowHeight;
			batch.draw(marker, offsetX, offsetY);
		}

		if (font != null) {
			for (int i = 0; i < labels.length; i++) {
				font.draw(batch, labels[i], position.x + 65, position.y + 5 + 14 + rowHeight * i);
			}
		}
	}

	public void setBackground(TextureRegion region) {
		background = region;
		if (region != null) {
			// An explicit nonzero width from the constructor is kept; only zero takes the texture
			// width.
			if (width == 0)
				width = background.getRegionWidth();
			rowHeight = background.getRegionHeight();
		}
	}

	public void setup(TextureRegion background, TextureRegion markerTexture, BitmapFont font) {
		setBackground(background);
		this.marker = markerTexture;
		this.font = font;
	}

	public boolean selectIfHit(int x, int y) {
		boolean res = true;
		if ((x > position.x) && (x < position.x + width) && (y > position.y)
				&& (y < position.y + rowHeight * labels.length)) {
			// The row comes from the distance below the top; with row height 40, y 300 and top 225
			// it is 75 / 40 truncated, which is 1.
			selected = (int) ((y - position.y) / rowHeight);
		} else {
			res = false;
		}

		return res;
	}

	public int getSelected() {
		return selected;
	}

}

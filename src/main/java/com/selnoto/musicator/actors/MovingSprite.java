/*
 * Draws a piece that steps one grid cell per move and slides smoothly between cells. move records
 * the starting cell, advances the logical tile in the current direction and restarts the
 * countdown. update counts that countdown down and places the sprite between the old and new cell.
 * When the next cell would leave the nine by nine board, the direction is turned and the game
 * state is asked for a spark with a note index.
 */
package com.selnoto.musicator.actors;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.selnoto.musicator.Board;
import com.selnoto.musicator.GridPosition;
import com.selnoto.musicator.MusicGame;
import com.selnoto.musicator.screens.GameState;

public class MovingSprite extends Actor {
	protected Sprite sprite;
	protected TileKind direction;
	private GridPosition tilePosition;
	private float remaining;
	private boolean moving;

	public MovingSprite(MusicGame game, GridPosition aTile, String texturePath) {
		super(game, aTile);

		texture = new TextureRegion(game.getAssets().get(texturePath, Texture.class));
		texture.flip(false, true);

		sprite = new Sprite(texture);

		direction = TileKind.UP;

		// Kept as a separate copy, so the slide start stays put while getTile is advanced in move.
		tilePosition = new GridPosition(aTile.col, aTile.row);
		remaining = Board.getDelay();
		updatePosition();
	}

	private void updatePosition() {
		updateRotation();

		// Offset grows from 0 to 50 as remaining falls; with delay 0.4 and remaining 0.1 it is 50
		// - 0.1 * 125 = 37.5.
		float offset = 50 - remaining * (50 / Board.getDelay());
		float x = tilePosition.getLeft() + direction.offsetX * offset;
		float y = tilePosition.getTop() + direction.offsetY * offset;

		sprite.setPosition(x + 1, y + 1);
	}

	public void updateRotation() {
		sprite.setRotation(direction.angle());
	}

	@Override
	public void update(double deltaTime) {
		if (remaining > 0) {
			remaining -= deltaTime;
			if (remaining < 0)
				remaining = 0;
			updatePosition();
		}
	}

	public void setDirection(TileKind dir) {
		direction = dir;
	}

	public void move(GameState state) {
		tilePosition.col = getTile().col;
		tilePosition.row = getTile().row;

		remaining = Board.getDelay();

		// Next tile in the current direction
		int col = getTile().col + direction.stepX();
		int row = getTile().row + direction.stepY();

		// Reverse direction and spawn a spark at the board edge
		if (row < 0 || row > 8 || col < 0 || col > 8) {
			direction = direction.next().next();
			// The note index is the column, or the row when the column left the board.
			col = col < 0 || col > 8 ? row : col;
			state.spawnSpark(col, getTile().getLeft() + 25, getTile().getTop() + 25);
		}
		getTile().col += direction.stepX();
		getTile().row += direction.stepY();
		moving = false;
	}

	public void startMoving() {
		direction = direction.next();
		moving = true;
	}

	public boolean isArrived() {
		return remaining == 0;
	}

	public void draw() {
		sprite.draw(game.getBatch());
	}

	public boolean isMoving() {
		return moving;
	}

	public TileKind getDirection() {
		return direction;
	}
}

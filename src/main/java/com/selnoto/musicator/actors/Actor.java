/*
 * Base for pieces placed on a grid cell: it holds the cell, the game, an active flag and a texture
 * that subclasses set, and answers whether it sits on a given cell; update does nothing unless
 * overridden.
 */
package com.selnoto.musicator.actors;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.selnoto.musicator.GridPosition;
import com.selnoto.musicator.MusicGame;

import java.util.Random;

public abstract class Actor {
	protected static final Random random = new Random();
	protected TextureRegion texture;
	private GridPosition tile;
	protected MusicGame game;
	protected boolean active;

	public Actor(MusicGame aGame, GridPosition aTile) {
		tile = aTile;
		game = aGame;
		active = true;
	}

	public void update(double deltaTime) {
	}

	public boolean touches(GridPosition position) {
		return tile.sameAs(position);
	}

	public GridPosition getTile() {
		return tile;
	}
}

package com.selnoto.musicator.actors;

/**
 * Direction a tile faces, in clockwise order; the board is y-down, so UP is row -1.
 */
public enum TileKind {
	UP(0, -1), RIGHT(1, 0), DOWN(0, 1), LEFT(-1, 0);

	public final int offsetX;
	public final int offsetY;

	TileKind(int offsetX, int offsetY) {
		this.offsetX = offsetX;
		this.offsetY = offsetY;
	}

	/**
	 * The next direction clockwise; LEFT wraps to UP, so next().next() reverses.
	 */
	public TileKind next() {
		// The modulo 4 relies on the four constants being declared in clockwise order.
		return values()[(ordinal() + 1) % 4];
	}

	public int stepX() {
		return offsetX;
	}

	public int stepY() {
		return offsetY;
	}

	/**
	 * Sprite rotation in degrees; on the y-down camera a positive angle turns clockwise.
	 */
	public float angle() {
		// This is tied to the declaration order: UP 0, RIGHT 90, DOWN 180, LEFT 270.
		return 90 * ordinal();
	}
}

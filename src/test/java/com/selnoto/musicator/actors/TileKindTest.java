/*
 * Checks the clockwise turn order, the y-down steps and the sprite angles of the four directions.
 */
package com.selnoto.musicator.actors;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class TileKindTest {
	@Test
	public void turnsClockwiseAndWraps() {
		assertEquals(TileKind.RIGHT, TileKind.UP.next());
		assertEquals(TileKind.DOWN, TileKind.RIGHT.next());
		assertEquals(TileKind.LEFT, TileKind.DOWN.next());
		assertEquals(TileKind.UP, TileKind.LEFT.next());
		// Two turns from LEFT pass UP and end on RIGHT, its reverse.
		assertEquals(TileKind.RIGHT, TileKind.LEFT.next().next());
	}

	@Test
	public void stepsOnTheYDownBoard() {
		assertEquals(-1, TileKind.UP.stepY());
		assertEquals(0, TileKind.UP.stepX());
		assertEquals(1, TileKind.RIGHT.stepX());
		assertEquals(1, TileKind.DOWN.stepY());
		assertEquals(-1, TileKind.LEFT.offsetX);
		assertEquals(0, TileKind.LEFT.offsetY);
		assertEquals(0f, TileKind.UP.angle(), 0);
		assertEquals(90f, TileKind.RIGHT.angle(), 0);
		// LEFT is fourth in order, so its angle is 90 * 3 = 270.
		assertEquals(270f, TileKind.LEFT.angle(), 0);
	}
}

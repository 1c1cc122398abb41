/*
 * Checks the board's rules by calling Board.update and the tap listener directly on the running
 * game's board, so time passes only as the seconds given and never in real frames. Tones are set
 * up by adding GoldTone objects straight to the board's tile list, which skips the tap rules and
 * allows any direction and several tones on one cell.
 */
package com.selnoto.musicator;

import static com.selnoto.musicator.host.GameHost.field;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.selnoto.musicator.actors.GoldTone;
import com.selnoto.musicator.actors.MovingSprite;
import com.selnoto.musicator.actors.TileKind;
import com.selnoto.musicator.host.GameHost;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

/**
 * Board, MovingSprite and BoardInputListener rules, on the running game's own board.
 */
@RunWith(RobolectricTestRunner.class)
public class BoardRulesTest {
	private GameHost host;
	private Board board;

	@Before
	public void start() throws Exception {
		host = GameHost.start().untilLoaded();
		board = (Board) field(host.screen(), "panel");
	}

	private MovingSprite tone(int col, int row, TileKind direction) {
		MovingSprite tone = new GoldTone(host.game(), new GridPosition(col, row));
		tone.setDirection(direction);
		board.getTiles().add(tone);
		return tone;
	}

	private static void assertAt(int col, int row, TileKind direction, MovingSprite tone) {
		assertEquals(col, tone.getTile().col);
		assertEquals(row, tone.getTile().row);
		assertEquals(direction, tone.getDirection());
	}

	@Test
	public void stepsEveryDelayKeepingTheRemainder() {
		MovingSprite tone = tone(4, 8, TileKind.UP);
		// The first update steps at once, so the row is already 7 while the sprite has slid only
		// part of the way.
		board.update(0.1, false);
		assertEquals(7, tone.getTile().row);
		// A third of the way to row 7: 50 px * 0.1 / 0.3 above row 8's top at 415.
		assertEquals(415 - 50 / 3f + 1, ((Sprite) field(tone, "sprite")).getY(), 0.01f);
		// 0.35 s in all passes the 0.3 s mark once, so one more step; the 0.05 s past it is kept,
		// and the total of 0.55 s stays short of 0.6 s.
		board.update(0.25, false);
		assertEquals(6, tone.getTile().row);
		board.update(0.2, false);
		assertEquals(6, tone.getTile().row);
		// With the second argument true the tile does not step although the total reaches 0.65 s,
		// yet the next plain update of only 0.01 s makes the step, so the time given under the
		// flag still counted.
		board.update(0.1, true);
		assertEquals(6, tone.getTile().row);
		board.update(0.01, false);
		assertEquals(5, tone.getTile().row);
	}

	@Test
	public void tilesOnOneCellTurnOnceAndAnAlikeSecondReverses() {
		// On (4, 4) two UP tones, on (6, 6) UP and LEFT, and on (1, 1) UP, UP and DOWN; each tone
		// turns once clockwise and steps, and one facing the same way as an earlier tone on its
		// cell is reversed as well, so b and f leave LEFT, opposite a's and e's RIGHT, while d
		// only turns from LEFT to UP and g from DOWN to LEFT, leaving alongside f.
		MovingSprite a = tone(4, 4, TileKind.UP);
		MovingSprite b = tone(4, 4, TileKind.UP);
		MovingSprite c = tone(6, 6, TileKind.UP);
		MovingSprite d = tone(6, 6, TileKind.LEFT);
		MovingSprite e = tone(1, 1, TileKind.UP);
		MovingSprite f = tone(1, 1, TileKind.UP);
		MovingSprite g = tone(1, 1, TileKind.DOWN);
		board.update(0.1, false);
		assertAt(5, 4, TileKind.RIGHT, a);
		assertAt(3, 4, TileKind.LEFT, b);
		assertAt(7, 6, TileKind.RIGHT, c);
		assertAt(6, 5, TileKind.UP, d);
		assertAt(2, 1, TileKind.RIGHT, e);
		assertAt(0, 1, TileKind.LEFT, f);
		assertAt(0, 1, TileKind.LEFT, g);
	}

	@Test
	public void wallsReverseTilesAndSoundTheirColumnOrRow() {
		// One tone steps into each wall, is reversed and moves one cell back inward in the same
		// update; top and bottom hits sound their column (3 and 5), left and right hits sound
		// their row (2 and 6), each counted once.
		MovingSprite top = tone(3, 0, TileKind.UP);
		MovingSprite bottom = tone(5, 8, TileKind.DOWN);
		MovingSprite left = tone(0, 2, TileKind.LEFT);
		MovingSprite right = tone(8, 6, TileKind.RIGHT);
		board.update(0.1, false);
		assertAt(3, 1, TileKind.DOWN, top);
		assertAt(5, 7, TileKind.UP, bottom);
		assertAt(1, 2, TileKind.RIGHT, left);
		assertAt(7, 6, TileKind.LEFT, right);
		assertEquals("{2=1, 3=1, 5=1, 6=1}", field(host.screen(), "pendingSounds").toString());
	}

	@Test
	public void tapsCountOnlyInsideTheBoard() {
		// The arguments are libGDX's tap arguments x, y, count and button; 15 and 465 miss on
		// either axis, 16 and 464 land in the first and last of nine cells, and button 1 adds
		// nothing.
		BoardInputListener listener = (BoardInputListener) field(host.screen(), "touchListener");
		listener.tap(15, 100, 1, 0);
		listener.tap(465, 100, 1, 0);
		listener.tap(100, 15, 1, 0);
		listener.tap(100, 465, 1, 0);
		listener.tap(100, 100, 1, 1);
		assertTrue(board.getTiles().isEmpty());
		listener.tap(16, 464, 1, 0);
		listener.tap(464, 16, 1, 0);
		assertAt(0, 8, TileKind.UP, (MovingSprite) board.getTiles().get(0));
		assertAt(8, 0, TileKind.UP, (MovingSprite) board.getTiles().get(1));
	}

	@Test
	public void speedStaysWithinItsBounds() {
		// From 0.3 s, twenty speed-ups of 0.01 already reach 0.1, so the other twenty test the
		// floor, and fifty slow-downs reach 0.6 with ten more to test the ceiling; the <= and >=
		// checks make sure float drift from repeated steps does not leave the delay just short of
		// either bound.
		for (int i = 0; i < 40; i++)
			board.speedUp();
		assertEquals(0.1f, Board.getDelay(), 0.01f);
		assertTrue(Board.getDelay() <= 0.1f);
		for (int i = 0; i < 60; i++)
			board.slowDown();
		assertEquals(0.6f, Board.getDelay(), 0.01f);
		assertTrue(Board.getDelay() >= 0.6f);
	}
}

/*
 * Plays the board the way a player would through GameHost: taps go to the game's view in screen
 * pixels, frames run in real time between them, and results are read back from the screen's
 * private fields by reflection. Each test starts from a newly launched game whose first screen has
 * finished loading, so the board starts empty and paused.
 */
package com.selnoto.musicator;

import static com.selnoto.musicator.host.GameHost.field;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.utils.Array;
import com.selnoto.musicator.actors.MovingSprite;
import com.selnoto.musicator.actors.TileKind;
import com.selnoto.musicator.host.GameHost;
import com.selnoto.musicator.screens.Phase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

/**
 * The board's jobs as a player does them: taps on the view, frames in between.
 */
@RunWith(RobolectricTestRunner.class)
public class BoardJobsTest {
	private GameHost host;

	@Before
	public void start() throws Exception {
		host = GameHost.start().untilLoaded();
	}

	private List<MovingSprite> tiles() {
		return ((Board) field(host.screen(), "panel")).getTiles();
	}

	private Object phase() {
		return field(host.screen(), "phase");
	}

	/**
	 * Taps the cell col, row the given number of times.
	 */
	private void tapCell(int col, int row, int times) {
		// 40 + 50 * col is the middle of a 50 px cell whose first cell starts at 15, as the edge
		// taps in BoardRulesTest show, so cell (2, 3) is tapped at (140, 190); each tap also runs
		// one frame.
		for (int i = 0; i < times; i++)
			host.tap(40 + 50 * col, 40 + 50 * row);
	}

	private void play() {
		// The middle of the Play button; a second tap on it pauses again.
		host.tap(550, 45);
	}

	@Test
	public void tapsAddTurnAndRemoveATone() {
		// A first tap on an empty cell adds a tone facing UP, and each later tap turns it one step
		// clockwise, RIGHT being 90 degrees of sprite rotation, until a tap on a LEFT tone removes
		// it instead of wrapping back to UP.
		tapCell(2, 3, 1);
		MovingSprite tone = tiles().get(0);
		assertEquals(TileKind.UP, tone.getDirection());
		assertEquals(2, tone.getTile().col);
		assertEquals(3, tone.getTile().row);
		tapCell(2, 3, 1);
		assertEquals(TileKind.RIGHT, tone.getDirection());
		assertEquals(90f, ((Sprite) field(tone, "sprite")).getRotation(), 0);
		// Two more taps: RIGHT to DOWN, then DOWN to LEFT.
		tapCell(2, 3, 2);
		assertEquals(TileKind.LEFT, tone.getDirection());
		assertEquals(1, tiles().size());
		tapCell(2, 3, 1);
		assertTrue(tiles().isEmpty());
		// Tones draw one shared texture, not one loaded for each.
		tapCell(5, 5, 1);
		tapCell(6, 6, 1);
		assertSame(((Sprite) field(tiles().get(0), "sprite")).getTexture(),
				((Sprite) field(tiles().get(1), "sprite")).getTexture());
	}

	@Test
	public void playStepsAndPauseStopsOnceArrived() {
		// Row 6, facing UP; the first step comes at once on Play and the next after the default
		// 0.3 s delay, so after 0.45 s the tone has gone from 6 to 5 to 4.
		tapCell(4, 6, 1);
		MovingSprite tone = tiles().get(0);
		play();
		assertEquals(Phase.Running, phase());
		host.run(0.45f);
		assertEquals(4, tone.getTile().row);
		// Pause, at the same place.
		play();
		// The row already names the target cell while the sprite slides, so pausing must neither
		// step it nor drop it, and after 0.6 s the slide must have finished there.
		int row = tone.getTile().row;
		host.run(0.6f);
		assertEquals(Phase.Paused, phase());
		assertEquals(row, tone.getTile().row);
		assertTrue(tone.isArrived());
	}

	@Test
	public void meetingTilesTurn() {
		// Two taps give RIGHT at (2, 4) and four give LEFT at (4, 4); the first step brings both
		// into (3, 4), where each turns once clockwise, RIGHT to DOWN and LEFT to UP, before the
		// next step at 0.3 s.
		tapCell(2, 4, 2);
		tapCell(4, 4, 4);
		play();
		host.run(0.45f);
		assertEquals(TileKind.DOWN, tiles().get(0).getDirection());
		assertEquals(TileKind.UP, tiles().get(1).getDirection());
	}

	@Test
	public void wallHitsReverseAndPlayTheColumnsNote() {
		// UP on the top row and, after three taps, DOWN on the bottom row, both in column 3: both
		// hit a wall on the step that Play makes at once, so column 3's note sounds twice, the
		// second play getting 0.6 where the first gets 0.5, with one spark per hit that is gone
		// within a second.
		tapCell(3, 0, 1);
		tapCell(3, 8, 3);
		play();
		assertEquals(Arrays.asList("pong3.ogg 0.5", "pong3.ogg 0.6"), host.speaker.played);
		assertEquals(TileKind.DOWN, tiles().get(0).getDirection());
		Array sparks = (Array) field(host.screen(), "activeSparks");
		assertEquals(2, sparks.size);
		host.run(1);
		assertEquals(0, sparks.size);
	}

	@Test
	public void eachSpeedButtonDoesWhatItsIconShows() {
		// The delay starts at 0.3 s and each tap moves it by 0.01 s: 0.3 - 0.01 = 0.29, then two
		// slower taps give 0.29 + 0.02 = 0.31.
		play();
		// The button showing "faster".
		host.tap(700, 185);
		assertEquals(0.29f, Board.getDelay(), 0.001f);
		// The button showing "slower".
		host.tap(550, 185);
		host.tap(550, 185);
		assertEquals(0.31f, Board.getDelay(), 0.001f);
	}

	@Test
	public void clearRemovesEveryTile() {
		// Without the clear, the tone at (3, 0) would hit the top wall on the first step and
		// sound, so the empty list after half a second of running shows that no tile was left.
		tapCell(3, 0, 1);
		tapCell(5, 5, 1);
		host.tap(700, 45);
		assertTrue(tiles().isEmpty());
		play();
		host.run(0.5f);
		assertTrue(host.speaker.played.isEmpty());
	}

	@Test
	public void listPicksTheInstrument() {
		// Piano keys, the second row.
		host.tap(600, 315);
		// The tone on column 6 of the top row hits the wall on Play, so the chosen list row turns
		// the note into piano6.ogg instead of pong6.ogg.
		tapCell(6, 0, 1);
		play();
		assertEquals(Arrays.asList("piano6.ogg 0.5"), host.speaker.played);
	}

	@Test
	public void recordReplayAndStop() {
		// Both tones face UP: (0, 0) hits the wall on the first step, and (1, 1) reaches (1, 0)
		// and hits one 0.3 s step later; Record is on before Play so both hits are captured, and
		// it is turned off only after pausing.
		tapCell(0, 0, 1);
		tapCell(1, 1, 1);
		// Record
		host.tap(550, 115);
		play();
		host.run(0.45f);
		play();
		// Record off
		host.tap(550, 115);
		List<String> played = host.speaker.played;
		assertEquals(Arrays.asList("pong0.ogg 0.5", "pong1.ogg 0.5"), played);
		played.clear();
		// Replay: the second note comes one step after the first.
		host.tap(700, 115);
		// 0.15 s in, only the note recorded at the start has played; by 0.55 s the one recorded
		// 0.3 s later has played as well.
		host.run(0.15f);
		assertEquals(Arrays.asList("pong0.ogg 0.5"), played);
		host.run(0.4f);
		assertEquals(Arrays.asList("pong0.ogg 0.5", "pong1.ogg 0.5"), played);
		// Replay again, then Stop before the second note.
		host.tap(700, 115);
		host.run(0.15f);
		host.tap(700, 115);
		host.run(0.4f);
		// Three in all: both notes of the first replay and only the first of the stopped one.
		assertEquals(3, played.size());
	}
}

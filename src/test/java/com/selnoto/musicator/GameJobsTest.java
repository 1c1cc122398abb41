/*
 * Drives camera gestures, surface resizes, pause and resume, screen switches and the settings file
 * through MainActivity as Robolectric builds it, reading results from private fields by
 * reflection. The settings tests stop at launch so that the file can be written before the surface
 * is created and the game starts.
 */
package com.selnoto.musicator;

import static com.selnoto.musicator.host.GameHost.field;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.math.Rectangle;
import com.selnoto.musicator.host.GameHost;
import com.selnoto.musicator.screens.GameState;
import com.selnoto.musicator.screens.Phase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.List;
import java.util.Map;

/**
 * Camera, resize, resume, screens and settings, from MainActivity.
 */
@RunWith(RobolectricTestRunner.class)
public class GameJobsTest {
	private static List tiles(GameHost host) {
		return ((Board) field(host.screen(), "panel")).getTiles();
	}

	/**
	 * What the game prints, on either stream, while it runs.
	 */
	private static String printed(Runnable run) {
		// Both streams go into one buffer with autoflush, and finally puts them back so that a
		// failing run cannot leave System.out captured for later tests.
		PrintStream out = System.out;
		PrintStream err = System.err;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed, true));
		System.setErr(new PrintStream(printed, true));
		try {
			run.run();
		} finally {
			System.setOut(out);
			System.setErr(err);
		}
		return printed.toString();
	}

	@Test
	public void pinchZoomsAndDragPansWithinBounds() throws Exception {
		GameHost host = GameHost.start().untilLoaded();
		OrthographicCamera camera = host.game().getCamera();
		// The pointers start 100 px apart and end 120 px apart after two steps; the zoom is the
		// starting spread over the current one, 100 / 120.
		host.pinch(240, 240, 100, 120, 2);
		// The zoom follows the spread since the pinch began: 100 px apart to 120 px.
		assertEquals(100f / 120, camera.zoom, 0.001f);
		// A spread from 100 to 400 px would give 0.25, but the zoom stops at 0.5.
		host.pinch(240, 240, 100, 400, 10);
		assertEquals(0.5f, camera.zoom, 0);
		// Each drag step is 20 px, 10 in the world at zoom 0.5.
		host.drag(450, 240, 50, 240, 20);
		// 400 px to the left moves the camera 200 to the right, from 400 to 600, where a view 400
		// wide reaches the right edge of the 800-wide scene.
		assertEquals(600, camera.position.x, 0);
		assertEquals(240, camera.position.y, 0);
		host.drag(50, 50, 450, 450, 20);
		// 400 px down and to the right would move the camera back 200 on each axis: x returns to
		// 400, but y stops at 120, half of the view's 240 height at zoom 0.5.
		assertEquals(400, camera.position.x, 0);
		assertEquals(120, camera.position.y, 0);
		host.pinch(240, 240, 400, 50, 10);
		// Pinching from 400 in to 50 px would give a zoom of 8; it stops at 1, where the whole
		// scene is in view, so y is back at 240 and a 100 px drag cannot move x off 400.
		assertEquals(1, camera.zoom, 0);
		host.drag(450, 240, 350, 240, 5);
		assertEquals(400, camera.position.x, 0);
		assertEquals(240, camera.position.y, 0);
		// None of these touches, all over the board, added a tile, so gestures are not taken as
		// taps.
		assertTrue(tiles(host).isEmpty());
	}

	private static void assertViewport(GameHost host, int width, int height, float x, float y, float scaledWidth,
			float scaledHeight) {
		// Resizes the surface as the GL thread would, then reads the rectangle the game draws its
		// scene into.
		host.graphics.onSurfaceChanged(host.renderer.gl10, width, height);
		Rectangle viewport = (Rectangle) field(host.game(), "viewport");
		assertEquals(x, viewport.x, 0.01f);
		assertEquals(y, viewport.y, 0.01f);
		assertEquals(scaledWidth, viewport.width, 0.01f);
		assertEquals(scaledHeight, viewport.height, 0.01f);
	}

	@Test
	public void resizeLetterboxesTheScene() throws Exception {
		GameHost host = GameHost.start();
		assertViewport(host, 800, 480, 0, 0, 800, 480);
		// The scale is the smaller of width / 800 and height / 480, with the rest split equally on
		// both sides: 1000x480 gives scale 1 and x 100; 1024x600 gives min(1.28, 1.25) = 1.25,
		// 1000x600 and x 12; 1024x768 gives 1.28, 1024x614.4 and y (768 - 614.4) / 2 = 76.8.
		assertViewport(host, 1000, 480, 100, 0, 800, 480);
		assertViewport(host, 1024, 600, 12, 0, 1000, 600);
		assertViewport(host, 1024, 768, 0, 76.8f, 1024, 614.4f);
	}

	@Test
	public void resumeLoadsAndAssignsAgain() throws Exception {
		GameHost host = GameHost.start().untilLoaded();
		// Kept so the test can show that resume builds a new sound queue rather than keeping the
		// old one.
		Object queue = field(host.screen(), "soundQueue");
		host.controller.pause().resume();
		// The first frame after pause and resume calls resume and then assignResources on the
		// current screen, in that order, each printing one line.
		assertEquals("StateGame - resume\nStateGame - assignResources\n", printed(host::frame));
		assertNotSame(queue, field(host.screen(), "soundQueue"));
		host.tap(550, 45);
		assertEquals(Phase.Running, field(host.screen(), "phase"));
	}

	@Test
	public void screensSwitchDisposeLaterAndQuit() throws Exception {
		GameHost host = GameHost.start().untilLoaded();
		MusicGame game = host.game();
		Object first = host.screen();
		// An unknown name gives false and leaves the current screen in place.
		assertFalse(game.changeScreen("StateNone"));
		// The current screen again: prepared anew, never disposed.
		host.tap(40, 40);
		// The tap put a tile at (0, 0); switching to the current screen gives true, empties the
		// board by preparing it anew, and keeps the same object with its board.
		assertTrue(game.changeScreen("StateGame"));
		host.frames(2);
		assertSame(first, host.screen());
		assertTrue(tiles(host).isEmpty());
		assertNotNull(field(first, "board"));
		// Preparing queues the assets again, so loading must finish before Play is taken.
		host.untilLoaded().tap(550, 45);
		assertEquals(Phase.Running, field(first, "phase"));
		// Another screen: the replaced one is disposed a frame after the switch.
		((Map) field(game, "screens")).put("StateOther", new GameState(game));
		assertTrue(game.changeScreen("StateOther"));
		// One frame after the switch the old screen still has its board; after the second it has
		// been disposed and its board is null.
		host.frame();
		assertNotNull(field(first, "board"));
		host.frame();
		assertNull(field(first, "board"));
		// StateQuit gives false, yet the next frame finishes the activity.
		assertFalse(game.changeScreen("StateQuit"));
		host.frame();
		assertTrue(host.activity.isFinishing());
	}

	@Test
	public void settingsAreReadAtStart() throws Exception {
		GameHost host = GameHost.launch();
		// Written after launch and before the surface, so the game reads it at start; a param
		// inside a group counts too, and a later name overwrites an earlier one, so a goes from 1
		// to 3.
		Gdx.files.external("data/storage.xml").writeString("<storage><param name=\"a\" value=\"1\"/>"
				+ "<group><param name=\"b\" value=\"2\"/><param name=\"a\" value=\"3\"/></group></storage>", false);
		host.surface(800, 480);
		assertEquals("{a=3, b=2}", field(field(host.game(), "storage"), "values").toString());
	}

	@Test
	public void missingOrBrokenSettingsLeaveWhatWasRead() throws Exception {
		GameHost host = GameHost.launch();
		Gdx.files.external("data/storage.xml").delete();
		// With no file, a new Storage holds nothing.
		assertEquals("{}", field(new Storage(), "values").toString());
		Gdx.files.external("data/storage.xml").writeString("<storage><param name=\"a\" value=\"1\"/></storage>", false);
		Storage storage = new Storage();
		// The Storage made while the good file existed holds a=1; loading the broken file prints a
		// parse error and keeps that value.
		Gdx.files.external("data/storage.xml").writeString("<storage><param name=", false);
		assertTrue(printed(storage::load).contains("Error parsing"));
		assertEquals("{a=1}", field(storage, "values").toString());
		// The game starts all the same.
		host.surface(800, 480).untilLoaded();
		assertEquals(Phase.Paused, field(host.screen(), "phase"));
	}
}

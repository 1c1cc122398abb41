// Stand-in for the Android device's GL thread, which never gets a surface under Robolectric: it
// builds MainActivity with Robolectric, installs the renderer and speaker stand-ins, creates the
// surface, runs frames in real time and hands touches to the game's view as MotionEvents.
// Its own run, play(), is the start command (see the README); the tests drive the game through it.
package com.selnoto.musicator.host;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.MotionEvent.PointerCoords;
import android.view.MotionEvent.PointerProperties;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidAudio;
import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.selnoto.musicator.MainActivity;
import com.selnoto.musicator.MusicGame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GameHost {
	public ActivityController<MainActivity> controller;
	public MainActivity activity;
	public AndroidGraphics graphics;
	public Renderer renderer = new Renderer();
	public Speaker speaker;

	/**
	 * Builds MainActivity (create, start, resume) and puts the speaker in place of its audio.
	 */
	public static GameHost launch() throws Exception {
		GameHost host = new GameHost();
		host.controller = Robolectric.buildActivity(MainActivity.class).setup();
		host.activity = host.controller.get();
		host.graphics = (AndroidGraphics) host.activity.getGraphics();
		host.speaker = new Speaker((AndroidAudio) host.activity.getAudio());
		Field audio = AndroidApplication.class.getDeclaredField("audio");
		audio.setAccessible(true);
		audio.set(host.activity, host.speaker.proxy);
		Gdx.audio = host.speaker.proxy;
		return host;
	}

	/**
	 * Launches and creates an 800x480 surface, which runs MusicGame.create and resize.
	 */
	public static GameHost start() throws Exception {
		return launch().surface(800, 480);
	}

	public GameHost surface(int width, int height) {
		graphics.setGL20(renderer.gl20);
		graphics.onSurfaceCreated(renderer.gl10, null);
		graphics.onSurfaceChanged(renderer.gl10, width, height);
		return this;
	}

	public MusicGame game() {
		return (MusicGame) activity.getApplicationListener();
	}

	public Object screen() {
		return field(game(), "currentScreen");
	}

	public void frame() {
		try {
			Thread.sleep(10);
		} catch (InterruptedException e) {
			throw new RuntimeException(e);
		}
		graphics.onDrawFrame(renderer.gl10);
		shadowOf(Looper.getMainLooper()).idle();
	}

	public void frames(int count) {
		for (int i = 0; i < count; i++)
			frame();
	}

	public void run(float seconds) {
		long end = System.nanoTime() + (long) (seconds * 1e9);
		while (System.nanoTime() < end)
			frame();
	}

	public GameHost untilLoaded() {
		// The first frame switches to the first screen.
		for (int i = 0; i < 1000; i++) {
			frame();
			if (!"Loading".equals(String.valueOf(field(screen(), "phase"))))
				break;
		}
		return this;
	}

	public void tap(float x, float y) {
		long now = SystemClock.uptimeMillis();
		touch(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
		touch(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
		frame();
	}

	/**
	 * One pointer down at the first point, moved there in steps, and up.
	 */
	public void drag(float x0, float y0, float x1, float y1, int steps) {
		long now = SystemClock.uptimeMillis();
		touch(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x0, y0, 0));
		frame();
		for (int i = 1; i <= steps; i++) {
			touch(MotionEvent.obtain(now, now + i, MotionEvent.ACTION_MOVE, x0 + (x1 - x0) * i / steps, y0 + (y1 - y0) * i / steps, 0));
			frame();
		}
		touch(MotionEvent.obtain(now, now + steps + 1, MotionEvent.ACTION_UP, x1, y1, 0));
		frame();
	}

	/**
	 * Two pointers down around (x, y), moved apart (or together) from one distance to another.
	 */
	public void pinch(float x, float y, float from, float to, int steps) {
		long now = SystemClock.uptimeMillis();
		touch(pointers(now, MotionEvent.ACTION_DOWN, 1, x, y, from));
		touch(pointers(now, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 2, x, y, from));
		frame();
		for (int i = 1; i <= steps; i++) {
			touch(pointers(now, MotionEvent.ACTION_MOVE, 2, x, y, from + (to - from) * i / steps));
			frame();
		}
		touch(pointers(now, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 2, x, y, to));
		touch(pointers(now, MotionEvent.ACTION_UP, 1, x, y, to));
		frame();
	}

	private MotionEvent pointers(long downTime, int action, int count, float x, float y, float distance) {
		PointerProperties[] properties = new PointerProperties[count];
		PointerCoords[] coords = new PointerCoords[count];
		for (int i = 0; i < count; i++) {
			properties[i] = new PointerProperties();
			properties[i].id = i;
			coords[i] = new PointerCoords();
			coords[i].x = x + (i == 0 ? -distance : distance) / 2;
			coords[i].y = y;
		}
		return MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, count, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
	}

	private void touch(MotionEvent event) {
		graphics.getView().dispatchTouchEvent(event);
		event.recycle();
	}

	/**
	 * Reads a field of the game's own classes that no getter shows.
	 */
	public static Object field(Object owner, String name) {
		for (Class<?> type = owner.getClass(); type != null; type = type.getSuperclass()) {
			try {
				Field field = type.getDeclaredField(name);
				field.setAccessible(true);
				return field.get(owner);
			} catch (NoSuchFieldException e) {
				// Declared further up.
			} catch (IllegalAccessException e) {
				throw new RuntimeException(e);
			}
		}
		throw new IllegalArgumentException(name);
	}

	/**
	 * The start: the game as a player starts it, for a few seconds of frames.
	 */
	@Test
	public void play() throws Exception {
		GameHost host = start().untilLoaded();
		host.run(3);
		System.out.println("GameHost - " + host.graphics.getFrameId() + " frames, screen " + host.screen().getClass().getSimpleName());
	}
}

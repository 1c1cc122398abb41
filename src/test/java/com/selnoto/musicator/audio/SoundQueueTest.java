/*
 * Checks recording and replay with fake sounds: each of the nine pong sounds is a proxy that logs
 * its name and first argument for any call made on it and returns 0 as the id.
 */
package com.selnoto.musicator.audio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.utils.Array;

import org.junit.Test;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class SoundQueueTest {
	private final List<String> played = new ArrayList<String>();

	private SoundQueue queue() {
		Array pong = new Array();
		for (int i = 0; i < 9; i++) {
			final String name = "pong" + i;
			pong.add(Proxy.newProxyInstance(Sound.class.getClassLoader(), new Class[] { Sound.class }, new InvocationHandler() {
				@Override
				public Object invoke(Object proxy, Method method, Object[] args) {
					played.add(name + " " + args[0]);
					return 0L;
				}
			}));
		}
		Map sounds = new TreeMap();
		sounds.put("pong", pong);
		return new SoundQueue(sounds);
	}

	@Test
	public void replaysInOrderWithTheRecordedSpacingAgainAndAgain() {
		SoundQueue queue = queue();
		// The 5 s before reset are not part of the recording, so the replay puts the notes at 0.2
		// s and 0.5 s, their times since reset.
		queue.update(5);
		queue.reset();
		queue.update(0.2f);
		queue.schedule("pong", 3);
		queue.update(0.3f);
		queue.schedule("pong", 5);
		queue.stopRecording();
		queue.start();
		queue.update(0.1f);
		// Scheduling only records, so nothing has sounded yet, and 0.1 s into the replay is still
		// before the first note at 0.2 s.
		assertTrue(played.isEmpty());
		queue.update(0.15f);
		assertEquals(Arrays.asList("pong3 0.5"), played);
		queue.update(0.2f);
		// At 0.45 s the note at 0.5 s is still to come; once it plays at 0.55 s the replay ends by
		// itself, and start plays both notes again.
		assertTrue(queue.isPlaying());
		queue.update(0.1f);
		assertEquals(Arrays.asList("pong3 0.5", "pong5 0.5"), played);
		assertFalse(queue.isPlaying());
		queue.start();
		queue.update(0.6f);
		assertEquals(4, played.size());
	}

	@Test
	public void aNewRecordingDropsTheOld() {
		SoundQueue queue = queue();
		queue.reset();
		queue.schedule("pong", 1);
		queue.stopRecording();
		assertTrue(queue.hasScheduled());
		// A second reset drops the recorded note, so only pong2 is played.
		queue.reset();
		assertFalse(queue.hasScheduled());
		queue.schedule("pong", 2);
		queue.stopRecording();
		queue.start();
		queue.update(1);
		assertEquals(Arrays.asList("pong2 0.5"), played);
	}
}

/*
 * Records played notes with their time since recording began and replays them later at the same
 * spacing. schedule stamps each note with the running elapsed time, so the list stays in time
 * order. start copies that list into a pending list and restarts the clock. update then plays
 * every pending note whose time has come and stops once the list is empty.
 */
package com.selnoto.musicator.audio;

import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.utils.Array;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SoundQueue {
	private List<ScheduledSound> scheduled, pending;
	private boolean playing, recording;
	private float elapsed;
	private Map<String, Array<Sound>> sounds;

	public SoundQueue(Map<String, Array<Sound>> theSounds) {
		sounds = theSounds;
		scheduled = new ArrayList<ScheduledSound>();
		playing = false;
		recording = false;
	}

	public void reset() {
		playing = false;
		recording = true;
		scheduled.clear();
		elapsed = 0;
	}

	public void update(float deltaTime) {
		elapsed += deltaTime;

		// Play the sounds
		while (playing && pending.size() > 0) {
			ScheduledSound sound = pending.get(0);
			if (elapsed >= sound.time) {
				sounds.get(sound.soundName).get(sound.index).play(0.5f);
				pending.remove(0);
			} else {
				break;
			}
		}

		// Stop playing when complete
		if (playing && pending.size() == 0)
			stop();
	}

	public void schedule(String soundName, int index) {
		ScheduledSound sound = new ScheduledSound(this, soundName, elapsed, index);
		scheduled.add(sound);
	}

	public void stopRecording() {
		recording = false;
	}

	public void start() {
		pending = new ArrayList<ScheduledSound>();
		pending.addAll(scheduled);
		playing = true;
		recording = false;

		elapsed = 0;
	}

	public void stop() {
		playing = false;
		recording = false;
	}

	public boolean isRecording() {
		return recording;
	}

	public boolean isPlaying() {
		return playing;
	}

	public boolean hasScheduled() {
		return scheduled.size() > 0;
	}
}

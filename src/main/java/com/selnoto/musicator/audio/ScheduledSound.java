package com.selnoto.musicator.audio;

/** Represents a sound scheduled to be played. */
class ScheduledSound {
	final SoundQueue queue;
	String soundName;
	float time;
	int index;

	ScheduledSound(SoundQueue aQueue, String aSoundName, float aTime, int aIndex) {
		queue = aQueue;
		soundName = aSoundName;
		time = aTime;
		index = aIndex;
	}
}

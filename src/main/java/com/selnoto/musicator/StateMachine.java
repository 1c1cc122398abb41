package com.selnoto.musicator;

/**
 * Shared state machine; MusicGame only takes the single instance.
 */
public class StateMachine {
	private static StateMachine instance = null;

	/**
	 * The first call creates the instance and every later call returns that same object.
	 */
	public static StateMachine getInstance() {
		if (instance == null)
			instance = new StateMachine();
		return instance;
	}
}

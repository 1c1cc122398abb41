package com.selnoto.musicator.screens;

import com.badlogic.gdx.InputAdapter;
import com.selnoto.musicator.MusicGame;

/**
 * A screen of the game: MusicGame prepares and shows it when switched to, updates and renders it
 * every frame, and hides and then disposes it when replaced.
 */
public abstract class Screen extends InputAdapter {
	protected MusicGame game;

	public Screen(MusicGame aGame) {
		game = aGame;
	}

	public MusicGame getGame() {
		return game;
	}

	/**
	 * Queues the screen's assets; they load over the following updates.
	 */
	public void prepare() {
		load();
	}

	public void show() {
	}

	public void hide() {
	}

	/**
	 * Freeing goes through unload, just as queuing goes through load in prepare. An override of
	 * prepare or dispose that skips super leaves that step out.
	 */
	public void dispose() {
		unload();
	}

	public void load() {
	}

	public void unload() {
	}

	/**
	 * Called once the queued assets are loaded.
	 */
	public void assignResources() {
	}

	public void resume() {
	}

	public abstract void update(double deltaTime);

	public abstract void render();
}

package com.selnoto.musicator;

import com.selnoto.musicator.actors.MovingSprite;
import com.selnoto.musicator.screens.GameState;

import java.util.ArrayList;
import java.util.List;

public class Board {
	private List<MovingSprite> tiles;
	private GameState screen;
	/**
	 * timer and delay are static, so every Board shares them and each new Board resets them.
	 */
	private static float timer;
	private static float delay;

	public Board(GameState screen) {
		tiles = new ArrayList<MovingSprite>();
		timer = 0;
		delay = 0.3f;
		this.screen = screen;
	}

	public static float getDelay() {
		return delay;
	}

	public List<MovingSprite> getTiles() {
		return tiles;
	}

	public void update(double dt, boolean pausing) {
		// The countdown carries over: adding delay instead of resetting to it keeps the remainder,
		// so steps stay evenly spaced. While pausing, timer keeps falling.
		timer -= dt;
		if (timer <= 0 && !pausing) {
			timer += delay;
			// Checks every unordered pair once; when two touch, both start moving, and a newly
			// started second tile that shares the first's direction turns two steps by next().
			for (int i = 0; i < tiles.size() - 1; i++) {
				MovingSprite t1 = tiles.get(i);
				for (int j = i + 1; j < tiles.size(); j++) {
					MovingSprite t2 = tiles.get(j);
					if (t2.touches(t1.getTile())) {
						if (!t1.isMoving()) {
							t1.startMoving();
						}
						if (!t2.isMoving()) {
							t2.startMoving();
							if (t2.getDirection() == t1.getDirection()) {
								t2.setDirection(t2.getDirection().next().next());
							}
						}
					}
				}
			}
			for (MovingSprite t : tiles) {
				t.move(screen);
			}
		}
		// Per-frame updates run every frame, even between steps and while pausing.
		for (MovingSprite t : tiles) {
			t.update(dt);
		}
	}

	public boolean isInside(int x, int y) {
		// The board interior spans pixels 15 to 465 exclusive on both axes: 9 cells of 50 px after
		// a 15 px margin.
		return x > 15 && x < 465 && y > 15 && y < 465;
	}

	public MusicGame getGame() {
		return screen.getGame();
	}

	public boolean isComplete() {
		for (MovingSprite t : tiles) {
			if (!t.isArrived()) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Lowers delay, making steps more frequent, down to about 0.1 s.
	 */
	public void speedUp() {
		if (delay > 0.1f)
			delay -= 0.01f;
		
	}

	public void slowDown() {
		if (delay < 0.6f)
			delay += 0.01f;		
	}
}

/*
 * Moving sprite that differs from MovingSprite only by loading the gold tone texture.
 */
package com.selnoto.musicator.actors;

import com.selnoto.musicator.GridPosition;
import com.selnoto.musicator.MusicGame;

public class GoldTone extends MovingSprite {
	public GoldTone(MusicGame aGame, GridPosition aTile) {
		super(aGame, aTile, "data/tone_gold.png");
	}
}

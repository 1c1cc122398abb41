/*
 * Screen phases; Pausing lasts until the board reports complete, then it becomes Paused.
 */
package com.selnoto.musicator.screens;

public enum Phase {
	Loading, Paused, Running, Pausing
}

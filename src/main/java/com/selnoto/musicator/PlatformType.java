/*
 * Platforms the game tells apart; MainActivity passes Android to MusicGame.
 */
package com.selnoto.musicator;

public enum PlatformType{
	Desktop,
	Android,
	Web
}

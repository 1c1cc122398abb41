/*
 * Turns touch gestures into edits of the board's tiles and moves of the camera. A tap inside the
 * board, after unprojecting to world coordinates, cycles that cell: an empty cell gets a GoldTone,
 * an existing tile's direction advances, and a tile facing LEFT is removed. Pan and pinch-zoom
 * change only the camera, and touchDown records the zoom that each pinch scales from.
 */
package com.selnoto.musicator;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.input.GestureDetector.GestureListener;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.selnoto.musicator.actors.GoldTone;
import com.selnoto.musicator.actors.MovingSprite;
import com.selnoto.musicator.actors.TileKind;

public class BoardInputListener implements GestureListener {
	private Board board;
	private OrthographicCamera camera;

	boolean panned = false;
	/**
	 * Camera zoom at construction and the upper limit for zoom; when zoom is back at this value, a
	 * pan recenters the camera instead of moving it.
	 */
	float baseZoom = 1;
	float pinchZoom = 1;
	float minZoom = 0.5f;

	public BoardInputListener(OrthographicCamera camera, Board board) {
		this.board = board;
		this.camera = camera;
		baseZoom = camera.zoom;
	}

	@Override
	public boolean touchDown(float x, float y, int pointer, int button) {
		panned = false;
		// Taken here so each pinch scales from the zoom it began at instead of compounding across
		// events.
		pinchZoom = camera.zoom;
		return false;
	}

	@Override
	public boolean tap(float x, float y, int count, int button) {
		if(button == Input.Buttons.LEFT){
			Vector3 touchPos = new Vector3(x, y, 0);
			camera.unproject(touchPos);
			// isInside admits only 16..464 on each axis, so the cell computed in toggleTile is 0
			// to 8: (464-15)/50 = 8.
			if (board.isInside((int) touchPos.x, (int) touchPos.y)) {
				toggleTile((int) touchPos.x, (int) touchPos.y);
			}
		}
		return false;
	}

	/**
	 * At most one tile changes per call: the first tile found at the cell is rotated or removed
	 * and the method returns, and a new tile is added only when none matched.
	 */
	private void toggleTile(int x, int y) {
		// Inverse of GridPosition.getLeft/getTop: pixel 120 → (120-15)/50 = col 2.
		int col = (x - 15) / 50;
		int row = (y - 15) / 50;
		GridPosition tilePos = new GridPosition(col, row);
		for (MovingSprite t : board.getTiles()) {
			if (t.getTile().sameAs(tilePos)) {
				if (t.getDirection() == TileKind.LEFT) {
					// The return right after this removal ends the for-each loop before its
					// iterator advances again, which an ArrayList needs after a structural change.
					board.getTiles().remove(t);
				} else {
					t.setDirection(t.getDirection().next());
					t.updateRotation();
				}
				return;
			}
		}
		board.getTiles().add(new GoldTone(board.getGame(), tilePos));
	}

	@Override
	public boolean longPress(float x, float y) {
		return false;
	}

	@Override
	public boolean fling(float velocityX, float velocityY, int button) {
		return false;
	}

	@Override
	public boolean pan(float x, float y, float deltaX, float deltaY) {
		float camX = camera.position.x;
		float camY = camera.position.y;

		if (camera.zoom == baseZoom && (camX != 0 || camY != 0)) {
			camera.position.set(400, 240, 0);
		} else {
			// Each axis is checked alone: a step that would take the camera centre outside
			// 200..600 in x or 120..360 in y is dropped on that axis only. Deltas are scaled by
			// zoom, e.g. at zoom 0.5 a 20 px drag moves the camera 10 units.
			if (camX - deltaX * camera.zoom < 200
					|| camX - deltaX * camera.zoom > 600) {
				deltaX = 0;
			}
			if (camY - deltaY * camera.zoom < 120
					|| camY - deltaY * camera.zoom > 360) {
				deltaY = 0;
			}
			if ((deltaX !=0 || deltaY != 0)) {
				camera.position.add(-deltaX * camera.zoom, -deltaY
						* camera.zoom, 0);
			}
		}
		return false;
	}

	@Override
	public boolean zoom(float initialDistance, float distance) {
		// Zoom is recomputed on every event from the value when the pinch began, as both distances
		// count from then; the result is clamped between minZoom and baseZoom, so it never zooms
		// out past the start.
		float ratio = initialDistance / distance;
		float newZoom;
		if (pinchZoom * ratio < minZoom) {
			newZoom = minZoom;
		} else {
			newZoom = pinchZoom * ratio;
		}

		if (newZoom > baseZoom) {
			newZoom = baseZoom;
		}
		camera.zoom = newZoom;
		return false;
	}

	@Override
	public boolean pinch(Vector2 initialPointer1, Vector2 initialPointer2,
			Vector2 pointer1, Vector2 pointer2) {
		return false;
	}

	@Override
	public boolean panStop(float x, float y, int pointer, int button) {
		return false;
	}

	@Override
	public void pinchStop() {
	}
}

/*
 * Checks the hit areas of buttons and of the selection list against regions of a fixed size made
 * without a texture.
 */
package com.selnoto.musicator.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

import org.junit.Test;

public class HitTest {
	private static TextureRegion region(final int width, final int height) {
		return new TextureRegion() {
			@Override
			public int getRegionWidth() {
				return width;
			}

			@Override
			public int getRegionHeight() {
				return height;
			}
		};
	}

	@Test
	public void buttonHitsInsideOnlyOnceItHasABackground() {
		// With no background region, nothing hits the button; once it is 140x60 at (480, 15), x
		// 480 and y 75 miss while (619, 74) hits, so the left and bottom edges fall outside.
		Button button = new Button(null, 480, 15, "Play");
		assertFalse(button.pressIfHit(550, 45));
		button.setup(null, region(140, 60), null, null);
		assertFalse(button.pressIfHit(480, 45));
		assertFalse(button.pressIfHit(550, 75));
		assertFalse(button.isPressed());
		assertTrue(button.pressIfHit(619, 74));
		assertTrue(button.isPressed());
		button.release();
		assertFalse(button.isPressed());
	}

	@Test
	public void toggleButtonFlipsOnEachHit() {
		ToggleButton button = new ToggleButton(null, 480, 85, "Record");
		button.setup(null, null, region(140, 60), null, null);
		// 620 is past the 140 px width that starts at 480; each hit flips the toggle, and the
		// pressed state with it.
		assertFalse(button.pressIfHit(620, 100));
		assertTrue(button.pressIfHit(500, 100));
		assertTrue(button.isToggled());
		assertTrue(button.isPressed());
		button.pressIfHit(500, 100);
		assertFalse(button.isToggled());
		assertFalse(button.isPressed());
	}

	@Test
	public void listRowComesFromY() {
		// Rows are 60 px high from y 225, so 355 gives (355 - 225) / 60 = row 2 and 284 is still
		// row 0; 405 would be row 3 of three and misses, and x 770, the right edge of the 290 px
		// width, misses too and keeps row 0.
		SelectionList list = new SelectionList(null, 480, 225, new String[] { "a", "b", "c" }, 290);
		assertFalse(list.selectIfHit(500, 250));
		list.setup(region(290, 60), null, null);
		assertTrue(list.selectIfHit(500, 355));
		assertEquals(2, list.getSelected());
		assertTrue(list.selectIfHit(500, 284));
		assertEquals(0, list.getSelected());
		assertFalse(list.selectIfHit(500, 405));
		assertFalse(list.selectIfHit(770, 250));
		assertEquals(0, list.getSelected());
	}
}

/*
 * Checks the defaults of LayoutStyle and how merge, copyFrom and pad change its fields; the test
 * is in com.ui.layout so it can reach the package-private fields and default values.
 */
package com.ui.layout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Test;

public class LayoutStyleTest {
	private final LayoutContainer parent = new LayoutContainer() {
	};

	@Test
	public void defaultsFillAllButWrapAndExpand() {
		// Every field checked here gets one of the shared LayoutValue constants, the same objects
		// and not copies, or a fixed number, while wrap and expand stay null and visibility starts
		// off.
		LayoutStyle style = LayoutStyle.defaults(parent);
		assertSame(LayoutValue.DEFAULT_HORIZONTAL_ALIGN, style.horizontalAlign);
		assertSame(LayoutValue.DEFAULT_VERTICAL_EXPAND, style.verticalExpand);
		assertSame(LayoutValue.DEFAULT_SIZE, style.padTop);
		assertSame(LayoutValue.DEFAULT_SIZE, style.maxHeight);
		assertEquals(0f, style.scaleX, 0);
		assertEquals(Integer.valueOf(1), style.colspan);
		assertEquals(Integer.valueOf(0), style.fillY);
		assertFalse(style.isVisible());
		assertEquals(Integer.valueOf(1), style.zIndex);
		assertNull(style.wrap);
		assertNull(style.expand);
	}

	@Test
	public void mergeOverlaysOnlySetFields() {
		LayoutStyle style = LayoutStyle.defaults(parent);
		// merge copies only the fields set in the other style, so its null colspan and pads leave
		// the defaults, and merging null changes nothing.
		LayoutStyle other = new LayoutStyle(parent).fill();
		other.wrap = true;
		style.merge(other);
		style.merge(null);
		assertEquals(Integer.valueOf(1), style.fillX);
		assertEquals(Boolean.TRUE, style.wrap);
		assertEquals(Integer.valueOf(1), style.colspan);
		assertSame(LayoutValue.DEFAULT_SIZE, style.padLeft);
	}

	@Test
	public void copyFromCopiesNullsButNotSpacesOrIndex() {
		LayoutStyle style = LayoutStyle.defaults(parent);
		style.setSpaceLeft(4);
		style.index = 3;
		style.userObject = "cell";
		// copyFrom takes every field as it is, nulls included, so padTop and colspan come back
		// null, but it leaves the spaces, the index and the user object as they were.
		LayoutStyle other = new LayoutStyle(parent).unitScale();
		other.setSpaceLeft(9);
		style.copyFrom(other);
		assertNull(style.padTop);
		assertNull(style.colspan);
		assertEquals(1f, style.scaleY, 0);
		assertEquals(4f, style.getSpaceLeft(), 0);
		assertEquals(3, style.index);
		assertEquals("cell", style.getUserObject());
	}

	@Test
	public void padSetsAllFourAndRejectsNegative() {
		// pad puts one value object on all four sides.
		LayoutStyle style = new LayoutStyle(parent).pad(5);
		assertEquals(5f, ((FixedLayoutValue) style.padTop).value, 0);
		assertSame(style.padTop, style.padRight);
		LayoutValue before = style.padBottom;
		try {
			// A negative pad throws before any side is set, so all four sides keep the earlier
			// value.
			style.pad(-1);
			fail();
		} catch (IllegalArgumentException expected) {
		}
		assertSame(before, style.padTop);
		assertSame(before, style.padLeft);
		assertSame(before, style.padBottom);
		assertSame(before, style.padRight);
	}

	@Test
	public void visibleOnlyWhenSetTrue() {
		LayoutStyle style = new LayoutStyle(parent);
		// A fresh style is not visible until visible is set to true.
		assertFalse(style.isVisible());
		style.visible = true;
		assertTrue(style.isVisible());
	}
}

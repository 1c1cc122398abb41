package com.ui.layout;

/**
 * A layout value that is always the one it was made with.
 */
public class FixedLayoutValue extends LayoutValue {
    /**
     * This is package-private so that LayoutStyleTest can read pad sizes.
     */
    final float value;

    public FixedLayoutValue(float value) {
        this.value = value;
    }
}

package com.ui.layout;

/**
 * A value of a layout setting; the defaults are the values a fresh style starts from.
 */
public abstract class LayoutValue {
    /**
     * Each default is its own all-zero instance. Styles and tests tell them apart by identity
     * (assertSame), not by value.
     */
    static final LayoutValue DEFAULT_HORIZONTAL_ALIGN = new FixedLayoutValue(0);
    static final LayoutValue DEFAULT_VERTICAL_ALIGN = new FixedLayoutValue(0);
    static final LayoutValue DEFAULT_HORIZONTAL_FILL = new FixedLayoutValue(0);
    static final LayoutValue DEFAULT_VERTICAL_FILL = new FixedLayoutValue(0);
    static final LayoutValue DEFAULT_HORIZONTAL_EXPAND = new FixedLayoutValue(0);
    static final LayoutValue DEFAULT_VERTICAL_EXPAND = new FixedLayoutValue(0);
    static final LayoutValue DEFAULT_SIZE = new FixedLayoutValue(0);
}

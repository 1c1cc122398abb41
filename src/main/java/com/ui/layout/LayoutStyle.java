/*
 * Holds one cell's layout settings for a layout container. Most settings are object-typed so null
 * can mean unset: defaults fills in base values, merge overlays only the non-null settings of
 * another style, and copyFrom copies the same 23 settings including nulls. Fluent methods set
 * groups of settings and return the style for chaining, while the four spacing values are plain
 * floats with getters and setters outside both copy paths.
 */
package com.ui.layout;

public class LayoutStyle {

    /**
     * Spacing is primitive and untouched by copyFrom and merge, so each style keeps its own;
     * spaceLeft and spaceTop below work the same way.
     */
    float spaceRight;
    float spaceBottom;
    boolean wrapped;
    int row;
    int column;
    float prefWidth;
    float prefHeight;
    float fillWeightX;
    float fillWeightY;
    LayoutValue horizontalAlign;
    LayoutValue verticalAlign;
    LayoutValue horizontalFill;
    LayoutValue verticalFill;
    LayoutValue horizontalExpand;
    LayoutValue verticalExpand;
    LayoutValue padTop;
    LayoutValue padLeft;
    LayoutValue padBottom;
    LayoutValue padRight;
    LayoutValue minWidth;
    LayoutValue minHeight;
    LayoutValue maxWidth;
    LayoutValue maxHeight;
    /**
     * Boxed so a style can leave them null; merge then keeps the target's value.
     */
    Float scaleX;
    Float scaleY;
    Integer colspan;
    Integer fillX;
    Integer fillY;
    Boolean visible;
    Integer zIndex;
    Boolean wrap;
    Boolean expand;

    float spaceLeft;
    float spaceTop;

    int index = -1;

    /**
     * Fixed at construction; every style belongs to exactly one container.
     */
    private final LayoutContainer parent;

    LayoutStyle(LayoutContainer parent) {
        this.parent = parent;
    }

    /**
     * Fills every LayoutValue setting and most boxed ones, but leaves wrap and expand null, so
     * they stay unset until a style merged on top supplies them.
     */
    static LayoutStyle defaults(LayoutContainer parent) {
        LayoutStyle ls = new LayoutStyle(parent);
        ls.horizontalAlign = LayoutValue.DEFAULT_HORIZONTAL_ALIGN;
        ls.verticalAlign = LayoutValue.DEFAULT_VERTICAL_ALIGN;
        ls.horizontalFill = LayoutValue.DEFAULT_HORIZONTAL_FILL;
        ls.verticalFill = LayoutValue.DEFAULT_VERTICAL_FILL;
        ls.horizontalExpand = LayoutValue.DEFAULT_HORIZONTAL_EXPAND;
        ls.verticalExpand = LayoutValue.DEFAULT_VERTICAL_EXPAND;
        ls.padTop = LayoutValue.DEFAULT_SIZE;
        ls.padLeft = LayoutValue.DEFAULT_SIZE;
        ls.padBottom = LayoutValue.DEFAULT_SIZE;
        ls.padRight = LayoutValue.DEFAULT_SIZE;
        ls.minWidth = LayoutValue.DEFAULT_SIZE;
        ls.minHeight = LayoutValue.DEFAULT_SIZE;
        ls.maxWidth = LayoutValue.DEFAULT_SIZE;
        ls.maxHeight = LayoutValue.DEFAULT_SIZE;
        // Scale starts at 0 until unitScale sets both factors to 1.
        ls.scaleX = 0f;
        ls.scaleY = 0f;
        ls.colspan = 1;
        ls.fillX = 0;
        ls.fillY = 0;
        ls.visible = false;
        ls.zIndex = 1;

        return ls;
    }

    /**
     * Sets all four paddings to the specified value.
     *
     * @param value the padding value.
     * @return LayoutStyle, for chaining.
     */
    public LayoutStyle pad(float value) {
        // Zero is allowed; only negative padding throws.
        if (value < 0f) {
            throw new IllegalArgumentException("space cannot be < 0.");
        }
        // One FixedLayoutValue instance is shared by all four sides.
        FixedLayoutValue padding = new FixedLayoutValue(value);
        padTop = padding;
        padLeft = padding;
        padBottom = padding;
        padRight = padding;
        return this;
    }

    public Object getUserObject() {
        return this.userObject;
    }

    /**
     * Package-private, so only code in this package can set it.
     */
    Object userObject;

    /**
     * Unlike merge, copies nulls too, so copying from a sparse style clears settings here.
     * Spacing, row, column, preferred sizes, fill weights, wrapped, index and userObject are left
     * as they were.
     */
    void copyFrom(LayoutStyle other) {
        horizontalAlign = other.horizontalAlign;
        verticalAlign = other.verticalAlign;
        horizontalFill = other.horizontalFill;
        verticalFill = other.verticalFill;
        horizontalExpand = other.horizontalExpand;
        verticalExpand = other.verticalExpand;
        padTop = other.padTop;
        padLeft = other.padLeft;
        padBottom = other.padBottom;
        padRight = other.padRight;
        minWidth = other.minWidth;
        minHeight = other.minHeight;
        maxWidth = other.maxWidth;
        maxHeight = other.maxHeight;
        scaleX = other.scaleX;
        scaleY = other.scaleY;
        colspan = other.colspan;
        fillX = other.fillX;
        fillY = other.fillY;
        visible = other.visible;
        zIndex = other.zIndex;
        wrap = other.wrap;
        expand = other.expand;
    }

    /**
     * Sets both scale factors to 1.
     *
     * @return LayoutStyle, for chaining.
     */
    public LayoutStyle unitScale() {
        // Overrides the 0 scale that defaults assigns.
        scaleX = 1f;
        scaleY = 1f;
        return this;
    }

    /**
     * @param spaceLeft the spaceLeft to set
     */
    public void setSpaceLeft(float spaceLeft) {
        this.spaceLeft = spaceLeft;
    }

    /**
     * A null style is ignored. Each setting is overwritten only if the other sets it: with padTop
     * 2 here and the other's padTop 5 and padLeft null, padTop becomes 5 and padLeft stays.
     */
    void merge(LayoutStyle other) {
        if (other == null) return;

        if (other.horizontalAlign != null) this.horizontalAlign = other.horizontalAlign;
        if (other.verticalAlign != null) this.verticalAlign = other.verticalAlign;
        if (other.horizontalFill != null) this.horizontalFill = other.horizontalFill;
        if (other.verticalFill != null) this.verticalFill = other.verticalFill;
        if (other.horizontalExpand != null) this.horizontalExpand = other.horizontalExpand;
        if (other.verticalExpand != null) this.verticalExpand = other.verticalExpand;
        if (other.padTop != null) this.padTop = other.padTop;
        if (other.padLeft != null) this.padLeft = other.padLeft;
        if (other.padBottom != null) this.padBottom = other.padBottom;
        if (other.padRight != null) this.padRight = other.padRight;
        if (other.minWidth != null) this.minWidth = other.minWidth;
        if (other.minHeight != null) this.minHeight = other.minHeight;
        if (other.maxWidth != null) this.maxWidth = other.maxWidth;
        if (other.maxHeight != null) this.maxHeight = other.maxHeight;
        if (other.scaleX != null) this.scaleX = other.scaleX;
        if (other.scaleY != null) this.scaleY = other.scaleY;
        if (other.colspan != null) this.colspan = other.colspan;
        if (other.fillX != null) this.fillX = other.fillX;
        if (other.fillY != null) this.fillY = other.fillY;
        if (other.visible != null) this.visible = other.visible;
        if (other.zIndex != null) this.zIndex = other.zIndex;
        if (other.wrap != null) this.wrap = other.wrap;
        if (other.expand != null) this.expand = other.expand;

    }

    /**
     * Sets fillX and fillY to 1.
     *
     * @return LayoutStyle, for chaining.
     */
    public LayoutStyle fill() {
        // Sets 1 where defaults sets 0.
        this.fillX = 1;
        this.fillY = 1;
        return this;
    }

    /**
     * @param spaceTop the spaceTop to set
     */
    public void setSpaceTop(float spaceTop) {
        this.spaceTop = spaceTop;
    }

    /**
     * @param spaceRight the spaceRight to set
     */
    public void setSpaceRight(float spaceRight) {
        this.spaceRight = spaceRight;
    }

    /**
     * @param spaceBottom the spaceBottom to set
     */
    public void setSpaceBottom(float spaceBottom) {
        this.spaceBottom = spaceBottom;
    }

    public boolean isVisible() {
        // An unset visibility reads as hidden, the same as the false that defaults assigns.
        if (visible == null) {
            return false;
        } else {
            return this.visible;
        }
    }

    /**
     * @return the spaceLeft
     */
    public float getSpaceLeft() {
        return spaceLeft;
    }

    /**
     * @return the spaceTop
     */
    public float getSpaceTop() {
        return spaceTop;
    }

    /**
     * @return the spaceRight
     */
    public float getSpaceRight() {
        return spaceRight;
    }

    /**
     * @return the spaceBottom
     */
    public float getSpaceBottom() {
        return spaceBottom;
    }
}

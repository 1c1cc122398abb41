package com.ui.layout;

/**
 * Anything that lays out cells; each LayoutStyle belongs to one.
 */
public interface LayoutContainer {
}

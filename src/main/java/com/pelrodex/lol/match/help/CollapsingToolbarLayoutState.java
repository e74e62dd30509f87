package com.pelrodex.lol.match.help;

/**
 * Three states for a collapsing toolbar layout: collapsed, in between and expanded.
 */
public enum CollapsingToolbarLayoutState {
    /**
     * Collapsed for CollapsingToolbarLayoutState.
     */
    COLLAPSED,
    /**
     * Internediate for CollapsingToolbarLayoutState.
     */
    INTERNEDIATE,
    /**
     * Expanded for CollapsingToolbarLayoutState.
     */
    EXPANDED
}

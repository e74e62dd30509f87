package com.pelrodex.view.marqueeview;

/**
 * Supplies the text shown for a marquee message.
 */
public interface TextProvider {
    CharSequence getText();
}

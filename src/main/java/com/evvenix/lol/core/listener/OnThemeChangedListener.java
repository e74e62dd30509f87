/*
 * Callback pair for switching between night and day themes.
 */
package com.evvenix.lol.core.listener;

public interface OnThemeChangedListener {

   void onNightTheme();
   void onDayTheme();
}

package com.evvenix.lol.listener;

/** Told which of the day or night look a screen part is to show. */
public interface ThemeListener {

    void onDayMode();

    void onNightMode();
}

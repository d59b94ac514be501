/*
 * Three ways of switching a Window's status bar icons, one per ROM family; isDark true asks for
 * dark icons and false for light ones.
 */
package com.welveria.statusbar.api;

import android.view.Window;

/**
 * One way per ROM of switching the status bar icons between dark and light.
 */
public interface StatusBarStrategy {

    void applyDefault(Window window, boolean isDark);

    void applyFlyme(Window window, boolean isDark);

    void applyMiui(Window window, boolean isDark);
}

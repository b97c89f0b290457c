// Stand-in for app-theme-engine, which is not served.
package com.afollestad.appthemeengine.customizers;

/** An activity that picks its own theme; BaseActivity applies it before the layout is set. */
public interface ATEActivityThemeCustomizer {
    int getActivityTheme();
}

package com.pribetia.booknovel.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The reading settings panel: shown and closed like the menu.
 */
public class SettingView extends MenuView {
    public SettingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

// Stand-in for the page reader library, which no registry serves: the colours the page is drawn in.
package com.glong.reader.config;

import android.graphics.Color;

public class ColorsConfig {
    private int textColor = Color.BLACK;

    public int getTextColor() {
        return textColor;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }
}

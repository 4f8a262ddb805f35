// Stand-in for the page reader library, which no registry serves: the page-turn effect with a cover (the
// page simply changes, see Effect).
package com.glong.reader.widget;

import android.content.Context;

public class EffectOfCover extends Effect {
    public EffectOfCover(Context context) {
        super(context);
    }
}

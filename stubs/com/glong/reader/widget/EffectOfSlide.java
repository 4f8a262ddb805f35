// Stand-in for the page reader library, which no registry serves: the page-turn effect with a slide (the
// page simply changes, see Effect).
package com.glong.reader.widget;

import android.content.Context;

public class EffectOfSlide extends Effect {
    public EffectOfSlide(Context context) {
        super(context);
    }
}

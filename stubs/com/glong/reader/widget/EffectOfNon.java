// Stand-in for the page reader library, which no registry serves: the page-turn effect with no animation (the
// page simply changes, see Effect).
package com.glong.reader.widget;

import android.content.Context;

public class EffectOfNon extends Effect {
    public EffectOfNon(Context context) {
        super(context);
    }
}

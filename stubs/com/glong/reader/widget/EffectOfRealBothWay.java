// Stand-in for the page reader library, which no registry serves: the page-turn effect with a page curl (the
// page simply changes, see Effect).
package com.glong.reader.widget;

import android.content.Context;

public class EffectOfRealBothWay extends Effect {
    public EffectOfRealBothWay(Context context) {
        super(context);
    }
}

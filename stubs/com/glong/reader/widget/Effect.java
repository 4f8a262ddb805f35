// Stand-in for the page reader library, which no registry serves: a page-turn animation. Animations are
// the library's renderer and are not rebuilt; with every effect the page simply changes.
package com.glong.reader.widget;

import android.content.Context;

public abstract class Effect {
    protected Effect(Context context) {
    }
}

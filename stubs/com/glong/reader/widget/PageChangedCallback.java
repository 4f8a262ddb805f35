// Stand-in for the page reader library, which no registry serves: asked by the view when the reader taps
// or swipes for another page.
package com.glong.reader.widget;

import com.glong.reader.TurnStatus;

public interface PageChangedCallback {
    TurnStatus toPrevPage();

    TurnStatus toNextPage();
}

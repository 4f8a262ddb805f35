/*
 * While a finger is on the chapter panel, this keeps the parent from taking over the gesture and
 * shows chapterShowNum; when the finger lifts, it gives interception back and hides
 * chapterShowNum.
 */
package com.pribetia.booknovel;

import android.view.MotionEvent;
import android.view.View;

class ChapterPanelTouchListener implements View.OnTouchListener {
    final ReadActivity readActivity;

    ChapterPanelTouchListener(final ReadActivity readActivity) {
        this.readActivity = readActivity;
    }

    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            v.getParent().requestDisallowInterceptTouchEvent(true);
            this.readActivity.chapterShowNum.setVisibility(View.VISIBLE);
        }
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            v.getParent().requestDisallowInterceptTouchEvent(true);
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            v.getParent().requestDisallowInterceptTouchEvent(false);
            this.readActivity.chapterShowNum.setVisibility(View.GONE);
        }
        // Returning false leaves the event unconsumed, so the view's own touch handling still
        // runs.
        return false;
    }
}

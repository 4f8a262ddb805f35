/*
 * Drives chapter jumps from a seek bar whose progress is an index into the reading screen's
 * chapterList. Dragging updates the shown chapter name and number, and releasing calls
 * mReaderManager.toSpecifiedChapter for that index and then redraws both pages.
 */
package com.pribetia.booknovel;

import android.view.View;
import android.widget.SeekBar;

import com.pribetia.booknovel.view.SimpleOnSeekBarChangeListener;
import com.glong.reader.TurnStatus;

class ChapterSeekBarListener extends SimpleOnSeekBarChangeListener {
    final ReadActivity readActivity;

    ChapterSeekBarListener(final ReadActivity readActivity) {
        this.readActivity = readActivity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        super.onProgressChanged(seekBar, progress, fromUser);
        this.readActivity.chapterName.setText(this.readActivity.chapterList.get(progress).getName());
        // num is a zero-based string, so num "4" is shown as 5.
        this.readActivity.chapterShowCur.setText(Integer.parseInt(this.readActivity.chapterList.get(progress).getNum()) + 1 + "");
        // While firstComein is 1, last_num can only move forward: with last_num 10, sliding to num
        // 7 leaves it at 10 and sliding to num 12 sets 12. Otherwise every change is copied.
        if (this.readActivity.firstComein != 1 || Integer.parseInt(this.readActivity.chapterList.get(progress).getNum()) >= this.readActivity.last_num) {
            this.readActivity.last_num = Integer.parseInt(this.readActivity.chapterList.get(progress).getNum());
        }
    }

    public void onStopTrackingTouch(SeekBar seekBar) {
        this.readActivity.chapterShowNum.setVisibility(View.GONE);
        // allowNet is 0 during the jump and becomes 1 only if the load returns LOAD_SUCCESS; on
        // any other status it stays 0.
        this.readActivity.allowNet = 0;
        if (this.readActivity.mReaderManager.toSpecifiedChapter(seekBar.getProgress(), 0) == TurnStatus.LOAD_SUCCESS) {
            this.readActivity.allowNet = 1;
        }
        this.readActivity.mReaderView.invalidateBothPage();
    }

    public void onStartTrackingTouch(SeekBar seekBar) {
        super.onStartTrackingTouch(seekBar);
        this.readActivity.chapterShowNum.setVisibility(View.VISIBLE);
    }
}

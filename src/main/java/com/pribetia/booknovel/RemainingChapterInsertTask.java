/*
 * Stores only those chapters in the reading screen's chapterList that lie beyond the rows already
 * held in chapterDbItems. Each is built as a ChapterDbItem with an empty link and is_buy 0 and
 * handed to mGreenDaoManager. The stored rows for the book are then read again.
 */
package com.pribetia.booknovel;

import com.pribetia.booknovel.dbUser.ChapterDbItem;

class RemainingChapterInsertTask implements Runnable {
    final ReadActivity readActivity;

    RemainingChapterInsertTask(final ReadActivity readActivity) {
        this.readActivity = readActivity;
    }

    public void run() {
        // Starting at the stored-row count assumes the stored rows match the first list entries in
        // order. With 120 stored and 150 listed, indices 120 to 149 are inserted; with 150 or more
        // stored, nothing is inserted.
        for (int i = this.readActivity.chapterDbItems.size(); i < this.readActivity.chapterList.size(); i++) {
            ChapterDbItem chapterDbItem = new ChapterDbItem();
            chapterDbItem.setBookId(this.readActivity.bid);
            chapterDbItem.setChapterId(this.readActivity.chapterList.get(i).getId());
            chapterDbItem.setName(this.readActivity.chapterList.get(i).getName());
            chapterDbItem.setCoin(this.readActivity.chapterList.get(i).getCoin());
            chapterDbItem.setNum(this.readActivity.chapterList.get(i).getNum());
            chapterDbItem.setLink("");
            chapterDbItem.setIs_buy(0);
            this.readActivity.mGreenDaoManager.insertChildrenData(chapterDbItem);
        }
        // The screen's copy was read before these rows went in, so it is read again.
        this.readActivity.chapterDbItems = this.readActivity.mGreenDaoManager.queryChildrenDataAccordField(this.readActivity.bid);
    }
}

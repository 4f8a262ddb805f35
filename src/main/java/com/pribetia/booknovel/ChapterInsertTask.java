/*
 * Copies the reading screen's whole chapter list into the local store for the current book. One
 * ChapterDbItem per chapter, built from its id, name, coin and num, is handed to the screen's
 * mGreenDaoManager, and chapterDbItems is then replaced by a fresh query for the book.
 */
package com.pribetia.booknovel;

import com.pribetia.booknovel.dbUser.ChapterDbItem;

class ChapterInsertTask implements Runnable {
    final ReadActivity readActivity;

    ChapterInsertTask(final ReadActivity readActivity) {
        this.readActivity = readActivity;
    }

    public void run() {
        // Starts at index 0, so every chapter in the list is handed in, whatever rows are already
        // stored.
        for (int i = 0; i < this.readActivity.chapterList.size(); i++) {
            ChapterDbItem chapterDbItem = new ChapterDbItem();
            chapterDbItem.setBookId(this.readActivity.bid);
            chapterDbItem.setChapterId(this.readActivity.chapterList.get(i).getId());
            chapterDbItem.setName(this.readActivity.chapterList.get(i).getName());
            chapterDbItem.setCoin(this.readActivity.chapterList.get(i).getCoin());
            chapterDbItem.setNum(this.readActivity.chapterList.get(i).getNum());
            // Each new row starts with an empty link and is_buy 0.
            chapterDbItem.setLink("");
            chapterDbItem.setIs_buy(0);
            this.readActivity.mGreenDaoManager.insertChildrenData(chapterDbItem);
        }
        // The screen's copy was read before these rows went in, so it is read again.
        this.readActivity.chapterDbItems = this.readActivity.mGreenDaoManager.queryChildrenDataAccordField(this.readActivity.bid);
    }
}

/*
 * Holds one row of the BOO_KDB table, which greenDAO reads and writes through BooKDbDao; the DAO
 * maps each field to a column by its position.
 */
package com.pribetia.booknovel.dbUser;

/**
 * A book the reader has opened, with the position to resume at.
 */
public class BooKDb {
    /**
     * Null until the row is inserted. Because a null id is left unbound, SQLite assigns the key,
     * and BooKDbDao then copies it back in.
     */
    private Long id;
    private int bid;
    private String bookName;
    private int curChapterNum;
    private int curPageIndex;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getBid() {
        return bid;
    }

    public void setBid(int bid) {
        this.bid = bid;
    }

    public String getBookName() {
        return bookName;
    }

    public void setBookName(String bookName) {
        this.bookName = bookName;
    }

    public int getCurChapterNum() {
        return curChapterNum;
    }

    public void setCurChapterNum(int curChapterNum) {
        this.curChapterNum = curChapterNum;
    }

    public int getCurPageIndex() {
        return curPageIndex;
    }

    public void setCurPageIndex(int curPageIndex) {
        this.curPageIndex = curPageIndex;
    }
}

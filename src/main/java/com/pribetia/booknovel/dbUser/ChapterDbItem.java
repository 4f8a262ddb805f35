/*
 * One row of CHAPTER_DB_ITEM as ChapterDbItemDao maps it. All rows of one book share a bookId and
 * are read back in id order.
 */
package com.pribetia.booknovel.dbUser;

/**
 * One chapter of a stored book. link is the chapter's content URL once known, "" before that;
 * is_buy is 1 once the chapter has been opened.
 */
public class ChapterDbItem {
    /**
     * Null until inserted; the DAO then sets it to the new row id. Ascending id is the order in
     * which chapters are listed.
     */
    private Long id;
    /**
     * Holds the book's bid, which is the value GreenDaoManager filters chapters by.
     */
    private long bookId;
    private int chapterId;
    private String name;
    private String coin;
    /**
     * Stored as text, so a lookup by chapter number compares against its decimal string, e.g. 12
     * as "12".
     */
    private String num;
    private String link;
    private int is_buy;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public long getBookId() {
        return bookId;
    }

    public void setBookId(long bookId) {
        this.bookId = bookId;
    }

    public int getChapterId() {
        return chapterId;
    }

    public void setChapterId(int chapterId) {
        this.chapterId = chapterId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCoin() {
        return coin;
    }

    public void setCoin(String coin) {
        this.coin = coin;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public int getIs_buy() {
        return is_buy;
    }

    public void setIs_buy(int is_buy) {
        this.is_buy = is_buy;
    }
}

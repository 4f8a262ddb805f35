package com.pribetia.booknovel.entry;

/**
 * One entry of a book's chapter list; num is the chapter's zero-based place in the book.
 */
public class ChapterItemBean {
    private int id;
    private String name;
    private String coin;
    private String num;
    private int is_buy;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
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

    public void setIs_buy(int is_buy) {
        this.is_buy = is_buy;
    }
}

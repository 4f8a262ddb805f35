/*
 * Carries a chapter's bid, name and body. Only body can be read back, since bid and name have
 * setters alone.
 */
package com.pribetia.booknovel.entry;

/**
 * A chapter body as the reader shows it.
 */
public class ChapterContent {
    private String bid;
    private String name;
    private String body;

    public void setBid(String bid) {
        this.bid = bid;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }
}

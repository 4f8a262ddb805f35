/*
 * Every field is a string, id included, so opening the book by an int id needs a parse.
 */
package com.pribetia.booknovel.entry.nowbook;

/**
 * A recommended book on the details screen.
 */
public class BookRecommend {
    private String id;
    private String name;
    private String author;
    private String spic;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getAuthor() {
        return author;
    }

    public String getSpic() {
        return spic;
    }
}

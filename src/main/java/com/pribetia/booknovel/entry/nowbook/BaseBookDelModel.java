/*
 * Wraps the book's details in data: the links to fetch its info and its first chapter, when it
 * last changed, its shelf_status and last_read_num, and a list of recommended books.
 */
package com.pribetia.booknovel.entry.nowbook;

import java.util.List;

/**
 * Reply of /book/show; last_updated_at is in seconds.
 */
public class BaseBookDelModel {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private String book_info_link;
        private String first_chapter_link;
        /**
         * In seconds, so it needs multiplying by 1000 before use as a Java millisecond time; e.g.
         * 1 becomes 1000.
         */
        private long last_updated_at;
        private int shelf_status;
        private int last_read_num;
        private List<BookRecommend> book_recommend;

        public String getBook_info_link() {
            return book_info_link;
        }

        public String getFirst_chapter_link() {
            return first_chapter_link;
        }

        public long getLast_updated_at() {
            return last_updated_at;
        }

        public int getShelf_status() {
            return shelf_status;
        }

        public int getLast_read_num() {
            return last_read_num;
        }

        public List<BookRecommend> getBook_recommend() {
            return book_recommend;
        }
    }
}

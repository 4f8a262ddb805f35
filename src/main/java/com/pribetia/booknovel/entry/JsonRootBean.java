/*
 * Nests the reply as data, then book. data carries the link the chapter list is fetched from, and
 * book carries the name, author, spic and chapter_num.
 */
package com.pribetia.booknovel.entry;

/**
 * Reply of /chapter/index: the book and the link of its chapter list.
 */
public class JsonRootBean {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private String chapter_list_link;
        private Book book;

        public String getChapter_list_link() {
            return chapter_list_link;
        }

        public Book getBook() {
            return book;
        }

        public static class Book {
            private String name;
            private String author;
            private String spic;
            /**
             * An int, so it keeps 0 when the reply leaves it unset.
             */
            private int chapter_num;

            public String getName() {
                return name;
            }

            public String getAuthor() {
                return author;
            }

            public String getSpic() {
                return spic;
            }

            public int getChapter_num() {
                return chapter_num;
            }
        }
    }
}

/*
 * Wraps the book's descriptive fields in book_info: name, author, spic, descp, chapter count,
 * is_end and category name.
 */
package com.pribetia.booknovel.entry.nowbook;

/**
 * Reply of book_info_link; is_end is "0" while the book is still being written.
 */
public class BooKDelInfoModel {
    private BookInfo book_info;

    public BookInfo getBook_info() {
        return book_info;
    }

    public static class BookInfo {
        private String name;
        private String author;
        private String spic;
        private String descp;
        private int chapter_num;
        /**
         * Text rather than a boolean, so test it with "0".equals(is_end), which also stays false
         * when the field is null.
         */
        private String is_end;
        private String category_name;

        public String getName() {
            return name;
        }

        public String getAuthor() {
            return author;
        }

        public String getSpic() {
            return spic;
        }

        public String getDescp() {
            return descp;
        }

        public int getChapter_num() {
            return chapter_num;
        }

        public String getIs_end() {
            return is_end;
        }

        public String getCategory_name() {
            return category_name;
        }
    }
}

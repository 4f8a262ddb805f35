/*
 * Nests the reply as data, which holds three Link objects for the current, previous and next
 * chapters, a shelf_status int and an AdChapter. Sharing one Link shape means every neighbour is
 * read the same way.
 */
package com.pribetia.booknovel.entry.nowbook;

/**
 * Reply of /chapter/show: the chapter's links and its neighbours', the shelf state and the chapter-end ad.
 */
public class MyBean {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private Link current;
        private Link prev;
        private Link next;
        private int shelf_status;
        private AdChapter ad_chapter;

        public Link getCurrent() {
            return current;
        }

        public Link getPrev() {
            return prev;
        }

        public Link getNext() {
            return next;
        }

        public int getShelf_status() {
            return shelf_status;
        }

        public AdChapter getAd_chapter() {
            return ad_chapter;
        }
    }

    /**
     * Wraps one link string, so reaching a chapter's URL takes two steps, e.g.
     * getData().getNext().getLink().
     */
    public static class Link {
        private String link;

        public String getLink() {
            return link;
        }
    }

    public static class AdChapter {
        private String type;
        private String relate_id;
        private String spic;

        public String getType() {
            return type;
        }

        public String getRelate_id() {
            return relate_id;
        }

        public String getSpic() {
            return spic;
        }
    }
}

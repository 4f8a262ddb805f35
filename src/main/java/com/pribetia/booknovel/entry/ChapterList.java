/*
 * Holds the book's chapter entries in the order the reply lists them.
 */
package com.pribetia.booknovel.entry;

import java.util.List;

/**
 * Reply of chapter_list_link.
 */
public class ChapterList {
    private List<ChapterItemBean> chapter_list;

    public List<ChapterItemBean> getChapter_list() {
        return chapter_list;
    }
}

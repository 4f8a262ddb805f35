package com.pribetia.booknovel.entry;

/**
 * Reply of a chapter link: the chapter's name and HTML body.
 */
public class ContentRootBean {
    private ChapterInfo chapter_info;

    public ChapterInfo getChapter_info() {
        return chapter_info;
    }

    public static class ChapterInfo {
        private String name;
        private String body;

        public String getName() {
            return name;
        }

        public String getBody() {
            return body;
        }
    }
}

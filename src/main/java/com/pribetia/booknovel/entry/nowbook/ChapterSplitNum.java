/*
 * Groups chapter list entries into one named range. The name is set by whoever builds the range
 * rather than derived from the list, e.g. zero-based nums 100 to 199 under "101-200".
 */
package com.pribetia.booknovel.entry.nowbook;

import com.pribetia.booknovel.entry.ChapterItemBean;
import java.util.List;

/**
 * A range of up to 100 chapters, named like "101-200".
 */
public class ChapterSplitNum {
    private String name;
    private List<ChapterItemBean> chapter_list;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<ChapterItemBean> getChapter_list() {
        return chapter_list;
    }

    public void setChapter_list(List<ChapterItemBean> chapter_list) {
        this.chapter_list = chapter_list;
    }
}

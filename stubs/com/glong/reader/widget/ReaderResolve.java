// Stand-in for the page reader library, which no registry serves: lays a chapter out in lines that fit
// the view's width at its text size, and in pages that fit its height with the line space.
package com.glong.reader.widget;

import android.graphics.Paint;

import java.util.ArrayList;
import java.util.List;

public class ReaderResolve {
    private String chapterName;
    private String content;
    private final List<List<String>> pages = new ArrayList<>();

    /** The current chapter's content, or null while it has none. */
    public String getContent() {
        return content;
    }

    void setChapter(String chapterName, String content) {
        this.chapterName = chapterName;
        this.content = content;
        pages.clear();
    }

    /** The chapter's paragraphs; the text is split at line breaks. */
    protected List<String> paragraphs(String content) {
        List<String> paragraphs = new ArrayList<>();
        for (String paragraph : content.split("\n")) {
            if (!paragraph.trim().isEmpty()) {
                paragraphs.add(paragraph);
            }
        }
        return paragraphs;
    }

    /**
     * Breaks the content into pages of lines. The first page starts with the chapter name and an
     * empty line.
     */
    void layout(Paint paint, int width, int height, int lineSpace) {
        pages.clear();
        if (content == null) {
            return;
        }
        List<String> lines = new ArrayList<>();
        lines.add(chapterName);
        lines.add("");
        for (String paragraph : paragraphs(content)) {
            int start = 0;
            while (start < paragraph.length()) {
                int count = Math.max(1, paint.breakText(paragraph, start, paragraph.length(), true, width, null));
                lines.add(paragraph.substring(start, start + count));
                start += count;
            }
        }
        int perPage = Math.max(1, (int) ((height + lineSpace) / (paint.getTextSize() + lineSpace)));
        for (int i = 0; i < lines.size(); i += perPage) {
            pages.add(new ArrayList<>(lines.subList(i, Math.min(lines.size(), i + perPage))));
        }
    }

    int getPageCount() {
        return pages.size();
    }

    List<String> getPage(int index) {
        return index >= 0 && index < pages.size() ? pages.get(index) : new ArrayList<>();
    }
}

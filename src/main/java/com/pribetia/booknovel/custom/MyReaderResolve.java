package com.pribetia.booknovel.custom;

import com.glong.reader.widget.ReaderResolve;

import java.util.List;

/**
 * The reading screen's resolver. Chapter bodies arrive as HTML paragraphs whose openings
 * getBookChapterContent has already turned into indents; here each closing tag ends a paragraph
 * and any other tag left over is dropped.
 */
public class MyReaderResolve extends ReaderResolve {
    @Override
    protected List<String> paragraphs(String content) {
        return super.paragraphs(content.replaceAll("</p>", "\n").replaceAll("<[^>]*>", ""));
    }
}

// Stand-in for the page reader library, which no registry serves: what the reader reports, always on the
// main thread.
package com.glong.reader.widget;

public interface OnReaderWatcherListener {
    /** A chapter came on screen with its content; pageSize is its number of pages. */
    void onChapterChanged(int chapterIndex, int pageSize);

    void onChapterDownloadStart(int chapterIndex);

    void onChapterDownloadSuccess(int chapterIndex);

    void onChapterDownloadError(int chapterIndex);

    void onPageChanged(int pageIndex);
}

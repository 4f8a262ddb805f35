// Stand-in for the page reader library, which no registry serves: a View that shows one page of the
// current chapter, with the Adapter that supplies chapters and the ReaderManager that turns pages,
// downloads chapters off the main thread and keeps their contents in the cache.
package com.glong.reader.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.glong.reader.TurnStatus;
import com.glong.reader.cache.Cache;
import com.glong.reader.config.ColorsConfig;
import com.glong.reader.util.Request;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Consumer;

public class ReaderView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int lineSpace;
    private ReaderManager readerManager;
    private Adapter<?, ?> adapter;
    private PageChangedCallback pageChangedCallback;
    private final int touchSlop;
    private float downX;

    public ReaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextSize(40);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setReaderManager(ReaderManager readerManager) {
        this.readerManager = readerManager;
        readerManager.view = this;
        readerManager.cache = new Cache(new File(getContext().getCacheDir(), "reader"));
    }

    public void setAdapter(Adapter<?, ?> adapter) {
        this.adapter = adapter;
        adapter.readerView = this;
    }

    public void setPageChangedCallback(PageChangedCallback pageChangedCallback) {
        this.pageChangedCallback = pageChangedCallback;
    }

    public void setTextSize(int textSize) {
        paint.setTextSize(textSize);
        relayout();
    }

    public int getTextSize() {
        return (int) paint.getTextSize();
    }

    public void setLineSpace(int lineSpace) {
        this.lineSpace = lineSpace;
        relayout();
    }

    /** The paper texture is part of the library's renderer, which is not rebuilt. */
    public void setOpenPaperEffect(boolean open) {
    }

    /** Page-turn animations are the library's renderer, which is not rebuilt: pages simply change. */
    public void setEffect(Effect effect) {
    }

    public void setColorsConfig(ColorsConfig colorsConfig) {
        paint.setColor(colorsConfig.getTextColor());
        invalidate();
    }

    public void invalidateBothPage() {
        postInvalidate();
    }

    private void relayout() {
        if (readerManager != null && adapter != null) {
            readerManager.layoutPages();
        }
        postInvalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        relayout();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (readerManager == null) {
            return;
        }
        float y = getPaddingTop() + paint.getTextSize();
        for (String line : readerManager.currentLines()) {
            canvas.drawText(line, getPaddingLeft(), y, paint);
            y += paint.getTextSize() + lineSpace;
        }
    }

    /** A swipe, or a tap on the left or right third, asks for the previous or next page. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
        } else if (event.getAction() == MotionEvent.ACTION_UP && pageChangedCallback != null) {
            float dx = event.getX() - downX;
            boolean swipe = Math.abs(dx) > touchSlop;
            if (swipe ? dx > 0 : event.getX() < getWidth() / 3f) {
                pageChangedCallback.toPrevPage();
            } else if (swipe || event.getX() > getWidth() * 2 / 3f) {
                pageChangedCallback.toNextPage();
            }
            invalidate();
        }
        return true;
    }

    /** Supplies the chapters: K is a chapter of the list, T its downloaded content. */
    public abstract static class Adapter<K, T> {
        private List<K> chapters = new ArrayList<>();
        private ReaderView readerView;

        public abstract String obtainCacheKey(K k);

        public abstract String obtainChapterName(K k);

        public abstract String obtainChapterContent(T t);

        /** Called off the main thread; null when the chapter cannot be had. */
        public abstract T downLoad(K k);

        public abstract Request requestParams(K k);

        public void setChapterList(List<K> chapters) {
            this.chapters = chapters;
        }

        /** Loads the current chapter again (chapter 0 at first). */
        public void notifyDataSetChanged() {
            if (readerView != null && readerView.readerManager != null && !chapters.isEmpty()) {
                ReaderManager manager = readerView.readerManager;
                manager.toSpecifiedChapter(Math.min(manager.chapter, chapters.size() - 1), manager.page);
            }
        }
    }

    /** Turns pages and chapters of the view it is set on. */
    public static class ReaderManager {
        private static final int LAST_PAGE = -1;
        private final Handler mainHandler = new Handler(Looper.getMainLooper());
        private final ExecutorService downloads = Executors.newSingleThreadExecutor();
        private ReaderView view;
        private Cache cache;
        private ReaderResolve readerResolve = new ReaderResolve();
        private OnReaderWatcherListener listener;
        private volatile int chapter;
        private volatile int page;
        /** Counts loads, so that a download finishing after another chapter was asked for is dropped. */
        private volatile int loads;

        public void setCustomReaderResolve(ReaderResolve readerResolve) {
            this.readerResolve = readerResolve;
        }

        public ReaderResolve getReaderResolve() {
            return readerResolve;
        }

        public Cache getCache() {
            return cache;
        }

        public void setOnReaderWatcherListener(OnReaderWatcherListener listener) {
            this.listener = listener;
        }

        public TurnStatus toNextPage() {
            if (page < readerResolve.getPageCount() - 1) {
                turnPage(page + 1);
                return TurnStatus.LOAD_SUCCESS;
            }
            return toSpecifiedChapter(chapter + 1, 0);
        }

        public TurnStatus toPrevPage() {
            if (page > 0) {
                turnPage(page - 1);
                return TurnStatus.LOAD_SUCCESS;
            }
            return toSpecifiedChapter(chapter - 1, LAST_PAGE);
        }

        public TurnStatus toNextChapter() {
            return toSpecifiedChapter(chapter + 1, 0);
        }

        public TurnStatus toPrevChapter(int page) {
            return toSpecifiedChapter(chapter - 1, page);
        }

        @SuppressWarnings("unchecked")
        public TurnStatus toSpecifiedChapter(int target, int targetPage) {
            Adapter<Object, Object> adapter = (Adapter<Object, Object>) view.adapter;
            if (target < 0) {
                return TurnStatus.NO_PREV_CHAPTER;
            }
            if (target >= adapter.chapters.size()) {
                return TurnStatus.NO_NEXT_CHAPTER;
            }
            Object item = adapter.chapters.get(target);
            String key = adapter.obtainCacheKey(item);
            String name = adapter.obtainChapterName(item);
            int load = ++loads;
            chapter = target;
            String content = cache.get(key);
            if (content != null) {
                show(name, content, targetPage);
                return TurnStatus.LOAD_SUCCESS;
            }
            page = 0;
            readerResolve.setChapter(name, null);
            view.postInvalidate();
            report(l -> l.onChapterDownloadStart(target));
            downloads.execute(() -> {
                Object downloaded = adapter.downLoad(item);
                String text = downloaded == null ? null : adapter.obtainChapterContent(downloaded);
                if (text != null) {
                    cache.put(key, text);
                }
                onMain(() -> {
                    if (load != loads) {
                        return;
                    }
                    if (text == null) {
                        report(l -> l.onChapterDownloadError(target));
                    } else {
                        report(l -> l.onChapterDownloadSuccess(target));
                        show(name, text, targetPage);
                    }
                });
            });
            return TurnStatus.DOWNLOADING;
        }

        private void show(String name, String content, int targetPage) {
            readerResolve.setChapter(name, content);
            layoutPages();
            int pages = readerResolve.getPageCount();
            page = targetPage == LAST_PAGE ? pages - 1 : Math.max(0, Math.min(targetPage, pages - 1));
            view.postInvalidate();
            int current = chapter;
            report(l -> l.onChapterChanged(current, pages));
        }

        private void turnPage(int to) {
            page = to;
            view.postInvalidate();
            report(l -> l.onPageChanged(to));
        }

        void layoutPages() {
            int width = view.getWidth() - view.getPaddingLeft() - view.getPaddingRight();
            int height = view.getHeight() - view.getPaddingTop() - view.getPaddingBottom();
            if (view.getWidth() == 0) {
                DisplayMetrics metrics = view.getResources().getDisplayMetrics();
                width = metrics.widthPixels;
                height = metrics.heightPixels;
            }
            readerResolve.layout(view.paint, width, height, view.lineSpace);
            page = Math.max(0, Math.min(page, readerResolve.getPageCount() - 1));
        }

        /** The lines on screen. */
        public List<String> currentLines() {
            return readerResolve.getPage(page);
        }

        /** Tells the listener on the main thread. */
        private void report(Consumer<OnReaderWatcherListener> call) {
            onMain(() -> {
                if (listener != null) {
                    call.accept(listener);
                }
            });
        }

        private void onMain(Runnable r) {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                r.run();
            } else {
                mainHandler.post(r);
            }
        }
    }
}

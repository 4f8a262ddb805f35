/*
 * Robolectric tests of the book details screen against the shared server. They cover what the
 * screen shows for a book, its recommendations, the shelf button, and how its read and catalogue
 * buttons leave depending on what started it. A last test checks how getStandardDate phrases an
 * age. Most tests go through open, which waits for the first chapter's text so that every view has
 * been filled before the checks run.
 */
package com.pribetia.booknovel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class BookDelActivityTest extends ScreenTest {

    /**
     * Builds the screen for one book with the extras it reads, and returns only once the chapter
     * text is non-empty. A book that never loads is built directly instead, as the end of the
     * details test does.
     */
    private BookDelActivity open(int bid) throws InterruptedException {
        Intent intent = new Intent();
        intent.putExtra("baseUrl", server.baseUrl());
        intent.putExtra("bid", bid);
        intent.putExtra("imageUrl", server.imageUrl());
        intent.putExtra("pageSlideType", "2");
        intent.putExtra("curChannelId", 4);
        BookDelActivity activity = Robolectric.buildActivity(BookDelActivity.class, intent).setup().get();
        waitFor(() -> text(activity, R.id.chapterContent).length() > 0);
        return activity;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void detailsShowTheBookItsRecommendationsAndTheFirstChapter() throws Exception {
        BookDelActivity activity = open(1);
        assertEquals("山河旧梦", text(activity, R.id.bookDelName));
        assertEquals("林远", text(activity, R.id.bookDelauthor));
        assertTrue(text(activity, R.id.bookDelDes).startsWith("少年离乡十年"));
        assertEquals("连载至5", text(activity, R.id.bookDellianzai));
        // The age depends on the clock when the test runs, so only its form is checked.
        assertTrue(text(activity, R.id.bookDelUpdate).matches("更新于\\d+(月|天|小时|分钟)前"));
        assertEquals("历史 | 完结", text(activity, R.id.bookFenlei));
        assertEquals("加入书架", text(activity, R.id.shelfText));
        assertEquals("第一章 归乡", text(activity, R.id.chapterName));
        assertTrue(text(activity, R.id.chapterContent).contains("船到渡口的时候"));
        // No paragraph tags from the chapter text may reach the view.
        assertFalse(text(activity, R.id.chapterContent).contains("<p>"));

        RecyclerView grid = activity.findViewById(R.id.bookDel_recyclerView);
        BaseQuickAdapter<?, ?> recommendations = (BaseQuickAdapter<?, ?>) grid.getAdapter();
        assertEquals(2, recommendations.getItemCount());
        // Clicking the first recommendation opens the details of book 2 and passes pageSlideType
        // on unchanged.
        recommendations.getOnItemClickListener().onItemClick(recommendations, null, 0);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(BookDelActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(2, next.getIntExtra("bid", 0));
        assertEquals("2", next.getStringExtra("pageSlideType"));

        // Book 2 gives a different genre and status, so the category line is built from the reply
        // and is not fixed text.
        assertEquals("科幻 | 连载中", text(open(2), R.id.bookFenlei));

        // The server cannot give book 99, so open is not used: its content would never fill. The
        // failure shows only as a toast.
        Robolectric.buildActivity(BookDelActivity.class, new Intent().putExtra("baseUrl", server.baseUrl()).putExtra("bid", 99)).setup();
        waitFor(() -> "加载失败".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aBookOffTheShelfCanBeAddedOnce() throws Exception {
        BookDelActivity activity = open(3);
        activity.findViewById(R.id.shelfText).performClick();
        waitFor(() -> "已在书架".equals(text(activity, R.id.shelfText)));
        assertEquals("已加入书架", ShadowToast.getTextOfLatestToast());

        BookDelActivity again = open(3);
        assertEquals("已在书架", text(again, R.id.shelfText));
        // Earlier toasts are cleared so that the count below covers only the second click.
        ShadowToast.reset();
        again.findViewById(R.id.shelfText).performClick();
        // A pause, then one pass through waitFor, gives a late reply time to show a toast before
        // the count is checked.
        Thread.sleep(300);
        waitFor(() -> true);
        assertEquals(0, ShadowToast.shownToastCount());
    }

    @Test
    public void eachReadButtonHandsBackResultOkAndClosesOrFromARecommendationOpensTheBook() throws Exception {
        // Each of the three buttons is tried on a fresh screen that the reader started, with no
        // book id.
        for (int id : new int[]{R.id.linearll, R.id.bottom_text, R.id.bookDelContinue}) {
            BookDelActivity activity = Robolectric.buildActivity(BookDelActivity.class,
                    new Intent().putExtra("baseUrl", server.baseUrl())).setup().get();
            shadowOf(activity).setCallingActivity(new ComponentName(activity, ReadActivity.class));
            activity.findViewById(id).performClick();
            assertTrue(activity.isFinishing());
            assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
            // calOpen comes back as 0; the reader's more-sheet test shows that 1 makes the reader
            // open its catalogue drawer. Nothing else is started.
            assertEquals(0, shadowOf(activity).getResultIntent().getIntExtra("calOpen", -1));
            assertEquals(null, shadowOf(activity).getNextStartedActivity());
        }

        // With no calling activity, the continue button starts the reader itself at the chapter
        // given to openReader, then finishes this screen.
        openReader(2, 110);
        BookDelActivity recommended = open(2);
        recommended.findViewById(R.id.bookDelContinue).performClick();
        Intent read = shadowOf(recommended).getNextStartedActivity();
        assertEquals(ReadActivity.class.getName(), read.getComponent().getClassName());
        assertEquals(2, read.getIntExtra("bid", 0));
        assertEquals(110, read.getIntExtra("last_num", -1));
        assertEquals(server.baseUrl(), read.getStringExtra("baseUrl"));
        assertTrue(recommended.isFinishing());
    }

    @Test
    public void theCatalogueButtonOpensTheCatalogueOfThisBookAtTheChapterLastRead() throws Exception {
        BookDelActivity first = open(2);
        first.findViewById(R.id.relativeCal).performClick();
        // Before any reading of book 2, the catalogue is asked for chapter 0.
        assertEquals(0, shadowOf(first).getNextStartedActivity().getIntExtra("lastReadNum", -1));
        openReader(2, 110);

        BookDelActivity activity = open(2);
        activity.findViewById(R.id.relativeCal).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(ReadCatalogueActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(2, intent.getIntExtra("bid", 0));
        assertEquals(110, intent.getIntExtra("lastReadNum", -1));
        // The catalogue title is book 2's name, taken from the details reply.
        assertEquals("星海拾遗", intent.getStringExtra("titleName"));
        assertEquals(server.baseUrl(), intent.getStringExtra("baseUrl"));
        // Unlike the read buttons, the catalogue button leaves this screen open.
        assertFalse(activity.isFinishing());
    }

    @Test
    public void standardDateGivesTheAgeInItsLargestUnit() {
        // Only create is run, since getStandardDate needs no loaded data.
        BookDelActivity activity = Robolectric.buildActivity(BookDelActivity.class,
                new Intent().putExtra("baseUrl", "http://127.0.0.1:1")).create().get();
        // Ages are in seconds: 2592000 is thirty days and 86400 is one day. The first two cases
        // add 100 seconds past a boundary so that a clock tick cannot drop them below it. 90000
        // seconds is 25 hours, giving 1天, and 5400 is an hour and a half, giving 1小时.
        long now = System.currentTimeMillis() / 1000;
        assertEquals("2月前", activity.getStandardDate(now - 2 * 2592000 - 100));
        assertEquals("29天前", activity.getStandardDate(now - 29 * 86400 - 100));
        assertEquals("1天前", activity.getStandardDate(now - 90000));
        assertEquals("1小时前", activity.getStandardDate(now - 5400));
        assertEquals("0分钟前", activity.getStandardDate(now - 30));
    }
}

/*
 * Robolectric tests of the reading screen against the shared server and database. They cover which
 * chapter a book opens at, offline reading from the cache, turning pages and chapters, the
 * catalogue drawer, saved reader settings, the shelf prompt, the guide, chapter-end ads and the
 * more sheet. Tests seed db or the stored preferences before opening a book, then poll with
 * waitFor because chapters and replies arrive in the background. Helpers reach into the activity's
 * reader state, and one reads a private field by reflection.
 */
package com.pribetia.booknovel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.pribetia.MyApplication;
import com.pribetia.booknovel.dbUser.BooKDb;
import com.pribetia.booknovel.dbUser.ChapterDbItem;
import com.pribetia.booknovel.dbUser.GreenDaoManager;
import com.pribetia.booknovel.util.SharePrefUtil;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.URL;
import java.util.Scanner;

public class ReadActivityTest extends ScreenTest {
    /**
     * The same database the activity reads; tests use it to seed stored progress and to check the
     * rows the activity writes.
     */
    private final GreenDaoManager db = GreenDaoManager.getInstance();

    /**
     * Stores 10 under config before each test. Only theGuideShowsUntilTappedOnce stores 0, and
     * there the guide shows.
     */
    @Before
    public void guideSeen() {
        SharePrefUtil.saveInt(MyApplication.getApplication(), "config", 10);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String content(ReadActivity activity) {
        return activity.mReaderManager.getReaderResolve().getContent();
    }

    private static void waitForContent(ReadActivity activity, String part) throws InterruptedException {
        // Polls until the shown text contains part, so a check can follow a chapter load or page
        // turn that finishes in the background.
        waitFor(() -> content(activity) != null && content(activity).contains(part));
    }

    /**
     * Down and up at the same point 50 ms apart make a tap, not a swipe. x picks the region: a tap
     * near the right edge turns the page, while one in the middle opens the menu.
     */
    private static void tap(Activity activity, float x, float y) {
        long t = SystemClock.uptimeMillis();
        activity.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        activity.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    private String get(String path) throws Exception {
        // The \A delimiter matches only the start of input, so next returns the whole body; an
        // empty body would throw.
        try (Scanner scanner = new Scanner(new URL(server.baseUrl() + path).openStream(), "UTF-8")) {
            return scanner.useDelimiter("\\A").next();
        }
    }

    /** Runs the drawer's animation, as drawing frames would, until it is open or closed. */
    private static void waitForDrawer(ReadActivity activity, boolean open) throws InterruptedException {
        DrawerLayout drawer = activity.findViewById(R.id.drawerLayout);
        waitFor(() -> {
            drawer.computeScroll();
            return drawer.isDrawerOpen(activity.findViewById(R.id.navigation)) == open;
        });
    }

    /**
     * shelfStatus is private, so it is read by reflection; the shelf test shows it becomes 1 once
     * the book is added.
     */
    private static int shelfStatus(ReadActivity activity) throws Exception {
        java.lang.reflect.Field field = ReadActivity.class.getDeclaredField("shelfStatus");
        field.setAccessible(true);
        return field.getInt(activity);
    }

    @Test
    public void opensABookOnlineAtTheLargerOfTheIntentsAndTheStoredChapter() throws Exception {
        // Stored progress says chapter 3 and the intent says 1; the text that shows belongs to the
        // stored one, so the larger of the two wins.
        BooKDb stored = new BooKDb();
        stored.setBid(1);
        stored.setCurChapterNum(3);
        db.insertParentData(stored);
        ReadActivity activity = openReader(1, 1);
        waitForContent(activity, "那一夜");
        assertFalse(content(activity).contains("<p"));
        // Neither tags nor entities from the chapter text may reach the reader.
        assertFalse(content(activity).contains("&"));
        waitFor(() -> "山河旧梦".equals(text(activity, R.id.book_name)));
        assertEquals("林远", text(activity, R.id.book_author));
        assertEquals("连载至5章", text(activity, R.id.book_totalNum));
        assertEquals(5, activity.chapterList.size());
        assertFalse(shown(activity.findViewById(R.id.iosLoading)));
        // Each of the book's 5 chapters gets a row; row 3 is the fourth chapter, so rows count
        // from 0.
        waitFor(() -> db.queryChildrenDataAccordField(1).size() == 5);
        ChapterDbItem row = db.getChapterDbData(1, 3);
        assertEquals("第四章 夜谈", row.getName());
        assertEquals("20", row.getCoin());
        // The purchase flag and link arrive after the row itself, so they are polled for.
        waitFor(() -> db.getChapterDbData(1, 3).getIs_buy() == 1 && !db.getChapterDbData(1, 3).getLink().isEmpty());
    }

    @Test
    public void aBookTheServerCannotGiveHidesTheLoadingAndSaysSo() throws Exception {
        // The server cannot give book 99, so the content never arrives; the test waits on the
        // loading view instead.
        ReadActivity activity = Robolectric.buildActivity(ReadActivity.class, readIntent(99, 0)).setup().get();
        waitFor(() -> !shown(activity.findViewById(R.id.iosLoading)));
        assertEquals("加载失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aBookOpenedAgainShowsItsTextThroughTheStoredLinksAndOfflineFromTheCache() throws Exception {
        ActivityController<ReadActivity> first = Robolectric.buildActivity(ReadActivity.class, readIntent(1, 0)).setup();
        waitForContent(first.get(), "船到渡口");
        // Waits until chapter 1's row holds its link before closing, since the second open is
        // meant to fetch through the stored links.
        waitFor(() -> db.getChapterDbData(1, 1) != null && !db.getChapterDbData(1, 1).getLink().isEmpty());
        first.pause().stop().destroy();
        // Emptying the reader cache forces the second open to fetch the text again.
        for (File f : new File(MyApplication.getApplication().getCacheDir(), "reader").listFiles()) {
            f.delete();
        }

        ReadActivity second = openReader(1, 0);
        waitForContent(second, "船到渡口");
        // The chapter's /chapter/show reply (its ad) is in before the reader moves on.
        waitFor(() -> shown(second.findViewById(R.id.imagead)));
        // The second open refilled the cache, which the offline open below then reads from.
        second.findViewById(R.id.text_next_chapter).performClick();
        waitForContent(second, "老宅");

        server.stop();
        ConnectivityManager cm = (ConnectivityManager) MyApplication.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With the server stopped and no active network, the book's details cannot load. The name
        // and total show a dash, while the chapter list still has 5 entries from the database.
        shadowOf(cm).setActiveNetworkInfo(null);
        SharePrefUtil.saveInt(MyApplication.getApplication(), "config", 10);
        ReadActivity offline = openReader(1, 0);
        assertTrue(content(offline).contains("船到渡口"));
        assertEquals("-", text(offline, R.id.book_name));
        assertEquals("连载至-", text(offline, R.id.book_totalNum));
        assertEquals(5, offline.chapterList.size());
    }

    @Test
    public void pagesTurnByTapSwipeAndVolumeKeysWithToastsAtTheEnds() throws Exception {
        ReadActivity activity = openReader(3, 0);
        View reader = activity.findViewById(R.id.extend_reader);
        int y = reader.getHeight() / 2;
        // A tap 10 pixels from the right edge turns to the next page.
        tap(activity, reader.getWidth() - 10, y);
        waitForContent(activity, "花市");
        // On this screen, volume down goes back a page and volume up goes forward; each shows a
        // toast at the first or last page.
        activity.onKeyDown(KeyEvent.KEYCODE_VOLUME_DOWN, null);
        waitForContent(activity, "春天来得晚");
        activity.onKeyDown(KeyEvent.KEYCODE_VOLUME_DOWN, null);
        assertEquals("没有上一页啦", ShadowToast.getTextOfLatestToast());
        long t = SystemClock.uptimeMillis();
        // A swipe from the right edge that ends 100 ms later at x 10 turns forward again.
        activity.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, reader.getWidth() - 10, y, 0));
        activity.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 10, y, 0));
        waitForContent(activity, "花市");
        activity.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, null);
        assertEquals("没有下一页啦", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void chaptersChangeByTheButtonsTheSeekBarAndTheCatalogue() throws Exception {
        ReadActivity activity = openReader(2, 0);
        activity.findViewById(R.id.text_next_chapter).performClick();
        waitForContent(activity, "航行第2日");
        SeekBar seekBar = activity.findViewById(R.id.chapter_seek_bar);
        // The seek bar follows chapter changes: it reads 1 on the second chapter, because its
        // progress counts from 0.
        waitFor(() -> seekBar.getProgress() == 1);
        activity.findViewById(R.id.text_prev_chapter).performClick();
        waitForContent(activity, "航行第1日");

        SeekBar.OnSeekBarChangeListener listener = shadowOf(seekBar).getOnSeekBarChangeListener();
        // The listener is called directly, as a drag would call it; while tracking, the number
        // panel names the target without loading it.
        listener.onStartTrackingTouch(seekBar);
        assertTrue(shown(activity.chapterShowNum));
        seekBar.setProgress(50);
        // Progress 50 is chapter 51; the chapter loads only when tracking stops.
        assertEquals("第51章 航行日志", activity.chapterName.getText().toString());
        assertEquals("51", activity.chapterShowCur.getText().toString());
        listener.onStopTrackingTouch(seekBar);
        assertFalse(shown(activity.chapterShowNum));
        waitForContent(activity, "航行第51日");

        activity.findViewById(R.id.reader_catalogue).performClick();
        waitForDrawer(activity, true);
        // The drawer lists up to 100 of the 120 chapters at a time. The range buttons pick a
        // block, so index 1 is 101-120 with 20 entries.
        waitFor(() -> activity.chapterDbItems.size() == 120 && activity.mCatalogueAdapter.getItemCount() == 100);
        activity.findViewById(R.id.chv_button).performClick();
        assertTrue(shown(activity.gridChapterRecyclerView));
        assertEquals("101-120", activity.chapterlistNum.get(1).getName());
        BaseQuickAdapter<?, ?> ranges = activity.chapteNumListAdapter;
        ranges.getOnItemClickListener().onItemClick(ranges, null, 1);
        assertFalse(shown(activity.gridChapterRecyclerView));
        assertEquals("101-120", activity.chv_text.getText().toString());
        assertEquals(20, activity.mCatalogueAdapter.getItemCount());

        RecyclerView catalogue = activity.findViewById(R.id.recyclerView);
        // The list is measured and laid out by hand so that its rows exist to be clicked.
        catalogue.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        catalogue.layout(0, 0, 300, 2000);
        // Position 5 within the 101-120 block is chapter 106.
        catalogue.findViewHolderForAdapterPosition(5).itemView.performClick();
        waitForContent(activity, "航行第106日");

        // With the menu open and laid out, a jump to a chapter with no stored link (as the seek
        // bar's release makes) gets a reply saying the book was put on the shelf elsewhere.
        waitForDrawer(activity, false);
        View reader = activity.findViewById(R.id.extend_reader);
        tap(activity, reader.getWidth() / 2f, reader.getHeight() / 2f);
        get("/shelf/add?bid=2");
        Thread.sleep(300);
        waitFor(() -> !activity.getWindow().getDecorView().isLayoutRequested());
        // toSpecifiedChapter takes a 0-based index, so 69 shows the seventieth day's text.
        activity.mReaderManager.toSpecifiedChapter(69, 0);
        Thread.sleep(500);
        waitForContent(activity, "航行第70日");
        waitFor(() -> !shown(activity.findViewById(R.id.addShelfTop)));
    }

    @Test
    public void theSavedChapterIsRedirectedToOnlyOnce() throws Exception {
        // last_num 1 is the book's second chapter, whose text holds 老宅.
        ReadActivity activity = openReader(1, 1);
        waitForContent(activity, "老宅");
        activity.findViewById(R.id.text_prev_chapter).performClick();
        waitForContent(activity, "船到渡口");
        // After a pause, the reader must still be on the earlier chapter: the saved position moved
        // it once at opening and not again.
        Thread.sleep(300);
        waitFor(() -> true);
        assertTrue(content(activity).contains("船到渡口"));
    }

    @Test
    public void settingsAreSavedAndAppliedOnTheNextOpen() throws Exception {
        ActivityController<ReadActivity> controller = Robolectric.buildActivity(ReadActivity.class, readIntent(3, 0)).setup();
        ReadActivity activity = controller.get();
        // One press up from 40 gives 45, so a step is 5. Seven presses down from 70 would pass 35,
        // yet the size stays at 40. The view uses the same number as the label.
        for (int i = 0; i < 4; i++) {
            activity.findViewById(R.id.textsizebig).performClick();
        }
        assertEquals("70", text(activity, R.id.def));
        for (int i = 0; i < 7; i++) {
            activity.findViewById(R.id.textsizesmall).performClick();
        }
        assertEquals("40", text(activity, R.id.def));
        activity.findViewById(R.id.textsizebig).performClick();
        assertEquals(45, activity.mReaderView.getTextSize());

        ((SeekBar) activity.findViewById(R.id.light_seek_bar)).setProgress(51);
        // Moving the light bar sets the window's own brightness attribute.
        assertEquals(0.2f, activity.getWindow().getAttributes().screenBrightness, 0.001f);

        activity.findViewById(R.id.reader_bg_2).performClick();
        assertEquals(activity.getResources().getColor(R.color.reader_bg_2),
                ((ColorDrawable) activity.mReaderView.getBackground()).getColor());
        activity.findViewById(R.id.effect_slide).performClick();
        activity.findViewById(R.id.daynight).performClick();
        assertEquals("日间", text(activity, R.id.daynight));
        controller.pause().stop().destroy();

        ReadActivity again = Robolectric.buildActivity(ReadActivity.class, readIntent(3, 0)).setup().get();
        assertEquals("45", text(again, R.id.def));
        assertEquals(45, again.mReaderView.getTextSize());
        assertEquals("日间", text(again, R.id.daynight));
        // Night mode was on when the screen closed, so its dark background wins over the chosen
        // colour, which is still stored as 2.
        assertEquals(again.getResources().getColor(R.color.s_1E1E1F),
                ((ColorDrawable) again.mReaderView.getBackground()).getColor());
        int white = again.getResources().getColor(R.color.app_FFFFFF);
        assertEquals(white, ((TextView) again.findViewById(R.id.effect_slide)).getCurrentTextColor());
        assertEquals(2, SharePrefUtil.getInt(again, "ColorsConfig", 0));

        again.findViewById(R.id.daynight).performClick();
        assertEquals("夜间", text(again, R.id.daynight));
        // Switching back to day stores 0 under dayNight.
        assertEquals(0, SharePrefUtil.getInt(again, "dayNight", -1));

        again.findViewById(R.id.textsizesmall).performClick();
        // The saved 45 is the starting point: one press down gives 40, then two up give 50.
        assertEquals("40", text(again, R.id.def));
        again.findViewById(R.id.textsizebig).performClick();
        again.findViewById(R.id.textsizebig).performClick();
        assertEquals("50", text(again, R.id.def));
    }

    @Test
    public void theEffectComesFromTheStoredChoiceElseFromPageSlideType() {
        int white = MyApplication.getApplication().getResources().getColor(R.color.app_FFFFFF);
        // pageSlideType 3 selects the slide effect while no choice is stored; once effect 0 is
        // stored, the same intent selects cover.
        Intent intent = readIntent(3, 0).putExtra("pageSlideType", "3");
        ReadActivity byServer = Robolectric.buildActivity(ReadActivity.class, intent).setup().get();
        assertEquals(white, ((TextView) byServer.findViewById(R.id.effect_slide)).getCurrentTextColor());
        SharePrefUtil.saveInt(byServer, "effect", 0);
        ReadActivity byChoice = Robolectric.buildActivity(ReadActivity.class, intent).setup().get();
        assertEquals(white, ((TextView) byChoice.findViewById(R.id.effect_cover)).getCurrentTextColor());
        assertTrue(white != ((TextView) byChoice.findViewById(R.id.effect_slide)).getCurrentTextColor());
    }

    /**
     * The book is put on the shelf first, so back does not stop at the leave prompt that the next
     * test shows for a book off the shelf.
     */
    @Test
    public void aMiddleTapShowsTheMenuAndBackClosesDrawerSettingsAndMenuInTurn() throws Exception {
        get("/shelf/add?bid=3");
        ReadActivity activity = openReader(3, 0);
        waitFor(() -> !shown(activity.findViewById(R.id.addShelfTop)));
        View menu = activity.findViewById(R.id.menu_view);
        View settings = activity.findViewById(R.id.setting_view);
        View reader = activity.findViewById(R.id.extend_reader);
        tap(activity, reader.getWidth() / 2f, reader.getHeight() / 2f);
        assertTrue(shown(menu));
        activity.findViewById(R.id.setting).performClick();
        assertTrue(shown(settings));
        assertFalse(shown(menu));
        activity.findViewById(R.id.reader_catalogue).performClick();
        waitForDrawer(activity, true);

        // Back closes the latest layer first: the drawer, then settings, then the menu. Only a
        // back with nothing open finishes the screen.
        activity.onBackPressed();
        waitForDrawer(activity, false);
        assertTrue(shown(settings));
        activity.onBackPressed();
        assertFalse(shown(settings));
        tap(activity, reader.getWidth() / 2f, reader.getHeight() / 2f);
        assertTrue(shown(menu));
        activity.onBackPressed();
        assertFalse(shown(menu));
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theShelfButtonAddsTheBookAndLeavingABookOffTheShelfAsksFirst() throws Exception {
        ReadActivity activity = openReader(3, 0);
        View addShelf = activity.findViewById(R.id.addShelfTop);
        waitFor(() -> shown(addShelf));
        // For a book off the shelf, back shows a prompt instead of leaving; dismissing it keeps
        // the screen open.
        activity.onBackPressed();
        ShadowDialog.getLatestDialog().dismiss();
        assertFalse(activity.isFinishing());
        addShelf.performClick();
        waitFor(() -> !shown(addShelf));
        assertEquals("已加入书架", ShadowToast.getTextOfLatestToast());
        assertEquals(1, shelfStatus(activity));

        ReadActivity leave = openReader(1, 0);
        waitFor(() -> shown(leave.findViewById(R.id.addShelfTop)));
        leave.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // no_clean leaves without adding. add_sure leaves and adds the book, which the server's
        // book reply then reports.
        dialog.findViewById(R.id.no_clean).performClick();
        assertTrue(leave.isFinishing());

        ReadActivity add = openReader(1, 0);
        waitFor(() -> shown(add.findViewById(R.id.addShelfTop)));
        add.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.add_sure).performClick();
        assertTrue(add.isFinishing());
        waitFor(() -> "已加入书架".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertTrue(get("/book/show?bid=1").contains("\"shelf_status\":1"));
    }

    @Test
    public void theGuideShowsUntilTappedOnce() {
        // Stores 0 under config; after one tap on the guide, a new screen no longer shows it.
        SharePrefUtil.saveInt(MyApplication.getApplication(), "config", 0);
        ReadActivity activity = Robolectric.buildActivity(ReadActivity.class, readIntent(3, 0)).setup().get();
        View guide = activity.findViewById(R.id.isYingdao);
        assertTrue(shown(guide));
        guide.performClick();
        assertFalse(shown(guide));
        ReadActivity again = Robolectric.buildActivity(ReadActivity.class, readIntent(3, 0)).setup().get();
        assertFalse(shown(again.findViewById(R.id.isYingdao)));
    }

    /**
     * Only a down event is sent, and the ad acts on it alone.
     */
    private static void touch(View view) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
    }

    @Test
    public void theChapterEndAdShowsAndItsTouchRoutes() throws Exception {
        ReadActivity activity = openReader(1, 0);
        View ad = activity.findViewById(R.id.imagead);
        waitFor(() -> shown(ad));
        touch(ad);
        // Book 1's ad opens book 3 at chapter 1 and stores channel 5 for it; the ad hides again on
        // the next chapter.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent book = shadowOf(activity).getNextStartedActivity();
        assertEquals(3, book.getIntExtra("bid", 0));
        assertEquals(1, book.getIntExtra("last_num", 0));
        assertEquals(5, SharePrefUtil.getInt(activity, "new_curChannelId", -1));
        activity.findViewById(R.id.text_next_chapter).performClick();
        waitForContent(activity, "老宅");
        waitFor(() -> !shown(ad));

        ReadActivity second = openReader(3, 0);
        View secondAd = second.findViewById(R.id.imagead);
        waitFor(() -> shown(secondAd));
        touch(secondAd);
        // Book 3's ad instead stores a page code and a relate id, then closes the reader.
        assertEquals(4, SharePrefUtil.getInt(second, "valueToPage", -1));
        assertEquals(7, SharePrefUtil.getInt(second, "relate_id", -1));
        assertTrue(second.isFinishing());
    }

    @Test
    public void anAdOfTypeOneStoresItsRoutesPageCodeAndCloses() throws Exception {
        ReadActivity activity = openReader(2, 0);
        View ad = activity.findViewById(R.id.imagead);
        waitFor(() -> shown(ad));
        touch(ad);
        waitFor(activity::isFinishing);
        // Book 2's ad is of type one: it stores page code 5 and closes the reader.
        assertEquals(5, SharePrefUtil.getInt(activity, "valueToPage", -1));
    }

    @Test
    public void theMoreSheetOpensTheDetailsForAResultAndTheFeedback() throws Exception {
        ReadActivity activity = Robolectric.buildActivity(ReadActivity.class, readIntent(2, 0)).setup().get();
        activity.findViewById(R.id.moreSetting).performClick();
        BottomSheetDialog sheet =
                (BottomSheetDialog) ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        sheet.findViewById(R.id.moreSettingBookDel).performClick();
        ShadowActivity.IntentForResult details = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(BookDelActivity.class.getName(), details.intent.getComponent().getClassName());
        // The details open for a result with request code 6. An OK reply carrying calOpen 1 opens
        // the catalogue drawer and closes the sheet.
        assertEquals(6, details.requestCode);
        assertEquals(2, details.intent.getIntExtra("bid", 0));

        shadowOf(activity).receiveResult(details.intent, Activity.RESULT_OK, new Intent().putExtra("calOpen", 1));
        waitForDrawer(activity, true);
        assertFalse(sheet.isShowing());

        sheet.findViewById(R.id.moreSettingBookFeedback).performClick();
        Intent feedback = shadowOf(activity).getNextStartedActivity();
        assertEquals(FeebActivity.class.getName(), feedback.getComponent().getClassName());
        assertEquals(server.baseUrl(), feedback.getStringExtra("baseUrl"));
    }

    @Test
    public void comingBackToTheFrontWithValueToPageSixOrOneCloses() {
        for (int value : new int[]{6, 1}) {
            ActivityController<ReadActivity> controller = Robolectric.buildActivity(ReadActivity.class, readIntent(3, 0)).setup();
            controller.pause();
            // The value is stored while the screen is paused, so only the resume sees it; both 6
            // and 1 close the screen.
            SharePrefUtil.saveInt(MyApplication.getApplication(), "valueToPage", value);
            controller.resume();
            assertTrue(controller.get().isFinishing());
            // Resets to 3 so that the next round and the last screen start from a value that keeps
            // the reader open.
            SharePrefUtil.saveInt(MyApplication.getApplication(), "valueToPage", 3);
        }
        ActivityController<ReadActivity> stays = Robolectric.buildActivity(ReadActivity.class, readIntent(3, 0)).setup();
        assertFalse(stays.get().isFinishing());
    }
}

package com.pribetia.booknovel;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import bookserver.BookServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * Runs the screens under Robolectric against a book server stub of their own on a free loopback
 * port.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ScreenTest {
    protected BookServer server;

    @Before
    public void startServer() throws Exception {
        server = new BookServer(0);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Runs the main looper until the condition holds, for at most ten seconds. */
    protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            Thread.sleep(20);
        }
    }

    /** The extras MainActivity's openReader gives the reading screen. */
    protected Intent readIntent(int bid, int lastNum) {
        Intent intent = new Intent();
        intent.putExtra("bid", bid);
        intent.putExtra("last_num", lastNum);
        intent.putExtra("bookName", "书" + bid);
        intent.putExtra("baseUrl", server.baseUrl());
        intent.putExtra("imageUrl", server.imageUrl());
        intent.putExtra("pageSlideType", "1");
        intent.putExtra("curChannelId", 0);
        intent.putExtra("clientVer", "1.0.0");
        return intent;
    }

    /** Opens the reading screen and waits until a chapter's text is on it. */
    protected ReadActivity openReader(int bid, int lastNum) throws InterruptedException {
        ReadActivity activity = Robolectric.buildActivity(ReadActivity.class, readIntent(bid, lastNum)).setup().get();
        waitFor(() -> activity.mReaderManager.getReaderResolve().getContent() != null
                && !shown(activity.findViewById(R.id.iosLoading)));
        return activity;
    }

    protected static boolean shown(View view) {
        return view.getVisibility() == View.VISIBLE;
    }
}

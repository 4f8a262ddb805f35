package com.pribetia.booknovel;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import bookserver.BookServer;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

/**
 * The start: runs the app under Robolectric, its host here. It starts the book server stub on a
 * free loopback port, then MyApplication and MainActivity, and does the Flutter side's part once:
 * it sends openReader on the method channel, opens the reading screen that MainActivity asks for,
 * and prints what that screen shows. It asserts nothing and is not part of the test run.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() throws Exception {
        BookServer server = new BookServer(0);
        System.out.println("book server at " + server.baseUrl());
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

        Map<String, Object> arguments = new HashMap<>();
        arguments.put("ver", "1.0.0");
        arguments.put("token", "");
        arguments.put("phone", "");
        arguments.put("verCode", "100");
        arguments.put("uid", 1);
        arguments.put("bid", 1);
        arguments.put("last_num", 0);
        arguments.put("bookName", "山河旧梦");
        arguments.put("baseUrl", server.baseUrl());
        arguments.put("pageSlideType", "1");
        arguments.put("curChannelId", 0);
        arguments.put("imageUrl", server.imageUrl());
        arguments.put("clientVer", "1.0.0");
        main.getFlutterEngine().getDartExecutor().getBinaryMessenger().send("tenwen.com/Reader",
                new MethodCall("openReader", arguments), new MethodChannel.Result() {
                    public void success(Object result) {
                    }

                    public void error(String code, String message, Object details) {
                        System.out.println("openReader failed: " + message);
                    }

                    public void notImplemented() {
                        System.out.println("openReader is not implemented");
                    }
                });

        Intent intent = shadowOf(main).getNextStartedActivity();
        ReadActivity reader = Robolectric.buildActivity(ReadActivity.class, intent).setup().get();
        for (int i = 0; i < 500 && reader.mReaderManager.getReaderResolve().getContent() == null; i++) {
            shadowOf(getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(getMainLooper()).idle();
        System.out.println("book: " + ((TextView) reader.findViewById(R.id.titleNameTxtId)).getText()
                + " / " + ((TextView) reader.findViewById(R.id.book_author)).getText()
                + " / " + ((TextView) reader.findViewById(R.id.book_totalNum)).getText());
        System.out.println("page:");
        for (String line : reader.mReaderManager.currentLines()) {
            System.out.println("  " + line);
        }
        server.stop();
    }
}

/*
 * Robolectric tests that drive MainActivity through its method channel as the Flutter side would.
 * They cover opening the reader and the HTTP headers that call sets, chapter rows stored in the
 * database and returned as JSON, stored values with their defaults, the device id and unknown
 * methods. call is the single entry point; it builds one activity lazily per test, which the
 * device-id test replaces partway through.
 */
package com.pribetia.booknovel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.pribetia.MyApplication;
import com.pribetia.booknovel.dbUser.ChapterDbItem;
import com.pribetia.booknovel.dbUser.GreenDaoManager;
import com.sun.net.httpserver.HttpServer;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.HashMap;
import java.util.Map;

import rxhttp.RxHttp;

/**
 * The Flutter side's calls on the method channel, sent through the host's messenger.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Built on first use by main and kept for the rest of the test; setting it to null makes the
     * next call start a new activity.
     */
    private MainActivity activity;

    private MainActivity main() {
        if (activity == null) {
            activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        }
        return activity;
    }

    /** Sends a call as the Flutter side does and gives back the answer; "notImplemented" for none. */
    private Object call(String method, Map<String, Object> arguments) {
        // The answer is read as soon as send returns, so this expects the reply to come during the
        // send; a method that answered later would read as null. Errors come back as "error "
        // followed by their code.
        Object[] answer = new Object[1];
        main().getFlutterEngine().getDartExecutor().getBinaryMessenger().send("tenwen.com/Reader",
                new MethodCall(method, arguments), new MethodChannel.Result() {
                    public void success(Object result) {
                        answer[0] = result;
                    }

                    public void error(String code, String message, Object details) {
                        answer[0] = "error " + code;
                    }

                    public void notImplemented() {
                        answer[0] = "notImplemented";
                    }
                });
        return answer[0];
    }

    /**
     * Pairs alternate key and value; an odd count runs past the end of the array.
     */
    private static Map<String, Object> args(Object... pairs) {
        Map<String, Object> map = new HashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            map.put((String) pairs[i], pairs[i + 1]);
        }
        return map;
    }

    private static ChapterDbItem row(int bid, String num) {
        ChapterDbItem item = new ChapterDbItem();
        item.setBookId(bid);
        // The id is bid times 100 plus the chapter number, so book 5 chapter 1 is 501 and no two
        // rows in these tests clash.
        item.setChapterId(bid * 100 + Integer.parseInt(num));
        item.setName("第" + num + "章");
        item.setCoin("0");
        item.setNum(num);
        item.setLink("");
        return item;
    }

    @After
    public void clearOaid() {
        // Runs after each test, so a device id set by one test is gone for the next.
        System.clearProperty("mdid.oaid");
    }

    @Test
    public void startOpensTheDatabase() {
        // No activity is built here, so the database is opened by the application itself.
        assertNotNull(MyApplication.getDaoInstant());
        assertTrue(MyApplication.getApplication().getDatabasePath("daoyubook.db").exists());
    }

    @Test
    public void openReaderStartsTheReadingScreenAndSetsTheCommonHeaders() throws Exception {
        call("openReader", args("ver", "2.1", "token", "tk", "phone", "138", "verCode", "21", "uid", 7,
                "bid", 3, "last_num", 1, "bookName", "小城春秋", "baseUrl", "http://127.0.0.1:1",
                "pageSlideType", "2", "curChannelId", 4, "imageUrl", "http://127.0.0.1:1/img", "clientVer", "9"));
        Intent intent = shadowOf(main()).getNextStartedActivity();
        assertEquals(ReadActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(3, intent.getIntExtra("bid", 0));
        assertEquals(1, intent.getIntExtra("last_num", 0));
        assertEquals("2", intent.getStringExtra("pageSlideType"));
        assertEquals(4, intent.getIntExtra("curChannelId", 0));

        Map<String, String> headers = new HashMap<>();
        HttpServer echo = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        echo.createContext("/", exchange -> {
            // Header names are lowercased for lookup, and only the first value of each is kept.
            exchange.getRequestHeaders().forEach((k, v) -> headers.put(k.toLowerCase(), v.get(0)));
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        echo.start();
        // A request made through RxHttp after openReader carries the common headers. The echo
        // replies with no body, and any error is ignored because only the received headers matter.
        RxHttp.get("http://127.0.0.1:" + echo.getAddress().getPort() + "/").subscribeOnCurrent().asString()
                .blockingSubscribe(body -> { }, error -> { });
        echo.stop(0);
        assertEquals("2.1", headers.get("ver"));
        assertEquals("tk", headers.get("token"));
        assertEquals("7", headers.get("uid"));
        assertEquals("21", headers.get("vercode"));
        // ostype is not among the arguments yet is sent as "1"; uid, passed as a number, arrives
        // as the text "7".
        assertEquals("1", headers.get("ostype"));
        assertEquals("9", headers.get("clientver"));
    }

    @Test
    public void storedChapterRowsAnswerAsJsonAndDeleteDbCacheClearsThem() {
        GreenDaoManager.getInstance().insertChildrenData(row(5, "0"));
        GreenDaoManager.getInstance().insertChildrenData(row(5, "1"));
        GreenDaoManager.getInstance().insertChildrenData(row(6, "0"));
        // Only book 5's two rows come back, and the second of them is chapter 1.
        JsonArray rows = JsonParser.parseString((String) call("getDbBookChapterList", args("bid", 5))).getAsJsonArray();
        assertEquals(2, rows.size());
        assertEquals("第1章", rows.get(1).getAsJsonObject().get("name").getAsString());
        assertEquals(5, rows.get(0).getAsJsonObject().get("bookId").getAsInt());

        call("deleteDbCache", null);
        // Clearing is not limited to one book: book 6's row is gone too.
        assertEquals("[]", call("getDbBookChapterList", args("bid", 6)));
    }

    @Test
    public void storedValuesAnswerWithTheirDefaultsUntilSaved() {
        // Until something is saved, these answer their defaults; saveAdValue's number is then what
        // valueToPage answers.
        assertEquals(-1, call("valueToPage", null));
        assertEquals(0, call("getRelateId", null));
        assertEquals(-1, call("getAndroidCurChannelId", null));
        call("saveAdValue", args("saveAdValue", 3));
        assertEquals(3, call("valueToPage", null));
    }

    @Test
    public void getOaidAnswersTheDeviceIdAndBlankForTheAllZeroId() {
        assertEquals("", call("getOaid", null));
        // The device id is set before a fresh activity is built, so that activity answers with it.
        activity = null;
        System.setProperty("mdid.oaid", "a1b2c3d4-0000-1111-2222-333344445555");
        assertEquals("a1b2c3d4-0000-1111-2222-333344445555", call("getOaid", null));
    }

    @Test
    public void unknownMethodIsNotImplementedAndGetHumeChannelAnswersNoChannel() {
        assertEquals("notImplemented", call("noSuchMethod", null));
        // getHumeChannel answers an empty string rather than notImplemented.
        assertEquals("", call("getHumeChannel", null));
    }
}

package com.pribetia.booknovel;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;

import com.pribetia.booknovel.entry.ChapterItemBean;
import com.pribetia.booknovel.entry.nowbook.ChapterSplitNum;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * The rules the reading screen and the catalogue rest on, through their own private methods.
 */
@RunWith(RobolectricTestRunner.class)
public class ReadingRulesTest {
    private final Intent intent = new Intent().putExtra("baseUrl", "http://127.0.0.1:1").putExtra("pageSlideType", "1");

    private static Object call(Activity activity, String name, Class<?> type, Object arg) throws Exception {
        Method method = activity.getClass().getDeclaredMethod(name, type);
        method.setAccessible(true);
        return method.invoke(activity, arg);
    }

    private static List<ChapterItemBean> chapters(int count) {
        List<ChapterItemBean> chapters = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            ChapterItemBean chapter = new ChapterItemBean();
            chapter.setNum(String.valueOf(i));
            chapters.add(chapter);
        }
        return chapters;
    }

    private static String describe(List<ChapterSplitNum> ranges) {
        StringBuilder out = new StringBuilder();
        for (ChapterSplitNum range : ranges) {
            List<ChapterItemBean> list = range.getChapter_list();
            out.append(range.getName()).append(':').append(list.get(0).getNum()).append('+').append(list.size()).append(' ');
        }
        return out.toString().trim();
    }

    @Test
    public void bothCopiesSplitTheChaptersIntoRangesOf100() throws Exception {
        String[][] expected = {{"50", "1-50:0+50"}, {"100", "1-100:0+100"},
                {"250", "1-100:0+100 101-200:100+100 201-250:200+50"}};
        for (String[] c : expected) {
            List<ChapterItemBean> list = chapters(Integer.parseInt(c[0]));
            ReadActivity reader = Robolectric.buildActivity(ReadActivity.class, intent).create().get();
            reader.chapterList = list;
            call(reader, "getInitChapterNum", List.class, list);
            assertEquals(c[1], describe(reader.chapterlistNum));

            ReadCatalogueActivity catalogue = Robolectric.buildActivity(ReadCatalogueActivity.class, intent).create().get();
            call(catalogue, "getInitChapterNum", List.class, list);
            assertEquals(c[1], describe(catalogue.chapterlistNum));
        }
    }

    @Test
    public void chapterBodiesLoseEntitiesAndParagraphOpeningsBecomeIndents() throws Exception {
        ReadActivity reader = Robolectric.buildActivity(ReadActivity.class, intent).create().get();
        String body = "<p>&ldquo;走吧&rdquo;&hellip;&nbsp;</p>\r\n\r\n"
                + "<p style=\"margin-left:0pt; margin-right:0pt; text-align:left\">&lsquo;好&rsquo;&mdash;&middot;</p>"
                + "<p style=\"margin-left:0pt; margin-right:0pt; text-align:justify\">甲</p>"
                + "<p style=\"color:red\">乙</p>";
        assertEquals("\u3000\u3000走吧</p>\n好</p>甲</p><p style=\"color:red\">乙</p>",
                call(reader, "getBookChapterContent", String.class, body));
    }
}

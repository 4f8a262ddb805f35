/*
 * Robolectric tests of the feedback form. The chosen type, the text and the phone reach the
 * server's feedback list and the form closes; a blank phone is refused; the toolbar's back button
 * closes the form.
 */
package com.pribetia.booknovel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class FeebActivityTest extends ScreenTest {

    private FeebActivity open() {
        Intent intent = new Intent().putExtra("baseUrl", server.baseUrl()).putExtra("bid", 1);
        return Robolectric.buildActivity(FeebActivity.class, intent).setup().get();
    }

    /**
     * Fills both fields and presses commit, which is the step that either sends the form or
     * refuses it.
     */
    private static void send(FeebActivity activity, String content, String phone) {
        ((EditText) activity.findViewById(R.id.feebcontent)).setText(content);
        ((EditText) activity.findViewById(R.id.feebphone)).setText(phone);
        activity.findViewById(R.id.commitBtn).performClick();
    }

    @Test
    public void theChosenTypeTextAndPhoneAreSentAndTheFormCloses() throws Exception {
        FeebActivity activity = open();
        BaseQuickAdapter<?, ?> types = (BaseQuickAdapter<?, ?>) ((RecyclerView) activity.findViewById(R.id.feebRecyclerView)).getAdapter();
        assertEquals(7, types.getItemCount());
        // Picking the third of the seven types sends type "3", the position plus one.
        types.getOnItemClickListener().onItemClick(types, null, 2);
        send(activity, "翻页太慢", "13800000000");
        waitFor(activity::isFinishing);
        assertEquals("感谢您的反馈", ShadowToast.getTextOfLatestToast());
        assertEquals("3", server.feedback.get(0).get("type"));
        assertEquals("翻页太慢", server.feedback.get(0).get("content"));
        assertEquals("13800000000", server.feedback.get(0).get("phone"));
    }

    @Test
    public void aBlankPhoneIsRefusedAndTheTypeIsOneUntilOneIsPicked() throws Exception {
        FeebActivity activity = open();
        // A phone made of spaces counts as blank. The refusal toast comes at once, and after a
        // pause nothing has been sent and the form is still open.
        send(activity, "内容", "   ");
        assertEquals("请输入您的手机号码", ShadowToast.getTextOfLatestToast());
        Thread.sleep(300);
        assertTrue(server.feedback.isEmpty());
        assertFalse(activity.isFinishing());
        // Empty content is still sent, and with no type picked the type is "1".
        send(activity, "", "139");
        waitFor(activity::isFinishing);
        assertEquals("1", server.feedback.get(0).get("type"));
    }

    @Test
    public void theToolbarsBackCloses() {
        FeebActivity activity = open();
        Toolbar toolbar = activity.findViewById(R.id.tool_bar);
        // The navigation button is the toolbar's ImageButton child; clicking it must finish the
        // activity.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof android.widget.ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        assertTrue(activity.isFinishing());
    }
}

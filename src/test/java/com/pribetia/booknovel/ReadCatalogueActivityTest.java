package com.pribetia.booknovel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import org.junit.Test;
import org.robolectric.Robolectric;

public class ReadCatalogueActivityTest extends ScreenTest {

    private static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 320, 6000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The only row drawn red, or -1 if none is; fails if more than one is. */
    private static int redRow(RecyclerView list) {
        int red = list.getResources().getColor(R.color.s_F44F43);
        int found = -1;
        row(list, 0);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            if (((TextView) list.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.catalogue_item_text)).getCurrentTextColor() == red) {
                assertEquals(-1, found);
                found = i;
            }
        }
        return found;
    }

    @Test
    public void chaptersShowInRangesOf100AndATapOpensThatChapterOfThisBook() throws Exception {
        Intent intent = new Intent();
        intent.putExtra("baseUrl", server.baseUrl());
        intent.putExtra("bid", 2);
        intent.putExtra("imageUrl", server.imageUrl());
        intent.putExtra("lastReadNum", 110);
        intent.putExtra("titleName", "星海拾遗");
        intent.putExtra("pageSlideType", "1");
        ReadCatalogueActivity activity = Robolectric.buildActivity(ReadCatalogueActivity.class, intent).setup().get();
        waitFor(() -> activity.mCatalogueAdapter != null);
        assertEquals("1-100", activity.chv_text.getText().toString());
        assertEquals(100, activity.mCatalogueAdapter.getItemCount());
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        assertEquals(-1, redRow(list));
        assertFalse(shown(row(list, 19).findViewById(R.id.isbuyimage)));
        assertTrue(shown(row(list, 20).findViewById(R.id.isbuyimage)));

        assertFalse(shown(activity.gridChapterRecyclerView));
        activity.findViewById(R.id.chv_button).performClick();
        assertTrue(shown(activity.gridChapterRecyclerView));
        activity.findViewById(R.id.chv_button).performClick();
        assertFalse(shown(activity.gridChapterRecyclerView));

        BaseQuickAdapter<?, ?> ranges = activity.chapteNumListAdapter;
        assertEquals(2, ranges.getItemCount());
        ranges.getOnItemClickListener().onItemClick(ranges, null, 1);
        assertEquals("101-120", activity.chv_text.getText().toString());
        assertEquals(20, activity.mCatalogueAdapter.getItemCount());
        // Scrolled past a five-row window, the current chapter's view is used again lower down.
        list.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(220, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 320, 220);
        for (int i = 0; i < 100; i++) {
            list.scrollBy(0, 10);
        }
        int red = list.getResources().getColor(R.color.s_F44F43);
        for (int i = 0; i < list.getChildCount(); i++) {
            assertTrue(((TextView) list.getChildAt(i).findViewById(R.id.catalogue_item_text)).getCurrentTextColor() != red);
        }
        assertEquals(10, redRow(list));

        row(list, 3).performClick();
        Intent read = shadowOf(activity).getNextStartedActivity();
        assertEquals(ReadActivity.class.getName(), read.getComponent().getClassName());
        assertEquals(2, read.getIntExtra("bid", 0));
        assertEquals(103, read.getIntExtra("last_num", 0));
        assertEquals("星海拾遗", read.getStringExtra("bookName"));
    }
}

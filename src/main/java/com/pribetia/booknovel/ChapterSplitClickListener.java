package com.pribetia.booknovel;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.pribetia.booknovel.entry.nowbook.ChapterSplitNum;

import java.util.List;

class ChapterSplitClickListener implements OnItemClickListener {
    final ReadActivity readActivity;

    ChapterSplitClickListener(final ReadActivity ra) {
        this.readActivity = ra;
    }

    /**
     * i indexes chapterlistNum; choosing a range closes the grid and shows only that range's
     * chapters.
     */
    public void onItemClick(BaseQuickAdapter<?, ?> baseQuickAdapter, View view, int i) {
        this.readActivity.gridChapterRecyclerView.setVisibility(8);
        this.readActivity.chv_text.setText(this.readActivity.chapterlistNum.get(i).getName());
        this.readActivity.chv_img.setImageResource(R.mipmap.up);
        this.readActivity.chapteNumListAdapter.mposition = i;
        List<ChapterSplitNum> list = this.readActivity.chapterlistNum;
        this.readActivity.chapterSplitlist = list.get(i).getChapter_list();
        // The catalogue gets the stored chapter rows along with the chosen range.
        this.readActivity.mCatalogueAdapter.setList(this.readActivity.chapterDbItems, this.readActivity.chapterSplitlist);
        // Redraws the grid so the new mposition is shown.
        baseQuickAdapter.notifyDataSetChanged();
    }
}

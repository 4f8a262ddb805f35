/*
 * Handles a tap on a chapter-range cell in the reading screen's range grid. It hides the grid,
 * puts the range name in the header with the arrow pointing up, and records the chosen index. It
 * then refills the catalogue adapter with that range together with the stored chapter rows.
 */
package com.pribetia.booknovel;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

class ChapterSplitClickListener implements OnItemClickListener {
    final ReadActivity readActivity;

    ChapterSplitClickListener(final ReadActivity readActivity) {
        this.readActivity = readActivity;
    }

    /**
     * position indexes chapterlistNum; choosing a range closes the grid and shows only that
     * range's chapters.
     */
    public void onItemClick(BaseQuickAdapter<?, ?> baseQuickAdapter, View view, int position) {
        this.readActivity.gridChapterRecyclerView.setVisibility(View.GONE);
        this.readActivity.chv_text.setText(this.readActivity.chapterlistNum.get(position).getName());
        this.readActivity.chv_img.setImageResource(R.mipmap.up);
        this.readActivity.chapteNumListAdapter.mposition = position;
        this.readActivity.chapterSplitlist = this.readActivity.chapterlistNum.get(position).getChapter_list();
        this.readActivity.mCatalogueAdapter.setList(this.readActivity.chapterDbItems, this.readActivity.chapterSplitlist);
        // Rebinds the grid so its cells pick up the new mposition.
        baseQuickAdapter.notifyDataSetChanged();
    }
}

/*
 * Lists chapter-range entries in the item_catalogue_num layout and marks one as selected: the row
 * whose adapter position equals the public mposition gets white text on the selected background,
 * each other row grey text on the unselected one. mposition starts at 0, so the first row is
 * selected until a caller changes it and rebinds.
 */
package com.pribetia.adpater;

import android.content.Context;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.pribetia.booknovel.R;
import com.pribetia.booknovel.entry.nowbook.ChapterSplitNum;

import java.util.List;

public class ChapteNumListAdapter extends BaseQuickAdapter<ChapterSplitNum, BaseViewHolder> {

    private Context mContext;
    public int mposition=0;

    public ChapteNumListAdapter(Context mContext, List<ChapterSplitNum> data) {
        super(R.layout.item_catalogue_num, data);
        this.mContext=mContext;
    }

    @Override
    protected void convert(BaseViewHolder helper, ChapterSplitNum item) {

        helper.setText(R.id.catalogue_item_text,item.getName());
        TextView textItem =helper.getView(R.id.catalogue_item_text);
        // Both branches set text colour and background, so a recycled row does not keep the
        // selected look.
        if(helper.getAdapterPosition()==mposition){
            textItem.setTextColor(0xFFFFFFFF);
            helper.getView(R.id.catalogue_item_text).setBackground(mContext.getResources().getDrawable(R.drawable.bg_chapternumtrue_color));
        }  else{
            textItem.setTextColor(0xFF666666);
            helper.getView(R.id.catalogue_item_text).setBackground(mContext.getResources().getDrawable(R.drawable.bg_chapternumfalse_color));
        }
    }
}

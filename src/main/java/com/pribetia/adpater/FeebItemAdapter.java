/*
 * Shows FeebConfig names as selectable entries in the activity_feebitem layout; the row at adapter
 * position mposition, 0 at first, gets white text on bg_itemfeebyes and every other row grey text
 * on bg_itemfeebno. Because both branches set colour and background, a rebind after mposition
 * changes restyles recycled rows fully.
 */
package com.pribetia.adpater;

import android.content.Context;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.pribetia.booknovel.R;
import com.pribetia.booknovel.entry.FeebConfig;

import java.util.List;

public class FeebItemAdapter extends BaseQuickAdapter<FeebConfig, BaseViewHolder> {

    private Context mContext;
    public int mposition=0;

    public FeebItemAdapter(Context mContext, List<FeebConfig> data) {
        super(R.layout.activity_feebitem, data);
        this.mContext=mContext;
    }

    @Override
    protected void convert(BaseViewHolder helper, FeebConfig item) {
        TextView feebName=helper.getView(R.id.feebTypeName);
        feebName.setText(item.getName());


        if(helper.getAdapterPosition()==mposition){
            feebName.setTextColor(0xFFFFFFFF);
            feebName.setBackground(mContext.getResources().getDrawable(R.drawable.bg_itemfeebyes));
        }else{
            feebName.setTextColor(0xFF999999);
            feebName.setBackground(mContext.getResources().getDrawable(R.drawable.bg_itemfeebno));
        }
    }
}

/*
 * Binds book recommendation items into the activity_item_imgbook row layout: convert fills the
 * name and author text and loads the cover with Glide from BookDelActivity's static imageUrl
 * joined to the item's getSpic value by a slash, with 5-pixel rounded corners.
 */
package com.pribetia.adpater;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.pribetia.booknovel.BookDelActivity;
import com.pribetia.booknovel.R;
import com.pribetia.booknovel.entry.nowbook.BookRecommend;

import java.util.List;

public class BookDelListItemAdapter extends BaseQuickAdapter<BookRecommend, BaseViewHolder> {

    private Context mContext;

    public BookDelListItemAdapter(Context mContext, List<BookRecommend> data) {
        super(R.layout.activity_item_imgbook, data);
        this.mContext=mContext;
    }

    @Override
    protected void convert(BaseViewHolder helper, BookRecommend item) {
        ImageView imageView=helper.getView(R.id.bookDelItemImg);
        helper.setText(R.id.bookDelItemName,item.getName());
        helper.setText(R.id.bookDelItemAuthor,item.getAuthor());
        RequestOptions requestOptions = RequestOptions.bitmapTransform(new RoundedCorners(5));
        // With imageUrl "base" and getSpic "c.jpg", Glide loads "base/c.jpg"; the load is tied to
        // the context passed to the constructor.
        Glide.with(mContext).load(BookDelActivity.imageUrl+"/"+item.getSpic()).apply(requestOptions).into(imageView);
    }
}

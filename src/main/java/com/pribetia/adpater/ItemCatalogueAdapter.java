/*
 * Shows a chapter catalogue as a RecyclerView list from one list of chapter items set through
 * setList. Each row shows the chapter name, shows the isbuyimage icon when the item's coin is
 * anything other than "0", and turns the name red when its num parses to mposition, the current
 * chapter's num. Taps pass the adapter position to the constructor's listener; getsList lets the
 * caller map that position back to an item.
 */
package com.pribetia.adpater;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pribetia.MyApplication;
import com.pribetia.booknovel.R;
import com.pribetia.booknovel.entry.ChapterItemBean;

import java.util.List;

public class ItemCatalogueAdapter extends RecyclerView.Adapter<ItemCatalogueAdapter.ViewHolder> {

    private ItemCatalogueAdapter.OnItemClickListener mOnItemClickListener;
    /**
     * Compared with parsed nums rather than used as a list index; being public, it can be changed
     * before a rebind.
     */
    public int mposition;

    public interface OnItemClickListener {
        void onClicked(int position);
    }

    /**
     * pos is the num of the current chapter; the row with that num is highlighted.
     */
    public ItemCatalogueAdapter(OnItemClickListener mOnItemClickListener, int pos) {
        this.mOnItemClickListener = mOnItemClickListener;
        this.mposition = pos;
    }

    @Override
    public ItemCatalogueAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemCatalogueAdapter.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_catalogue, parent, false));
    }

    @Override
    public void onBindViewHolder(ItemCatalogueAdapter.ViewHolder holder, int position) {
        // Example: coin "5" shows the icon and coin "0" hides it; both cases set visibility, so a
        // recycled row does not carry over the other state.
        if (!sList.get(position).getCoin().equals("0")) {
            holder.isbuyimage.setVisibility(View.VISIBLE);
        } else if (sList.get(position).getCoin().equals("0")) {
            holder.isbuyimage.setVisibility(View.GONE);
        }
        holder.mTextView.setText(sList.get(position).getName());
        if (this.sList != null && this.sList.size() > 0) {
            try {
                // mposition holds a chapter num. If the row's num is not numeric, the exception is
                // caught and the row is not highlighted. Any other row gets the plain colour back,
                // since a recycled view may have shown the current chapter.
                if (Integer.parseInt(sList.get(holder.getAdapterPosition()).getNum()) == mposition) {
                    holder.mTextView.setTextColor(MyApplication.getApplication().getResources().getColor(R.color.s_F44F43));
                } else {
                    holder.mTextView.setTextColor(MyApplication.getApplication().getResources().getColor(R.color.s_333333));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows, so RecyclerView makes no bind calls until setList supplies
        // one.
        return (sList == null) ? 0 : sList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView mTextView;
        ImageView isbuyimage;

        ViewHolder(View itemView) {
            super(itemView);
            mTextView = itemView.findViewById(R.id.catalogue_item_text);
            isbuyimage = itemView.findViewById(R.id.isbuyimage);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (null != mOnItemClickListener) {
                        // getAdapterPosition returns RecyclerView.NO_POSITION (-1) while the row
                        // is being removed or laid out, and the listener receives that value as
                        // is.
                        mOnItemClickListener.onClicked(getAdapterPosition());
                    }
                }
            });
        }
    }

    private List<ChapterItemBean> sList;

    public void setList(List<ChapterItemBean> list) {
        this.sList = list;
        notifyDataSetChanged();
    }

    public List<ChapterItemBean> getsList() {
        return sList;
    }
}

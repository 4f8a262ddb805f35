/*
 * Shows a chapter catalogue as a RecyclerView list built from two lists passed together to
 * setList: sList gives the rows and their names, while mList, the stored chapter records, is
 * indexed by each row's num to pick its styling. A record with is_buy 0 draws the row dark with no
 * label, is_buy 1 grey with the cached label, and the row whose num equals that of mList at index
 * mposition is drawn red. Taps report the adapter position to the constructor's listener.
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
import com.pribetia.booknovel.dbUser.ChapterDbItem;
import com.pribetia.booknovel.entry.ChapterItemBean;

import java.util.List;

public class CatalogueAdapter extends RecyclerView.Adapter<CatalogueAdapter.ViewHolder> {

    private CatalogueAdapter.OnItemClickListener mOnItemClickListener;
    /**
     * Index into mList, not into sList, of the record whose num marks the highlighted row.
     */
    public int mposition;

    public interface OnItemClickListener {
        void onClicked(int position);
    }

    public CatalogueAdapter(OnItemClickListener mOnItemClickListener, int pos) {
        this.mOnItemClickListener = mOnItemClickListener;
        this.mposition = pos;
    }

    @Override
    public CatalogueAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CatalogueAdapter.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_catalogue, parent, false));
    }

    @Override
    public void onBindViewHolder(CatalogueAdapter.ViewHolder holder, int position) {
        holder.mTextView.setText(sList.get(position).getName());

        // Styling is attempted only when chapter records exist; otherwise rows show names only.
        if (this.mList != null && this.mList.size() > 0) {
            // A non-numeric num, or one outside mList's range, throws here and is caught, so the
            // rest of that row's styling is skipped. Example: row num "3" reads mList.get(3), so
            // mList must hold a record at the index equal to each num.
            try {
                if (mList.get(Integer.parseInt(sList.get(position).getNum())).getIs_buy() == 0) {
                    holder.mTextView.setTextColor(MyApplication.getApplication().getResources().getColor(R.color.s_333333));
                    holder.item_textcache.setText("");
                } else if (mList.get(Integer.parseInt(sList.get(position).getNum())).getIs_buy() == 1){
                    holder.mTextView.setTextColor(MyApplication.getApplication().getResources().getColor(R.color.s_999999));
                    holder.item_textcache.setText("已缓存");
                }
                // Checked after the is_buy colours so the red highlight overrides them.
                if (Integer.parseInt(sList.get(holder.getAdapterPosition()).getNum()) == Integer.parseInt(mList.get(mposition).getNum())) {
                    holder.mTextView.setTextColor(MyApplication.getApplication().getResources().getColor(R.color.s_F44F43));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public int getItemCount() {
        return (sList == null) ? 0 : sList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView mTextView;
        TextView item_textcache;
        ImageView isbuyimage;


        ViewHolder(View itemView) {
            super(itemView);
            mTextView = itemView.findViewById(R.id.catalogue_item_text);
            isbuyimage = itemView.findViewById(R.id.isbuyimage);
            item_textcache = itemView.findViewById(R.id.item_textcache);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (null != mOnItemClickListener) {
                        mOnItemClickListener.onClicked(getAdapterPosition());
                    }
                }
            });
        }
    }

    private List<ChapterDbItem> mList;
    private List<ChapterItemBean> sList;


    public void setList(List<ChapterDbItem> list,List<ChapterItemBean> slist) {
        this.mList = list;
        this.sList = slist;
        notifyDataSetChanged();
    }

    public List<ChapterItemBean> getsList() {
        return sList;
    }
}

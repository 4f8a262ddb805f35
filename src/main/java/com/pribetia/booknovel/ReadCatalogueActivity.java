/*
 * Shows a book's chapter catalogue split into ranges of 100 and opens the reader at a tapped
 * chapter. onCreate sets up the toolbar, then the views, then reads the intent extras and fetches
 * data. A first request to baseUrl plus /chapter/index returns the link of the chapter list, and a
 * second request loads that list. getInitChapterNum groups the list into chapterlistNum, and both
 * adapters are built from it. The header button opens and closes the three-column range grid, a
 * grid tap swaps the list to that range, and a list tap starts ReadActivity with the chapter's num
 * as last_num.
 */
package com.pribetia.booknovel;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.pribetia.adpater.ChapteNumListAdapter;
import com.pribetia.adpater.ItemCatalogueAdapter;
import com.pribetia.booknovel.entry.ChapterItemBean;
import com.pribetia.booknovel.entry.ChapterList;
import com.pribetia.booknovel.entry.JsonRootBean;
import com.pribetia.booknovel.entry.nowbook.ChapterSplitNum;
import com.pribetia.helper.TextHelper;
import com.pribetia.payweixin.adapter.CommonItemDecoration;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;

import rxhttp.RxHttp;

public class ReadCatalogueActivity extends AppCompatActivity {

    RecyclerView gridChapterRecyclerView;
    ChapteNumListAdapter chapteNumListAdapter;
    private RecyclerView mRecyclerView;
    ItemCatalogueAdapter mCatalogueAdapter;
    private List<ChapterItemBean> chapterList = new ArrayList<>();
    /**
     * Ranges built by getInitChapterNum; position N in the range grid is entry N here.
     */
    List<ChapterSplitNum> chapterlistNum = new ArrayList<>();
    /**
     * Chapters of the range currently shown in the list; it becomes the first range once data
     * arrives.
     */
    List<ChapterItemBean> chapterSplitlist = new ArrayList<>();
    TextView chv_text;
    ImageView chv_img;
    private LinearLayout chv_button;
    /**
     * Both come from the intent and default to 0 when absent; bid is sent with the index request
     * and forwarded to ReadActivity.
     */
    private int lastReadNum, bid;
    String baseUrl;
    private String catalListUrl;
    /**
     * Being static, this is one value shared by every instance of the activity, and it remains
     * after the activity finishes; each initData overwrites it from the intent.
     */
    public static String imageUrl ;
    String titleName ;
    String pageSlideType;
    int curChannelId ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_read_catalogue);
        // initView must run before initData, which uses the recycler views and chv_text found
        // there.
        initToolbar();
        initView();
        initData();
    }

    private void initView() {
        chv_text = findViewById(R.id.chv_text);
        chv_img = findViewById(R.id.chv_img);
        mRecyclerView = findViewById(R.id.recyclerView);
        gridChapterRecyclerView = findViewById(R.id.gridChapterRecyclerView);
        chv_button = findViewById(R.id.chv_button);
        chv_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The arrow shows down while the grid is open and up while it is closed; the grid
                // click handler keeps the same pairing when it closes the grid.
                if (gridChapterRecyclerView.getVisibility()==View.GONE){
                    chv_img.setImageResource(R.mipmap.down);
                    gridChapterRecyclerView.setVisibility(View.VISIBLE);
                }else{
                    chv_img.setImageResource(R.mipmap.up);
                    gridChapterRecyclerView.setVisibility(View.GONE);

                }
            }
        });
    }

    private void initData() {
        baseUrl = getIntent().getStringExtra("baseUrl");
        bid = getIntent().getIntExtra("bid", 0);
        imageUrl = getIntent().getStringExtra("imageUrl");
        lastReadNum = getIntent().getIntExtra("lastReadNum", 0);
        titleName = getIntent().getStringExtra("titleName");
        pageSlideType = getIntent().getStringExtra("pageSlideType");
        curChannelId = getIntent().getIntExtra("curChannelId", 0);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        gridChapterRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        CommonItemDecoration divider = new CommonItemDecoration(0,28,60,40);
        gridChapterRecyclerView.addItemDecoration(divider);
        // The two requests are chained because the chapter list URL is only known from the first
        // response. Both deliver on the main thread so the callbacks can update views. A failure
        // of either shows the same fixed message and sets no adapter.
        RxHttp.get(baseUrl + "/chapter/index")
                .add("bid", bid)
                .asClass(JsonRootBean.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(jsonRootBean -> {
                    catalListUrl = jsonRootBean.getData().getChapter_list_link();
                    RxHttp.get(catalListUrl)
                            .asClass(ChapterList.class)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(chapterDbLists -> {
                                chapterList = chapterDbLists.getChapter_list();
                                // A null or empty list leaves both recycler views without
                                // adapters, and the header text is never set.
                                if (chapterList != null && chapterList.size() > 0) {
                                    getInitChapterNum(chapterList);
                                    mCatalogueAdapter = new ItemCatalogueAdapter(new ItemCatalogueAdapter.OnItemClickListener() {
                                        @Override
                                        public void onClicked(int position) {
                                            try {
                                                // position is within the adapter's current list,
                                                // which holds only the shown range, so the chapter's
                                                // own num string is parsed and sent rather than
                                                // position.
                                                int sortNum = Integer.parseInt(mCatalogueAdapter.getsList().get(position).getNum());
                                                mCatalogueAdapter.mposition = sortNum;
                                                Intent intent = new Intent(ReadCatalogueActivity.this, ReadActivity.class);
                                                intent.putExtra("bid", bid);
                                                intent.putExtra("last_num", sortNum);
                                                intent.putExtra("bookName", titleName);
                                                intent.putExtra("baseUrl", baseUrl);
                                                intent.putExtra("pageSlideType", pageSlideType);
                                                intent.putExtra("curChannelId", curChannelId);
                                                intent.putExtra("imageUrl", imageUrl);
                                                startActivity(intent);
                                            } catch (IndexOutOfBoundsException e){
                                                e.printStackTrace();
                                            }
                                        }
                                    }, lastReadNum);

                                    mRecyclerView.setAdapter(mCatalogueAdapter);
                                    // This is built after getInitChapterNum has filled
                                    // chapterlistNum, which yields at least one range for any
                                    // non-empty list, so entry 0 exists below.
                                    chapteNumListAdapter = new ChapteNumListAdapter(this,chapterlistNum);
                                    gridChapterRecyclerView.setAdapter(chapteNumListAdapter);
                                    gridChapterRecyclerView.setVisibility(View.GONE);
                                    chv_text.setText(chapterlistNum.get(0).getName());
                                    chv_img.setImageResource(R.mipmap.up);
                                    // Same steps as ChapterSplitClickListener, except that only
                                    // the range's chapters are passed to setList.
                                    chapteNumListAdapter.setOnItemClickListener(new OnItemClickListener() {
                                        @Override
                                        public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                                            gridChapterRecyclerView.setVisibility(View.GONE);
                                            chv_text.setText(chapterlistNum.get(position).getName());
                                            chv_img.setImageResource(R.mipmap.up);
                                            chapteNumListAdapter.mposition = position;
                                            chapterSplitlist = chapterlistNum.get(position).getChapter_list();
                                            mCatalogueAdapter.setList(chapterSplitlist);
                                            adapter.notifyDataSetChanged();
                                        }
                                    });
                                    // The list opens on the first range, matching the header text
                                    // set above.
                                    chapterSplitlist = chapterlistNum.get(0).getChapter_list();
                                    mCatalogueAdapter.setList(chapterSplitlist);
                                }

                            }, throwable -> {
                                TextHelper.showText("加载失败");
                            });

                }, throwable -> {
                    TextHelper.showText("加载失败");
                });
    }

    private void initToolbar() {
        Toolbar toolbar = findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               finish();
            }
        });
    }

    // Groups the chapters into ranges of 100, plus a final range for the remainder
    private void getInitChapterNum(List<ChapterItemBean> chapterList) {
        // rangeStart holds the start index of the range being closed. The loop runs up to and
        // including size, so an exact multiple of 100 still closes its last full range. With 250
        // chapters this gives "1-100" (0-99), "101-200" (100-199) and then the remainder "201-250"
        // (200-249). With 100 chapters only "1-100" is produced.
        int rangeStart = 0;
        for (int i = 0; i <= chapterList.size(); i = i + 100) {
            // The first range is labelled from 1 here, since rangeStart is still 0.
            if (i==100){
                List<ChapterItemBean> chapters = new ArrayList<>();
                ChapterSplitNum chapterSplitNum = new ChapterSplitNum();
                // This +1 only shapes the label; rangeStart is reset to i at the end of the pass.
                rangeStart=rangeStart+1;
                chapterSplitNum.setName(rangeStart + "-" + i);
                // Each pass sets the same list object, so the range ends up holding all of indices
                // 0 to 99.
                for (int j = 0; j < i; j++) {
                    chapters.add(chapterList.get(j));
                    chapterSplitNum.setChapter_list(chapters);
                }
                chapterlistNum.add(chapterSplitNum);
            } else {
                // Only true at i = 0, since every later pass finds rangeStart at a multiple of
                // 100; continue skips that pass without adding a range.
                if (rangeStart==0){
                   continue;
                }
                List<ChapterItemBean> chapters = new ArrayList<>();
                ChapterSplitNum chapterSplitNum = new ChapterSplitNum();
                // The label is one-based, while the slice covers indices rangeStart to i-1.
                chapterSplitNum.setName(rangeStart + 1 + "-" + i);
                for (int j = rangeStart; j < i; j++) {
                    chapters.add(chapterList.get(j));
                    chapterSplitNum.setChapter_list(chapters);
                }
                chapterlistNum.add(chapterSplitNum);
            }
            rangeStart=i;

        }
        // With fewer than 100 chapters the loop adds nothing, so this remainder range is the only
        // one: 42 chapters give "1-42" with rangeStart still 0.
        int remainder = chapterList.size()%100;
        if (remainder != 0){
            List<ChapterItemBean> chapters = new ArrayList<>();
            ChapterSplitNum chapterSplitNum = new ChapterSplitNum();
            // rangeEnd is the exclusive end index, which always equals the list size.
            int rangeEnd = remainder+rangeStart;
            chapterSplitNum.setName(rangeStart + 1 + "-" + rangeEnd);
            for (int j = rangeStart; j < rangeEnd; j++) {
                chapters.add(chapterList.get(j));
                chapterSplitNum.setChapter_list(chapters);
            }
            chapterlistNum.add(chapterSplitNum);
        }

    }


}

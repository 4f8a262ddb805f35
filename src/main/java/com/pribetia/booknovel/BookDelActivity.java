/*
 * Shows a book's detail page and leads on to the reading, shelf and catalogue screens. initData
 * reads the server base URL, book id and image host from the intent. It then chains three
 * requests: /book/show, the book-info link that response returns, and, once that succeeds, the
 * first chapter link; every UI update runs on the main thread. The network callbacks set
 * shelfStatus, lastReadNum and titleName, which onClick reads later, so taps made before the
 * responses arrive see 0 and null. A tap on a recommendation opens another instance of this
 * activity with the same extras and a new book id.
 */
package com.pribetia.booknovel;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.pribetia.adpater.BookDelListItemAdapter;
import com.pribetia.booknovel.entry.ContentRootBean;
import com.pribetia.booknovel.entry.base.BaseModel;
import com.pribetia.booknovel.entry.nowbook.BaseBookDelModel;
import com.pribetia.booknovel.entry.nowbook.BooKDelInfoModel;
import com.pribetia.booknovel.util.BlurTransformation;
import com.pribetia.helper.TextHelper;
import com.pribetia.payweixin.adapter.CommonItemDecoration;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import rxhttp.RxHttp;

public class BookDelActivity extends AppCompatActivity implements View.OnClickListener {


    private ImageView imageViewBg;
    private RecyclerView bookDelRecyclerView;
    private ImageView bookDelImage;
    private TextView bookDelName, bookDelauthor, bookFenlei, bookDelDes, bookDellianzai, bookDelUpdate;
    /**
     * Static, so every instance shares it; each new detail screen, such as one opened from a
     * recommendation, overwrites it in initData.
     */
    public static String imageUrl;
    private TextView shelfText;
    String baseUrl;
    private BookDelListItemAdapter bookDelListItemAdapter;
    private int bid;
    private TextView chapterName, chapterContents;
    private LinearLayout bottom_text;
    private LinearLayout linearll;
    private RelativeLayout relativeCal;
    private LinearLayout bookDelContinue;
    /**
     * Last chapter read, taken from /book/show and passed to both the reader and the catalogue; it
     * stays 0 until the response arrives.
     */
    private int lastReadNum;
    private String titleName;
    String pageSlideType;
    int curChannelId;
    /**
     * 0 means the book is not on the shelf and 1 means it is; only 0 lets a tap on shelfText call
     * addShelf.
     */
    private int shelfStatus = 0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate and setContentView, so the full-screen flags and the
        // transparent status bar are on the window before any content is laid out.
        setSystemBarTransparent();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_book_del2);
        initView();
        initData();
    }

    protected void setSystemBarTransparent() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            //透明状态栏
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
            getWindow().setStatusBarColor(Color.TRANSPARENT);

        }
    }

    private void initView() {
        imageViewBg = findViewById(R.id.bookdelImageBg);
        bookDelImage = findViewById(R.id.bookDelImage);
        bookDelName = findViewById(R.id.bookDelName);
        bookDelauthor = findViewById(R.id.bookDelauthor);
        bookFenlei = findViewById(R.id.bookFenlei);
        bookDelDes = findViewById(R.id.bookDelDes);
        bookDellianzai = findViewById(R.id.bookDellianzai);
        bookDelUpdate = findViewById(R.id.bookDelUpdate);
        chapterName = findViewById(R.id.chapterName);
        chapterContents = findViewById(R.id.chapterContent);
        bookDelRecyclerView = findViewById(R.id.bookDel_recyclerView);
        linearll = findViewById(R.id.linearll);
        linearll.setOnClickListener(this);
        bottom_text = findViewById(R.id.bottom_text);
        bottom_text.setOnClickListener(this);
        shelfText = findViewById(R.id.shelfText);
        shelfText.setOnClickListener(this);
        relativeCal = findViewById(R.id.relativeCal);
        relativeCal.setOnClickListener(this);
        bookDelContinue = findViewById(R.id.bookDelContinue);
        bookDelContinue.setOnClickListener(this);
    }

    private void initData() {
        baseUrl = getIntent().getStringExtra("baseUrl");
        // Missing int extras default to 0.
        bid = getIntent().getIntExtra("bid", 0);
        imageUrl = getIntent().getStringExtra("imageUrl");
        pageSlideType=getIntent().getStringExtra("pageSlideType");
        curChannelId=getIntent().getIntExtra("curChannelId",0);

        // Four columns, with vertical scrolling turned off so the recommendation grid never
        // scrolls by itself.
        bookDelRecyclerView.setLayoutManager(new GridLayoutManager(this, 4) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        bookDelRecyclerView.addItemDecoration(new CommonItemDecoration(36, 45, 0, 0));
        // First request: it returns the shelf state, last chapter read, update time,
        // recommendations and the links the next two requests use.
        RxHttp.get(baseUrl + "/book/show")
                .add("bid", bid)
                .asClass(BaseBookDelModel.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(model -> {
                    // Runs only after /book/show succeeds, because the book-info URL comes from
                    // its response; model stays captured for the inner callbacks.
                    RxHttp.get(model.getData().getBook_info_link())
                            .asClass(BooKDelInfoModel.class)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(bean -> {
                                String spic = bean.getBook_info().getSpic();
                                // The same cover file, imageUrl plus "/" plus spic, is loaded
                                // twice: blurred for the background and with rounded corners for
                                // the cover view.
                                Glide.with(this)
                                        .load(imageUrl + "/" + spic)
                                        .apply(new RequestOptions()
                                                .transform(new BlurTransformation(this, 25, 8)))
                                        .into(imageViewBg);
                                RequestOptions options = RequestOptions
                                        .bitmapTransform(new RoundedCorners(5));
                                Glide.with(this)
                                        .load(imageUrl + "/" + spic)
                                        .apply(options)
                                        .into(bookDelImage);
                                // Kept for onClick, which passes it as the book name to the reader
                                // and to the catalogue.
                                titleName=bean.getBook_info().getName();
                                bookDelName.setText(bean.getBook_info().getName());
                                bookDelauthor.setText(bean.getBook_info().getAuthor());
                                bookDelDes.setText(bean.getBook_info().getDescp());
                                bookDellianzai.setText("连载至"+bean.getBook_info().getChapter_num());
                                // The last update time is in seconds since the epoch and is shown
                                // as a relative time; an update 3 hours ago gives "更新于3小时前".
                                bookDelUpdate.setText("更新于"+getStandardDate(model.getData().getLast_updated_at()));
                                shelfStatus=model.getData().getShelf_status();
                                lastReadNum=model.getData().getLast_read_num();
                                // A status other than 0 or 1 leaves the label as the layout set
                                // it.
                                if(shelfStatus==1){
                                    shelfText.setText("已在书架");
                                    shelfText.setTextColor(getResources().getColor(R.color.s_999999));
                                }else if(shelfStatus==0){
                                    shelfText.setText("加入书架");
                                    shelfText.setTextColor(getResources().getColor(R.color.s_333333));
                                }

                                // The adapter is built anew on each load from the recommendation
                                // list in /book/show.
                                bookDelListItemAdapter=new BookDelListItemAdapter(this,model.getData().getBook_recommend());
                                bookDelRecyclerView.setAdapter(bookDelListItemAdapter);
                                bookDelListItemAdapter.setOnItemClickListener(new OnItemClickListener() {
                                    @Override
                                    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                                        Intent intent=new Intent(BookDelActivity.this,BookDelActivity.class);
                                        intent.putExtra("baseUrl",baseUrl);
                                        // Recommendation ids arrive as strings and are parsed to
                                        // int; an id that is not a number throws
                                        // NumberFormatException.
                                        intent.putExtra("bid",Integer.parseInt( model.getData().getBook_recommend().get(position).getId()));
                                        intent.putExtra("imageUrl",imageUrl);
                                        intent.putExtra("pageSlideType",pageSlideType);
                                        intent.putExtra("curChannelId",curChannelId);
                                        startActivity(intent);
                                    }
                                });
                                // Nested in the book-info callback, so the chapter preview loads
                                // only after both earlier requests have succeeded.
                                RxHttp.get(model.getData().getFirst_chapter_link())
                                        .asClass(ContentRootBean.class)
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribe(data->{
                                            // The body is cut to 600 characters before HTML
                                            // rendering, which keeps the preview short.
                                            chapterContents.setText(Html.fromHtml(getChapterInfoContent(data.getChapter_info().getBody())));
                                            chapterName.setText(data.getChapter_info().getName());
                                        }, throwable -> {
                                            // Each of the three requests shows the same failure
                                            // toast.
                                            TextHelper.showText("加载失败");
                                        });
                                // An is_end of "0" gives "category | 连载中"; any other value gives
                                // "category | 完结".
                                bookFenlei.setText(bean.getBook_info().getIs_end().equals("0")?bean.getBook_info().getCategory_name()+" | "+"连载中":bean.getBook_info().getCategory_name()+" | "+"完结");
                            }, throwable -> {
                                TextHelper.showText("加载失败");
                            });

                }, throwable -> {
                    TextHelper.showText("加载失败");
                });
    }

    /**
     * Returns at most the first 600 characters: a 1000-character body yields characters 0 to 599,
     * and a body of 600 or fewer is returned unchanged.
     */
    private String getChapterInfoContent(String msg){
        return msg.length()>600?msg.substring(0,600):msg;
    }



    /**
     * Adds the book to the shelf through /shelf/add with bid; only code 10000 counts as success,
     * and any other code just shows the server message.
     */
    private void addShelf(){
        RxHttp.get(baseUrl+"/shelf/add")
                .add("bid",bid)
                .asClass(BaseModel.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(model -> {
                    if(model.getCode()==10000){
                        shelfText.setText("已在书架");
                        shelfText.setTextColor(getResources().getColor(R.color.s_999999));
                        // With status 1, later taps on shelfText do nothing.
                        shelfStatus=1;
                        TextHelper.showText(model.getMsg());
                    }else{
                        TextHelper.showText(model.getMsg());
                    }



                }, throwable -> {
                    TextHelper.showText("加入书架失败");
                });
    }

    /**
     * Turns a timestamp in seconds into a relative label, choosing the largest nonzero unit among
     * 30-day months, days and hours, and falling back to minutes.
     */
    public String getStandardDate(long timestamp) {
        try {
            // 与当前时间相差的秒数
            long seconds = Math.abs((System.currentTimeMillis() - timestamp * 1000) / 1000);
            long month = seconds / 2592000;// 月前
            long day = seconds / 86400;// 天前
            long rest = seconds - 86400 * day;
            long hour = rest / 3600;// 小时
            long minute = (rest - 3600 * hour) / 60;// 分钟前

            // Worked examples: 40 days is 3456000 seconds, giving month 1 and day 40, so "1月前"
            // wins. 90000 seconds gives day 1 and "1天前". 7260 seconds gives hour 2 and "2小时前".
            // Anything under a minute gives "0分钟前".
            if (month > 0) {
                return month + "月前";
            } else {
                if (day > 0) {
                    return day + "天前";
                } else {
                    if (hour > 0) {
                        return hour + "小时前";
                    } else {
                        return minute + "分钟前";
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached only after an exception is caught, in which case the label is empty.
        return "";
    }

    @Override
    public void onClick(View view) {
        // The three reading targets set RESULT_OK with calOpen 0 and close this screen, returning
        // to the caller. Opened without a caller for the result, as from a recommendation, they
        // open this book in a reading screen of its own at the chapter last read.
        switch (view.getId()){
            case R.id.linearll:
            case R.id.bottom_text:
            case R.id.bookDelContinue:
                Intent intent=new Intent(this,ReadActivity.class);
                intent.putExtra("calOpen",0);
                // getCallingActivity is null unless this screen was started with
                // startActivityForResult.
                if(getCallingActivity()==null){
                    intent.putExtra("bid",bid);
                    intent.putExtra("last_num",lastReadNum);
                    intent.putExtra("bookName",titleName);
                    intent.putExtra("baseUrl",baseUrl);
                    intent.putExtra("pageSlideType",pageSlideType);
                    intent.putExtra("curChannelId",curChannelId);
                    intent.putExtra("imageUrl",imageUrl);
                    startActivity(intent);
                }
                // The result intent is set in both cases; when no caller is waiting for a result,
                // nothing receives it.
                setResult(RESULT_OK,intent);
                finish();
                break;
            case R.id.shelfText:
                // Only acts when the book is not yet shelved; after a successful add, or when it
                // was already on the shelf, the tap is ignored.
                if(shelfStatus==0){
                    addShelf();
                }

                break;
            case R.id.relativeCal:
                // Opens the catalogue on top of this screen, which stays open, unlike with the
                // reading targets.
                Intent intent2=new Intent(this,ReadCatalogueActivity.class);
                intent2.putExtra("baseUrl",baseUrl);
                intent2.putExtra("bid",bid);
                intent2.putExtra("imageUrl",imageUrl);
                intent2.putExtra("lastReadNum",lastReadNum);
                intent2.putExtra("titleName",titleName);
                intent2.putExtra("pageSlideType",pageSlideType);
                intent2.putExtra("curChannelId",curChannelId);
                startActivity(intent2);
        }
    }
}

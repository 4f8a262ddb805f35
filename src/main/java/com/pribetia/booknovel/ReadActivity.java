/*
 * Runs the reading screen for one book: a paged ReaderView is tied to a chapter list, and each
 * chapter body is fetched over HTTP when the reader asks for it, while a local GreenDao copy keeps
 * the catalogue, chapter links and read flags. onCreate calls initReader, initView, initToolbar
 * and initData in that order, because each later step uses views or reader objects set up by an
 * earlier one. initData loads the catalogue from the server, or from the database when offline.
 * The reader then calls syncDownloadContent for bodies and onChapterChanged when the chapter
 * changes, and both share last_num, firstComein, chapterDbItems and shelfStatus. Display choices
 * such as day/night, background swatch, page-turn effect and text size are read from
 * SharedPreferences on start and written back when the user changes them, and some navigation
 * works by storing a valueToPage code and finishing.
 */
package com.pribetia.booknovel;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.pribetia.MyApplication;
import com.pribetia.ScreenUtils;
import com.pribetia.adpater.CatalogueAdapter;
import com.pribetia.adpater.ChapteNumListAdapter;
import com.pribetia.booknovel.custom.MyReaderResolve;
import com.pribetia.booknovel.dbUser.BooKDb;
import com.pribetia.booknovel.dbUser.ChapterDbItem;
import com.pribetia.booknovel.dbUser.GreenDaoManager;
import com.pribetia.booknovel.dialog.BackShelfDialog;
import com.pribetia.booknovel.dialog.LoginDialog;
import com.pribetia.booknovel.entry.ChapterContent;
import com.pribetia.booknovel.entry.ChapterItemBean;
import com.pribetia.booknovel.entry.ChapterList;
import com.pribetia.booknovel.entry.ContentRootBean;
import com.pribetia.booknovel.entry.JsonRootBean;
import com.pribetia.booknovel.entry.base.BaseModel;
import com.pribetia.booknovel.entry.nowbook.AdPageBean;
import com.pribetia.booknovel.entry.nowbook.ChapterSplitNum;
import com.pribetia.booknovel.entry.nowbook.MyBean;
import com.pribetia.booknovel.util.SharePrefUtil;
import com.pribetia.booknovel.view.MenuView;
import com.pribetia.booknovel.view.SettingView;
import com.pribetia.booknovel.view.SimpleOnSeekBarChangeListener;
import com.pribetia.payweixin.adapter.CommonItemDecoration;
import com.glong.reader.TurnStatus;
import com.glong.reader.config.ColorsConfig;
import com.glong.reader.util.Request;
import com.glong.reader.widget.EffectOfCover;
import com.glong.reader.widget.EffectOfNon;
import com.glong.reader.widget.EffectOfRealBothWay;
import com.glong.reader.widget.EffectOfSlide;
import com.glong.reader.widget.OnReaderWatcherListener;
import com.glong.reader.widget.PageChangedCallback;
import com.glong.reader.widget.ReaderView;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.navigation.NavigationView;
import com.google.gson.Gson;
import com.google.gson.JsonParser;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;

import rxhttp.RxHttp;
import rxhttp.RxHttpNoBodyParam;

/**
 * Serves as the click listener for its own buttons and for the ids handled from its dialogs, and
 * as the reader manager's watcher, which is how onChapterChanged and the download callbacks reach
 * it.
 */
public class ReadActivity extends AppCompatActivity implements View.OnClickListener, OnReaderWatcherListener {

    /**
     * The paging view that draws the chapter text; mReaderManager decides which chapter and page
     * it shows, and mAdapter supplies the chapters.
     */
    ReaderView mReaderView;
    private LinearLayout linearLayout2;
    private ImageView imageViewAd;
    private BooKDb booKDb;

    private SeekBar mChapterSeekBar;
    private LinearLayout chv_button; /*变换主页面章节变换*/
    TextView chv_text; /*变换主页面章节文字*/
    ImageView chv_img; /*变换的图标*/

    RecyclerView gridChapterRecyclerView;
    /**
     * Chapters of the currently selected 100-chapter group, handed to mCatalogueAdapter together
     * with chapterDbItems; it is set to the first group once the catalogue is built.
     */
    List<ChapterItemBean> chapterSplitlist = new ArrayList<>();
    ChapteNumListAdapter chapteNumListAdapter;
    /**
     * Groups of up to 100 chapters built by getInitChapterNum. It is only ever appended to, so
     * each call adds its groups after any that are already there.
     */
    List<ChapterSplitNum> chapterlistNum = new ArrayList<>();
    private RelativeLayout addShelfTop; /*联网的情况下添加到书架*/
    private TextView daynight, chapterShowtotal; /*章节总数*/
    TextView chapterShowCur; /*当前章节*/
    private RecyclerView mRecyclerView;//侧滑左边章节列表
    RelativeLayout chapterShowNum;
    TextView chapterName;
    private ImageView gifiamgeview;
    private TextView setting, moreSetting, reader_catalogue, reader_bg_0, reader_bg_1, reader_bg_2, reader_bg_3, reader_bg_4;
    private TextView text_next_chapter, text_prev_chapter; // 下一章和上一章
    private FrameLayout bottom_menu;
    private MenuView mMenuView; // 菜单栏
    private SettingView mSettingView; //设置选项
    private NavigationView mNavigationView; //侧滑菜单
    private Toolbar toolbar; /* 上面的导航栏 , 返回... */

    private DrawerLayout mDrawerLayout; //目录侧滑
    private LinearLayout isYingdao; //遮罩层
    /**
     * Response code read from the last /chapter/show reply that syncDownloadContent parsed.
     */
    private int code;
    /*联网的情况下的详情请求*/
    private String imageUrl, catalListUrl, BaseUrl, pageSlideType, clientVer;
    /**
     * Book id from the intent, 0 when the extra is missing; every server request and database
     * lookup in this screen is keyed by it.
     */
    int bid;
    /**
     * 0-based index of the chapter to open or last read. It starts from the intent, is raised to
     * the stored chapter in initView, and moves along as chapters load in syncDownloadContent and
     * onChapterChanged.
     */
    int last_num;
    private int curChannelId;/*当前栏目id*/
    private int lastPageIndex;/*最后页面的索引*/
    private LinearLayout iosLoadingView; /*加载loading*/
    private TextView book_totalNum;/*连载到****章*/
    private LinearLayout moreSettingBookDel, moreSettingBookFeedback;
    private TextView book_author;/*当前联网作者*/
    private TextView book_name, modtextsize;/*当前联网书的名字*/
    private ImageView book_pic;   /*当前联网图片*/
    private String bookName;
    private TextView titleNameTxtId, textsizesmall, textsizebig;/*上面title的名字*/

    private TextView effect_real_both_way, effect_cover, effect_slide, effectNone;
    /**
     * Local rows for this book's chapters, read from the database at start and again whenever the
     * drawer opens. Code here indexes it by chapter number, so row i has to be chapter num i.
     */
    List<ChapterDbItem> chapterDbItems;
    CatalogueAdapter mCatalogueAdapter;
    private TextView ad_read_text_color;
    /**
     * Bridges ChapterItemBean entries to the reader: it gives the cache key, the title, the body
     * text, and the download that produces a ChapterContent.
     */
    private ReaderView.Adapter<ChapterItemBean, ChapterContent> mAdapter;
    GreenDaoManager mGreenDaoManager;
    /**
     * The catalogue given to mAdapter. Offline it is built from database rows; online it is
     * replaced by the list the server returns.
     */
    List<ChapterItemBean> chapterList = new ArrayList<>();
    ReaderView.ReaderManager mReaderManager;
    private BottomSheetDialog bottomSheetDialog;

    private Gson gson;
    /**
     * The last /chapter/show reply; the chapter-ad touch handler reads its ad_chapter fields to
     * decide where a tap leads.
     */
    private MyBean myBean;
    private LoginDialog loginDialog;//调起登陆弹窗
    private BackShelfDialog backShelfDialog; /*返回弹窗添加到书籍*/
    private SeekBar lightSeekBar;/*调整亮度调整*/

    private int textSize = 55; /*接受字号大小*/
    /**
     * Holds the mode the day/night button switches to next, the inverse of the stored dayNight
     * preference: 1 while day is shown, so a tap goes to night, and 0 while night is shown.
     */
    private int dayNight = 0; /*日夜间的调整*/
    /**
     * Starts at 1 and becomes 2 once the first-entry redirect to last_num has been checked in
     * syncDownloadContent or onChapterChanged, so that redirect runs at most once.
     */
    int firstComein = 1;
    View firstPageView;//指向第一页的view
    private int buyBook = 0;//是否已经购买了
    /*是否是从删除书籍过来的页面*/
    private int comfromDelPage = 0;//0代表不是，1代表从书籍删除过来

    /**
     * Set to 1 when a chapter link is known or a chapter loaded at once, 0 otherwise.
     * syncDownloadContent sets it again from the database row before branching on it.
     */
    int allowNet = 0; /*1: 章节已有可用的链接*/
    private int isBookCache = 1; /*0:代表没有联网和没有跳章节 1:代表没有缓存 2:代表了进行缓存操作*/
    private TextView settingTextLight, settingTextSize, settingTextbg, settingTextFanye; /*设置的字体颜色*/
    private LinearLayout settingContainer; /*整体设置背景*/

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window flags are set before super.onCreate and setContentView so the screen is
        // fullscreen from its first layout.
        setSystemBarTransparent();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_read);

        // Order matters: initView calls methods on mReaderView and reads bookName, both set by
        // initReader; initData fills views found by initView; the theme code below touches views
        // from all of them.
        initReader();
        initView();
        initToolbar();
        initData();

        // The stored preference is 0 for day and 1 for night, and the dayNight field is set to the
        // opposite value, the mode the toggle will switch to. Any other stored value leaves the
        // chrome as the layout defines it.
        int dayNight1 = SharePrefUtil.getInt(MyApplication.getApplication(), "dayNight", 0);
        if (dayNight1 == 0) {
            dayNight = 1;
            daynight.setText("夜间");
            setSettingBgDay();
            Drawable drawableTop = getResources().getDrawable(R.mipmap.night);
            drawableTop.setBounds(0, 0, drawableTop.getMinimumWidth(), drawableTop.getMinimumHeight());
            daynight.setCompoundDrawables(null, drawableTop, null, null);
            daynight.setTextColor(getResources().getColor(R.color.day_text_color));
            toolbar.setBackgroundColor(getResources().getColor(R.color.day_bg));
            toolbar.setNavigationIcon(getResources().getDrawable(R.mipmap.back_lanse));
            bottom_menu.setBackgroundColor(getResources().getColor(R.color.day_bg));
            titleNameTxtId.setTextColor(getResources().getColor(R.color.day_text_color));
            // Day mode gives the chapter seek bar a 28-pixel dark round thumb; the night branch
            // below uses a white one of the same size.
            ShapeDrawable mShapeDrawable = new ShapeDrawable(new OvalShape());
            mShapeDrawable.getPaint().setColor(0xFF333333);
            mShapeDrawable.setIntrinsicHeight(28);
            mShapeDrawable.setIntrinsicWidth(28);
            mChapterSeekBar.setThumb(mShapeDrawable);
            // The old progress drawable's bounds are copied onto its replacement, so the new
            // drawable is drawn at the same size as the one it replaces.
            Rect rect = mChapterSeekBar.getProgressDrawable().getBounds();
            mChapterSeekBar.setProgressDrawable(getResources().getDrawable(R.drawable.seekbar_chapter));
            mChapterSeekBar.getProgressDrawable().setBounds(rect);
            // Footer colours follow the saved background swatch 0 to 4; an unknown value falls
            // back to the colours of swatch 0.
            int ColorsConfig = SharePrefUtil.getInt(MyApplication.getApplication(), "ColorsConfig", 0);
            if (ColorsConfig == 0) {
                ad_read_text_color.setTextColor(getResources().getColor(R.color.readerAdText_0));
                linearLayout2.setBackgroundColor(getResources().getColor(R.color.readerAd_bg_0));
            } else if (ColorsConfig == 1) {
                ad_read_text_color.setTextColor(getResources().getColor(R.color.readerAdText_1));
                linearLayout2.setBackgroundColor(getResources().getColor(R.color.readerAd_bg_1));
            } else if (ColorsConfig == 2) {
                ad_read_text_color.setTextColor(getResources().getColor(R.color.readerAdText_2));
                linearLayout2.setBackgroundColor(getResources().getColor(R.color.readerAd_bg_2));
            } else if (ColorsConfig == 3) {
                ad_read_text_color.setTextColor(getResources().getColor(R.color.readerAdText_3));
                linearLayout2.setBackgroundColor(getResources().getColor(R.color.readerAd_bg_3));
            } else if (ColorsConfig == 4) {
                ad_read_text_color.setTextColor(getResources().getColor(R.color.readerAdText_4));
                linearLayout2.setBackgroundColor(getResources().getColor(R.color.readerAd_bg_4));
            } else {
                ad_read_text_color.setTextColor(getResources().getColor(R.color.readerAdText_0));
                linearLayout2.setBackgroundColor(getResources().getColor(R.color.readerAd_bg_0));
            }


            //阅读设置

            setting.setTextColor(getResources().getColor(R.color.day_text_color));
            Drawable drawabletop = getResources().getDrawable(R.mipmap.setting);
            drawabletop.setBounds(0, 0, drawabletop.getMinimumWidth(), drawabletop.getMinimumHeight());
            setting.setCompoundDrawables(null, drawabletop, null, null);

            //章节列表
            reader_catalogue.setTextColor(getResources().getColor(R.color.day_text_color));
            Drawable drawabletopreader = getResources().getDrawable(R.mipmap.chapterlist);
            drawabletopreader.setBounds(0, 0, drawabletopreader.getMinimumWidth(), drawabletopreader.getMinimumHeight());
            reader_catalogue.setCompoundDrawables(null, drawabletopreader, null, null);

            //更多
            moreSetting.setTextColor(getResources().getColor(R.color.day_text_color));
            Drawable drawabletopreadermore = getResources().getDrawable(R.mipmap.moremenu);
            drawabletopreadermore.setBounds(0, 0, drawabletopreadermore.getMinimumWidth(), drawabletopreadermore.getMinimumHeight());
            moreSetting.setCompoundDrawables(null, drawabletopreadermore, null, null);

            //上一章
            text_prev_chapter.setTextColor(getResources().getColor(R.color.day_text_color));
            //下一章
            text_next_chapter.setTextColor(getResources().getColor(R.color.day_text_color));

        } else if (dayNight1 == 1) {
            // Night mode: the chrome, settings panel and footer take the night colours, overriding
            // the footer colours initView set from the saved swatch.
            dayNight = 0;
            daynight.setText("日间");
            setSettingBgNight();
            Drawable drawableTop = getResources().getDrawable(R.mipmap.sun);
            drawableTop.setBounds(0, 0, drawableTop.getMinimumWidth(), drawableTop.getMinimumHeight());
            daynight.setCompoundDrawables(null, drawableTop, null, null);
            daynight.setTextColor(getResources().getColor(R.color.night_text_color));
            toolbar.setBackgroundColor(getResources().getColor(R.color.night_bg));
            toolbar.setNavigationIcon(getResources().getDrawable(R.mipmap.night_back));
            bottom_menu.setBackgroundColor(getResources().getColor(R.color.night_bg));
            titleNameTxtId.setTextColor(getResources().getColor(R.color.night_text_color));
            ShapeDrawable mShapeDrawable = new ShapeDrawable(new OvalShape());
            mShapeDrawable.getPaint().setColor(0xFFFFFFFF);
            mShapeDrawable.setIntrinsicHeight(28);
            mShapeDrawable.setIntrinsicWidth(28);
            mChapterSeekBar.setThumb(mShapeDrawable);
            Rect rect = mChapterSeekBar.getProgressDrawable().getBounds();
            mChapterSeekBar.setProgressDrawable(getResources().getDrawable(R.drawable.seekbar_chapter_night));
            mChapterSeekBar.getProgressDrawable().setBounds(rect);
            //夜间脚部背景
            ad_read_text_color.setTextColor(getResources().getColor(R.color.night_text_color));
            linearLayout2.setBackgroundColor(getResources().getColor(R.color.night_bg));


            setting.setTextColor(getResources().getColor(R.color.night_text_color));
            Drawable drawabletop = getResources().getDrawable(R.mipmap.setting_night);
            drawabletop.setBounds(0, 0, drawabletop.getMinimumWidth(), drawabletop.getMinimumHeight());
            setting.setCompoundDrawables(null, drawabletop, null, null);

            //章节列表
            reader_catalogue.setTextColor(getResources().getColor(R.color.night_text_color));
            Drawable drawabletopreader = getResources().getDrawable(R.mipmap.chapterlist_night);
            drawabletopreader.setBounds(0, 0, drawabletopreader.getMinimumWidth(), drawabletopreader.getMinimumHeight());
            reader_catalogue.setCompoundDrawables(null, drawabletopreader, null, null);

            //更多
            moreSetting.setTextColor(getResources().getColor(R.color.night_text_color));
            Drawable drawabletopreadermore = getResources().getDrawable(R.mipmap.moremenu_setting);
            drawabletopreadermore.setBounds(0, 0, drawabletopreadermore.getMinimumWidth(), drawabletopreadermore.getMinimumHeight());
            moreSetting.setCompoundDrawables(null, drawabletopreadermore, null, null);

            //上一章
            text_prev_chapter.setTextColor(getResources().getColor(R.color.night_text_color));
            //下一章
            text_next_chapter.setTextColor(getResources().getColor(R.color.night_text_color));
            // The reader's text colour and page background are replaced here, after initView
            // applied the saved swatch, so a stored night mode wins over the swatch on start.
            ColorsConfig config11 = new ColorsConfig();
            config11.setTextColor(getResources().getColor(R.color.night_text_color));
            mReaderView.setColorsConfig(config11);
            mReaderView.setBackgroundColor(getResources().getColor(R.color.s_1E1E1F));
        }

    }


    /**
     * Creates the reader manager and adapter, hooks the page-turn callbacks and applies the text
     * size and line spacing. It must run before initView, which calls methods on mReaderView and
     * uses the bookName read here.
     */
    private void initReader() {
        /*通过传值展示bookname的页面*/
        bookName = getIntent().getStringExtra("bookName");
        mReaderView = findViewById(R.id.extend_reader);
        mReaderManager = new ReaderView.ReaderManager();
        mAdapter = new ReaderView.Adapter<ChapterItemBean, ChapterContent>() {
            @Override
            public String obtainCacheKey(ChapterItemBean chapterItemBean) {
                // The key is the chapter id followed by the literal text userId, for example id 42
                // gives "42userId". onChapterChanged builds the same string to evict a chapter
                // from the cache, so both places must change together.
                return chapterItemBean.getId() + "userId";
            }

            @Override
            public String obtainChapterName(ChapterItemBean chapterItemBean) {
                return chapterItemBean.getName();
            }

            @Override
            public String obtainChapterContent(ChapterContent chapterContent) {
                return chapterContent.getBody();
            }

            @Override
            public ChapterContent downLoad(ChapterItemBean chapterItemBean) {
                // Delegates to syncDownloadContent, which returns null when no body could be
                // fetched for the chapter.
                return syncDownloadContent(chapterItemBean);
            }

            @Override
            public Request requestParams(ChapterItemBean chapterItemBean) {
                // Returns null; this class supplies chapter bodies only through downLoad above.
                return null;
            }
        };
        mReaderView.setReaderManager(mReaderManager);
        mReaderView.setAdapter(mAdapter);
        mReaderManager.setCustomReaderResolve(new MyReaderResolve());
        mReaderView.setPageChangedCallback(new PageChangedCallback() {

            @Override
            public TurnStatus toPrevPage() {
                // Each turn asks the manager first and shows a short toast when there is no
                // earlier page. If the manager throws, the exception is printed and null goes back
                // to the view; toNextPage below follows the same pattern.
                TurnStatus turnStatus = null;
                try {
                    turnStatus = mReaderManager.toPrevPage();
                    if (turnStatus == TurnStatus.NO_PREV_CHAPTER) {
                        Toast.makeText(ReadActivity.this, "没有上一页啦", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                return turnStatus;
            }

            @Override
            public TurnStatus toNextPage() {
                TurnStatus turnStatus = null;
                try {
                    turnStatus = mReaderManager.toNextPage();
                    if (turnStatus == TurnStatus.NO_NEXT_CHAPTER) {
                        Toast.makeText(ReadActivity.this, "没有下一页啦", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                return turnStatus;
            }
        });
        // -1 marks that no size has been saved. onDestroy stores the reader's size on exit, so the
        // field's default of 55 applies only until the first save.
        int textsizenum = SharePrefUtil.getInt(MyApplication.getApplication(), "textSize", -1);
        if (textsizenum == -1) {
            mReaderView.setTextSize(textSize);
        } else {
            mReaderView.setTextSize(textsizenum);
        }
        /*间距固定*/
        mReaderView.setLineSpace(20);
        // Registers this activity for the manager's chapter and download events, which arrive in
        // onChapterChanged and the onChapterDownload methods.
        mReaderManager.setOnReaderWatcherListener(this);
    }

    /**
     * Reads the intent extras, makes sure a database row exists for the book, finds and wires
     * every view, and applies the saved text size, page-turn effect and background. It relies on
     * mReaderView from initReader and must finish before initData fills the views it found.
     */
    private void initView() {
        gson = new Gson();
        // Missing extras default to 0 or null. pageSlideType is compared with equals further down
        // when no effect has been saved, so that path expects the extra to be present.
        bid = getIntent().getIntExtra("bid", 0);
        last_num = getIntent().getIntExtra("last_num", 0);
        BaseUrl = getIntent().getStringExtra("baseUrl");
        pageSlideType = getIntent().getStringExtra("pageSlideType");
        curChannelId = getIntent().getIntExtra("curChannelId", 0);
        imageUrl = getIntent().getStringExtra("imageUrl");
        clientVer = getIntent().getStringExtra("clientVer");

        titleNameTxtId = findViewById(R.id.titleNameTxtId);
        if (bookName != null && !bookName.equals("")) {
            titleNameTxtId.setText(bookName);
        }

        mGreenDaoManager = GreenDaoManager.getInstance();
        // A stored book row supplies the reading position. last_num becomes the larger of the
        // intent value and the stored chapter: intent 3 with stored 10 opens chapter 10, while
        // intent 12 with stored 10 opens chapter 12.
        List<BooKDb> booKList = mGreenDaoManager.getParentBookData(bid);
        if (booKList.size() > 0) {
            booKDb = booKList.get(0);
            int curChapterNum = booKDb.getCurChapterNum();
            lastPageIndex = booKDb.getCurPageIndex();
            if (last_num < curChapterNum) {
                last_num = curChapterNum;
            }
        } else {
            // First visit: a fresh row with the id and name is inserted, so onChapterChanged can
            // later update its current chapter.
            booKDb = new BooKDb();
            booKDb.setBid(bid);
            booKDb.setBookName(bookName);
            mGreenDaoManager.insertParentData(booKDb);
        }

        //更多弹窗显示
        bottomSheetDialog = new BottomSheetDialog(this, R.style.BottomSheetDialog);
        bottomSheetDialog.setContentView(R.layout.dialog_bottomsheet);
        moreSettingBookDel = bottomSheetDialog.findViewById(R.id.moreSettingBookDel);
        moreSettingBookFeedback = bottomSheetDialog.findViewById(R.id.moreSettingBookFeedback);
        moreSettingBookDel.setOnClickListener(this);
        moreSettingBookFeedback.setOnClickListener(this);
        /*更多的点击事件*/
        chapterName = findViewById(R.id.chapterName);
        chapterShowCur = findViewById(R.id.chapterShowCur);
        chapterShowtotal = findViewById(R.id.chapterShowtotal);
        mChapterSeekBar = findViewById(R.id.chapter_seek_bar);
        chapterShowNum = findViewById(R.id.chapterShowNum);
        mMenuView = findViewById(R.id.menu_view);
        mSettingView = findViewById(R.id.setting_view);
        mDrawerLayout = findViewById(R.id.drawerLayout);
        mNavigationView = findViewById(R.id.navigation);
        mRecyclerView = findViewById(R.id.recyclerView);
        gridChapterRecyclerView = findViewById(R.id.gridChapterRecyclerView);

        book_pic = findViewById(R.id.book_pic);
        book_name = findViewById(R.id.book_name);
        book_author = findViewById(R.id.book_author);
        book_totalNum = findViewById(R.id.book_totalNum);
        chv_button = findViewById(R.id.chv_button);
        // Toggles the grid of chapter groups and swaps the arrow icon. chv_img is looked up a few
        // lines below, before any click can arrive.
        chv_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (gridChapterRecyclerView.getVisibility() == View.GONE) {
                    chv_img.setImageResource(R.mipmap.down);
                    gridChapterRecyclerView.setVisibility(View.VISIBLE);
                } else {
                    chv_img.setImageResource(R.mipmap.up);
                    gridChapterRecyclerView.setVisibility(View.GONE);
                }
            }
        });
        chv_text = findViewById(R.id.chv_text);
        chv_img = findViewById(R.id.chv_img);
        /*初始化章节选择栏*/
        initRecyclerViewAndDrawerLayout();

        setting = findViewById(R.id.setting);
        moreSetting = findViewById(R.id.moreSetting);
        reader_catalogue = findViewById(R.id.reader_catalogue);
        text_prev_chapter = findViewById(R.id.text_prev_chapter);
        text_next_chapter = findViewById(R.id.text_next_chapter);
        setting.setOnClickListener(this);
        moreSetting.setOnClickListener(this);
        reader_catalogue.setOnClickListener(this);
        text_prev_chapter.setOnClickListener(this);
        text_next_chapter.setOnClickListener(this);

        addShelfTop = findViewById(R.id.addShelfTop);
        addShelfTop.setOnClickListener(this);
        daynight = findViewById(R.id.daynight);
        daynight.setOnClickListener(this);
        iosLoadingView = findViewById(R.id.iosLoading);
        isYingdao = findViewById(R.id.isYingdao); //遮罩层
        isYingdao.setOnClickListener(this);
        // The guide overlay shows on every start until it is dismissed; tapping it stores 10 under
        // config, and only that value keeps it hidden. 0x55000000 is a translucent black.
        int yingdaoConfig = SharePrefUtil.getInt(this, "config", 0);
        if (yingdaoConfig == 10) {
            isYingdao.setVisibility(View.GONE);
        } else {
            isYingdao.setVisibility(View.VISIBLE);
            isYingdao.setBackgroundColor(0x55000000);
        }
        gifiamgeview = findViewById(R.id.gifiamgeview);
        Glide.with(this).load(R.drawable.bookgif).into(gifiamgeview);
        mReaderView.setOpenPaperEffect(false);
        //阅读背景
        reader_bg_0 = findViewById(R.id.reader_bg_0);
        reader_bg_1 = findViewById(R.id.reader_bg_1);
        reader_bg_2 = findViewById(R.id.reader_bg_2);
        reader_bg_3 = findViewById(R.id.reader_bg_3);
        reader_bg_4 = findViewById(R.id.reader_bg_4);
        reader_bg_0.setOnClickListener(this);
        reader_bg_1.setOnClickListener(this);
        reader_bg_2.setOnClickListener(this);
        reader_bg_3.setOnClickListener(this);
        reader_bg_4.setOnClickListener(this);
        settingContainer = findViewById(R.id.setting_container);
        settingTextLight = findViewById(R.id.settingTextLight);
        settingTextSize = findViewById(R.id.settingTextSize);
        settingTextbg = findViewById(R.id.settingTextbg);
        settingTextFanye = findViewById(R.id.settingTextFanye);
        //脚页
        ad_read_text_color = findViewById(R.id.ad_read_text_color);
        linearLayout2 = findViewById(R.id.linearLayout2);
        bottom_menu = findViewById(R.id.bottom_menu);


        lightSeekBar = findViewById(R.id.light_seek_bar);
        // Screen brightness follows every progress change, whether or not the user made it, since
        // fromUser is not checked.
        lightSeekBar.setOnSeekBarChangeListener(new SimpleOnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                ScreenUtils.changeAppBrightness(ReadActivity.this, progress);
            }
        });
        textsizesmall = findViewById(R.id.textsizesmall);
        modtextsize = findViewById(R.id.def);
        // Uses the same -1 sentinel as initReader: when a size was saved, the label and the
        // textSize field take it, so the plus and minus buttons step from the saved size.
        int textsize = SharePrefUtil.getInt(MyApplication.getApplication(), "textSize", -1);
        if (textsize == -1) {
            modtextsize.setText("" + textSize);
        } else {
            textSize = textsize;
            modtextsize.setText("" + textsize);
        }
        // The text-size buttons step by 5 within 40..70. Example: 45 goes down to 40, 40 stays 40,
        // 65 goes up to 70, and 70 stays 70. They start from the stored size, or 55 when none is.
        textsizesmall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                textSize = textSize - 5;
                if (textSize <= 40) {
                    textSize = 40;
                }
                modtextsize.setText("" + textSize);
                mReaderView.setTextSize(textSize);
            }
        });
        textsizebig = findViewById(R.id.textsizebig);
        textsizebig.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (textSize >= 70) {
                    textSize = 70;
                } else {
                    textSize = textSize + 5;
                }
                modtextsize.setText("" + textSize);
                mReaderView.setTextSize(textSize);

            }
        });
        //翻页效果切换
        effect_real_both_way = findViewById(R.id.effect_real_both_way);
        effect_real_both_way.setOnClickListener(this);
        effect_cover = findViewById(R.id.effect_cover);
        effect_cover.setOnClickListener(this);
        effect_slide = findViewById(R.id.effect_slide);
        effect_slide.setOnClickListener(this);
        effectNone = findViewById(R.id.effect_none);
        effectNone.setOnClickListener(this);
        // The saved choice wins: 0 EffectOfCover, 1 EffectOfRealBothWay, 2 EffectOfSlide, 3
        // EffectOfNon. The selected button gets white text and the highlighted background, the
        // others the plain style. With nothing saved (-1), the pageSlideType string from the
        // intent decides, numbered one higher: "1" cover, "2" RealBothWay, "3" slide, "4" none.
        int effect = SharePrefUtil.getInt(MyApplication.getApplication(), "effect", -1);
        if (effect == 0) {
            //覆盖
            effect_real_both_way.setTextColor(getResources().getColor(R.color.setting_item_color));
            effect_cover.setTextColor(getResources().getColor(R.color.app_FFFFFF));
            effect_slide.setTextColor(getResources().getColor(R.color.setting_item_color));
            effectNone.setTextColor(getResources().getColor(R.color.setting_item_color));

            effect_real_both_way.setBackground(getResources().getDrawable(R.drawable.bg_zihao));
            effect_cover.setBackground(getResources().getDrawable(R.drawable.bg_zihao_true));
            effect_slide.setBackground(getResources().getDrawable(R.drawable.bg_zihao));
            effectNone.setBackground(getResources().getDrawable(R.drawable.bg_zihao));

            mReaderView.setEffect(new EffectOfCover(this));

        } else if (effect == 1) {
            //仿真
            effect_real_both_way.setTextColor(getResources().getColor(R.color.app_FFFFFF));
            effect_cover.setTextColor(getResources().getColor(R.color.setting_item_color));
            effect_slide.setTextColor(getResources().getColor(R.color.setting_item_color));
            effectNone.setTextColor(getResources().getColor(R.color.setting_item_color));

            effect_real_both_way.setBackground(getResources().getDrawable(R.drawable.bg_zihao_true));
            effect_cover.setBackground(getResources().getDrawable(R.drawable.bg_zihao));
            effect_slide.setBackground(getResources().getDrawable(R.drawable.bg_zihao));
            effectNone.setBackground(getResources().getDrawable(R.drawable.bg_zihao));


            mReaderView.setEffect(new EffectOfRealBothWay(this));
        } else if (effect == 2) {
            effect_real_both_way.setTextColor(getResources().getColor(R.color.setting_item_color));
            effect_cover.setTextColor(getResources().getColor(R.color.setting_item_color));
            effect_slide.setTextColor(getResources().getColor(R.color.app_FFFFFF));
            effectNone.setTextColor(getResources().getColor(R.color.setting_item_color));

            effect_real_both_way.setBackground(getResources().getDrawable(R.drawable.bg_zihao));
            effect_cover.setBackground(getResources().getDrawable(R.drawable.bg_zihao));
            effect_slide.setBackground(getResources().getDrawable(R.drawable.bg_zihao_true));
            effectNone.setBackground(getResources().getDrawable(R.drawable.bg_zihao));

            mReaderView.setEffect(new EffectOfSlide(this));

        } else if (effect == 3) {
            effect_real_both_way.setTextColor(getResources().getColor(R.color.setting_item_color));
            effect_cover.setTextColor(getResources().getColor(R.color.setting_item_color));
            effect_slide.setTextColor(getResources().getColor(R.color.setting_item_color));
            effectNone.setTextColor(getResources().getColor(R.color.app_FFFFFF));

            effect_real_both_way.setBackground(getResources().getDrawable(R.drawable.bg_zihao));
            effect_cover.setBackground(getResources().getDrawable(R.drawable.bg_zihao));
            effect_slide.setBackground(getResources().getDrawable(R.drawable.bg_zihao));
            effectNone.setBackground(getResources().getDrawable(R.drawable.bg_zihao_true));

            mReaderView.setEffect(new EffectOfNon(this));
        } else {
            /*根据后台配置来的*/
            if (pageSlideType.equals("1")) {
                //覆盖
                effect_real_both_way.setTextColor(getResources().getColor(R.color.setting_item_color));
                effect_cover.setTextColor(getResources().getColor(R.color.app_FFFFFF));
                effect_slide.setTextColor(getResources().getColor(R.color.setting_item_color));
                effectNone.setTextColor(getResources().getColor(R.color.setting_item_color));

                effect_real_both_way.setBackground(getResources().getDrawable(R.drawable.bg_zihao));
                effect_cover.setBackground(getResources().getDrawable(R.drawable.bg_zihao_true));
                effect_slide.setBackground(getResources().getDrawable(R.drawable.bg_zihao));
                effectNone.setBackground(getResources().getDrawable(R.drawable.bg_zihao));

                mReaderView.setEffect(new EffectOfCover(this));
            } else if (pageSlideType.equals("2")) {
                //仿真
                effect_real_both_way.setTextColor(getResources().getColor(R.color.app_FFFFFF));
                effect_cover.setTextColor(getResources().getColor(R.color.setting_item_color));
                effect_slide.setTextColor(getResources().getColor(R.color.setting_item_color));
                effectNone.setTextColor(getResources().getColor(R.color.setting_item_color));

                effect_real_both_way.setBackground(getResources().getDrawable(R.drawable.bg_zihao_true));
                effect_cover.setBackground(getResources().getDrawable(R.drawable.bg_zihao));
                effect_slide.setBackground(getResources().getDrawable(R.drawable.bg_zihao));
                effectNone.setBackground(getResources().getDrawable(R.drawable.bg_zihao));


                mReaderView.setEffect(new EffectOfRealBothWay(this));
            } else if (pageSlideType.equals("3")) {
                effect_real_both_way.setTextColor(getResources().getColor(R.color.setting_item_color));
                effect_cover.setTextColor(getResources().getColor(R.color.setting_item_color));
                effect_slide.setTextColor(getResources().getColor(R.color.app_FFFFFF));
                effectNone.setTextColor(getResources().getColor(R.color.setting_item_color));

                effect_real_both_way.setBackground(getResources().getDrawable(R.drawable.bg_zihao));
                effect_cover.setBackground(getResources().getDrawable(R.drawable.bg_zihao));
                effect_slide.setBackground(getResources().getDrawable(R.drawable.bg_zihao_true));
                effectNone.setBackground(getResources().getDrawable(R.drawable.bg_zihao));

                mReaderView.setEffect(new EffectOfSlide(this));
            } else if (pageSlideType.equals("4")) {
                effect_real_both_way.setTextColor(getResources().getColor(R.color.setting_item_color));
                effect_cover.setTextColor(getResources().getColor(R.color.setting_item_color));
                effect_slide.setTextColor(getResources().getColor(R.color.setting_item_color));
                effectNone.setTextColor(getResources().getColor(R.color.app_FFFFFF));

                effect_real_both_way.setBackground(getResources().getDrawable(R.drawable.bg_zihao));
                effect_cover.setBackground(getResources().getDrawable(R.drawable.bg_zihao));
                effect_slide.setBackground(getResources().getDrawable(R.drawable.bg_zihao));
                effectNone.setBackground(getResources().getDrawable(R.drawable.bg_zihao_true));

                mReaderView.setEffect(new EffectOfNon(this));
            } else {
                //真实
                effect_real_both_way.setTextColor(getResources().getColor(R.color.app_FFFFFF));
                effect_cover.setTextColor(getResources().getColor(R.color.setting_item_color));
                effect_slide.setTextColor(getResources().getColor(R.color.setting_item_color));
                effectNone.setTextColor(getResources().getColor(R.color.setting_item_color));

                effect_real_both_way.setBackground(getResources().getDrawable(R.drawable.bg_zihao_true));
                effect_cover.setBackground(getResources().getDrawable(R.drawable.bg_zihao));
                effect_slide.setBackground(getResources().getDrawable(R.drawable.bg_zihao));
                effectNone.setBackground(getResources().getDrawable(R.drawable.bg_zihao));
            }
        }
        // Each dialog gets this activity both as context and as its second argument. onClick
        // handles no_clean and add_sure only while backShelfDialog is showing, and clean_quxiao
        // only while loginDialog is.
        backShelfDialog = new BackShelfDialog(this, this);
        loginDialog = new LoginDialog(this, this);

        /*整体的背景根据你的颜色取出来的*/
        int ColorsConfigStart = SharePrefUtil.getInt(MyApplication.getApplication(), "ColorsConfig", 0);
        int nightDayConfig = SharePrefUtil.getInt(MyApplication.getApplication(), "nightDayConfig", 0);
        setBookReaderBg(ColorsConfigStart);
        if (nightDayConfig == 1) {
            mReaderView.setBackgroundColor(getResources().getColor(R.color.s_1C1C1E));
            ColorsConfig config = new ColorsConfig();
            config.setTextColor(getResources().getColor(R.color.s_9A999F));
            mReaderView.setColorsConfig(config);

        } else {
            if (ColorsConfigStart == 0) {
                ad_read_text_color.setTextColor(getResources().getColor(R.color.readerAdText_0));
                linearLayout2.setBackgroundColor(getResources().getColor(R.color.readerAd_bg_0));
                mReaderView.setBackground(getResources().getDrawable(R.mipmap.defaultreadbg));
                ColorsConfig config = new ColorsConfig();
                config.setTextColor(getResources().getColor(R.color.readerAdText_0));
                mReaderView.setColorsConfig(config);

            } else if (ColorsConfigStart == 1) {
                ad_read_text_color.setTextColor(getResources().getColor(R.color.readerAdText_1));
                linearLayout2.setBackgroundColor(getResources().getColor(R.color.readerAd_bg_1));
                mReaderView.setBackgroundColor(getResources().getColor(R.color.reader_bg_1));
                ColorsConfig config = new ColorsConfig();
                config.setTextColor(getResources().getColor(R.color.readerAdText_1));
                mReaderView.setColorsConfig(config);

            } else if (ColorsConfigStart == 2) {
                ad_read_text_color.setTextColor(getResources().getColor(R.color.readerAdText_2));
                linearLayout2.setBackgroundColor(getResources().getColor(R.color.readerAd_bg_2));
                mReaderView.setBackgroundColor(getResources().getColor(R.color.reader_bg_2));

                ColorsConfig config = new ColorsConfig();
                config.setTextColor(getResources().getColor(R.color.readerAdText_2));
                mReaderView.setColorsConfig(config);

            } else if (ColorsConfigStart == 3) {
                ad_read_text_color.setTextColor(getResources().getColor(R.color.readerAdText_3));
                linearLayout2.setBackgroundColor(getResources().getColor(R.color.readerAd_bg_3));
                mReaderView.setBackgroundColor(getResources().getColor(R.color.reader_bg_3));
                ColorsConfig config = new ColorsConfig();
                config.setTextColor(getResources().getColor(R.color.readerAdText_3));
                mReaderView.setColorsConfig(config);

            } else if (ColorsConfigStart == 4) {
                ad_read_text_color.setTextColor(getResources().getColor(R.color.readerAdText_4));
                linearLayout2.setBackgroundColor(getResources().getColor(R.color.readerAd_bg_4));
                mReaderView.setBackgroundColor(getResources().getColor(R.color.reader_bg_4));
                ColorsConfig config = new ColorsConfig();
                config.setTextColor(getResources().getColor(R.color.readerAdText_4));
                mReaderView.setColorsConfig(config);

            } else {
                ColorsConfig config = new ColorsConfig();
                config.setTextColor(getResources().getColor(R.color.readerAdText_0));
                mReaderView.setColorsConfig(config);

            }
        }
    }

    /*侧滑栏的内容*/
    private void initRecyclerViewAndDrawerLayout() {
        // The drawer lists chapters in a single column, while the group picker above it lays the
        // group ranges out three to a row.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        gridChapterRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        gridChapterRecyclerView.addItemDecoration(new CommonItemDecoration(0, 28, 60, 40));

        // A catalogue tap parses the row's num, jumps to that chapter's first page (page 0) and
        // closes the drawer; allowNet ends at 1 only when the chapter loaded at once. A position
        // outside the list is caught and printed. The adapter is created with last_num, already
        // settled by initView.
        mCatalogueAdapter = new CatalogueAdapter(new CatalogueAdapter.OnItemClickListener() {
            @Override
            public void onClicked(int position) {
                try {
                    int which = Integer.parseInt(mCatalogueAdapter.getsList().get(position).getNum());
                    mCatalogueAdapter.mposition = which;
                    TurnStatus turnStatus = mReaderManager.toSpecifiedChapter(which, 0);
                    allowNet = 0;
                    if (turnStatus == TurnStatus.LOAD_SUCCESS) {
                        allowNet = 1;
                        mReaderView.invalidateBothPage();
                    }
                    mDrawerLayout.closeDrawer(mNavigationView);
                } catch (IndexOutOfBoundsException exception) {
                    exception.printStackTrace();
                }
            }
        }, last_num);
        mRecyclerView.setAdapter(mCatalogueAdapter);
        // Locked closed so an edge swipe cannot open the drawer; it opens only from code (the
        // catalogue button and onActivityResult). Opening unlocks it so it can be swiped shut, and
        // closing locks it again.
        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        mDrawerLayout.addDrawerListener(new DrawerLayout.DrawerListener() {


            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
                // The rows are read again on every opening, so is_buy flags and links written
                // since the start show up in the list.
                chapterDbItems = mGreenDaoManager.queryChildrenDataAccordField(bid);
                mCatalogueAdapter.setList(chapterDbItems, chapterSplitlist);

            }

            @Override
            public void onDrawerClosed(View drawerView) {
                mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
            }

            @Override
            public void onDrawerStateChanged(int newState) {

            }
        });
        //章节广告图
        imageViewAd = findViewById(R.id.imagead);
        // A tap on the chapter ad acts on the last /chapter/show reply. Type "1" asks the server
        // where relate_id leads and stores it as new_curChannelId. Type "2" stores valueToPage 4
        // and relate_id, then closes this screen. Any other type, or no reply yet, does nothing.
        imageViewAd.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    //解决滑动冲突
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                    if (myBean != null)

                        if (myBean.getData() != null) {
                            if (myBean.getData().getAd_chapter().getType().equals("1")) {
                                //站内进行跳转
                                getNeiTuiToPage(Integer.parseInt(myBean.getData().getAd_chapter().getRelate_id()));
                                curChannelId = Integer.parseInt(myBean.getData().getAd_chapter().getRelate_id());
                                //存入最新的跳转
                                SharePrefUtil.saveInt(ReadActivity.this, "new_curChannelId", Integer.parseInt(myBean.getData().getAd_chapter().getRelate_id()));
                            } else if (myBean.getData().getAd_chapter().getType().equals("2")) {
                                SharePrefUtil.saveInt(ReadActivity.this, "valueToPage", 4);
                                SharePrefUtil.saveInt(ReadActivity.this, "relate_id", Integer.parseInt(myBean.getData().getAd_chapter().getRelate_id()));
                                finish();
                            }
                        }
                }

                // While a finger is on the ad, the parent is told not to intercept, so the drawer
                // and reader do not take over the gesture; lifting the finger hands interception
                // back.
                if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    //解决滑动冲突
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                }

                if (event.getAction() == MotionEvent.ACTION_UP) {
                    //解决滑动冲突
                    v.getParent().requestDisallowInterceptTouchEvent(false);
                }
                // Returning false leaves the event unconsumed, so the image view's own touch
                // handling still runs.
                return false;
            }
        });
    }

    /*获取站内推荐跳转*/
    private void getNeiTuiToPage(int cur_channelId) {
        // Asks /channel/index where the channel leads. The routes home, task, user_shelf and
        // bind_phone store valueToPage 5, 3, 2 and 1 and close this screen. The chapter route
        // opens another ReadActivity for the returned book and chapter, carrying over this
        // screen's base URL, image URL, effect and version, and leaves this one open beneath it.
        // Unknown routes and failed requests do nothing.
        RxHttp.get(BaseUrl + "/channel/index").add("cur_channel_id", cur_channelId).asClass(AdPageBean.class).subscribe((adPageBean) -> {
            if (adPageBean.getData().getRoute().equals("home")) {
                /*通过传值的方式进行跳转*/
                SharePrefUtil.saveInt(ReadActivity.this, "valueToPage", 5);
                finish();
            } else if (adPageBean.getData().getRoute().equals("task")) {
                SharePrefUtil.saveInt(ReadActivity.this, "valueToPage", 3);
                finish();
            } else if (adPageBean.getData().getRoute().equals("chapter")) {
                Intent intent = new Intent(this, ReadActivity.class);
                intent.putExtra("bid", Integer.parseInt(adPageBean.getData().getBid()));
                intent.putExtra("last_num", Integer.parseInt(adPageBean.getData().getNum()));
                intent.putExtra("bookName", adPageBean.getData().getName());
                intent.putExtra("baseUrl", BaseUrl);
                intent.putExtra("pageSlideType", pageSlideType);
                intent.putExtra("curChannelId", curChannelId);
                intent.putExtra("imageUrl", imageUrl);
                intent.putExtra("clientVer", clientVer);
                startActivity(intent);
            } else if (adPageBean.getData().getRoute().equals("user_shelf")) {
                SharePrefUtil.saveInt(ReadActivity.this, "valueToPage", 2);
                finish();
            } else if (adPageBean.getData().getRoute().equals("bind_phone")) {
                SharePrefUtil.saveInt(ReadActivity.this, "valueToPage", 1);
                finish();
            }
        }, (throwable) -> {
        });
    }

    /*设置初始头部导航栏*/
    private void initToolbar() {
        // Puts the toolbar in place of the action bar with an up arrow, and handles the arrow
        // itself.
        toolbar = findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // shelfStatus is 0 until a server reply says otherwise, so before any reply the
                // arrow offers to add the book to the shelf rather than closing.
                if (shelfStatus == 0) {
                    if (backShelfDialog != null) {
                        backShelfDialog.show();
                    }
                } else {
                    finish();
                }
            }
        });
    }

    /*按每100章进行分组*/
    private void getInitChapterNum(List<ChapterItemBean> listAll) {
        // rangeStart holds the end of the previous group, which is also the start index of the
        // next one. It stays 0 until the first full group of 100 is built.
        int rangeStart = 0;
        // Worked example with 250 chapters: i = 0 builds nothing, i = 100 builds "1-100" (indices
        // 0 to 99), i = 200 builds "101-200", and i = 300 is past the size, so the loop ends. The
        // remainder step then adds "201-250". With 50 chapters the loop builds nothing and the
        // remainder step gives "1-50".
        for (int i = 0; i <= listAll.size(); i = i + 100) {


            // The first group is built here because rangeStart is still 0. Pre-incrementing it
            // gives the label its 1-based start, "1-100".
            if (i == 100) {
                List<ChapterItemBean> sublit = new ArrayList<>();
                ChapterSplitNum chapterSplitNum = new ChapterSplitNum();
                chapterSplitNum.setName((++rangeStart) + "-" + i);
                for (int j = 0; j < i; j++) {
                    sublit.add(listAll.get(j));
                    // setChapter_list is called on every pass with the same list object, so the
                    // group ends up holding the whole filled sublist.
                    chapterSplitNum.setChapter_list(sublit);
                }
                rangeStart = i;
                chapterlistNum.add(chapterSplitNum);
            } else {
                // i = 0 produces no group; every later step i builds the range from rangeStart
                // to i - 1.
                if (rangeStart == 0) {
                    continue;
                }
                List<ChapterItemBean> sublit = new ArrayList<>();
                ChapterSplitNum chapterSplitNum = new ChapterSplitNum();
                chapterSplitNum.setName((rangeStart + 1) + "-" + i);
                for (int j = rangeStart; j < i; j++) {
                    sublit.add(listAll.get(j));
                    chapterSplitNum.setChapter_list(sublit);
                }
                rangeStart = i;
                chapterlistNum.add(chapterSplitNum);
            }


        }
        // The remainder is taken from the chapterList field; both callers pass that same list, so
        // it matches listAll. A count that is an exact multiple of 100, such as 200, leaves
        // remainder 0 and adds no extra group.
        int remainder = chapterList.size() % 100;
        if (remainder != 0) {
            List<ChapterItemBean> sublit = new ArrayList<>();
            ChapterSplitNum chapterSplitNum = new ChapterSplitNum();
            int rangeEnd = rangeStart + remainder;
            chapterSplitNum.setName((rangeStart + 1) + "-" + rangeEnd);
            // The indices run from rangeStart up to rangeStart + remainder - 1. Example: 250
            // chapters gives 200..249, labelled "201-250".
            for (int j = rangeStart; j < rangeEnd; j++) {
                sublit.add(listAll.get(j));
                chapterSplitNum.setChapter_list(sublit);
            }
            chapterlistNum.add(chapterSplitNum);
        }

    }


    /*查询数据的数据*/
    private void initData() {
        // Offline, the catalogue comes only from the database. With no stored rows the method
        // returns at once and the reader stays empty.
        if (!isNetworkConnected(this)) {
            chapterDbItems = mGreenDaoManager.queryChildrenDataAccordField(bid);
            if (chapterDbItems.size() == 0) {
                return;
            }
            // Each row becomes a ChapterItemBean carrying its id, name, coin, num and is_buy, in
            // database order.
            for (int i = 0; i < chapterDbItems.size(); i++) {
                ChapterItemBean chapterItemBean = new ChapterItemBean();
                chapterItemBean.setId(chapterDbItems.get(i).getChapterId());
                chapterItemBean.setName(chapterDbItems.get(i).getName());
                chapterItemBean.setCoin(chapterDbItems.get(i).getCoin());
                chapterItemBean.setNum(chapterDbItems.get(i).getNum());
                chapterItemBean.setIs_buy(chapterDbItems.get(i).getIs_buy());
                chapterList.add(chapterItemBean);
            }
            // Offline there is no book detail to show, so the name, author and serial count each
            // show a dash.
            book_name.setText("-");
            book_author.setText("-");
            book_totalNum.setText("连载至" + "-");

            mAdapter.setChapterList(chapterList);
            mAdapter.notifyDataSetChanged();
            // Builds the 100-chapter groups; the picker starts collapsed and is labelled with the
            // first group's range.
            if (chapterList != null && chapterList.size() > 0) {
                getInitChapterNum(chapterList);
                chapteNumListAdapter = new ChapteNumListAdapter(this, chapterlistNum);
                gridChapterRecyclerView.setAdapter(chapteNumListAdapter);
                gridChapterRecyclerView.setVisibility(View.GONE);
                chv_text.setText(chapterlistNum.get(0).getName());
                chv_img.setImageResource(R.mipmap.up);
                chapteNumListAdapter.setOnItemClickListener(new ChapterSplitClickListener(this));

            }
            // The drawer starts on the first group, and getBookData then opens the saved chapter
            // at its first page.
            chapterSplitlist = chapterlistNum.get(0).getChapter_list();
            mCatalogueAdapter.setList(chapterDbItems, chapterSplitlist);
            getBookData(last_num);

        } else {
            try {
                // Online: the loading overlay covers the reader and the footer hides;
                // syncDownloadContent and onChapterChanged show them again once a chapter arrives.
                iosLoadingView.setVisibility(View.VISIBLE);
                linearLayout2.setVisibility(View.GONE);

                //获取详情
                RxHttp.get(BaseUrl + "/chapter/index").add("bid", bid).asClass(JsonRootBean.class)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe((jsonRootBean) -> {
                            // Two requests run in sequence: /chapter/index gives the book details
                            // and the catalogue link, then that link gives the chapter list. Both
                            // success callbacks run on the main thread because of observeOn.
                            catalListUrl = jsonRootBean.getData().getChapter_list_link();
                            RequestOptions requestOptions = RequestOptions.bitmapTransform(new RoundedCorners(10));
                            // The cover is drawn centre-cropped with 10-pixel rounded corners and
                            // skips Glide's memory cache.
                            Glide.with(this).load(imageUrl + "/" + jsonRootBean.getData().getBook().getSpic())
                                    .skipMemoryCache(true)
                                    .centerCrop().apply(requestOptions)
                                    .into(book_pic);
                            if (shelfStatus == 1) {
                                //从书籍进入的第一个页面就已经是的在书架
                                addShelfTop.setVisibility(View.GONE);
                            } else {
                                addShelfTop.setVisibility(View.VISIBLE);
                            }
                            book_name.setText(jsonRootBean.getData().getBook().getName());
                            book_author.setText(jsonRootBean.getData().getBook().getAuthor());
                            book_totalNum.setText("连载至" + jsonRootBean.getData().getBook().getChapter_num() + "章");
                            // The local rows are read before the catalogue request, so the size
                            // comparison below uses the count from before any insert.
                            chapterDbItems = mGreenDaoManager.queryChildrenDataAccordField(bid);
                            RxHttp.get(catalListUrl).asClass(ChapterList.class).observeOn(AndroidSchedulers.mainThread()).subscribe((chapterListResult) -> {
                                chapterList = chapterListResult.getChapter_list();
                                if (chapterList != null && chapterList.size() > 0) {
                                    mAdapter.setChapterList(chapterList);
                                    mAdapter.notifyDataSetChanged();
                                    // The seek bar is 0-based like the chapter indices: 250
                                    // chapters give max 249 and a total label of 250, and last_num
                                    // 9 shows as chapter 10.
                                    mChapterSeekBar.setMax(chapterList.size() - 1);
                                    chapterShowtotal.setText("" + chapterList.size());
                                    chapterShowCur.setText("" + (last_num + 1));
                                    // The number bubble shows only while a finger is on the bar.
                                    // Lifting the finger jumps to the chosen chapter's first page.
                                    mChapterSeekBar.setOnSeekBarChangeListener(new ChapterSeekBarListener(this));
                                    mChapterSeekBar.setOnTouchListener(new ChapterPanelTouchListener(this));
                                    mChapterSeekBar.setProgress(last_num);

                                    /*初始化章节*/
                                    getInitChapterNum(chapterList);
                                    chapteNumListAdapter = new ChapteNumListAdapter(this, chapterlistNum);
                                    gridChapterRecyclerView.setAdapter(chapteNumListAdapter);
                                    gridChapterRecyclerView.setVisibility(View.GONE);
                                    chv_text.setText(chapterlistNum.get(0).getName());
                                    chv_img.setImageResource(R.mipmap.up);
                                    chapteNumListAdapter.setOnItemClickListener(new ChapterSplitClickListener(this));
                                    chapterSplitlist = chapterlistNum.get(0).getChapter_list();
                                    mCatalogueAdapter.setList(chapterDbItems, chapterSplitlist);

                                }


                                // Local catalogue sync. An empty table receives every chapter from
                                // the server in one async transaction. Each insert task reads
                                // chapterDbItems again once its rows are in.
                                if (chapterDbItems.size() <= 0) {
                                    MyApplication.getDaoInstant().startAsyncSession().runInTx(new ChapterInsertTask(this));
                                } else {
                                    // Equal counts need no work. When the server list is shorter
                                    // than the local one, the rows are left as they are.
                                    if (chapterDbItems.size() == chapterList.size()) {
                                        //可以直接关闭更新
                                    } else if (chapterDbItems.size() < chapterList.size()) {
                                        /*添加到数据库后面*/
                                        MyApplication.getDaoInstant().startAsyncSession().runInTx(new RemainingChapterInsertTask(this));
                                    }

                                }


                            }, (throwable) -> {
                                // Either request failing hides the overlay and shows a short
                                // failure toast, and the reader keeps whatever it had.
                                iosLoadingView.setVisibility(View.GONE);
                                Toast.makeText(this, "加载失败", Toast.LENGTH_SHORT).show();
                            });

                        }, (throwable) -> {
                            iosLoadingView.setVisibility(View.GONE);
                            Toast.makeText(this, "加载失败", Toast.LENGTH_SHORT).show();
                        });
            } catch (Exception e) {
                // Only exceptions thrown while building the requests end up here; failures in the
                // responses go to the error callbacks above.
                e.printStackTrace();
            }
        }
    }

    /**
     * Jumps the reader to the given chapter's first page (page 0) and redraws both pages when it
     * loaded at once; for any other result nothing is redrawn here. Exceptions are printed and
     * otherwise ignored.
     */
    private void getBookData(int last_num) {
        try {
            TurnStatus turnStatus = mReaderManager.toSpecifiedChapter(last_num, 0);
            if (turnStatus == TurnStatus.LOAD_SUCCESS) {
                mReaderView.invalidateBothPage();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // valueToPage is shared with other screens through preferences, with -5 when unset. Values
        // 6 and 1 close this screen every time it comes back to the front, including the 1 that
        // getNeiTuiToPage stores for bind_phone.
        int valueToPage = SharePrefUtil.getInt(this, "valueToPage", -5);
        if (valueToPage == 6) {
            finish();
        } else if (valueToPage == 1) {
            //绑定手机号
            finish();
        }
    }


    /* 监听Touch事件，点击屏幕中间三分之一处时显示菜单 */
    private float mDownX;
    /**
     * Time of the last press inside the middle third of the screen, or 0 when the press landed
     * outside it.
     */
    private long mDownTime;

    /**
     * Decides before the reader sees the gesture whether a tap opens the menu. A press outside the
     * middle band sets mDownTime to 0, so the time measured on release far exceeds the long-press
     * timeout and no menu shows. Example: on a 1080-pixel-wide screen the band is x strictly
     * between 360 and 720. When the menu opens, true is returned without passing the release on,
     * so the reader does not also turn a page.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int longPressTime = ViewConfiguration.getLongPressTimeout();
        int mTouchSlop = ViewConfiguration.get(this).getScaledPagingTouchSlop();
        int mScreenWidth = ScreenUtils.getScreenWidth(ReadActivity.this);
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (ev.getX() > mScreenWidth / 3 && ev.getX() < mScreenWidth * 2 / 3) {
                    mDownTime = System.currentTimeMillis();
                } else {
                    mDownTime = 0;
                }
                // The press position is stored for every press, so the release is always compared
                // against it for the touch-slop test.
                mDownX = ev.getX();
                break;
            case MotionEvent.ACTION_UP:
                /* 判定为不是滑动且不是在弹出菜单的情况下， 再继续判断点击位置 */
                if (System.currentTimeMillis() - mDownTime < longPressTime && Math.abs(ev.getX() - mDownX) < mTouchSlop) {
                    // Only when the menu, settings panel and drawer are all closed; otherwise the
                    // tap goes on to the views as usual.
                    if (!mMenuView.isShowing() && !mSettingView.isShowing() && !mDrawerLayout.isDrawerOpen(mNavigationView)) {
                        mMenuView.show(); //中间
                        return true;
                    }
                }
                break;

        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * While the book is not on the shelf, back shows the add-to-shelf dialog first, even with the
     * drawer or a panel open. Otherwise it closes the drawer, then the settings panel, then the
     * menu, and only then leaves.
     */
    @Override
    public void onBackPressed() {
        if (shelfStatus == 0) {
            if (backShelfDialog != null) {
                backShelfDialog.show();
                return;
            }
        }
        if (mDrawerLayout.isDrawerOpen(mNavigationView)) {
            mDrawerLayout.closeDrawer(mNavigationView);
        } else if (mSettingView.isShowing()) {
            mSettingView.dismiss();
        } else if (mMenuView.isShowing()) {
            mMenuView.dismiss();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Called through mAdapter.downLoad whenever the reader needs a chapter body. Every request
     * here uses subscribeOnCurrent, so it runs on the calling thread and its success callback
     * fills chapterContent before this method returns. When no body came, null is returned, the
     * reader's answer for a chapter that cannot be had.
     */
    public ChapterContent syncDownloadContent(final ChapterItemBean chapterItemBean) {
        // The requests below fill this object from their success callbacks; it is returned only if
        // a body was set.
        final ChapterContent chapterContent = new ChapterContent();


        // First call only: when a saved chapter above 0 is waiting but the reader asked for
        // chapter 0, the download is skipped, null is returned, and the reader is sent to last_num
        // instead. firstComein becomes 2 so this happens at most once.
        if (firstComein == 1) {
            /*第一次走回来，把它否认掉*/
            if (last_num > 0 && Integer.parseInt(chapterItemBean.getNum()) == 0) {
                getBookData(last_num);
                //代表是从删除跳转页面过来的
                comfromDelPage = 1;
                firstComein = 2;
                return null;
            }
        }
            // A stored, non-empty link lets the body be fetched straight away; a missing row or an
            // empty link means /chapter/show must first supply the links.
            ChapterDbItem chapterDbData = mGreenDaoManager.getChapterDbData(bid, Integer.parseInt(chapterItemBean.getNum()));
            if (chapterDbData != null) {
                if (!chapterDbData.getLink().equals("")) {
                    allowNet = 1;
                } else {
                    allowNet = 0;
                }
            } else {
                allowNet = 0;
            }
            if (allowNet == 1) {
                // The body is cleaned by getBookChapterContent, last_num moves to this chapter,
                // and its is_buy flag is set to 1 in memory and in the database the first time it
                // loads. The flag lookup indexes chapterDbItems by chapter number.
                RxHttp.get(chapterDbData.getLink()).subscribeOnCurrent()
                        .asClass(ContentRootBean.class).subscribe((contentRootBean) -> {
                    String chapterContentTxt = contentRootBean.getChapter_info().getBody();
                    chapterContentTxt = getBookChapterContent(chapterContentTxt);
                    chapterContent.setBid("" + chapterItemBean.getId());
                    chapterContent.setName(chapterItemBean.getName());
                    chapterContent.setBody(chapterContentTxt);
                    last_num = Integer.parseInt(chapterItemBean.getNum());
                    if (chapterDbItems.get(last_num).getIs_buy() == 0) {
                        chapterDbItems.get(last_num).setIs_buy(1);
                        mGreenDaoManager.updateChildrenData(chapterDbItems.get(last_num));
                    }
                }, (throwable) -> {
                });
                // The overlay and footer are changed through runOnUiThread so the change happens
                // on the UI thread whichever thread called downLoad.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        iosLoadingView.setVisibility(View.GONE);
                        linearLayout2.setVisibility(View.VISIBLE);
                    }
                });
                return chapterContent.getBody() == null ? null : chapterContent;

            } else {
                if (chapterDbData != null && !chapterDbData.getLink().equals("")) {
                    RxHttp.get(chapterDbData.getLink()).subscribeOnCurrent()
                            .asClass(ContentRootBean.class).subscribe((contentRootBean) -> {
                        String chapterContentTxt = contentRootBean.getChapter_info().getBody();
                        chapterContentTxt = getBookChapterContent(chapterContentTxt);
                        chapterContent.setBid("" + chapterItemBean.getId());
                        chapterContent.setName(chapterItemBean.getName());
                        chapterContent.setBody(chapterContentTxt);
                        last_num = Integer.parseInt(chapterItemBean.getNum());
                        if (chapterDbItems.get(last_num).getIs_buy() == 0) {
                            chapterDbItems.get(last_num).setIs_buy(1);
                            mGreenDaoManager.updateChildrenData(chapterDbItems.get(last_num));
                        }

                    }, (throwable) -> {
                    });
                } else {
                    /*没有缓存的章节链接时，先请求章节信息*/


                    RxHttpNoBodyParam requestBaseChapter = RxHttp.get(BaseUrl + "/chapter/show");
                    // /chapter/show returns the current chapter's link, its neighbours' links and
                    // the shelf status. Chapter 0 has no previous chapter, so prevLink is left
                    // empty for it.
                    requestBaseChapter
                            .add("bid", bid)
                            .add("num", chapterItemBean.getNum())
                            .subscribeOnCurrent()
                            .asString()
                            .subscribe((curContent) -> {
                                // The code is read with a separate JSON parse of the same text
                                // before Gson maps the whole reply to MyBean.
                                code = new JsonParser().parse(curContent).getAsJsonObject().get("code").getAsInt();
                                MyBean myBean1 = gson.fromJson(curContent, MyBean.class);
                                myBean = myBean1;

                                String curLink = myBean1.getData().getCurrent().getLink();
                                String nextLink = myBean1.getData().getNext().getLink();
                                String prevLink;
                                if (!chapterItemBean.getNum().equals("0")) {
                                    prevLink = myBean1.getData().getPrev().getLink();
                                } else {
                                    prevLink = "";
                                }

                                // shelfStatus is updated from this reply, so the toolbar arrow and
                                // the back key reflect the server's shelf state.
                                shelfStatus = myBean1.getData().getShelf_status();
                                // This reply comes off the UI thread, so the button is changed by
                                // posting to it.
                                runOnUiThread(() -> {
                                    if (myBean1.getData().getShelf_status() == 0) {
                                        addShelfTop.setVisibility(View.VISIBLE);
                                    } else if (myBean1.getData().getShelf_status() == 1) {
                                        addShelfTop.setVisibility(View.GONE);
                                    }
                                });
                                // Fetches the current body from the link just received and fills
                                // chapterContent before this method returns, as described above.
                                RxHttp.get(curLink).subscribeOnCurrent().asClass(ContentRootBean.class).subscribe((contentRootBeanCur) -> {
                                    String chapterContentTxt = contentRootBeanCur.getChapter_info().getBody();
                                    chapterContentTxt = getBookChapterContent(chapterContentTxt);
                                    chapterContent.setBid("" + chapterItemBean.getId());
                                    chapterContent.setName(chapterItemBean.getName());
                                    chapterContent.setBody(chapterContentTxt);

                                    last_num = Integer.parseInt(chapterItemBean.getNum());

                                    if (chapterDbItems.get(last_num).getIs_buy() == 0) {
                                        chapterDbItems.get(last_num).setIs_buy(1);
                                        mGreenDaoManager.updateChildrenData(chapterDbItems.get(last_num));
                                    }

                                    // Stores the current chapter's link so the next visit to this
                                    // chapter skips /chapter/show. The row is read again here, as
                                    // it may have been inserted since the lookup above.
                                    ChapterDbItem curChapterDbData = mGreenDaoManager.getChapterDbData(bid, Integer.parseInt(chapterItemBean.getNum()));
                                    curChapterDbData.setLink(curLink);
                                    mGreenDaoManager.updateChildrenData(curChapterDbData);
                                    if (chapterItemBean.getNum().equals("0")) {
                                        ChapterDbItem nextChapterDbData = mGreenDaoManager.getChapterDbData(bid, Integer.parseInt(chapterItemBean.getNum()) + 1);
                                        nextChapterDbData.setLink(nextLink);
                                        mGreenDaoManager.updateChildrenData(nextChapterDbData);
                                    }

                                }, (throwable) -> {
                                });
                                // Neighbour links are stored ahead of time: after chapter 0 only
                                // the next chapter's row is updated, otherwise both the previous
                                // and the next, so turning either way later finds a link and skips
                                // /chapter/show. Those neighbour rows must already be in the
                                // database.
                                if (chapterItemBean.getNum().equals("0")) {
                                    ChapterDbItem nextChapterDbData = mGreenDaoManager.getChapterDbData(bid, Integer.parseInt(chapterItemBean.getNum()) + 1);
                                    nextChapterDbData.setLink(nextLink);
                                    mGreenDaoManager.updateChildrenData(nextChapterDbData);
                                } else {
                                    ChapterDbItem nextChapterDbData = mGreenDaoManager.getChapterDbData(bid, Integer.parseInt(chapterItemBean.getNum()) + 1);
                                    ChapterDbItem prevChapterDbData = mGreenDaoManager.getChapterDbData(bid, Integer.parseInt(chapterItemBean.getNum()) - 1);
                                    prevChapterDbData.setLink(prevLink);
                                    mGreenDaoManager.updateChildrenData(prevChapterDbData);
                                    nextChapterDbData.setLink(nextLink);
                                    mGreenDaoManager.updateChildrenData(nextChapterDbData);
                                }


                            }, (throwable) -> {
                            });
                }
            }


        return chapterContent.getBody() == null ? null : chapterContent;
    }



    /*********
     * 内容进行正则匹配处理
     *********/
    private String getBookChapterContent(String str) {
        // Collapses each CR LF CR LF pair into a single newline. replaceAll takes regular
        // expressions, and the patterns in this method use no other special characters.
        String body = str.replaceAll("\\r\\n\\r\\n", "\n");    //先匹配双回车
        // These HTML entities are deleted rather than turned into characters: "&ldquo;Hi&rdquo;"
        // becomes "Hi".
        body = body.replaceAll("&ldquo;", "");
        body = body.replaceAll("&mdash;", "");
        body = body.replaceAll("&hellip;", "");
        body = body.replaceAll("&rdquo;", "");
        body = body.replaceAll("&lsquo;", "");
        body = body.replaceAll("&rsquo;", "");
        body = body.replaceAll("&middot;", "");
        body = body.replaceAll("&nbsp;", "");

        // Two exact styled paragraph openers are removed; any other spacing or attribute order
        // would not match.
        if (body.contains("<p style=\"margin-left:0pt; margin-right:0pt; text-align:left\">")) {
            body = body.replaceAll("<p style=\"margin-left:0pt; margin-right:0pt; text-align:left\">", "");
        }


        if (body.contains("<p style=\"margin-left:0pt; margin-right:0pt; text-align:justify\">")) {
            body = body.replaceAll("<p style=\"margin-left:0pt; margin-right:0pt; text-align:justify\">", "");
        }

        // Each bare <p> becomes two ideographic spaces that indent the paragraph's first line;
        // closing tags and any other markup are passed through as they are.
        body = body.replaceAll("<p>", "\u3000\u3000");

        return body;
    }

    /**
     * 0 while the book is not on the user's shelf, which is also the start value, and 1 once it
     * is. It is set from /chapter/show replies and by a successful addShelf, and read by both back
     * paths.
     */
    private int shelfStatus;

    /*整体的背景*/
    private void setBaseDay() {
        // Switches all the chrome to day colours and sets dayNight to 1, so the next toggle goes
        // to night. The reader page itself is left to the caller, which recolours it for the
        // chosen swatch.
        dayNight = 1;
        setSettingBgDay();
        daynight.setText("夜间");
        daynight.setTextColor(getResources().getColor(R.color.day_text_color));
        toolbar.setBackgroundColor(getResources().getColor(R.color.day_bg));
        toolbar.setNavigationIcon(getResources().getDrawable(R.mipmap.back_lanse));
        bottom_menu.setBackgroundColor(getResources().getColor(R.color.day_bg));
        titleNameTxtId.setTextColor(getResources().getColor(R.color.day_text_color));
        ShapeDrawable mShapeDrawable = new ShapeDrawable(new OvalShape());
        mShapeDrawable.getPaint().setColor(0xFF333333);
        mShapeDrawable.setIntrinsicHeight(28);
        mShapeDrawable.setIntrinsicWidth(28);
        mChapterSeekBar.setThumb(mShapeDrawable);
        Rect rect = mChapterSeekBar.getProgressDrawable().getBounds();
        mChapterSeekBar.setProgressDrawable(getResources().getDrawable(R.drawable.seekbar_chapter));
        mChapterSeekBar.getProgressDrawable().setBounds(rect);
        // Footer colours follow the saved swatch, exactly as in onCreate's day branch.
        int ColorsConfig = SharePrefUtil.getInt(MyApplication.getApplication(), "ColorsConfig", 0);
        if (ColorsConfig == 0) {
            ad_read_text_color.setTextColor(getResources().getColor(R.color.readerAdText_0));
            linearLayout2.setBackgroundColor(getResources().getColor(R.color.readerAd_bg_0));
        } else if (ColorsConfig == 1) {
            ad_read_text_color.setTextColor(getResources().getColor(R.color.readerAdText_1));
            linearLayout2.setBackgroundColor(getResources().getColor(R.color.readerAd_bg_1));
        } else if (ColorsConfig == 2) {
            ad_read_text_color.setTextColor(getResources().getColor(R.color.readerAdText_2));
            linearLayout2.setBackgroundColor(getResources().getColor(R.color.readerAd_bg_2));
        } else if (ColorsConfig == 3) {
            ad_read_text_color.setTextColor(getResources().getColor(R.color.readerAdText_3));
            linearLayout2.setBackgroundColor(getResources().getColor(R.color.readerAd_bg_3));
        } else if (ColorsConfig == 4) {
            ad_read_text_color.setTextColor(getResources().getColor(R.color.readerAdText_4));
            linearLayout2.setBackgroundColor(getResources().getColor(R.color.readerAd_bg_4));
        } else {
            ad_read_text_color.setTextColor(getResources().getColor(R.color.readerAdText_0));
            linearLayout2.setBackgroundColor(getResources().getColor(R.color.readerAd_bg_0));
        }
        //阅读设置

        setting.setTextColor(getResources().getColor(R.color.day_text_color));
        Drawable drawable = getResources().getDrawable(R.mipmap.setting);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        setting.setCompoundDrawables(null, drawable, null, null);

        //章节列表
        reader_catalogue.setTextColor(getResources().getColor(R.color.day_text_color));
        Drawable drawableChapter = getResources().getDrawable(R.mipmap.chapterlist);
        drawableChapter.setBounds(0, 0, drawableChapter.getMinimumWidth(), drawableChapter.getMinimumHeight());
        reader_catalogue.setCompoundDrawables(null, drawableChapter, null, null);

        //更多
        moreSetting.setTextColor(getResources().getColor(R.color.day_text_color));
        Drawable drawableMore = getResources().getDrawable(R.mipmap.moremenu);
        drawableMore.setBounds(0, 0, drawableMore.getMinimumWidth(), drawableMore.getMinimumHeight());
        moreSetting.setCompoundDrawables(null, drawableMore, null, null);

        //上一章
        text_prev_chapter.setTextColor(getResources().getColor(R.color.day_text_color));
        //下一章
        text_next_chapter.setTextColor(getResources().getColor(R.color.day_text_color));

        Drawable drawabletop = getResources().getDrawable(R.mipmap.night);
        drawabletop.setBounds(0, 0, drawabletop.getMinimumWidth(), drawabletop.getMinimumHeight());
        daynight.setCompoundDrawables(null, drawabletop, null, null);

    }

    /**
     * Colours the settings panel for day and gives the brightness bar a 40-pixel dark thumb,
     * larger than the chapter bar's 28-pixel one.
     */
    private void setSettingBgDay() {
        settingContainer.setBackgroundColor(getResources().getColor(R.color.day_bg));
        settingTextLight.setTextColor(getResources().getColor(R.color.day_text_setting_color));
        settingTextSize.setTextColor(getResources().getColor(R.color.day_text_setting_color));
        settingTextbg.setTextColor(getResources().getColor(R.color.day_text_setting_color));
        settingTextFanye.setTextColor(getResources().getColor(R.color.day_text_setting_color));

        ShapeDrawable mShapeDrawable = new ShapeDrawable(new OvalShape());
        mShapeDrawable.getPaint().setColor(0xFF333333);
        mShapeDrawable.setIntrinsicHeight(40);
        mShapeDrawable.setIntrinsicWidth(40);
        lightSeekBar.setThumb(mShapeDrawable);
        Rect rect = lightSeekBar.getProgressDrawable().getBounds();
        lightSeekBar.setProgressDrawable(getResources().getDrawable(R.drawable.seekbar_chapter));
        lightSeekBar.getProgressDrawable().setBounds(rect);
    }

    /**
     * Night counterpart of setSettingBgDay: night colours, a white 40-pixel thumb and the night
     * progress drawable, again at the old bounds.
     */
    private void setSettingBgNight() {
        settingContainer.setBackgroundColor(getResources().getColor(R.color.night_bg));
        settingTextLight.setTextColor(getResources().getColor(R.color.night_text_color));
        settingTextSize.setTextColor(getResources().getColor(R.color.night_text_color));
        settingTextbg.setTextColor(getResources().getColor(R.color.night_text_color));
        settingTextFanye.setTextColor(getResources().getColor(R.color.night_text_color));

        ShapeDrawable mShapeDrawable = new ShapeDrawable(new OvalShape());
        mShapeDrawable.getPaint().setColor(0xFFFFFFFF);
        //thumb的大小
        mShapeDrawable.setIntrinsicHeight(40);
        mShapeDrawable.setIntrinsicWidth(40);
        lightSeekBar.setThumb(mShapeDrawable);
        Rect rect = lightSeekBar.getProgressDrawable().getBounds();
        lightSeekBar.setProgressDrawable(getResources().getDrawable(R.drawable.seekbar_chapter_night));
        lightSeekBar.getProgressDrawable().setBounds(rect);
    }

    /*书背景的设置*/
    private void setBookReaderBg(int num) {
        // The chosen swatch gets its _s drawable and the others their plain ones; a num outside 0
        // to 4 changes nothing.
        if (num == 0) {
            reader_bg_0.setBackground(getResources().getDrawable(R.drawable.read_bg_s0));
            reader_bg_1.setBackground(getResources().getDrawable(R.drawable.read_bg_1));
            reader_bg_2.setBackground(getResources().getDrawable(R.drawable.read_bg_2));
            reader_bg_3.setBackground(getResources().getDrawable(R.drawable.read_bg_3));
            reader_bg_4.setBackground(getResources().getDrawable(R.drawable.read_bg_4));
        } else if (num == 1) {
            reader_bg_0.setBackground(getResources().getDrawable(R.drawable.read_bg_0));
            reader_bg_1.setBackground(getResources().getDrawable(R.drawable.read_bg_s1));
            reader_bg_2.setBackground(getResources().getDrawable(R.drawable.read_bg_2));
            reader_bg_3.setBackground(getResources().getDrawable(R.drawable.read_bg_3));
            reader_bg_4.setBackground(getResources().getDrawable(R.drawable.read_bg_4));
        } else if (num == 2) {
            reader_bg_0.setBackground(getResources().getDrawable(R.drawable.read_bg_0));
            reader_bg_1.setBackground(getResources().getDrawable(R.drawable.read_bg_1));
            reader_bg_2.setBackground(getResources().getDrawable(R.drawable.read_bg_s2));
            reader_bg_3.setBackground(getResources().getDrawable(R.drawable.read_bg_3));
            reader_bg_4.setBackground(getResources().getDrawable(R.drawable.read_bg_4));
        } else if (num == 3) {
            reader_bg_0.setBackground(getResources().getDrawable(R.drawable.read_bg_0));
            reader_bg_1.setBackground(getResources().getDrawable(R.drawable.read_bg_1));
            reader_bg_2.setBackground(getResources().getDrawable(R.drawable.read_bg_2));
            reader_bg_3.setBackground(getResources().getDrawable(R.drawable.read_bg_s3));
            reader_bg_4.setBackground(getResources().getDrawable(R.drawable.read_bg_4));
        } else if (num == 4) {
            reader_bg_0.setBackground(getResources().getDrawable(R.drawable.read_bg_0));
            reader_bg_1.setBackground(getResources().getDrawable(R.drawable.read_bg_1));
            reader_bg_2.setBackground(getResources().getDrawable(R.drawable.read_bg_2));
            reader_bg_3.setBackground(getResources().getDrawable(R.drawable.read_bg_3));
            reader_bg_4.setBackground(getResources().getDrawable(R.drawable.read_bg_s4));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.addShelfTop:
                // Only sends the request; addShelf hides this button once the server confirms.
                addShelf(bid);
                break;
            case R.id.no_clean:
                /*取消返回：弹窗---不保存*/
                if (backShelfDialog != null && backShelfDialog.isShowing()) {
                    backShelfDialog.dismiss();
                    finish();
                }
                break;
            case R.id.add_sure:
                /*确定添加-保存退出*/
                if (backShelfDialog != null && backShelfDialog.isShowing()) {
                    // The shelf request starts just before finish; its toasts use the application
                    // context, so they can still appear after the screen is gone.
                    mMenuView.dismiss();
                    backShelfDialog.dismiss();
                    addShelf(bid);
                    finish();
                }
                break;
            case R.id.setting:
                mMenuView.dismiss();
                mSettingView.show();
                break;
            case R.id.daynight:
                //老颜色
                int colorsConfigTure1 = SharePrefUtil.getInt(MyApplication.getApplication(), "ColorsConfig", 0);
                if (dayNight == 0) {
                    setBaseDay();
                    //返回本身的颜色
                    if (colorsConfigTure1 == 0) {
                        ColorsConfig config = new ColorsConfig();
                        mReaderView.setBackground(getResources().getDrawable(R.mipmap.defaultreadbg));
                        config.setTextColor(getResources().getColor(R.color.readerAdText_0));
                        mReaderView.setColorsConfig(config);

                    } else if (colorsConfigTure1 == 1) {
                        ColorsConfig config = new ColorsConfig();
                        mReaderView.setBackgroundColor(getResources().getColor(R.color.reader_bg_1));
                        config.setTextColor(getResources().getColor(R.color.readerAdText_1));
                        mReaderView.setColorsConfig(config);

                    } else if (colorsConfigTure1 == 2) {
                        ColorsConfig config = new ColorsConfig();
                        mReaderView.setBackgroundColor(getResources().getColor(R.color.reader_bg_2));
                        config.setTextColor(getResources().getColor(R.color.readerAdText_2));
                        mReaderView.setColorsConfig(config);

                    } else if (colorsConfigTure1 == 3) {
                        ColorsConfig config = new ColorsConfig();
                        mReaderView.setBackgroundColor(getResources().getColor(R.color.reader_bg_3));
                        config.setTextColor(getResources().getColor(R.color.readerAdText_3));
                        mReaderView.setColorsConfig(config);

                    } else if (colorsConfigTure1 == 4) {
                        ColorsConfig config = new ColorsConfig();
                        mReaderView.setBackgroundColor(getResources().getColor(R.color.reader_bg_4));
                        config.setTextColor(getResources().getColor(R.color.readerAdText_4));
                        mReaderView.setColorsConfig(config);

                    }
                    /*恢复不是夜间的模式*/
                    SharePrefUtil.saveInt(MyApplication.getApplication(), "nightDayConfig", 0);
                    SharePrefUtil.saveInt(MyApplication.getApplication(), "dayNight", 0);

                } else if (dayNight == 1) {

                    dayNight = 0;
                    daynight.setText("日间");
                    setSettingBgNight();
                    daynight.setTextColor(getResources().getColor(R.color.night_text_color));
                    toolbar.setBackgroundColor(getResources().getColor(R.color.night_bg));
                    toolbar.setNavigationIcon(getResources().getDrawable(R.mipmap.night_back));
                    bottom_menu.setBackgroundColor(getResources().getColor(R.color.night_bg));
                    titleNameTxtId.setTextColor(getResources().getColor(R.color.night_text_color));
                    ShapeDrawable mShapeDrawable = new ShapeDrawable(new OvalShape());
                    mShapeDrawable.getPaint().setColor(0xFFFFFFFF);
                    mShapeDrawable.setIntrinsicHeight(28);
                    mShapeDrawable.setIntrinsicWidth(28);
                    mChapterSeekBar.setThumb(mShapeDrawable);
                    Rect rect = mChapterSeekBar.getProgressDrawable().getBounds();
                    mChapterSeekBar.setProgressDrawable(getResources().getDrawable(R.drawable.seekbar_chapter_night));
                    mChapterSeekBar.getProgressDrawable().setBounds(rect);
                    //夜间脚部背景
                    ad_read_text_color.setTextColor(getResources().getColor(R.color.night_text_color));
                    linearLayout2.setBackgroundColor(getResources().getColor(R.color.night_bg));
                    Drawable drawableTop = getResources().getDrawable(R.mipmap.sun);
                    drawableTop.setBounds(0, 0, drawableTop.getMinimumWidth(), drawableTop.getMinimumHeight());
                    daynight.setCompoundDrawables(null, drawableTop, null, null);

                    //阅读设置
                    setting.setTextColor(getResources().getColor(R.color.night_text_color));
                    Drawable drawabletop = getResources().getDrawable(R.mipmap.setting_night);
                    drawabletop.setBounds(0, 0, drawabletop.getMinimumWidth(), drawabletop.getMinimumHeight());
                    setting.setCompoundDrawables(null, drawabletop, null, null);

                    //章节列表
                    reader_catalogue.setTextColor(getResources().getColor(R.color.night_text_color));
                    Drawable drawabletopreader = getResources().getDrawable(R.mipmap.chapterlist_night);
                    drawabletopreader.setBounds(0, 0, drawabletopreader.getMinimumWidth(), drawabletopreader.getMinimumHeight());
                    reader_catalogue.setCompoundDrawables(null, drawabletopreader, null, null);

                    //更多
                    moreSetting.setTextColor(getResources().getColor(R.color.night_text_color));
                    Drawable drawabletopreadermore = getResources().getDrawable(R.mipmap.moremenu_setting);
                    drawabletopreadermore.setBounds(0, 0, drawabletopreadermore.getMinimumWidth(), drawabletopreadermore.getMinimumHeight());
                    moreSetting.setCompoundDrawables(null, drawabletopreadermore, null, null);

                    //上一章
                    text_prev_chapter.setTextColor(getResources().getColor(R.color.night_text_color));
                    //下一章
                    text_next_chapter.setTextColor(getResources().getColor(R.color.night_text_color));
                    ColorsConfig config11 = new ColorsConfig();
                    config11.setTextColor(getResources().getColor(R.color.night_text_color));
                    mReaderView.setColorsConfig(config11);
                    mReaderView.setBackgroundColor(getResources().getColor(R.color.s_1E1E1F));
                    /*进入夜间模式*/
                    SharePrefUtil.saveInt(MyApplication.getApplication(), "nightDayConfig", 1);
                    SharePrefUtil.saveInt(MyApplication.getApplication(), "dayNight", 1);
                }
                break;
            case R.id.reader_bg_0:
                // Picking a swatch forces the day chrome, highlights the swatch and paints the
                // reader and footer. Only ColorsConfig is saved, which initView, setBaseDay and
                // the day/night toggle read.
                setBaseDay();
                setBookReaderBg(0);
                mReaderView.setBackground(getResources().getDrawable(R.mipmap.defaultreadbg));
                ColorsConfig config = new ColorsConfig();
                config.setTextColor(getResources().getColor(R.color.readerAdText_0));
                mReaderView.setColorsConfig(config);

                ad_read_text_color.setTextColor(getResources().getColor(R.color.readerAdText_0));
                linearLayout2.setBackgroundColor(getResources().getColor(R.color.readerAd_bg_0));
                /*颜色配置*/
                SharePrefUtil.saveInt(MyApplication.getApplication(), "ColorsConfig", 0);
                break;
            case R.id.reader_bg_1:
                setBaseDay();
                setBookReaderBg(1);
                /*章节底图*/
                mReaderView.setBackgroundColor(getResources().getColor(R.color.reader_bg_1));
                ColorsConfig config2 = new ColorsConfig();
                config2.setTextColor(getResources().getColor(R.color.readerAdText_1));
                mReaderView.setColorsConfig(config2);

                ad_read_text_color.setTextColor(getResources().getColor(R.color.readerAdText_1));
                linearLayout2.setBackgroundColor(getResources().getColor(R.color.readerAd_bg_1));
                /*颜色配置*/
                SharePrefUtil.saveInt(MyApplication.getApplication(), "ColorsConfig", 1);
                break;
            case R.id.reader_bg_2:
                setBaseDay();
                setBookReaderBg(2);
                /*章节底图*/
                mReaderView.setBackgroundColor(getResources().getColor(R.color.reader_bg_2));
                ColorsConfig config3 = new ColorsConfig();
                config3.setTextColor(getResources().getColor(R.color.readerAdText_2));
                mReaderView.setColorsConfig(config3);
                ad_read_text_color.setTextColor(getResources().getColor(R.color.readerAdText_2));
                linearLayout2.setBackgroundColor(getResources().getColor(R.color.readerAd_bg_2));
                /*颜色配置*/
                SharePrefUtil.saveInt(MyApplication.getApplication(), "ColorsConfig", 2);
                break;
            case R.id.reader_bg_3:
                setBaseDay();
                setBookReaderBg(3);
                /*章节底图*/
                mReaderView.setBackgroundColor(getResources().getColor(R.color.reader_bg_3));
                ColorsConfig config4 = new ColorsConfig();
                config4.setTextColor(getResources().getColor(R.color.readerAdText_3));
                mReaderView.setColorsConfig(config4);
                ad_read_text_color.setTextColor(getResources().getColor(R.color.readerAdText_3));
                linearLayout2.setBackgroundColor(getResources().getColor(R.color.readerAd_bg_3));
                /*颜色配置*/
                SharePrefUtil.saveInt(MyApplication.getApplication(), "ColorsConfig", 3);
                break;
            case R.id.reader_bg_4:
                setBaseDay();
                setBookReaderBg(4);
                /*章节底图*/
                mReaderView.setBackgroundColor(getResources().getColor(R.color.reader_bg_4));
                ColorsConfig config5 = new ColorsConfig();
                config5.setTextColor(getResources().getColor(R.color.readerAdText_4));
                mReaderView.setColorsConfig(config5);
                ad_read_text_color.setTextColor(getResources().getColor(R.color.readerAdText_4));
                linearLayout2.setBackgroundColor(getResources().getColor(R.color.readerAd_bg_4));
                /*颜色配置*/
                SharePrefUtil.saveInt(MyApplication.getApplication(), "ColorsConfig", 4);
                break;
            case R.id.effect_real_both_way:
                // Each effect button saves its choice under effect with the numbering initView
                // reads: 1 here, 0 for cover, 2 for slide and 3 for none.
                effect_real_both_way.setTextColor(getResources().getColor(R.color.app_FFFFFF));
                effect_cover.setTextColor(getResources().getColor(R.color.setting_item_color));
                effect_slide.setTextColor(getResources().getColor(R.color.setting_item_color));
                effectNone.setTextColor(getResources().getColor(R.color.setting_item_color));

                effect_real_both_way.setBackground(getResources().getDrawable(R.drawable.bg_zihao_true));
                effect_cover.setBackground(getResources().getDrawable(R.drawable.bg_zihao));
                effect_slide.setBackground(getResources().getDrawable(R.drawable.bg_zihao));
                effectNone.setBackground(getResources().getDrawable(R.drawable.bg_zihao));

                mReaderView.setEffect(new EffectOfRealBothWay(this));
                SharePrefUtil.saveInt(MyApplication.getApplication(), "effect", 1);
                break;
            case R.id.effect_cover:
                effect_real_both_way.setTextColor(getResources().getColor(R.color.setting_item_color));
                effect_cover.setTextColor(getResources().getColor(R.color.app_FFFFFF));
                effect_slide.setTextColor(getResources().getColor(R.color.setting_item_color));
                effectNone.setTextColor(getResources().getColor(R.color.setting_item_color));

                effect_real_both_way.setBackground(getResources().getDrawable(R.drawable.bg_zihao));
                effect_cover.setBackground(getResources().getDrawable(R.drawable.bg_zihao_true));
                effect_slide.setBackground(getResources().getDrawable(R.drawable.bg_zihao));
                effectNone.setBackground(getResources().getDrawable(R.drawable.bg_zihao));
                mReaderView.setEffect(new EffectOfCover(this));
                SharePrefUtil.saveInt(MyApplication.getApplication(), "effect", 0);
                break;
            case R.id.effect_slide:
                effect_real_both_way.setTextColor(getResources().getColor(R.color.setting_item_color));
                effect_cover.setTextColor(getResources().getColor(R.color.setting_item_color));
                effect_slide.setTextColor(getResources().getColor(R.color.app_FFFFFF));
                effectNone.setTextColor(getResources().getColor(R.color.setting_item_color));

                effect_real_both_way.setBackground(getResources().getDrawable(R.drawable.bg_zihao));
                effect_cover.setBackground(getResources().getDrawable(R.drawable.bg_zihao));
                effect_slide.setBackground(getResources().getDrawable(R.drawable.bg_zihao_true));
                effectNone.setBackground(getResources().getDrawable(R.drawable.bg_zihao));

                mReaderView.setEffect(new EffectOfSlide(this));
                SharePrefUtil.saveInt(MyApplication.getApplication(), "effect", 2);
                break;
            case R.id.effect_none:
                effect_real_both_way.setTextColor(getResources().getColor(R.color.setting_item_color));
                effect_cover.setTextColor(getResources().getColor(R.color.setting_item_color));
                effect_slide.setTextColor(getResources().getColor(R.color.setting_item_color));
                effectNone.setTextColor(getResources().getColor(R.color.app_FFFFFF));

                effect_real_both_way.setBackground(getResources().getDrawable(R.drawable.bg_zihao));
                effect_cover.setBackground(getResources().getDrawable(R.drawable.bg_zihao));
                effect_slide.setBackground(getResources().getDrawable(R.drawable.bg_zihao));
                effectNone.setBackground(getResources().getDrawable(R.drawable.bg_zihao_true));

                mReaderView.setEffect(new EffectOfNon(this));
                SharePrefUtil.saveInt(MyApplication.getApplication(), "effect", 3);
                break;

            case R.id.isYingdao:
                /*遮罩*/
                isYingdao.setVisibility(View.GONE);
                SharePrefUtil.saveInt(ReadActivity.this, "config", 10);
                break;
            case R.id.moreSetting:
                if (bottomSheetDialog.isShowing()) {
                    bottomSheetDialog.dismiss();
                } else {
                    bottomSheetDialog.show();
                }
                break;
            case R.id.reader_catalogue:
                // The drawer opens from code despite its closed lock mode; the menu is dismissed
                // so it does not stay over the drawer.
                mDrawerLayout.openDrawer(mNavigationView);
                mMenuView.dismiss();
                break;

            case R.id.text_next_chapter:
                // allowNet drops to 0 and returns to 1 only when the chapter loaded at once. The
                // seek bar moves one step both on a load and while the chapter is still
                // downloading; with no next chapter a toast shows instead.
                allowNet = 0;
                TurnStatus turnStatusNextChapter = mReaderManager.toNextChapter();
                if (turnStatusNextChapter == TurnStatus.LOAD_SUCCESS) {
                    allowNet = 1;
                    mReaderView.invalidateBothPage();
                    mChapterSeekBar.setProgress(mChapterSeekBar.getProgress() + 1);
                } else if (turnStatusNextChapter == TurnStatus.DOWNLOADING) {
                    mChapterSeekBar.setProgress(mChapterSeekBar.getProgress() + 1);
                } else if (turnStatusNextChapter == TurnStatus.NO_NEXT_CHAPTER) {
                    Toast.makeText(this, "没有下一章啦", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.text_prev_chapter:
                allowNet = 0;
                // Same handling for the previous chapter: the seek bar steps back one on a load or
                // a pending download.
                TurnStatus turnStatusPrevChapter = mReaderManager.toPrevChapter(0);
                if (turnStatusPrevChapter == TurnStatus.LOAD_SUCCESS) {
                    allowNet = 1;
                    mReaderView.invalidateBothPage();
                    mChapterSeekBar.setProgress(mChapterSeekBar.getProgress() - 1);
                } else if (turnStatusPrevChapter == TurnStatus.DOWNLOADING) {
                    mChapterSeekBar.setProgress(mChapterSeekBar.getProgress() - 1);
                } else if (turnStatusPrevChapter == TurnStatus.NO_PREV_CHAPTER) {
                    Toast.makeText(this, "没有上一章啦", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.moreSettingBookDel:
                Intent intent2 = new Intent(this, BookDelActivity.class);
                intent2.putExtra("baseUrl", BaseUrl);
                intent2.putExtra("bid", bid);
                intent2.putExtra("imageUrl", imageUrl);
                intent2.putExtra("pageSlideType", pageSlideType);
                intent2.putExtra("curChannelId", curChannelId);
                // Request code 6 ties this start to onActivityResult, which can open the catalogue
                // drawer when the delete screen returns.
                startActivityForResult(intent2, 6);
                break;

            case R.id.moreSettingBookFeedback:
                Intent intent4 = new Intent(this, FeebActivity.class);
                intent4.putExtra("baseUrl", BaseUrl);
                intent4.putExtra("bid", bid);
                intent4.putExtra("imageUrl", imageUrl);
                startActivity(intent4);
                break;
            case R.id.clean_quxiao:
                if (loginDialog != null && loginDialog.isShowing()) {
                    loginDialog.dismiss();
                }
                break;
        }
    }

    /**
     * Called by the reader manager when a new chapter becomes current. Once /chapter/index
     * answers, on the main thread it saves the chapter to the book row, moves the seek bar and
     * asks /chapter/show for the shelf status and the chapter ad. Before that it repeats the
     * first-entry redirect of syncDownloadContent, and it redraws both pages straight after
     * starting the second request rather than waiting for it.
     */
    @Override
    public void onChapterChanged(final int chapterIndex, int pageSize) {
        allowNet = 1;
        RxHttp.get(BaseUrl + "/chapter/index").add("bid", bid).asClass(JsonRootBean.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((jsonRootBean) -> {
                    // Saving curChapterNum here is what initView reads back as the stored chapter
                    // on the next start.
                    booKDb.setCurChapterNum(chapterIndex);
                    mGreenDaoManager.updateParentData(booKDb);
                    mChapterSeekBar.setProgress(chapterIndex);
                    if (firstComein == 1) {
                        allowNet = 1;
                        firstComein = 2;
                        if (last_num > 0) {
                            /*如果是上次读的章节*/
                            if (chapterIndex == 0) {
                                /*桥接到书页面*/
                                getBookData(last_num);
                                //代表是从删除跳转页面过来的
                                comfromDelPage = 1;
                                firstComein = 2;
                                return;
                            }
                        }
                    }
                    /*判断是不是链接地址为空*/
                    String linkSring = mGreenDaoManager.getChapterDbData(bid, chapterIndex).getLink();
                    if (!linkSring.equals("")) {
                        allowNet = 1;
                    } else {
                        allowNet = 0;
                    }
                    RxHttp.get(BaseUrl + "/chapter/show").add("bid", bid).add("num", chapterIndex).asString()
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe((content) -> {
                                allowNet = 1;
                                MyBean myBean1 = gson.fromJson(content, MyBean.class);
                                myBean = myBean1;
                                shelfStatus = myBean1.getData().getShelf_status();
                                if (myBean1.getData().getShelf_status() == 0) {
                                    addShelfTop.setVisibility(View.VISIBLE);
                                } else if (myBean1.getData().getShelf_status() == 1) {
                                    addShelfTop.setVisibility(View.GONE);
                                }
                                // The ad image shows only when ad_chapter exists with a non-empty
                                // spic; otherwise it is hidden, so an earlier chapter's ad does
                                // not stay on screen.
                                if (myBean.getData().getAd_chapter() != null) {
                                    if (!myBean.getData().getAd_chapter().getSpic().equals("")) {
                                        imageViewAd.setVisibility(View.VISIBLE);
                                        Glide.with(this).load(imageUrl + "/" + myBean.getData().getAd_chapter().getSpic()).skipMemoryCache(true).centerCrop().into(imageViewAd);
                                    } else {
                                        imageViewAd.setVisibility(View.GONE);
                                    }
                                } else {
                                    imageViewAd.setVisibility(View.GONE);
                                }
                                if (firstComein == 1) {
                                    if (last_num > 0) {
                                        /*如果是上次读的章节*/
                                        if (chapterIndex == 0) {
                                            /*桥接到书页面*/
                                            getBookData(last_num);
                                            //代表是从删除跳转页面过来的
                                            comfromDelPage = 1;
                                            firstComein = 2;
                                        }
                                    }
                                }


                                // When the reader has no content for this chapter, its cache entry
                                // (same key format as obtainCacheKey) is removed and the chapter
                                // list is set again, so the reader requests the chapter anew.
                                if (mReaderManager.getReaderResolve().getContent() == null) {
                                    if (mReaderManager.getCache() != null) {
                                        mReaderManager.getCache().remove(chapterList.get(chapterIndex).getId() + "userId");
                                    }
                                    if (chapterList != null && chapterList.size() > 0) {
                                        mAdapter.setChapterList(chapterList);
                                        mAdapter.notifyDataSetChanged();
                                        mReaderView.invalidateBothPage();
                                    }
                                }

                                /*进行隐藏接口*/
                                iosLoadingView.setVisibility(View.GONE);
                                linearLayout2.setVisibility(View.VISIBLE);
                                // last_num follows the reader here as well as in
                                // syncDownloadContent; the catalogue highlight moves with it, and
                                // the chapter is marked with is_buy 1 in memory and in the
                                // database. The lookup indexes chapterDbItems by chapter number.
                                last_num = chapterIndex;
                                if (chapterDbItems.get(last_num).getIs_buy() == 0) {
                                    chapterDbItems.get(last_num).setIs_buy(1);
                                    mGreenDaoManager.updateChildrenData(chapterDbItems.get(last_num));
                                }
                                mCatalogueAdapter.mposition = last_num;

                            }, (throwable) -> {
                                iosLoadingView.setVisibility(View.GONE);
                            });
                    // Runs as soon as the show request has been started, not when it answers.
                    mReaderView.invalidateBothPage();
                }, (throwable) -> {
                    // The chapter is on screen, so only the loading overlay goes.
                    iosLoadingView.setVisibility(View.GONE);
                });

    }


    /**
     * Records with isBookCache 2 that the reader has begun downloading a chapter.
     */
    @Override
    public void onChapterDownloadStart(int chapterIndex) {
        isBookCache = 2;
    }

    /**
     * Left empty: download success, download errors and page changes need no action from this
     * screen.
     */
    @Override
    public void onChapterDownloadSuccess(int chapterIndex) {

    }

    @Override
    public void onChapterDownloadError(int chapterIndex) {

    }

    @Override
    public void onPageChanged(int pageIndex) {

    }

    /**
     * On API 21 and above the window goes fullscreen, the decor view hides the status bar and the
     * status bar colour is made transparent; older versions keep the default bars.
     */
    protected void setSystemBarTransparent() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
    }


    /*添加到书架*/
    private void addShelf(int bid) {
        // Code 10000 counts as success: the add button hides and shelfStatus becomes 1, so back no
        // longer asks. Any other code only toasts the server's message, and a failed request
        // toasts a generic failure.
        RxHttp.get(BaseUrl + "/shelf/add").add("bid", bid).asClass(BaseModel.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((baseModel) -> {
                    String msg = baseModel.getMsg();
                    if (baseModel.getCode() == 10000) {
                        addShelfTop.setVisibility(View.GONE);
                        shelfStatus = 1;
                        Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_LONG).show();
                    } else {
                        Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_LONG).show();
                    }
                }, (throwable) -> {
                    Toast.makeText(getApplicationContext(), "加入书架失败", Toast.LENGTH_LONG).show();
                });
    }

    @Override
    protected void onDestroy() {
        // Dialogs still on screen are dismissed so their windows do not outlive the activity. The
        // reader's current text size is saved last; initReader and initView read it on the next
        // start.
        super.onDestroy();
        if (loginDialog != null && loginDialog.isShowing()) {
            loginDialog.dismiss();
            loginDialog = null;
        }
        if (backShelfDialog != null && backShelfDialog.isShowing()) {
            backShelfDialog.dismiss();
            backShelfDialog = null;
        }
        if (bottomSheetDialog != null && bottomSheetDialog.isShowing()) {
            bottomSheetDialog.dismiss();
            bottomSheetDialog = null;
        }
        SharePrefUtil.saveInt(MyApplication.getApplication(), "textSize", mReaderView.getTextSize());

    }

    //禁止改变字体大小
    @Override
    public Resources getResources() {
        // Resets the configuration to defaults, which includes a font scale of 1, every time
        // resources are requested, so the system font-size setting does not enlarge this screen's
        // text.
        Resources res = super.getResources();
        Configuration config = new Configuration();
        config.setToDefaults();
        res.updateConfiguration(config, res.getDisplayMetrics());
        return res;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Nothing extra goes into the bundle; the reading position is kept in the book row that
        // onChapterChanged writes.
        super.onSaveInstanceState(outState);
    }

    /*判断是否有网络*/
    private boolean isNetworkConnected(Context context) {
        // Returns false for a null context or when there is no active network; otherwise it
        // reports whether the active network is available.
        if (context != null) {
            ConnectivityManager mConnectivityManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
            if (mNetworkInfo != null) {
                return mNetworkInfo.isAvailable();
            }
        }
        return false;
    }

    //点击音量键，选择上一页下一页
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Volume down turns back a page and volume up turns forward, redrawing both pages when the
        // turn loaded at once. Returning true consumes both keys so the volume does not change;
        // every other key gets the default handling.
        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                TurnStatus turnStatusPre = mReaderManager.toPrevPage();
                if (turnStatusPre == TurnStatus.LOAD_SUCCESS) {
                    mReaderView.invalidateBothPage();
                } else if (turnStatusPre == TurnStatus.NO_PREV_CHAPTER) {
                    Toast.makeText(this, "没有上一页啦", Toast.LENGTH_SHORT).show();
                }
                return true;
            case KeyEvent.KEYCODE_VOLUME_UP:
                TurnStatus turnStatuDown = mReaderManager.toNextPage();
                if (turnStatuDown == TurnStatus.LOAD_SUCCESS) {
                    mReaderView.invalidateBothPage();
                } else if (turnStatuDown == TurnStatus.NO_NEXT_CHAPTER) {
                    Toast.makeText(this, "没有下一页啦", Toast.LENGTH_SHORT).show();
                }
                return true;
            default:
                return super.onKeyDown(keyCode, event);

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles the return from the delete screen: a calOpen extra of 1 opens the catalogue
        // drawer and closes the menu and the More sheet. A missing data intent, or any other
        // request code, does nothing.
        if (requestCode == 6 && data != null) {
            /*判断是否是从删除页面过来的*/
            int valveChapterNum = data.getIntExtra("calOpen", 0);
            if (valveChapterNum == 1) {
                mDrawerLayout.openDrawer(mNavigationView);
                mMenuView.dismiss();
                if (bottomSheetDialog.isShowing()) {
                    bottomSheetDialog.dismiss();
                }
            }

        }
    }
}

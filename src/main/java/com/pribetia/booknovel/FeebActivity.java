/*
 * Collects user feedback: one category from seven fixed options in a four-column grid, free text,
 * and a phone number. These are sent as query parameters to /user/feedback under the base URL from
 * the intent. initView builds the options and the selection listener, initData reads the intent,
 * and a tap on the submit button calls commitFeeb with the current selection and the field texts.
 * A reply with code 10000 closes the screen; other replies and failures show a toast and leave the
 * screen open.
 */
package com.pribetia.booknovel;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.pribetia.adpater.FeebItemAdapter;
import com.pribetia.booknovel.entry.FeebConfig;
import com.pribetia.booknovel.entry.base.BaseModel;
import com.pribetia.helper.TextHelper;
import com.pribetia.payweixin.adapter.CommonItemDecoration;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import rxhttp.RxHttp;

public class FeebActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Category id sent as the feedback type; initView sets it to 1, so the first option is sent if
     * none is tapped.
     */
    private int type;

    private Toolbar toolbar;
    private RecyclerView feebRecyclerView;
    private FeebItemAdapter feebItemAdapter;
    private String baseUrl;
    private int bid;
    public static String imageUrl;
    private List<String> idNames;
    private List<Integer>ids;
    /**
     * Options shown in the grid, with ids 1 to 7 in display order, so a tap at position p selects
     * id p+1.
     */
    private List<FeebConfig>nameStr;
    private EditText feebcontent,feebphone;
    private TextView commitBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feeb);
        initToolbar();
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

    private void initToolbar(){
        toolbar = findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);
        // Shows the up arrow; the navigation listener below closes this screen rather than
        // navigating to a parent.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

    }

    private void initView(){
        nameStr=new ArrayList<>();
        type=1;
        idNames = Arrays.asList("更新慢","不流畅","耗流量","书籍少","价格高","界面少","提示少");
        ids = Arrays.asList(1,2,3,4,5,6,7);
        FeebConfig feebConfig1=new FeebConfig(1,"更新慢");
        nameStr.add(feebConfig1);
        FeebConfig feebConfig2=new FeebConfig(2,"不流畅");
        nameStr.add(feebConfig2);
        FeebConfig feebConfig3=new FeebConfig(3,"耗流量");
        nameStr.add(feebConfig3);
        FeebConfig feebConfig4=new FeebConfig(4,"书籍少");
        nameStr.add(feebConfig4);
        FeebConfig feebConfig5=new FeebConfig(5,"价格高");
        nameStr.add(feebConfig5);
        FeebConfig feebConfig6=new FeebConfig(6,"界面少");
        nameStr.add(feebConfig6);
        FeebConfig feebConfig7=new FeebConfig(7,"提示少");
        nameStr.add(feebConfig7);
        feebcontent=findViewById(R.id.feebcontent);
        feebphone=findViewById(R.id.feebphone);
        commitBtn=findViewById(R.id.commitBtn);
        commitBtn.setOnClickListener(this);
        feebRecyclerView = findViewById(R.id.feebRecyclerView);
        feebRecyclerView.setLayoutManager(new GridLayoutManager(this, 4) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        feebRecyclerView.addItemDecoration(new CommonItemDecoration(23, 30, 0, 0));
        feebItemAdapter=new FeebItemAdapter(this,nameStr);
        feebRecyclerView.setAdapter(feebItemAdapter);
        feebItemAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> baseQuickAdapter, View view, int mposition) {
                // Stores the tapped position in the adapter, records that option's id as type,
                // then rebinds every item so the adapter can redraw with the new selection.
                feebItemAdapter.mposition=mposition;
                type= nameStr.get(mposition).getId();
                baseQuickAdapter.notifyDataSetChanged();
            }
        });

    }

    private void initData(){
        // baseUrl prefixes the path of the feedback request.
        baseUrl=getIntent().getStringExtra("baseUrl");
        bid=getIntent().getIntExtra("bid",0);
        imageUrl=getIntent().getStringExtra("imageUrl");


    }

    /**
     * Sends the feedback; the phone number must contain a non-whitespace character, while the
     * content may be empty.
     */
    private void commitFeeb(int type,String content,String feebPhone){
        if(feebPhone.trim().isEmpty()){
            TextHelper.showText("请输入您的手机号码");
        }else{
            // The phone number is sent as entered, without trimming, even though the emptiness
            // check trims it.
            RxHttp.get(baseUrl+"/user/feedback")
                    .add("type",type)
                    .add("content",content)
                    .add("phone",feebPhone)
                    .asClass(BaseModel.class)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(model -> {
                        if(model.getCode()==10000){
                            // On success the screen closes and the server's message is shown as a
                            // toast.
                            finish();
                            TextHelper.showText(model.getMsg());
                        }else{
                            TextHelper.showText(model.getMsg());
                        }



                    }, throwable -> {
                        TextHelper.showText("提交失败");
                    });
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.commitBtn:
                // Reads both fields at the moment of the tap and passes the most recently selected
                // type.
                commitFeeb(type,feebcontent.getText().toString(),feebphone.getText().toString());
                break;
            case R.id.bookDelContinue:
                finish();

        }
    }
}

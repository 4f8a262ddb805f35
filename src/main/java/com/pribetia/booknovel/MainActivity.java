/*
 * Hosts the Flutter UI and serves its native requests over the method channel named in CHANNEL.
 * Each call is dispatched by method name. Calls can open the native reader with session and book
 * data, return cached chapter rows from the local database as JSON, clear that cache, read and
 * write a few shared-preference integers, or return the advertising identifier. onCreate creates
 * the database manager and Gson that the handlers use and starts the identifier SDK, whose
 * OnSupport callback later stores the identifier that getOaid returns.
 */
package com.pribetia.booknovel;

import android.content.Intent;
import android.os.Bundle;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;
import com.pribetia.MyApplication;
import com.pribetia.booknovel.dbUser.ChapterDbItem;
import com.pribetia.booknovel.dbUser.GreenDaoManager;
import com.pribetia.booknovel.util.SharePrefUtil;
import com.google.gson.Gson;

import io.flutter.embedding.android.FlutterActivity;
import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.MethodChannel;

import java.util.List;

import rxhttp.RxHttp;
import rxhttp.wrapper.callback.Function;
import rxhttp.wrapper.param.Param;

public class MainActivity extends FlutterActivity implements IIdentifierListener {
    private static final String CHANNEL="tenwen.com/Reader";
    private GreenDaoManager mGreenDaoManager;
    private Gson gson;
    private String oaid;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mGreenDaoManager=GreenDaoManager.getInstance();
        gson=new Gson();

        // Registers this activity as the listener; the identifier arrives later through OnSupport,
        // not as a return value.
        MdidSdkHelper.InitSdk(getApplicationContext(), true, this);
    }

    @Override
    public void configureFlutterEngine(FlutterEngine flutterEngine) {
        super.configureFlutterEngine(flutterEngine);

        // Method names that match no branch are answered with notImplemented.
        new MethodChannel(flutterEngine.getDartExecutor().getBinaryMessenger(),CHANNEL).setMethodCallHandler((call, result) -> {
            if(call.method.equals("openReader")){
                if(call.arguments!=null){
                    String ver=call.argument("ver");
                    String token=call.argument("token");
                    String phone=call.argument("phone");
                    String verCode=call.argument("verCode");
                    // uid, bid, last_num and curChannelId are unboxed into ints, so Dart must send
                    // each one as an integer.
                    int uid=call.argument("uid");
                    int bid=call.argument("bid");
                    int lastNum=call.argument("last_num");
                    String bookName=call.argument("bookName");
                    String baseUrl=call.argument("baseUrl");
                    String pageSlideType=call.argument("pageSlideType");
                    int curChannelId=call.argument("curChannelId");
                    String imageUrl=call.argument("imageUrl");
                    String clientVer=call.argument("clientVer");
                    Intent intent=new Intent(MainActivity.this, ReadActivity.class);
                    intent.putExtra("ver",ver);
                    intent.putExtra("token",token);
                    intent.putExtra("uid",uid);
                    intent.putExtra("verCode",verCode);
                    intent.putExtra("bid",bid);
                    intent.putExtra("last_num",lastNum);
                    intent.putExtra("bookName",bookName);
                    intent.putExtra("baseUrl",baseUrl);
                    intent.putExtra("phone",phone);
                    intent.putExtra("pageSlideType",pageSlideType);
                    intent.putExtra("curChannelId",curChannelId);
                    intent.putExtra("imageUrl",imageUrl);
                    intent.putExtra("clientVer",clientVer);
                    // 为之后的所有请求添加公共请求头
                    RxHttp.setOnParamAssembly(new Function<Param<?>, Param<?>>() {
                        @Override
                        public Param<?> apply(Param<?> p) {
                            return p.addHeader("ver", ver)
                                    .addHeader("token", token)
                                    .addHeader("uid",String.valueOf(uid))
                                    .addHeader("verCode",verCode)
                                    .addHeader("ostype", "1")
                                    .addHeader("clientVer", clientVer);
                        }
                    });


                    startActivity(intent);
                }
            }else if(call.method.equals("getDbBookChapterList")){
                int bid=call.argument("bid");
                // Replies through result with the cached chapter list for this book.
                getDbBookChapterList(bid,result);
            }else if(call.method.equals("deleteDbCache")) {
                deleteDbCache();
                result.success(null);
            }
             else if(call.method.equals("valueToPage")) {
                valueToPage(result);
            }else if(call.method.equals("getRelateId")){
                 getRelateId(result);
            }else if(call.method.equals("saveAdValue")){
                 // The value arrives under the key saveAdValue but is stored under valueToPage,
                 // which the valueToPage call reads back.
                 int valueVal=call.argument("saveAdValue");
                 saveAdValue(valueVal);
                 result.success(null);
            }else if(call.method.equals("getAndroidCurChannelId")){
                 getAndroidCurChannelId(result);
            }else if(call.method.equals("getHumeChannel")){
                 // No channel SDK is built in, so the answer is "" (no channel).
                 result.success("");
            }else if(call.method.equals("getOaid")){
                getOaid(result);
            }else{
                result.notImplemented();
            }

        });

    }



    @Override
    protected void onNewIntent(Intent intent) {

        // Replaces the stored intent so later getIntent calls see the newest one rather than the
        // one that first created the activity.
        setIntent(intent);
        super.onNewIntent(intent);

    }

    @Override
    protected void onResume() {

        super.onResume();
    }

    @Override
    protected void onPause() {

        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void getDbBookChapterList(int bid,MethodChannel.Result result){
        // Serialized with Gson so Dart receives a single JSON string.
        List<ChapterDbItem>lists=mGreenDaoManager.queryChildrenDataAccordField(bid);
        result.success(gson.toJson(lists));
    }

    private void deleteDbCache(){
        mGreenDaoManager.deleteCache();
    }

    private void valueToPage(MethodChannel.Result result){
        // Returns -1 when the value was never saved.
        result.success(SharePrefUtil.getInt(MyApplication.getApplication(),"valueToPage",-1));
    }

    private void getRelateId(MethodChannel.Result result){
        // Returns 0 when relate_id was never stored.
        result.success(SharePrefUtil.getInt(MyApplication.getApplication(),"relate_id",0));
    }
    private void saveAdValue(int adVal){
        SharePrefUtil.saveInt(MyApplication.getApplication(),"valueToPage",adVal);
    }

    private void getAndroidCurChannelId(MethodChannel.Result result){
        // Returns -1 when no channel id has been stored.
        result.success(SharePrefUtil.getInt(MyApplication.getApplication(),"new_curChannelId",-1));
    }

    public void getOaid(MethodChannel.Result result) {
        // Null until OnSupport has stored an identifier.
        result.success(oaid);
    }

    @Override
    public void OnSupport(boolean isSupported, IdSupplier idSupplier) {
        // A null supplier leaves oaid unchanged.
        if (idSupplier ==null){
            return;
        }
        oaid = idSupplier.getOAID();
        if(oaid.equals("00000000-0000-0000-0000-000000000000")){
            oaid="";
        }

    }
}

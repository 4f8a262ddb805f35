/*
 * Sets up process-wide state at application start: onCreate stores the instance, gives RxHttp an
 * OkHttp client with 10-second connect, read and write timeouts, then opens the writable database
 * and builds one DAO session. The static getters hand out those two values, so both are null until
 * onCreate has run.
 */
package com.pribetia;

import android.app.Application;
import android.database.sqlite.SQLiteDatabase;

import com.pribetia.booknovel.dbUser.DaoMaster;
import com.pribetia.booknovel.dbUser.DaoSession;

import io.flutter.app.FlutterApplication;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import rxhttp.RxHttp;

public class MyApplication extends FlutterApplication {
    private static DaoSession daoSession;
    private static Application sApplication;

    @Override
    public void onCreate() {
        super.onCreate();
        sApplication=this;
        RxHttp.init(getDefaultOkHttpClient(), false);
        setupDatabase();
    }

    private void setupDatabase() {
        DaoMaster.DevOpenHelper helper=new DaoMaster.DevOpenHelper(this,"daoyubook.db");
        SQLiteDatabase db=helper.getWritableDatabase();
        daoSession= new DaoMaster(db).newSession();
    }

    /**
     * Returns the single session built in setupDatabase, shared by every caller.
     */
    public static DaoSession getDaoInstant() {
        return daoSession;
    }


    public static Application getApplication() {
        return sApplication;
    }

    private static OkHttpClient getDefaultOkHttpClient(){
        return new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .build();
    }
}

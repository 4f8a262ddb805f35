package com.pribetia.helper;

import android.widget.Toast;

import com.pribetia.MyApplication;

/**
 * Short toasts through the application context, so they outlive the screen that shows them.
 */
public class TextHelper {
    public static void showText(String text) {
        Toast.makeText(MyApplication.getApplication(), text, Toast.LENGTH_SHORT).show();
    }
}

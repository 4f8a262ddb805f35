package com.pribetia.booknovel.util;

import android.content.Context;

/**
 * The app's settings and hand-offs, kept as ints in one preferences file.
 */
public class SharePrefUtil {
    private static final String FILE_NAME = "booknovel";

    public static int getInt(Context context, String key, int defValue) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).getInt(key, defValue);
    }

    public static void saveInt(Context context, String key, int value) {
        context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).edit().putInt(key, value).apply();
    }
}

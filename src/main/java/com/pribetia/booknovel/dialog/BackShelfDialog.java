package com.pribetia.booknovel.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.pribetia.booknovel.R;

/**
 * Asks, on leaving a book that is not on the shelf, whether to add it first; add_sure and
 * no_clean report to the listener.
 */
public class BackShelfDialog extends Dialog {
    public BackShelfDialog(Context context, View.OnClickListener listener) {
        super(context);
        setContentView(R.layout.dialog_back_shelf);
        findViewById(R.id.add_sure).setOnClickListener(listener);
        findViewById(R.id.no_clean).setOnClickListener(listener);
    }
}

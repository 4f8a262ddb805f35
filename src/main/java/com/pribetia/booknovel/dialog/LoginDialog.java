package com.pribetia.booknovel.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.pribetia.booknovel.R;

/**
 * Asks the reader to sign in; clean_quxiao reports to the listener.
 */
public class LoginDialog extends Dialog {
    public LoginDialog(Context context, View.OnClickListener listener) {
        super(context);
        setContentView(R.layout.dialog_login);
        findViewById(R.id.clean_quxiao).setOnClickListener(listener);
    }
}

/*
 * Shows a not-logged-in dialog with cancel and log-in buttons; log-in closes it and opens
 * LoginActivity.
 */
package com.dorvivia.yueyue.util;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.dorvivia.yueyue.R;
import com.dorvivia.yueyue.activity.LoginActivity;

public final class OwnerUtils {

    private OwnerUtils() {
    }

    // 未登录时提示登录，确认后进入登录页
    public static void pleaseLogin(final Context context) {
        // dialog_login_notice must hold views with the ids cotent, login and cancle, which are
        // looked up below.
        final Dialog dialog = DialogUtils.showDialogNoTitle(context, R.layout.dialog_login_notice, true);
        ((TextView) dialog.findViewById(R.id.cotent)).setText("您还没有登录，请先登录");
        TextView login = (TextView) dialog.findViewById(R.id.login);
        login.setText("去登录");
        dialog.findViewById(R.id.cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissed before the new activity starts, so the dialog is gone when the user
                // comes back.
                dialog.dismiss();
                context.startActivity(new Intent(context, LoginActivity.class));
            }
        });
    }
}

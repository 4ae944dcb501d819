package com.wx.sdk.utils;

import android.app.Activity;
import android.app.ProgressDialog;

/**
 * Stand-in for the SDK platform's loading view: a progress dialog with a message.
 */
public class PAlertManager {
    private ProgressDialog loadingView;

    public void showLoadingView(Activity activity, String message) {
        dissmissLoadingView();
        loadingView = ProgressDialog.show(activity, null, message, true, false);
    }

    public void dissmissLoadingView() {
        if (loadingView != null) {
            loadingView.dismiss();
            loadingView = null;
        }
    }
}

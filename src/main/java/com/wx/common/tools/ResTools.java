package com.wx.common.tools;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;

/**
 * Looks up the host app's resources by name.
 */
public class ResTools {
    public static int getId(Context context, String name) {
        return context.getResources().getIdentifier(name, "id", context.getPackageName());
    }

    /**
     * A dialog showing the named layout, with the named style or the default one when the style
     * name is empty. Returns null when the layout is not found.
     */
    public static Dialog getDialog(Activity activity, String layoutName, String styleName) {
        String pkg = activity.getPackageName();
        int layoutId = activity.getResources().getIdentifier(layoutName, "layout", pkg);
        if (layoutId == 0) {
            LogTools.e("ResTools", "layout not found: " + layoutName);
            return null;
        }
        int styleId = TextUtils.isEmpty(styleName) ? 0
                : activity.getResources().getIdentifier(styleName, "style", pkg);
        Dialog dialog = new Dialog(activity, styleId);
        dialog.setContentView(layoutId);
        return dialog;
    }
}

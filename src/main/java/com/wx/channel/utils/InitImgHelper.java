/*
 * Overlays a full-screen splash image, the drawable named p_h_channelinit, on top of an activity
 * by adding it as its own window through WindowManager, and hide takes it down again. Both show
 * and hide post their work to the main looper, so the view work runs on the UI thread in the order
 * the calls were made. The window manager and layout fields are shared between the two posts and
 * are set to null by hide.
 */
package com.wx.channel.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.wx.common.tools.LogTools;

/**
 * 初始化闪屏
 *
 */
public class InitImgHelper {

  private static final String TAG = "ChannelInitImgHelper";
  private static InitImgHelper sInstance;

  private WindowManager mWm;
  private LinearLayout mLinearLayout;
  /**
   * Static one-shot guard that is set on the first show attempt even if the drawable is then not
   * found. hide does not clear it, so any later show returns early.
   */
  private static boolean isInited;
  private void InitImgHelper(){
  }

  public static InitImgHelper getInstance(){
    if(sInstance==null){
      synchronized(InitImgHelper.class){
        if(sInstance==null){
          sInstance=new InitImgHelper();
        }
      }
    }
    return sInstance;
  }

  public void show(final Activity activity) {

    new Handler(Looper.getMainLooper()).post(new Runnable() {
      @Override
      public void run() {
        // param validate
        if (isInited || activity == null || (mWm != null && mLinearLayout != null)) {
          return;
        }
        isInited = true;

        int initImgResId = getDrawableResourceId(activity, "p_h_channelinit");
        if (initImgResId <= 0) {
          LogTools.e(TAG, "not ChannelInitImgHelper,ignore this log");
          return;
        }

        // 保持屏幕常亮
        final int windowFlags =
            WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
        // Passing the same value as both flag and mask turns on only keep-screen-on and leaves the
        // window's other flags untouched.
        activity.getWindow().setFlags(windowFlags, windowFlags);

        // 设置布局
        mLinearLayout = new LinearLayout(activity);
        mLinearLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT));
        mLinearLayout.setGravity(Gravity.CENTER);

        // 设置启动图
        ImageView imageView = new ImageView(activity);
        imageView.setVisibility(View.VISIBLE);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        imageView.setImageResource(initImgResId);
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT));

        // 显示为 【窗口】 实现在其他窗口的前面。
        mWm = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.flags = lp.flags | WindowManager.LayoutParams.FLAG_FULLSCREEN;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
          // 适配刘海屏
          lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        }

        // 将背景图加入到布局
        mLinearLayout.addView(imageView);
        // 将布局加入到 【窗口】
        mWm.addView(mLinearLayout, lp);
      }
    });
  }

  /**
   * getDrawableResourceId
   *
   * @param context Context
   * @param resName resName
   * @return 资源 id，找不到时为 -1
   */
  private int getDrawableResourceId(Context context, String resName) {
    int resId;
    resId = context.getResources().getIdentifier(
        resName, "drawable", context.getPackageName());
    // getIdentifier returns 0 when no such drawable exists, and mapping that to -1 lets the
    // caller's <= 0 test cover it.
    if (resId != 0) {
      return resId;
    } else {
      return -1;
    }
  }

  public void hide() {

    new Handler(Looper.getMainLooper()).post(new Runnable() {
      @Override
      public void run() {
        // hide Splash
        if (mWm != null && mLinearLayout != null) {
          mWm.removeView(mLinearLayout);
        }
        mWm = null;
        mLinearLayout = null;
      }
    });
  }

}

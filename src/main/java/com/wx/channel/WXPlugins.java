/*
 * Finds a numeric channel id for this app and caches it in shared preferences under
 * SP_WXHW_CHANNEL. getChannelAid trusts the cached value first. Only when that value is empty or
 * is not a string of at least twelve digits does it ask a content provider for the package's row,
 * whose fifth column holds a JSON track id with a "channel" field. getTrackId runs the same
 * provider query but returns the raw track id text instead. Both readers return an empty string
 * when the provider is missing, gives no row or has too few columns.
 */
package com.wx.channel;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.wx.sdk.utils.SPutils;

import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 渠道插件
 *
 */
public class WXPlugins {
    private static final String TAG = "wx_WXPlugins";


    /**
     * Returns the channel id, or an empty string when neither the cache nor the provider yields
     * one of twelve or more digits. For example, a cached "123" fails the pattern, so the provider
     * is asked. If it answers "123456789012", that value is saved and returned; if it answers "",
     * the second check fails and "" is returned.
     */
    public String getChannelAid(Context context){
        SPutils utils = SPutils.getUtils(context);
        String SP_CHANNEL_AID = "SP_WXHW_CHANNEL";
        String regex = "^(\\d){12,}$";
        String channelAid = utils.getString(SP_CHANNEL_AID,"");
        String result = "";
        Log.i(TAG, "SP_WXHW_CHANNEL is: "+ channelAid);
        if(TextUtils.isEmpty(channelAid) || !Pattern.matches(regex, channelAid)){
            String pkgName = context.getPackageName();
            channelAid = getAidFromTrackId(context,pkgName);
            if (Pattern.matches(regex, channelAid)){
                Log.i(TAG, "2regex is channelAid: "+ channelAid);
                result = channelAid;
                // Caching the provider value lets later calls skip the query, and a value that
                // fails the pattern is never written.
                SPutils.getUtils(context).putString(SP_CHANNEL_AID,channelAid);
                return  result;
            }
        }
        // Reached either with a cached value that passed the first check, or with a provider value
        // that failed the pattern, in which case the result stays empty.
        if (Pattern.matches(regex, channelAid)){
            Log.i(TAG, "1regex is channelAid: "+ channelAid);
            result = channelAid;
        }
        return  result;
    }

    private static final String PROVIDER_URI = "content://com.huawei.appmarket.commondata/item/5";
    // 进入应用市场的时间所在列
    private static final int INDEX_ENTER_AG_TIME = 1;
    // 开始下载的时间所在列
    private static final int INDEX_START_DOWNLOAD_TIME = 2;
    // track id 所在列
    private static final int INDEX_TRACKID = 4;
    /**
     * 从应用市场的 track id 中读取渠道 id
     *
     * @param context
     * @param packageName
     * @return 渠道 id，取不到时为空串
     */
    private String getAidFromTrackId(Context context, String packageName) {
        Log.i(TAG, "packageName="+packageName);

        Uri uri = Uri.parse(PROVIDER_URI);
        ContentResolver contentResolver = context.getContentResolver();
        String[] args = new String[] {packageName};
        Cursor cursor = null;
        String trackId = null;
        try {
            cursor = contentResolver.query(uri, null, null, args, null);
            if (cursor != null && cursor.moveToFirst()) {
                Log.i(TAG, "packageName="+packageName);
                // Column index 4 is the fifth column, so at least five columns must exist before
                // the track id can be read.
                if (cursor.getColumnCount() > INDEX_TRACKID) {
                    Log.i(TAG, "enter appgallery time=" + cursor.getString(INDEX_ENTER_AG_TIME));
                    Log.i(TAG, "donwload time=" + cursor.getString(INDEX_START_DOWNLOAD_TIME));
                    Log.i(TAG, "track id=" + cursor.getString(INDEX_TRACKID));
                    trackId = cursor.getString(INDEX_TRACKID);
                } else {
                    Log.e(TAG, "appgallery not support");
                }
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        String channelId = "";
        if (!TextUtils.isEmpty(trackId)) {
            try {
                JSONObject jsonObject = new JSONObject(trackId);
                // channelId is set before the callback and taskid lookups, so if either key is
                // missing the JSONException is caught but the channel id already read is still
                // returned.
                channelId = jsonObject.getString("channel").trim();
                Log.i(TAG, "json channel id="+channelId);
                Log.i(TAG, "json callback="+jsonObject.get("callback"));
                Log.i(TAG, "json taskid="+jsonObject.get("taskid"));
            }catch (JSONException e){
                e.printStackTrace();
            }

        }
        Log.i(TAG, "track id is : " + trackId);
        return channelId;
    }


    /**
     * Runs the same query as getAidFromTrackId but returns the raw track id string, which is empty
     * when the provider is absent, has no row for the package or has too few columns. The JSON
     * parse here only logs.
     */
    public String getTrackId(Context context, String packageName) {
        Log.i(TAG, "getTrackId...");
        Log.i(TAG, "packageName="+packageName);

        Uri uri = Uri.parse(PROVIDER_URI);
        ContentResolver contentResolver = context.getContentResolver();
        String[] args = new String[] {packageName};
        Cursor cursor = null;
        String trackId = "";
        try {
            cursor = contentResolver.query(uri, null, null, args, null);
            if (cursor != null && cursor.moveToFirst()) {
                Log.i(TAG, "packageName="+packageName);
                if (cursor.getColumnCount() > INDEX_TRACKID) {
                    Log.i(TAG, "enter appgallery time=" + cursor.getString(INDEX_ENTER_AG_TIME));
                    Log.i(TAG, "donwload time=" + cursor.getString(INDEX_START_DOWNLOAD_TIME));
                    Log.i(TAG, "track id=" + cursor.getString(INDEX_TRACKID));
                    // A SQL NULL in this column makes getString return null, which passes through
                    // the empty check below and is returned as null.
                    trackId = cursor.getString(INDEX_TRACKID);
                } else {
                    Log.e(TAG, "appgallery not support");
                }
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        if (!TextUtils.isEmpty(trackId)) {
            try {
                JSONObject jsonObject = new JSONObject(trackId);
                String channelId = jsonObject.getString("channel").trim();
                Log.i(TAG, "json channel id="+channelId);
                Log.i(TAG, "json callback="+jsonObject.get("callback"));
                Log.i(TAG, "json taskid="+jsonObject.get("taskid"));
            }catch (JSONException e){
                e.printStackTrace();
            }

        }
        Log.i(TAG, "track id is : " + trackId);
        return trackId;
    }


}

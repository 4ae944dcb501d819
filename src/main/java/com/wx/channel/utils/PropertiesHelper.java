/*
 * Reads the asset file wxsdk.ini as UTF-8 properties into a map of trimmed keys and values. A
 * lazily created singleton exposes the play800_aid entry from that map and caches it in mAid.
 */
package com.wx.channel.utils;

import android.content.Context;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

public class PropertiesHelper {
  private static PropertiesHelper sInstance;

  private String mAid;

  private PropertiesHelper() {
    mAid = "";
  }

  public static PropertiesHelper getInstance() {
    if (sInstance == null) {
      synchronized (PropertiesHelper.class) {
        if (sInstance == null) {
          sInstance = new PropertiesHelper();
        }
      }
    }
    return sInstance;
  }

  public String getInitAid(Context context) {
    // Only a non-empty aid is cached, so while the key is absent or blank every call re-reads the
    // asset file.
    if (!TextUtils.isEmpty(mAid)) {
      return mAid;
    }

    Map<String,String> mp = getConfigMap(context);
    if(mp != null && mp.size() > 0){
      if (mp.containsKey("play800_aid")) {
        mAid = mp.get("play800_aid");
      }
    }

    return mAid == null ? "" : mAid;
  }


  /**
   * Returns null instead of a map when the asset cannot be opened or parsed, because any exception
   * is caught and execution falls through to the final return.
   */
  public Map<String, String> getConfigMap(Context mCtx) {
    String fileName = "wxsdk.ini";

    InputStreamReader reader = null;
    BufferedReader bfReader = null;
    try {
      reader = new InputStreamReader(mCtx.getAssets().open(fileName),
          StandardCharsets.UTF_8);
      bfReader = new BufferedReader(reader);
      Properties properties = new Properties();
      properties.load(bfReader);
      Map<String, String> map = new HashMap<>();
      for (Object key : properties.stringPropertyNames()) {
        String ky = key.toString().trim();
        String value = properties.getProperty(ky).trim();
        // stringPropertyNames yields each key once, so this check only matters if two raw keys
        // become equal after trimming.
        if (!map.containsKey(ky)) {
          map.put(ky, value);
        }
      }

      return map;
    } catch (Exception e) {
      e.printStackTrace();
    } finally {
      // close
      if (reader != null && bfReader != null) {
        try {
          reader.close();
          bfReader.close();
        } catch (IOException e) {
          e.printStackTrace();
        }
      }
    }

    return null;
  }

}

/*
 * Reads text files from the app's assets and decodes the bytes as UTF-8. It returns null when the
 * asset can't be opened or read.
 */
package com.peltalia.mycity.view.ui.helper;

import android.content.Context;

import com.peltalia.mycity.utils.Logger;

import java.io.IOException;
import java.io.InputStream;

public class AssetsHelper {

  private static final String TAG = AssetsHelper.class.getSimpleName();

  private AssetsHelper() {
  }

  /**
   * The app's basic configuration, the JSON text of the asset "config.json"; null when absent.
   */
  public static String getBasicConfigInfo(Context context) {
    return getAssetJsonData(context, "config.json");
  }

  public static String getAssetJsonData(Context context, String filePath){
    String json;
    InputStream inputStream = null;
    try {
      inputStream = context.getAssets().open(filePath);
      // The buffer is sized from available() and filled by a single read call.
      int size = inputStream.available();
      byte[] buffer = new byte[size];
      inputStream.read(buffer);
      inputStream.close();
      json = new String(buffer, "UTF-8");
      return json;
    } catch (IOException ex) {
      Logger.error(TAG,ex.getMessage());
      return null;
    } finally {
      try {
        if(inputStream != null){
          inputStream.close();
        }
      } catch (Exception e) {
        Logger.error(TAG, e.getMessage());
      }
    }
  }
}

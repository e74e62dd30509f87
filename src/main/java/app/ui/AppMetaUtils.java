/*
 * Reads manifest meta-data strings and parses integers, returning defaults instead of throwing.
 */
package app.ui;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.pelrodex.base.BaseApplication;

public class AppMetaUtils {

  /**
   * Get application meta data.
   * @param key
   * @return
   */
  public static String getMetaData(String key) {
    String ret = "";
    try {
      ApplicationInfo ai = BaseApplication.appContext.getPackageManager()
          .getApplicationInfo(BaseApplication.appContext.getPackageName(),
              PackageManager.GET_META_DATA);
      // A missing key yields null, which is returned as is; an exception here leaves the
      // empty-string default.
      ret = ai.metaData.getString(key);
      if (!TextUtils.isEmpty(ret)) {
        // Keeps the second underscore-separated part, so "abc_42" gives "42". Without an
        // underscore the index throws and is caught, and the unsplit value is returned.
        ret = ret.split("_")[1];
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    return ret;
  }

  /**
   * Convert string to integer with null check
   * @param str
   * @return
   */
  public static int parseIntOrZero(String str) {
    // Null, empty or non-numeric input such as "x1" gives 0.
    if (!TextUtils.isEmpty(str)) {
      try {
        return Integer.parseInt(str);
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
    return 0;
  }

}

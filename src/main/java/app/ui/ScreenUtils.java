package app.ui;

import com.pelrodex.base.BaseApplication;

public class ScreenUtils {

  /**
   * 获取屏幕宽度.
   * @return
   */
  public static int getScreenWidth() {
    return BaseApplication.appContext.getResources().getDisplayMetrics().widthPixels;
  }


  /**
   * 像素转为dp.
   * @param pxValue the value in pixel.
   * @return return the dp value.
   */
  public static int pxToDp(float pxValue) {
    final float scale = BaseApplication.appContext.getResources().getDisplayMetrics().density;
    // Adding 0.5 before the int cast rounds positive values to the nearest integer. At density
    // 2.0, 30 px gives 15 and 31 px gives 16.
    return (int) (pxValue / scale + 0.5f);
  }

  /**
   * 将DP单位转为像素值.
   * @param dpValue
   * @return
   */
  public static int dpToPx(int dpValue) {
    final float scale = BaseApplication.appContext.getResources().getDisplayMetrics().density;
    // At density 2.75, 10 dp gives 27.5 + 0.5, which is 28 px.
    return (int) (dpValue * scale + 0.5f);
  }

  /**
   * Convert resource id to int dimension pixel.
   * @param resId
   * @return
   */
  public static int getDimensionPixels(int resId) {
    // This truncates rather than rounds, unlike the dp conversions above.
    return (int) BaseApplication.appContext.getResources().getDimension(resId);
  }

}

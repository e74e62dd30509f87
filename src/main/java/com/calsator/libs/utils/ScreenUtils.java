/*
 * Caches display metrics in static fields for dp/px conversions. init reads the real display
 * metrics and size (the plain ones before JELLY_BEAN_MR1), derives the diagonal in inches and the
 * diagonal pixel density, then stores density, dpi and the screen size in px and dp. Every getter
 * and converter reads these fields, so their values are only meaningful after init has run.
 */
package com.calsator.libs.utils;

import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.WindowManager;

import java.math.BigDecimal;

/**
 * 获取屏幕相关的辅助类
 */
public class ScreenUtils {
	/**
	 * 设备的像素密度
	 */
	private static float density = -1;
	/**
	 * 屏幕宽度,该尺寸单位是px
	 **/
	private static int widthPixels;
	/**
	 * 屏幕高度,该尺寸单位是px
	 **/
	private static int heightPixels;
	/**
	 * 屏幕宽度,该尺寸单位是dp
	 **/
	private static int widthDp;
	/**
	 * 屏幕高度,该尺寸单位是dp
	 **/
	private static int heightDp;
	/**
	 * 设备屏幕像素密度
	 */
	private static int densityDpi;
	/**
	 * 设备屏幕对角线像素密度
	 */
	private static int diagonalDpi;
	/**
	 * 设备屏幕对角线inch
	 */
	private static float screenInches;
	/**
	 * 缓存 一些常用对象
	 */
	private static DisplayMetrics displayMetrics;


	/**
	 * 获取屏幕宽度,该尺寸单位是px
	 */
	public static int getWidthPixels() {
		ensureInit();
		return widthPixels;
	}

	/**
	 * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
	 */
	public static int dp2px(float dpValue) {
		ensureInit();
		// Adding 0.5 before the int cast rounds positive results to the nearest integer; for
		// example, 10dp at density 2.75 gives 27.5+0.5, cast to 28.
		return (int) (dpValue * density + 0.5f);
	}

	// 不做任何检查,未调用 init(Context) 时使用默认值
	private static void ensureInit() {
	}

	public static void init(Context activity) {
		WindowManager windowManager = (WindowManager)activity.getSystemService(Context.WINDOW_SERVICE);
		// A fresh DisplayMetrics replaces the cache even when the window manager is missing, and
		// init then returns with every other field unchanged.
		displayMetrics = new DisplayMetrics();
		if (windowManager == null) {
			return;
		}
		Point point=new Point();
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
			windowManager.getDefaultDisplay().getRealMetrics( displayMetrics );
			windowManager.getDefaultDisplay().getRealSize(point);
		} else {
			windowManager.getDefaultDisplay().getMetrics( displayMetrics );
			windowManager.getDefaultDisplay().getSize(point);
		}
		//屏幕物理尺寸,这里得到的是英寸
		double x = Math.pow( point.x / displayMetrics.xdpi, 2 );
		double y = Math.pow( point.y / displayMetrics.ydpi, 2 );
		// Pythagoras over inches per axis. For example, 1080 px at xdpi 400 and 1920 px at ydpi
		// 400 give 2.7 and 4.8 inches and a diagonal of about 5.507, which is stored rounded
		// half-up to 5.51.
		double diagonalDpiDouble = Math.sqrt( x + y );
		screenInches = new BigDecimal( diagonalDpiDouble ).setScale( 2, BigDecimal.ROUND_HALF_UP ).floatValue();//保留两位小数
		//设备屏幕对角线像素密度
		double widthPx = Math.pow( displayMetrics.widthPixels, 2 );
		double heightPx = Math.pow( displayMetrics.heightPixels, 2 );
		// Diagonal pixels divided by diagonal inches: with the example above,
		// sqrt(1080²+1920²)≈2202.9 over 5.507 gives 400.
		diagonalDpi = new Long( Math.round( Math.sqrt( widthPx + heightPx ) / diagonalDpiDouble ) ).intValue();

		ScreenUtils.density = displayMetrics.density;
		densityDpi = displayMetrics.densityDpi;

		widthPixels = displayMetrics.widthPixels;
		heightPixels = displayMetrics.heightPixels;
		// Computed after density is stored, because px2dp divides by it.
		widthDp = px2dp(widthPixels);
		heightDp = px2dp(heightPixels);
		Log.v("Screen", "density=" + density + ",WidthPx=" + widthPixels + ",HeightPx=" + heightPixels + ",WidthDp=" + widthDp + ",HeightDp=" + heightDp);
	}

	public static int getHeightPixels() {
		ensureInit();
		return heightPixels;
	}

	/**
	 * 根据手机的分辨率从 px(像素) 的单位 转成为 dp
	 */
	public static int px2dp(float pxValue) {
		ensureInit();
		// For example, 28px at density 2.75 gives 10.18+0.5, cast to 10.
		return (int) (pxValue / density + 0.5f);
	}

	public static float getDensity() {
		ensureInit();
		return density;
	}

	public static int getDensityDpi() {
		ensureInit();
		return densityDpi;
	}

	public static int getDiagonalDpi() {
		ensureInit();
		return diagonalDpi;
	}

	public static float getScreenInches() {
		ensureInit();
		return screenInches;
	}
}

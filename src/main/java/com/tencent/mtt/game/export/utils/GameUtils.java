/*
 * Static Android helpers used by the game layer: a main-thread check, a toast poster, string
 * cleanup, pay server choice from the sandbox flag, a view background setter that works across API
 * levels, a game icon loader with a file cache, and case-insensitive URL query lookup. The methods
 * share no state; getGamePayServer builds on isSandbox, and downloadIconSync uses the environment
 * data path and a URL hash for its cache file.
 */
package com.tencent.mtt.game.export.utils;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.tencent.mtt.game.base.GameServiceLocator;
import com.tencent.mtt.game.base.d.GameCryptoHelper;
import com.tencent.mtt.game.base.d.GameLogHelper;
import com.tencent.mtt.game.base.d.PayServerConfig;
import com.tencent.mtt.game.export.GameStartInfo;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class GameUtils
{
    public static final String TAG = "GameUtils";

    /**
     * True only on the main looper's thread; any exception while checking is printed and gives
     * false.
     */
    public static boolean checkThread()
    {
        try
        {
            if(Looper.getMainLooper() == Looper.myLooper())
                return true;
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return false;
    }

    public final static int REQUEST_LOGIN = 1;
    public final static int REQUEST_PAY = 2;
    public final static int REQUEST_SHARE = 3;

    /**
     * Posts to the main looper so it can be called from any thread; a null context or empty
     * message does nothing.
     */
    public static void postToast(final Context context, final String msg)

    {
        if(context == null || TextUtils.isEmpty(msg))
            return;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    public static String normalize(String oriString)
    {
        // Removes newline, carriage return, tab, form feed, backspace and both quote kinds, then
        // trims, e.g. " a'b\n" becomes "ab".
        String target = "[\n\r\t\f\b'\"]";
        String newString = oriString;
        try{
            Pattern p = Pattern.compile(target);
            Matcher m = p.matcher(oriString);
            newString = m.replaceAll("").trim();
        }catch (Exception e)
        {
            // On failure, such as a null input, the original string is returned unchanged.
            e.printStackTrace();
        }

        GameLogHelper.logEvent(TAG, "String normalize input:" + oriString + " output:" + newString);
        return newString;
    }

    public static boolean isSandbox(GameStartInfo startInfo)
    {
        // Only sandboxEnv equal to 1 counts; a null start info is treated as not sandbox.
        return startInfo != null && startInfo.sandboxEnv == 1;
    }

    public static String getGamePayServer(GameStartInfo gameStartInfo)
    {

        if(GameUtils.isSandbox(gameStartInfo))
        {
            return PayServerConfig.PAY_SERVERS[1];
        }
        else
            return PayServerConfig.PAY_SERVERS[0];
    }

    @TargetApi(16)
    public static void setViewBackgroundComp(View v, Drawable background)
    {
        if(v == null)
            return;
        // setBackground exists from API 16; older devices use setBackgroundDrawable.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
            v.setBackground(background);
        else
            v.setBackgroundDrawable(background);
    }

    /**
     * Runs its file and network I/O on the calling thread, so callers on Android must not use the
     * main thread.
     */
    public static Bitmap downloadIconSync(Context context, String urlStr)
    {
        File parent = new File(GameServiceLocator.getInstance().getEnvironment(context).getDataPath() + "game_icon/");
        if(!parent.exists())
        {
            // If the folder cannot be created the method gives up with null; the .nomedia marker
            // is written only when the folder is first made.
            if(!parent.mkdirs())
                return null;
            File noMedia = new File(parent, ".nomedia");
            try
            {
                noMedia.createNewFile();
            } catch (IOException e)
            {
                e.printStackTrace();
            }
        }

        URL url = null;
        Bitmap bmp = null;
        InputStream is;
        HttpURLConnection httpConn;
        File iconCache = null;

        // The cache file name is the hash of the full URL plus ".ico", so the same URL always maps
        // to the same file.
        String md5Str = GameCryptoHelper.hashString(urlStr);
        iconCache = new File(parent, md5Str + ".ico");

        if(iconCache.exists())
        {
            try
            {
                FileInputStream fis = new FileInputStream(iconCache);
                // A cache hit returns at once; decodeStream returns null for undecodable data, and
                // that null is returned without trying the network.
                bmp = BitmapFactory.decodeStream(fis);
                fis.close();
                GameLogHelper.logEvent(TAG, "Load GameIcon from Cache file");
                return bmp;
            } catch (Exception e)
            {
                e.printStackTrace();
                return null;
            }
        }


        try
        {
            // A malformed URL leaves url null, so opening the connection below throws and the
            // method returns null.
            url = new URL(urlStr);
        } catch (MalformedURLException e1)
        {
            e1.printStackTrace();
        }


        try
        {
            httpConn = (HttpURLConnection) url.openConnection();
            httpConn.setDoInput(true);
            // Read timeout of 5000 ms; no connect timeout is set.
            httpConn.setReadTimeout(5000);
            httpConn.setRequestMethod("GET");
            httpConn.connect();

            is = httpConn.getInputStream();

            bmp = BitmapFactory.decodeStream(is);

            is.close();
        } catch (Exception e)
        {
            e.printStackTrace();
            return null;
        }

        try
        {
            httpConn.disconnect();

            // The bitmap is saved as PNG despite the .ico name; a failed write is printed but the
            // downloaded bitmap is still returned.
            if(bmp != null)
            {

                FileOutputStream fos = new FileOutputStream(iconCache);
                bmp.compress(Bitmap.CompressFormat.PNG, 100, fos);
                fos.flush();
                fos.close();
            }
            GameLogHelper.logEvent(TAG, "Load GameIcon from http, and saved to cache file");
            return bmp;

        } catch (Exception e)
        {
            e.printStackTrace();
        }
        return bmp;
    }

    public static String getParamIgnoreCase(String url, String key)
    {
        // Returns "" rather than null whenever the url or key is empty or no non-empty value is
        // found.
        if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(key))
        {
            Uri uri = Uri.parse(url);
            if (uri != null)
            {
                String val = uri.getQueryParameter(key);
                if (!TextUtils.isEmpty(val))
                {
                    return val;
                }

                // 如果用key直接取不到，则解析出所有key来逐个比较
                try
                {
                    Set<String> keys = uri.getQueryParameterNames();
                    if (keys != null && !keys.isEmpty())
                    {
                        for (String str : keys)
                        {
                            // Example: for "?GameId=5" and key "gameid" the direct lookup finds
                            // nothing, this loop matches "GameId" and returns "5"; names with
                            // empty values are skipped and the scan continues.
                            if (key.equalsIgnoreCase(str))
                            {
                                val = uri.getQueryParameter(str);
                                if (!TextUtils.isEmpty(val))
                                {
                                    return val;
                                }
                            }
                        }
                    }
                } catch (Throwable e)
                {
                    e.printStackTrace();
                }
            }

        }
        return "";
    }
}

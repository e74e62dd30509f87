/*
 * Builds lookup tables that map one-character strings to glyph images in an orange set and a white
 * set, so text can be drawn character by character from pictures. The orange set covers the digits
 * "0" to "9" plus "%" and ".". The white set covers only the ten digits, so a "%" or "." has no
 * entry in any white table. For each set, one overload fills a new map of drawable resource ids
 * and hands it to an ImageTextView through setSrcResource. The other overload decodes each
 * drawable into a Bitmap and stores it in a map the caller supplies. The class keeps no state and
 * cannot be instantiated.
 */
package com.evvenix.lol.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.evvenix.lol.R;
import com.evvenix.lol.widget.ImageTextView;

import java.util.HashMap;
import java.util.Map;

public final class ImageTextViewHelper {

    /**
     * The private constructor blocks instantiation, because every member is a static helper.
     */
    private ImageTextViewHelper() {

    }

    /**
     * A new map is built on every call, so the view always receives the full twelve-key orange
     * table. Keys are one-character Strings, so any lookup has to use a character converted to a
     * String, not a char.
     */
    public static void initOrangeSrcData(ImageTextView imageTextView){
        HashMap<String, Integer> map = new HashMap<>();
        map.put("0", R.drawable.ic_font_0);
        map.put("1", R.drawable.ic_font_1);
        map.put("2", R.drawable.ic_font_2);
        map.put("3", R.drawable.ic_font_3);
        map.put("4", R.drawable.ic_font_4);
        map.put("5", R.drawable.ic_font_5);
        map.put("6", R.drawable.ic_font_6);
        map.put("7", R.drawable.ic_font_7);
        map.put("8", R.drawable.ic_font_8);
        map.put("9", R.drawable.ic_font_9);
        map.put("%", R.drawable.ic_font_percent);
        map.put(".", R.drawable.ic_font_dot);
        imageTextView.setSrcResource(map);
    }

    /**
     * Same shape as the orange id table but with only ten keys. A view set up here has no glyph
     * for "%" or ".".
     */
    public static void initWhiteSrcData(ImageTextView imageTextView){
        HashMap<String, Integer> map = new HashMap<>();
        map.put("0", R.drawable.ic_font_white_0);
        map.put("1", R.drawable.ic_font_white_1);
        map.put("2", R.drawable.ic_font_white_2);
        map.put("3", R.drawable.ic_font_white_3);
        map.put("4", R.drawable.ic_font_white_4);
        map.put("5", R.drawable.ic_font_white_5);
        map.put("6", R.drawable.ic_font_white_6);
        map.put("7", R.drawable.ic_font_white_7);
        map.put("8", R.drawable.ic_font_white_8);
        map.put("9", R.drawable.ic_font_white_9);
        imageTextView.setSrcResource(map);
    }

    /**
     * Returns without doing anything if either argument is null. Otherwise it decodes ten fresh
     * bitmaps on every call and puts them into destMap. Entries under the same keys are replaced
     * and all other entries are left alone. BitmapFactory.decodeResource returns null when a
     * resource cannot be decoded, and that null is stored as the value.
     */
    public static void initWhiteSrcData(final Context context, final Map<String, Bitmap> destMap){
        if(destMap == null || context == null)
            return;
        // The local only carries each decoded bitmap to its put. Every key ends up with its own
        // Bitmap object.
        Bitmap tempBitmap;
        tempBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_font_white_0);
        destMap.put("0", tempBitmap);

        tempBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_font_white_1);
        destMap.put("1", tempBitmap);

        tempBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_font_white_2);
        destMap.put("2", tempBitmap);

        tempBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_font_white_3);
        destMap.put("3", tempBitmap);

        tempBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_font_white_4);
        destMap.put("4", tempBitmap);

        tempBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_font_white_5);
        destMap.put("5", tempBitmap);

        tempBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_font_white_6);
        destMap.put("6", tempBitmap);

        tempBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_font_white_7);
        destMap.put("7", tempBitmap);

        tempBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_font_white_8);
        destMap.put("8", tempBitmap);

        tempBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_font_white_9);
        destMap.put("9", tempBitmap);
    }

    /**
     * Bitmap counterpart of the orange id table, with the same null guard and overwrite behaviour.
     * It adds twelve keys, two more than the white variant.
     */
    public static void initOrangeSrcData(final Context context, final Map<String, Bitmap> destMap){
        if(destMap == null || context == null)
            return;
        Bitmap tempBitmap;
        tempBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_font_0);
        destMap.put("0", tempBitmap);

        tempBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_font_1);
        destMap.put("1", tempBitmap);

        tempBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_font_2);
        destMap.put("2", tempBitmap);

        tempBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_font_3);
        destMap.put("3", tempBitmap);

        tempBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_font_4);
        destMap.put("4", tempBitmap);

        tempBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_font_5);
        destMap.put("5", tempBitmap);

        tempBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_font_6);
        destMap.put("6", tempBitmap);

        tempBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_font_7);
        destMap.put("7", tempBitmap);

        tempBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_font_8);
        destMap.put("8", tempBitmap);

        tempBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_font_9);
        destMap.put("9", tempBitmap);

        // Only the orange bitmap set includes the percent and dot glyphs.
        tempBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_font_percent);
        destMap.put("%", tempBitmap);

        tempBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_font_dot);
        destMap.put(".", tempBitmap);
    }
}

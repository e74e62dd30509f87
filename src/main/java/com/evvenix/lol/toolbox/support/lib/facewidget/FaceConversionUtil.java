/*
 * Replaces bracketed text codes such as "[smile]" with inline emoji images and prepares paged
 * emoji data for a picker, keeping everything in static collections reached through a lazily
 * created singleton. getFileText does the loading. It clears all four collections, builds the
 * category list, reads each category's asset list through FileUtils into emojis and into
 * fixed-size pages in emojiLists, then fills emojiMap from the "1" and "sp" directories.
 * getExpressionString triggers that load on first use and passes the text to dealExpression, which
 * sets one ImageSpan for each code that has a mapping. addFace works separately and draws a whole
 * string as a single image from a given asset path.
 */
package com.evvenix.lol.toolbox.support.lib.facewidget;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.util.Log;

import com.evvenix.base.AppEngine;
import com.evvenix.lol.R;
import com.evvenix.lol.config.GlobalDefine;
import com.evvenix.lol.ApplicationP;
import com.evvenix.lol.toolbox.support.component.util.AndroidApiUtils;
import com.evvenix.lol.toolbox.support.component.util.LogTool;
import com.evvenix.lol.toolbox.support.lib.chatwidget.ChatEmoji;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FaceConversionUtil {
    private static FaceConversionUtil mFaceConversionUtil;
    /**
     * Emojis per page before getData appends the delete entry, so each page ends up with pageSize
     * + 1 entries.
     */
    private static int pageSize = 20;
    //用来保存过滤的表情结果
    public static HashMap<String, String> emojiMap = new HashMap<>();
    //用来保存获取的表情
    public static List<ChatEmoji> emojis = new ArrayList<>();
    //用来保存表情分页标志
    public static List<EmojiModel> emojisCatas = new ArrayList<>();
    //用来保存表情tab对应的各个分页全部表情数据
    public static List<List<ChatEmoji>> emojiLists = new ArrayList<List<ChatEmoji>>();

    //单例模式
    private FaceConversionUtil() {
    }

    //懒加载，获取单例
    public static FaceConversionUtil getInstace() {
        // The instance holds no fields of its own; all data lives in the static collections, so
        // every caller shares one state.
        if (mFaceConversionUtil == null) {
            mFaceConversionUtil = new FaceConversionUtil();
        }
        return mFaceConversionUtil;
    }

    /**
     * 对spanableString进行正则判断，如果符合要求，则以表情图片代替
     *
     * @param context
     * @param str
     * @return
     */
    public SpannableString getExpressionString(Context context, String str) {
        SpannableString spannableString = new SpannableString(str);
        //通过传入的正则表达式来生成一个pattern
        Pattern sinaPatten = Pattern.compile("\\[[^\\]]+\\]", Pattern.CASE_INSENSITIVE);
        // A failure while decoding is only logged, and the string is returned with whatever spans
        // were set before the failure.
        try {
            dealExpression(context, spannableString, sinaPatten, 0);
        } catch (Exception e) {
            Log.e("dealExpression", e.getMessage());
        }
        return spannableString;
    }

    /**
     * 添加表情
     *
     * @param context
     * @param assetPath
     * @param str
     * @return
     */
    public SpannableString addFace(Context context, String assetPath, String str) {
        SpannableString spannableString = null;
        // Null or empty input returns null, not an empty SpannableString.
        if (TextUtils.isEmpty(str)) {
            return spannableString;
        }

        // Assets are opened through the application context, not the context passed in; that
        // context is used only for sizing and the span.
        AssetManager asm = ApplicationP.appContext.getAssets();
        InputStream is = null;
        try {
            is = asm.open(assetPath);
        } catch (IOException e) {
            e.printStackTrace();
        }
        Bitmap bitmap = BitmapFactory.decodeStream(is);
        int tmpWidth = bitmap.getWidth();
        int tmpHeight = bitmap.getHeight();
        // Height is fixed at 30 dp and width keeps the aspect ratio; if 30 dp converts to 90 px, a
        // 120x80 image becomes 90 * 120 / 80 = 135 px wide.
        int bitmapWidth = AndroidApiUtils.dip2px(context, 30) * tmpWidth / tmpHeight;
        bitmap = Bitmap.createScaledBitmap(bitmap, bitmapWidth, AndroidApiUtils.dip2px(context, 30), true);
        ImageSpan imageSpan = new ImageSpan(context, bitmap);
        spannableString = new SpannableString(str);
        // A single span covers the whole string, so the text is drawn entirely as the image.
        spannableString.setSpan(imageSpan, 0, str.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        try {
            is.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return spannableString;
    }

    /**
     * @param context
     * @param spannableString
     * @param patten
     * @param start
     * @throws Exception
     */
    private void dealExpression(Context context, SpannableString spannableString, Pattern patten, int start) throws Exception {
        // Loads lazily when either the map or the flat list is empty, and that load clears and
        // rebuilds all four shared collections.
        if (emojiMap.size() == 0 || emojis.size() == 0) {
            getFileText(context);
        }

        Matcher matcher = patten.matcher(spannableString);
        while (matcher.find()) {
            String key = matcher.group();
            // Each call rescans from the beginning of the string, so matches that start before
            // start, which were handled by earlier calls, are skipped.
            if (matcher.start() < start) {
                continue;
            }
            String value = emojiMap.get(key);
            // Codes with no mapping are left as plain text, and scanning moves on to the next
            // match.
            if (TextUtils.isEmpty(value)) {
                continue;
            }
            AssetManager asm = ApplicationP.appContext.getAssets();
            InputStream is = asm.open(value);
            Bitmap bitmap = BitmapFactory.decodeStream(is);
            int tmpWidth = bitmap.getWidth();
            int tmpHeight = bitmap.getHeight();
            // Scaled the same way as in addFace, but to a height of GlobalDefine.FACE_SIZE dp.
            int bitmapWidth = AndroidApiUtils.dip2px(context, GlobalDefine.FACE_SIZE) * tmpWidth / tmpHeight;
            bitmap = Bitmap.createScaledBitmap(bitmap, bitmapWidth, AndroidApiUtils.dip2px(context, GlobalDefine.FACE_SIZE), true);
            ImageSpan imageSpan = new ImageSpan(bitmap);
            int end = matcher.start() + key.length();
            spannableString.setSpan(imageSpan, matcher.start(), end,
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            // Each replaced code recurses once for the rest of the string, then this level breaks.
            // For "a[x]b[y]" with both codes mapped, the first call spans [x] at 1 to 4 and
            // recurses from 4. The second call skips [x], spans [y] at 5 to 8, and stops because 8
            // equals the length.
            if (end < spannableString.length()) {
                // 如果整个字符串还未验证完，则继续。。
                dealExpression(context, spannableString, patten, end);
            }
            try {
                is.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            break;
        }
    }

    /**
     * 读取表情分类及表情文件，初始化表情数据
     *
     * @param context
     */
    public void getFileText(Context context) {
        // Clearing first means repeated loads rebuild the data instead of appending duplicates.
        emojis.clear();
        emojiLists.clear();
        emojiMap.clear();
        emojisCatas.clear();
        // Categories must exist before ParseData, which pairs the k-th file list with the k-th
        // category.
        initEmojiCata();
        //get all files content
        ParseData(FileUtils.getEmojiFile(context, emojisCatas), context);
        initEmojiMap(context);
    }

    /**
     * Builds the lookup from fixed directories "1" and "sp", independent of the categories loaded
     * for paging. Each line is split on commas: field 1 becomes the key and field 0 the asset
     * path. Lines with fewer than two fields are skipped, and a later line with the same code
     * overwrites an earlier one.
     */
    private void initEmojiMap(Context context) {
        List<EmojiModel> tmpemojiModels = new ArrayList<>();
        EmojiModel emojiModel1 = new EmojiModel();
        emojiModel1.setName("1");
        emojiModel1.setDirname("1");
        tmpemojiModels.add(emojiModel1);

        EmojiModel emojiModel2 = new EmojiModel();
        emojiModel2.setName("sp");
        emojiModel2.setDirname("sp");
        tmpemojiModels.add(emojiModel2);

        List<List<String>> datas = FileUtils.getEmojiFile(context, tmpemojiModels);
        for (int k = 0; k < datas.size(); k++) {
            List<String> list = datas.get(k);
            for (String s : list) {
                String[] text = s.split(",");
                if (text != null && 1 < text.length) {
                    String assetPath = text[0];
                    emojiMap.put(text[1], assetPath);
                }
            }
        }
    }

    /**
     * init emoji categories
     */
    private void initEmojiCata() {
        if (AppEngine.getInstance().getUserInfoHelper().getUser() != null && !TextUtils.isEmpty((String) null)) {
            String jsemojis = (String) null;
            try {
                // Expects a JSON array of objects with "name" and "dirname"; a JSONException stops
                // reading, keeping the categories already added.
                JSONArray JsonArray = new JSONArray(
                        jsemojis);

                for (int i = 0; i < JsonArray.length(); i++) {
                    JSONObject jObject = JsonArray.getJSONObject(i);
                    EmojiModel em = new EmojiModel();
                    em.setName(jObject.getString("name"));
                    em.setDirname(jObject.getString("dirname"));
                    emojisCatas.add(em);
                    LogTool.d("LOL_TEST", "emoji " + em.getName() + " is added, dirname is " + em.getDirname());
                }
            } catch (JSONException e) {
            }

        } else {
            // Fallback: a single category whose name and directory are both "1".
            EmojiModel emojiModel1 = new EmojiModel();
            emojiModel1.setName("1");
            emojiModel1.setDirname("1");
            emojisCatas.add(emojiModel1);
            LogTool.d("LOL_TEST", "user info is null");
        }

    }

    /**
     * Turns each category's lines into ChatEmoji entries. Field 0 is the asset path, and the part
     * of it before the last '.' is used as the drawable name. getIdentifier yields 0 when no such
     * drawable exists. Field 1, if present, is the text code. Each entry goes into both the flat
     * emojis list and this category's list, which is then cut into pages.
     */
    private void ParseData(List<List<String>> datas, Context context) {
        if (datas != null) {
            for (int k = 0; k < datas.size(); k++) {
                List<String> list = datas.get(k);
                EmojiModel emojiModel = emojisCatas.get(k);
                List<ChatEmoji> tmpemojis = new ArrayList<ChatEmoji>();
                try {
                    for (String str : list) {
                        String fileName = null;
                        int resID = 0;
                        String[] text = str.split(",");
                        if (text != null && text.length > 0) {
                            // A first field with no '.' makes substring throw; the catch below
                            // then drops the rest of that category and its pages, while entries
                            // already added to emojis remain.
                            fileName = text[0].substring(0,
                                    text[0].lastIndexOf("."));
                            resID = context.getResources().getIdentifier(fileName,
                                    "drawable", context.getPackageName());
                        }
                        String assetPath = null;
                        if (text != null && text.length > 0) {
                            assetPath = text[0];
                        }

                        ChatEmoji emojEentry = new ChatEmoji();
                        emojEentry.setId(resID);
                        if (text != null && 1 < text.length) {
                            emojEentry.setCharacter(text[1]);
                        }
                        emojEentry.setFaceName(fileName);
                        emojEentry.setAseetPath(assetPath);
                        emojis.add(emojEentry);
                        tmpemojis.add(emojEentry);
                    }

                    // The integer division happens before the ceiling, so the result is
                    // list.size() / 20 + 1: 45 lines give 2 + 1 = 3 pages, and exactly 40 lines
                    // also give 3, the last holding only blanks and the delete entry.
                    int pageCount = (int) Math.ceil(list.size() / 20 + 0.1);
                    emojiModel.setEmoji_num(list.size());
                    emojiModel.setPage_num(pageCount);
                    for (int i = 0; i < pageCount; i++) {
                        emojiLists.add(getData(i, tmpemojis));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

    }

    /**
     * 根据每页个数，获取要显示的表情并封装
     */
    private List<ChatEmoji> getData(int page, List<ChatEmoji> tmpemojis) {
        // For 45 entries and page 2, startIndex is 40 and endIndex 60 is clamped to 45, giving 5
        // real entries.
        int startIndex = page * pageSize;
        int endIndex = startIndex + pageSize;

        if (endIndex > tmpemojis.size()) {
            endIndex = tmpemojis.size();
        }
        // 不够一页的用空表情补齐
        List<ChatEmoji> list = new ArrayList<>();
        list.addAll(tmpemojis.subList(startIndex, endIndex));
        // The page is padded with empty entries up to pageSize, and each blank added here also
        // appends a blank to the flat emojis list.
        if (list.size() < pageSize) {
            for (int i = list.size(); i < pageSize; i++) {
                ChatEmoji object = new ChatEmoji();
                list.add(object);

                ChatEmoji emojEentry = new ChatEmoji();
                emojis.add(emojEentry);
            }
        }
        // After padding this always holds, so every page ends with a delete entry carrying
        // face_del_icon, making 21 entries.
        if (list.size() == pageSize) {
            ChatEmoji object = new ChatEmoji();
            object.setId(R.drawable.face_del_icon);
            list.add(object);
        }
        return list;
    }

}

/*
 * Turns the pages of com.pelrodex.view.emoji.EmojiManager into ChatFace pages and FaceCategory
 * entries held in public static lists, and hands span building to that class. The singleton loads
 * once on creation. init() and loadEmojis() clear and refill the same list objects, so any code
 * holding a reference to them sees the new contents.
 */
package com.evvenix.lol.support.lib.facewidget;

import android.content.Context;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;

import com.evvenix.lol.R;
import com.evvenix.lol.support.lib.chatwidget.ChatFace;

import java.util.ArrayList;
import java.util.List;

/** Face pages and categories of the old face panels, built from the live emoji tables. */
public class EmojiManager {
    private static final String[] FOLDERS = {"classic", "yellow", "dog"};
    private static EmojiManager instance;
    public static List<List<ChatFace>> emojiPages = new ArrayList<>();
    public static List<FaceCategory> emojiCategories = new ArrayList<>();
    /**
     * The same list object as emojiCategories, not a copy, so it changes with every reload.
     */
    public static List<FaceCategory> categoryList = emojiCategories;
    public static List<ChatFace> faceList = new ArrayList<>();

    private final com.pelrodex.view.emoji.EmojiManager emojis = com.pelrodex.view.emoji.EmojiManager.getInstance();

    private EmojiManager() {
        loadEmojis(null);
    }

    public static EmojiManager getInstance() {
        if (instance == null) {
            instance = new EmojiManager();
        }
        return instance;
    }

    public void init(Context context) {
        loadEmojis(context);
    }

    public void loadEmojis(Context context) {
        emojiPages.clear();
        emojiCategories.clear();
        faceList.clear();
        List<List<List<String>>> groups = emojis.getAllPages();
        for (int g = 0; g < groups.size(); g++) {
            // Folder names cycle by group index, so a fourth group is named "classic" again; the
            // page count is the number of pages in that group.
            emojiCategories.add(new FaceCategory(FOLDERS[g % FOLDERS.length], groups.get(g).size()));
            for (List<String> keys : groups.get(g)) {
                List<ChatFace> page = new ArrayList<>();
                for (String key : keys) {
                    // The delete cell gets the delete icon and a null character. An empty key
                    // gives a cell with resource 0, which FaceAdapter leaves without an image.
                    // Neither kind goes into faceList.
                    if ("EMOJI_DELETE_NAME".equals(key)) {
                        page.add(new ChatFace(R.drawable.face_del_icon, null));
                    } else if (TextUtils.isEmpty(key)) {
                        page.add(new ChatFace(0, null));
                    } else {
                        ChatFace face = new ChatFace(emojis.emojiCodes.get(key), key);
                        page.add(face);
                        faceList.add(face);
                    }
                }
                emojiPages.add(page);
            }
        }
    }

    public SpannableString buildFaceSpan(Context context, String faceName, String character) {
        return emojis.getEmojiSpan(context, character);
    }

    public SpannableString getSpannableString(Context context, int resId, String character) {
        return emojis.getEmojiSpan(context, character);
    }

    /**
     * A null text is treated as empty.
     */
    public SpannableString getFaceSpannable(Context context, String text) {
        return new SpannableString(emojis.formatExpressions(context, new SpannableStringBuilder(text == null ? "" : text)));
    }
}

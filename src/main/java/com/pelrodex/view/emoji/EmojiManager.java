/*
 * Holds the emoji catalogue and turns emoji markup in text into inline images. initEmojis fills
 * three code-to-drawable maps, merges them into emojiCodes and cuts each set into picker pages
 * that end with a delete key. formatExpressions then replaces each known [code] with a 20dp
 * CenteredImageSpan and rewrites <img> tags that carry a title into bracket codes. All state lives
 * in the single instance from getInstance, and EmojiGridAdapter reads its public emojiCodes map
 * directly.
 */
package com.pelrodex.view.emoji;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.Log;

import com.pelrodex.base.util.ScreenUtil2;
import com.pelrodex.view.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class EmojiManager {

    private static EmojiManager instance;
    /**
     * Merged lookup from the full bracketed code to its drawable resource, used by every
     * conversion.
     */
    public HashMap<String, Integer> emojiCodes = new HashMap<>();
    /**
     * One page count per set, in the order classic, yellow, dog in which initEmojis builds them.
     */
    public List<Integer> groupCounts = new ArrayList<>();
    /**
     * For each set, the list of its pages; indexes line up with groupCounts.
     */
    public List<List<List<String>>> pages = new ArrayList<>();

    public HashMap<String, Integer> classicEmojis = new HashMap<>();
    public HashMap<String, Integer> yellowEmojis = new HashMap<>();
    public HashMap<String, Integer> dogEmojis = new HashMap<>();

    public List<List<String>> classicPages = new ArrayList<>();
    public List<List<String>> yellowPages = new ArrayList<>();
    public List<List<String>> dogPages = new ArrayList<>();

    /**
     * Emojis per page; the delete key is added on top of these.
     */
    private int pageSize = 20;


    /**
     * Builds all maps and pages up front, so they are ready once getInstance returns.
     */
    private EmojiManager() {
        initEmojis();
    }

    /**
     * 使用表情图片替换文本中的表情文本
     *
     * @param context
     * @param spannableString
     * @param patten          正则表达式
     * @param start           开始位置（包括）
     * @throws Exception
     */

    private void replaceEmojiMatches(Context context, SpannableStringBuilder spannableString, Pattern patten, int start) throws Exception {
        // A fresh matcher scans from index 0 on each call and skips matches before start. After
        // the first code it converts, the method recurses from that code's end and stops, so each
        // call sets at most one span and the recursion depth equals the number of codes converted.
        Matcher matcher = patten.matcher(spannableString);
        while (matcher.find()) {
            String key = matcher.group();
            // 跳过开始位置之前的匹配
            if (matcher.start() < start) {
                continue;
            }
            Integer resId = emojiCodes.get(key);
            // Bracketed text that is not a known code stays plain text.
            if (resId == null || resId == 0) continue;
            Drawable drawable = context.getResources().getDrawable(resId);
            // 表情大小为20dp
            int size = ScreenUtil2.dpToPx(20.0F, context);
            // Bounds must be set here because CenteredImageSpan measures and positions itself from
            // them.
            drawable.setBounds(0, 0, size, size);

            // 使用垂直居中的 ImageSpan
            CenteredImageSpan span = new CenteredImageSpan(drawable);
            // 计算该图片名字的长度，也就是要替换的字符串的长度
            int end = matcher.start() + key.length();
            // INCLUSIVE_EXCLUSIVE: text inserted right before the code joins the span, text
            // inserted after it does not.
            spannableString.setSpan(span, matcher.start(), end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            // On Android 4.4 and older a space is inserted after each image; the next scan starts
            // at end, which is that space.
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
                spannableString.insert(end, " ");
            }
            // Example: "hi[微笑]!" matches at 2 with a 4-char key, so end=6, the span covers 2..6
            // and the next call resumes at 6.
            if (end < spannableString.length()) { // 如果整个字符串还未验证完，则继续。。
                replaceEmojiMatches(context, spannableString, patten, end);
            }
            // The recursive call has already handled the rest of the text, so this loop ends here.
            break;
        }
    }


    /**
     * Splits one set into pages and records them in groupCounts and this.pages. The page count
     * uses integer division: 33 emojis give 33/20=1 and ceil(1.1)=2 pages, and the 32- and
     * 29-entry sets also give 2.
     */
    private void buildPages(HashMap<String, Integer> emojis, List<List<String>> pages) {
        int group = (int) Math.ceil((emojis.size() / pageSize) + 0.1);
        groupCounts.add(group);

        for (int k = 0; k < group; k++) {
            // startIndex and endIndex bound the slice for page k, with endIndex capped at the set
            // size.
            int startIndex = k * pageSize;
            int endIndex = startIndex + pageSize;
            if (endIndex > emojis.size()) {
                endIndex = emojis.size();
            }

            List<String> list = new ArrayList<>();

            // 取出start和end之间的key
            int m = 0;
            // Keys come in the map's iteration order, which need not match the put order; the map
            // is not modified between passes, so every pass sees the same order.
            for (Map.Entry<String, Integer> entry : emojis.entrySet()) {
                if (m < startIndex) {
                } else {
                    list.add(entry.getKey());
                    if (m == endIndex - 1) {
                        break;
                    }
                }

                m++;
            }

            // A short last page is padded with empty strings so the delete key ends a row of 7. 13
            // keys give 13%7=6 and add=1, so no padding is added and the delete key is item 14. 9
            // keys give add=5, so four blanks plus the delete key make 14 items. A full page
            // becomes 21 items.
            if (list.size() < pageSize) {
                int gap = list.size() % 7;
                int add = 7 - gap;

                for (int i = 1; i < add; i++) {
                    list.add(new String());
                }

                list.add("EMOJI_DELETE_NAME");
            } else if (list.size() == pageSize) {
                // 满一页则追加删除
                list.add("EMOJI_DELETE_NAME");
            }

            pages.add(list);
        }

        // Adds the set's page list to pages, so pages gets one entry per buildPages call.
        this.pages.add(pages);
    }

    /**
     * Finds the first <img> tag at or after start, replaces it with a bracket code built from its
     * title attribute and recurses after the inserted text. SpannableStringBuilder.replace edits
     * the builder in place, so the caller sees the change.
     */
    private void replaceImageTags(Context context, SpannableStringBuilder spannableString, Pattern patten, int start) throws Exception {
        Matcher matcher = patten.matcher(spannableString);

        boolean isFind = false;
        if (matcher.find(start)) { // 有img标签
            isFind = true;
        }

        if (isFind) {
            // 取img标签里title属性中的表情
            String imgTag = matcher.group();
            int end = matcher.start() + imgTag.length();
            // Matches any one character, then title="...", capturing the quoted value.
            Pattern tagPatn = Pattern.compile("(.title=)(\\\"([^\"]*)\\\")");
            Matcher tagMater = tagPatn.matcher(imgTag);
            // next stays at the tag's end when parsing fails, so scanning still moves past the
            // tag.
            int next = end;

            // Any failure here is swallowed and the tag is left unchanged; one example is a title
            // without a colon, where index [1] of the split does not exist.
            try {
                String emotionContent = "";
                if(tagMater.find()){
                    // Keeps what follows the first colon up to any next one, closing quote
                    // included; the next line swaps that quote for "]" and prefixes "[".
                    emotionContent = tagMater.group().split(":")[1];
                }
                emotionContent = "[" + emotionContent.replace("\"", "]");
                spannableString = spannableString.replace(matcher.start(), end, emotionContent);
                // Points just past the inserted code: a tag at 5 replaced by a 3-char code gives
                // next=8.
                next = matcher.start() + emotionContent.length();
            } catch (Exception e) {
            }
            // 递归
            if (next < spannableString.length()) {
                replaceImageTags(context, spannableString, patten, next);
            }
        }
    }

    /**
     * Creates the instance on the first call, which runs initEmojis.
     */
    public static EmojiManager getInstance() {
        if (instance == null) {
            instance = new EmojiManager();
        }
        return instance;
    }

    /**
     * Wraps one code in its own string whose whole text carries the image span. The code must be a
     * key of emojiCodes, because the Integer looked up is unboxed for getDrawable; an empty key
     * returns null.
     */
    public SpannableString getEmojiSpan(Context context, String emojiKey) {
        if (TextUtils.isEmpty(emojiKey)) return null;
        Integer resId = emojiCodes.get(emojiKey);
        Drawable drawable = context.getResources().getDrawable(resId);
        int size = ScreenUtil2.dpToPx(20.0F, context);
        drawable.setBounds(0, 0, size, size);
        CenteredImageSpan span = new CenteredImageSpan(drawable);
        SpannableString spannableString = new SpannableString(emojiKey);
        // EXCLUSIVE_EXCLUSIVE: text inserted at either edge stays outside the image.
        spannableString.setSpan(span, 0, emojiKey.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    /**
     * Converts bracket codes first, then rewrites <img> tags. A failure in one step is logged and
     * does not stop the other, and the builder passed in, edited in place, is returned.
     */
    public SpannableStringBuilder formatExpressions(Context context, SpannableStringBuilder spannableString) {
        // Matches "[", then one or more characters other than "]", then "]", as in "[doge:酷]".
        Pattern p = Pattern.compile("\\[[^\\]]+\\]",
                Pattern.CASE_INSENSITIVE);

        // [xxx] 格式的表情
        try {
            replaceEmojiMatches(context, spannableString, p, 0);
        } catch (Exception e) {
            Log.e("dealExpression", e.getMessage());
        }

        // img标签表情
        Pattern imgPatn = Pattern.compile("<img[^>]+src\\s*=\\s*['\"]([^'\"]+)['\"][^>]*>");
        try {
            replaceImageTags(context, spannableString, imgPatn, 0);
        } catch (Exception e) {
            Log.e("dealExpression", e.getMessage());
        }

        return spannableString;
    }

    /**
     * The getters return the live lists, so changes made by callers change the catalogue itself.
     */
    public List<List<String>> getClassicPages() {
       return classicPages;
    }

    public List<List<List<String>>> getAllPages() {
        return pages;
    }

    public List<Integer> getGroupCounts() {
        return groupCounts;
    }

    /**
     * Calling this again rebuilds the same state: the set maps get the same keys again, while the
     * merged map, groupCounts and page lists are cleared before being rebuilt.
     */
    public void initEmojis() {
        classicEmojis.put("[尴尬]", R.drawable.emoji01);
        classicEmojis.put("[可爱]", R.drawable.emoji02);
        classicEmojis.put("[生气]", R.drawable.emoji03);
        classicEmojis.put("[害羞]", R.drawable.emoji04);
        classicEmojis.put("[忧郁]", R.drawable.emoji05);
        classicEmojis.put("[坏笑]", R.drawable.emoji06);
        classicEmojis.put("[哭]", R.drawable.emoji07);
        classicEmojis.put("[汗]", R.drawable.emoji08);
        classicEmojis.put("[难过]", R.drawable.emoji09);
        classicEmojis.put("[惊讶]", R.drawable.emoji10);
        classicEmojis.put("[高兴]", R.drawable.emoji11);
        classicEmojis.put("[招呼]", R.drawable.emoji12);
        classicEmojis.put("[心动]", R.drawable.emoji13);
        classicEmojis.put("[装酷]", R.drawable.emoji14);
        classicEmojis.put("[飞吻]", R.drawable.emoji15);
        classicEmojis.put("[惊恐]", R.drawable.emoji16);
        classicEmojis.put("[大笑]", R.drawable.emoji17);
        classicEmojis.put("[无语]", R.drawable.emoji18);
        classicEmojis.put("[存钱]", R.drawable.emoji19);
        classicEmojis.put("[恶魔]", R.drawable.emoji20);
        classicEmojis.put("[书呆子]", R.drawable.emoji21);
        classicEmojis.put("[喷嚏]", R.drawable.emoji22);
        classicEmojis.put("[海盗]", R.drawable.emoji23);
        classicEmojis.put("[嘲笑]", R.drawable.emoji24);
        classicEmojis.put("[生病]", R.drawable.emoji25);
        classicEmojis.put("[微笑]", R.drawable.emoji26);
        classicEmojis.put("[调皮]", R.drawable.emoji27);
        classicEmojis.put("[踩]", R.drawable.emoji28);
        classicEmojis.put("[顶]", R.drawable.emoji29);
        classicEmojis.put("[撇嘴]", R.drawable.emoji30);
        classicEmojis.put("[愤怒]", R.drawable.emoji31);
        classicEmojis.put("[眨眼]", R.drawable.emoji32);
        classicEmojis.put("[开心]", R.drawable.emoji33);

        yellowEmojis.put("[emoji:666]", R.drawable.emoji_yellow01);
        yellowEmojis.put("[emoji:赞]", R.drawable.emoji_yellow02);
        yellowEmojis.put("[emoji:鼓掌]", R.drawable.emoji_yellow03);
        yellowEmojis.put("[emoji:捂耳朵]", R.drawable.emoji_yellow04);
        yellowEmojis.put("[emoji:捂眼睛]", R.drawable.emoji_yellow05);
        yellowEmojis.put("[emoji:捂嘴]", R.drawable.emoji_yellow06);
        yellowEmojis.put("[emoji:生气]", R.drawable.emoji_yellow07);
        yellowEmojis.put("[emoji:花痴]", R.drawable.emoji_yellow08);
        yellowEmojis.put("[emoji:尴尬]", R.drawable.emoji_yellow09);
        yellowEmojis.put("[emoji:阿西吧]", R.drawable.emoji_yellow10);
        yellowEmojis.put("[emoji:便便]", R.drawable.emoji_yellow11);
        yellowEmojis.put("[emoji:酷]", R.drawable.emoji_yellow12);
        yellowEmojis.put("[emoji:泪流满面]", R.drawable.emoji_yellow13);
        yellowEmojis.put("[emoji:痛哭]", R.drawable.emoji_yellow14);
        yellowEmojis.put("[emoji:吃惊]", R.drawable.emoji_yellow15);
        yellowEmojis.put("[emoji:鬼脸]", R.drawable.emoji_yellow16);
        yellowEmojis.put("[emoji:呵呵]", R.drawable.emoji_yellow17);
        yellowEmojis.put("[emoji:嘿嘿]", R.drawable.emoji_yellow18);
        yellowEmojis.put("[emoji:哼哼]", R.drawable.emoji_yellow19);
        yellowEmojis.put("[emoji:傻笑]", R.drawable.emoji_yellow20);
        yellowEmojis.put("[emoji:醉了]", R.drawable.emoji_yellow21);
        yellowEmojis.put("[emoji:哦买噶]", R.drawable.emoji_yellow22);
        yellowEmojis.put("[emoji:亲亲]", R.drawable.emoji_yellow23);
        yellowEmojis.put("[emoji:闭嘴]", R.drawable.emoji_yellow24);
        yellowEmojis.put("[emoji:睡觉]", R.drawable.emoji_yellow25);
        yellowEmojis.put("[emoji:困了]", R.drawable.emoji_yellow26);
        yellowEmojis.put("[emoji:笑哭]", R.drawable.emoji_yellow27);
        yellowEmojis.put("[emoji:呕吐]", R.drawable.emoji_yellow28);
        yellowEmojis.put("[emoji:不舒服]", R.drawable.emoji_yellow29);
        yellowEmojis.put("[emoji:生病]", R.drawable.emoji_yellow30);
        yellowEmojis.put("[emoji:微笑]", R.drawable.emoji_yellow31);
        yellowEmojis.put("[emoji:坏笑]", R.drawable.emoji_yellow32);

        dogEmojis.put("[doge:亲亲]", R.drawable.emoji_dog01);
        dogEmojis.put("[doge:伤心]", R.drawable.emoji_dog02);
        dogEmojis.put("[doge:八卦]", R.drawable.emoji_dog03);
        dogEmojis.put("[doge:再见]", R.drawable.emoji_dog04);
        dogEmojis.put("[doge:呆]", R.drawable.emoji_dog05);
        dogEmojis.put("[doge:坏笑]", R.drawable.emoji_dog06);
        dogEmojis.put("[doge:大哭]", R.drawable.emoji_dog07);
        dogEmojis.put("[doge:大笑]", R.drawable.emoji_dog08);
        dogEmojis.put("[doge:委屈]", R.drawable.emoji_dog09);
        dogEmojis.put("[doge:害羞]", R.drawable.emoji_dog10);
        dogEmojis.put("[doge:尴尬]", R.drawable.emoji_dog11);
        dogEmojis.put("[doge:微笑]", R.drawable.emoji_dog12);
        dogEmojis.put("[doge:惊讶]", R.drawable.emoji_dog13);
        dogEmojis.put("[doge:敲打]", R.drawable.emoji_dog14);
        dogEmojis.put("[doge:无语]", R.drawable.emoji_dog15);
        dogEmojis.put("[doge:生气]", R.drawable.emoji_dog16);
        dogEmojis.put("[doge:生病]", R.drawable.emoji_dog17);
        dogEmojis.put("[doge:白眼]", R.drawable.emoji_dog18);
        dogEmojis.put("[doge:盯]", R.drawable.emoji_dog19);
        dogEmojis.put("[doge:睡觉]", R.drawable.emoji_dog20);
        dogEmojis.put("[doge:石化]", R.drawable.emoji_dog21);
        dogEmojis.put("[doge:笑哭]", R.drawable.emoji_dog22);
        dogEmojis.put("[doge:花痴]", R.drawable.emoji_dog23);
        dogEmojis.put("[doge:衰]", R.drawable.emoji_dog24);
        dogEmojis.put("[doge:财迷]", R.drawable.emoji_dog25);
        dogEmojis.put("[doge:酷]", R.drawable.emoji_dog26);
        dogEmojis.put("[doge:闭嘴]", R.drawable.emoji_dog27);
        dogEmojis.put("[doge:骂]", R.drawable.emoji_dog28);
        dogEmojis.put("[doge:鼓掌]", R.drawable.emoji_dog29);


        classicPages.clear();
        yellowPages.clear();
        dogPages.clear();
        emojiCodes.clear();

        // Keys of the three sets differ by prefix (none, "emoji:", "doge:"), so no set overwrites
        // another in the merged map.
        emojiCodes.putAll(classicEmojis);
        emojiCodes.putAll(yellowEmojis);
        emojiCodes.putAll(dogEmojis);

        groupCounts.clear();
        pages.clear();

        // This order fixes each set's index in pages and groupCounts: 0 classic, 1 yellow, 2 dog.
        buildPages(classicEmojis, classicPages);
        buildPages(yellowEmojis, yellowPages);
        buildPages(dogEmojis, dogPages);
    }

}

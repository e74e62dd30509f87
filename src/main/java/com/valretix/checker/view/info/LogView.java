/*
 * Shows log messages grouped by ad type and by third-party name, under a grid of filter buttons
 * that pick which ad type is shown. putMessage stores each message in a static map keyed first by
 * ad type and then by group name, and also copies it into the ALL_AD_TYPE bucket. updateUI redraws
 * only when its type is the selected one. Filter clicks go through FilterClickListener to
 * onFilter, and the clear button goes through ClearClickListener, which reaches mLogStrategy and
 * tvInfo directly. Because the map is static, every LogView instance shares the same stored
 * messages.
 */
package com.valretix.checker.view.info;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.ColorInt;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valretix.checker.bean.LogBean;
import com.valretix.checker.logger.ILogStrategy;
import com.valretix.commom.utils.ScreenUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 日志信息视图
 */
public class LogView {
    /**
     * Tag value for the 全部 filter; it is also the key of the bucket that receives every message.
     */
    public static int ALL_AD_TYPE = -10000;

    private List<Integer> mTypeList;
    private LinearLayout layout;
    private TextView tvClear;
    TextView tvInfo;
    private List<TextView> mFilterTextViews = new ArrayList<>();
    /**
     * Starts on ALL_AD_TYPE, so until a filter is clicked only the combined bucket is drawn.
     */
    private int curAdType = ALL_AD_TYPE;
    private String VIDEO_MEDIA_ID = "激励视频媒体";

    /**
     * Maps ad type to group name to message lines; putMessage writes it inside blocks synchronized
     * on this map.
     */
    private static Map<Integer, Map<String, List<String>>> mMessageGather = new HashMap<>();
    ILogStrategy mLogStrategy;

    public LogView(ILogStrategy iLogStrategy, Context context) {
        mLogStrategy = iLogStrategy;
        layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);//垂直布局

        LinearLayout.LayoutParams lp =
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.setMargins(0, 20, 0, 0);


        tvClear = new TextView(context);
        tvClear.setText("清空");
        tvClear.setClickable(true);
        tvClear.setEnabled(true);
        tvClear.setBackgroundColor(Color.WHITE);
        tvClear.setTextColor(Color.parseColor("#2095F2"));
        tvClear.setLayoutParams(lp);
        tvClear.setOnClickListener(new ClearClickListener(this));

        tvInfo = new TextView(context);
        tvInfo.setLayoutParams(lp);

        createFilterText(layout, context);
        layout.addView(tvClear);
        layout.addView(tvInfo);
        // Replaces the combined bucket with an empty one each time a LogView is built. putMessage
        // needs this entry to exist before it is called for any ad type other than ALL_AD_TYPE.
        mMessageGather.put(ALL_AD_TYPE, new HashMap<String, List<String>>());
    }

    private void createFilterText(LinearLayout layout, Context context) {
        // 全部、开屏、视频、插屏、横幅、自渲染、模版、信息流
        final List typeList = Arrays.asList(ALL_AD_TYPE, 4, 1, 2, 7, 10, 11, 8);
        mTypeList = typeList ;
        final List nameList = Arrays.asList("全部", "开屏", "视频", "插屏", "横幅", "自渲染","模版","信息流");

        int screenWidth = ScreenUtil.getScreenWidth(context);
        // Each button is 200 wide with a 30 left margin, so it takes 230 pixels; a 1080-pixel
        // screen gives 4 per row and two rows for the 8 types.
        int onelineNum = screenWidth / 230;

        // Left padding that centres a row: (1080 - 4 × 230) / 2 - 15 = 65 on a 1080-pixel screen.
        int initWidth = (screenWidth - 230 * onelineNum) / 2 - 15;

        int cnt = 0;
        LinearLayout curLayout = null;

        for (int i = 0; i < mTypeList.size(); i++) {
            // Starts a new horizontal row whenever the current one holds onelineNum buttons.
            if (cnt % onelineNum == 0) {
                curLayout = new LinearLayout(context);
                LinearLayout.LayoutParams llp =
                        new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                                LinearLayout.LayoutParams.WRAP_CONTENT);
                curLayout.setOrientation(LinearLayout.HORIZONTAL);//水平布局
                curLayout.setPadding(initWidth, 0, 0, 0);
                layout.addView(curLayout, llp);
                cnt = 0;
            }

            TextView textView = new TextView(context);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(200, 50);
            lp.setMargins(30, 5, 0, 0);
            textView.setText((CharSequence) nameList.get(i));
            textView.setGravity(Gravity.CENTER);
            textView.setTextColor(Color.BLACK);
            textView.setBackgroundColor(Color.LTGRAY);

            curLayout.addView(textView, lp);
            // The tag carries the ad-type Integer that onFilter reads back as the new selection.
            textView.setTag(mTypeList.get(i));
            textView.setOnClickListener(new FilterClickListener(this));
            cnt++;

            mFilterTextViews.add(textView);
        }
    }


    final void onFilter(TextView view) {
        for (TextView tmpView : mFilterTextViews) {
            if (tmpView == view) {
                tmpView.setBackgroundColor(Color.parseColor("#2095F2"));
                tmpView.setTextColor(Color.WHITE);
            } else {
                tmpView.setBackgroundColor(Color.LTGRAY);
                tmpView.setTextColor(Color.BLACK);
            }
        }

        // curAdType must be set before updateUI, which returns early for any type other than the
        // current one.
        curAdType = (Integer) view.getTag();
        updateUI((Integer) view.getTag());
    }

    private void updateUI(int adtype) {

        // Lets putMessage call this for types that aren't on screen without touching the text.
        if (adtype != curAdType) {//过期了，当前选中改变
            return;
        }
        Map<String, List<String>> messageLog = mMessageGather.get(adtype);
        if (messageLog == null) {
            tvInfo.setText("");
            return;
        }

        // Each group becomes a newline, its name and a newline, then its lines, each prefixed by
        // three spaces with nothing added after them.
        StringBuilder stringBuilder = new StringBuilder("");
        for (Map.Entry<String, List<String>> entry : messageLog.entrySet()) {
            stringBuilder.append("\n").append(entry.getKey()).append('\n');
            for (String line : entry.getValue()) {
                stringBuilder.append("   ").append(line);
            }
        }

        int start = 0;
        int end = 0;
        SpannableString spannableString = new SpannableString(stringBuilder.toString());
        // Walks the same entries in the same order as the loop above to recompute offsets. For
        // group "ab" with line "x失败", the text is "\nab\n   x失败": the header covers 2 + 2 = 4
        // characters in white on black, and the line runs from 4 to 4 + 3 + 3 = 10 in red.
        for (Map.Entry<String, List<String>> entry : messageLog.entrySet()) {
            end += entry.getKey().length() + 2;
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.WHITE);
            spannableString.setSpan(colorSpan, start, end, SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
            BackgroundColorSpan backgroundColorSpan = new BackgroundColorSpan(Color.BLACK);
            spannableString.setSpan(backgroundColorSpan, start, end, SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
            start = end;

            for (String line : entry.getValue()) {
                end += line.length() + 3;
                // 失败 is checked first, so a line containing both words is red.
                if (line.contains("失败")){//失败时，红色字
                    ForegroundColorSpan colorSpan2 = new ForegroundColorSpan(Color.RED);
                    spannableString.setSpan(colorSpan2, start, end, SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
                }else if (line.contains("缓存")){//已缓存时，绿色字
                    ForegroundColorSpan colorSpan2 = new ForegroundColorSpan(Color.rgb(34, 139, 34));
                    spannableString.setSpan(colorSpan2, start, end, SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                start = end;
            }
        }

        tvInfo.setText(spannableString);
    }

    public void addLog(LogBean logBean) {
    }


    /**
     * 获取View
     */
    public View getView() {
        return layout;
    }


    public void putMessage(int adtype, String thirdpartyName, String message) {

        String keyStr = thirdpartyName;

        // 视频类型
        if (adtype == 1) {
            // All video messages share one group regardless of third-party name.
            keyStr = VIDEO_MEDIA_ID;
        }

        if (mMessageGather.containsKey(adtype)) {
            synchronized (mMessageGather) {
                Map<String, List<String>> messageList = mMessageGather.get(adtype);
                mMessageGather.put(adtype, messageList);

                List<String> messageLines;
                if (messageList.containsKey(keyStr)){
                    messageLines = messageList.get(keyStr);
                }else {
                    messageList.put(keyStr, new ArrayList<String>());
                    messageLines = messageList.get(keyStr);
                }
                messageLines.add(message);
            }
        } else {
            synchronized (mMessageGather) {
                // Checked again inside the lock so two threads can't both create the bucket for
                // this type.
                if (!mMessageGather.containsKey(adtype)) {//为了保证唯一性，加入同步锁
                    Map<String, List<String>> messageList = new HashMap<>();
                    mMessageGather.put(adtype, messageList);
                    messageList.put(keyStr, new ArrayList<String>());
                    messageList.get(keyStr).add(message);
                }
            }

        }
        // Messages for a specific type are also copied into the combined bucket, then both views
        // are asked to redraw; updateUI acts only for the selected one.
        if (adtype != ALL_AD_TYPE) {
            synchronized (mMessageGather) {
                Map<String, List<String>> allList = mMessageGather.get(ALL_AD_TYPE);
                if (!allList.containsKey(keyStr)) {
                    allList.put(keyStr, new ArrayList<String>());
                }
                allList.get(keyStr).add(message);
            }
            updateUI(ALL_AD_TYPE);
        }
        updateUI(adtype);
    }

    /**
     * 设置文字颜色
     */
    public LogView setTextColor(@ColorInt int colorId) {
        tvInfo.setTextColor(colorId);
        return this;
    }

    /**
     * 设置文字大小
     */
    public LogView setTextSize(float sp) {
        tvInfo.setTextSize(sp);
        return this;
    }

}

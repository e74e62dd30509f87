/*
 * Collects app info, colours, sizes, a log strategy and optional JSON for the checker's info
 * window. build then creates four child views that share the text size and colour, and hands the
 * builder itself to FloatValretixInfoView. Setters that take an Integer ignore null and keep the
 * defaults. Set values before calling build, because build reads them at the moment it runs.
 */
package com.valretix.checker.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.valretix.checker.bean.AppInfoBean;
import com.valretix.checker.logger.ILogStrategy;
import com.valretix.checker.logger.LogInMem;
import com.valretix.checker.view.info.AppInfoView;
import com.valretix.checker.view.info.CheckView;
import com.valretix.checker.view.info.ConfigView;
import com.valretix.checker.view.info.LogView;

import java.util.HashSet;
import java.util.Set;

import org.json.JSONObject;

@SuppressLint("LongLogTag")
public class FloatInfoBuilder {
    private static final String TAG = "ValretixAds_FloatInfoBuilder";
    
    /**
     * Width -1 and height -2 equal the framework's MATCH_PARENT and WRAP_CONTENT values.
     */
    private final int DEFAULT_WIDTH = -1;
    private final int DEFAULT_HEIGHT = -2;
    private final int DEFAULT_FONT_SIZE = 14;
    private final int DEFAULT_FONT_COLOR = Color.BLACK;
    private final int DEFAULT_BACKGROUND_COLOR = Color.WHITE;
    private final String DEFAULT_TEXT = "";
    
    /**
     * Fields are package-private. build() hands this whole builder to FloatValretixInfoView.
     */
    AppInfoBean appInfoBean;
    Set<String> blockIdsFromClients; // 当前app请求的blockIds
    /**
     * jsonObjectString and jsonObject are set separately, and neither setter fills the other.
     */
    String jsonObjectString = null;
    Context context;
    
    JSONObject jsonObject = null;
    int width = DEFAULT_WIDTH;
    int height = DEFAULT_HEIGHT;
    int backgroundColor = DEFAULT_BACKGROUND_COLOR;
    int textColor = DEFAULT_FONT_COLOR;
    int textSize = DEFAULT_FONT_SIZE;
    
    ILogStrategy logStrategyImpl; //日志注册实例
    /**
     * These four views stay null until build creates them.
     */
    AppInfoView appInfoView;
    ConfigView configView;
    CheckView checkView;
    LogView logView;
    
    private FloatInfoBuilder(Context context) {
        this.context = context;
        // Starts with an empty set, so the field is not null even if setBlockIdsFromClients is
        // never called.
        blockIdsFromClients = new HashSet<>();
    }
    
    public static FloatInfoBuilder create(@NonNull Context context) {
        return new FloatInfoBuilder(context);
    }
    
    /**
     * Each call creates new child views and a new window. After the first call the log strategy
     * stays set, so later builds share the same instance.
     */
    public FloatValretixInfoView build() {
        if( logStrategyImpl == null ) {
            //默认使用内存储存
            logStrategyImpl = new LogInMem();
        }
        // appInfoBean is passed on as it is, null if setAppInfoBean was never called.
        appInfoView = new AppInfoView(context)
                .setTextSize(textSize)
                .setTextColor(textColor)
                .setAppInfoBean(appInfoBean);
        checkView = new CheckView(context)
                .setTextSize(textSize)
                .setTextColor(textColor);
        
        logView = new LogView(logStrategyImpl, context)
                .setTextSize(textSize)
                .setTextColor(textColor);
        
        configView = new ConfigView(context)
                .setTextSize(textSize)
                .setTextColor(textColor);
        
        return new FloatValretixInfoView(this);
    }
    
    public FloatInfoBuilder setAppInfoBean(AppInfoBean appInfoBean) {
        this.appInfoBean = appInfoBean;
        return this;
    }
    
    /**
     * A null argument keeps the current value, so optional settings can be passed straight
     * through.
     */
    public FloatInfoBuilder setBackgroundColor(@Nullable Integer backgroundColor) {
        if( null != backgroundColor ) {
            this.backgroundColor = backgroundColor;
        }
        return this;
    }
    
    /**
     * A null set becomes a new empty set. A non-null set is stored by reference, so later changes
     * made by the caller show through.
     */
    public FloatInfoBuilder setBlockIdsFromClients(Set<String> blockIdsFromClient) {
        if( (blockIdsFromClient == null) ) {
            blockIdsFromClient = new HashSet<>();
        }
        this.blockIdsFromClients = blockIdsFromClient;
        return this;
    }
    
    public FloatInfoBuilder setHeight(@Nullable Integer height) {
        if( null != height ) {
            this.height = height;
        }
        return this;
    }
    
    /**
     * Unlike the Integer setters, null is stored here and clears any earlier value.
     */
    public FloatInfoBuilder setJsonObject(@Nullable JSONObject jsonObject) {
        this.jsonObject = jsonObject;
        return this;
    }
    
    public FloatInfoBuilder setJsonObjectString(@Nullable String jsonObjectString) {
        this.jsonObjectString = jsonObjectString;
        return this;
    }
    
    /**
     * Null is accepted here; build then falls back to LogInMem.
     */
    public FloatInfoBuilder setLogStrategyImpl(ILogStrategy logStrategyImpl) {
        this.logStrategyImpl = logStrategyImpl;
        return this;
    }
    
    public FloatInfoBuilder setTextColor(@Nullable Integer color) {
        if( null != color ) {
            this.textColor = color;
        }
        return this;
    }
    
    public FloatInfoBuilder setTextSize(@Nullable Integer textSize) {
        if( null != textSize ) {
            this.textSize = textSize;
        }
        return this;
    }
    
    public FloatInfoBuilder setWidth(@Nullable Integer width) {
        if( null != width ) {
            this.width = width;
        }
        return this;
    }
}

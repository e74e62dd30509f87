/*
 * Process-wide singleton that holds the tools template data. The data is loaded from the network
 * or, on failure or a null result, from the bundled guideListData.json asset. runWhenLoaded runs a
 * callback at once if data exists; otherwise it requests the data and keeps the callback in
 * pendingCallback for the consumers to run. refreshTools refetches, and through NetDataConsumer it
 * replaces data, clears the cached entries and sets state to 3. getEntries turns the loaded data
 * into an ordered, cached list of relation and module pairs, and the network consumers run on the
 * main thread.
 */
package com.pelrodex.home.main.activity.fragments.fragmenttools;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.pelrodex.base.BaseApplication;
import com.pelrodex.common.entity.GameTemplateBean;
import com.pelrodex.home.net.HomeNetHelper;

import com.pelrodex.base.util.FileUtils;
import app.device.UcmConfig;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class ToolsDataManager {

    private static ToolsDataManager instance = new ToolsDataManager();
    public GameTemplateBean data;
    /**
     * Only the most recent callback is kept. It is not cleared after running, so a later
     * successful load or refresh runs it again.
     */
    Runnable pendingCallback;
    /**
     * Stays 0 until a refresh succeeds. NetDataConsumer sets it to 3, which is the only value
     * checked.
     */
    int state;
    List<BeanToolsAfterTrans.ToolEntry> entries;

    private ToolsDataManager() {

    }

    public static ToolsDataManager getInstance() {
        return instance;
    }

    final void loadFromAsset() {
        // A parse failure is printed, data is left unchanged, and the pending callback is not run.
        String str = FileUtils.readAssetFile(BaseApplication.appContext, "guideListData.json");
        try {
            data = JSON.parseObject(str, GameTemplateBean.class);
            if (pendingCallback != null) {
                pendingCallback.run();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void requestTools() {
        HomeNetHelper.INSTANCE.getToolData(true).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DataLoadSuccessConsumer(this), new DataLoadErrorConsumer(this));
    }

    public void runWhenLoaded(Runnable callback) {
        // If data is already loaded, the callback runs now and is not stored.
        if (data != null) {
            callback.run();
            return;
        }
        // After a successful refresh that left data null, the callback is neither run nor stored.
        if (state == 3) {
            return;
        }
        requestTools();
        // The callback is stored after subscribing. When this is called on the main thread, the
        // result arrives later through the main-thread scheduler and still finds the callback.
        // Each call replaces the previous callback.
        pendingCallback = callback;
    }

    /**
     * data must already be loaded. The cached list is returned until NetDataConsumer resets
     * entries to null.
     */
    public List<BeanToolsAfterTrans.ToolEntry> getEntries() {
        List<BeanToolsAfterTrans.ToolEntry> list = this.entries;
        if (list != null) {
            return list;
        }
        List<BeanToolsAfterTrans.ToolEntry> result = new ArrayList<>();
        // Entries follow home-page order first, then relation order within each entrance. A
        // relation that matches several home-page entrances with the same id is added once per
        // match.
        for (GameTemplateBean.ModuleEntranceBean.EntranceDetailBean entranceDetailBean
                : data.getModuleEntrance().getHomePage()) {
            String moduleEntranceId = entranceDetailBean.getModuleEntranceId();
            for (GameTemplateBean.ModuleEntranceRelationsBean relationsBean
                    : data.getModuleEntranceRelations()) {
                // The relation named 游戏大厅 is skipped unless isChannelBlocked returns true for that
                // key.
                if (relationsBean.getName().equals("游戏大厅")
                        && !UcmConfig.getInstance().isChannelBlocked("f_ch_strategy_mobgame_off")) {
                    continue;
                }
                String itemEntranceId = relationsBean.getEntranceId();
                // Relations with a null or empty entrance id never match.
                if (!TextUtils.isEmpty(itemEntranceId)
                        && itemEntranceId.equals(moduleEntranceId)) {
                    BeanToolsAfterTrans.ToolEntry beanToolsInner = new BeanToolsAfterTrans.ToolEntry();
                    beanToolsInner.relation = relationsBean;
                    result.add(beanToolsInner);
                }
            }
        }
        for (BeanToolsAfterTrans.ToolEntry entry : result) {
            GameTemplateBean.ModuleEntranceRelationsBean relation = entry.relation;
            // Takes the first detail whose id equals the relation's guide id. With no match,
            // module stays null.
            for (GameTemplateBean.ModuleDetailBean detailBean : data.getData()) {
                if (relation.getGuideId().equals(detailBean.getId())) {
                    entry.module = detailBean;
                    break;
                }
            }
        }
        entries = result;
        return result;
    }

    public void refreshTools(Runnable callback) {
        // After a successful refresh, the callback runs immediately without another request.
        if (state == 3) {
            callback.run();
            return;
        }
        // On failure, PrintErrorConsumer only logs, so the callback does not run.
        HomeNetHelper.INSTANCE.getToolData(false).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NetDataConsumer(this, callback), new PrintErrorConsumer(this));
    }
}

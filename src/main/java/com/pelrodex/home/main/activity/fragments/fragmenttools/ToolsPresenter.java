/*
 * Turns the loaded GameTemplateBean into the flat row list for the tools screen, and fetches the
 * screen's top banner. attach starts the banner request, then hands a RefreshRunnable to
 * ToolsDataManager.runWhenLoaded. buildTools groups relations under their discover entrances,
 * links each relation to its module, inserts header rows, drops empty entrances and finally calls
 * FragmentTools.showTools.
 */
package com.pelrodex.home.main.activity.fragments.fragmenttools;

import android.app.Activity;
import android.text.TextUtils;

import app.collections.KeyValueList;
import app.device.UcmConfig;

import com.evvenix.philer.activity.ActivityDelegate;
import com.pelrodex.common.entity.GameTemplateBean;
import com.pelrodex.news.net.NewsNetModel;

import java.util.ArrayList;
import java.util.List;

public class ToolsPresenter extends ActivityDelegate {

    public ToolsPresenter(FragmentTools ft) {
        fragmentTools = ft;
    }

    /**
     * Rows built by buildTools: entrance rows with their ToolEntry lists, plus header rows with
     * display type "100". The same list object is cleared and refilled on every build.
     */
    List<BeanToolsAfterTrans> toolItems = new ArrayList<>();
    FragmentTools fragmentTools;

    @Override
    public void attach(Activity activity) {
        super.attach(activity);
        loadBanner();
        ToolsDataManager.getInstance().runWhenLoaded(new RefreshRunnable(this));
    }

    // 请求发现页顶部 banner，后台线程请求、主线程回调
    private void loadBanner() {
        NewsNetModel.INSTANCE.getNewsBanner("discover_top","")
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new BannerConsumer(this), new IgnoreErrorConsumer(this));
    }

    /**
     * Reads ToolsDataManager's data directly, so it must run only after that data is set; a null
     * data fails at the first getModuleEntrance call.
     */
    final void buildTools() {
        GameTemplateBean data = ToolsDataManager.getInstance().data;
        toolItems.clear();
        //首先按id将顺序放对
        for (GameTemplateBean.ModuleEntranceBean.EntranceDetailBean detail : data.getModuleEntrance().getDiscover()) {
            BeanToolsAfterTrans item = new BeanToolsAfterTrans();
            item.entranceDetailBean = detail;
            String detailId = detail.getModuleEntranceId();
            // Each discover entrance scans every relation and keeps those whose entrance id equals
            // its own; relations with an empty entrance id never match, and an entrance with no
            // match keeps an empty entry list.
            for (GameTemplateBean.ModuleEntranceRelationsBean beanRelation : data.getModuleEntranceRelations()) {
                // 按配置屏蔽游戏大厅
                if (beanRelation.getName().equals("游戏大厅") && !UcmConfig.getInstance().isChannelBlocked("f_ch_strategy_mobgame_off")) {
                    continue;
                }
                String rDetailId = beanRelation.getEntranceId();
                if (!TextUtils.isEmpty(rDetailId) && rDetailId.equals(detailId)) {
                    BeanToolsAfterTrans.ToolEntry beanInner = new BeanToolsAfterTrans.ToolEntry();
                    beanInner.relation = beanRelation;
                    item.beanToolsInners.add(beanInner);
                }
            }

            toolItems.add(item);
        }


        // Each entry takes the first module in data.getData() whose id equals its relation's guide
        // id; if none matches, its module is left unchanged.
        for (BeanToolsAfterTrans toolItem : toolItems) {
            for (BeanToolsAfterTrans.ToolEntry detail : toolItem.beanToolsInners) {
                GameTemplateBean.ModuleEntranceRelationsBean relationsBean = detail.relation;
                for (GameTemplateBean.ModuleDetailBean moduleDetail : data.getData()) {
                    String id = relationsBean.getGuideId();
                    if (id.equals(moduleDetail.getId())) {
                        detail.module = moduleDetail;
                        break;
                    }
                }
            }
        }

        {
            List<BeanToolsAfterTrans> toDelItems = new ArrayList<>();
            KeyValueList<Integer, String> titles = new KeyValueList<>();
            //先扫一遍没内容的项，记录位置,去掉
            for (int i = 0; i < toolItems.size(); i++) {
                BeanToolsAfterTrans removeItem = toolItems.get(i);
                if (removeItem.beanToolsInners.size() == 0) {
                    toDelItems.add(removeItem);
                } else if ("1".equals(removeItem.entranceDetailBean.getShowTitle())) {
                    titles.put(i, removeItem.entranceDetailBean.getTitle());
                }
            }
            //需要从最后一个加起
            List<Integer> ks = titles.getKeys();
            // Inserting from the highest index down keeps the lower recorded indices valid.
            // Example: [A empty, B titled, C empty, D titled] gives titles at 1 and 3; inserting
            // at 3, then at 1, gives [A, hB, B, C, hD, D], and removing A and C leaves [hB, B, hD,
            // D].
            for (int i = ks.size() - 1; i >= 0; i--) {
                Integer k = ks.get(i);
                BeanToolsAfterTrans item = new BeanToolsAfterTrans();
                // The header's title is stored in showTitle, which AdapterToolTitle reads back.
                item.entranceDetailBean = new GameTemplateBean.ModuleEntranceBean.EntranceDetailBean();
                item.entranceDetailBean.setDisplayType("100");
                item.entranceDetailBean.setShowTitle(titles.get(k));
                toolItems.add(k, item);
            }

            // Removal is by object, so the index shifts caused by the inserts do not matter.
            for (BeanToolsAfterTrans bean : toDelItems) {
                toolItems.remove(bean);
            }
        }

        fragmentTools.showTools();

    }
}

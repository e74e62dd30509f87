/*
 * Turns the remote advert configuration into batches of ADOneBean requests and hands each batch to
 * the ad-network controller that serves its type. Each public load method checks its feature
 * switches and clears old ads for its tag through AdListManager. It then reads slot positions and
 * source types from AdConfigManager, remaps config types to loader types and groups the beans by
 * type in a KeyValueList for dispatchAdList, which stamps load times and fans the batch out by
 * key. showAd and bindSelfAd later route a loaded bean to the same controller by its type. Splash
 * loading goes through SplashListenerProxy so a failed source gets one substitute attempt, and the
 * singleton receives circle ad containers over EventBus.
 */
package com.pelrodex.advertnew.loader;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.collections.KeyValueList;
import app.ui.LogUtils;
import app.device.UcmConfig;

import com.pelrodex.advert.R;
import com.pelrodex.advert.factory.SplashAdvertListener;
import com.pelrodex.advertnew.ADOneBean;
import com.pelrodex.advertnew.AdConfigManager;
import com.pelrodex.advertnew.AdListManager;
import com.pelrodex.advertnew.BeanADConfig;
import com.pelrodex.advertnew.splash.KuaiShouSplashProvider;
import com.pelrodex.advertnew.splash.ValreTixSplashProvider;
import com.pelrodex.advertnew.splash.MobSplashAdvert;
import com.pelrodex.advertnew.splash.MobSplashProvider;
import com.pelrodex.advertnew.splash.TTSplashAdvert;
import com.pelrodex.advertnew.adcontroller.view.Adview;
import com.pelrodex.advertnew.adcontroller.xinxiliu.AdvertXinxiliuKuaishou;
import com.pelrodex.advertnew.adcontroller.xinxiliu.AdvertXinxiliuToutiao;
import com.pelrodex.advertnew.adcontroller.xinxiliu.LedouNativeAdController;
import com.pelrodex.advertnew.adcontroller.xinxiliu.MobNativeAdController;
import com.pelrodex.advertnew.adcontroller.xinxiliu.SelfAdManager;
import com.pelrodex.base.UserSession;
import com.pelrodex.eventbus.BeanCircle;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

// 加载广告

public class AdvertLoader {

    /**
     * Eagerly created singleton; building it also registers it with EventBus, so circleEventCalc
     * can receive events before any load method is called.
     */
    private static final AdvertLoader instance = new AdvertLoader();

    public static AdvertLoader getInstance() {
        return instance;
    }

    /**
     * Global switch read only by replaceFailedAd; while false, failed feed ads are never replaced
     * by their substitute type.
     */
    public static boolean fallbackEnabled = false;

    private AdvertLoader() {
        // The registration is never undone, so this instance stays subscribed for the life of the
        // process.
        EventBus.getDefault().register(this);
    }

    // ---------- 开屏广告 ----------

    private void loadSplashByType(int type, Activity activity, SplashAdvertListener listener) {

        LogUtils.logInfo("请求开屏广告 : " + type);

        // Each supported splash type goes to its own provider; any other value, including 101
        // forced by loadSplashAd, reports an error straight away so the caller's fallback path
        // runs.
        if (type == 5) {
            TTSplashAdvert.getInstance().loadAd(activity, listener);
        } else if (type == 1) {
            MobSplashAdvert.getInstance().loadAd(activity, listener);
        } else if (type == 13) {
            MobSplashProvider.createProvider().loadSplashAd(activity, listener);
        } else if (type == 11) {
            ValreTixSplashProvider.getInstance().loadSplashAd(activity, listener);

        } else if (type == 14) {
            KuaiShouSplashProvider.getInstance().loadSplashAd(activity, listener);

        } else {
            listener.onAdError();
        }
    }

    private void dispatchAdList(Activity activity, KeyValueList<Integer, List<ADOneBean>> secMap, String name) {

        LogUtils.logInfo("transGetList : " + name);

        // 屏蔽广告
        if (!UcmConfig.getInstance().isChannelBlocked("f_advert_closed_channels")) return;

        // 记录请求时间
        for (Integer key : secMap.getKeys()) {
            List<ADOneBean> list = secMap.get(key);
            for (ADOneBean adOneBean : list) {
                // Every bean in every group gets the current time just before its request,
                // including beans reused by replaceFailedAd, which are stamped again.
                adOneBean.loadTime = System.currentTimeMillis();
            }
        }

        // 加载头条广告
        List<ADOneBean> listAdsTT = secMap.get(7);
        // Only keys 7, 1, 14, 12 and 15 are requested; a bean grouped under any other key is
        // stamped but never sent to a controller.
        if (listAdsTT != null && listAdsTT.size() > 0) {
            LogUtils.logInfo(name + " - 头条模板 : " + listAdsTT.size());
            AdvertXinxiliuToutiao.getInstance().requestAds(activity, listAdsTT);
        }

        // 加载自有广告
        List<ADOneBean> listAdsSelf = secMap.get(1);
        if (listAdsSelf != null && listAdsSelf.size() > 0) {
            LogUtils.logInfo(name + " - 自有广告 : " + listAdsSelf.size());
            SelfAdManager.getInstance().loadSelfAds(activity, listAdsSelf);
        }

        // 加载Mob自渲染广告
        List<ADOneBean> listAdsMobNative = secMap.get(14);
        if (listAdsMobNative != null && listAdsMobNative.size() > 0) {
            LogUtils.logInfo("请求推荐列表信息流广告 - mob自渲染 : " + listAdsMobNative.size());
            MobNativeAdController.getInstance().loadAds(activity, listAdsMobNative);
        }

        // 加载乐逗自渲染广告
        List<ADOneBean> ledouListAd = secMap.get(12);
        if (ledouListAd != null && ledouListAd.size() > 0) {
            LogUtils.logInfo("请求推荐列表信息流广告 - ledou自渲染 : " + ledouListAd.size());
            LedouNativeAdController.getInstance().loadAds(activity, ledouListAd);
        }

        // 加载快手广告
        List<ADOneBean> kuaiShouAds = secMap.get(15);
        if (kuaiShouAds != null && kuaiShouAds.size() > 0) {
            LogUtils.logInfo("请求推荐列表信息流广告 - 快手模板 : " + kuaiShouAds.size());
            AdvertXinxiliuKuaishou.getInstance().requestAds(activity, kuaiShouAds);
        }

    }


    //---------- 资讯详情  f_advert_zixun_xiangqing ----------

    public void loadDetailAd(Activity activity) {

        LogUtils.logInfo("getDetailAd");

        if (!UcmConfig.getInstance().isFeatureEnabled("f_switch_advert_zixun_xiangqing_new")) return;

        if (UserSession.getInstance().isDebugMode()) return;

        // Clears detail ads left from the previous page before new ones are queued under the same
        // tag.
        AdListManager.getInstance().removeTagAds("TAG_ITEM_DETAIL");

        // ----------

        BeanADConfig.LolBean.AdvInfoBean.FAdvertZixunXiangqingBean adConf = null;
        // A missing advert info or detail section makes the chain throw; the exception is printed
        // and adConf stays null, so the method returns quietly.
        try {
            adConf = AdConfigManager.getInstance().getAdvInfo().getF_advert_zixun_xiangqing();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if(adConf == null) return;

        KeyValueList<Integer, List<ADOneBean>> secMap = new KeyValueList<>();
        List<Integer> list = adConf.getSource_type();
        for (Integer integer : list) {

            // The config's detail type codes differ from loader keys. The if-else chain maps 11 to
            // 7 small, 4, 5 and 10 to 7 big, 9 to 14, 7 to 12 and 12 to 15, and leaves other codes
            // unchanged. Because it is an else-chain, 7 becomes 12 and does not cascade on to 15.
            int type = integer;
            boolean big = false;

            // ----------

            if (type == 11) {

                type = 7;
                big = false;

            } else if (type == 4 || type == 5 || type ==10) {

                type = 7;
                big = true;

            } else if (type == 9) {

                type = 14;

            } else if (type == 7) {

                type = 12;

            } else if (type == 12) {

                type = 15;
            }

            // ----------

            if(!secMap.containsKey(type)) secMap.put(type, new ArrayList<>());

            List<ADOneBean> listAd = secMap.get(type);

            ADOneBean adBean = new ADOneBean();
            // The bean's order in the source list. With duplicates, indexOf returns the first
            // match, so source types [4, 7, 4] give positions 0, 1 and 0, the first two beans
            // landing under key 7 and the middle one under key 12.
            adBean.position_banner = list.size() == 0 ? -1 : list.indexOf(integer);
            adBean.position_list = 1;
            adBean.type = type;
            adBean.tag = "TAG_ITEM_DETAIL";
            adBean.big = big ? 1 : 0;
            adBean.showLocation = 5;
            listAd.add(adBean);
        }

        // ----------

        dispatchAdList(activity, secMap, "详情");
    }

    //---------- 推荐频道列表「信息流」广告 ----------

    public void loadRecommendList(Activity activity, int part) {

        // Part 1 clears the recommend tag and later parts append to it, so part 1 must be loaded
        // first.
        if (!UcmConfig.getInstance().isFeatureEnabled("f_switch_advert_recommend_zixun")) return;

        if (part == 1) AdListManager.getInstance().removeTagAds("recommen");

        // ----------

        List<BeanADConfig.LolBean.AdvInfoBean.FRecommendListBean.PosListBeanXX> list = null;
        try {
            list = AdConfigManager.getInstance().getAdvInfo().getF_recommend_list().getPos_list();

            // 切割列表
            if (list.size() >= 3) {
                // A position list of five entries is split so that part 1 takes indices 0 and 1
                // and any other part takes indices 2 to 4. With fewer than three entries, every
                // part receives the whole list.
                if (part == 1) list = list.subList(0, 2);
                else list = list.subList(2, list.size());
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        // Also reached when getPos_list returns null, because the size call then throws inside the
        // try and list keeps its null value.
        if(list == null) return;

        // ----------

        KeyValueList<Integer, List<ADOneBean>> secMap = new KeyValueList<>();

        for (BeanADConfig.LolBean.AdvInfoBean.FRecommendListBean.PosListBeanXX posListBean : list) {

            int position = posListBean.getIndex();

            List<Integer> list1 = posListBean.getSource_type();

            for (Integer integer : list1) {

                int type = integer;

                // 类型 13 按头条模板 7 加载
                if (type == 13) type = 7;

                if(!secMap.containsKey(type)) {
                    secMap.put(type, new ArrayList<>());
                }

                List<ADOneBean> listAd = secMap.get(type);

                ADOneBean adBean = new ADOneBean();
                // Looks up the type after the 13-to-7 mapping in the original source list; the
                // first match wins and a type not present there yields -1.
                adBean.position_banner = list1.size() == 0 ? -1 : list1.indexOf(type);
                adBean.position_list = position;
                adBean.type = type;
                adBean.tag = "recommen";
                adBean.showLocation = 2;
                adBean.subType = 2;
                // Show type 1 marks the slot as a large ad; other values leave big at its default.
                if(posListBean.getShow_type() == 1) {
                    adBean.big = 1;
                }
                listAd.add(adBean);
            }
        }

        // ----------

        dispatchAdList(activity, secMap, "推荐列表「信息流」");
    }

    //---------- 资讯列表「信息流」广告 ----------

    public void loadConsultList(Activity activity, int part, int page, String tag) {

        if (!UcmConfig.getInstance().isFeatureEnabled("f_switch_advert_zixun")) return;

        // In debug mode the tag's ads are cleared and nothing new is requested.
        if (UserSession.getInstance().isDebugMode()) {
            AdListManager.getInstance().removeTagAds(tag);
            return;
        }

        // Part 0 starts a fresh list, so earlier ads for the tag are removed; later parts add to
        // them.
        if (part == 0) {
            AdListManager.getInstance().removeTagAds(tag);
        }

        // ----------

        List<BeanADConfig.LolBean.AdvInfoBean.FAdvertXinxiliuZixunBean.PosListBean> list = null;
        int subType = 0;
        try {

            BeanADConfig.LolBean.AdvInfoBean advInfoBean = AdConfigManager.getInstance().getAdvInfo();
            list = advInfoBean.getF_advert_xinxiliu_zixun().getPos_list();
            // The substitute source type is copied onto every bean so that replaceFailedAd can
            // retry a failed slot with it; 0 means no substitute.
            subType = advInfoBean.getF_advert_xinxiliu_zixun().getSubtitude_source_type();

        } catch (Exception e) {
            e.printStackTrace();
        }
        if(list == null) return;

        KeyValueList<Integer, List<ADOneBean>> secMap = new KeyValueList<>();
        for (BeanADConfig.LolBean.AdvInfoBean.FAdvertXinxiliuZixunBean.PosListBean posListBean : list) {

            int position = posListBean.getIndex();
            // Keeps slots from index part-1 up to part+page-1, and each accepted slot raises the
            // upper bound by one to make room for the ad it inserts. With part 1, page 10 and
            // indices 3, 8, 12, 13: 3 is kept (bound 11), 8 (bound 12), 12 (bound 13) and 13
            // (bound 14). The break assumes the list is sorted by index.
            if (position < part - 1) continue;
            if (position > part + page - 1) break;
            page += 1;

            List<Integer> list1 = posListBean.getSource_type();

            for (Integer integer : list1) {

                int type = integer;
                if (type == 13) type = 7;

                if(!secMap.containsKey(type)) {
                    secMap.put(type, new ArrayList<>());
                }

                List<ADOneBean> listAd = secMap.get(type);

                ADOneBean adBean = new ADOneBean();
                adBean.position_banner = list1.size() == 0 ? -1 : list1.indexOf(type);

                if(posListBean.getShow_type() == 1) {
                    adBean.big = 1;
                }
                adBean.position_list = position;
                adBean.type = type;
                adBean.tag = tag;
                adBean.subType = subType;
                adBean.showLocation = 1;
                listAd.add(adBean);
            }
        }

        // ----------

        dispatchAdList(activity, secMap, "咨询列表「信息流」" + tag);
    }

    // ---------- 替补开屏广告 ----------

    public void loadSubstituteSplash(Activity activity, int failedType, SplashAdvertListener listener) {

        // The config access here has no try, so a missing splash section throws to the caller
        // instead of reporting an error.
        int substituteType = AdConfigManager.getInstance().getAdvInfo().getF_advert_splash()
                .getSubstitute_source_type();

        // Both checks end with a plain error callback: 0 means no substitute is configured, and
        // equal types would only repeat the failed request.
        if (substituteType == 0) {
            listener.onAdError();
            return;
        }

        // 替补类型与失败类型相同
        if (substituteType == failedType) {
            listener.onAdError();
            return;
        }

        // The caller's own listener is passed, not a proxy, so a failed substitute ends the chain
        // after one fallback.
        loadSplashByType(substituteType, activity, listener);
    }

    // ---------- 开屏广告入口 ----------

    public void loadSplashAd(Activity activity, SplashAdvertListener listener) {

        // The splash path uses the same channel check as dispatchAdList and returns without
        // calling the listener when it fails.
        if (!UcmConfig.getInstance().isChannelBlocked("f_advert_closed_channels")) return;

        if (!UcmConfig.getInstance().isFeatureEnabled("f_switch_advert_splash")) return;

        int sourceType;
        try {
            sourceType = AdConfigManager.getInstance().getAdvInfo().getF_advert_splash().getSource_type();
        } catch (Exception e) {
            e.printStackTrace();
            sourceType = -1;
        }
        // Returns silently when the config could not be read, again without notifying the
        // listener.
        if (sourceType == -1) return;

        // 类型 101 没有对应的开屏，会转入替补开屏
        if (KuaiShouSplashProvider.forceSubstitute) sourceType = 101;

        // When forceSubstitute is set, sourceType is 101 here. loadSplashByType has no branch for
        // it and errors at once, so the proxy moves straight to the substitute type.
        LogUtils.logInfo("开屏广告配置 : " + sourceType);

        // The proxy remembers sourceType so a failure can ask loadSubstituteSplash for a different
        // type.
        loadSplashByType(sourceType, activity, new SplashListenerProxy(this, listener, activity, sourceType));
    }

    // ---------- 推荐位Banner ----------

    public void loadRecommendBanner(Activity activity) {

        if (!UcmConfig.getInstance().isFeatureEnabled("f_switch_advert_tuijian_zixun_flashbox")) return;

        AdListManager.getInstance().removeTagAds("recommen_banner");

        // ----------

        List<Integer> sourceTypes = new ArrayList<>();
        try {
            // Parses a comma-separated list of numbers. A bad token stops parsing, and the tokens
            // read before it are kept, so "3,x,5" yields [3].
            String[] typesArr = AdConfigManager.getInstance().getAdvInfo().getF_advert_recommend_flashbox().split(",");
            for (String ifType : typesArr) {
                sourceTypes.add(Integer.parseInt(ifType));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if(sourceTypes.size() == 0) return;

        // ----------

        KeyValueList<Integer, List<ADOneBean>> secMap = new KeyValueList<>();
        // Every banner entry is a self ad under key 1; the parsed number becomes position_banner,
        // so "2,4" queues two type-1 beans with positions 2 and 4.
        for (Integer integer : sourceTypes) {

            int type = integer;

            if(!secMap.containsKey(1)) {
                secMap.put(1, new ArrayList<>());
            }

            List<ADOneBean> listAd = secMap.get(1);

            ADOneBean adBean = new ADOneBean();
            adBean.position_banner = type;
            adBean.position_list = 1;
            adBean.type = 1;
            adBean.tag = "recommen_banner";
            adBean.showLocation = 3;
            listAd.add(adBean);
        }

        // ----------

        dispatchAdList(activity, secMap, "推荐页banner");
    }

    // ---------- 发现位Banner ----------

    public void loadDiscoverBanner(Activity activity) {

        if (!UcmConfig.getInstance().isFeatureEnabled("f_switch_advert_faxian_banner")) return;

        AdListManager.getInstance().removeTagAds("tools_banner");

        // ----------

        List<Integer> sourceTypes = new ArrayList<>();
        try {
            String[] typesArr = AdConfigManager.getInstance().getAdvInfo().getF_discover_flashbox().split(",");
            for (String ifType : typesArr) {
                sourceTypes.add(Integer.parseInt(ifType));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if(sourceTypes.size() == 0) return;

        // ----------
        KeyValueList<Integer, List<ADOneBean>> secMap = new KeyValueList<>();
        for (Integer integer : sourceTypes) {

            int type = integer;

            if(!secMap.containsKey(1)) {
                secMap.put(1, new ArrayList<>());
            }

            List<ADOneBean> listAd = secMap.get(1);

            ADOneBean adBean = new ADOneBean();
            adBean.position_banner = type;
            adBean.position_list = 1;
            adBean.type = 1;
            adBean.tag = "tools_banner";
            adBean.showLocation = 8;
            listAd.add(adBean);
        }

        // ----------

        dispatchAdList(activity, secMap, "发现页banner");
    }

    // ---------- 快报位Banner ----------

    public void loadFlashBoxBanner(Activity activity, String tag) {

        // Both the flash-box mode and the flash-box advert switch must be enabled.
        if (!UcmConfig.getInstance().isFeatureEnabled("FLASH_BOX_MODE")) return;
        if (!UcmConfig.getInstance().isFeatureEnabled("f_switch_advert_zixun_flashbox")) return;

        AdListManager.getInstance().removeTagAds(tag);

        // ----------

        List<Integer> sourceTypes = new ArrayList<>();
        try {
            String[] typesArr = AdConfigManager.getInstance().getAdvInfo().getF_advert_flashbox().split(",");
            for (String ifType : typesArr) {
                sourceTypes.add(Integer.parseInt(ifType));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if(sourceTypes.size() == 0) return;

        // ----------

        KeyValueList<Integer, List<ADOneBean>> secMap = new KeyValueList<>();
        for (Integer integer : sourceTypes) {

            int type = integer;

            if(!secMap.containsKey(1)) {
                secMap.put(1, new ArrayList<>());
            }

            List<ADOneBean> listAd = secMap.get(1);

            ADOneBean adBean = new ADOneBean();
            adBean.position_banner = type;
            adBean.position_list = 1;
            adBean.type = 1;
            adBean.tag = tag;
            adBean.showLocation = 9;
            listAd.add(adBean);
        }

        // ----------

        dispatchAdList(activity, secMap, "推荐页banner");
    }


    //---------- 圈子列表「信息流」广告 ----------

    public void loadCircleList(Activity activity, String str, int part) {

        if (!UcmConfig.getInstance().isFeatureEnabled("f_switch_advert_guangchang_new")) return;

        // The caller's string is appended so each circle list keeps its own ad tag, and clearing
        // one does not touch another.
        String tag = "circle_list" + str;
        if (part == 0) AdListManager.getInstance().removeTagAds(tag);

        // ----------

        List<BeanADConfig.LolBean.AdvInfoBean.FCircleListBean.PosListBeanXXX> list = null;
        try {
            list = AdConfigManager.getInstance().getAdvInfo().getF_circle_list().getPos_list();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if(list == null) return;

        // ----------

        KeyValueList<Integer, List<ADOneBean>> secMap = new KeyValueList<>();
        // The window starts at part and reaches part+page, and page grows by one for each accepted
        // slot. With part 0 the slots kept are indices 0 to 20, plus one more index for each ad
        // accepted, assuming ascending order.
        int page = 20;
        for (BeanADConfig.LolBean.AdvInfoBean.FCircleListBean.PosListBeanXXX posListBean : list) {

            int position = posListBean.getIndex();
            if (position < part) continue;
            if (position > part + page) break;
            page += 1;

            List<Integer> list1 = posListBean.getSource_type();

            for (Integer integer : list1) {

                int type = integer;

                // 类型 13 按头条模板 7 加载
                if (type == 13) type = 7;

                if(!secMap.containsKey(type)) {
                    secMap.put(type, new ArrayList<>());
                }

                List<ADOneBean> listAd = secMap.get(type);

                ADOneBean adBean = new ADOneBean();
                adBean.position_banner = list1.size() == 0 ? -1 : list1.indexOf(type);
                adBean.position_list = position;
                adBean.type = type;
                adBean.tag = tag;
                adBean.showLocation = 7;
                if(posListBean.getShow_type() == 1) {
                    adBean.big = 1;
                }
                listAd.add(adBean);
            }
        }

        // ----------

        dispatchAdList(activity, secMap, "圈子列表「信息流」");
    }

    // ---------- 绑定广告 ----------

    public void bindSelfAd(ViewGroup group, ADOneBean bean) {
        // Only self ads (type 1) have a bind step; beans of any other type are ignored.
        if (bean.type == 1) SelfAdManager.getInstance().bindAd(group, bean);
    }

    public void showAd(ViewGroup group, ADOneBean bean) {

        int type = bean.type;

        LogUtils.logInfo("显示信息流中一个广告  type:" + type);

        // Uses the same type keys as dispatchAdList, so a bean is shown by the controller that
        // loaded it; unknown types are only logged.
        if (type == 7) {
            AdvertXinxiliuToutiao.getInstance().showAd(group, bean);
        } else if (type == 1) {
            SelfAdManager.getInstance().showSelfAd(group, bean);
        } else if (type == 14) {
            MobNativeAdController.getInstance().showAd(group, bean);
        } else if (type == 12) {
            LedouNativeAdController.getInstance().showAd(group, bean);
        } else if (type == 15) {
            AdvertXinxiliuKuaishou.getInstance().showAd(group, bean);
        }
    }

    public void replaceFailedAd(Activity activity, ADOneBean adBean) {

        LogUtils.logInfo("replaceFailedAd : " + adBean.tag);

        // 开关
        if(!fallbackEnabled) return;

        // 替补类型
        int type = adBean.subType;
        // Zero means the config gave no substitute type for this slot.
        if(type == 0) return;

        // 替补类型重复
        if(type == adBean.type) return;

        // 替换类型
        adBean.type = type;

        //----------

        // 加载替补广告
        KeyValueList<Integer, List<ADOneBean>> secMap = new KeyValueList<>();
        List<ADOneBean> list = new ArrayList<>();
        list.add(adBean);
        secMap.put(adBean.subType, list);
        dispatchAdList(activity, secMap, "替补广告");
    }

    // ---------- 圈子广告容器 ----------

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void circleEventCalc(BeanCircle circle) {
        try {
            ViewGroup viewGroup = circle.viewGroup;
            // Inflates the circle ad container using the target group's context and fills its
            // Adview with the event's beans. Any exception, such as a null group, is printed and
            // the group is left as it was.
            View view = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.include_circlead_container, viewGroup, false);
            List adBeans = (List) circle.adBeans;
            ((Adview) view.findViewById(R.id.adView)).setDatas(adBeans);
            // Old children are removed only after the new view is ready, so a failed inflate keeps
            // the previous content.
            circle.viewGroup.removeAllViews();
            circle.viewGroup.addView(view);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}

/*
 * Fetches ads for each ad slot from the app's own backend and keeps each returned ad paired with a
 * cloned slot bean. Later it fills a caller's container with views built from that stored ad.
 * loadSelfAds derives a slot key through getShowIndex and buildPositionKey and requests on an IO
 * thread. On the main thread it registers each clone in adItems and AdListManager; on failure it
 * reports and hands the slot to AdvertLoader. showSelfAd and bindAd find the stored item by the
 * bean's reference, report a show and pick a fill method by showLocation. The fill methods catch
 * their own exceptions, so a malformed payload leaves a partly filled container rather than an
 * error.
 */
package com.pelrodex.advertnew.adcontroller.xinxiliu;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvenix.net.Result;
import com.pelrodex.advert.R;
import com.pelrodex.advert.entity.AdvertDetailBean;
import com.pelrodex.advert.entity.FeedsDetailBean;
import com.pelrodex.advert.entity.ImageDetailBean;
import com.pelrodex.advert.entity.MaterialsDetailBean;
import com.pelrodex.advert.entity.TxtDetailBean;
import com.pelrodex.advertnew.ADOneBean;
import com.pelrodex.advertnew.AdConfigManager;
import com.pelrodex.advertnew.AdListManager;
import com.pelrodex.advertnew.BeanADConfig;
import com.pelrodex.advertnew.loader.AdvertLoader;
import com.pelrodex.advertnew.loader.AdvertReporter;
import com.pelrodex.advertnew.net.NetAD;
import com.pelrodex.base.util.AppStateUtil;

import app.ui.GlideImageLoader;
import app.ui.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class SelfAdManager {
    /**
     * Eagerly created single instance; with the private constructor, getInstance is the only way
     * in, so adItems and touchListener are shared by every caller.
     */
    private static final SelfAdManager instance = new SelfAdManager();

    /**
     * Every ad loaded in loadSelfAds is appended here in arrival order, and showSelfAd and bindAd
     * search it linearly by bean reference. Entries are added on the main thread, and this class
     * never removes them.
     */
    List<AdItem> adItems = new ArrayList<>();
    /**
     * One touch listener, built with this manager, that bindAd attaches to every container it
     * fills; showSelfAd does not attach it.
     */
    View.OnTouchListener touchListener = new ClickLocationTouchListener(this);
    /**
     * Pairs a cloned slot bean with the backend ad it was created for; the clone's object identity
     * is the lookup key.
     */
    static class AdItem{
        ADOneBean adOneBean;
        AdvertDetailBean advertDetail;

        private AdItem(){
        }
    }
    private SelfAdManager(){
    }
    public static SelfAdManager getInstance(){return instance;}
    /**
     * Source label passed to every AdvertReporter call in this class.
     */
    public String getSourceName(){
        return "Self";
    }

    //将广告位需要的展示广告的结构，to 自有后台需要的结构
    private String buildPositionKey(ADOneBean b,int i){
        // Default key, used for showLocation 1 and for any location not listed below, such as 4 or
        // 6. The index is appended as a suffix, so an index of 0 from getShowIndex gives a key
        // ending in 0.
        String key  = AppStateUtil.getSignature()+"_app_xinxiliu_1_1_tuijian"+i;
        switch (b.showLocation){
            case 1:key  = AppStateUtil.getSignature()+"_app_xinxiliu_1_1_tuijian"+i;break;
            case 2:key  = AppStateUtil.getSignature()+"_app_recommend_xinxiliu_1_1_tuijian"+i;break;
            // Locations 3, 5 and 9 drop the suffix for the first slot. With i=1 the key ends in
            // _tuijian, and with i=2 it ends in _tuijian2.
            case 3:key  = i==1?AppStateUtil.getSignature()+"_app_recommend_flashbox_0_1_tuijian":AppStateUtil.getSignature()+"_app_recommend_flashbox_0_1_tuijian"+i;break;
            case 5:key  = i==1?AppStateUtil.getSignature()+"_app_xiangqing_1_1_zixun":AppStateUtil.getSignature()+"_app_xiangqing_1_1_zixun"+i;break;
            // Locations 7 and 8 always append the index, even when it is 1.
            case 7:key  = AppStateUtil.getSignature()+"_app_xinxiliu_2_4_gc"+i;break;
            case 8:key  = AppStateUtil.getSignature()+"_app_discover_flashbox_0_1_"+i;break;
            case 9:key  = i==1?AppStateUtil.getSignature()+"_app_flashbox_0_1_tuijian":AppStateUtil.getSignature()+"_app_flashbox_0_1_tuijian"+i;break;
        }
        return key;
    }
    /**
     * Issues one backend request per bean, so n beans mean n independent subscriptions whose
     * results may arrive in any order.
     */
    public void loadSelfAds(Activity activity, List<ADOneBean> adOneBeans) {
        for (ADOneBean adOneBean : adOneBeans) {
            // For the listed locations the index is 1-based; getShowIndex explains how it is
            // derived.
            String key = buildPositionKey(adOneBean,getShowIndex(adOneBean,adOneBeans));
            LogUtils.logInfo("自有广告：" + key);

            // The request runs on the RxJava IO scheduler, and both consumers run on the Android
            // main thread, so adItems and AdListManager are changed there.
            NetAD.INSTANCE.getListAd(key)
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe((io.reactivex.functions.Consumer<Result<List<AdvertDetailBean>>>) result -> {
                        List<AdvertDetailBean> data = result.getData();
                        // Throwing inside the success consumer makes RxJava route the exception to
                        // the error consumer below, so a null or empty list is handled exactly
                        // like a failed request.
                        if(data==null || data.size()==0){throw new RuntimeException("自有广告返回空数据");}
                        for(int i=0;i<data.size();i++){
                            AdvertDetailBean detailBean = data.get(i);
                            // Each returned ad gets its own clone of the slot bean. Three details
                            // yield three clones, each added to adItems and AdListManager, while
                            // the original bean is used only for the notify after the loop.
                            ADOneBean adOneBean02 = adOneBean.clone();

                            AdItem item = new AdItem();
                            item.adOneBean = adOneBean02;
                            item.advertDetail = detailBean;

                            adItems.add(item);
                            AdvertReporter.reportLoad(adOneBean02,getSourceName(),detailBean);
                            AdListManager.getInstance().addAd(adOneBean02);
                        }
                        // Notifies once per response with the original slot bean, after all clones
                        // are registered.
                        AdListManager.getInstance().notifyAd(adOneBean);
                    }, (io.reactivex.functions.Consumer<Throwable>) throwable -> {
                        // On failure the original bean, not a clone, is reported and then passed
                        // with the activity to AdvertLoader.replaceFailedAd.
                        AdvertReporter.reportLoadFail(adOneBean,getSourceName(),null);
                        AdvertLoader.getInstance().replaceFailedAd(activity, adOneBean);
                        LogUtils.logError("自有广告请求失败");
                    });
        }
    }


    //数组中的自有广告下标
    public int getShowIndex(ADOneBean adOneBean, List<ADOneBean> adOneBeans){
        // For locations 1, 2 and 7, the result is the 1-based position of the first configured
        // pos_list entry whose index is at least the bean's position_list. Example: entries with
        // index 3, 8 and 15 and position_list 8 give 2. Position_list 20 matches none and gives 4.
        if(adOneBean.showLocation==1){
            List<BeanADConfig.LolBean.AdvInfoBean.FAdvertXinxiliuZixunBean.PosListBean> pos_list = AdConfigManager.getInstance().getAdvInfo().getF_advert_xinxiliu_zixun().getPos_list();
            for(int i=0;i<pos_list.size();i++){
                // The first match in list order wins, so the result depends on the order of
                // entries in the config.
                if(pos_list.get(i).getIndex()>=adOneBean.position_list){return i+1;}
            }
            return pos_list.size()+1;
        }
        // Same search, run against the recommend-list config.
        if(adOneBean.showLocation==2){
            List<BeanADConfig.LolBean.AdvInfoBean.FRecommendListBean.PosListBeanXX> pos_list = AdConfigManager.getInstance().getAdvInfo().getF_recommend_list().getPos_list();
            for(int i=0;i<pos_list.size();i++){
                if(pos_list.get(i).getIndex()>=adOneBean.position_list){return i+1;}
            }
            return pos_list.size()+1;
        }
        // Same search, run against the circle-list config.
        if(adOneBean.showLocation==7){
            List<BeanADConfig.LolBean.AdvInfoBean.FCircleListBean.PosListBeanXXX> pos_list = AdConfigManager.getInstance().getAdvInfo().getF_circle_list().getPos_list();
            for(int i=0;i<pos_list.size();i++){
                if(pos_list.get(i).getIndex()>=adOneBean.position_list){return i+1;}
            }
            return pos_list.size()+1;
        }

        // These locations number slots by the bean's place in the passed list, so the third bean
        // gives 3. indexOf uses equals, so a bean not found in the list gives 0.
        if(adOneBean.showLocation==3 || adOneBean.showLocation==8|| adOneBean.showLocation==5||adOneBean.showLocation==9){
            return adOneBeans.indexOf(adOneBean)+1;
        }
        // Any other location gets 0, which buildPositionKey appends as the suffix.
        return 0;
    }
    public void showSelfAd(ViewGroup container,ADOneBean adOneBean){
        AdItem adItem = null;
        // Lookup is by reference, so the bean must be the exact clone stored by loadSelfAds. The
        // original slot bean, or an equal copy, finds nothing, and the call returns without
        // reporting.
        for(AdItem a:adItems){if(a.adOneBean==adOneBean){adItem = a;break;}}
        if(adItem==null){return;}
        // A show is reported on every call, before any view is built and even if filling fails
        // afterwards.
        AdvertReporter.reportShow(adOneBean,getSourceName(),adItem.advertDetail);

        try {
            // Only locations 8, 3 and 9 are drawn here, with radius 0, dp_10 and dp_5
            // respectively. Any other location is reported as shown, but its container is left
            // untouched.
            if(adOneBean.showLocation==8){
                fillImageAd(container,adItem,0);
            }else if(adOneBean.showLocation==3){
                fillImageAd(container,adItem, R.dimen.dp_10);
            }else if(adOneBean.showLocation==9){
                fillImageAd(container,adItem, R.dimen.dp_5);
            }
        }catch (Exception e){e.printStackTrace();}
    }
    /**
     * The ImageView is added before the payload is read. If materials are empty, get(0)
     * throws, which is caught below. The container then holds a blank image with no click
     * listener.
     */
    private void fillImageAd(ViewGroup container, AdItem adItem, int radius){
        try {

            ImageView imageView = new ImageView(container.getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // Clearing first means a reused container ends up holding only this ad's image.
            container.removeAllViews();
            container.addView(imageView, params);

            MaterialsDetailBean materialsDetailBean = adItem.advertDetail.getMaterials().get(0);

            String url = "";
            List<ImageDetailBean> img = materialsDetailBean.getImg();
            // Within the first material, a second image is preferred over the first. Images [a, b]
            // give b, [a] gives a, and no images leave the URL empty.
            if (img.size() >= 2) {
                ImageDetailBean imageDetailBean = img.get(1);
                url = imageDetailBean.getUrl();
            } else if (img.size() >= 1) {
                ImageDetailBean imageDetailBean = img.get(0);
                url = imageDetailBean.getUrl();
            }

            // A feed image, when present, replaces the material image
            List<ImageDetailBean> feedImg = (materialsDetailBean.getFeeds() == null || materialsDetailBean.getFeeds().isEmpty())
                    ? null : materialsDetailBean.getFeeds().get(0).getImgs();
            // Whatever the value of big, a non-empty feed image list yields its first image, while
            // an empty one keeps the material URL. Example: material images [a, b] with feed
            // images [c] give c.
            if(feedImg != null && adItem.adOneBean.big == 1){
                if (feedImg.size() >= 2) {
                    ImageDetailBean imageDetailBean = feedImg.get(0);
                    url = imageDetailBean.getUrl();
                } else if (feedImg.size() >= 1) {
                    ImageDetailBean imageDetailBean = feedImg.get(0);
                    url = imageDetailBean.getUrl();
                }
            }else if(feedImg != null && feedImg.size() >= 1){
                ImageDetailBean imageDetailBean = feedImg.get(0);
                url = imageDetailBean.getUrl();
            }


            // An empty URL skips the load and leaves the blank ImageView in place, but the click
            // listener below is still set.
            if(!TextUtils.isEmpty(url)){
                GlideImageLoader.getInstance().load(imageView,url,radius);
            }

            // The listener goes on the container, not the image, and is set only if nothing above
            // threw.
            container.setOnClickListener(new NextPageClickListenerOne(this, adItem));
        }catch (Exception e){e.printStackTrace();}
    }




    /**
     * Builds the recommend-list card, taking its title and icon from the first feed of the first
     * material and choosing the layout by big.
     */
    private void fillRecommendAd(ViewGroup container,AdItem adItem){
        try {
            int layoutid = R.layout.adapter_recommen_onead;
            // When big is 1, this card switches to the large zixun layout, the same one
            // fillZixunAd uses.
            if(adItem.adOneBean.big==1){layoutid = R.layout.adapter_zixun_onead_big;}

            View v = LayoutInflater.from(container.getContext()).inflate(layoutid, container, false);
            container.removeAllViews();
            container.addView(v);


            TextView tvTitle = v.findViewById(R.id.tvTitle);
            TextView tvAdWhat = v.findViewById(R.id.tvAdWhat);
            ImageView ivIcon = v.findViewById(R.id.ivIcon);

            ImageView ivLogo = v.findViewById(R.id.ivLogo);
            TextView tvSelftAdLogo = v.findViewById(R.id.tvSelftAdLogo);
            ivLogo.setVisibility(View.GONE);
            tvSelftAdLogo.setVisibility(View.VISIBLE);
            tvSelftAdLogo.setText("广告");
            tvAdWhat.setVisibility(View.GONE);

            MaterialsDetailBean materialsDetailBean = adItem.advertDetail.getMaterials().get(0);
            // Unlike fillImageAd, feeds are read without a check. Missing materials or feeds
            // throw, the catch logs it, and the container keeps the inflated but unfilled layout
            // with no click listener.
            List<TxtDetailBean> txt = materialsDetailBean.getFeeds().get(0).getTxts();
            List<ImageDetailBean> img = materialsDetailBean.getFeeds().get(0).getImgs();
            String url = "";
            if (adItem.adOneBean.big == 1 && img.size() >= 2) {
                ImageDetailBean imageDetailBean = img.get(0);
                url = imageDetailBean.getUrl();
            } else if (img.size() >= 1) {
                ImageDetailBean imageDetailBean = img.get(0);
                url = imageDetailBean.getUrl();
            }
            // Loaded through Glide directly, without the rounded-corner loader used by the other
            // cards.
            if(!TextUtils.isEmpty(url)){com.bumptech.glide.Glide.with(container.getContext()).load(url).into(ivIcon);}
            // Only the first text entry is used, and it becomes the title.
            if(txt.size()>0){
                TxtDetailBean txtDetailBean = txt.get(0);
                tvTitle.setText(txtDetailBean.getContent());
            }

            ivLogo.setImageResource(R.drawable.selfad_icon);
            container.setOnClickListener(new NextPageClickListenerTwo(this, adItem));
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * Builds the zixun card, which bindAd also uses for any location it does not match.
     */
    private void fillZixunAd(ViewGroup container,AdItem adItem){
        try {
            int layoutid = R.layout.adapter_zixun_onead;
            if(adItem.adOneBean.big==1){layoutid = R.layout.adapter_zixun_onead_big;}

            View v = LayoutInflater.from(container.getContext()).inflate(layoutid, container, false);
            container.removeAllViews();
            container.addView(v);


            TextView tvTitle = v.findViewById(R.id.tvTitle);
            TextView tvAdWhat = v.findViewById(R.id.tvAdWhat);
            ImageView ivIcon = v.findViewById(R.id.ivIcon);

            ImageView ivLogo = v.findViewById(R.id.ivLogo);
            View tvSelftAdLogo = v.findViewById(R.id.tvSelftAdLogo);
            tvAdWhat.setVisibility(View.GONE);

            MaterialsDetailBean materialsDetailBean = adItem.advertDetail.getMaterials().get(0);
            List<TxtDetailBean> txt = materialsDetailBean.getFeeds().get(0).getTxts();
            List<ImageDetailBean> img = materialsDetailBean.getFeeds().get(0).getImgs();
            String url = "";
            // A big card with at least two feed images shows the second image, and otherwise the
            // first. Example: big=1 with [a, b] gives b, and big=0 with [a, b] gives a.
            if (adItem.adOneBean.big == 1 && img.size() >= 2) {
                ImageDetailBean imageDetailBean = img.get(1);
                url = imageDetailBean.getUrl();
            } else if (img.size() >= 1) {
                ImageDetailBean imageDetailBean = img.get(0);
                url = imageDetailBean.getUrl();
            }
            if(!TextUtils.isEmpty(url)){GlideImageLoader.getInstance().load(ivIcon,url, R.dimen.dp_5);}
            if(txt.size()>0){
                TxtDetailBean txtDetailBean = txt.get(0);
                tvTitle.setText(txtDetailBean.getContent());
                tvAdWhat.setText(txtDetailBean.getName());
            }

            // Both logo views are hidden, so this card shows neither the image logo nor the text
            // label.
            tvSelftAdLogo.setVisibility(View.GONE);
            ivLogo.setVisibility(View.GONE);
            container.setOnClickListener(new NextPageClickListenerThree(this, adItem));
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * Builds the circle card, which holds either one image or a grid of up to three, plus a
     * circle-cropped title icon.
     */
    private void fillCircleBigAd(ViewGroup container,AdItem adItem){
        try {
            int layoutid = R.layout.adapter_circle_onead_big;

            View v = LayoutInflater.from(container.getContext()).inflate(layoutid, container, false);
            container.removeAllViews();
            container.addView(v);


            ImageView ivIconTitle = v.findViewById(R.id.ivIconTitle);
            TextView tvTitle = v.findViewById(R.id.tvTitle);
            TextView tvAdWhat = v.findViewById(R.id.tvAdWhat);
            ImageView ivLogo = v.findViewById(R.id.ivLogo);
            View tvSelftAdLogo = v.findViewById(R.id.tvSelftAdLogo);
            View rlAdTagBottomLeft = v.findViewById(R.id.rlAdTagBottomLeft);
            rlAdTagBottomLeft.setVisibility(View.INVISIBLE);

            ImageView ivIcon1 = v.findViewById(R.id.ivIcon1);
            ImageView ivIcon2 = v.findViewById(R.id.ivIcon2);
            ImageView ivIcon3 = v.findViewById(R.id.ivIcon3);
            View rlMoreImg = v.findViewById(R.id.rlMoreImg);

            ImageView ivOnlyOneImg = v.findViewById(R.id.ivOnlyOneImg);

            MaterialsDetailBean materialsDetailBean = adItem.advertDetail.getMaterials().get(0);
            tvAdWhat.setVisibility(View.GONE);
            List<TxtDetailBean> txt = materialsDetailBean.getFeeds().get(0).getTxts();
            List<ImageDetailBean> img = materialsDetailBean.getFeeds().get(0).getImgs();
            // With no images both image areas are hidden, and the title icon keeps its layout
            // default.
            if(img.size()==0){
                rlMoreImg.setVisibility(View.GONE);
                ivOnlyOneImg.setVisibility(View.GONE);
            }else if(img.size()<=1){
                // With exactly one image, it fills the single view with dp_5 corners. It also
                // becomes the circle-cropped title icon, with user_avator_gray as the placeholder
                // drawable.
                rlMoreImg.setVisibility(View.GONE);
                ivOnlyOneImg.setVisibility(View.VISIBLE);

                String imgIconUrl = img.get(0).getUrl();
                GlideImageLoader.getInstance().load(ivOnlyOneImg,imgIconUrl, R.dimen.dp_5);
                GlideImageLoader.getInstance().load(ivIconTitle, imgIconUrl,0, R.drawable.user_avator_gray,new com.bumptech.glide.load.resource.bitmap.CircleCrop());
            }else{
                rlMoreImg.setVisibility(View.VISIBLE);
                ivOnlyOneImg.setVisibility(View.GONE);
                // These are independent ifs, not else-if, so every applicable slot is filled. The
                // grid shows img[0], img[1] and img[2]; with two images ivIcon3 keeps its layout
                // default. The title icon gets img[0], as with a single image.
                if(img.size()>=3){
                    String imgIconUrl = img.get(2).getUrl();
                    GlideImageLoader.getInstance().load(ivIcon3,imgIconUrl, R.dimen.dp_5);
                }if(img.size()>=2){
                    String imgIconUrl = img.get(1).getUrl();
                    GlideImageLoader.getInstance().load(ivIcon2,imgIconUrl, R.dimen.dp_5);
                }if(img.size()>=1){
                    String imgIconUrl = img.get(0).getUrl();
                    GlideImageLoader.getInstance().load(ivIcon1,imgIconUrl, R.dimen.dp_5);
                    GlideImageLoader.getInstance().load(ivIconTitle, imgIconUrl,0, R.drawable.user_avator_gray,new com.bumptech.glide.load.resource.bitmap.CircleCrop());
                }
            }

            // txt[0] fills tvAdWhat and txt[1] fills tvTitle, and each view is hidden when its
            // entry is missing. Example: a single text entry shows only tvAdWhat.
            if(txt.size()>0){
                TxtDetailBean txtDetailBean = txt.get(0);
                tvAdWhat.setVisibility(View.VISIBLE);
                tvAdWhat.setText(txtDetailBean.getContent());
            }else{tvAdWhat.setVisibility(View.GONE);}
            if(txt.size()>1){
                TxtDetailBean txtDetailBean = txt.get(1);
                tvTitle.setVisibility(View.VISIBLE);
                tvTitle.setText(txtDetailBean.getContent());
            }else{tvTitle.setVisibility(View.GONE);}

            ivLogo.setImageResource(R.drawable.selfad_icon);
            ivLogo.setVisibility(View.GONE);

            // INVISIBLE rather than GONE, so the label keeps its space in the layout.
            tvSelftAdLogo.setVisibility(View.INVISIBLE);

            container.setOnClickListener(new NextPageClickListenerFour(this, adItem));
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * Builds the detail-bottom card. It always uses the large layout, and big only affects which
     * image is picked.
     */
    private void fillDetailBottomAd(ViewGroup container,AdItem adItem){
        try {
            int layoutid = R.layout.adapter_detailbottom_onead_big;

            View v = LayoutInflater.from(container.getContext()).inflate(layoutid, container, false);
            container.removeAllViews();
            container.addView(v);


            TextView tvTitle = v.findViewById(R.id.tvTitle);
            TextView tvAdWhat = v.findViewById(R.id.tvAdWhat);
            ImageView ivIcon = v.findViewById(R.id.ivIcon);
            ImageView ivLogo = v.findViewById(R.id.ivLogo);
            View tvSelftAdLogo = v.findViewById(R.id.tvSelftAdLogo);


            tvAdWhat.setVisibility(View.GONE);

            MaterialsDetailBean materialsDetailBean = adItem.advertDetail.getMaterials().get(0);
            List<TxtDetailBean> txt = materialsDetailBean.getFeeds().get(0).getTxts();
            List<ImageDetailBean> img = materialsDetailBean.getFeeds().get(0).getImgs();
            String url = "";
            // Same image rule as fillZixunAd, but loaded with no corner radius.
            if (adItem.adOneBean.big == 1 && img.size() >= 2) {
                ImageDetailBean imageDetailBean = img.get(1);
                url = imageDetailBean.getUrl();
            } else if (img.size() >= 1) {
                ImageDetailBean imageDetailBean = img.get(0);
                url = imageDetailBean.getUrl();
            }
            if(!TextUtils.isEmpty(url)){GlideImageLoader.getInstance().load(ivIcon,url);}
            if(txt.size()>0){
                TxtDetailBean txtDetailBean = txt.get(0);
                tvTitle.setText(txtDetailBean.getContent());
                tvAdWhat.setText(txtDetailBean.getName());
            }
            ivLogo.setVisibility(View.GONE);
            // Unlike the zixun card, this card keeps the text ad label visible.
            tvSelftAdLogo.setVisibility(View.VISIBLE);
            container.setOnClickListener(new NextPageClickListenerFive(this, adItem));
        }catch (Exception e){
            e.printStackTrace();
        }
    }



    /**
     * Entry point for list cards. It finds the stored item by bean reference, reports a show on
     * every call, attaches the shared touch listener and fills the container according to
     * showLocation.
     */
    public void bindAd(ViewGroup container,ADOneBean adOneBean){
        AdItem adItem = null;
        for(AdItem a:adItems){if(a.adOneBean==adOneBean){adItem = a;break;}}
        if(adItem==null){return;}
        AdvertReporter.reportShow(adOneBean,getSourceName(),adItem.advertDetail);

        try {
            // The touch listener is attached before filling, so it stays on the container even if
            // a fill method fails.
            container.setOnTouchListener(touchListener);
            if(adOneBean.showLocation==1){
                fillZixunAd(container,adItem);
            }else if(adOneBean.showLocation==2){
                fillRecommendAd(container,adItem);
            }else if(adOneBean.showLocation==7){
                fillCircleBigAd(container,adItem);
            }else if(adOneBean.showLocation==5){
                fillDetailBottomAd(container,adItem);
            }else{
                // Every location other than 1, 2, 7 and 5, including 3, 8 and 9, gets the zixun
                // card here.
                fillZixunAd(container,adItem);
            }
        }catch (Exception e){e.printStackTrace();}
    }
}

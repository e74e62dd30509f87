/*
 * A native-ad page front end that hands out ad data by block id and passes exposure, click and
 * close actions to an attached Communication. Until setCommunication is called, getNativeAdBean
 * returns null and each action method only logs an error. Every block id requested is recorded, so
 * release can pass them all to mDirect.destroyDeploy. onAdExposure keeps the view it receives, and
 * getView returns it later. Load failures arriving as event types 100 or 105 are reported to the
 * listener through onAdLoadFailed.
 */
package com.valretix.core.crew.ad.nativeAD;

import android.app.Activity;
import android.util.Log;
import android.view.View;

import com.valretix.ValretixNativeAd;
import com.valretix.adutil.parser.NativeAdBeanPro;
import com.valretix.commom.utils.LogUtil;
import com.valretix.core.crew.Deploy;
import com.valretix.core.crew.bean.Result;

import java.util.HashSet;
import java.util.Map;

public class OldNativeDeploy extends Deploy<Activity> {

    /**
     * Listener supplied by the caller; it may be null, so every callback checks it first.
     */
    private ValretixNativeAd.NativeAdListener mListener;
    /**
     * Null until setCommunication runs; while null, requests return null and actions are only
     * logged.
     */
    private Communication mCommunication;
    /**
     * Block ids collected by getNativeAdBean, with duplicates merged by the set, then handed to
     * destroyDeploy on release.
     */
    private HashSet<String> blockIDs = new HashSet<>();
    /**
     * View from the most recent onAdExposure call; null before the first exposure.
     */
    private View mView;

    public ValretixNativeAd.NativeAdListener getListener() {
        return mListener;
    }

    public OldNativeDeploy(int adType, Activity context, ValretixNativeAd.NativeAdListener listener) {
        super(adType, context);
        mListener = listener;
        // Passes this instance to the inherited mDirect as soon as the base constructor has run.
        mDirect.setShareDeploy(this);
    }

    @Override
    public void onReceiveEvent(int type, Result result) {
        // Only event types 100 and 105 reach the listener, both as onAdLoadFailed with the
        // result's block id, code and message; every other type is ignored.
        switch (type) {
            // 这两种事件都以加载失败回调给监听者
            case 100:
                if (mListener != null) {
                    mListener.onAdLoadFailed(result.getBlockID(), result.getCode(), result.getMsg());
                }
                break;
            case 105:
                if (mListener != null) {
                    mListener.onAdLoadFailed(result.getBlockID(), result.getCode(), result.getMsg());
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void release() {
        // Passes this instance and every block id collected by getNativeAdBean to
        // mDirect.destroyDeploy.
        mDirect.destroyDeploy(this, blockIDs);
    }

    public NativeAdBeanPro getNativeAdBean(String blockId) {
        // The id is recorded before the null check, so release still covers it even when this call
        // returns null.
        blockIDs.add(blockId);
        if (mCommunication != null) {
            return mCommunication.getNativeAdBean(blockId);
        }
        return null;
    }

    public void onAdExposure(View view, NativeAdBeanPro bean) {
        // The view is stored before the null check, so getView returns it even when the exposure
        // is not forwarded.
        mView = view;
        if (mCommunication != null) {
            // Both branches read bean.ourBlockId, so bean must not be null.
            LogUtil.d(TAG, String.format("Show method is called, native ad block id is %s.", bean.ourBlockId));
            mCommunication.onAdExposure(view, bean);
        } else {
            Log.e("tag_valretix", "Show method called failed, native " +
                    "ad block id is" + bean.ourBlockId);
        }
    }


    public void onAdClick(View view, NativeAdBeanPro clickBtnBean) {
        if (mCommunication != null) {
            LogUtil.d(TAG, String.format("Click method is called, native ad block id is %s.", clickBtnBean.ourBlockId));
            mCommunication.onAdClick(view, clickBtnBean);
        } else {
            Log.e("tag_valretix", "Click method called failed, native " +
                    "ad block id is" + clickBtnBean.ourBlockId);
        }
    }


    /**
     * Same as the two-argument click, except the touch-point map is also passed to the
     * Communication.
     */
    public void onAdClick(View view, Map<String, Float> touchPoint, NativeAdBeanPro clickBtnBean) {
        if (mCommunication != null) {
            LogUtil.d(TAG, String.format("Click method is called, native ad block id is %s.", clickBtnBean.ourBlockId));
            mCommunication.onAdClick(view, touchPoint, clickBtnBean);
        } else {
            Log.e("tag_valretix", "Click method called failed, native " +
                    "ad block id is" + clickBtnBean.ourBlockId);
        }
    }

    /**
     * The close is forwarded with the view and bean, and is only logged when no Communication is
     * set.
     */
    public void onAdClose(View view, NativeAdBeanPro closeBtnBean) {
        if (mCommunication != null) {
            LogUtil.d(TAG, String.format("Close method is called, native ad block id is %s.", closeBtnBean.ourBlockId));
            mCommunication.onAdClose(view, closeBtnBean);
        } else {
            Log.e("tag_valretix", "Close method called failed, native " +
                    "ad block id is" + closeBtnBean.ourBlockId);
        }
    }

    public interface Communication {
        /**
         * 获取Bean对象
         */
        NativeAdBeanPro getNativeAdBean(String blockId);

        /**
         * 广告展示曝光
         */
        void onAdExposure(View view, NativeAdBeanPro bean);


        /**
         * 点击广告
         */
        void onAdClick(View view, NativeAdBeanPro clickBtnBean);


        /**
         * 点击广告
         */
        void onAdClick(View view, Map<String, Float> touchPoint, NativeAdBeanPro clickBtnBean);

        /**
         * 关闭广告
         */
        void onAdClose(View view, NativeAdBeanPro closeBtnBean);
    }

    /**
     * Without this call, getNativeAdBean and the action methods only return null or log.
     */
    public void setCommunication(Communication aCommunication) {
        mCommunication = aCommunication;
    }

    public View getView() {
        return mView;
    }
}

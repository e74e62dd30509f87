/*
 * Shows the recommended plays for the hero whose role id the host tab activity holds, and lets the
 * user share one of them through a full-screen popup. onAttach and onActivityCreated pick up the
 * host activity and copy its role id and hero intro. InitViews then loads the plays through
 * HeroParse and binds them to a RecommentHeroPlayListAdapter, and inipopu builds the share popup
 * once. The adapter reports share taps back through OnShareClick, which wires the popup's channel
 * buttons to the tapped play's title and id and shows the popup. The dialog helpers send their
 * results back to this fragment by request code.
 */
package com.evvenix.lol.ui.hero;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.evvenix.base.ThemeUtil;
import com.evvenix.lol.R;
import com.evvenix.lol.config.GlobalDefine;
import com.evvenix.lol.core.GlobalFunction;
import com.evvenix.lol.core.UMengAgent;
import com.evvenix.lol.core.controller.UserAccessController;
import com.evvenix.lol.model.HeroDetailModel;
import com.evvenix.lol.model.HeroPlayListModel;
import com.evvenix.lol.model.UserPlayModel;
import com.evvenix.lol.toolbox.parser.HeroParse;
import com.evvenix.lol.toolbox.support.component.http.LolClientApi;
import com.evvenix.lol.toolbox.support.component.util.ActivityUtil;
import com.pelrodex.base.util.ToastUtil;
import com.evvenix.lol.toolbox.support.component.util.Utils;
import com.evvenix.lol.ui.SnsShareActivityLol;
import com.evvenix.lol.ui.adapter.RecommentHeroPlayListAdapter;
import com.evvenix.support.lib.dialogs.InputDialogFragment;
import com.evvenix.support.lib.dialogs.SimpleDialogFragment;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class HeroPlayFragment extends Fragment implements RecommentHeroPlayListAdapter.OnShareClickListener {
    
    /**
     * Root view inflated in onCreateView; onActivityCreated and showPopupShare read it, so they
     * depend on onCreateView having run first.
     */
    View view;
    
    private HeroDetailModel.HeroDetailMasterModel mHeroIntro;
    
    /**
     * Replaced wholesale by the HeroParse result in LoadDataFromDb; the initial empty list only
     * stands until then.
     */
    private List<HeroPlayListModel.HeroPlayListMasterModel> playlist = new ArrayList<HeroPlayListModel.HeroPlayListMasterModel>();
    
    private ListView rcmtListView;
    
    RecommentHeroPlayListAdapter mListAdapter;
    
    /**
     * Set in onAttach and again in onActivityCreated if still null; both casts throw
     * ClassCastException unless the host is a HeroTabHostActivityLol.
     */
    private HeroTabHostActivityLol mActivity;
    
    private int mCurrentPosition = 0;
    
    private String roleid;
    
    private static int PUBLISH_REQUEST_CODE = 41;
    
    private static int DELETE_REQUEST_CODE = 42;

    /**
     * Background target for onThemeChange; it stays null until onActivityCreated has run.
     */
    private LinearLayout root;
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        view = inflater.inflate(R.layout.fragment_hero_play_layout, container, false);
        return view;
    }
    
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (mActivity == null) {
            mActivity = (HeroTabHostActivityLol) getActivity();
        }
        // Both fields are read straight from the host activity, so the activity must have filled
        // them before this fragment's activity-created step.
        roleid = mActivity.roleid;
        mHeroIntro = mActivity.mHeroIntro;
        root = (LinearLayout) view.findViewById(R.id.root);
        
        // Writes the shared static season value that checkSeason later compares plays against.
        GlobalDefine.LOL_CURRENT_SEASON = GlobalFunction.getMaxTalentVersion(mActivity);
        
        // Order matters: InitViews queries by roleid, which is set above, and inipopu must run
        // before any share tap, because showPopupShare does nothing while popupShare is null.
        InitViews();
        inipopu();
        
        // lpUtil is a static on the host activity class, so it is null-checked before being
        // hidden.
        if (HeroTabHostActivityLol.lpUtil != null) {
            HeroTabHostActivityLol.lpUtil.hide();
        }
        
        MobclickAgent.onEvent(mActivity, "HeroAllFragment", "英雄玩法");
    }
    
    private void InitViews() {
        rcmtListView = (ListView) view.findViewById(R.id.play_list);
        // The list view must be looked up first, because LoadDataFromDb may bind an adapter to it.
        LoadDataFromDb();
    }

    @Override
    public void OnShareClick(View view, String title, String id) {
        showPopupShare(view, title, id);
        MobclickAgent.onEvent(mActivity, "HeroPlayRcmShare", title);
    }
   
    private PopupWindow popupShare;
    private void inipopu() {
        LayoutInflater mLayoutInflater = (LayoutInflater) mActivity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View contentView = LayoutInflater.from(mActivity).inflate(
                R.layout.play_popup_share, null);
        // The popup fills the screen so that its popup_main layer covers everything; tapping that
        // layer dismisses it.
        popupShare = new PopupWindow(contentView, ViewGroup.LayoutParams.FILL_PARENT,
                ViewGroup.LayoutParams.FILL_PARENT);
        // On Android, a PopupWindow commonly needs a background drawable for outside touches and
        // the back key to dismiss it, which works together with the focusable and
        // outside-touchable flags.
        popupShare.setBackgroundDrawable(new BitmapDrawable());
        popupShare.setFocusable(true);
        popupShare.setOutsideTouchable(true);
        // The cancel button only dismisses the popup; the showing check makes a repeated tap
        // harmless.
        contentView.findViewById(R.id.cancel_share).setOnClickListener(
                new View.OnClickListener() {
                    
                    @Override
                    public void onClick(View v) {
                        if (popupShare != null && popupShare.isShowing()) {
                            popupShare.dismiss();
                        }
                    }
                });
    }
    
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mActivity = (HeroTabHostActivityLol) activity;
    }
    
    private void LoadDataFromDb() {
        // On a null or empty result the method returns early, leaving mListAdapter null and the
        // list empty; onThemeChange relies on that null check.
        playlist = HeroParse.getHeroPlay(roleid);
        if(playlist == null || playlist.size() == 0) {
            return;
        } 
        setUpRcmtView();
    }
    
    private void setUpRcmtView() {
        // The adapter receives the same list reference that playlist holds.
        mListAdapter = new RecommentHeroPlayListAdapter(mActivity, playlist);
        mListAdapter.setmOnShareClickListener(this);
        rcmtListView.setAdapter(mListAdapter);
    }

    private void showSavePopup(final UserPlayModel.UserPlayMasterModel play) {        
        // The input dialog uses request code 50 and targets this fragment with 50, so its result
        // comes back here; it is shown through the activity's fragment manager.
        InputDialogFragment.createBuilder(mActivity,mActivity.getSupportFragmentManager() ).
        setTitle("请输入方案名称").
        setPositiveButtonText(R.string.positive_button).
        setNegativeButtonText(R.string.negative_button).
        setRequestCode(50).
        setFlag(3).
        setTargetFragment(this, 50).
        show();
    }

   
    private void releasePlay(String id) {
        // Only mode 1 opens the publish confirmation; for any other mode nothing more happens here
        // and the access controller handles the request.
        int mode = UserAccessController.requestAccess(this, 1);
        if (mode == 1) {
            showDialog(id);
        }
    }
    
    private void showDialog(String id) {
        // The cast is needed because the chained setters return the base builder type; this dialog
        // goes through the child fragment manager, not the activity's.
        SimpleDialogFragment.SimpleDialogBuilder builder = (SimpleDialogFragment.SimpleDialogBuilder) SimpleDialogFragment
        .createBuilder(mActivity, getChildFragmentManager())
        .setTitle(R.string.dialog_tip_title)
        .setMessage(R.string.user_play_publish)
        .setPositiveButtonText(R.string.positive_button)
        .setRequestCode(PUBLISH_REQUEST_CODE)
        .setNegativeButtonText(R.string.negative_button)
        .setRequestCode(PUBLISH_REQUEST_CODE)
        .setTag("custom-tag");

        // Targeting this fragment with PUBLISH_REQUEST_CODE routes the dialog's button callbacks
        // back here.
        builder.setTargetFragment(this, PUBLISH_REQUEST_CODE);
        builder.show();
    }
    
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A resultCode of 100 triggers a fresh access request with mode 1, and the returned mode
        // is not used; every other result goes to the default handling.
        if(resultCode == 100){
            UserAccessController.requestAccess(this, 1);
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
    

    @Override
    public void onResume() {
        super.onResume();
        // Resume and pause are reported as a pair so the analytics agent can time this fragment as
        // a page.
        UMengAgent.onFragmentResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        UMengAgent.onFragmentPause(this);
    }
    private View mPopupMain;
    /**
     * The listeners are rebuilt on every call, so each closure captures the tapped play's title,
     * id and item view while the popup itself is reused. One bundle per call is shared by the
     * channels, and each channel adds its own channel, id and picture entries.
     */
    public void showPopupShare(final View playIteview,final String titleStr,final String id) {
        final String type = "heroplay";
        if (popupShare != null) {
            final Bundle shareBundle = new Bundle();
            // For example, a title of "A" gives a description of "A" followed by the fixed suffix,
            // and that description is reused by the WeChat and copy-link channels.
            final String descStr = titleStr + "玩法分享";
            shareBundle.putString("SNS_INTENT_TYPE", "heroplay");
            // User id and id start empty; the bundle-based channels overwrite the id with the play
            // id when tapped.
            shareBundle.putString("SNS_INTENT_USERID", "");
            shareBundle.putString("SNS_INTENT_ID", "");
            shareBundle.putString("SNS_INTENT_TITLE", titleStr);
            shareBundle.putString("SNS_INTENT_DESC", descStr);
            View contentView = popupShare.getContentView();
            mPopupMain = contentView.findViewById(R.id.popup_main);
            mPopupMain.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // popup_main is the full-screen layer, so a tap anywhere outside the share
                    // buttons closes the popup.
                    if (mPopupMain.getVisibility() == View.VISIBLE) {
                        if (popupShare != null && popupShare.isShowing()) {
                            popupShare.dismiss();
                        }
                    }
                }
            });
            View view = contentView.findViewById(R.id.sns_qzone_layout);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    shareBundle.putString("SNS_INTENT_CHANNEL", "qzone");
                    shareBundle.putString("SNS_INTENT_TYPE", "heroplay");
                    shareBundle.putString("SNS_INTENT_ID", id);
                    // QZone and QQ share a fixed image file under IMAGE_DIR, while the two Weibo
                    // channels share a screenshot of the tapped row.
                    shareBundle.putString("SNS_INTENT_PICPATH", GlobalDefine.IMAGE_DIR
                    + "share_wf.jpg");
                    ActivityUtil.next(mActivity,
                            SnsShareActivityLol.class, shareBundle, 100);
                    if (popupShare != null && popupShare.isShowing()) {
                        popupShare.dismiss();
                    }
                }
            });
            view = contentView.findViewById(R.id.sns_qq_layout);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    shareBundle.putString("SNS_INTENT_CHANNEL", "qq");
                    shareBundle.putString("SNS_INTENT_TYPE", "heroplay");
                    shareBundle.putString("SNS_INTENT_ID", id);
                    shareBundle.putString("SNS_INTENT_PICPATH", GlobalDefine.IMAGE_DIR
                    + "share_wf.jpg");
                    ActivityUtil.next(mActivity,
                            SnsShareActivityLol.class, shareBundle, 100);
                    if (popupShare != null && popupShare.isShowing()) {
                        popupShare.dismiss();
                    }
                }
            });
            view = contentView.findViewById(R.id.sns_weixin_layout);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // WeChat sharing skips the share activity and calls sendWeiChat on a new
                    // instance directly with a link; for id "7" the link is SERVER_NAME followed
                    // by /mobiles/play_shareout/7.
                    String picPath = GlobalDefine.IMAGE_DIR + "share_wf.jpg";
                    if ("heroplay".equals("heroplay")) {
                        new SnsShareActivityLol().sendWeiChat(mActivity, false, titleStr, descStr,
                            LolClientApi.SERVER_NAME + "/mobiles/play_shareout/" + id, picPath);
                    } else {
                        new SnsShareActivityLol().sendWeiChat(mActivity, false, titleStr, descStr, 
                                LolClientApi.SERVER_NAME + "/mobiles/userplay_shareout/" + id, picPath);
                    }
                    if (popupShare != null && popupShare.isShowing()) {
                        popupShare.dismiss();
                    }
                }
            });
            view = contentView.findViewById(R.id.sns_weixin_friend_layout);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String picPath = GlobalDefine.IMAGE_DIR + "share_wf.jpg";
                    if ("heroplay".equals("heroplay")) {
                        // Same link and picture as the WeChat branch above, sent through the
                        // friend-circle method.
                        new SnsShareActivityLol().sendWechatFriend(mActivity, false, titleStr, descStr,
                            LolClientApi.SERVER_NAME + "/mobiles/play_shareout/" + id, picPath);
                    } else {
                        new SnsShareActivityLol().sendWechatFriend(mActivity, false, titleStr, descStr, 
                                LolClientApi.SERVER_NAME + "/mobiles/userplay_shareout/" + id, picPath);                        
                    }
                    if (popupShare != null && popupShare.isShowing()) {
                        popupShare.dismiss();
                    }
                }
            });
            view = contentView.findViewById(R.id.copy_link_layout);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // type is fixed to "heroplay", so the copied text is descStr followed
                    // immediately by the play_shareout link, with no separator.
                    if ("heroplay".equals(type)) {
                        GlobalFunction.copyString(getActivity(),
                                descStr + LolClientApi.SERVER_NAME + "/mobiles/play_shareout/" + id);
                    } else {
                        GlobalFunction.copyString(getActivity(),
                                descStr + LolClientApi.SERVER_NAME + "/mobiles/userplay_shareout/" + id);
                    }
                    if (popupShare != null && popupShare.isShowing()) {
                        popupShare.dismiss();
                    }
                }
            });
            view = contentView.findViewById(R.id.sns_tencentweibo_layout);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    shareBundle.putString("SNS_INTENT_CHANNEL", "tencentweibo");
                    shareBundle.putString("SNS_INTENT_TYPE", "heroplay");
                    shareBundle.putString("SNS_INTENT_ID", id);
                    // The screenshot is taken at tap time from the row view the adapter passed in,
                    // and the value stored is the String that Utils.screenshot returns.
                    shareBundle.putString("SNS_INTENT_PICPATH", Utils.screenshot(playIteview));
                    ActivityUtil.next(mActivity, SnsShareActivityLol.class,
                            shareBundle, 100);
                    if (popupShare != null && popupShare.isShowing()) {
                        popupShare.dismiss();
                    }
                }
            });
            view = contentView.findViewById(R.id.sns_weibo_layout);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    shareBundle.putString("SNS_INTENT_CHANNEL", "weibo");
                    shareBundle.putString("SNS_INTENT_TYPE", "heroplay");
                    shareBundle.putString("SNS_INTENT_ID", id);
                    shareBundle.putString("SNS_INTENT_PICPATH", Utils.screenshot(playIteview));
                    ActivityUtil.next(mActivity,
                            SnsShareActivityLol.class, shareBundle, 100);
                    if (popupShare != null && popupShare.isShowing()) {
                        popupShare.dismiss();
                    }
                }
            });
            view = contentView.findViewById(R.id.sns_more_layout);
            view.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // This branch builds its link from PLAY_SHARE_ADDRESS. It leaves the popup
                    // open when the chooser starts.
                    String address = SnsShareActivityLol.PLAY_SHARE_ADDRESS + id;
                    // The shared text is a fixed label directly followed by the address; NEW_TASK
                    // is set on the send intent before it is wrapped in a chooser.
                    String shareContent = "玩法分享" + address;
                    Intent intent = new Intent(Intent.ACTION_SEND);
                    intent.setType("text/plain");
                    intent.putExtra(Intent.EXTRA_TEXT, shareContent);     
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(Intent.createChooser(intent, "分享"));
                }
            });
            // this.view is the fragment's root view; the local variable named view above shadows
            // the field, so the qualifier is required.
            popupShare.showAtLocation(this.view, Gravity.CENTER, 0, 0);
        }
    }
    
    /**
     * Returns true only when the play's season equals the current one. If parsing fails,
     * playSeason stays 0, so with a positive current season the play counts as older. For example,
     * with a current season of 5: "5" returns true, "6" shows the update toast, and "4" shows the
     * copy-lower toast when isCheck is true or the send-failed toast when it is false, returning
     * false in both cases.
     */
    private boolean checkSeason(String currentSeason, boolean isCheck) {
        boolean isEqual = false;
        int playSeason = 0;
        try {
            playSeason = Integer.valueOf(currentSeason);
        } catch (NumberFormatException e1) {
            e1.printStackTrace();
        }
        if(GlobalDefine.LOL_CURRENT_SEASON == playSeason) {
            isEqual = true;
        } else if (GlobalDefine.LOL_CURRENT_SEASON < playSeason) {
            ToastUtil.showToast(getResources().getString(R.string.copy_play_update));
        } else if (GlobalDefine.LOL_CURRENT_SEASON > playSeason) {
            if(isCheck) {
                ToastUtil.showToast(getResources().getString(R.string.copy_play_lower));
            } else {
                ToastUtil.showToast(getResources().getString(R.string.send_play_false));
            }
        }
        return isEqual;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
    
    public void onThemeChange() {
        // Reapplies the b_3 theme attribute as root's background; root is only set once
        // onActivityCreated has run, so this must be called after that point.
        ThemeUtil.setBackGroundColor(R.attr.b_3, root);
        // the adapter is only created when the hero has plays
        if (mListAdapter != null) {
            // Notifying the adapter forces every row to rebind, so the rows pick up the new theme.
            mListAdapter.notifyDataSetChanged();
        }
    }
}

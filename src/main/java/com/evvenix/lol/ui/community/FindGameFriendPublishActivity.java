/*
 * Shows a form for publishing a "find teammates" post, filled in from the signed-in user's bound
 * game profile and account details. onCreate starts loadUserInfo, and only its success stores the
 * account details in userDetail and then calls initViews, so the form is built after that request
 * returns; a failed or empty reply closes the screen. initViews also captures area and summoner,
 * which submitPublish later sends along with the slogan. Both requests share the loadingDialog
 * field, and each replaces it when it starts.
 */
package com.evvenix.lol.ui.community;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.evvenix.core.AppContext;
import com.evvenix.base.PageTracker;
import com.evvenix.lol.R;
import com.evvenix.gamebind.lol.LolBindInfoManager;
import com.evvenix.lol.model.DataModel;
import com.evvenix.lol.model.UserInfoDetailModel;
import com.evvenix.lol.model.UserLolInfo;
import com.evvenix.lol.support.component.util.ActivityNavigator;
import com.evvenix.lol.support.component.util.LoadingDialog;
import com.pelrodex.base.util.ToastUtil;
import com.evvenix.lol.support.component.http.ApiClient;
import com.evvenix.lol.support.component.http.JsonResponseHandler;
import com.evvenix.lol.support.component.http.RequestParams;
import com.evvenix.lol.ui.BaseActivity;
import com.evvenix.lol.ui.matchrecord.lua.MatchRecondConstant;

import org.apache.http.Header;

public class FindGameFriendPublishActivity extends BaseActivity {


    /**
     * Slogan input, bound in initViews, so it stays null until the user info has loaded.
     */
    private EditText sloganEdit;
    /**
     * Copied from the bind manager in initViews; it stays null when no user is logged in, and
     * submitPublish posts it as it is.
     */
    private String area;
    private String summoner;

    /**
     * Account details from the user-info request; initViews reads sex and city from it, so it must
     * be set before initViews runs.
     */
    public UserInfoDetailModel.UserInfoDetailMasterModel userDetail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.community_find_game_friend_publish);
        ((TextView) this.findViewById(R.id.banner_title)).setText("发布找战友信息");
        // The back button hides the soft keyboard before closing the screen.
        this.findViewById(R.id.banner_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyboard();
                FindGameFriendPublishActivity.this.finish();
            }
        });
        // The form is filled only after this request succeeds; see its success handler.
        this.loadUserInfo();
    }

    /**
     * Shared by loadUserInfo and submitPublish; each request's onStart creates a new dialog, and
     * its callbacks dismiss it.
     */
    public LoadingDialog loadingDialog;

    @Override
    protected void onResume() {
        super.onResume();
        PageTracker.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        PageTracker.onPause(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Fills the read-only profile rows and wires the submit button; the user-info success callback
     * calls it only after setting userDetail.
     */
    private void initViews() {

        sloganEdit = (EditText) findViewById(R.id.editText_slogan);
        TextView areaTv = (TextView) findViewById(R.id.companion_area_tv);
        TextView summonerTv = (TextView) findViewById(R.id.companion_summoner_tv);
        TextView zdlTv = (TextView) findViewById(R.id.companion_zdl_tv);
        TextView rankTv = (TextView) findViewById(R.id.companion_rank_tv);
        TextView heroTv = (TextView) findViewById(R.id.companion_heros_tv);
        TextView positionTv = (TextView) findViewById(R.id.companion_position_tv);
        TextView voiceTv = (TextView) findViewById(R.id.companion_voice_tv);
        TextView sexTv = (TextView) findViewById(R.id.companion_sex_tv);
        TextView cityTv = (TextView) findViewById(R.id.companion_city_tv);

        String rank = null;
        String zdl = null;
        // Region and summoner need only a login, while combat power and rank also need a bound
        // game account; otherwise they stay null.
        if (AppContext.getInstance().getUser().isLogin()) {
            area = LolBindInfoManager.getArea();
            summoner = LolBindInfoManager.getSummoner();
            if (LolBindInfoManager.isBind()) {
                zdl = LolBindInfoManager.getUserLolInfo().getZdl();
                rank = LolBindInfoManager.getUserLolInfo().getRank();
            }
        }
        areaTv.setText(area);
        summonerTv.setText(summoner);
        // A null or empty value shows "暂无" (none yet); e.g. zdl "" gives "暂无".
        zdlTv.setText(zdl == null || zdl.equals("") ? "暂无" : zdl);
        rankTv.setText(MatchRecondConstant.getDuan(rank, LolBindInfoManager.getUserLolInfo().getTier()));

        UserLolInfo userLolInfo = null;
        if (AppContext.getInstance().getUser().isLogin()) {
            userLolInfo = LolBindInfoManager.getUserLolInfo();
        }

        // A blank UserLolInfo stands in when no user is logged in, so the hero, position and voice
        // rows are filled from its getters instead of failing on null.
        if (userLolInfo == null) {
            userLolInfo = new UserLolInfo();
        }
        heroTv.setText(userLolInfo.getHero());
        positionTv.setText(userLolInfo.getField());
        // Voice chat preference: 1 shows willing, 2 shows unwilling, and any other value shows
        // unsure.
        switch (userLolInfo.getEnableVoice()) {
            case 1:
                voiceTv.setText("愿意");
                break;
            case 2:
                voiceTv.setText("不愿意");
                break;
            default:
                voiceTv.setText("不确定");
                break;
        }

        // Sex code 1 shows male, 2 shows female, and anything else leaves the row empty.
        switch (userDetail.getSex()) {
            case 1:
                sexTv.setText("男");
                break;
            case 2:
                sexTv.setText("女");
                break;
            default:
                sexTv.setText("");
                break;
        }
        cityTv.setText(userDetail.getCity());

        findViewById(R.id.submit).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // A logged-out user is sent to the login screen instead of posting.
                if (!AppContext.getInstance().getUser().isLogin()) {
                    ActivityNavigator.toLogin(FindGameFriendPublishActivity.this);
                } else {
                    // A slogan of only whitespace is rejected with a toast; e.g. "  " trims to ""
                    // and nothing is sent.
                    if (sloganEdit != null && sloganEdit.getText() != null) {
                        if (sloganEdit.getText().toString().trim().equals("")) {
                            ToastUtil.showToast("请填写约战宣言");
                        } else {
                            submitPublish();
                        }
                    } else {
                        submitPublish();
                    }
                }
            }
        });
    }

    /**
     * Uses the window token of the currently focused view; HIDE_NOT_ALWAYS leaves a keyboard open
     * if it was shown explicitly.
     */
    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * Posts the user id, token, region, summoner and slogan, then maps the server's code string to
     * a toast. Every reply with a code closes the screen, while an unparsable reply keeps it open
     * so the user can try again.
     */
    public void submitPublish() {
        RequestParams params = new RequestParams();
        params.put("userid", AppContext.getInstance().getUser().getUserId());
        params.put("token", AppContext.getInstance().getUser().getToken());
        params.put("area", area);
        params.put("summoner", summoner);
        params.put("slogan", sloganEdit.getText().toString());

        String url = ApiClient.SUBMIT_URL;

        ApiClient.post(FindGameFriendPublishActivity.this, url, params, new JsonResponseHandler() {

            @Override
            public void onFailure(int statusCode, Header[] headers,
                                  String responseString, Throwable throwable) {
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
                ToastUtil.showToast("发布失败，请稍后再试");
            }

            @Override
            public void onStart() {
                super.onStart();
                loadingDialog = new LoadingDialog(FindGameFriendPublishActivity.this);
                loadingDialog.show();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers,
                                  String responseString) {
                loadingDialog.dismiss();
                // Code "200" is success; "701" to "703" show the rebind prompt; "704" says this
                // summoner already has a post; "800" shows the server's own message; any other
                // code shows the generic failure text.
                DataModel dataModel = ApiClient.parse(responseString, DataModel.class);
                if (dataModel != null && dataModel.getCode() != null) {
                    if (dataModel.getCode().equals("200")) {
                        ToastUtil.showToast("发布成功");
                    } else {
                        if (dataModel.getCode().equals("701") || dataModel.getCode().equals("702") || dataModel.getCode().equals("703")) {
                            // Rank, combat power and summoner on the cached profile are blanked
                            // before the binding is cleared, and the toast asks the user to bind
                            // again.
                            if (LolBindInfoManager.isBind()) {
                                LolBindInfoManager.getUserLolInfo().setRank("");
                                LolBindInfoManager.getUserLolInfo().setZdl("");
                                LolBindInfoManager.getUserLolInfo().setSummoner("");
                                LolBindInfoManager.clearBindInfo();
                            }
                            ToastUtil.showToast("绑定信息有误,请重新绑定");
                        } else if (dataModel.getCode().equals("704")) {
                            ToastUtil.showToast("您已发布过该召唤师的找战友信息，请到我的社区查看");
                        } else if (dataModel.getCode().equals("800")) {
                            ToastUtil.showToast(dataModel.getMessage());
                        } else {
                            ToastUtil.showToast("发布失败，请稍后再试");
                        }
                    }
                    // Reached for any parsed code, whether the post succeeded or not.
                    finish();
                } else {
                    ToastUtil.showToast("发布失败，请稍后再试");
                }
            }
        });
    }

    /**
     * Requests the account details with the user id and token. Success stores them and builds the
     * form; failure or an empty body finishes the activity, since the form cannot be filled
     * without userDetail.
     */
    public void loadUserInfo() {

        RequestParams params = new RequestParams();
        params.put("userid", AppContext.getInstance().getUser().getUserId());
        params.put("token", AppContext.getInstance().getUser().getToken());

        String url = ApiClient.USER_INFO_URL;

        ApiClient.post(this, url, params, new JsonResponseHandler() {

            @Override
            public void onFailure(int statusCode, Header[] headers,
                                  String responseString, Throwable throwable) {
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
                ToastUtil.showToast("加载失败，请稍后再试");
                FindGameFriendPublishActivity.this.finish();
            }

            @Override
            public void onStart() {
                super.onStart();
                loadingDialog = new LoadingDialog(FindGameFriendPublishActivity.this);
                loadingDialog.show();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers,
                                  String responseString) {

                UserInfoDetailModel userInfo = ApiClient
                        .parse(responseString, UserInfoDetailModel.class);
                // The dialog is dismissed before branching, so it goes away whether the form opens
                // or the screen closes.
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
                if (userInfo != null && userInfo.getData() != null) {

                    userDetail = userInfo.getData();
                    initViews();


                } else {
                    FindGameFriendPublishActivity.this.finish();
                }
            }

        });
    }
}

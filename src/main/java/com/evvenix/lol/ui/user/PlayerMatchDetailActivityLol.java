/*
 * Shows the detail of one match. It takes a detail URL and a server name from the launching
 * intent, asks MatchInfoManager for the match, and switches a ViewAnimator between content, retry,
 * loading and failure pages. On success fillView writes the time and summary, then calls addPerson
 * once for the winning side and once for the losing side, which builds one row per player. Rows
 * link onward: a known hero icon opens the hero page, the player name opens that player's record
 * page with the stored server name, and known equipment opens its item page. mMatchInfoUtil holds
 * the current request, which getData and onDestroy stop.
 */
package com.evvenix.lol.ui.user;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.evvenix.lol.R;
import com.evvenix.lol.config.GlobalDefine;
import com.evvenix.lol.core.UMengAgent;
import com.evvenix.lol.model.EquipmentModel;
import com.evvenix.lol.model.PlayerMatchDetail;
import com.evvenix.lol.toolbox.parser.HeroParse;
import com.evvenix.lol.toolbox.parser.LOLParse;
import com.evvenix.lol.support.component.util.ActivityNavigator;
import com.evvenix.lol.toolbox.support.component.util.Utils;
import com.pelrodex.lol.equipment.activity.EquipDetailActivity;
import com.pelrodex.lol.hero.activity.HeroTabHostActivity;
import com.evvenix.lol.ui.matchrecord.MatchInfoManager;
import com.evvenix.ui.BaseActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class PlayerMatchDetailActivityLol extends BaseActivity implements View.OnClickListener {
    protected View mRetryView;
    protected View mLoadingView;
    private MatchInfoManager mMatchInfoUtil;
    private ViewAnimator mViewAnimator;
    private String mUrl;
    private String serverName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_player_match_detail);
        setActionBar();
        setTitle("玩家比赛详情");

        // getExtras is used without a null check, so the activity must be started with a bundle;
        // url feeds getData and serverName is passed on when a player name is tapped.
        Bundle bundle = getIntent().getExtras();
        mUrl = bundle.getString("url");
        serverName = bundle.getString("serverName");
        initView();
        getData();
    }

    private void initView() {
        mLoadingView = LayoutInflater.from(this).inflate(R.layout.global_empty_loading, null);
        mRetryView = LayoutInflater.from(this).inflate(R.layout.global_retry_loading, null);
        mViewAnimator = (ViewAnimator) findViewById(R.id.view_animator);
        mRetryView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getData();
            }
        });
        // These pages are appended after the layout's own children; with one child in the layout,
        // index 0 is the match content, 1 retry, 2 loading and 3 the fixed failure message, which
        // are the indices getData uses.
        mViewAnimator.addView(mRetryView);
        mViewAnimator.addView(mLoadingView);

        // A second copy of the retry layout serves as the failure page; it gets no click listener,
        // so tapping it does not reload.
        View view = getLayoutInflater().inflate(R.layout.global_retry_loading, null);
        TextView error = (TextView) view.findViewById(R.id.loading_retry);
        error.setText("本场数据记录获取失败，暂无法查看！");
        mViewAnimator.addView(view);
    }

    private void getData() {
        // Stopping the previous request first leaves one request live when the retry page is
        // tapped again.
        if (mMatchInfoUtil != null) {
            mMatchInfoUtil.stop();
        }
        mViewAnimator.setDisplayedChild(2);
        mMatchInfoUtil = MatchInfoManager.getPlayMatchDetail(this, mUrl, new MatchInfoManager.OnResponseListener() {
            @Override
            public void onSuccess(Object object) {
                if (object != null) {
                    fillView((PlayerMatchDetail) object);
                    mViewAnimator.setDisplayedChild(0);
                } else {
                    mViewAnimator.setDisplayedChild(1);
                }
            }

            @Override
            public void onFailed(int status, String message) {
                // A 404 shows the tappable retry page, as a null result does; any other status
                // shows the failure message page.
                if (status == 404) {
                    mViewAnimator.setDisplayedChild(1);
                } else {
                    mViewAnimator.setDisplayedChild(3);
                }
            }
        });
    }

    private void fillView(PlayerMatchDetail info) {
        TextView time = (TextView) findViewById(R.id.time);
        time.setText(info.getTotalTime());

        TextView total_info = (TextView) findViewById(R.id.info);
        total_info.setText(info.getKillInfo() + "  " + info.getGoldInfo());

        ViewGroup win_wrap = (ViewGroup) findViewById(R.id.win_wrap);
        ViewGroup lose_wrap = (ViewGroup) findViewById(R.id.lose_wrap);

        // Each side has its own container; a null list for one side leaves that container as it
        // was.
        addPerson(win_wrap, info.getWinner());
        addPerson(lose_wrap, info.getLoser());
    }

    private void addPerson(ViewGroup win_wrap, ArrayList<PlayerMatchDetail.Person> winner) {
        if (winner != null) {
            // Clearing first makes a reload rebuild the rows instead of appending a second set.
            win_wrap.removeAllViews();
            LayoutInflater mLayoutInflater = getLayoutInflater();
            for (int i = 0; i < winner.size(); i++) {
                final PlayerMatchDetail.Person person = winner.get(i);

                // A role id found for the hero name gives the bundled asset icon with a tap to the
                // hero page; a missing or empty id falls back to the remote hero URL with no tap
                // action.
                final String roleid = HeroParse.getBoxNameMaps().get(person.getHeroName());

                View child = mLayoutInflater.inflate(R.layout.player_match_detail_item, null);
                ImageView img = (ImageView) child.findViewById(R.id.img);

                if (!TextUtils.isEmpty(roleid)) {
                    Utils.loadImageFromAsset(HeroParse.getAllHeroIconMaps().get(roleid), img, GlobalDefine.HeroIconPath);
                    img.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Bundle bd = new Bundle();
                            bd.putString("params_id", roleid);
                            ActivityNavigator.next(PlayerMatchDetailActivityLol.this, HeroTabHostActivity.class, bd);
                        }
                    });
                } else {
                    ImageLoader.getInstance().displayImage(person.getHeroUrl(), img, GlobalDefine.imageOption);
                }


                TextView name = (TextView) child.findViewById(R.id.name);
                name.setText(person.getName());
                name.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bd = new Bundle();
                        bd.putString("player_name", person.getName());
                        bd.putString("player_sn", serverName);
                        ActivityNavigator.next(PlayerMatchDetailActivityLol.this, UserPlayRecordDetailActivityLol.class, bd);
                    }
                });

                ViewGroup icon_wrap = (ViewGroup) child.findViewById(R.id.icon_wrap);
                if (person.getIcon() != null && person.getIcon().size() > 0) {
                    for (int j = 0; j < person.getIcon().size(); j++) {
                        View mIcon = getLayoutInflater().inflate(R.layout.global_icon_cell, null);
                        String icon_url = person.getIcon().get(j);
                        ImageView mIconImg = (ImageView) mIcon.findViewById(R.id.cell_img);
                        // keep only the file name without extension and load the png of that name
                        icon_url = icon_url.substring(icon_url.lastIndexOf("/") + 1, icon_url.lastIndexOf("."));

                        // For example an entry ending in /icons/abc.gif becomes abc and is fetched
                        // as abc.png from the fixed host.
                        ImageLoader.getInstance().displayImage("http://static.example/lol/img/zdl/" + icon_url + ".png", mIconImg, GlobalDefine.imageOption);

                        icon_wrap.addView(mIcon);
                    }
                } else {
                    icon_wrap.setVisibility(View.GONE);
                }

                TextView kill_info = (TextView) child.findViewById(R.id.kill_info);
                kill_info.setText(person.getKillInfo());

                ViewGroup zb = (ViewGroup) child.findViewById(R.id.zb);
                if (person.getEquips() != null) {
                    // The loop stops when either the equipment ids or the slot views in zb run
                    // out: six slots and seven ids fill slots 0 to 5 and drop the seventh.
                    for (int j = 0; j < person.getEquips().size() && (j + 1 <= zb.getChildCount()); j++) {
                        final String equip_id = person.getEquips().get(j);
                        // Only ids present in the box equipment map get a click and an image;
                        // unknown ids leave their slot untouched, and later ids still go to their
                        // own index.
                        if (LOLParse.getBoxequipmap() != null && LOLParse.getBoxequipmap().get(equip_id) != null) {

                            View.OnClickListener listener = new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Bundle bd = new Bundle();
                                    bd.putString("params_id", LOLParse.getBoxequipmap().get(equip_id));
                                    ActivityNavigator.next(PlayerMatchDetailActivityLol.this, EquipDetailActivity.class, bd);
                                }
                            };

                            zb.getChildAt(j).setOnClickListener(listener);
                            // The box map turns the equipment id into a key for the equipment map,
                            // whose entry supplies the asset picture path.
                            Utils.loadImageFromAsset(LOLParse.getEquipmap().get(LOLParse.getBoxequipmap().get(equip_id)).getPic_url(), (ImageView) zb.getChildAt(j), GlobalDefine.EquipPath);
                        }
                    }
                }

                ViewGroup tf = (ViewGroup) child.findViewById(R.id.tf);
                if (person.getTalent() != null && person.getTalent().size() != 0) {
                    // Talent images use the same slot cap as equipment but load from URLs.
                    for (int j = 0; j < person.getTalent().size() && (j + 1 <= tf.getChildCount()); j++) {
                        ImageLoader.getInstance().displayImage(person.getTalent().get(j), (ImageView) tf.getChildAt(j), GlobalDefine.imageOption);
                    }
                } else {
                    // With no talents, the talent row and its divider are both hidden.
                    tf.setVisibility(View.GONE);
                    child.findViewById(R.id.divider_line).setVisibility(View.GONE);
                }


                TextView detail_info = (TextView) child.findViewById(R.id.detail_info);

                detail_info.setText(formatInfo(person.getDetailInfo()));

                // ext keeps the visibility the row layout gives it until the first tap on content.
                final View ext = child.findViewById(R.id.ext);
                // This id comes from com.evvenix.R, not the app's R, so the item layout must
                // carry it. Each tap flips the ext section between GONE and VISIBLE.
                child.findViewById(com.evvenix.R.id.content).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (ext.getVisibility() == View.GONE) {
                            ext.setVisibility(View.VISIBLE);
                        } else {
                            ext.setVisibility(View.GONE);
                        }
                    }
                });

                win_wrap.addView(child);
            }
        }
    }

    /**
     * Appends each entry followed by eight spaces and starts a new line before every even index
     * except 0, so [a, b, c] gives a and b on the first line and c on the second, each trailed by
     * spaces; null or an empty list gives an empty string.
     */
    private String formatInfo(ArrayList<String> detail_info) {
        String result = "";
        if (detail_info == null) return result;
        for (int i = 0; i < detail_info.size(); i++) {
            if (i % 2 == 0 && i != 0) {
                result += "\n";
            }
            result += detail_info.get(i) + "        ";
        }
        return result;
    }

    @Override
    public void onClick(View view) {
        // Only the banner back id is handled, and it acts like the system back key.
        switch (view.getId()) {
            case R.id.banner_back:
                onBackPressed();
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the request still in flight, if any, when the activity is destroyed.
        if (mMatchInfoUtil != null) {
            mMatchInfoUtil.stop();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pause and resume are forwarded to UMengAgent in step with the activity lifecycle.
        UMengAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        UMengAgent.onResume(this);
    }
}

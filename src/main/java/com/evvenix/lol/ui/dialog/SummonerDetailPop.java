/*
 * Shows a full-screen popup that describes one summoner skill, chosen by id from a local JSON
 * list. The constructor runs three steps in a fixed order: initView inflates the layout into
 * mRootView, getSummonerInfo looks up the matching record into summonermodel, and setUpViews fills
 * the views from that record. setUpViews needs both mRootView and summonermodel to be set first,
 * so it cannot run ahead of the other two. If the lookup fails or finds no match, the popup still
 * opens, but its views keep their layout defaults.
 */
package com.evvenix.lol.ui.dialog;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evvenix.lol.R;
import com.evvenix.lol.config.GlobalDefine;
import com.evvenix.lol.config.LolDataHelper;
import com.evvenix.lol.model.SummonerModel;
import com.evvenix.lol.toolbox.support.component.http.LolClientApi;
import com.evvenix.lol.toolbox.support.component.util.Utils;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class SummonerDetailPop extends PopupWindow {

    // 上下文
    private Context                           mContext;
    // 父级view
    private View                              mRootView;

    /**
     * Record whose id matches skillid. It stays null when the file cannot be read or parsed or
     * when no entry matches, and then setUpViews does nothing.
     */
    private SummonerModel.SummonerMasterModel summonermodel;
    private String                            skillid;

    public SummonerDetailPop(Context context, String skillid){
        super(context);
        this.mContext = context;
        this.skillid = skillid;
        initView();
        getSummonerInfo();
        setUpViews();
    }

    private void initView() {
        mRootView = LayoutInflater.from(mContext).inflate(R.layout.layout_pop_summoner_detail, null);
        setContentView(mRootView);
        // The popup fills the whole window, and being focusable lets it take key events, so back
        // can close it.
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        setBackgroundDrawable(new ColorDrawable(mContext.getResources().getColor(R.color.b_6)));
        setFocusable(true);
        // Any tap on the content that no child view consumes closes the popup.
        mRootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    private void getSummonerInfo() {
        try {
            String data = LolDataHelper.getTextFromLocal(mContext, "hero/summoner/summoner_skills.json");
            SummonerModel summonerModel = LolClientApi.parseJsonObject(data, SummonerModel.class);
            ArrayList<SummonerModel.SummonerMasterModel> list = summonerModel.getData();
            // Linear search in which the first entry whose id equals skillid wins, so later
            // duplicates are ignored. A null skillid throws here and is caught below, which leaves
            // summonermodel null.
            for (int i = 0; i < list.size(); i++) {
                if (skillid.equals(list.get(i).getId())) {
                    summonermodel = list.get(i);
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setUpViews() {
        if (summonermodel != null) {

            ImageView skill_iv = (ImageView) mRootView.findViewById(R.id.skill_iv);
            TextView skill_name = (TextView) mRootView.findViewById(R.id.skill_name);
            TextView skill_desc = (TextView) mRootView.findViewById(R.id.skill_desc);
            TextView cold = (TextView) mRootView.findViewById(R.id.skill_cold);
            TextView level = (TextView) mRootView.findViewById(R.id.skill_level);
            ImageView skill_big_img = (ImageView) mRootView.findViewById(R.id.skill_big_img);

            try {
                skill_name.setText(summonermodel.getName());
                skill_desc.setText(summonermodel.getDesc());
                cold.setText(summonermodel.getCold());
                level.setText(summonermodel.getLevel());
                // The small icon loads only for a non-empty pic name, from a path built as
                // PIC_SERVER_NAME, a slash and the name.
                if (summonermodel.getPic() != null && !summonermodel.getPic().equals("")) {
                    Utils.loadImageFromAsset(LolClientApi.PIC_SERVER_NAME+"/"+summonermodel.getPic(), skill_iv, GlobalDefine.HeroSpellsPath);
                }
                // The large picture is requested whatever its URL holds. Any exception in this
                // block is dropped, so the text already set above stays.
                Glide.with(mContext).load(summonermodel.getBig_pic_url() ).into(skill_big_img);
            } catch (Exception e) {
            }
        }
    }

}

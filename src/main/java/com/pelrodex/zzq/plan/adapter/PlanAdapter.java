/*
 * Binds plan cards in a BaseQuickAdapter list: a title, a description with recommendation or
 * strategy wording, a relative creation time for the user's own plans, a row of up to eight bond
 * icons and a row of up to five preferred chess pieces. The cell sizes for both rows are computed
 * once from the screen width in the constructor and reused by every convert call. Each row is
 * cleared and refilled with newly inflated child views whenever a card with data for it is bound.
 */
package com.pelrodex.zzq.plan.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelrodex.base.util.DateUtils;
import com.pelrodex.base.util.ScreenUtil2;
import com.pelrodex.view.glidetransform.RoundedCornersTransform;
import com.pelrodex.zzq.R;
import com.pelrodex.zzq.plan.entity.FetterBean;
import com.pelrodex.zzq.plan.entity.PlanBean;
import com.pelrodex.zzq.plan.entity.PlanChessBean;

import java.util.List;

public class PlanAdapter extends BaseQuickAdapter<PlanBean, BaseViewHolder> {

    private Context context;

    private String gameType;

    //是否显示推荐理由
    private boolean showRecommend;
    /**
     * Width in px of each bond cell: the screen width minus 8 dp, split into eight, so eight bonds
     * fill one row.
     */
    private int relationItemWidth;


    /**
     * Side in px of each square preferred-piece cell: the screen width minus 150 dp, split five
     * ways, capped at 45 dp.
     */
    private int precedenceItemSize;

    public PlanAdapter(int layoutResId, List<PlanBean> data,Context context,boolean showRecommend,String gameType) {
        super(layoutResId, data);
        this.context = context;
        this.gameType = gameType;

        this.showRecommend = showRecommend;
        relationItemWidth = (ScreenUtil2.getScreenWidth(context) - ScreenUtil2.dpToPx(8.0F,context)) / 8;

        precedenceItemSize = (ScreenUtil2.getScreenWidth(context) - ScreenUtil2.dpToPx(150.0F,context)) / 5;

        // Example on a 1080 px screen where dpToPx gives 450 for 150 dp and 135 for 45 dp: (1080 -
        // 450) / 5 = 126, which is below 135 and is kept; a wider screen giving more than 135 is
        // cut down to 135.
        if(precedenceItemSize > ScreenUtil2.dpToPx(45.0F,context)){
            precedenceItemSize = ScreenUtil2.dpToPx(45.0F,context); //最大尺寸不超过45dp
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, PlanBean item) {

        TextView tvTitle = (TextView) helper.getView(R.id.tv_title);
        TextView tvTime = (TextView) helper.getView(R.id.tv_time);
        TextView tvDesc = (TextView) helper.getView(R.id.tv_desc);
        LinearLayout llRelation = (LinearLayout) helper.getView(R.id.ll_relation);
        RelativeLayout rlFirstChoice = (RelativeLayout) helper.getView(R.id.rl_first_choice);
        LinearLayout llPrecedence = (LinearLayout) helper.getView(R.id.ll_precedence);

        tvTitle.setText(item.getName());

        if(showRecommend){   //阵容推荐
            tvDesc.setText("推荐理由："+item.getDesc());
            tvTime.setVisibility(View.GONE);
        }else{ //我的方案
            tvDesc.setText("思路说明："+item.getDesc());
            tvTime.setVisibility(View.VISIBLE);
            // The relative time is derived from create_time only on the own-plan path.
            tvTime.setText(DateUtils.formatRelativeTimeFromSeconds(item.getCreate_time()));
        }

        // The prefix is set even when desc is empty, so this check is what hides the line when
        // desc is null or empty.
        if(TextUtils.isEmpty(item.getDesc())){
            tvDesc.setVisibility(View.GONE);
        }else{
            tvDesc.setVisibility(View.VISIBLE);
        }

        //羁绊
        llRelation.removeAllViews();
        List<FetterBean> fetterList = item.getFetter();
        // A null or empty bond list hides the row; the row was already cleared above, so no old
        // icons remain.
        if(fetterList != null && fetterList.size() != 0){
            llRelation.setVisibility(View.VISIBLE);
            for(int i = 0;i < fetterList.size();i++){
                // Items past the eighth are skipped, matching the eight-way width split.
                if(i < 8){ //最多显示8个
                    View itemView = LayoutInflater.from(llPrecedence.getContext()).inflate(R.layout.zzq_relation_item_view, llPrecedence, false);

                    RelativeLayout rlContent = itemView.findViewById(R.id.rl_content);
                    ImageView imgIcon = itemView.findViewById(R.id.img_icon);
                    ImageView imgProhibited = itemView.findViewById(R.id.img_prohibited);
                    TextView tvRelationLevel = itemView.findViewById(R.id.tv_relation_level);
                    ViewGroup.LayoutParams layoutParams = rlContent.getLayoutParams();
                    layoutParams.width = relationItemWidth;
                    rlContent.setLayoutParams(layoutParams);

                    RequestBuilder<Drawable> requestBuilder;
                    RequestOptions requestOptions;
                    // For "lolchess" the only option applied is the error image; other game types
                    // get the error image plus a fit-center transform.
                    if("lolchess".equals(gameType)){
                        requestBuilder = Glide.with(context).load(fetterList.get(i).getPic());
                        requestOptions = RequestOptions.errorOf("lolchess".equals(gameType) ? R.drawable.zzq_lol_jn_zwt
                                : R.drawable.zzq_jn_zwt);
                    }else{
                        requestBuilder = Glide.with(context).load(fetterList.get(i).getPic())
                                .apply(RequestOptions.errorOf("lolchess".equals(gameType) ? R.drawable.zzq_lol_jn_zwt
                                        : R.drawable.zzq_jn_zwt));
                        requestOptions = RequestOptions.fitCenterTransform();
                    }
                    requestBuilder.apply(requestOptions)
                            .into(imgIcon);

                    // A bond counts as active when its level is non-empty and not "0"; then its
                    // active_ratio text is shown, otherwise the prohibited marker is shown
                    // instead.
                    if(!TextUtils.isEmpty(fetterList.get(i).getLevel()) && !"0".equals(fetterList.get(i).getLevel())){
                        imgProhibited.setVisibility(View.GONE);
                        tvRelationLevel.setVisibility(View.VISIBLE);
                        tvRelationLevel.setText(fetterList.get(i).getActive_ratio());
                    }else{  //不满足羁绊层级
                        imgProhibited.setVisibility(View.VISIBLE);
                        tvRelationLevel.setVisibility(View.GONE);
                    }

                    llRelation.addView(itemView);
                }
            }

        }else{
            llRelation.setVisibility(View.GONE);
        }

        //第一梯队
        List<PlanChessBean> firstChoiceList = item.getPerfer_piece();
        // This section is cleared only when it has data; an empty list just hides the whole
        // section.
        if(firstChoiceList != null && firstChoiceList.size() != 0){
            rlFirstChoice.setVisibility(View.VISIBLE);
            llPrecedence.removeAllViews();

            for(int i = 0;i < firstChoiceList.size();i++){
                // Only the first five pieces are shown, matching the five-way split used for
                // precedenceItemSize.
                if(i < 5){  //最多只显示5个
                    View itemView = LayoutInflater.from(llPrecedence.getContext()).inflate(R.layout.zzq_precedence_item_view, llPrecedence, false);

                    RelativeLayout rlContent = itemView.findViewById(R.id.rl_content);
                    ImageView imgIcon = itemView.findViewById(R.id.first_icon);
                    ViewGroup.LayoutParams layoutParams = rlContent.getLayoutParams();
                    layoutParams.height = layoutParams.width = precedenceItemSize;
                    rlContent.setLayoutParams(layoutParams);

                    Glide.with(context).load(firstChoiceList.get(i).getCartoon_pic())
                            .apply(RequestOptions.bitmapTransform(new RoundedCornersTransform(8))
                                    .placeholder(R.drawable.zzq_b1_placeholder_8dp))
                            .into(imgIcon);

                    llPrecedence.addView(itemView);
                }
            }


        }else{
            rlFirstChoice.setVisibility(View.GONE);
        }
    }
}

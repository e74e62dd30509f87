/*
 * Backs a grid of board cells for an AdapterView: each cell shows a background icon, an optional
 * chess piece picture loaded by Glide, and up to three stars taken from the cell's star string.
 * The list and game type are fixed at construction, and getView builds every cell from scratch.
 */
package com.pelrodex.zzq.plan.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.pelrodex.base.util.ScreenUtil2;
import com.pelrodex.view.glidetransform.RoundedCornersTransform;
import com.pelrodex.zzq.R;
import com.pelrodex.zzq.plan.entity.BoardBean;

import java.util.List;

public class BoardGridAdapter extends BaseAdapter {

    private Context context;
    private List<BoardBean> boards;
    private String type; //游戏类型

    public BoardGridAdapter(Context context, List<BoardBean> boards,String type) {
        this.context = context;
        this.boards = boards;
        this.type = type;
    }

    /**
     * Gives callers the id of the background view inside each cell layout, so they can look it up
     * in views returned by getView.
     */
    public int getBgViewId() {
        return R.id.view_bg;
    }

    /**
     * Gives callers the id of the outer item container inside each cell layout, for the same kind
     * of lookup.
     */
    public int getItemViewId() {
        return R.id.rl_item;
    }

    @Override
    public int getCount() {
        return boards.size();
    }

    @Override
    public Object getItem(int position) {
        return boards.get(position);
    }

    /**
     * The id is just the list position, so it changes when the list is reordered.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint("ViewHolder")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A fresh view is inflated on every call and convertView is never reused, which is why the
        // ViewHolder lint warning is suppressed.
        View view = LayoutInflater.from(context).inflate(R.layout.zzq_item_board_grid,null);
        RelativeLayout rlContent = view.findViewById(R.id.rl_content);
        ImageView imgBgIcon = view.findViewById(R.id.img_bg_icon);
        ImageView imgChess = view.findViewById(R.id.img_chess);
        ImageView imgStarOne = view.findViewById(R.id.img_star_one);
        ImageView imgStarTwo = view.findViewById(R.id.img_star_two);
        ImageView imgStarThree = view.findViewById(R.id.img_star_three);

        // For the "yxzj" type the content area is forced to a 45 dp square; other types keep the
        // size from the layout.
        if("yxzj".equals(type)){
            ViewGroup.LayoutParams layoutParams = rlContent.getLayoutParams();
            layoutParams.width = ScreenUtil2.dpToPx(45.0F,context);
            layoutParams.height = ScreenUtil2.dpToPx(45.0F,context);
            rlContent.setLayoutParams(layoutParams);

        }

        BoardBean bean = boards.get(position);

        imgBgIcon.setImageResource(bean.getBgIcon());

        // When a cell has no chess detail, imgChess is left as the layout defines it; otherwise
        // the cartoon picture is drawn with corner radius argument 3 and the large placeholder as
        // both loading and error image.
        if(bean.getChessDetailBean() != null){
            Glide.with(context)
                    .load(bean.getChessDetailBean().getCartoon_pic())
                    .apply(RequestOptions.bitmapTransform(new RoundedCornersTransform(3))
                            .error(R.drawable.zzq_orange_img_placeholder_large)
                            .placeholder(R.drawable.zzq_orange_img_placeholder_large))
                    .into(imgChess);
        }

        // Only "1", "2" and "3" reveal stars, one image per level; null, empty, "0" or any other
        // value makes no star visible here.
        if(!TextUtils.isEmpty(bean.getStar()) && !"0".equals(bean.getStar())){ //有星级

            switch (bean.getStar()){
                case "1":
                    imgStarOne.setVisibility(View.VISIBLE);
                    break;
                case "2":
                    imgStarOne.setVisibility(View.VISIBLE);
                    imgStarTwo.setVisibility(View.VISIBLE);
                    break;
                case "3":
                    imgStarOne.setVisibility(View.VISIBLE);
                    imgStarTwo.setVisibility(View.VISIBLE);
                    imgStarThree.setVisibility(View.VISIBLE);
                    break;
            }
        }

        return view;
    }
}

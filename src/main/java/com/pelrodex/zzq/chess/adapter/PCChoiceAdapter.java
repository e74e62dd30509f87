/*
 * Binds chess beans into choice cells in the PC style. BaseChoiceAdapter binds the shared fields
 * first, then the large picture is drawn with corners of radius 8. onCreateViewHolder inflates the
 * PC choice layout into a PCChoiceHolder, which adds the chess_image view to ChessChoiceHolder.
 */
package com.pelrodex.zzq.chess.adapter;

import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.pelrodex.view.glidetransform.RoundedCornersTransform;
import com.pelrodex.zzq.R;
import com.pelrodex.zzq.entity.ChessDetailBean;

public class PCChoiceAdapter extends BaseChoiceAdapter {

    public PCChoiceAdapter(FragmentActivity activity) {
        super(activity);
    }

    @Override
    protected void bindChessItem(BaseChessListAdapter.BaseChessListHolder holder, ChessDetailBean bean, int position) {
        // The base binding runs before the cast. onCreateViewHolder only ever returns
        // PCChoiceHolder, so the cast holds.
        super.bindChessItem(holder, bean, position);
        PCChoiceHolder chessHolder = (PCChoiceHolder) holder;
        //背景图
        String bigImage = bean.getBig_pic();
        // Without a URL, the list background drawable stands in directly. It is also the
        // placeholder during loading, so both cases look the same until the picture arrives.
        if (TextUtils.isEmpty(bigImage)) {
            chessHolder.chessImage.setImageResource(R.drawable.zzq_item_chess_list_bg);
        } else {
            // The transform rounds corners with radius 8, and RESOURCE stores the transformed
            // bitmap on disk, so later loads skip the rounding.
            Glide.with(activity)
                    .load(bigImage)
                    .apply(RequestOptions.placeholderOf(R.drawable.zzq_item_chess_list_bg))
                    .apply(RequestOptions.bitmapTransform(new RoundedCornersTransform(8)))
                    .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.RESOURCE))
                    .into(chessHolder.chessImage);
        }
    }

    @NonNull
    @Override
    public PCChoiceHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View convertView = LayoutInflater.from(activity).inflate(R.layout.zzq_item_pc_choice, parent, false);
        return new PCChoiceHolder(convertView);
    }


    class PCChoiceHolder extends ChessChoiceHolder {
        protected ImageView chessImage;

        public PCChoiceHolder(@NonNull View itemView) {
            super(itemView);
            chessImage = itemView.findViewById(R.id.chess_image);
        }
    }
}

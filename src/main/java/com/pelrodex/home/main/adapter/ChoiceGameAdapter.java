/*
 * Shows a list of games and lets the user toggle them by tapping the image. onBindViewHolder tags
 * each image with its position and draws the name or the cover frame from the bean's selected
 * flag. GameItemClickListener reads that tag, flips the flag, keeps selectedItems in step and
 * notifies the listener. getSelectedGames returns that same live list, so callers see later
 * toggles. The games list passed in is kept by reference.
 */
package com.pelrodex.home.main.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v4.util.Pair;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.pelrodex.base.util.ScreenUtil2;
import com.pelrodex.home.R;
import com.pelrodex.zzq.plan.view.HexagonImageView;
import com.pelrodex.router.entity.ChoiceGameBean;
import com.pelrodex.view.glidetransform.RoundedCornersTransform;

import java.util.LinkedList;
import java.util.List;

public class ChoiceGameAdapter extends RecyclerView.Adapter<ChoiceGameAdapter.GameViewHolder> {
    private Context context;
    /**
     * Package-visible so GameItemClickListener can read beans by position; if null, getItemCount
     * reports 0.
     */
    List<ChoiceGameBean> games;
    /**
     * One pair per selected game, holding the adapter position and the image drawable at the
     * moment of selection, in tap order.
     */
    List<Pair<Integer, Drawable>> selectedItems;
    /**
     * Optional; called after every toggle when set.
     */
    OnSelectionChangedListener selectionListener;

    public ChoiceGameAdapter(Context context, List<ChoiceGameBean> games) {
        this.context = context;
        this.games = games;
        selectedItems = new LinkedList<>();
    }

    @NonNull
    @Override
    public GameViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.home_item_choice_game,
                parent, false);
        return new GameViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull GameViewHolder holder, int position) {
        // Set before the null check, so even a row with a null bean carries its position for the
        // click listener.
        holder.gameImage.setTag(com.pelrodex.home.R.id.tag_first, position);
        ChoiceGameBean bean = games.get(position);
        if (bean == null) {
            return;
        }

        String gameName = bean.getGame_name();
        // A null or empty name falls back to the fixed placeholder title.
        if (TextUtils.isEmpty(gameName)) {
            holder.gameName.setText("示例应用");
        } else {
            holder.gameName.setText(gameName);

        }


        // Selected games hide the name and show the cover frame on the hexagon image.
        if (bean.isSelected()) {
            holder.gameName.setVisibility(View.GONE);
            holder.gameImage.setShowCoverFrame(true);
        } else {
            holder.gameName.setVisibility(View.VISIBLE);
            holder.gameImage.setShowCoverFrame(false);
        }

        String imgUrl = bean.getGame_img_url();
        if (!TextUtils.isEmpty(imgUrl)) {
            RequestOptions fitCenter = RequestOptions.
                    bitmapTransform(new RoundedCornersTransform(ScreenUtil2.dpToPx(2, context)));
            Glide.with(context).setDefaultRequestOptions(fitCenter)
                    .asBitmap().load(imgUrl).into(holder.gameImage);
        } else {
            String imgPath = bean.getGame_img_path();
            if (!TextUtils.isEmpty(imgPath)) {
                Glide.with(context).asBitmap().load("file:///android_asset/" + imgPath).into(holder.gameImage);
            } else {
                Glide.with(context).clear(holder.gameImage);
                holder.gameImage.setImageResource(R.drawable.img_placeholder_large);
            }
        }
    }

    public void setSelectionListener(OnSelectionChangedListener listener) {
        this.selectionListener = listener;
    }

    /**
     * Returns the live list, not a copy.
     */
    public List<Pair<Integer, Drawable>> getSelectedGames() {
        return selectedItems;
    }

    @Override
    public int getItemCount() {
        if (games == null) {
            return 0;
        }

        return games.size();
    }

    class GameViewHolder extends RecyclerView.ViewHolder {
        HexagonImageView gameImage;
        private TextView gameName;

        private View.OnClickListener clickListener;

        /**
         * The listener is created before the views are looked up; it keeps this holder so it can
         * read gameImage's drawable at click time.
         */
        public GameViewHolder(@NonNull View itemView) {
            super(itemView);
            initClickListener();
            gameImage = itemView.findViewById(R.id.game_image);
            gameName = itemView.findViewById(R.id.game_name);

            gameImage.setOnClickListener(clickListener);
        }

        private void initClickListener() {
            this.clickListener = new GameItemClickListener(this,ChoiceGameAdapter.this);
        }
    }


    /**
     * Called with no arguments; receivers read getSelectedGames for the current state.
     */
    public interface OnSelectionChangedListener {
        void onSelectionChanged();
    }
}

/*
 * Glide callback for a team icon in TeamNameAdapter: on failure it shows the lol_mrzwt_bg
 * placeholder on the b_1 colour, and on success it shows the loaded drawable on a transparent
 * background.
 */
package com.pelrodex.lol.match.adpter;

import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.pelrodex.lol.R;

class TeamNameGlideListener implements RequestListener<Drawable> {
    final TeamNameAdapter adapter;
    final TeamNameAdapter.RecyclerViewHolder holder;
    TeamNameGlideListener(TeamNameAdapter adapter, TeamNameAdapter.RecyclerViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        holder.iconView.setImageResource(R.drawable.lol_mrzwt_bg);
        holder.iconView.setBackgroundColor(adapter.context.getResources().getColor(R.color.b_1));
        // Returning true tells Glide the failure is handled, so Glide does not apply its own error
        // handling to the target.
        return true;
    }

    @Override
    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        holder.iconView.setBackgroundColor(adapter.context.getResources().getColor(R.color.transparent));
        holder.iconView.setImageDrawable(resource);
        // Returning true stops Glide from setting the resource on the target itself, which is why
        // the drawable is set by hand above.
        return true;
    }
}

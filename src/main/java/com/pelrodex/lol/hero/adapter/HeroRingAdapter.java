/*
 * Shows a list of hero ring entries by name, each with a play button whose enabled state follows
 * whether that entry is playing. Each play button's tag holds its row position, and all buttons
 * share one HeroRingClickListener that the constructor creates before any holder exists. The
 * presenter passed to setRingListener is kept in a package-private field next to the activity.
 */
package com.pelrodex.lol.hero.adapter;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelrodex.lol.R;
import com.pelrodex.lol.hero.entity.HeroRingBean;
import com.pelrodex.lol.hero.presenter.HeroRingPresenter;

import java.util.List;

/*
* 英雄铃声适配器
* */
public class HeroRingAdapter extends RecyclerView.Adapter<HeroRingAdapter.RingViewHolder> {
    Activity activity;
    private List<HeroRingBean> rings;

    public HeroRingAdapter(Activity activity) {
        this.activity = activity;

        // Must run in the constructor: holders attach itemClickListener when they are created, so
        // a later assignment would leave earlier holders without a listener.
        initListener();
    }

    HeroRingPresenter listener;

    public void setRingListener(HeroRingPresenter listener) {
        this.listener = listener;
    }

    private void initListener() {
        itemClickListener = new HeroRingClickListener(this);
    }

    private View.OnClickListener itemClickListener;


    @Override
    public void onBindViewHolder(@NonNull RingViewHolder ringViewHolder, int i) {
        HeroRingBean bean = rings.get(i);

        // A null entry binds nothing.
        if (bean == null) {
            return;
        }

        String name = bean.getName();

        if (name == null) {
            ringViewHolder.nameText.setText("");
        } else {
            ringViewHolder.nameText.setText(name);
        }

        // A playing entry's button is disabled and ignores taps; rebinding after the flag clears
        // enables it again.
        if (bean.isPlaying()) {
            ringViewHolder.playButton.setEnabled(false);
        }else{
            ringViewHolder.playButton.setEnabled(true);
        }


        // The position tag is refreshed on every bind because recycled holders move between
        // positions.
        ringViewHolder.playButton.setTag(R.id.tag_first, i);
    }

    /**
     * Only swaps the list reference; this method does not notify the adapter of the change.
     */
    public void setRings(List<HeroRingBean> rings) {
        this.rings = rings;
    }

    @Override
    public int getItemCount() {
        if (rings == null) {
            return 0;
        }
        return rings.size();
    }

    @NonNull
    @Override
    public RingViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View convertView = LayoutInflater.from(activity).inflate(R.layout.lol_item_hero_ring, null, false);
        return new RingViewHolder(convertView);
    }

    class RingViewHolder extends RecyclerView.ViewHolder {
        private TextView nameText;
        private ImageView playButton;

        public RingViewHolder(@NonNull View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.ring_name_text);
            playButton = itemView.findViewById(R.id.play_btn);

            // The listener is attached once per holder; the per-bind position tag tells the shared
            // listener which row was tapped.
            playButton.setOnClickListener(itemClickListener);
        }
    }
}

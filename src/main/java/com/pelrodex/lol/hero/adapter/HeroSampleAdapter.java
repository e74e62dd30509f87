/*
 * Feeds hero sample pictures to an AdapterView. Each cell is inflated from lol_area_hero_cell and
 * its image is loaded by Glide from the sample's picture URL. Item ids are simply positions, and
 * getItem returns the sample bean at a given position.
 */
package com.pelrodex.lol.hero.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.pelrodex.lol.R;
import com.pelrodex.lol.hero.entity.HeroSampleBean;

import java.util.List;

public class HeroSampleAdapter extends BaseAdapter {
    private List<HeroSampleBean> samples;
    private Context context;

    public HeroSampleAdapter(List<HeroSampleBean> samples, Context context) {
        this.samples = samples;
        this.context = context;
    }

    @Override
    public int getCount() {
        return samples.size();
    }

    @Override
    public HeroSampleBean getItem(int i) {
        return samples.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        // A fresh cell is inflated on each call instead of reusing the passed view.
        View convertView = LayoutInflater.from(context).inflate(R.layout.lol_area_hero_cell, null, false);
        HeroSampleBean sample = samples.get(i);

        ImageView cellImage = convertView.findViewById(R.id.cell_img);

        // Glide loads the picture asynchronously, tied to the lifecycle of the given context.
        com.bumptech.glide.Glide.with(context).load(sample.getPic_url()).into(cellImage);

        return convertView;
    }
}

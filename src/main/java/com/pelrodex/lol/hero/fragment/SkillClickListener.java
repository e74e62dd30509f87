/*
 * Handles a tap on a skill icon: it hides every selection marker the adapter has created, shows
 * this cell's marker, then asks the fragment to display this skill by its id.
 */
package com.pelrodex.lol.hero.fragment;

import android.view.View;

import com.pelrodex.lol.hero.entity.HeroIntroduceBean;

class SkillClickListener implements View.OnClickListener {
    final HeroIntroFragment.SkillAdapter adapter;
    final View view;
    final HeroIntroduceBean.Skill skill;
    SkillClickListener(HeroIntroFragment.SkillAdapter adapter, View view, HeroIntroduceBean.Skill skill) {
        this.adapter = adapter;
        this.view = view;
        this.skill = skill;
    }

    @Override
    public void onClick(View v) {
        // Clearing first leaves only this cell's marker visible among those the adapter recorded.
        adapter.clearSelection();
        view.setVisibility(View.VISIBLE);
        adapter.fragment.selectSkillById(skill.getId());
    }
}

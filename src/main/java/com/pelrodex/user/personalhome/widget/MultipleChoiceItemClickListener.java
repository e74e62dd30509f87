/*
 * Handles taps on the multiple-choice list by toggling the tapped position in the fragment's
 * shared selection set, keeping between one and three choices and showing a red or grey hint.
 */
package com.pelrodex.user.personalhome.widget;

import android.graphics.Color;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pelrodex.base.util.ToastUtil;

class MultipleChoiceItemClickListener implements
		BaseQuickAdapter.OnItemClickListener {
	final GamingInformationMultipleChoiceBottomFragment fragment;

	MultipleChoiceItemClickListener(GamingInformationMultipleChoiceBottomFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
		// Tapping the only selected item would leave none, so the tap is refused with a red hint
		// and a toast.
		if (fragment.selectedPositions.size() == 1 &&
				fragment.selectedPositions.contains(position)) {
			fragment.mTvNumChoiceTips.setTextColor(Color.RED);
			fragment.mTvNumChoiceTips.setText("最少选择一个");
			ToastUtil.showToast("最少选择一个");
			return;
		} else if (fragment.selectedPositions.size() == 3 && !fragment.selectedPositions.contains(
				position)) {
			fragment.mTvNumChoiceTips.setTextColor(Color.RED);
			fragment.mTvNumChoiceTips.setText("最多可选择三个");
			ToastUtil.showToast("最多可选择三个");
			return;
		} else {
			// An allowed tap restores the grey hint, clearing any earlier red warning.
			fragment.mTvNumChoiceTips.setTextColor(Color.parseColor("#ffc0c0c0"));
			fragment.mTvNumChoiceTips.setText("最多可选择三个");
		}
		if (fragment.selectedPositions.contains(position)) {
			fragment.selectedPositions.remove(position);
		} else {
			fragment.selectedPositions.add(position);
		}
		// Redraws all rows so each shows its new selected state.
		fragment.adapter.notifyDataSetChanged();
	}
}

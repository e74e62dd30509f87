/*
 * Shows the third page of the first-run guide and forwards its two taps to a
 * FirstGuideActivity.EventListener: the click_point view calls onClickMyRaid and the know view
 * calls onClickSkip.
 */
package com.evvenix.lol.ui.frament;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evvenix.lol.R;
import com.evvenix.lol.ui.FirstGuideActivity;
import com.evvenix.lol.ui.frament.BaseFragment;

/**
 * 第一次安装引导-我的战绩（第三个）
 * 
 */
public class GuideImageThreeFragment extends BaseFragment {

	/**
	 * Set by the host through setEventListener; taps are ignored while it is null.
	 */
	private FirstGuideActivity.EventListener eventListener;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mView = inflater.inflate(R.layout.fragment_guide_image_three,
				container, false);
		return mView;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Listeners are attached here because onCreateView, which runs first, is where mView is
		// assigned.
		initView();
	}

	public void setEventListener(
			FirstGuideActivity.EventListener eventListener) {
		this.eventListener = eventListener;
	}

	/**
	 * 初始化View
	 */
	private void initView() {

		mView.findViewById(R.id.click_point).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (eventListener != null) {
							eventListener.onClickMyRaid();
						}
					}
				});

		mView.findViewById(R.id.know).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (eventListener != null) {
							eventListener.onClickSkip();
						}
					}
				});
	}
}

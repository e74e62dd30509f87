package com.evvenix.lol.ui.frament;

/** Second first-run guide page, the same as the first. */
public class GuideImageTwoFragment extends GuideImageOneFragment {
}

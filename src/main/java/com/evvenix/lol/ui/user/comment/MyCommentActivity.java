/*
 * Shows the user's comments in a two-page pager under a title that opens a drop-down type filter,
 * and lets the user reply to a listed comment. initViews wires the title, tabs and pager, then
 * builds the popup, then calls loadCommentList(0). That first call creates both list fragments;
 * later calls only ask them to reload. Tab clicks and page swipes keep the two tab views and the
 * pager page in step. A choice in the popup's radio group sets the title text and sends the
 * matching entry of typeValues to both fragments at once. Picking a list item fills the inherited
 * reply fields and opens the reply input.
 */
package com.evvenix.lol.ui.user.comment;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.evvenix.lol.PageTracker;
import com.evvenix.lol.R;
import com.evvenix.lol.model.MentionModel;
import com.evvenix.lol.ui.CommentBaseActivity;
import com.evvenix.lol.ui.adapter.FragmentListAdapter;

import java.util.ArrayList;

/**
 * Both pages always share one type filter: page 0 holds the fragment created with isSendToMe true,
 * page 1 the one with false.
 */
public class MyCommentActivity extends CommentBaseActivity implements
        ViewPager.OnPageChangeListener, View.OnClickListener, RadioGroup.OnCheckedChangeListener,
        CommentListFragment.ItemListener {
    /**
     * 评论类型标识符
     */
    public static final String TYPE_KEY = "KEY_TYPE";
    private ViewPager viewPager;

    private View firstTab;
    private View secondTab;
    private TextView titleText;
    private PopupWindow dropDownPopup;
    private Drawable arrowDownNormal;
    private Drawable arrowDownPressed;
    private View gameBannerView;
    private RadioGroup popupRadioGroup;
    private FragmentListAdapter pagerAdapter;
    /**
     * Handed by reference to the pager adapter; it stays empty until the first loadCommentList
     * call adds exactly two fragments, and nothing here removes them afterwards.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();

    /**
     * 之前选中的index, 用来判断是否改变
     */
    private int selectedIndex = -1;

    /**
     * Indexed by the popup choice: radio_0 to radio_5 map to positions 0 to 5, so radio_3 sends
     * "user_play"; this order must match the switch in onCheckedChanged.
     */
    private String[] typeValues = {"all","item","user_show","user_play","companion","match"};
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_my_comment);
        // initViews looks up views by id, so it must run after setContentView.
        initViews();
    }

    private void initViews() {
        titleText = (TextView) findViewById(R.id.banner_title);
        findViewById(R.id.banner_back).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }

        });
        titleText.setText("全部评论");
        Resources r = getResources();
        arrowDownNormal = r.getDrawable(R.drawable.community_arrow_down_d);
        arrowDownPressed = r.getDrawable(R.drawable.community_arrow_down_p);
        // setCompoundDrawables draws nothing without bounds, so both arrows get bounds here; the
        // pressed arrow reuses the normal arrow's size so the title does not shift when the two
        // swap.
        arrowDownNormal.setBounds(0, 0, arrowDownNormal.getMinimumWidth(),
                arrowDownNormal.getMinimumHeight());
        arrowDownPressed.setBounds(0, 0, arrowDownNormal.getMinimumWidth(),
                arrowDownNormal.getMinimumHeight());

        gameBannerView = findViewById(R.id.game_banner);
        firstTab = findViewById(R.id.comment0);
        secondTab = findViewById(R.id.comment1);
        firstTab.setOnClickListener(this);
        secondTab.setOnClickListener(this);
        viewPager = (ViewPager) findViewById(R.id.comment_vPager);

		// The fragment list is still empty at this point, so the pager starts with no pages;
		// loadCommentList(0) at the end of initViews fills this same list and notifies the
		// adapter.
		pagerAdapter = new FragmentListAdapter(
				getSupportFragmentManager(), fragments);
		viewPager.setOffscreenPageLimit(fragments.size());
		viewPager.setAdapter(pagerAdapter);


        firstTab.setSelected(true);
        secondTab.setSelected(false);
        viewPager.setCurrentItem(0);
        viewPager.setOnPageChangeListener(this);
        // This handler uses dropDownPopup, which initPopupWindow only creates a few lines below;
        // that works because no click can be handled before initViews returns.
        titleText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (dropDownPopup != null && dropDownPopup.isShowing()) {
                    titleText.setCompoundDrawables(null, null, arrowDownNormal,
                            null);
                    titleText.setSelected(false);
                    dropDownPopup.dismiss();
                } else {
                    titleText.setCompoundDrawables(null, null, arrowDownPressed,
                            null);
                    titleText.setSelected(true);
                    dropDownPopup.showAsDropDown(gameBannerView);
                }
            }

        });
        initPopupWindow();
        // selectedIndex is still -1, so this call passes the change check and builds both
        // fragments with type "all".
        loadCommentList(0);
    }

    private void initPopupWindow() {
        LayoutInflater inflater = (LayoutInflater) this
                .getSystemService(LAYOUT_INFLATER_SERVICE);
        popupRadioGroup = (RadioGroup) inflater.inflate(
                R.layout.popupwindow_comment, null);
        dropDownPopup = new PopupWindow(popupRadioGroup,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Being focusable, with a background and outside touches enabled, lets a tap outside close
        // the popup; the dismiss listener then restores the normal arrow however the popup was
        // closed.
        dropDownPopup.setFocusable(true);
        dropDownPopup.setBackgroundDrawable(getResources().getDrawable(
                R.drawable.match_catas_bg));
        dropDownPopup.setOutsideTouchable(true);
        dropDownPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                titleText.setCompoundDrawables(null, null, arrowDownNormal,
                        null);
                titleText.setSelected(false);
            }

        });
        popupRadioGroup.setOnCheckedChangeListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        PageTracker.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        PageTracker.onPause(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.banner_back:
                onBackPressed();
                break;
            // Tab clicks only move the pager; the tab highlight is updated afterwards in
            // onPageSelected, which also covers swipes.
            case R.id.comment0:
                viewPager.setCurrentItem(0);
                break;
            case R.id.comment1:
                viewPager.setCurrentItem(1);
                break;
        }
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {

    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    @Override
    public void onPageSelected(int position) {
        // Any position other than 0 highlights the second tab, since the pager only ever holds two
        // pages.
        if (position == 0) {
            firstTab.setSelected(true);
            secondTab.setSelected(false);
        } else {
            firstTab.setSelected(false);
            secondTab.setSelected(true);
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // The popup is closed before the new type loads; dismiss also fires the dismiss listener,
        // which resets the same arrow and selection state.
        if (dropDownPopup != null && dropDownPopup.isShowing()) {
            titleText.setCompoundDrawables(null, null, arrowDownNormal,
                    null);
            titleText.setSelected(false);
            dropDownPopup.dismiss();
        }
        // Each radio id sets the title and passes its index into typeValues; any other id leaves
        // the title and lists unchanged.
        switch(checkedId){
            case R.id.radio_0:
                titleText.setText("全部评论");
                loadCommentList(0);
                break;
            case R.id.radio_1:
                titleText.setText("文章");
                loadCommentList(1);
                break;
            case R.id.radio_2:
                titleText.setText("真人秀");
                loadCommentList(2);
                break;
            case R.id.radio_3:
                titleText.setText("晒玩法");
                loadCommentList(3);
                break;
            case R.id.radio_4:
                titleText.setText("找战友");
                loadCommentList(4);
                break;
            case R.id.radio_5:
                titleText.setText("赛事");
                loadCommentList(5);
                break;
        }
    }

    /**
     * Does nothing when currentItem equals selectedIndex, so choosing the type already shown sends
     * no request. The first call creates both fragments with the type in their arguments; later
     * calls reuse them, for example choosing radio_5 calls reload(true, "match") on page 0 and
     * reload(false, "match") on page 1.
     */
    private void loadCommentList(int currentItem) {
        if(selectedIndex!=currentItem){
            selectedIndex = currentItem;
            if (fragments.size()==0) {
                Bundle bundle = new Bundle();
                bundle.putBoolean("isSendToMe", true);
                bundle.putString(TYPE_KEY, typeValues[selectedIndex]);
                CommentListFragment fragment = new CommentListFragment();
                fragment.setArguments(bundle);
                fragments.add(fragment);

                bundle = new Bundle();
                bundle.putBoolean("isSendToMe", false);
                bundle.putString(TYPE_KEY, typeValues[selectedIndex]);
                fragment = new CommentListFragment();
                fragment.setArguments(bundle);
                fragments.add(fragment);

                // The adapter was attached while the list was empty, so it must be told that two
                // pages now exist.
                pagerAdapter.notifyDataSetChanged();
            }else {
                ((CommentListFragment) fragments.get(0)).reload(true,typeValues[selectedIndex]);
                ((CommentListFragment) fragments.get(1)).reload(false,typeValues[selectedIndex]);
            }
        }
    }

    @Override
    public void onItemAction(MentionModel.MentionMasterModel Model) {

        mItemId = Model.getItem_id();
        itemtype = Model.getItem_type();
        touserid = Model.getUser_id();
        tocommentid = Model.getId();
        popupComment.show();
        etComment.setHint("回复:" + Model.getNickname());
        mCommentRelativeLayout.expand();
        toggleInput();
    }

}

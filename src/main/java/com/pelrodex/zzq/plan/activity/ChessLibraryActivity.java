/*
 * Shows the chess plan library as two tabs, recommended plans and the user's own plans, in a
 * ViewPager with a sliding tab strip. onCreate reads the game alias, binds the views, then builds
 * the pager. The pager reuses fragments the FragmentManager restored, so the fields point at the
 * instances actually on screen. The login text starts the login screen with request code 111, and
 * a successful return hides the prompt and reloads the own-plans tab. An analytics event is sent
 * for each recognised game alias.
 */
package com.pelrodex.zzq.plan.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.device.Analytics;

import com.flyco.tablayout.SlidingTabLayout;
import com.pelrodex.base.BaseActivity;
import com.pelrodex.base.util.RouterUtil;
import com.pelrodex.view.dialog.AnzoUiDialog7Fragment;
import com.pelrodex.view.tablayout.HelperSlidingTabLayout;
import com.pelrodex.zzq.R;
import com.pelrodex.zzq.plan.fragment.MyChessFragment;
import com.pelrodex.zzq.plan.fragment.RecommendChessFragment;

import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;

public class ChessLibraryActivity extends BaseActivity {
    private View titleLine;
    private ImageView backButton;
    private TextView titleView;
    private ImageView funcButton;
    /**
     * Set to GONE in initViews; within this class it is only ever hidden, never shown.
     */
    LinearLayout noLoginLayout;
    private TextView loginView;

    private SlidingTabLayout tabLayout;
    ViewPager viewPager;

    private CompositeDisposable disposables;
    private ChessPagerAdapter pagerAdapter;
    private ArrayList<Fragment> mFragments;
    private RecommendChessFragment recommendFragment;
    MyChessFragment myChessFragment;
    private String gameAlias;

    /**
     * Order must match mFragments (index 0 recommended, index 1 own plans), because getPageTitle
     * reads both by the same position.
     */
    private String[] titles = new String[]{
        "推荐棋谱",
        "我的棋谱"
    };

    /**
     * Created lazily on the first tap and kept, so later taps show the same dialog object.
     */
    private AnzoUiDialog7Fragment explainDialog;

    /**
     * Single listener shared by the back, info and login views, dispatching on view id; 111 is the
     * request code that onActivityResult checks.
     */
    private View.OnClickListener clickListener = view -> {
        if (view.getId() == R.id.iv_back) {
            finish();
        } else if (view.getId() == R.id.iv_func) {
            showExplainDialog();
        } else if (view.getId() == R.id.tv_login) {
            RouterUtil.startLoginForResult(ChessLibraryActivity.this, 111);
        }
    };

    /**
     * Leaves gameAlias null when no extras are supplied; the fragments and the analytics branch
     * then receive null.
     */
    private void readIntentExtras() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            gameAlias = bundle.getString("game_alias");
        }
    }

    private void initViewPager() {
        mFragments = new ArrayList<>();
        // Looks up fragments the FragmentManager kept after recreation. FragmentPagerAdapter
        // reuses those by tag without calling getItem. If new fragments were created here instead,
        // the fields would hold unused copies, and myChessFragment.reload would act on a fragment
        // that is not on screen.
        Fragment restored = findPagerFragment(0);
        recommendFragment = restored instanceof RecommendChessFragment
                ? (RecommendChessFragment) restored : RecommendChessFragment.newInstance(gameAlias);
        restored = findPagerFragment(1);
        myChessFragment = restored instanceof MyChessFragment
                ? (MyChessFragment) restored : MyChessFragment.newInstance(gameAlias);
        mFragments.add(recommendFragment);
        mFragments.add(myChessFragment);
        pagerAdapter = new ChessPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setViewPager(viewPager);
        // Bolds the first tab title at start, when page 0 is the selected page.
        tabLayout.getTitleView(0).getPaint().setFakeBoldText(true);
        tabLayout.getTitleView(0).invalidate();
        new HelperSlidingTabLayout(tabLayout, viewPager).init();

        viewPager.addOnPageChangeListener(new ChessLibraryPageChangeListener(this));
    }

    private Fragment findPagerFragment(int position) {
        // Rebuilds the tag FragmentPagerAdapter gives its fragments from the pager id and
        // position; viewPager must already be bound.
        return getSupportFragmentManager().findFragmentByTag(
                "android:switcher:" + viewPager.getId() + ":" + position);
    }

    private void initViews() {
        // Disposed in onDestroy, so initViews must have run before the activity is destroyed.
        disposables = new CompositeDisposable();

        titleLine = findViewById(R.id.title_line);
        titleLine.setVisibility(View.GONE);

        backButton = findViewById(R.id.iv_back);
        backButton.setOnClickListener(clickListener);

        titleView = findViewById(R.id.tv_title);
        titleView.setText("棋谱库");

        funcButton = findViewById(R.id.iv_func);
        funcButton.setVisibility(View.VISIBLE);
        funcButton.setImageResource(R.drawable.zzq_description_ic);
        funcButton.setOnClickListener(clickListener);

        noLoginLayout = findViewById(R.id.ll_no_login);
        loginView = findViewById(R.id.tv_login);
        // Underlines the login text by replacing the paint flags.
        loginView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        loginView.getPaint().setAntiAlias(true);
        loginView.setOnClickListener(clickListener);

        noLoginLayout.setVisibility(View.GONE);

        tabLayout = findViewById(R.id.tabLayout);
        viewPager = findViewById(R.id.viewPager);
    }

    private void showExplainDialog() {
        if (explainDialog == null) {
            explainDialog = new AnzoUiDialog7Fragment();
            explainDialog.setTitleMessage("棋谱库说明");
            explainDialog.setContentMessage2(getResources().getString(R.string.zzq_chess_lib_explain));
            explainDialog.setCloseButtonText("关闭");
        }
        explainDialog.showStyleDialog(this);
    }

    public void hideLoginPrompt() {
        noLoginLayout.setVisibility(View.GONE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled login returns a different result code, which leaves the prompt and the list
        // untouched.
        if (requestCode == 111 && resultCode == RESULT_OK) {
            hideLoginPrompt();
            myChessFragment.reload();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zzq_activity_chess_library);
        // Order matters: the alias must be read before the fragments are created with it, and
        // views must be bound before the pager is built.
        readIntentExtras();
        initViews();

        initViewPager();

        // The literal comes first in each comparison, so a null alias matches no branch and sends
        // no event.
        if ("autochess".equals(gameAlias)) {
            Analytics.onEvent(this, getResources().getString(R.string.zzq_mobiles_simulator_programme));
        } else if ("dotaac".equals(gameAlias)) {
            Analytics.onEvent(this, getResources().getString(R.string.zzq_pc_simulator_programme));
        } else if ("lolchess".equals(gameAlias)) {
            Analytics.onEvent(this, getResources().getString(R.string.zzq_lol_ches_simulator_programme));
        } else if ("lolchess".equals(gameAlias)) {
            Analytics.onEvent(this, getResources().getString(R.string.zzq_wzry_ches_simulator_programme));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases every subscription held in the CompositeDisposable when the activity ends.
        disposables.dispose();
    }

    /**
     * Serves the prepared fragment list; the adapter calls getItem only for positions it has no
     * restored fragment for.
     */
    private class ChessPagerAdapter extends FragmentPagerAdapter {
        public ChessPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }
    }
}

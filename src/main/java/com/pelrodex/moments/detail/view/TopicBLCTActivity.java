/*
 * Extends the topic detail screen for a tribe context. It reads tribe_id and can_shield from the
 * launch intent, adds a shield entry to the share menu when can_shield is true, and shows a
 * confirm dialog when that entry is chosen. Confirming calls buildReportBundle, which sends the
 * shield request on the io scheduler and delivers the outcome on the main thread to
 * ShieldResultConsumer or ShieldErrorConsumer. Both consumers dispose the request's
 * CompositeDisposable.
 */
package com.pelrodex.moments.detail.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.evvenix.share.entity.PlatformDetailBean;
import com.pelrodex.base.util.NetworkUtil2;
import com.pelrodex.moments.R;
import com.pelrodex.moments.net.MomentsNetModel;
import com.pelrodex.view.dialog.AnzoUiDialog1Fragment;
import com.pelrodex.view.dialog.DialogFactory;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.LinkedList;
import java.util.List;

public class TopicBLCTActivity extends TopicDetaiActivity {

    private String tribeId;
    private boolean canShield;
    private TextView gameNameView;

    /**
     * Text of the menu entry added in buildPlatformList; onMenuItemSelected matches the chosen
     * name against this same string.
     */
    private String shieldLabel = "屏蔽动态";

    @Override
    protected void parseIntent(Intent intent) {
        super.parseIntent(intent);
        if (intent == null) return;
        this.tribeId = intent.getStringExtra("tribe_id");
        this.canShield = intent.getBooleanExtra("can_shield", false);
        // The header label is only updated once onCreate has found gameNameView; otherwise only
        // tribeId and canShield are read.
        if (gameNameView == null) return;
        String gameTitle = intent.getStringExtra("nick_name");
        // A missing or empty nick_name hides the header's game name view.
        if (TextUtils.isEmpty(gameTitle)) {
            gameNameView.setVisibility(View.GONE);
        } else {
            gameNameView.setVisibility(View.VISIBLE);
            gameNameView.setText(gameTitle);
        }
    }

    @Override
    protected void onMenuItemSelected(String name) {
        super.onMenuItemSelected(name);
        if (shieldLabel.equals(name)) {
            getScreenshotView();
        }
    }

    /**
     * Shows the shield confirm dialog. Only the left button gets a listener here, and
     * ShieldConfirmListener receives the dialog so it can dismiss it.
     */
    private void getScreenshotView() {
        AnzoUiDialog1Fragment dialog = DialogFactory.createDialog1();
        dialog.setContentMessage("将屏蔽该文章在本部落的显示，屏蔽后不可恢复");
        dialog.setLeftButtonMessage("确定屏蔽");
        dialog.setRightButtonMessage("取消");
        dialog.setLeftClickListener(new ShieldConfirmListener(this, dialog));
        dialog.showStyleDialog(this);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View header = getHeaderView();
        // Without a header view, gameNameView stays null and parseIntent skips the nick_name
        // label.
        if (header == null) return;
        this.gameNameView = header.findViewById(R.id.game_name);
    }

    @Override
    protected List<PlatformDetailBean> buildPlatformList() {
        // With can_shield false, the parent list is returned unchanged. Otherwise a null parent
        // list becomes an empty LinkedList, so the shield entry is then its only item.
        if (!canShield) return super.buildPlatformList();
        List<PlatformDetailBean> results = super.buildPlatformList();
        if (results == null) {
            results = new LinkedList<>();
        }
        PlatformDetailBean bean = new PlatformDetailBean();
        bean.setNameCh(shieldLabel);
        bean.setPlatformIcon(R.drawable.moment_shield_tribe_topic);
        results.add(bean);
        return results;
    }

    final void buildReportBundle() {
        // The network is checked again here, so a direct call while offline sends nothing.
        if (!NetworkUtil2.isNetworkAvailable(this)) return;

        // A new CompositeDisposable is made for each request. Both consumers get it, so the
        // subscription is disposed as soon as a result or an error arrives.
        CompositeDisposable disposable = new CompositeDisposable();
        Disposable disAction = MomentsNetModel.INSTANCE.shieldBLCTTopic(getTopicId(), tribeId, getGameAlias())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ShieldResultConsumer(this, disposable), new ShieldErrorConsumer(this, disposable));
        disposable.add(disAction);
    }
}

/*
 * Shows the invite screen, whose invite button opens a share sheet that onCreate builds once. The
 * sheet carries one extra entry that copies a share URL string resource to the clipboard and
 * confirms with a toast. InviteFriendShareListener serves as the sheet's data source.
 * initShareDialog must run before the invite button is used, since showShareDialog calls
 * shareDialog directly.
 */
package com.pelrodex.user.setting.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvenix.share.ShareHelper2;
import com.evvenix.share.entity.PlatformDetailBean;
import com.pelrodex.base.BaseActivity;
import com.pelrodex.base.util.ToastUtil;
import com.pelrodex.user.R;

import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.List;

public class InviteFriendActivity extends BaseActivity {


    private ImageView backButton;
    private TextView titleView;
    private TextView inviteButton;
    public CompositeDisposable disposables;

    private ShareHelper2 shareDialog;
    private View.OnClickListener clickListener = view -> {
        if (view.getId() == R.id.iv_back) {
            finish();
        } else if (view.getId() == R.id.tv_invite) {
            showShareDialog();
        }
    };


    private void initShareDialog() {
        // The copy entry is matched later by its display name, so the name set here must equal the
        // case label in the action handler.
        List<PlatformDetailBean> list = new ArrayList<>();
        PlatformDetailBean copyBean = new PlatformDetailBean();
        copyBean.setNameCh("复制链接");
        copyBean.setPlatformIcon(R.drawable.tc_copy_ic);
        list.add(copyBean);
        shareDialog = new ShareHelper2(this);
        shareDialog.addDetailBeans(list);
        // Receives the display name of the tapped entry; any name other than the copy entry does
        // nothing here.
        shareDialog.setActionHandler(actionName -> {
            switch (actionName) {
                case "复制链接":
                    // Copies the share URL resource as plain text labelled "share", then confirms
                    // with a toast.
                    ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipData mClipData = ClipData.newPlainText("share", getResources().getString(R.string.user_about_share_url));
                    cm.setPrimaryClip(mClipData);
                    ToastUtil.showToast(InviteFriendActivity.this, "链接复制成功");
                default:
                    break;
            }
        });

        shareDialog.setDataSource(new InviteFriendShareListener(this));
    }


    private void initViews() {
        backButton = findViewById(R.id.iv_back);
        backButton.setOnClickListener(clickListener);
        titleView = findViewById(R.id.tv_title);
        titleView.setText("邀请好友");

        inviteButton = findViewById(R.id.tv_invite);
        inviteButton.setOnClickListener(clickListener);
    }

    private void showShareDialog() {
        shareDialog.show3();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_activity_invite_friend);
        disposables = new CompositeDisposable();
        initViews();
        initShareDialog();
    }
}

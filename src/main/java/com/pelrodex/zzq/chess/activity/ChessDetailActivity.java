/*
 * Shows a chess piece's details as a header fragment chosen by game alias plus a body fragment.
 * Both get one argument bundle taken from the intent extras or, failing that, from deep-link query
 * parameters. For most aliases it also fetches hot comments, while lolchess and yxzj hide that
 * area. Sharing collects the header view, body view and a QR-code view, merges them on an IO
 * thread through WatermarkSource, and hands the result back on the main thread to consumer classes
 * while a loading dialog is shown. All RxJava work is held in one CompositeDisposable, which
 * onDestroy disposes before recycling the share bitmap.
 */
package com.pelrodex.zzq.chess.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.evvenix.share.ShareHelper2;
import com.evvenix.share.ShareListener;
import com.evvenix.share.entity.PlatformDetailBean;
import com.pelrodex.base.BaseActivity;
import com.pelrodex.base.util.NetworkUtil2;
import com.pelrodex.base.util.ToastUtil;
import com.pelrodex.view.dialog.LoadingDialog;
import com.pelrodex.view.marqueeview.MarqueeView;
import com.pelrodex.zzq.R;
import com.pelrodex.zzq.chess.fragment.ChessBodyFragment;
import com.pelrodex.zzq.chess.fragment.ChessHeaderFragment;
import com.pelrodex.zzq.chess.fragment.LolChessCloudHeaderFragment;
import com.pelrodex.zzq.chess.fragment.LolChessHeaderFragment;
import com.pelrodex.zzq.chess.fragment.MobileHeaderFragment;
import com.pelrodex.zzq.chess.fragment.PCHeaderFragment;
import com.pelrodex.zzq.net.ZzqNetHelper;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class ChessDetailActivity extends BaseActivity {

    private FrameLayout commentCountLayout;
    MarqueeView marqueeView;
    TextView commentSizeView;
    View shareTitleContainer;
    private View qrCodeContainer;

    String itemId;
    String chessId;
    String paramName;
    private String plateName;    //移动、PC
    String gameAlias;

    private CompositeDisposable disposables;
    private ShareHelper2 shareHelper;
    private View.OnClickListener clickListener;
    private ShareListener shareHandler;

    /**
     * Package-visible; recycled and cleared in onDestroy.
     */
    Bitmap shareBitmap;
    LoadingDialog shareDialog;

    private ChessHeaderFragment headerFragment;
    private ChessBodyFragment bodyFragment;
    int pageIndex;

    /**
     * 使用线程合成图片
     */
    private void generateShareImage(List<View> bitmaps) {
        // The dialog is created once and reused, and a second share request while it is showing
        // does not show it again.
        if (shareDialog == null) {
            shareDialog = new LoadingDialog(this);
        }
        if (!shareDialog.isShowing()) {
            shareDialog.showWithMessage("正在生成分享图片...");
        }

        // Registered in disposables, so leaving the screen cancels an unfinished merge.
        // WatermarkSource runs on the io scheduler and its result or error is delivered on the
        // main thread.
        disposables.add(Flowable
                .create(new WatermarkSource(this, bitmaps), BackpressureStrategy.BUFFER)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ShareImageResultConsumer(this), new ShareImageErrorConsumer(this)));
    }

    private void parseIntent() {
        Intent intent = getIntent();
        Bundle bundle = null;
        if (intent != null) {
            chessId = intent.getStringExtra("chess_id");
            gameAlias = intent.getStringExtra("game_alias");
            itemId = intent.getStringExtra("item_id");
            paramName = intent.getStringExtra("param_name");

            bundle = intent.getExtras();
            // Deep-link path: with no extras, the values come from the data URI's query. paramName
            // is null then, because getStringExtra finds no extras, so the bundle carries a null
            // param_name. Without a URI the bundle stays empty.
            if (bundle == null) {
                Uri uri = intent.getData();
                bundle = new Bundle();
                if (uri != null) {
                    chessId = uri.getQueryParameter("chess_id");
                    itemId = uri.getQueryParameter("item_id");
                    gameAlias = uri.getQueryParameter("game_alias");
                    bundle.putString("param_name", paramName);
                    bundle.putString("chess_id", chessId);
                    bundle.putString("item_id", itemId);
                    bundle.putString("game_alias", gameAlias);
                }
            }
        }

        // Defaulting here keeps gameAlias non-null for the equals calls in onCreate.
        if (gameAlias == null) {
            gameAlias = "dotaac";
        }

        // autochess gets the Mobile header, dotaac the PC header and lolchess the cloud header;
        // any other alias, yxzj included, gets LolChessHeaderFragment.
        headerFragment = "autochess".equals(gameAlias) ? new MobileHeaderFragment()
                : "dotaac".equals(gameAlias) ? new PCHeaderFragment()
                : "lolchess".equals(gameAlias) ? new LolChessCloudHeaderFragment()
                : new LolChessHeaderFragment();
        bodyFragment = new ChessBodyFragment();

        // Both fragments share one bundle, which is null when there was no intent.
        headerFragment.setArguments(bundle);
        bodyFragment.setArguments(bundle);

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.chess_detail_header_layout, headerFragment);
        transaction.add(R.id.chess_detail_body_layout, bodyFragment);
        transaction.commit();
    }

    private void initListeners() {
        clickListener = new ChessDetailClickListener(this);
        shareHandler = new ChessShareListener(this);
    }

    private void requestHotComments() {
        // Skips the request when there is no network or when chessId or itemId is empty; nothing
        // on screen changes then.
        if (!NetworkUtil2.isNetworkAvailable(this)) return;
        if (TextUtils.isEmpty(chessId) || TextUtils.isEmpty(itemId)) return;
        // Passes itemId (not chessId), the fixed "20" and the alias; the result goes to
        // ChessHotCommentConsumer on the main thread.
        disposables.add(ZzqNetHelper.INSTANCE.getChessHotComment(itemId, "20", gameAlias)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ChessHotCommentConsumer(this), new ChessDetailErrorConsumer(this)));
    }

    /**
     * 显示分享窗口
     */
    final void showShareDialog() {
        // ShareHelper2 is built once, with one extra save-image entry added, and reused on later
        // calls.
        if (shareHelper == null) {
            shareHelper = new ShareHelper2(this);
            shareHelper.setDataSource(shareHandler);
            List<PlatformDetailBean> detailBeans = new ArrayList<>();
            PlatformDetailBean bean = new PlatformDetailBean();
            bean.setNameCh("保存图片");
            bean.setPlatformIcon(R.drawable.zzq_bcjt_ic);
            detailBeans.add(bean);
            shareHelper.addDetailBeans(detailBeans);
        }

        shareHelper.show3();
    }

    /**
     * 将需要合成的图片分别放到列表中
     */
    final void collectShareViews() {
        List<View> bitmaps = new ArrayList<>();

        // initPresenter on each fragment supplies the view to include, and a null view is skipped;
        // for example, a null header and a present body give [body, qrCodeContainer].
        View view = headerFragment.initPresenter();
        if (view != null) {
            bitmaps.add(view);
        }

        view = bodyFragment.initPresenter();
        if (view != null) {
            bitmaps.add(view);
        }

        // If neither fragment gives a view, the QR code is not shared alone; a toast is shown
        // instead.
        if (bitmaps.isEmpty()) {
            ToastUtil.showToast(this, "生成分享图片失败，请稍后重试");
            return;
        }

        // The QR container goes last, so it follows the content views in the merged list.
        bitmaps.add(qrCodeContainer);
        generateShareImage(bitmaps);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.zzq_activity_chess_detail);
        // Listeners must exist before the setOnClickListener calls below, and disposables must
        // exist before requestHotComments adds to it.
        initListeners();
        disposables = new CompositeDisposable();

        commentCountLayout = (FrameLayout) findViewById(R.id.chess_comment_count_layout);
        marqueeView = (MarqueeView) findViewById(R.id.chess_marquee_comment);
        commentSizeView = (TextView) findViewById(R.id.chess_comment_size);
        shareTitleContainer = findViewById(R.id.chess_share_title_container);
        qrCodeContainer = findViewById(R.id.chess_qr_code_container);
        TextView tvSharePlanName = findViewById(R.id.tv_share_plan_name);
        TextView tvShareSource = findViewById(R.id.tv_share_source);
        TextView tvShareSourceLol = findViewById(R.id.tv_lol_chess_share_source);
        TextView tvQrCodeContent = findViewById(R.id.tv_qr_code_content);

        findViewById(R.id.chess_comment_count_layout).setOnClickListener(clickListener);
        findViewById(R.id.activity_back).setOnClickListener(clickListener);
        findViewById(R.id.chess_info_share).setOnClickListener(clickListener);

        // Must come before the alias checks below, because this is where gameAlias gets its dotaac
        // default.
        parseIntent();
        //云顶和王者不需要请求热评
        if (gameAlias.equals("lolchess") || gameAlias.equals("yxzj")) {
            commentCountLayout.setVisibility(View.GONE);
            marqueeView.setVisibility(View.GONE);
        } else {
            requestHotComments();
        }

        tvShareSource.setText(getResources().getString(R.string.zzq_chess_share_desc));

        // Only autochess and dotaac set plateName and show the regular source line; lolchess and
        // yxzj swap in the alternative source view. An alias outside these four leaves every label
        // as laid out.
        if ("autochess".equals(gameAlias)) {
            plateName = getResources().getString(R.string.zzq_plate_mobile);
            tvSharePlanName.setText(String.format(getResources().getString(R.string.zzq_chess_share_title), plateName));
            tvShareSource.setVisibility(View.VISIBLE);
            tvQrCodeContent.setText(getString(R.string.zzq_share_qr_code_content, "自走棋"));
        } else if ("dotaac".equals(gameAlias)) {
            plateName = getResources().getString(R.string.zzq_plate_pc);
            tvSharePlanName.setText(String.format(getResources().getString(R.string.zzq_chess_share_title), plateName));
            tvShareSource.setVisibility(View.VISIBLE);
            tvQrCodeContent.setText(getString(R.string.zzq_share_qr_code_content, "自走棋"));
        } else if ("lolchess".equals(gameAlias)) {
            tvSharePlanName.setText("云顶之弈棋子图鉴信息");
            tvShareSource.setVisibility(View.GONE);
            tvShareSourceLol.setVisibility(View.VISIBLE);
            tvQrCodeContent.setText(getString(R.string.zzq_share_qr_code_content, "云顶之弈"));
        } else if ("yxzj".equals(gameAlias)) {
            tvSharePlanName.setText("王者模拟战棋子图鉴信息");
            tvShareSource.setVisibility(View.GONE);
            tvShareSourceLol.setVisibility(View.VISIBLE);
            tvQrCodeContent.setText(getString(R.string.zzq_share_qr_code_content, "王者模拟战"));
        }
    }

    @Override
    protected void onDestroy() {
        // Disposing cancels a pending comment request or image merge, so their consumers do not
        // run after destroy.
        disposables.dispose();
        if (shareBitmap != null) {
            shareBitmap.recycle();
            shareBitmap = null;
        }
        super.onDestroy();
    }
}

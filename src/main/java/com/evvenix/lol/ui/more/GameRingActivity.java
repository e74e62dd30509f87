/*
 * Lists ringtones fetched page by page from the ring-list API in a pull-to-refresh list, plays a
 * chosen one, and can set one as the system ringtone, notification sound or alarm. eventHandler is
 * given to RingListAdapter, and the messages it handles carry a row position in arg1: SET_RING_MSG
 * opens the option dialog and stores that row in pos, and PLAY_RING_MSG streams the row's URL
 * through the shared MediaPlayer. Choosing an option downloads the file on a worker thread, then
 * on the main thread registers the local path with MediaStore and makes the new entry the default
 * for the chosen type. The MediaPlayer is stopped and set to null in onStop and created again in
 * onResume, and its completion listener dismisses the loading dialog shown when playback starts.
 */
package com.evvenix.lol.ui.more;

import android.content.ContentValues;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.evvenix.lol.R;
import com.evvenix.lol.MediaFileDownloader;
import com.evvenix.lol.PageTracker;
import com.evvenix.lol.model.RingModel;
import com.evvenix.lol.support.component.b.LoadingDialog;
import com.pelrodex.base.util.ToastUtil;
import com.evvenix.lol.support.component.http.ApiClient;
import com.evvenix.lol.support.component.http.JsonResponseHandler;
import com.evvenix.lol.support.component.http.RequestParams;
import com.evvenix.lol.support.lib.dialogs.ListDialogFragment;
import com.evvenix.lol.support.lib.dialogs.ListItemListener;
import com.evvenix.lol.support.lib.pullToRefresh.PullToRefreshBase;
import com.evvenix.lol.support.lib.pullToRefresh.PullToRefreshListView;
import com.evvenix.lol.support.lib.pullToRefresh.RetryListener;
import com.evvenix.lol.ui.BaseActivity;
import com.evvenix.lol.ui.a.RingListAdapter;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.IOException;

import org.apache.http.Header;

public class GameRingActivity extends BaseActivity implements RetryListener {
    private RingListAdapter mMoreRingListAdapter;
    /**
     * Model the list adapter was built from; replaced when page 1 arrives, and read by the dialog
     * callback and the play branch to look up a row's name and URL.
     */
    private RingModel mRingModel;
    /**
     * Row chosen by the most recent SET_RING_MSG; the option dialog's callback reads it to pick
     * which ringtone to download and install.
     */
    private int pos;
    private LoadingDialog loadingProgress;
    /**
     * Compared against msg.what in eventHandler; PLAY_RING_MSG below is the other code handled.
     */
    private final int SET_RING_MSG = 1;
    private final int PLAY_RING_MSG = 2;
    /**
     * Created with the activity; onStop sets it to null and onResume makes a new one, so any code
     * using it checks for null first.
     */
    private MediaPlayer mediaPlayer = new MediaPlayer();
    /**
     * Option labels for the dialog; the index of the chosen label is the position the callback
     * switches on: 0 ringtone, 1 notification, 2 alarm.
     */
    private String[] selArrays = new String[] { "设为来电铃声", "设为通知铃声", "设为闹钟铃声" };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.more_game_ring);
        initView();
        // The first page is requested during creation, using pageNum as it stands at that point.
        initRingList();
        loadingProgress = new LoadingDialog(this);
        // Dismisses the loading dialog that PLAY_RING_MSG shows, once playback ends; onResume
        // installs the same listener again because it may replace the player.
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

            @Override
            public void onCompletion(MediaPlayer mp) {
                if (GameRingActivity.this.loadingProgress != null) {
                    GameRingActivity.this.loadingProgress.dismiss();
                }
            }
        });
        MobclickAgent.onEvent(GameRingActivity.this,
                GameRingActivity.class.getSimpleName(), "游戏铃声");
    }

    private void initView() {
        ((TextView) findViewById(R.id.banner_title)).setText("铃声");
        findViewById(R.id.banner_back).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mPullToRefreshListView = (PullToRefreshListView) findViewById(R.id.pull_refresh_list);
        mPullToRefreshListView
                .setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

                    @Override
                    public void onPullDownToRefresh(
                            final PullToRefreshBase<ListView> refreshView) {
                        String label = DateUtils.formatDateTime(
                                GameRingActivity.this,
                                System.currentTimeMillis(),
                                DateUtils.FORMAT_SHOW_TIME
                                        | DateUtils.FORMAT_SHOW_DATE
                                        | DateUtils.FORMAT_ABBREV_ALL);
                        refreshView.getLoadingLayoutProxy()
                                .setLastUpdatedLabel(label);
                        // Going back to page 1 makes onSuccess replace the model and build a new
                        // adapter instead of appending to the old one.
                        pageNum = 1;
                        mIsLoadMore = true;
                        initRingList();
                    }

                    @Override
                    public void onPullUpToRefresh(
                            final PullToRefreshBase<ListView> refreshView) {
                    }
                });

        mPullToRefreshListView.setMode(PullToRefreshBase.Mode.DISABLED);

        mPullToRefreshListView.setEmptyView(mLoadingView);
        mPullToRefreshListView.initLoading(this);
        mPullToRefreshListView
                .setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {

                    @Override
                    public void onLastItemVisible() {
                        // pageNum is advanced before the request so that onSuccess appends the
                        // next page; here the increment does not depend on mIsLoadMore.
                        pageNum++;
                        initRingList();
                    }
                });

        mPullToRefreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                    int position, long id) {
            }
        });
    }

    /**
     * 显示操作
     */
    public void showOperateDialog() {
        // Builds the option dialog from selArrays; the listener passed in receives the index of
        // the tapped label.
        ListDialogFragment
                .a(GameRingActivity.this, getSupportFragmentManager())
                .a(selArrays)
                .b(R.string.dialog_tip_title)
                .d(R.string.negative_button)
                .a(new ListItemListener() {

                    @Override
                    public void onListItemSelected(String value, final int position) {
                        // Does nothing when the model or its data is null, when pos is past the
                        // end of the list, or when the row at pos is null.
                        if (mRingModel != null) {
                            if (mRingModel.getData() != null
                                    && GameRingActivity.this.pos < mRingModel
                                            .getData().size()
                                    && mRingModel.getData().get(
                                            GameRingActivity.this.pos) != null) {
                                final String name = mRingModel.getData()
                                        .get(GameRingActivity.this.pos)
                                        .getName();
                                // Concatenating with "" always yields a String object, whatever
                                // getPath_url returns.
                                final String url = ""
                                        + mRingModel.getData()
                                                .get(GameRingActivity.this.pos)
                                                .getPath_url();
                                // The download blocks, so it runs off the main thread; the
                                // returned path, not the remote URL, is what then gets registered
                                // with the media store back on the main thread.
                                new Thread(new Runnable() {

                                    @Override
                                    public void run() {
                                        // Runs off the main thread; the local file path it
                                        // returns, not the remote URL, is what gets registered
                                        // with MediaStore.
                                        final String filePath = MediaFileDownloader.download(url, 1);
                                        runOnUiThread(new Runnable() {

                                            @Override
                                            public void run() {
                                                // position is the index of the chosen label in
                                                // selArrays.
                                                switch (position) {
                                                case 0:
                                                    setMyRingtone(filePath, name);
                                                    break;
                                                case 1:
                                                    setMyNotification(filePath, name);
                                                    break;
                                                case 2:
                                                    setMyAlarm(filePath, name);
                                                    break;
                                                default:
                                                    break;
                                                }
                                            }
                                        });
                                    }
                                }).start();
                            }
                        }
                    }

                }).e();

    }

    /**
     * 点击播放，设为
     */
    private Handler eventHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
            // pos is set just after the dialog is shown; the callback that reads it runs only
            // later, when the user taps an option.
            case SET_RING_MSG:
                showOperateDialog();
                pos = msg.arg1;
                break;

            case PLAY_RING_MSG:
                MobclickAgent.onEvent(
                        GameRingActivity.this,
                        GameRingActivity.class.getSimpleName(),
                        "游戏铃声-播放-"
                                + mRingModel.getData().get(msg.arg1).getName());

                // Shown until the completion listener fires at the end of playback.
                if (loadingProgress != null) {
                    loadingProgress.show();
                }

                // Downloads the same URL in the background, but its returned path is not used;
                // playback below reads the remote URL directly.
                new Thread(new Runnable() {

                    @Override
                    public void run() {
                        MediaFileDownloader.download(
                                mRingModel.getData().get(msg.arg1)
                                        .getPath_url(), 1);

                    }
                }).start();

                String path_url = mRingModel.getData().get(msg.arg1)
                        .getPath_url();
                // reset clears the previous source so setDataSource can be called again; prepare
                // runs synchronously on the main thread. If it throws IOException, the trace is
                // printed and start is still called.
                if (mediaPlayer != null) {
                    mediaPlayer.reset();
                    try {
                        mediaPlayer.setDataSource(path_url);
                        mediaPlayer.prepare();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    mediaPlayer.start();
                }
                // Redraws the rows after the tapped one starts playing.
                mMoreRingListAdapter.notifyDataSetChanged();
                break;
            default:
                break;
            }
        }
    };

    /**
     * 得到铃声列表
     */
    public void initRingList() {
        RequestParams params = new RequestParams();
        params.put("page", pageNum);
        ApiClient.get(this, ApiClient.RING_LIST_URL, params,
                new JsonResponseHandler() {

                    @Override
                    public void onFailure(int arg0, Header[] arg1,
                            String arg2, Throwable arg3) {
                        // Shows the retry view tied to the current pageNum; a retry calls back
                        // into onRequestRetry or onRequestLoadMoreRetry, which both request the
                        // same page again.
                        mPullToRefreshListView.showRetry(mRetryView,
                                GameRingActivity.this, pageNum);
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                        mPullToRefreshListView.showLoading(mLoadingView,
                                pageNum);
                    }

                    @Override
                    public void onSuccess(int arg0, Header[] arg1, String res) {
                        RingModel ringModel = ApiClient.fromJson(res,
                                RingModel.class);
                        // An empty page ends loading: toast, footer removed, mIsLoadMore cleared,
                        // and the existing model is kept. A null model skips this check.
                        if (ringModel != null && ringModel.getData().isEmpty()) {
                            ToastUtil.showToast("已经没有铃声了");
                            mPullToRefreshListView.removeFooter();
                            mIsLoadMore = false;
                            mPullToRefreshListView.onRefreshComplete();
                            return;
                        }

                        // Example: pageNum 1, or the first response of all, replaces mRingModel
                        // and makes a new adapter; pageNum 3 with a model already present appends
                        // the new rows to the adapter's model.
                        if ((mRingModel == null || pageNum == 1) && ringModel != null) {
                            mRingModel = ringModel;
                            mMoreRingListAdapter = new RingListAdapter(
                                    GameRingActivity.this, mRingModel,
                                    eventHandler);
                            mPullToRefreshListView
                                    .setAdapter(mMoreRingListAdapter);
                        } else {
                            mMoreRingListAdapter.getModel().getData()
                                    .addAll(ringModel.getData());
                            mMoreRingListAdapter.notifyDataSetChanged();
                        }
                        mPullToRefreshListView.onRefreshComplete();
                    }
                });
    }

    /**
     * 设为手机铃声
     * 
     * @param strPath
     * @param title
     */
    public void setMyRingtone(String strPath, String title) {
        // Builds a MediaStore row for the local file, flagged only as a ringtone.
        File k = new File(strPath);
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DATA, k.getAbsolutePath());
        values.put(MediaStore.MediaColumns.TITLE, title);
        values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/mp3");
        values.put(MediaStore.Audio.Media.IS_RINGTONE, true);
        values.put(MediaStore.Audio.Media.IS_NOTIFICATION, false);
        values.put(MediaStore.Audio.Media.IS_ALARM, false);
        values.put(MediaStore.Audio.Media.IS_MUSIC, false);

        // getContentUriForPath picks the internal or external audio table from the file path, so
        // the delete and the insert use the same table.
        Uri temp = MediaStore.Audio.Media.getContentUriForPath(k
                .getAbsolutePath());
        Uri newUri = null;
        try {
            // Any row already stored for this path is deleted first, so repeating the action
            // leaves one entry instead of two; insert returns the new row's Uri.
            this.getContentResolver().delete(
                    temp,
                    MediaStore.MediaColumns.DATA + "=?",
                    new String[] { k.getAbsolutePath() });
            newUri = this.getContentResolver().insert(temp, values);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The default is changed and the toast shown only if the insert returned a Uri; the
        // analytics event below is sent either way.
        if (newUri != null) {
            RingtoneManager.setActualDefaultRingtoneUri(this,
                    RingtoneManager.TYPE_RINGTONE, newUri);
            Toast.makeText(getApplicationContext(), "设置来电铃声成功！",
                    Toast.LENGTH_SHORT).show();
        }

        MobclickAgent.onEvent(this, GameRingActivity.class.getSimpleName(),
                "游戏铃声-设置来电铃声-" + title);
    }

    /**
     * Same steps as setMyRingtone, but the row is flagged only as a notification and is made the
     * default TYPE_NOTIFICATION sound.
     */
    public void setMyNotification(String strPath, String title) {
        File k = new File(strPath);
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DATA, k.getAbsolutePath());
        values.put(MediaStore.MediaColumns.TITLE, title);
        values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/mp3");
        values.put(MediaStore.Audio.Media.IS_RINGTONE, false);
        values.put(MediaStore.Audio.Media.IS_NOTIFICATION, true);
        values.put(MediaStore.Audio.Media.IS_ALARM, false);
        values.put(MediaStore.Audio.Media.IS_MUSIC, false);

        Uri newUri = null;
        Uri temp = MediaStore.Audio.Media.getContentUriForPath(k
                .getAbsolutePath());
        try {
            this.getContentResolver().delete(
                    temp,
                    MediaStore.MediaColumns.DATA + "=?",
                    new String[] { k.getAbsolutePath() });
            newUri = this.getContentResolver().insert(temp, values);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (newUri != null) {
            RingtoneManager.setActualDefaultRingtoneUri(this,
                    RingtoneManager.TYPE_NOTIFICATION, newUri);
            Toast.makeText(getApplicationContext(), "设置通知铃声成功！",
                    Toast.LENGTH_SHORT).show();
            System.out.println("setMyNOTIFICATION-----提示音");
        }
        MobclickAgent.onEvent(this, GameRingActivity.class.getSimpleName(),
                "游戏铃声-设置通知铃声-" + title);
    }

    /**
     * Same row layout as the other two setters, flagged only as an alarm; here delete and insert
     * sit in separate try blocks, so a failed delete still lets the insert run.
     */
    public void setMyAlarm(String strPath, String title) {
        File k = new File(strPath);
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DATA, k.getAbsolutePath());
        values.put(MediaStore.MediaColumns.TITLE, title);
        values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/mp3");
        values.put(MediaStore.Audio.Media.IS_RINGTONE, false);
        values.put(MediaStore.Audio.Media.IS_NOTIFICATION, false);
        values.put(MediaStore.Audio.Media.IS_ALARM, true);
        values.put(MediaStore.Audio.Media.IS_MUSIC, false);

        Uri temp = MediaStore.Audio.Media.getContentUriForPath(k
                .getAbsolutePath());
        Uri newUri = null;
        try {
            this.getContentResolver().delete(
                    temp,
                    MediaStore.MediaColumns.DATA + "=?",
                    new String[] { k.getAbsolutePath() });
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            newUri = this.getContentResolver().insert(temp, values);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (newUri != null) {
            RingtoneManager.setActualDefaultRingtoneUri(this,
                    RingtoneManager.TYPE_ALARM, newUri);
            Toast.makeText(getApplicationContext(), "设置闹钟铃声成功！",
                    Toast.LENGTH_SHORT).show();
            System.out.println("setMyNOTIFICATION------闹铃音");
        }
        MobclickAgent.onEvent(this, GameRingActivity.class.getSimpleName(),
                "游戏铃声-设置闹钟铃声-" + title);
    }

    @Override
    protected void onPause() {
        super.onPause();
        PageTracker.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        PageTracker.onResume(this);

        // Replaces the player that onStop set to null, so playback works again after the activity
        // returns to the foreground.
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
        }
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

            @Override
            public void onCompletion(MediaPlayer mp) {
                if (GameRingActivity.this.loadingProgress != null) {
                    GameRingActivity.this.loadingProgress.dismiss();
                }
            }
        });
    }

    @Override
    protected void onStop() {
        super.onStop();
        // After stop the reference is dropped; while it is null, the PLAY_RING_MSG branch skips
        // playback.
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer = null;
        }
    }

    @Override
    public void onRequestRetry() {
        // Requests the page held in pageNum again, the same page that failed.
        initRingList();
    }

    @Override
    public void onRequestLoadMoreRetry() {
        initRingList();
    }
}

/*
 * onCreate reads the intent extras, clears the fragment cache, registers the shared-element
 * callback, wires the close and save buttons, and builds the pager. PageAdapter creates one
 * fragment per URL. Each time the visible page changes, the adapter writes currentPage and
 * currentFragment back into the activity.
 */
package com.pelrodex.user.loltask.widget;

import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;

import com.pelrodex.base.BaseActivity;
import com.pelrodex.base.util.FileUtils;
import com.pelrodex.base.util.ToastUtil;
import com.pelrodex.user.R;
import com.pelrodex.user.loltask.widget.permission.PermissionUtils;
import com.pelrodex.user.setting.entity.UrlsBean;

import java.io.File;
import java.util.ArrayList;

/**
 * 大图浏览：逐页显示 "key_urls"（UrlsBean 列表）的高清图，从 "key_current_pos" 页开始。关闭按钮结束页面，
 * 保存按钮把当前页已下载的图片复制到相册目录。
 */
public class ImagePagerActivity extends BaseActivity {

    /**
     * Every page receives this value together with its own position.
     */
    int startingPosition;
    int currentPage;
    /**
     * This flag is set just before the return transition starts.
     */
    boolean finishRequested;
    ViewHDImageFragment currentFragment;
    private ArrayList<UrlsBean> urls;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_pager);
        // If the extra is missing, the list is replaced with an empty one. getCount then returns 0
        // and the pager stays empty instead of throwing.
        urls = getIntent().getParcelableArrayListExtra("key_urls");
        if (urls == null) {
            urls = new ArrayList<>();
        }
        // If the extra is absent, the start position defaults to 0.
        startingPosition = getIntent().getIntExtra("key_current_pos", 0);
        currentPage = startingPosition;
        // The cache is cleared before any page fragment exists, so no fragment sees stale entries
        // from an earlier viewer.
        ViewHDImageFragment.clearCache();
        setEnterSharedElementCallback(new SharedElementsCallback(this));
        findViewById(R.id.close).setOnClickListener(new CloseClickListener(this));
        findViewById(R.id.save).setOnClickListener(new HdClickListener(this));
        ViewPager pager = (ViewPager) findViewById(R.id.view_pager);
        pager.setAdapter(new PageAdapter(this, getSupportFragmentManager()));
        // This is called after setAdapter. ViewPager clamps an out-of-range index, so 7 with three
        // URLs lands on the last page.
        pager.setCurrentItem(startingPosition);
    }

    @Override
    public void finishAfterTransition() {
        // The flag must be set before super, so it is already true while the return transition
        // runs.
        finishRequested = true;
        super.finishAfterTransition();
    }

    /**
     * A page asks for storage before it downloads its HD file; the answer goes on to its request.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The request code and grant results are passed on, so the page that asked for storage
        // access can continue.
        PermissionUtils.onRequestPermissionsResult(requestCode, grantResults);
    }

    /**
     * A page whose HD file is not downloaded yet has nothing to save.
     */
    void saveImageToFile(File file) {
        if (file == null || !file.exists()) {
            ToastUtil.showToast(this, getString(R.string.task_image_not_ready));
            return;
        }
        // The public Pictures directory is the destination, not app-private storage.
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        // ".jpg" is appended to the cache file's name. For example, a file named "abc" is saved as
        // "abc.jpg".
        File target = new File(dir, file.getName() + ".jpg");
        // The toast depends only on whether copyFile reports success.
        if (FileUtils.copyFile(file.getAbsolutePath(), target.getAbsolutePath())) {
            ToastUtil.showToast(this, getString(R.string.task_image_saved));
        } else {
            ToastUtil.showToast(this, getString(R.string.task_image_save_failed));
        }
    }

    /**
     * One ViewHDImageFragment per URL; the page on screen becomes currentPage and currentFragment.
     */
    private static class PageAdapter extends FragmentStatePagerAdapter {
        /**
         * The adapter is static and keeps the activity in an explicit field. It reads urls and
         * startingPosition through that field.
         */
        private final ImagePagerActivity activity;

        PageAdapter(ImagePagerActivity activity, FragmentManager fm) {
            super(fm);
            this.activity = activity;
        }

        @Override
        public Fragment getItem(int position) {
            String url = activity.urls.get(position).getUrl();
            // Only the URL, this page's position and startingPosition vary between pages. The
            // other arguments are the same for every page.
            return ViewHDImageFragment.newInstance(url, null, null, position, activity.startingPosition, 0, 0, false);
        }

        @Override
        public int getCount() {
            // The page count always follows the size of urls.
            return activity.urls.size();
        }

        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            // ViewPager calls setPrimaryItem repeatedly, including for the page already shown, so
            // these writes are repeated assignments. The cast holds because getItem only creates
            // ViewHDImageFragment.
            super.setPrimaryItem(container, position, object);
            activity.currentPage = position;
            activity.currentFragment = (ViewHDImageFragment) object;
        }
    }
}

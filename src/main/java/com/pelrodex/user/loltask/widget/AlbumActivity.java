/*
 * The shared PhotoDataSource is initialised here, and its bucket list fills a ListView through
 * BucketAdapter. A tap sends back only the index of the tapped row. That index means something
 * only against the same getBuckets(false) list.
 */
package com.pelrodex.user.loltask.widget;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.pelrodex.base.BaseActivity;
import com.pelrodex.user.R;

/**
 * 相册列表：列出 PhotoDataSource 扫描到的相册，选中一个后以结果码 19999 和它的位置 "pos" 返回给 PhotoChooseActivity。
 */
public class AlbumActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.album_activity_bucket);
        setTitle(getString(R.string.task_album_title));
        PhotoDataSource source = PhotoDataSource.getInstance();
        // The application context is passed rather than this activity, so nothing handed to the
        // data source is tied to this screen's lifetime.
        source.init(getApplicationContext());
        ListView listView = (ListView) findViewById(R.id.listview);
        listView.setAdapter(new BucketAdapter(this, source.getBuckets(false)));
        listView.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent data = new Intent();
        // The position is the row index in the adapter, which matches the order of
        // getBuckets(false).
        data.putExtra("pos", position);
        // This custom result code is used instead of RESULT_OK. The caller checks for this code.
        setResult(19999, data);
        finish();
    }
}

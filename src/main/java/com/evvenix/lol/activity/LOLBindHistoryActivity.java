/*
 * Lists saved account bindings from SummonerStore and lets the user pick or delete one.
 * queryHistory copies the sn, fn and target of each cursor row into historyItems, which backs a
 * SimpleAdapter. With no rows, the list is hidden and a toast is shown. Tapping a row writes it
 * into SummonerStore as the current binding and returns a result extra, which the calling bind
 * screen uses to finish as well. A long press asks for confirmation, then deletes the binding and
 * its row.
 */
package com.evvenix.lol.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.evvenix.base.PageTracker;
import com.evvenix.lol.R;
import com.evvenix.lol.common.SummonerStore;
import com.pelrodex.base.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class LOLBindHistoryActivity extends BaseActivity {

	/**
	 * Row maps with the keys sn, fn and target, in cursor order. List view positions index this
	 * list directly.
	 */
	public ArrayList<Map<String, Object>> historyItems = new ArrayList<Map<String, Object>>();

	private SummonerStore store;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lol_bind_histroy);

		setHeaderTitle();
		loadHistory();
		findViewById(R.id.banner_back).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	private void loadHistory() {
		// The store opened here stays open for the click and delete handlers and is closed in
		// finish.
		store = new SummonerStore(this);
		queryHistory();
		if (historyItems.size() > 0) {
			bindListView();
		} else {
			findViewById(R.id.bind_his).setVisibility(View.GONE);
			ToastUtil.showToast("暂时无绑定历史");
		}
	}

	/**
	 * 绑定listview并且控制其点击事件 点击事件就是选择记录 然后finish当前activity 保存当前绑定区服信息
	 * 长击事件是设置记录删除
	 */
	private void bindListView() {
		final ListView itemsList = (ListView) findViewById(R.id.bind_his);

		// Maps the keys fn, sn and target to the three row views, in that order.
		final SimpleAdapter adapter = new SimpleAdapter(this, historyItems, R.layout.bind_item, new String[] { "fn",
				"sn", "target" }, new int[] { R.id.bind_fn, R.id.bind_sn, R.id.bind_pn });
		itemsList.setAdapter(adapter);
		itemsList.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Writes the picked row as the current binding, using the same three keys a
				// successful bind stores.
				SummonerStore.putValue("summonername",
						historyItems.get(position).get("target").toString());
				SummonerStore.putValue("serverSn", historyItems.get(position).get("sn").toString());
				SummonerStore.putValue("serverFn", historyItems.get(position).get("fn").toString());
				Intent intent = new Intent();
				// The extra's text is never read. The bind screen only checks that a result string
				// exists.
				intent.putExtra("result", "choose one hero");
				setResult(RESULT_OK, intent);
				store.close();
				finish();
			}
		});

		itemsList.setOnItemLongClickListener(new OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
				/** 删除确认对话框 */
				AlertDialog.Builder builder = new AlertDialog.Builder(LOLBindHistoryActivity.this);
				builder.setMessage("是否删除该条绑定记录？");
				builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						
						// Deletes by server code and name, then drops the same position from
						// historyItems so the list matches the store.
						store.deleteBinding(historyItems.get(position).get("sn")
								.toString(), historyItems.get(position).get("target").toString());
						historyItems.remove(position);
						adapter.notifyDataSetChanged();
						dialog.dismiss();
					}
				});

				builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});

				builder.show();
				return true;
			}
		});

	}

	/**
	 * 从数据库读取绑定历史记录
	 */
	private void queryHistory() {

		Cursor result = store.queryBindings();

		// A null cursor leaves the list empty, which loadHistory reports as no history.
		if (result != null) {
			while (result.moveToNext()) {

				String sn = result.getString(result.getColumnIndex("sn"));
				String fn = result.getString(result.getColumnIndex("fn"));

				String target = result.getString(result.getColumnIndex("target"));

				Map<String, Object> item = new HashMap<String, Object>();
				item.put("sn", sn);
				item.put("target", target);
				item.put("fn", fn);
				historyItems.add(item);
			}
			// The cursor is closed once every row is copied, since the rows now live in
			// historyItems.
			result.close();
		}

	}

	private void setHeaderTitle() {
		TextView headText = (TextView) findViewById(R.id.cattype);
		headText.setText("历史绑定");
	}

	@Override
	public void finish() {
		super.finish();
		if (store != null) {
			store.close();
		}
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
	}
}

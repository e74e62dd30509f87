/*
 * Loads the list of feedback types and lets the user pick one, which opens FeedBackContentActivity
 * with that type's id, name and prompt. The first three types fill the fixed rows rl_one to
 * rl_three, and any further types go to a RecyclerView, so adapter position p maps to list index p
 * + 3. loadData shows the loading state and starts two requests: a device-id request, sent only
 * when UserSession has none, and the type-list request. onDestroy disposes both. The header's
 * function view opens FeedBackMyListActivity.
 */
package com.pelrodex.user.setting.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelrodex.base.BaseActivity;
import com.pelrodex.base.UserSession;
import com.pelrodex.base.util.ActivityUtil;
import com.pelrodex.base.util.SystemUtil2;
import com.pelrodex.user.R;
import com.pelrodex.user.net.UserNetHelper;
import com.pelrodex.user.setting.adapter.FeedBackTypeAdapter;
import com.pelrodex.user.setting.entity.FeedBackTypeBean;
import com.pelrodex.view.loadstatusview.LoadStatusView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能:意见反馈
 **/
public class FeedBackActivity extends BaseActivity {
	
	private TextView titleView;
	private ImageView backButton;
	private TextView funcView;
	
	private LinearLayout contentLayout;
	private RelativeLayout rlOne;
	private TextView tvOne;
	private RelativeLayout rlTwo;
	private TextView tvTwo;
	private RelativeLayout rlThree;
	private TextView tvThree;
	
	LoadStatusView statusView;
	private RecyclerView recyclerView;
	
	/**
	 * Replaced as a whole by onTypesLoaded. The row clicks and the list clicks index into
	 * whichever list is current.
	 */
	private List<FeedBackTypeBean> types;
	private FeedBackTypeAdapter adapter;
	private CompositeDisposable disposables;
	
	private View.OnClickListener clickListener = v -> {
		
		if (v.getId() == R.id.iv_back) {
			this.finish();
		} else if (v.getId() == R.id.tv_func) {
			ActivityUtil.startActivity(FeedBackActivity.this, FeedBackMyListActivity.class);
		} else if (v.getId() == R.id.rl_one) {
			// Indices 0 to 2 match the fixed rows as bindTypeButtons filled them.
			openContent(types.get(0));
		} else if (v.getId() == R.id.rl_two) {
			openContent(types.get(1));
		} else if (v.getId() == R.id.rl_three) {
			openContent(types.get(2));
		}
	};

	private void openContent(FeedBackTypeBean type) {
		
		if (type != null) {
			
			Bundle bundle = new Bundle();
			bundle.putString("parent_id", type.getId());
			bundle.putString("parent_type", type.getName());
			bundle.putString("parent_prompt", type.getPrompt());
			ActivityUtil.startActivity(FeedBackActivity.this, FeedBackContentActivity.class, bundle);
		}
	}
	
	/**
	 * Turns a null list into an empty one, reveals contentLayout, keeps the list, and gives the
	 * adapter only the entries from index 3 onward. Example: 5 types put indices 0 to 2 in the
	 * rows and 3 to 4 in the RecyclerView. With 3 or fewer types the adapter gets no new data.
	 */
	final void onTypesLoaded(List<FeedBackTypeBean> types) {
		
		this.statusView.removeStateViews();
		
		if (types == null) {
			types = new ArrayList<>();
		}
		
		this.contentLayout.setVisibility(View.VISIBLE);
		this.types = types;
		
		if (this.types.size() > 3) {
			
			// subList is a view backed by this.types, not a copy, so the adapter holds the same
			// objects.
			List<FeedBackTypeBean> beans = this.types.subList(3, this.types.size());
			adapter.setNewData(beans);
		}
		
		bindTypeButtons();
	}
	
	private void requestDeviceId() {
		// Skipped when UserSession already has a device id.
		if (TextUtils.isEmpty(UserSession.getInstance().getDeviceId())) {
			
			String serial = SystemUtil2.getCpuSerial();
			String imei = SystemUtil2.getDeviceId(this);
			String ip = getNetworkType();
			String operators = SystemUtil2.getOperatorName(FeedBackActivity.this);
			
			disposables.add(UserNetHelper.INSTANCE.getDeviceId(serial, imei, ip, operators)
					.subscribeOn(Schedulers.io())
					.observeOn(AndroidSchedulers.mainThread())
					.subscribe(new DeviceIdConsumer(this), new FeedBackIgnoreErrorConsumer(this)));
		}
		
	}
	
	private void requestTypeList() {
		
		disposables.add(UserNetHelper.INSTANCE.getFeedBackTypeList().subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new FeedBackTypesConsumer(this), new FeedBackLoadErrorConsumer(this)));
	}
	
	/**
	 * Returns the MAC address when the network type is "WIFI", the local IP address for any other
	 * non-empty type, and an empty string when the type is null or empty. The result is sent as
	 * the ip argument of getDeviceId.
	 */
	private String getNetworkType() {
		
		String ip = null;
		String netType = SystemUtil2.getNetworkType(this);
		if (TextUtils.isEmpty(netType)) {
			ip = "";
		} else {
			ip = "WIFI".equals(netType) ? SystemUtil2.getMacAddress(this) : SystemUtil2.getLocalIpAddress();
		}
		return ip;
	}
	
	private void loadData() {
		
		// The retry listener set in initViews repeats only the type request, not the device-id
		// request.
		this.statusView.showLoading();
		requestDeviceId();
		requestTypeList();
	}
	
	private void initViews() {
		
		disposables = new CompositeDisposable();
		
		backButton = findViewById(R.id.iv_back);
		backButton.setOnClickListener(clickListener);
		
		titleView = findViewById(R.id.tv_title);
		titleView.setText("意见反馈");
		
		funcView = findViewById(R.id.tv_func);
		funcView.setVisibility(View.VISIBLE);
		funcView.setText("我的反馈");
		funcView.setOnClickListener(clickListener);
		
		contentLayout = findViewById(R.id.ll_content);
		// Hidden until onTypesLoaded runs, so the rows cannot be tapped before the types arrive.
		contentLayout.setVisibility(View.GONE);
		
		rlOne = findViewById(R.id.rl_one);
		tvOne = findViewById(R.id.tv_one);
		rlTwo = findViewById(R.id.rl_two);
		tvTwo = findViewById(R.id.tv_two);
		rlThree = findViewById(R.id.rl_three);
		tvThree = findViewById(R.id.tv_three);
		
		rlOne.setOnClickListener(clickListener);
		rlTwo.setOnClickListener(clickListener);
		rlThree.setOnClickListener(clickListener);
		
		statusView = findViewById(R.id.statusView);
		statusView.setRetryClickListener(v -> {
			
			statusView.showLoading();
			requestTypeList();
		});
		
		recyclerView = findViewById(R.id.recyclerView);
		
		types = new ArrayList<>();
		// The adapter starts with this empty list. onTypesLoaded later gives it the tail sublist.
		adapter = new FeedBackTypeAdapter(R.layout.user_item_feed_type, types);
		recyclerView.setLayoutManager(new LinearLayoutManager(FeedBackActivity.this));
		recyclerView.setAdapter(adapter);
		
		adapter.setOnItemClickListener((adapter, view, position) -> {
			
			try {
				// Adapter position 0 is list index 3. An out-of-range index is caught and printed
				// instead of crashing.
				openContent(types.get(position + 3));
			} catch (Exception e) {
				e.printStackTrace();
			}
		});
	}
	
	private void bindTypeButtons() {
		
		// Three or more types show all three rows. Two or one hide the unused rows. Each shown row
		// displays its type name trimmed.
		if (types.size() >= 3) {
			
			rlOne.setVisibility(View.VISIBLE);
			rlTwo.setVisibility(View.VISIBLE);
			rlThree.setVisibility(View.VISIBLE);
			
			tvOne.setText(types.get(0).getName().trim());
			tvTwo.setText(types.get(1).getName().trim());
			tvThree.setText(types.get(2).getName().trim());
		} else if (types.size() == 2) {
			
			rlOne.setVisibility(View.VISIBLE);
			rlTwo.setVisibility(View.VISIBLE);
			rlThree.setVisibility(View.GONE);
			
			tvOne.setText(types.get(0).getName().trim());
			tvTwo.setText(types.get(1).getName().trim());
		} else if (types.size() == 1) {
			
			rlOne.setVisibility(View.VISIBLE);
			rlTwo.setVisibility(View.GONE);
			rlThree.setVisibility(View.GONE);
			
			tvOne.setText(types.get(0).getName().trim());
		}
	}
	
	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_activity_feed_back);
		
		initViews();
		loadData();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		// Cancels both pending requests so their consumers do not touch this destroyed activity.
		disposables.dispose();
	}
}

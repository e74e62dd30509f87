/*
 * Loads the current user's saved plays for the hero from UserPlayDBTask into a MyPlayListAdapter
 * and wires the adapter's content, copy, delete and release callbacks. Delete and publish go
 * through a confirmation dialog: the click stores selectedPosition or pendingContent, and
 * onPositiveButtonClicked dispatches on the dialog request code to delete from the database or to
 * call publishPlan. publishPlan encodes the play content, writes it under hero/tmp for the play's
 * season, zips it and posts it with the user's id, token and play metadata. loadPlans rebuilds the
 * list and adapter on creation, on every resume and after a delete.
 */
package com.evvenix.lol.ui.heroplay;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.evvenix.core.AppContext;
import com.evvenix.core.PathConfig;
import com.evvenix.lol.BindStatus;
import com.evvenix.base.PageTracker;
import com.evvenix.lol.R;
import com.evvenix.lol.SeasonUtil;
import com.evvenix.lol.data.local.database.UserPlayDBTask;
import com.evvenix.lol.model.DataModel;
import com.evvenix.model.HeroPlayDetailModel;
import com.evvenix.model.HeroPlayDetailModel.equipsModel;
import com.evvenix.lol.model.UserPlayModel.UserPlayMasterModel;
import com.evvenix.lol.support.component.util.ActivityNavigator;
import com.evvenix.lol.support.component.util.ImageLoader;
import com.pelrodex.base.util.ToastUtil;
import com.evvenix.lol.support.component.util.ZipHelper;
import com.evvenix.lol.support.component.http.ApiClient;
import com.evvenix.lol.support.component.http.RequestParams;
import com.evvenix.lol.support.component.http.JsonResponseHandler;
import com.evvenix.lol.support.lib.dialogs.SimpleDialogFragment;
import com.evvenix.lol.toolbox.support.lib.dialogs.ISimpleDialogListener;
import com.evvenix.lol.ui.BaseActivity;
import com.evvenix.lol.ui.adapter.MyPlayListAdapter;
import com.evvenix.support.component.util.AnzoTool;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.Header;

/**
 * Lists the user's saved plays for one hero, given by the "roleid" extra. Plays can be edited,
 * copied, deleted or published. Implementing ISimpleDialogListener delivers the confirm-dialog button callbacks.
 */
public class AddUserPlayActivity extends BaseActivity implements ISimpleDialogListener {

	public static final int TYPE_ONE = 1;
	public static final int TYPE_TWO = 2;
	public static final int REQUEST_ADD_PLAY = 3;
	public static final int RESULT_CODE_EXTRA = 200;
	private String roleId;
	private String picUrl;
	private String heroName;
	private List<UserPlayMasterModel> plays = new ArrayList<>();
	private MyPlayListAdapter adapter;
	private ListView playList;
	private String token;
	private String userId;

	/**
	 * Request codes given to the confirmation dialogs and compared in onPositiveButtonClicked to
	 * choose delete or publish.
	 */
	private static int DELETE_REQUEST = 41;
	private static int PUBLISH_REQUEST = 42;
	/**
	 * Set when a delete dialog opens and read when it is confirmed, so it must still index the
	 * same play in plays at that time.
	 */
	private int selectedPosition;
	private String pendingContent;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_user_play);
		// User id and token are read once here and sent with every publish request.
		userId = AppContext.getInstance().getUser().getUserId();
		token = AppContext.getInstance().getUser().getToken();
		initViews();
		loadPlans();
	}

	@Override
	public void finish() {
		super.finish();
	}

	private void initViews() {
		// Stores the current season in shared PathConfig; publishPlan falls back to it when the
		// play content cannot be parsed.
		PathConfig.currentSeason = SeasonUtil.getCurrentSeason(this);
		TextView title = (TextView) findViewById(R.id.banner_title);
		title.setText("选择发布玩法");
		// getExtras is called without a null check, so the launching intent must carry extras;
		// roleid selects which hero's plays loadPlans reads.
		roleId = getIntent().getExtras().getString("roleid");
		picUrl = getIntent().getExtras().getString("pic_url");
		heroName = getIntent().getExtras().getString("name");
		playList = (ListView) findViewById(R.id.play_list);
		TextView addPlay = (TextView) findViewById(R.id.operate);
		addPlay.setText("添加玩法");
		TextView nameTxt = (TextView) findViewById(R.id.name);
		nameTxt.setText("所属英雄：" + heroName);
		addPlay.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(AddUserPlayActivity.this, AddHeroPlayActivity.class);
				intent.putExtra("roleid", roleId);
				intent.putExtra("pic_url", picUrl);
				intent.putExtra("name", heroName);
				intent.putExtra("from", "FROM_TYPE_COMMUNITY");
				// Started for a result so onActivityResult can close this screen once the editor
				// reports a "result" extra.
				startActivityForResult(intent, REQUEST_ADD_PLAY);
			}
		});
		findViewById(R.id.banner_back).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	/**
	 * Replaces plays and the adapter on each call; the callbacks read the plays field, so they
	 * index the freshly loaded list.
	 */
	public void loadPlans() {
		plays = UserPlayDBTask.getUserPlay(roleId).getData();
		// The empty-list tip is shown only when the database returned no plays.
		if (plays.size() != 0) {
			findViewById(R.id.tips).setVisibility(View.GONE);
		} else {
			findViewById(R.id.tips).setVisibility(View.VISIBLE);
		}
		adapter = new MyPlayListAdapter(this, plays);
		adapter.setmOnContentClickListener(new MyPlayListAdapter.OnContentClickListener() {

			@Override
			public void OnContentClick(int position) {
				// Opens the editor with planid for an existing play; it is not started for a
				// result, and edits show up through the reload in onResume.
				Bundle mBundle = new Bundle();
				mBundle.putString("roleid", roleId);
				mBundle.putString("planid", plays.get(position).getId());
				mBundle.putString("pic_url", picUrl);
				mBundle.putString("name", heroName);
				Class<AddHeroPlayActivity> clazz = AddHeroPlayActivity.class;
				ActivityNavigator.start(AddUserPlayActivity.this, clazz, mBundle);
			}
		});
		adapter.setmOnCopyClickListener(new MyPlayListAdapter.OnCopyClickListener() {

			@Override
			public void OnCopyClick(int position) {
				UserPlayMasterModel planModel = plays.get(position);

				// CopyPlay stores a new row with the same content, release status and title; on
				// success the copied model itself is appended so the list grows at once, and the
				// next reload replaces it with the database rows.
				if (UserPlayDBTask.CopyPlay(planModel.getContent(), planModel.getRelease(), planModel.getTitle(), roleId)) {
					plays.add(planModel);
					adapter.notifyDataSetChanged();
					ToastUtil.showToast("复制成功！请在对应英雄的自定义玩法中查看。");
				} else {
					ToastUtil.showToast("复制失败");
				}
			}
		});
		adapter.setmOnDelClickListener(new MyPlayListAdapter.OnDelClickListener() {

			@Override
			public void OnDelClick(int position) {
				SimpleDialogFragment.SimpleDialogBuilder builder = SimpleDialogFragment.createBuilder(AddUserPlayActivity.this, getSupportFragmentManager());
				builder.setTitle(R.string.dialog_tip_title).setMessage(R.string.user_play_delete).setPositiveButtonText(R.string.positive_button).setRequestCode(
						DELETE_REQUEST);
				builder.setNegativeButtonText(R.string.negative_button).setRequestCode(DELETE_REQUEST).setTag("custom-tag").show();
				// The position is only used once the positive button callback arrives, after this
				// assignment.
				selectedPosition = position;
			}
		});
		adapter.setmOnReleaseClickListener(new MyPlayListAdapter.OnReleaseClickListener() {

			@Override
			public void OnReleaseClick(int position) {
				UserPlayMasterModel planModel = plays.get(position);
				String status = planModel.getRelease();
				// Only release status "1" can be published; "2" and every other value stop here
				// with different messages. Example: status "0" shows the incomplete-play message.
				if (status.equals("2")) {
					ToastUtil.showToast("请修改一下玩法，再发布吧");
					return;
				}
				if (!status.equals("1")) {
					ToastUtil.showToast("您的玩法还不完整哦，补充完整之后再发布吧");
					return;
				}
				// The publish dialog opens only when BindStatus reports state 1; other states make
				// the tap do nothing.
				if (BindStatus.getState(AddUserPlayActivity.this) == 1) {
					showPublishDialog(planModel.getContent());
				}

			}

		});
		playList.setAdapter(adapter);
	}

	private void showPublishDialog(String content) {
		SimpleDialogFragment.SimpleDialogBuilder builder = SimpleDialogFragment.createBuilder(AddUserPlayActivity.this, getSupportFragmentManager());
		builder.setTitle(R.string.dialog_tip_title).setMessage(R.string.user_play_publish).setPositiveButtonText(R.string.positive_button).setRequestCode(PUBLISH_REQUEST);
		builder.setNegativeButtonText(R.string.negative_button).setRequestCode(PUBLISH_REQUEST).setTag("custom-tag").show();
		pendingContent = content;
	}

	private void publishPlan(String content) {
		HeroPlayDetailModel model = null;
		String title = "";
		String map = "";
		String id = "";

		// The uploaded file carries the encoded form of content, while title, map and equipment
		// ids come from parsing the plain content.
		String encryptedString = AnzoTool.encodeString(this, content);
		try {
			Class<HeroPlayDetailModel> clazz = HeroPlayDetailModel.class;
			model = ApiClient.parseJson(content, clazz);

			// Write the encrypted play to a temp file and zip it for upload
			ImageLoader.writeFile("hero/tmp/tmp.json", encryptedString, model.getSeason());

			String jsonPath = ImageLoader.getFilePath(model.getSeason(), "hero/tmp/tmp.json");
			String zipPath = ImageLoader.getFilePath(model.getSeason(), "hero/tmp/tmp.zip");
			ZipHelper.zip(jsonPath, zipPath);
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (null != model) {
			try {
				title = model.getTitle();
				map = model.getMap();
				ArrayList<equipsModel> equips = model.getLateEquips();
				if (null != equips && equips.size() > 0) {
					ArrayList<HashMap<String, String>> equipList = new ArrayList<HashMap<String, String>>();
					// Builds the equips parameter as ids each followed by a comma, e.g. ids 3001
					// and 3006 give "3001,3006,"; with no late equipment it stays empty.
					for (int i = 0; i < equips.size(); i++) {
						HashMap<String, String> equipMap = new HashMap<String, String>();
						equipMap.put("id", equips.get(i).getId());
						equipMap.put("pic_url", equips.get(i).getPic_url());
						id += equips.get(i).getId() + ",";
						equipList.add(equipMap);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

		} else {
			map = "";
			title = "";
		}
		RequestParams params = new RequestParams();
		params.put("userid", userId);
		params.put("role_id", roleId);
		params.put("equips", id);
		params.put("title", title);
		params.put("token", token);
		params.put("map", map);
		// Without a parsed model the season falls back to PathConfig.currentSeason set in
		// initViews.
		String season = null != model ? model.getSeason() : String.valueOf(PathConfig.currentSeason);
		params.put("season", season);

		// The zip is looked up under the same season it was written under, model.getSeason().
		File file = new File(ImageLoader.getFilePath(season, "hero/tmp/tmp.zip"));
		// If the zip is missing, FileNotFoundException is printed and the request is still posted
		// without the file.
		try {
			params.put("file", file);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		ApiClient.post(this, ApiClient.PUBLISH_PLAY_URL, params, new JsonResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] headers, String content) {
				DataModel response = ApiClient.parseJson(content, DataModel.class);
				// Success is judged by a non-null data field; otherwise code 707 gets a fixed
				// message, 800 shows the server's own message, and anything else a generic one.
				if (null != response && null != response.getData()) {
					ToastUtil.showToast("发布成功！");
				} else {
					if (null != response && response.getCode().equals("707")) {
						ToastUtil.showToast("该玩法已存在，请修改之后再发布！");
					} else if (null != response && response.getCode().equals("800")) {
						ToastUtil.showToast(response.getMessage());
					} else {
						ToastUtil.showToast("数据加载失败，请稍后重新尝试");
					}
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, String content, Throwable error) {
				ToastUtil.showToast("上传失败statusCode is " + statusCode);
			}
		});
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
		// Reloading here also picks up plays added or edited in AddHeroPlayActivity; on first
		// start loadPlans runs twice, once from onCreate and once here.
		loadPlans();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == REQUEST_ADD_PLAY) {
			// resultCode is not checked: any returned "result" extra makes this screen return
			// RESULT_OK with "release" and finish.
			if (null != data && null != data.getExtras()
					&& null != data.getExtras().getString("result")) {
				Intent intent = new Intent();
				intent.putExtra("result", "release");
				setResult(RESULT_OK, intent);
				finish();
			}
		}

	}

	@Override
	public void onPositiveButtonClicked(int requestCode) {
		if (requestCode == DELETE_REQUEST) {
			// Deletes the play at the position saved when the dialog was opened; the list is
			// reloaded only if the delete succeeds.
			String planId = plays.get(selectedPosition).getId();
			boolean result = UserPlayDBTask.DelPlay(planId);
			if (result) {
				loadPlans();
				ToastUtil.showToast("删除成功");
			}
			else{
				ToastUtil.showToast("删除失败");
			}
		} else if(requestCode == PUBLISH_REQUEST){
			publishPlan(pendingContent);
		}
	}

	/**
	 * Cancel does nothing; selectedPosition and pendingContent keep their values until the next
	 * dialog overwrites them.
	 */
	@Override
	public void onNegativeButtonClicked(int requestCode) {

	}

	@Override
	public void onNeutralButtonClicked(int requestCode) {

	}

}

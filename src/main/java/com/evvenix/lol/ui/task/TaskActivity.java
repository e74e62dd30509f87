/*
 * Shows the signed-in user's task list. Each time the screen resumes, it posts the user id and
 * token to the task API. The response handler then orders and filters the returned tasks into the
 * shared taskModel and refreshes the list. The handler and the inner adapter share taskModel: the
 * handler rebuilds its list in place, and the adapter reads it by position in every getView. Each
 * row shows reward points by score type and, when enabled, an action button that opens a web page,
 * an external link or a named app screen; a details link logs an analytics event and opens a
 * dialog.
 */
package com.evvenix.lol.ui.task;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.evvenix.core.AppContext;
import com.evvenix.anzoplayer.util.AnzoLog;
import com.evvenix.lol.R;
import com.evvenix.lol.support.component.util.ActivityNavigator;
import com.evvenix.lol.support.component.util.LoadingDialog;
import com.pelrodex.base.util.ToastUtil;
import com.evvenix.lol.support.component.http.ApiClient;
import com.evvenix.lol.support.component.http.JsonResponseHandler;
import com.evvenix.lol.support.component.http.RequestParams;
import com.evvenix.lol.ui.BaseActivity;
import com.evvenix.lol.ui.task.model.TaskModel;
import com.evvenix.lol.ui.user.PersonalInfoActivity;
import com.evvenix.lol.ui.user.UserInviteActivity;
import com.evvenix.lol.ui.user.setting.SnsShareBindActivity;
import com.evvenix.lol.ui.video.WebPlayActivity;
import com.evvenix.module.guess.ui.activity.MyGuessActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

import org.apache.http.Header;

public class TaskActivity extends BaseActivity implements View.OnClickListener {
	private ListView listView;
	private TaskAdapter taskAdapter;
	/**
	 * Null until the first successful response; after that the same object is reused, its list
	 * cleared and refilled on each later success, and read by TaskAdapter.
	 */
	private TaskModel taskModel;
	private LoadingDialog loadingDialog;
	/**
	 * Empty-state view, shown in place of the list when a successful response leaves no tasks.
	 */
	private LinearLayout emptyLayout;
	/**
	 * Time in milliseconds of the last accepted action-button tap; it is shared by every row, so a
	 * tap on any row within 500 ms of the previous accepted one is ignored.
	 */
	private long lastClickTime = 0L;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_task);
		initViews();
	}

	private void initViews() {
		loadingDialog = new LoadingDialog(this);
		((TextView) findViewById(R.id.banner_title)).setText("我的任务");
		emptyLayout = ((LinearLayout) findViewById(R.id.activity_task_layout));
		findViewById(R.id.banner_back).setOnClickListener(this);
		listView = (ListView) findViewById(R.id.activity_task_listview);
		taskAdapter = new TaskAdapter(TaskActivity.this, this);
		listView.setAdapter(taskAdapter);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.banner_back: {
			finish();
			break;
		}
		default: {
			break;
		}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Requesting here rather than in onCreate reloads the list whenever the screen comes back
		// to the front, such as after returning from a screen opened from a row.
		requestTasks();
	}

	private void requestTasks() {
		RequestParams params = new RequestParams();
		params.put("userId", AppContext.getInstance().getUserInfo().getUserId());
		params.put("userToken", AppContext.getInstance().getUserInfo().getUserToken());
		params.put("api", ApiClient.apiName);
		// Posts to baseUrl joined with apiName and also sends apiName as the api parameter.
		ApiClient.request(TaskActivity.this, ApiClient.baseUrl + ApiClient.apiName, params, new JsonResponseHandler() {
			@Override
			public void onStart() {
				super.onStart();
				loadingDialog.showLoading();
			}

			@Override
			public void onFinish() {
				super.onFinish();
				try {
					// A null taskModel, meaning no success yet, falls to the else branch and shows
					// the list, which is then empty; only a successful response that kept zero
					// tasks shows the empty layout.
					if (taskModel != null && taskModel.getData().size() <= 0) {
						listView.setVisibility(View.GONE);
						emptyLayout.setVisibility(View.VISIBLE);
					} else {
						listView.setVisibility(View.VISIBLE);
						emptyLayout.setVisibility(View.GONE);
					}
					// The adapter is notified only here, not in onSuccess, so rebuilt rows appear
					// when this callback runs.
					taskAdapter.notifyDataSetChanged();
				} catch (Exception e) {
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, String response, Throwable error) {
				ToastUtil.showToast("获取任务失败，请稍后重试");
				loadingDialog.dismissLoading();
				// With nothing loaded, keeps the list visible and the empty layout hidden, so a
				// failed load is not shown as having no tasks; any earlier data stays on screen.
				if (taskModel == null || taskModel.getData().size() <= 0) {
					listView.setVisibility(View.VISIBLE);
					emptyLayout.setVisibility(View.GONE);
				}
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers, String responseString) {
				try {
					// Parsed into a separate model so the selection below can remove entries from
					// it while building the displayed list.
					TaskModel tempData = (TaskModel) ApiClient.fromJson(responseString, TaskModel.class);
					if (taskModel == null) {

						// The list is created once here and later cleared in place rather than
						// replaced, so the adapter keeps reading the same list object.
						taskModel = new TaskModel();
						if (taskModel.getData() == null) {
							taskModel.setData(new ArrayList<TaskModel.TaskBeanModel>());
						}
					} else {
						taskModel.getData().clear();
					}
					if (tempData != null) {
						// Repeatedly take the task with the highest weight (newer create time wins a tie);
						// the last remaining task is handled after the loop
						for (int maxTemp = 0; maxTemp < tempData.getData().size(); maxTemp = 1) {
							String maxWeightText = tempData.getData().get(maxTemp).getWeight();
							// An empty weight counts as 0, so it ranks with weight-0 tasks.
							if (maxWeightText.equals("")) {
								maxWeightText = "0";
							}
							int maxWeight = Integer.parseInt(maxWeightText);
							for (int i = 0; i < tempData.getData().size(); i++) {
								String weightText = tempData.getData().get(i).getWeight();
								if (weightText.equals("")) {
									weightText = "0";
								}
								int weight = Integer.parseInt(weightText);
								// Equal weights go to the create-time test: the candidate replaces
								// the current maximum only if its create time is larger. When i
								// equals maxTemp both times match, so nothing changes.
								if (maxWeight <= weight) {
									if (maxWeight == weight && tempData.getData() != null
											&& tempData.getData().size() > maxTemp && tempData.getData().get(maxTemp) != null
											&& tempData.getData().get(maxTemp).getCreate_time() != null) {
										String createTime1 = tempData.getData().get(maxTemp).getCreate_time();
										if (createTime1.equals("")) {
											createTime1 = "0";
										}
										String createTime2 = tempData.getData().get(i).getCreate_time();
										if (createTime2.equals("")) {
											createTime2 = "0";
										}
										if (Long.parseLong(createTime1) < Long.parseLong(createTime2)) {
											maxTemp = i;
										}
									} else {
										// Reached for a strictly larger weight, or for an equal
										// weight when the current maximum has no create time; in
										// either case i becomes the new maximum.
										maxTemp = i;
										maxWeight = weight;
									}
								}
							}
							// Only tasks whose score_a and score_b are both present and below
							// 10000 are shown, with empty values counting as 0. For example,
							// scores ('', '50') are kept and ('12000', '5') are dropped.
							if (tempData.getData() != null && tempData.getData().size() > maxTemp
									&& tempData.getData().get(maxTemp) != null) {
								String scorebStr = tempData.getData().get(maxTemp).getScore_b();
								String scoreaStr = tempData.getData().get(maxTemp).getScore_a();
								if (scoreaStr != null) {
									if (scoreaStr.equals("")) {
										scoreaStr = "0";
									}
									if (Long.parseLong(scoreaStr) < 10000) {
										if (scorebStr != null) {
											if (scorebStr.equals("")) {
												scorebStr = "0";
											}
											if (Long.parseLong(scorebStr) < 10000) {
												taskModel.getData().add(tempData.getData().get(maxTemp));
											}
										}
									}
								}
							}
							// The chosen task is removed whether or not it passed the filter, so
							// tempData shrinks by one each pass and the loop ends.
							tempData.getData().remove(maxTemp);
						}
						// Applies the same score filter to the single task left by the loop.
						if (tempData.getData() != null && tempData.getData().size() > 0) {
							String scorebStr = tempData.getData().get(0).getScore_b();
							String scoreaStr = tempData.getData().get(0).getScore_a();
							if (scoreaStr != null) {
								if (scoreaStr.equals("")) {
									scoreaStr = "0";
								}
								if (Long.parseLong(scoreaStr) < 10000) {
									if (scorebStr != null) {
										if (scorebStr.equals("")) {
											scorebStr = "0";
										}
										if (Long.parseLong(scorebStr) < 10000) {
											taskModel.getData().add(tempData.getData().get(0));
										}
									}
								}
							}
						}
					}

					// An exception anywhere above skips this line and only writes a log entry;
					// taskModel then holds the tasks added before the exception.
					loadingDialog.dismissLoading();
				} catch (Exception e) {
					AnzoLog.log("dev_123", "异常");
				}
			}
		});
	}

	/**
	 * A non-static inner class, so it reads the activity's taskModel and lastClickTime directly.
	 * It keeps no copy of the data and shows changes only after notifyDataSetChanged.
	 */
	private class TaskAdapter extends BaseAdapter {
		private LayoutInflater inflater;
		private TaskActivity activity;

		public TaskAdapter(Context context, TaskActivity activity) {
			inflater = LayoutInflater.from(context);
			this.activity = activity;
		}

		@Override
		public int getCount() {
			return taskModel == null ? 0 : taskModel.getData().size();
		}

		@Override
		public Object getItem(int arg0) {
			return taskModel != null && taskModel.getData().size() > arg0 ? taskModel.getData().get(arg0) : null;
		}

		@Override
		public long getItemId(int arg0) {
			return 0;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			TaskViewHolder viewHolder;
			// Inflates a row and caches its child views only for new views; recycled rows get the
			// holder back from the tag.
			if (convertView == null) {
				viewHolder = new TaskViewHolder();
				convertView = inflater.inflate(R.layout.task_cell, parent, false);
				viewHolder.nameText = ((TextView) convertView.findViewById(R.id.task_cell_textName));
				viewHolder.integralText = ((TextView) convertView.findViewById(R.id.task_cell_textIntegral));
				viewHolder.skipButton = ((TextView) convertView.findViewById(R.id.task_cell_skip));
				viewHolder.detailsText = ((TextView) convertView.findViewById(R.id.task_cell_details));
				viewHolder.integral2Text = ((TextView) convertView.findViewById(R.id.task_cell_textIntegral2));
				viewHolder.text2 = ((TextView) convertView.findViewById(R.id.task_cell_text2));
				viewHolder.text = ((TextView) convertView.findViewById(R.id.task_cell_text));
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (TaskViewHolder) convertView.getTag();
			}
			if (taskModel != null && taskModel.getData().size() > position && taskModel.getData().get(position) != null) {
				viewHolder.nameText.setText(taskModel.getData().get(position).getName());
				// Resets the four point views to the default layout on each bind, since a recycled
				// row may still carry the visibility set for a type '1' or '3' row.
				viewHolder.text2.setVisibility(View.GONE);
				viewHolder.integral2Text.setVisibility(View.GONE);
				viewHolder.integralText.setVisibility(View.VISIBLE);
				viewHolder.text.setVisibility(View.VISIBLE);
				// Type '2' shows '+score_b' in the first point view, and type '1' shows '+score_a'
				// only in the second pair. Type '3' shows both pairs, for example '+20' and '+5'
				// for scores 20 and 5.
				if (taskModel.getData().get(position).getScore_type().equals("2")) {
					viewHolder.integralText.setText("+" + taskModel.getData().get(position).getScore_b());
				} else if (taskModel.getData().get(position).getScore_type().equals("1")) {
					viewHolder.integral2Text.setText("+" + taskModel.getData().get(position).getScore_a());
					viewHolder.integral2Text.setVisibility(View.VISIBLE);
					viewHolder.text2.setVisibility(View.VISIBLE);
					viewHolder.integralText.setVisibility(View.GONE);
					viewHolder.text.setVisibility(View.GONE);
				} else if (taskModel.getData().get(position).getScore_type().equals("3")) {
					viewHolder.integralText.setText("+" + taskModel.getData().get(position).getScore_a());
					viewHolder.integral2Text.setText("+" + taskModel.getData().get(position).getScore_b());
					viewHolder.text2.setVisibility(View.VISIBLE);
					viewHolder.integral2Text.setVisibility(View.VISIBLE);
				}
				// The action button appears only when btn_display is '1', labelled with btn_text,
				// or with a default label when btn_text is empty.
				if (taskModel.getData().get(position).getBtn_display().equals("1")) {
					String btnText = taskModel.getData().get(position).getBtn_text();
					viewHolder.skipButton.setText(btnText.equals("") ? "去看看" : btnText);
					viewHolder.skipButton.setVisibility(View.VISIBLE);
				} else {
					viewHolder.skipButton.setVisibility(View.GONE);
				}
			}
			// Listeners are set on every bind, replacing those of a recycled row, so each one
			// captures the current position.
			viewHolder.skipButton.setOnClickListener(new View.OnClickListener() {
				public void onClick(View arg0) {
					// A tap is accepted only if more than 500 ms have passed since the last
					// accepted one on any row; for example, of taps at 1000 and 1400 ms only the
					// first runs.
					if((System.currentTimeMillis()-lastClickTime)>500){
						lastClickTime=System.currentTimeMillis();
						try {
							if (taskModel != null && taskModel.getData().size() > position
									&& taskModel.getData().get(position) != null
									&& taskModel.getData().get(position).getBtn_jump_type() != null
									&& taskModel.getData().get(position).getBtn_jump_text() != null) {
								// 'inner' opens the jump text as a URL in WebPlayActivity, and
								// 'outer' hands it to the system as an ACTION_VIEW intent. 'func'
								// maps a page key to an app screen plus an analytics event. Other
								// types and unknown keys do nothing.
								if (taskModel.getData().get(position).getBtn_jump_type().equals("inner")) {
									if (taskModel.getData().get(position).getBtn_jump_text() != null
											&& !taskModel.getData().get(position).getBtn_jump_text().equals("")) {
										Bundle bundle = new Bundle();
										bundle.putString("url", taskModel.getData().get(position).getBtn_jump_text());
										bundle.putString("title", "详情");
										ActivityNavigator.start(activity, WebPlayActivity.class, bundle);
									}
								} else if (taskModel.getData().get(position).getBtn_jump_type().equals("outer")) {
									if (taskModel.getData().get(position).getBtn_jump_text() != null
											&& !taskModel.getData().get(position).getBtn_jump_text().equals("")) {
										Intent intent = new Intent();
										intent.setAction(Intent.ACTION_VIEW);
										intent.setData(Uri.parse(taskModel.getData().get(position).getBtn_jump_text()));
										// If no installed app handles the URI, startActivity
										// throws ActivityNotFoundException, which the catch below
										// turns into a toast.
										startActivity(intent);
									}
								} else if (taskModel.getData().get(position).getBtn_jump_type().equals("func")) {
									if (taskModel.getData().get(position).getBtn_jump_text().equals("page_invite_friend")) {
										ActivityNavigator.start(activity, UserInviteActivity.class);
										MobclickAgent.onEvent(TaskAdapter.this.activity,
												TaskActivity.class.getSimpleName(), "missionWay_invite");
									} else if (taskModel.getData().get(position).getBtn_jump_text().equals("page_bind_mobile")) {
										ActivityNavigator.start(activity, SnsShareBindActivity.class);
										MobclickAgent.onEvent(TaskAdapter.this.activity,
												TaskActivity.class.getSimpleName(), "missionWay_binding");
									} else if (taskModel.getData().get(position).getBtn_jump_text()
											.equals("page_personal_profile")) {
										ActivityNavigator.start(activity, PersonalInfoActivity.class);
										MobclickAgent.onEvent(TaskAdapter.this.activity,
												TaskActivity.class.getSimpleName(), "missionWay_complete");
									} else if("page_user_bet".equals(taskModel.getData().get(position).getBtn_jump_text())){
										ActivityNavigator.start(TaskAdapter.this.activity,
												MyGuessActivity.class);
										MobclickAgent.onEvent(TaskAdapter.this.activity,
												TaskActivity.class.getSimpleName(), "page_user_bet");
									}
								}
							}
						} catch (Exception e) {
							ToastUtil.showToast("掌游宝迷路了，跳转异常，去意见反馈吐槽~");
						}
					}
				}

			});
			viewHolder.detailsText.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (taskModel != null && taskModel.getData().size() > position
							&& taskModel.getData().get(position) != null) {
						try {
							// Logs an analytics event for three func page keys, or for the task
							// with the guessing-share name; other keys log nothing.
							if (taskModel.getData().get(position).getBtn_jump_type() != null
									&& taskModel.getData().get(position).getBtn_jump_type().equals("func")
									&& taskModel.getData().get(position).getBtn_jump_text() != null) {
								if (taskModel.getData().get(position).getBtn_jump_text().equals("page_invite_friend")) {
									MobclickAgent.onEvent(TaskAdapter.this.activity,
											TaskActivity.class.getSimpleName(), "missionDetail_invite");
								} else if (taskModel.getData().get(position).getBtn_jump_text().equals("page_bind_mobile")) {
									MobclickAgent.onEvent(TaskAdapter.this.activity,
											TaskActivity.class.getSimpleName(), "missionDetail_binding");
								} else if (taskModel.getData().get(position).getBtn_jump_text()
										.equals("page_personal_profile")) {
									MobclickAgent.onEvent(TaskAdapter.this.activity,
											TaskActivity.class.getSimpleName(), "missionDetail_complete");
								}
							} else if (taskModel.getData().get(position).getName() != null
									&& taskModel.getData().get(position).getName().equals("竞猜分享")) {
								MobclickAgent.onEvent(TaskAdapter.this.activity, TaskActivity.class.getSimpleName(),
										"missionShare_guessing");
							}
							// The dialog opens whichever event branch ran, including none; an
							// exception here or above shows the same toast as the action button.
							new TaskDetailDialog(TaskAdapter.this.activity,
									taskModel.getData().get(position).getContent()).show();
						} catch (Exception e) {
							ToastUtil.showToast("掌游宝迷路了，跳转异常，去意见反馈吐槽~");
						}
					}
				}
			});
			return convertView;
		}

		/**
		 * Holds a row's child views, stored as the row's tag, so each inflated row looks them up
		 * only once.
		 */
		public class TaskViewHolder {
			public TextView nameText;
			public TextView integralText;
			public TextView skipButton;
			public TextView detailsText;
			public TextView integral2Text;
			public TextView text2;
			public TextView text;
		}
	}
}

/*
 * Shows one user's photo album as a three-column grid loaded from the server. The album owner can
 * also pick images to upload and select photos to delete, and any viewer can tap a photo to open
 * it full screen. onCreate reads the target user id, builds the views and calls loadPhotos, which
 * on each successful response rebuilds imageItems and photoMaps and installs a fresh
 * PhotoGridAdapter. Edit mode, the grid adapter and the delete button share isEditing, imageItems
 * and selectedIds, and confirmation dialogs come back through onPositiveButtonClicked keyed by
 * request code. Uploads start in onActivityResult and run in UploadTask, which sends all picked
 * images in one multipart request and then reports or reloads according to the server's code.
 */
package com.evvenix.lol.ui.user;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evvenix.core.AppContext;
import com.evvenix.core.PathConfig;
import com.evvenix.task.AsyncTaskBase;
import com.evvenix.lol.R;
import com.evvenix.lol.DefaultDisplayOptions;
import com.evvenix.lol.support.component.util.ImageLoader;
import com.evvenix.base.PageTracker;
import com.evvenix.lol.model.DataModel;
import com.evvenix.lol.model.PhotoModel;
import com.evvenix.lol.model.PostFileModel;
import com.evvenix.lol.support.component.util.ActivityNavigator;
import com.evvenix.lol.support.component.util.BitmapUtil;
import com.evvenix.lol.support.component.util.LoadingDialog;
import com.pelrodex.base.util.Logger;
import com.pelrodex.base.util.ToastUtil;
import com.evvenix.lol.support.component.http.ApiClient;
import com.evvenix.lol.support.component.http.JsonResponseHandler;
import com.evvenix.lol.support.component.http.ProgressMultipartEntity;
import com.evvenix.lol.support.component.http.RequestParams;
import com.evvenix.lol.support.lib.dialogs.SimpleDialogFragment;
import com.evvenix.lol.support.lib.dialogs.DialogButtonListener;
import com.evvenix.lol.ui.BaseActivity;
import com.pelrodex.view.imagepicker.helper.ImagePickerHelper;
import com.pelrodex.view.imagepicker.ui.ImageGridActivity;
import com.evvenix.lol.activity.WallSwitcher;
import com.evvenix.lol.widget.album.ImageItem;
import com.umeng.analytics.MobclickAgent;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;

public class PhotoAlbumActivity extends BaseActivity implements
		DialogButtonListener {

	private GridView gridView;
	private PhotoGridAdapter gridAdapter;

	private LinearLayout funcBar;

	/**
	 * Grid model for the server's photos, without the add cell; rebuilt by loadPhotos and required
	 * to be non-empty before edit mode can start.
	 */
	private List<ImageItem> imageItems = new ArrayList<ImageItem>();
	private UploadTask uploadTask;
	public LoadingDialog loadingDialog;
	/**
	 * Read by the adapter's getView and onItemClick to choose between toggling a selection and
	 * opening the photo viewer.
	 */
	private boolean isEditing;

	/**
	 * Image ids toggled on in edit mode, in selection order; deleteSelected joins them, and they
	 * are cleared on cancel and after a successful delete.
	 */
	private ArrayList<String> selectedIds = new ArrayList<>();
	/**
	 * Preferences file and flag recording that the album tips popup was dismissed; once the flag
	 * is true the popup stays hidden on later visits.
	 */
	public static final String PREF_NAME = "ALBUM_TAG";
	public static final String NOTICE_KEY = "ALBUM_NOTICE";
	private RelativeLayout popupLayout;

	/**
	 * One map per photo holding its full-size URL under "pic_url", in the same order as
	 * imageItems, so an index into imageItems also indexes this list when it is passed to the
	 * viewer.
	 */
	private ArrayList<Map<String, String>> photoMaps = new ArrayList<>();

	/**
	 * 相册所属用户id
	 */
	private String userId;

	/**
	 * 图片加载器
	 */
	protected ImageLoader imageLoader = new ImageLoader();
	/**
	 * 图片加载参数
	 */
	protected ImageLoader.DisplayOptions displayOptions = new DefaultDisplayOptions();

	/**
	 * 是否是查看别人的相册
	 */
	private boolean isOtherUser = false;

	/**
	 * 从登录页返回后是否需要重新加载
	 */
	private boolean needLogin = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_photo_album);

		loadingDialog = new LoadingDialog(this);
		// Cancelling the loading dialog aborts both the API requests tied to this activity and any
		// running upload.
		loadingDialog
				.setOnCancelListener(new DialogInterface.OnCancelListener() {

					@Override
					public void onCancel(DialogInterface dialog) {
						ApiClient.cancelRequests(PhotoAlbumActivity.this, true);
						if (uploadTask != null) {
							uploadTask.cancel();
						}
					}
				});

		userId = getIntent().getStringExtra("userid");
		// Compares against the logged-in user; this must run before initViews, which hides the
		// edit button for other users, and before loadPhotos, which picks the URL from
		// isOtherUser.
		if (!userId.equals(AppContext.getInstance().getUser().getUserId())) {
			isOtherUser = true;
		}

		initViews();
		loadPhotos();
		MobclickAgent.onEvent(this, PhotoAlbumActivity.class.getSimpleName(),
				"相册");
	}

	private void initViews() {

		TextView title = (TextView) findViewById(R.id.banner_title);
		title.setText("相册");

		findViewById(R.id.banner_back).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						finish();
					}
				});

		funcBar = (LinearLayout) findViewById(R.id.func_bar);
		funcBar.setVisibility(View.GONE);

		// The title variable is reused for the operate button, which acts as the edit toggle.
		title = (TextView) findViewById(R.id.operate);

		if (isOtherUser) {
			title.setVisibility(View.GONE);
		} else {
			title.setVisibility(View.VISIBLE);
		}

		title.setText("编辑");
		title.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				MobclickAgent.onEvent(PhotoAlbumActivity.this,
						PhotoAlbumActivity.class.getSimpleName(), "相册-编辑");
				// Edit mode starts only once photos exist and the adapter is set; taps while
				// already editing change nothing.
				if (gridAdapter != null && !imageItems.isEmpty()) {
					if (!isEditing) {
						isEditing = true;
						gridAdapter.notifyDataSetChanged();
						funcBar.setVisibility(View.VISIBLE);
					}
				}
			}
		});

		findViewById(R.id.func_cancel).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						MobclickAgent.onEvent(PhotoAlbumActivity.this,
								PhotoAlbumActivity.class.getSimpleName(),
								"相册-取消");
						// Both the per-item flags and selectedIds are reset together so the marks
						// drawn by getView match the ids that would be deleted.
						isEditing = false;
						for (ImageItem item : imageItems) {
							item.isSelected = false;
						}
						selectedIds.clear();
						gridAdapter.notifyDataSetChanged();
						funcBar.setVisibility(View.GONE);
					}
				});

		findViewById(R.id.func_delete).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						if (selectedIds.isEmpty()) {
							ToastUtil.showToast("请选择照片");
						} else {
							MobclickAgent.onEvent(PhotoAlbumActivity.this,
									PhotoAlbumActivity.class.getSimpleName(),
									"相册-删除所选");
							// Edit mode ends before the confirmation is shown; the delete itself
							// runs from onPositiveButtonClicked with request code 42.
							isEditing = false;
							SimpleDialogFragment.createBuilder(
							PhotoAlbumActivity.this,
							getSupportFragmentManager())
							.setTitle(R.string.dialog_tip_title)
							.setMessage("确定删除照片？")
							.setPositiveButton("确定")
							.setNegativeButton("取消")
							.setRequestCode(42).show();
						}
					}
				});

		gridView = (GridView) findViewById(R.id.gridview);

		popupLayout = (RelativeLayout) findViewById(R.id.popup_main);
		// A failure to set the tips image is swallowed so the rest of the screen still
		// initialises.
		try {
			((ImageView) popupLayout.findViewById(R.id.tips))
					.setImageResource(R.drawable.album_tips);
		} catch (Throwable t) {

		}
		findViewById(R.id.dismiss).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// commit writes the flag synchronously, so the popup is not shown on the
						// next visit.
						getSharedPreferences(PREF_NAME, MODE_PRIVATE).edit()
								.putBoolean(NOTICE_KEY, true).commit();
						popupLayout.setVisibility(View.GONE);
					}
				});

		boolean notice = getSharedPreferences(PREF_NAME, MODE_PRIVATE)
				.getBoolean(NOTICE_KEY, false);
		if (!notice) {
			popupLayout.setVisibility(View.VISIBLE);
		} else {
			popupLayout.setVisibility(View.GONE);
		}

	}

	@Override
	public void onPositiveButtonClicked(int requestCode) {
		if (requestCode == 42) {
			deleteSelected();
			funcBar.setVisibility(View.GONE);
		} else if (requestCode == 43) {
			loadPhotos();
		} else if (requestCode == 48) {
			needLogin = true;
			ActivityNavigator.navigateToLogin(PhotoAlbumActivity.this);
		}
	}

	@Override
	public void onNegativeButtonClicked(int requestCode) {

	}

	@Override
	public void onNeutralButtonClicked(int requestCode) {

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request code 1 is the picker launched from the add cell. Result 1 carries one filtered
		// image URI in "filter_image_uri" and is used only when the intent has no data URI; result
		// 2 carries a path list; RESULT_ITEMS carries serialized picker items.
		if (requestCode == 1) {
			if (resultCode == 1) {
				List<String> paths = new ArrayList<>();
				if (data != null && data.getData() == null) {
					Uri uri = data.getParcelableExtra("filter_image_uri");
					if (uri != null) {
						paths.add(uri.getPath());
						uploadTask = new UploadTask();
						uploadTask.execute(paths
								.toArray(new String[paths.size()]));
					}
				}

			} else if (resultCode == 2 || resultCode == ImageGridActivity.RESULT_ITEMS) {
				List<String> paths = data.getStringArrayListExtra("image_path_array");
				// For picker items the path list read from the extra is discarded and rebuilt from
				// each item's path.
				if (resultCode == ImageGridActivity.RESULT_ITEMS) {
					paths = new ArrayList<>();
					for (com.pelrodex.view.imagepicker.bean.ImageItem item : (List<com.pelrodex.view.imagepicker.bean.ImageItem>) data.getSerializableExtra(ImageGridActivity.EXTRA_RESULT)) {
						paths.add(item.path);
					}
				}

				uploadTask = new UploadTask();
				uploadTask.execute(paths.toArray(new String[paths.size()]));

			}
		}
	}

	/**
	 * Runs one upload: onPreExecute shows the dialog and builds the multipart entity with its
	 * progress listener, doInBackground calls uploadImages, and onPostExecute hands the raw
	 * response to onUploadResult.
	 */
	private class UploadTask extends AsyncTaskBase {

		/**
		 * Written by the progress listener while the request is sent, then read on the handler's
		 * thread to refresh the dialog text.
		 */
		private int progress;
		/**
		 * Created without a looper argument, so it is bound to the thread that constructs the
		 * task, which here is the main thread in onActivityResult.
		 */
		private Handler progressHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				loadingDialog.show(progress + "%");
			}
		};

		private ProgressMultipartEntity requestEntity;

		@Override
		protected Object doInBackground(Object... params) {
			return uploadImages((String[]) params);
		}

		@Override
		protected void onPostExecute(Object result) {
			onUploadResult((String) result);
		}

		@Override
		protected void onPreExecute() {
			loadingDialog.show("上传中...");

			requestEntity = new ProgressMultipartEntity(
					new ProgressMultipartEntity.ProgressListener() {

						@Override
						public void onProgress(long num) {
							// totalLength is a static field set in uploadImages just before the
							// request runs; the guard avoids dividing by zero before then. For
							// example, 512000 of 2048000 bytes gives 25 and the dialog shows
							// "25%".
							if (ProgressMultipartEntity.totalLength > 0) {
								progress = (int) (num * 100 / ProgressMultipartEntity.totalLength);
								Logger.d("111111111", progress + "");
								progressHandler.sendEmptyMessage(0);
							}
						}
					});
		}

		/**
		 * Returns the response body as one string, or null when there are no paths or when
		 * building or sending the request throws.
		 */
		protected String uploadImages(String... paths) {
			if (paths == null || paths.length == 0) {
				return null;
			}

			String result = null;
			DefaultHttpClient httpClient = new DefaultHttpClient();

			StringBuilder builder = new StringBuilder(
					ApiClient.UPLOAD_PHOTO_URL);
			// The URL is signed with the user id and token, and the same two values are also sent
			// as text parts below.
			String url = ApiClient.buildSignedUrl(builder, AppContext
					.getInstance().getUser().getUserId(), AppContext
					.getInstance().getUser().getToken());

			HttpPost httpPost = new HttpPost(url);
			httpPost.addHeader("Referer", "http://www.photo-album.example/");
			// A 30 second socket timeout applies while waiting for data.
			httpPost.getParams().setParameter("http.socket.timeout", 30000);

			Map<String, String> params = new HashMap<String, String>();
			params.put("userid", AppContext.getInstance().getUser()
					.getUserId());
			params.put("token", AppContext.getInstance().getUser()
					.getToken());

			try {
				for (Map.Entry<String, String> entry : params.entrySet()) {
					requestEntity.addPart(entry.getKey(), new StringBody(entry
							.getValue(), Charset.forName("UTF-8")));
				}

				// Each image is decoded, compressed and written to TEMP_PATH plus its index; for
				// example, the third image goes to TEMP_PATH + "2". Any exception for one image
				// skips only that image, and the others are still sent.
				for (int i = 0; i < paths.length; i++) {
					try {
						Bitmap bitmap = BitmapUtil.decodeFile(paths[i]);
						byte[] bitData = BitmapUtil.compressBitmap(bitmap);
						InputStream fileInputStream = new ByteArrayInputStream(
								bitData);

						File file = new File(PathConfig.TEMP_PATH + i);
						// An old file at the same path is removed first, so stale bytes from an
						// earlier upload cannot remain in it.
						if (file.exists()) {
							file.delete();
						}
						file.createNewFile();
						OutputStream outputStream = new FileOutputStream(file);
						byte[] buffer = new byte[8192];
						int bytesRead = 0;
						while ((bytesRead = fileInputStream.read(buffer, 0,
								8192)) != -1) {
							outputStream.write(buffer, 0, bytesRead);
						}
						outputStream.close();
						fileInputStream.close();

						// The bitmap is recycled once its compressed bytes are on disk, because
						// only the file is attached to the request.
						if (!bitmap.isRecycled()) {
							bitmap.recycle();
						}

						FileBody fileBody = new FileBody(file);
						// Every image uses the same part name "file[]", so the server receives
						// them as one array.
						requestEntity.addPart("file[]", fileBody);
					} catch (Exception e) {
						continue;
					}
				}

				// The length is measured after all parts are added, so progress percentages are
				// relative to the whole body.
				ProgressMultipartEntity.totalLength = requestEntity
						.getContentLength();
				httpPost.setEntity(requestEntity);
				HttpEntity resEntity = httpClient.execute(httpPost).getEntity();
				StringBuilder sb = new StringBuilder();
				// Response lines are concatenated without line breaks before being returned.
				BufferedReader br = new BufferedReader(new InputStreamReader(
						resEntity.getContent()));
				String s = br.readLine();
				while (null != s) {
					sb.append(s);
					s = br.readLine();
				}
				Logger.log(sb.toString());
				result = sb.toString();

			} catch (Exception e) {
				e.printStackTrace();
				result = null;
			}
			return result;
		}

		@Override
		protected void onCancelled() {
			super.onCancelled();
			loadingDialog.dismiss();
		}

		/**
		 * Code 200 shows the review notice, whose OK button (request 43) reloads; 703 reloads and
		 * shows the server message or a partial-failure fallback; 701 and 702 reload with a
		 * partial-failure toast; any other code reloads with a failure toast. A null result only
		 * toasts, and an unparseable body or missing code shows nothing.
		 */
		protected void onUploadResult(final String resultString) {
			if (resultString != null) {
				PostFileModel model = ApiClient.parseJson(
						resultString, PostFileModel.class);
				if (model != null && model.getCode() != null) {
					if (model.getCode().equals("200")) {
						// The dialog is posted to the current thread's message queue and shown on
						// a later pass of the loop, not immediately.
						new Handler()
								.post(new Runnable() {

									@Override
									public void run() {
										SimpleDialogFragment.createBuilder(
												PhotoAlbumActivity.this,
												getSupportFragmentManager())
												.setTitle(
														R.string.dialog_tip_title)
												.setMessage(
														"照片已上传，并进入审核状态，若照片不符合相册规范，则照片会被删除，情节严重将封停账号。")
												.setRequestCode(43)
												.setPositiveButton("确定").show();
									}
								});

					} else if (model.getCode().equals("703")) {
						loadPhotos();
						ToastUtil.showToast(model.getMessage() != null ? model
								.getMessage() : "部分图片上传失败");
					} else if (model.getCode().equals("701")
							|| model.getCode().equals("702")) {
						loadPhotos();
						ToastUtil.showToast("部分图片上传失败");
					} else {
						loadPhotos();
						ToastUtil.showToast("图片上传失败");
					}
				}

			} else {
				ToastUtil.showToast("图片上传失败");
			}
			// Runs after every branch, so the progress dialog closes whatever the outcome.
			loadingDialog.dismiss();
		}

	}

	/**
	 * Keeps its own copy of the items; when showAddButton is set, an empty ImageItem is inserted
	 * at index 0, so grid positions are one greater than indices into imageItems and photoMaps.
	 */
	private class PhotoGridAdapter extends BaseAdapter implements
			AdapterView.OnItemClickListener {

		class ViewHolder {
			private RelativeLayout container;
			private ImageView image;
			private ImageView selectedMark;
			private TextView maskView;
		}

		private List<ImageItem> items = new ArrayList<ImageItem>();
		private Activity context;
		/**
		 * Holds the full display width; each cell is a third of it, so a 1080 px wide display
		 * gives 360 px square cells.
		 */
		private int columnWidth;
		private boolean showAddButton = false;

		public PhotoGridAdapter(Activity context, List<ImageItem> items,
								boolean showAddButton) {
			this.context = context;
			this.showAddButton = showAddButton;
			this.items.addAll(items);
			if (showAddButton)
				this.items.add(0, new ImageItem());
			this.columnWidth = context.getWindowManager().getDefaultDisplay()
					.getWidth();
		}

		@Override
		public int getCount() {
			return items != null ? items.size() : 0;
		}

		@Override
		public Object getItem(int position) {
			return items.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {

				holder = new ViewHolder();
				convertView = View.inflate(context, R.layout.item_image_grid,
						null);
				holder.container = (RelativeLayout) convertView
						.findViewById(R.id.imageLayout);
				ViewGroup.LayoutParams layoutParams = holder.container
						.getLayoutParams();
				layoutParams.width = columnWidth / 3;
				// Height copies width to keep every cell square.
				layoutParams.height = layoutParams.width;
				holder.container.setLayoutParams(layoutParams);
				holder.image = (ImageView) convertView
						.findViewById(R.id.image);
				holder.selectedMark = (ImageView) convertView
						.findViewById(R.id.isselected);
				holder.maskView = (TextView) convertView
						.findViewById(R.id.imageMask);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			ImageItem item = items.get(position);
			// Cell 0 of the owner's grid draws the add-picture drawable instead of a loaded photo.
			if (position == 0 && showAddButton) {
				holder.image.setImageResource(R.drawable.add_pic_selector);

			} else {
				imageLoader.displayImage(holder.image, position, parent,
						(item.imagePath), displayOptions);
			}

			// Mark and mask show only while editing and selected; setting both every time clears
			// marks left on a recycled view.
			int markVisibility = isEditing && item.isSelected ? View.VISIBLE
					: View.GONE;
			holder.selectedMark.setVisibility(markVisibility);
			holder.maskView.setVisibility(markVisibility);

			return convertView;
		}

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// The add cell opens the multi-image picker with a maximum of 9 and request code 1,
			// whose result onActivityResult handles.
			if (showAddButton && position == 0) {
				ImagePickerHelper.setImageMode();
				Intent intent = new Intent(PhotoAlbumActivity.this,
						ImageGridActivity.class);
				intent.putExtra("max", 9);
				startActivityForResult(intent, 1);
			} else {
				ImageItem item = items.get(position);

				// The tapped cell's views are updated directly, not through notifyDataSetChanged.
				ViewHolder holder = (ViewHolder) view.getTag();

				if (isEditing) {
					item.isSelected = !item.isSelected;
					if (item.isSelected) {
						selectedIds.add(item.imageId);
						holder.selectedMark.setVisibility(View.VISIBLE);
						holder.maskView.setVisibility(View.VISIBLE);
					} else {
						// remove(Object) drops the first entry equal to this image id.
						selectedIds.remove(item.imageId);
						holder.selectedMark.setVisibility(View.GONE);
						holder.maskView.setVisibility(View.GONE);
					}

				} else {
					// the add button occupies the first cell
					if (showAddButton) {
						// For example, tapping grid position 3 in the owner's album opens
						// photoMaps index 2.
						position--;
					}
					Intent intent = new Intent(PhotoAlbumActivity.this,
							WallSwitcher.class);
					Bundle bundle = new Bundle();
					bundle.putSerializable("gridItems", photoMaps);
					intent.putExtras(bundle);
					intent.putExtra("index", position);
					intent.putExtra("from", 1);
					startActivity(intent);
				}
			}
		}
	}

	/**
	 * 加载图片
	 */
	private void loadPhotos() {
		// Another user's album uses its own URL plus "other_userid"; both URLs also need the
		// viewer's user id and token.
		RequestParams params = new RequestParams();
		String url = "";
		if (isOtherUser) {
			params.put("other_userid", userId);
			url = ApiClient.PHOTO_LIST_OTHER_URL;
		} else {
			url = ApiClient.PHOTO_LIST_URL;
		}

		// Without a login no request is sent; the prompt uses request code 48, whose OK leads
		// through login back to a reload.
		if (!AppContext.getInstance().getUser().isLogin()) {
			SimpleDialogFragment.createBuilder(this,
					getSupportFragmentManager())
					.setTitle(R.string.dialog_tip_title)
					.setMessage("需要登录才可浏览他人相册，是否登录？")
					.setPositiveButton("确定").setNegativeButton("取消")
					.setRequestCode(48).show();
		} else {
			params.put("userid", AppContext.getInstance().getUser().getUserId());
			params.put("token", AppContext.getInstance().getUser().getToken());
			ApiClient.post(PhotoAlbumActivity.this, url, params,
					new JsonResponseHandler() {
						@Override
						public void onStart() {
							super.onStart();
							loadingDialog.show("加载中...");

						}

						@Override
						public void onFinish() {
							super.onFinish();
							loadingDialog.dismiss();
						}

						@Override
						public void onSuccess(int statusCode, Header[] headers,
								String responseBody) {
							PhotoModel model = (PhotoModel) parseJsonObject(
									responseBody, PhotoModel.class);
							// The lists are replaced only when data is present, and a new adapter
							// is built each time so its copied items and add cell match the new
							// data.
							if (model != null && model.getData() != null) {
								imageItems.clear();
								photoMaps.clear();
								ArrayList<PhotoModel.PhotoItemModel> photos = model.getData();
								for (int i = 0; i < photos.size(); i++) {
									ImageItem item = new ImageItem();
									item.imageId = (photos.get(i).getId());
									item.imagePath = (photos.get(i)
											.getPic_url_small());
									imageItems.add(item);

									Map<String, String> photoMap = new HashMap<String, String>();
									photoMap.put("pic_url", photos.get(i)
											.getPic_url());
									photoMaps.add(photoMap);
								}
								gridAdapter = new PhotoGridAdapter(
										PhotoAlbumActivity.this, imageItems,
										!isOtherUser);
								gridView.setAdapter(gridAdapter);
								gridView.setOnItemClickListener(gridAdapter);
							}
							// Checked on every successful response; if parsing fails, photoMaps
							// keeps its previous content and that decides whether the empty-album
							// tip shows.
							if (photoMaps.isEmpty()) {
								ImageView photoTipView = (ImageView) findViewById(R.id.photoTip);
								if (isOtherUser){
									photoTipView.setImageResource(R.drawable.photo_tips_other);
								}else{
									photoTipView.setImageResource(R.drawable.photo_tips);
								}
								findViewById(R.id.photoTipLayout).setVisibility(
										View.VISIBLE);
							} else {
								findViewById(R.id.photoTipLayout).setVisibility(
										View.GONE);
							}
						}

						// Failures are ignored here; onFinish still closes the loading dialog.
						@Override
						public void onFailure(int statusCode, Header[] headers,
								String responseBody, Throwable error) {

						}
					});
		}

	}

	/**
	 * Joins the selected ids with commas and strips the trailing comma; for example, ["12", "15"]
	 * becomes "12,15", and an empty selection becomes "".
	 */
	private void deleteSelected() {
		RequestParams params = new RequestParams();
		String ids = "";
		for (int i = 0; i < selectedIds.size(); i++) {
			ids += selectedIds.get(i) + ",";
		}
		ids = ids.endsWith(",") ? ids.substring(0, ids.length() - 1) : ids;

		params.put("ids", ids);
		params.put("token", AppContext.getInstance().getUser().getToken());

		ApiClient.postSigned(PhotoAlbumActivity.this,
				ApiClient.DELETE_PHOTO_URL, AppContext.getInstance()
						.getUser().getUserId(), AppContext.getInstance()
						.getUser().getToken(), params,
				new JsonResponseHandler() {
					@Override
					public void onStart() {
						super.onStart();
						loadingDialog.show("加载中...");

					}

					@Override
					public void onFinish() {
						super.onFinish();
						loadingDialog.dismiss();
					}

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							String responseBody) {
						DataModel model = (DataModel) parseJsonObject(
								responseBody, DataModel.class);
						// Success needs non-null data and code "200"; the album then reloads, and
						// selectedIds is cleared so the next edit session starts empty.
						if (model != null && model.getData() != null
								&& model.getCode().equals("200")) {
							loadPhotos();
							ToastUtil.showToast("删除成功");
							selectedIds.clear();
						} else {
							ToastUtil.showToast("删除失败");
						}
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							String responseBody, Throwable error) {
						ToastUtil.showToast("删除失败");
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
		// Set only when the login prompt was accepted, so the album reloads once after returning
		// from login, not on every resume.
		if (needLogin) {
			needLogin = false;
			loadPhotos();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Pending API requests and the upload are cancelled when the activity is destroyed, so
		// they do not go on running after the screen is gone.
		ApiClient.cancelRequests(this, true);
		if (uploadTask != null) {
			uploadTask.cancel();
		}
	}
}

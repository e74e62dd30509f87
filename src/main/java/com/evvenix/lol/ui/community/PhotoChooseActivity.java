/*
 * Lets the user pick images from the device's albums in a grid, or take a camera photo, and
 * returns the choice to the calling screen through setResult. The Intent extras "max", "type" and
 * "filter" set the selection limit, the single-pick button label and whether a cropped photo goes
 * on to the filter screen. The handler is passed to every grid adapter and acts on three messages:
 * what 0 shows the limit toast, 1 refreshes the button from the count in arg1, and 2 starts the
 * camera. The camera path is a chain of screens, each started from onActivityResult: capture
 * (201), crop (102), then filter (301) when filter mode is on.
 */
package com.evvenix.lol.ui.community;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evvenix.config.PathConfig;
import com.evvenix.lol.R;
import com.evvenix.lol.PageTracker;
import com.pelrodex.base.util.ToastUtil;
import com.evvenix.lol.support.component.util.DisplayUtil;
import com.evvenix.lol.support.lib.croptool.CropActivity;
import com.evvenix.lol.ui.BaseActivity;
import com.evvenix.lol.widget.album.ImageItem;
import com.evvenix.lol.widget.album.AlbumHelper;
import com.evvenix.lol.widget.album.AlbumFolder;
import com.evvenix.lol.widget.album.AlbumAdapter;
import com.evvenix.lol.widget.album.ImageGridAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 照片选择控件
 */
public class PhotoChooseActivity extends BaseActivity {

	/**
	 * Result codes for the caller. A single photo returns the crop or filter Intent, multiple
	 * photos return a list of path strings, and a single path returns one selected path string.
	 */
	public static final int RESULT_SINGLE_PHOTO = 1;
	public static final int RESULT_MULTI_PHOTOS = 2;
	public static final int RESULT_SINGLE_PATH = 3;

	public static final String TAG = PhotoChooseActivity.class
			.getSimpleName();

	private AlbumHelper albumHelper;
	private GridView gridView;
	private ImageGridAdapter imageAdapter;
	private PopupWindow albumPopup;
	private List<AlbumFolder> albums;
	private TextView operateButton;
	private TextView albumTitle;

	private List<ImageItem> images;
	/**
	 * Limit on how many images can be selected. onCreate always replaces this default, using 1
	 * when there is no Intent or no "max" extra.
	 */
	private int maxCount = 9;
	/**
	 * Set when the "type" extra is "send". It only changes the single-pick button label from 上传 to
	 * 发送.
	 */
	private boolean sendMode;
	/**
	 * When set, the crop result is sent on to ImageFilterActivity instead of being returned
	 * straight away.
	 */
	private boolean filterMode;

	/**
	 * Grid selections. The same list is handed to each ImageGridAdapter, so choices carry over
	 * when the album changes, and finishSelection returns it.
	 */
	private ArrayList<String> selectedPaths = new ArrayList<String>();
	Handler handler = new Handler() {
		public void handleMessage(Message message) {
			switch (message.what) {
			case 0:
                ToastUtil.showToast("最多选择" + maxCount + "张图片");
				break;
			case 1:
				// The button is enabled only for 1 to maxCount selections. For example, arg1 = 3
				// with maxCount 9 enables it with the label 上传(3/9), while arg1 = 0 greys it out.
				if (message.arg1 > 0 && message.arg1 <= maxCount) {
					operateButton.setClickable(true);
					operateButton.setTextColor(Color.WHITE);
				} else {
					operateButton.setClickable(false);
					operateButton.setTextColor(Color.GRAY);
				}
				if(maxCount == 1){
					if(sendMode){						
						operateButton.setText("发送");
					} else {
						operateButton.setText("上传");
					}
				} else {					
					operateButton.setText("上传(" + message.arg1 + "/" + maxCount+ ")");
				}
				break;
			case 2:
				takePhoto();
				break;
			default:
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.global_photo_choose);
		String type = "";
		Intent intent = getIntent();
		if (intent == null) {
			maxCount = 1;
		} else {
			maxCount = intent.getIntExtra("max", 1);
			type = intent.getStringExtra("type");
			filterMode = intent.getBooleanExtra("filter", false);
			
		}
        // Comparing from the constant side also covers a null "type" extra.
        if("send".equals(type)){
             sendMode = true;
        }
		((TextView) findViewById(R.id.banner_title)).setText("选择图片");
		findViewById(R.id.banner_back).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		operateButton = (TextView) findViewById(R.id.operate);
		if(maxCount == 1){
			if(sendMode){						
				operateButton.setText("发送");
			} else {
				operateButton.setText("上传");
			}
		} else {					
			operateButton.setText("上传(0/" + maxCount+ ")");
		}
		
		// The button starts disabled until a handler what 1 message reports a count in range.
		operateButton.setClickable(false);
		operateButton.setTextColor(Color.GRAY);
		operateButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// This check still blocks an empty submit even if the button was made clickable
				// some other way.
				if (selectedPaths.size() != 0) {
					finishSelection();
				}
			}
		});
		albumHelper = AlbumHelper.getInstance();
        albumHelper.init(getApplicationContext());
		// albumHelper must be initialised before loadImages, and loadImages must run before
		// setupGrid, because the grid adapter is built over the images list.
		loadImages();
		setupGrid();
		albumTitle = (TextView) findViewById(R.id.album_choose);
		albumTitle.setText("所有图片>");
		albumTitle.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The popup is built on the first tap and reused afterwards.
				if(albumPopup == null){
					showAlbumPopup();
				}
				// The negative 50 dp y-offset lifts the popup up over the anchor.
				albumPopup.showAsDropDown(v, 0, -DisplayUtil.dp2px(50.0F));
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
    }

    private void loadImages(){
		// Inserts a made-up "所有图片" folder holding the full image list at index 0. Album position 0
		// therefore always means all images.
		images = albumHelper.getImages(true);
		albums = albumHelper.getAlbums(false);
		AlbumFolder folder = new AlbumFolder();
		folder.name = "所有图片";
		folder.images = images;
		albums.add(0, folder);
	}
	
	private void setupGrid(){
		gridView = (GridView) findViewById(R.id.gridview);
		// The final true marks the all-images list, matching the first flag used for position 0 in
		// the album popup.
		imageAdapter = new ImageGridAdapter(this, images, handler,
				selectedPaths, maxCount, true);
		gridView.setAdapter(imageAdapter);
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View v,
					int position, long id) {
			}
		});
	}

	private void showAlbumPopup(){
		View view = LayoutInflater.from(this).inflate(R.layout.global_choose_photo_album, null);
		int width = DisplayUtil.getScreenWidth(this);
		// The popup spans the full screen width and the screen height minus 160 dp.
		int height = DisplayUtil.getScreenHeight(this) - DisplayUtil.dp2px(160.0F);
		albumPopup = new PopupWindow(view,width, height);
		albumPopup.setFocusable(true);
		albumPopup.setOutsideTouchable(true);
		ListView listView = (ListView) albumPopup.getContentView().findViewById(R.id.popup_list);
		final AlbumAdapter albumAdapter = new AlbumAdapter(this, albums);
		listView.setAdapter(albumAdapter);
		view.findViewById(R.id.cancel_pop).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				albumPopup.dismiss();
			}
		});
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Picking an album swaps in a new grid adapter over that album's images but the
				// same selectedPaths. first is true only for position 0, the all-images folder.
				albumAdapter.setSelected(position);
				albumAdapter.notifyDataSetChanged();
				List<ImageItem> albumImages = albums.get(position).images;
				boolean first = position==0;
				imageAdapter = new ImageGridAdapter(PhotoChooseActivity.this, albumImages, handler, selectedPaths,
						maxCount,first);
				gridView.setAdapter(imageAdapter);
				albumTitle.setText(albums.get(position).name + ">");
				// Dismisses 200 ms later and checks isShowing first, in case the cancel button
				// already closed the popup.
				handler.postDelayed(new Runnable() {
					
					@Override
					public void run() {
						if(albumPopup!=null&&albumPopup.isShowing()){
							albumPopup.dismiss();
						}	
					}
				}, 200);
			}
		});
	}
	
	/**
	 * When external storage is mounted, any earlier file at CAMERA_PHOTO_PATH is deleted and that
	 * path is passed as EXTRA_OUTPUT for the camera to write into. Otherwise the camera app
	 * returns its data in the result Intent. Any exception while starting the capture is only
	 * printed.
	 */
	private void takePhoto() {
		try {
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
			if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
				File file = new File(PathConfig.CAMERA_PHOTO_PATH);
				if (file.exists()) {
					file.delete();
				}
				intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
			}
			startActivityForResult(intent, 201);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Sends the photo Uri to CropActivity under "image_uri". The result arrives as request 102.
	 */
	private void startCrop(Uri uri) {
		Intent intent = new Intent();
		intent.putExtra("image_uri", uri);
		intent.setClass(this, CropActivity.class);
		startActivityForResult(intent, 102);
	}
	
	/**
	 * Reads "crop_image_uri" from the crop result and decodes it only to check that it loads. It
	 * then opens the filter screen as request 301, and returns silently when the data is null or
	 * decoding fails.
	 */
	private void startFilter(Intent data){
		if (data == null) {
			return;
		}
		Uri photo_data = null;
		photo_data = data.getParcelableExtra("crop_image_uri");
		Bitmap bitmap = decodeBitmap(photo_data);
		if (bitmap == null) {
			return;
		}
		Intent filterIntent = new Intent(this, ImageFilterActivity.class);
		filterIntent.setData(photo_data);
		startActivityForResult(filterIntent, 301);
	}
	
    /**
     * Returns null on any decoding failure instead of throwing.
     */
    private Bitmap decodeBitmap(Uri uri) {
        Bitmap b = null;
        try {
            b = MediaStore.Images.Media.getBitmap(getContentResolver(), uri);
        } catch (Exception e) {
            e.printStackTrace();
            b = null;
        }
        if (b == null) {
            return null;
        }
        return b;
    }

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		// A cancelled or failed step ends the chain without a result, and this screen stays open.
		if(resultCode != RESULT_OK) return;
		if(requestCode == 201){
			handleCameraResult(intent);
		} else if(requestCode == 102){			
			// Without filter mode, the crop result Intent is handed back unchanged as
			// RESULT_SINGLE_PHOTO.
			if(!filterMode){
				if(intent != null){
					setResult(RESULT_SINGLE_PHOTO, intent);
					finish();
				}
			} else {
				startFilter(intent);
			}
		} else if(requestCode == 301){
			finishWithPhoto(intent);
		}
	}
	
	private void handleCameraResult(Intent intent){
		Log.i(TAG, "dispatchTakePhoto");
		// takePhoto deletes this file before capture when storage is mounted, so a file found here
		// is treated as the new photo.
		File mFile = new File(PathConfig.CAMERA_PHOTO_PATH);
		Uri mUri = null;
		if (mFile.exists()) {
			try {
				mUri = Uri.fromFile(mFile);
				Log.i(TAG, "dispatchTakePhoto EXTRA_OUTPUT");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		// Fall back to the data returned by the camera app
		if (mUri == null && intent != null) {
			mUri = intent.getData();
			if (mUri == null) {
				Bundle extras = intent.getExtras();
				if (extras != null) {
					// The "data" extra holds a Bitmap. It is saved into MediaStore to get a Uri
					// the crop screen can open, and insertImage returns null when saving fails.
					Bitmap image = (Bitmap) extras.getParcelable("data");
					if (image != null) {
						String inserted = MediaStore.Images.Media.insertImage(getContentResolver(),
										image, null, null);
						if (inserted != null) {
							mUri = Uri.parse(inserted);
						}
						Log.i(TAG, "dispatchTakePhoto data");
					}
				}
			}
		}

		// With no usable Uri, nothing more happens and the screen stays open.
		if (mUri != null) {
			startCrop(mUri);
		}
	}
	
	/**
	 * Copies the filter result's extras and data Uri. "image_path" here holds a Uri, not the
	 * String used by finishSelection.
	 */
	private void finishWithPhoto(Intent data) {
		if(data != null){
			Intent intent = new Intent();
			if (null != data.getExtras()) {
				intent.putExtras(data.getExtras());
			}
			if (null != data.getData()) {
				intent.setData(data.getData());
			}
			intent.putExtra("image_path", data.getData());
			setResult(RESULT_SINGLE_PHOTO, intent);
			finish();
		}
	}
	
		/**
		 * When maxCount > 1, the whole list is returned. When it is 1, the first path is returned.
		 * When maxCount is below 1, no result is set and the caller receives the default cancelled
		 * result.
		 */
		private void finishSelection() {
		Intent intent = new Intent();
		if (maxCount > 1) {
			intent.putStringArrayListExtra("image_path_array", selectedPaths);
			setResult(RESULT_MULTI_PHOTOS, intent);
		} else if (maxCount == 1 && selectedPaths.size() > 0) {
			intent.putExtra("image_path", selectedPaths.get(0));
			setResult(RESULT_SINGLE_PATH, intent);
		}
		finish();
	}
}

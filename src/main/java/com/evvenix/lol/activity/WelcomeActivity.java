/*
 * Shows the welcome screen, records app start, and makes sure the bundled model and texture are
 * unpacked into the file cache. One button opens the main screen and closes this one. The other
 * opens the model viewer with the model URL, texture URL and skin id, and only when an SD card is
 * present.
 */
package com.evvenix.lol.activity;

import android.os.Bundle;
import android.view.View;

import com.evvenix.base.ActivityNavigator;
import com.evvenix.base.FileCache;
import com.evvenix.base.PageTracker;
import com.evvenix.lol.R;
import com.evvenix.util.LZMA;
import com.pelrodex.base.util.ToastUtil;

/** <p>Description: 欢迎页，展示一个英雄的模型，进入主界面</p>
 */
public class WelcomeActivity extends BaseActivity {

	private String modelUrl = "http://cdn.example/lol/skin/obj/model55001.obj";
	private String texUrl = "http://cdn.example/lol/skin/tex/tex55001.jpg";
	private String skinId = "55001";
	private String modelFileName;
	private String texFileName;
	private String[] modelPaths;
	private String[] texPaths;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.welcome_page);
		// Tracks the app start once, when this screen is created.
		PageTracker.onAppStart(this);
				
		// Unpacking runs synchronously on the UI thread, before the buttons are bound.
		cacheModelAssets();
		
		//跳转页面
		findViewById(R.id.enter_main).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The welcome screen is finished so that back from the main screen does not return
				// here.
				ActivityNavigator.startActivity(WelcomeActivity.this, SlidingActivity.class);
				finish();
			}
		});
		
		//点击查看模型
		findViewById(R.id.enter_model).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			
				// Without an SD card, only a toast is shown and nothing is opened.
				if(!ActivityNavigator.hasSdCard()) {
					ToastUtil.showToast("未找到SD卡，无法查看模型");
				}
				else {
					//显示模型
					Bundle bundle = new Bundle();
					bundle.putString("objUrl", modelUrl);
					bundle.putString("texUrl", texUrl);
					bundle.putString("skinid", skinId);
					ActivityNavigator.startActivity(WelcomeActivity.this, ShowHeroModelActivity.class, bundle);
				}
			}
		});
	}
	
	/**
	 * Reads the file names after the last '/' of each URL; for example, "…/obj/m.obj" gives
	 * "m.obj". The compressed copies under the assets folder "model/" are unpacked only when the
	 * cache check fails.
	 */
	private void cacheModelAssets() {
		//获取文件名
		int index = modelUrl.lastIndexOf("/");
		modelFileName = modelUrl.substring(index + 1, modelUrl.length());
		index = texUrl.lastIndexOf("/");
		texFileName = texUrl.substring(index + 1, texUrl.length());
		//模型路径使用原始文件名
		modelPaths = FileCache.getFilePaths(modelUrl, 3);
		// The model's second path is replaced by its folder plus the original file name.
		modelPaths[1] = modelPaths[0] + modelFileName;
		texPaths = FileCache.getFilePaths(texUrl, 0);

		//缓存中没有时从assets中解出
		if(!ActivityNavigator.isCached(texPaths)) {
			// The texture is unpacked to a single file, while the model below is unpacked into a
			// folder.
			LZMA.extractToFile(this, "model/" + texFileName, texPaths[1]);
		}
		if(!ActivityNavigator.isCached(modelPaths)) {
			LZMA.extractToDir(this, "model/" + modelFileName, modelPaths[0]);
		}
	}
	
	@Override
    protected void onResume() {
  	    super.onResume();
  	    
  	    PageTracker.onResume(this);
  	}
  	
  	@Override
  	protected void onPause() {
  		super.onPause();
  		
        PageTracker.onPause(this);
  	}

}

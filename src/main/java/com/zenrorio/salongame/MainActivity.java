/*
 * Hosts the Lua cocos2d-x game and ties the helper's analytics, the NewsBlast prompt and App
 * Indexing to the activity lifecycle. onCreate stores any launch intent data in AppIndexingData
 * and sets up AppIndexingManager. onStart and onStop then connect and disconnect its client. On
 * each start, pending intent data is passed to the Lua side on the GL thread and then cleared;
 * with none pending, NewsBlast runs instead.
 */
package com.zenrorio.salongame;

import android.os.Bundle;
import android.util.Log;

import com.common.android.jni.JniAppIndexing;
import com.common.android.newsblast.NewsBlast;
import com.zenrorio.common.Helper;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

public class MainActivity extends Cocos2dxActivity {
	
	static {
        System.loadLibrary("cocos2dlua");
    }
    private NewsBlast mNewsBlast;
    private String mFlurryKey;
	private static final String LOG_TAG = "Rios";
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
        Helper.init(this);
        // Only a non-null data string is stored, so a plain launch leaves the empty default and
        // onStart takes the NewsBlast path.
        if (getIntent().getDataString() != null) {
            AppIndexingData.setData(getIntent().getDataString());
        }
        mFlurryKey = Helper.getMetaData("Flurry_Key");

        // 创建 NewsBlast
        mNewsBlast = new NewsBlast(this, 32);
        // init ga
        Helper.startWithTrackId(Helper.getMetaData("Google_Analytics_Key"));

        Log.i(LOG_TAG, "Main Activity Created.");
        // Must come before onStart, which connects the client that this setup builds.
        AppIndexingManager.setup(this);
    }
    
    @Override
    public Cocos2dxGLSurfaceView onCreateView() {
        return new LuaGLSurfaceView(this);
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        Helper.destroy();
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        Helper.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        Helper.onPause();
    }
    @Override
    protected void onStart(){
		super.onStart();
		Helper.onStart();
		Helper.flurryStartSession(mFlurryKey);
		Log.i(LOG_TAG, "Main Activity onStart");

		if(!AppIndexingData.getData().equals(""))
		{
			//不走NewsBlast, 直接执行调用的语句, 把IntentString传入Lua程序
			runOnGLThread(new Runnable() {
				public void run() {
					JniAppIndexing.sendInfo(AppIndexingData.getData());
					//清除AppIndexData里面的Data， 这个程序只执行一次
					AppIndexingData.setData("");
				}
			});
		}
		else {
			//如果没有AppIndex 信息， 就走NewsBlast流程
			mNewsBlast.doNewsBlast();
		}

		AppIndexingManager.getInstance().connect();

	}
	@Override
	protected void onStop() {
		Helper.onStop();
		AppIndexingManager.getInstance().disconnect();
		super.onStop();
		Helper.flurryEndSession();
	}
}

/*
 * Wraps one static GoogleApiClient built with the App Indexing API and reports schema.org view
 * actions through it. setup must run first, because its instance's constructor builds the client.
 * Until then, connect, disconnect and the view-action methods dereference a null client. Later
 * setup calls keep the existing instance and client.
 */
package com.zenrorio.salongame;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import com.google.android.gms.appindexing.Action;
import com.google.android.gms.appindexing.AppIndex;
import com.google.android.gms.common.api.GoogleApiClient;

public class AppIndexingManager {
	private static GoogleApiClient mGoogleApiClient;
	private final static String LOG_TAG = "Rios";
	private static AppIndexingManager mInstance=null;
	public static AppIndexingManager getInstance(){
		return mInstance;
	}
	public static void setup(Context context){
		if(mInstance==null){
			mInstance = new AppIndexingManager(context);
		}
	}
	private AppIndexingManager(Context context) {
		mGoogleApiClient = new GoogleApiClient.Builder(context).addApi(AppIndex.API).build();
	}
		public static void connect(){
			mGoogleApiClient.connect();
			Log.i(LOG_TAG, "GoogleApiClient - connect");
		}
		public static void disconnect(){
			mGoogleApiClient.disconnect();
			Log.i(LOG_TAG, "GoogleApiClient - disconnect");
		}
		/**
		 * Builds a view action from the name, web URL and app URI, and starts it on the shared
		 * client. endViewAction builds its action the same way from its own three arguments.
		 */
		public static void startViewAction(String name,String web_url,String app_uri) {
			Log.i(LOG_TAG, "GoogleApiClient - startViewAction");
			final String ACTION_VIEW="http://schema.org/ViewAction";
			Action viewAction = Action.newAction(
					ACTION_VIEW,
					name,
					Uri.parse(web_url),
					Uri.parse(app_uri)
			);
			AppIndex.AppIndexApi.start(mGoogleApiClient, viewAction);
		}
		public static void endViewAction(String name,String web_url,String app_uri) {
			Log.i(LOG_TAG, "GoogleApiClient - endViewAction");
			final String ACTION_VIEW="http://schema.org/ViewAction";
			Action viewAction = Action.newAction(
					ACTION_VIEW,
					name,
					Uri.parse(web_url),
					Uri.parse(app_uri)
			);

			AppIndex.AppIndexApi.end(mGoogleApiClient, viewAction);
		}
}

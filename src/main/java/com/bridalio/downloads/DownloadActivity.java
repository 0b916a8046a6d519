/*
 * Screen that shows the download queue and starts the download service. When the service is not
 * already running, onCreate copies each entry of the global download list into parallel lists
 * (track id as URL, name, album image, DJs, album name, mixtape URL, a false downloaded flag and a
 * "Pending" status) and hands them to the service's static fields before starting it. The service
 * binds its adapter to the static list view only while the global running flag, set in onStart and
 * cleared in onStop, is true. Back closes the screen; stop cancels every task, stops the service
 * and closes the screen.
 */
package com.bridalio.downloads;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.bridalio.utils.CommonUtils;
import com.dalratia.R;

import java.util.ArrayList;

public class DownloadActivity extends Activity implements View.OnClickListener{
	
	private Button mDownloadButton;
	/**
	 * Static so the service can set its adapter on it; cleared in onDestroy.
	 */
	public static ListView mListView;
	private TextView backText, stopText;
	/**
	 * Parallel lists: index i in each one belongs to the same track.
	 */
	ArrayList<String> urlList = new ArrayList<String>();
	ArrayList<String> tracknameList = new ArrayList<String>();
	ArrayList<String> albumimage = new ArrayList<String>();
	ArrayList<String> djs = new ArrayList<String>();
	ArrayList<String> albumname= new ArrayList<String>();
	ArrayList<String> mixtapeurl = new ArrayList<String>();
	ArrayList<Boolean> isdownloaded =new ArrayList<Boolean>();
	ArrayList<String> status = new ArrayList<String>();
	
	@Override
	protected void onStart() {
		com.bridalio.Global.IsDownloadActivityRunning=true;
		super.onStart();
	}
	
	
	
	
	@Override
	protected void onStop() {
		com.bridalio.Global.IsDownloadActivityRunning=false;
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		// Else the static field and the service's adapter keep this screen's views alive after
		// it is gone; a newer download screen's list view is left in place.
		if(mListView == findViewById(R.id.listView1)){
			mListView.setAdapter(null);
			mListView = null;
		}
		super.onDestroy();
	}



	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.test);
		mDownloadButton = (Button)findViewById(R.id.button1);
		mListView = (ListView)findViewById(R.id.listView1);
		backText = (TextView)findViewById(R.id.backText);
		backText.setOnClickListener(this);
		stopText = (TextView)findViewById(R.id.stopText);
		stopText.setOnClickListener(this);
		
		mDownloadButton.performClick();
		
		// If the service is already running, its lists are left alone so the view shows the
		// downloads under way rather than a new queue; startService still runs below and its
		// onStartCommand rebinds the adapter.
		if(!CommonUtils.isDownloadServiceRunning(DownloadActivity.this)){
			
			// put values in url list 
			for (int i = 0; i < com.bridalio.Global.downloadArrayList.size(); i++) {
				urlList.add(com.bridalio.Global.downloadArrayList.get(i).getTrackid());
				tracknameList.add(com.bridalio.Global.downloadArrayList.get(i).getTrackname());
				isdownloaded.add(false);
				status.add("Pending");
				albumimage.add(com.bridalio.Global.downloadArrayList.get(i).getAlbumimage());
				djs.add(com.bridalio.Global.downloadArrayList.get(i).getDjs());
				albumname.add(com.bridalio.Global.downloadArrayList.get(i).getAlbumname());
				mixtapeurl.add(com.bridalio.Global.downloadArrayList.get(i).getMixtapeurl());
				
			}
			
			// The service takes these list objects themselves, so its adapter and tasks read and
			// update the same lists by index.
			DownloadService.mUrlList = urlList;
			DownloadService.mtrackList = tracknameList;
			DownloadService.misdownloded = isdownloaded;
			DownloadService.mstatus = status;
			DownloadService.malbumimage = albumimage;
			DownloadService.mdjs=djs;
			DownloadService.malbumname=albumname;
			DownloadService.mmixtapeurl=mixtapeurl;
		}
		
		startService(new Intent(DownloadActivity.this, DownloadService.class));
	
	}

	@Override
	public void onClick(View v) {
		
		switch (v.getId()) {
		case R.id.backText:
			finish();
			break;
		case R.id.stopText:
			// When the service is not running, stop does nothing and the screen stays open.
			if(CommonUtils.isDownloadServiceRunning(DownloadActivity.this)){
				DownloadService.StopAllTask();
				stopService(new Intent(DownloadActivity.this, DownloadService.class));
				finish();
			}	
			break;
		default:
			break;
		}
	}

}

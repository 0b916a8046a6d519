/*
 * Shows the current play queue, Global.trackArrayList, with the index saved as
 * "nowplayingposition" handed to the adapter. Tapping a row sets MusicPlayer.currentSongIndex,
 * prepares that track through MusicPlayerService and closes this screen. The back text and the
 * back key also just finish.
 */
package com.bridalio;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.bridalio.Preferences.Preferences;
import com.bridalio.adapter.NowPlayingAdapter;
import com.bridalio.service.MusicPlayerService;
import com.bridalio.utils.CommonUtils;
import com.dalratia.R;

public class NowPlaylist extends Activity implements AdapterView.OnItemClickListener,View.OnClickListener {
	private NowPlayingAdapter nowplayingadapter;
	private ListView nowplayingList;
	private TextView backText;
	private ProgressDialog mProgressDialog;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.nowplaylist);
		Init();
	}
	/* As Activity goes into pause state */
	@Override
	public void onPause() {
		super.onPause();
		if (mProgressDialog != null && mProgressDialog.isShowing()) {
			mProgressDialog.dismiss();
		}
	}
	
	 private void Init() {
		 
		 backText = (TextView) findViewById(R.id.backText);
		 backText.setOnClickListener(this);
		 
		 nowplayingList=(ListView) findViewById(R.id.nowplayingList);
		 nowplayingList.setOnItemClickListener(this);
		 // The adapter is given the shared queue list itself, so rows line up with the indices
		 // PrepareMediaPlayer uses.
		 nowplayingadapter = new NowPlayingAdapter(this, Global.trackArrayList, Preferences.getPreference_int(NowPlaylist.this, "nowplayingposition"));
		 nowplayingList.setAdapter(nowplayingadapter);
	 }
	 
	 @Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		 if (CommonUtils.isNetworkAvailable(this)) {
				
			 // The player's index is updated before preparing, so both refer to the tapped row.
			 MusicPlayer.currentSongIndex = position;
			 MusicPlayerService musicPlayerService = new MusicPlayerService();
			 musicPlayerService.PrepareMediaPlayer(position, false, Global.IsDownlodedTracks);
			 // Closing returns to the screen underneath, typically the player.
			 finish();
			} 
			else
			{
				// Without a reported network connection no track change happens and the queue
				// stays as it was.
				CommonUtils.AlertDialogDefault(NowPlaylist.this, "Dalratia downloader !", "Please check your internet connection");
			}
		
	}
	    @Override
		public void onBackPressed() {
			super.onBackPressed();
			finish();
		}
	    
	    @Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.backText: 
			{
				finish();
				break;
			}
		 }
	    }
}

/*
 * Shows the tracks of the playlist named by the "playlistname" preference, and lets the user edit,
 * clear or delete it or play a track. Tracks come from the Parse "PlaylistTrack" class. onResume
 * downloads all of the user's tracks into the local TempDB once, then sets the "synctracks" flag
 * so that later resumes read only from TempDB. The static list addTrackToPlayList feeds a
 * MyTrackAdapter, which is rebuilt after every reload. Clear and delete both ask for confirmation
 * and remove each track remotely and locally, counting the callbacks in answeredDeletes. Then they
 * either reload the list or delete the Playlist object and close the screen.
 */
package com.bridalio;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.flurry.android.FlurryAgent;
import com.flurry.android.ads.FlurryAdBanner;
import com.flurry.android.ads.FlurryAdBannerListener;
import com.flurry.android.ads.FlurryAdErrorType;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.bridalio.Bean.TrackBean;
import com.bridalio.Preferences.Preferences;
import com.bridalio.adapter.MyTrackAdapter;
import com.bridalio.database.Bean.AddTrackToPlayListBean;
import com.bridalio.database.TempDB;
import com.bridalio.service.MusicPlayerService;
import com.bridalio.utils.CommonUtils;
import com.dalratia.R;
import com.parse.FindCallback;
import com.parse.GetCallback;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseQuery;

import java.util.ArrayList;
import java.util.List;

public class MyPlayListActivity extends Activity implements View.OnClickListener,
		AdapterView.OnItemClickListener {

	
	private TextView nowplayingText,playlistnameText,backText;
	private Button addButton,clearButton,deleteButton;
	/**
	 * The button's text, "Edit" or "Done", is the only record of edit mode, and onClick reads it
	 * to choose the next adapter.
	 */
	public static Button editButton;
	private ListView selectedTrackList;
	
	public static MyTrackAdapter mytrackadapter;
	
	public ProgressDialog mProgressDialog;
	/**
	 * Each reload clears this list, then replaces the reference with the list TempDB returns.
	 */
	public static ArrayList<AddTrackToPlayListBean> addTrackToPlayList = new ArrayList<AddTrackToPlayListBean>();
	
	private TempDB db;
	
	public static String TAG = "Home";
	
	/**
	 * Counts finished track callbacks in one clear run, and SetAdapter(boolean) resets it to zero
	 * together with trackleft.
	 */
	int answeredDeletes = 0;
	int i = 0;
	/**
	 * Set when any track's remote delete throws during a clear run, so the playlist is kept.
	 */
	boolean trackleft = false;
	
	private AdView adView;
	private FlurryAdBanner mFlurryAdBanner = null;
	private FrameLayout mBanner;
	private String adSpace = "GIL_AND_BANNER_BOTTOM";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.myplaylist);
		
		Init();
		
	}
	
	@Override
	public void onPause() {
		super.onPause();
		if (mProgressDialog != null && mProgressDialog.isShowing()) {
			mProgressDialog.dismiss();
		}
	}
	
	@Override
	public void onResume()
	{
		super.onResume();
		
		// Edit mode ends on every resume, because each adapter built below uses non-edit rows.
		editButton.setText("Edit");
		
		// The flag stays false until GetAllTracks succeeds, so the Parse download is retried on
		// each resume until it works.
		if(!Preferences.getPreference_boolean(this, "synctracks"))
		{
			if(CommonUtils.isNetworkAvailable(this))
			{
				GetAllTracks();
			}
			else
			{
				CommonUtils.AlertDialogDefault(this, "Dalratia downloader !", "Please check your internet connection");
			}
		}else
		{
			addTrackToPlayList.clear();
			// TempDB returns only the rows that match both the current username and the playlist
			// name.
			addTrackToPlayList = db.GetMyTrackDetail(Preferences.getPreference(MyPlayListActivity.this, "username"), Preferences.getPreference(MyPlayListActivity.this, "playlistname"));
			mytrackadapter = new MyTrackAdapter(MyPlayListActivity.this, addTrackToPlayList,false);
			selectedTrackList.setAdapter(mytrackadapter); 
		}
		// Global.isplaying decides whether the now-playing shortcut is shown.
		if(Global.isplaying)
		{
			nowplayingText.setVisibility(View.VISIBLE);
		}else
		{
			nowplayingText.setVisibility(View.GONE);
		}
	}
	
	private void Init() {
		
		mBanner = (FrameLayout) findViewById(R.id.banner);
		adView = (AdView) findViewById(R.id.adView);
		
		db = new TempDB(this);
		
		nowplayingText = (TextView) findViewById(R.id.nowplayingText);
		nowplayingText.setOnClickListener(this);

		selectedTrackList = (ListView) findViewById(R.id.selectedTrackList);
		selectedTrackList.setOnItemClickListener(this);
		
		playlistnameText = (TextView) findViewById(R.id.playlistnameText);
		
		backText = (TextView) findViewById(R.id.backText);
		backText.setOnClickListener(this);
		addButton = (Button) findViewById(R.id.addButton);
		addButton.setOnClickListener(this);
		clearButton = (Button) findViewById(R.id.clearButton);
		clearButton.setOnClickListener(this);
		deleteButton = (Button) findViewById(R.id.deleteButton);
		deleteButton.setOnClickListener(this);
		editButton = (Button) findViewById(R.id.editButton);
		editButton.setOnClickListener(this);
		
		playlistnameText.setText(Preferences.getPreference(this, "playlistname"));
		
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.backText: {
			finish();
		}
			break;
		case R.id.nowplayingText:{
			// This screen finishes before the player opens, so it isn't left under the player.
			finish();
			startActivity(new Intent(this, MusicPlayer.class));
		}
			break;			
		case R.id.editButton:
		{
			
			Button b = (Button) v;
			
			// An empty list ignores the tap. With three tracks, the first tap shows "Done" and
			// builds an edit-mode adapter (true), and the second restores "Edit" and normal rows
			// (false).
			if(addTrackToPlayList.size() > 0)
			{
				if(b.getText().toString().equalsIgnoreCase("Edit"))
				{
					editButton.setText("Done");
					mytrackadapter = new MyTrackAdapter(MyPlayListActivity.this, addTrackToPlayList,true);
					selectedTrackList.setAdapter(mytrackadapter); 
				}else
				{
					editButton.setText("Edit");
					mytrackadapter = new MyTrackAdapter(MyPlayListActivity.this, addTrackToPlayList,false);
					selectedTrackList.setAdapter(mytrackadapter); 
				}}
		}
		break;
		case R.id.addButton:
		{
			startActivity(new Intent(this, SearchForPlaylist.class));
		}
		break;
		case R.id.clearButton:
		{
			// The confirmation appears only when there are tracks to remove.
			if(addTrackToPlayList.size() > 0)
			ClearPlaylistDialog();
		}
		break;
		case R.id.deleteButton:
		{
			DeletePlayListDialog();
		}
		break;
		default:
			break;
		}
	}
	private void DeletePlayListDialog() {
		AlertDialog.Builder dialog = new AlertDialog.Builder(MyPlayListActivity.this);
  	    dialog.setTitle("Dalratia downloader !");
  	    dialog.setMessage("Are you sure you want to delete playlist?");
  	    dialog.setCancelable(false);
  	    // Cancelable is false, so only these two buttons close the dialog.
  	    dialog.setPositiveButton("Delete Playlist", new DialogInterface.OnClickListener() 
  	    {
  	        public void onClick(DialogInterface dialog, int which) 
  	        {
  	    		if(CommonUtils.isNetworkAvailable(MyPlayListActivity.this))
  	    		{
  	    			dialog.cancel();
  	    			ShowDialog();
  	    			// Tracks must be removed before the playlist itself
  	    			if(addTrackToPlayList.size() > 0)
  	    			{
  	    				// Passing false makes SetAdapter delete the Playlist object once the last
  	    				// track callback has finished.
  	    				ClearPlaylistProcess(false);
  	    			}else
  	    			{
  	    				DeletePlaylist();
  	    			}
  	    		}else
  	    		{
  	    			dialog.cancel();
  					CommonUtils.AlertDialogDefault(MyPlayListActivity.this, "Dalratia downloader !", "Please check your internet connection");
  	    		}
  	        }
  	    });
  	    dialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() 
  	    {
  	        public void onClick(DialogInterface dialog, int which) 
  	        {
  	            dialog.cancel();
  	        }
  	    });
  	    AlertDialog alertDialog = dialog.create();
  	    alertDialog.show();
	}
	
	private void ClearPlaylistDialog() {
		AlertDialog.Builder dialog = new AlertDialog.Builder(MyPlayListActivity.this);
  	    dialog.setTitle("Dalratia downloader !");
  	    dialog.setMessage("Are you sure you want to clear playlist?");
  	    dialog.setCancelable(false);
  	    dialog.setPositiveButton("Clear Playlist", new DialogInterface.OnClickListener() 
  	    {
  	        public void onClick(DialogInterface dialog, int which) 
  	        {
  	    		if(CommonUtils.isNetworkAvailable(MyPlayListActivity.this))
  	    		{
  	    			dialog.cancel();
  	    			ShowDialog();
  	    			// Passing true makes SetAdapter reload the list and keep the playlist once all
  	    			// tracks are handled.
  	    			ClearPlaylistProcess(true);
  	    		}else
  	    		{
  	    			dialog.cancel();
  					CommonUtils.AlertDialogDefault(MyPlayListActivity.this, "Dalratia downloader !", "Please check your internet connection");
  	    		}
  	        }
  	    });
  	    dialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() 
  	    {
  	        public void onClick(DialogInterface dialog, int which) 
  	        {
  	            dialog.cancel();
  	        }
  	    });
  	    AlertDialog alertDialog = dialog.create();
  	    alertDialog.show();
	}
	
	/**
	 * Starts one background fetch per track, by object id, and each callback deletes that object
	 * remotely and its TempDB row. Callbacks can finish in any order, so only the count matters.
	 * With three tracks, the third done() raises answeredDeletes to 3, which equals the list size,
	 * and only then SetAdapter runs. A fetch that returns an error still counts but doesn't set
	 * trackleft.
	 */
	public void ClearPlaylistProcess(final boolean clearplaylist) {
		
		for (int i = 0; i < addTrackToPlayList.size(); i++) {
			ParseQuery<ParseObject> query = ParseQuery.getQuery("PlaylistTrack");
			query.getInBackground(addTrackToPlayList.get(i).getObjectid(), new GetCallback<ParseObject>() {
			  public void done(ParseObject object, ParseException response)
			  {
				  // Counts finished callbacks; the last one continues
				  answeredDeletes++;
			    if (response == null) {
			      try {
			    	  // This delete runs synchronously inside the callback and throws
			    	  // ParseException on failure, which skips the local delete below.
			    	  object.delete();
			    	  db.DeleteTrackFromPlaylist(object.getObjectId());
				} catch (ParseException e) {
					e.printStackTrace();
					trackleft = true;
				}
			    } 
			    if(answeredDeletes == addTrackToPlayList.size())
			    {
			    	// A track whose delete failed keeps the playlist, whose list is then reloaded
			    	SetAdapter(clearplaylist || trackleft);
			    }
			  }
			});
		}
	}
	
	/**
	 * Ends a clear run. It resets both counters so the next run starts from zero, then either
	 * reloads the list from TempDB and closes the progress dialog, or deletes the playlist. For
	 * example, a delete run in which one track fails arrives here with true, so the remaining
	 * track is shown and the playlist stays.
	 */
	public void SetAdapter(boolean clearplaylist)
	{
      answeredDeletes = 0;
      trackleft = false;
    	  
      if(clearplaylist)
  	  {
  		  addTrackToPlayList.clear();
  		  addTrackToPlayList = db.GetMyTrackDetail(Preferences.getPreference(MyPlayListActivity.this, "username"), Preferences.getPreference(MyPlayListActivity.this, "playlistname"));
  		  mytrackadapter = new MyTrackAdapter(MyPlayListActivity.this, addTrackToPlayList,false);
  		  selectedTrackList.setAdapter(mytrackadapter); 
  		  CancelDialog();
  	  }else
  	  {
  		  DeletePlaylist();
  	  }
    		  
	}
	
	/**
	 * Fetches the Playlist object by the id stored under "playlistobjectid". On success it deletes
	 * it remotely and locally and closes the screen; any failure only dismisses the progress
	 * dialog and leaves the screen open.
	 */
	private void DeletePlaylist()
	{
		ParseQuery<ParseObject> query = ParseQuery.getQuery("Playlist");
		query.getInBackground(Preferences.getPreference(this, "playlistobjectid"), new GetCallback<ParseObject>() {
		  public void done(ParseObject object, ParseException response)
		  {
		    if (response == null) {
		      try {
			    	object.delete();
			    	
			    	db.DeletePlayList(object.getObjectId());
			    	CancelDialog();
			    	finish();
			    	
				} catch (ParseException e) {
					e.printStackTrace();
					CancelDialog();
				}
		    } else 
		    {
		    	CancelDialog();
		    }
		  }
		});
	}
	
	/**
	 * Get All Tracks
	 */
	private void GetAllTracks()
	{
		// Downloads every PlaylistTrack the user has across all playlists, replaces the local
		// track table with them, and then filters to the current playlist.
		ShowDialog();
		ParseQuery<ParseObject> parseQuery = ParseQuery.getQuery("PlaylistTrack");
		parseQuery.whereEqualTo("username", Preferences.getPreference(this, "username"));
		parseQuery.findInBackground(new FindCallback<ParseObject>() {
			@Override
			public void done(List<ParseObject> object, ParseException response) {
				if (response == null) {
					// The local tracks are wiped first, so a repeated sync replaces rows instead
					// of adding duplicates.
					db.DeleteTracks();
					for (int i = 0; i < object.size(); i++) {
						// Apostrophes are removed from both titles before storing, and the Parse
						// object id is kept so clear runs can find each row later.
						db.AddTrackToPlaylist(new AddTrackToPlayListBean(object.get(i).getString("djs"), object.get(i).getString("mixtapeThumbURL"), object.get(i).getString("mixtapeTitle").replace("'", ""), object.get(i).getString("mixtapeURL"), object.get(i).getString("playlistName"), object.get(i).getString("trackTitle").replace("'", ""), object.get(i).getString("trackURL"), Preferences.getPreference(MyPlayListActivity.this, "username"), object.get(i).getObjectId()));
					}
					CancelDialog();
					addTrackToPlayList.clear();
					addTrackToPlayList = db.GetMyTrackDetail(Preferences.getPreference(MyPlayListActivity.this, "username"), Preferences.getPreference(MyPlayListActivity.this, "playlistname"));
					mytrackadapter = new MyTrackAdapter(MyPlayListActivity.this, addTrackToPlayList,false);
					selectedTrackList.setAdapter(mytrackadapter); 
					// The flag is set only on success, so a failed download leaves sync pending
					// for the next resume.
					Preferences.setPreference(MyPlayListActivity.this, "synctracks", true);
				}else
				{
					CancelDialog();
				}
			}
		});
	}
	
	/**
	 * Removes one row by index on the UI thread and refreshes the current adapter. For example,
	 * position 2 removes the third track.
	 */
	public void SetAdapter(final int position)
	{
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				addTrackToPlayList.remove(position);
				mytrackadapter.notifyDataSetChanged();
			}
		});
	}
	private void ShowDialog() {
		// A new dialog is created on each call, and mProgressDialog keeps only the latest one for
		// CancelDialog and onPause to dismiss.
		mProgressDialog = new ProgressDialog(MyPlayListActivity.this);
		mProgressDialog.setMessage("Loading...");
		mProgressDialog.setIndeterminate(false);
		mProgressDialog.setCancelable(false);
		mProgressDialog.show();
	}

	private void CancelDialog() {
		// The checks make this do nothing when no dialog was opened or onPause already dismissed
		// it.
		if (mProgressDialog != null && mProgressDialog.isShowing()) {
			mProgressDialog.dismiss();
		}
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
		
		// The player queue is rebuilt from the whole playlist in order, so the tapped position
		// points to the same track there.
		Global.trackArrayList.clear();
		
		for (int i = 0; i < addTrackToPlayList.size(); i++) 
		{
			Global.trackArrayList.add(new TrackBean(addTrackToPlayList.get(i).getTrackTitle(), addTrackToPlayList.get(i).getTrackURL(), addTrackToPlayList.get(i).getMixtapeThumbURL(), addTrackToPlayList.get(i).getDjs(), addTrackToPlayList.get(i).getMixtapeTitle(), addTrackToPlayList.get(i).getMixtapeURL()));
		}

		if (CommonUtils.isNetworkAvailable(MyPlayListActivity.this)) {
			
			// Block repeated taps for a second
			selectedTrackList.setEnabled(false);
			
			new Handler().postDelayed(new Runnable() {
				
				@Override
				public void run() {
					selectedTrackList.setEnabled(true);
				}
			}, 1000);

			Global.showallmixtape = false;
			
			// Both flags are cleared before playback, and IsDownlodedTracks is also passed as
			// PrepareMediaPlayer's third argument.
			Global.IsDownlodedTracks = false;
			
			// The tapped index is saved under "trackposition" before the player starts.
			Preferences.setPreference_int(this, "trackposition", position);
			finish();

			MusicPlayerService musicPlayerService = new MusicPlayerService();
			// The service object is created here, and PrepareMediaPlayer is called on it directly
			// with the tapped position.
			musicPlayerService.PrepareMediaPlayer(position,false,Global.IsDownlodedTracks);
			
			startActivity(new Intent(MyPlayListActivity.this, MusicPlayer.class));

		} else {
			CommonUtils.AlertDialogDefault(this, "Dalratia downloader !", "Please check your internet connection");
		}
	}
	
	@Override
	public void onStart() {
		
		super.onStart();
		// A new banner is built on every start because onStop destroys the previous one.
		mFlurryAdBanner = new FlurryAdBanner(this, mBanner, adSpace);
		mFlurryAdBanner.setListener(bannerAdListener);
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);
		// The AdMob ad loads now but stays hidden unless the Flurry listener reports an error.
		adView.setVisibility(View.GONE);
	
		FlurryAgent.onStartSession(this);
		
		mFlurryAdBanner.fetchAndDisplayAd();
		
	}

	@Override
	public void onStop() {
		
		super.onStop();
		FlurryAgent.onEndSession(this);
		// This destroys the banner made in onStart, and the next onStart creates a new one.
		mFlurryAdBanner.destroy();
		
	}

	// Shows the AdMob banner only when the Flurry banner fails
	FlurryAdBannerListener bannerAdListener = new FlurryAdBannerListener()
	{

		@Override
		public void onAppExit(FlurryAdBanner arg0) {
			
		}

		@Override
		public void onClicked(FlurryAdBanner arg0) {
			
		}

		@Override
		public void onCloseFullscreen(FlurryAdBanner arg0) {
			
		}

		@Override
		public void onError(FlurryAdBanner arg0, FlurryAdErrorType arg1,
				int arg2) {
			adView.setVisibility(View.VISIBLE);
		}

		@Override
		public void onFetched(FlurryAdBanner arg0) {
			mFlurryAdBanner.displayAd();
			adView.setVisibility(View.GONE);
		}

		@Override
		public void onRendered(FlurryAdBanner arg0) {
		}

		@Override
		public void onShowFullscreen(FlurryAdBanner arg0) {
			
		}

		@Override
		public void onVideoCompleted(FlurryAdBanner arg0) {
			
		}
	}; 
}

/*
 * Lists the tracks of the mixtape page named by the "allmixtapeurl" intent extra and starts
 * playback at the tapped row. Init launches GetTracksForAllMixtape, which scrapes the page with
 * Jsoup into the static mytracklist, and onPostExecute copies it into
 * Global.arrangedtrackArrayList and the adapter. Tapping a row copies the list again into
 * Global.trackArrayList, sets MusicPlayer.currentSongIndex, asks MusicPlayerService to prepare
 * that position and closes the screen.
 */
package com.bridalio;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.bridalio.Bean.TrackBean;
import com.bridalio.Preferences.Preferences;
import com.bridalio.adapter.TracksAdapter;
import com.bridalio.service.MusicPlayerService;
import com.bridalio.utils.CommonUtils;
import com.dalratia.R;

import java.io.IOException;
import java.util.ArrayList;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class ViewAllMixtape extends Activity implements AdapterView.OnItemClickListener, View.OnClickListener
{
	private TextView backText;
	private TextView titletopText;
	private ListView allmixtapeList;
	private ProgressDialog mProgressDialog;
	private Intent intent;
	/**
	 * Static, so it is shared by every instance and outlives the activity; each load clears and
	 * refills it, and the adapter holds this same list.
	 */
	private static ArrayList<TrackBean> mytracklist = new ArrayList<TrackBean>(); 
	private TracksAdapter tracksadapter;
	private String result = "";
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.viewallmixtape);
		Init();
	}
	
	@Override
	public void onBackPressed()
	{
		super.onBackPressed();
		finish();
	}
	
	private void Init()
	{
		allmixtapeList = (ListView)findViewById(R.id.allmixtapeList);
		allmixtapeList.setOnItemClickListener(this);
		
		backText = (TextView)findViewById(R.id.backText);
		backText.setOnClickListener(this);
		titletopText = (TextView)findViewById(R.id.titletopText);
		
		intent = getIntent();
		
		// The task and the title both read intent, which is assigned just above.
		new GetTracksForAllMixtape().execute();
		
		if(intent != null)
		{
			titletopText.setText(intent.getStringExtra("allmixtapename"));
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, final int position, long id) 
	{
		if(CommonUtils.isNetworkAvailable(ViewAllMixtape.this))
		{
			// The list is disabled for one second to absorb repeated taps while playback is set
			// up.
			allmixtapeList.setEnabled(false);
			new Handler().postDelayed(new Runnable() 
			{
				@Override
				public void run()
				{
					allmixtapeList.setEnabled(true);
				}
			}, 1000);    

			// The downloaded flag is cleared here and the same value is then passed to
			// PrepareMediaPlayer below, so playback uses the streamed tracks.
			Global.showallmixtape = false;
			Global.IsDownlodedTracks = false;
			Global.trackArrayList.clear();

			// New TrackBean copies go into the player's list, so later changes to mytracklist do
			// not alter it.
			for(int i=0; i<mytracklist.size(); i++)
			{
				Global.trackArrayList.add(new TrackBean(mytracklist.get(i).getTrackname(), mytracklist.get(i).getTrackid(), mytracklist.get(i).getAlbumimage(), mytracklist.get(i).getDjs(), mytracklist.get(i).getAlbumname(),mytracklist.get(i).getMixtapeurl()));
			}
			
			// position indexes mytracklist and the copy alike, because both keep the same order.
			MusicPlayer.currentSongIndex = position;
			
			MusicPlayerService musicPlayerService = new MusicPlayerService();
			musicPlayerService.PrepareMediaPlayer(position, false, Global.IsDownlodedTracks);
			
			finish();
		}
		else
		{
			CommonUtils.AlertDialogDefault(ViewAllMixtape.this, "Dalratia downloader !", "Please check your internet connection");
		}
	}
	
	@Override
	public void onClick(View v)
	{
		switch (v.getId()) 
		{
			case R.id.backText:
			{
				finish();
			}
			break;
		}
	}
	
	class GetTracksForAllMixtape extends AsyncTask<String, Void, String>
	{
		@Override
		protected void onPreExecute()
		{
			super.onPreExecute();

			mProgressDialog = new ProgressDialog(ViewAllMixtape.this);
			mProgressDialog.setMessage("Loading...");
			mProgressDialog.setIndeterminate(false);
			mProgressDialog.setCancelable(false);
			mProgressDialog.show();
		}

		@Override
		protected String doInBackground(String... params) 
		{
			result = "";
			
			// Without the extra no fetch happens and result stays empty, which leads to the error
			// alert.
			if(intent != null && intent.hasExtra("allmixtapeurl"))
			{
				try
				{
					/*Connect to the website*/
					Document document = Jsoup.connect(intent.getStringExtra("allmixtapeurl")).get();
					Elements covers = document.getElementsByClass("mixtape-cover");
					
					// The last cover's image source becomes the "url" preference that each track
					// row below reads.
					for(int i=0; i<covers.size(); i++)
					{
						Preferences.setPreference(ViewAllMixtape.this, "url", covers.get(i).getElementsByTag("img").attr("src"));
					}

					result = document.toString();

					mytracklist.clear();
					Global.arrangedtrackArrayList.clear();
					
					Elements trackRows = document.getElementsByTag("tr");
					
					for (Element element : trackRows)
					{
						if(element.className().contains("track"))
						{
							// Here the stored track id is the full play address: a row id
							// "track123" becomes the play address ending in "123".
							mytracklist.add(new TrackBean(element.getElementsByAttribute("id").text(), "http://mobile.livemixtapes.com/play/" + element.id().replace("track", ""), Preferences.getPreference(ViewAllMixtape.this, "url"), Preferences.getPreference(ViewAllMixtape.this, "name"), Preferences.getPreference(ViewAllMixtape.this, "title"), Preferences.getPreference(ViewAllMixtape.this, "detailurl")));
						}
					}
				}
				catch (IOException e)
				{
					e.printStackTrace();
				}
			}
			
			return result;
		}

		@Override
		protected void onPostExecute(String result)
		{
			super.onPostExecute(result);
			
			if (!TextUtils.isEmpty(result))
			{
				// The global list gets copies in the same order, so positions match the rows the
				// adapter shows.
				for(int i=0; i<mytracklist.size(); i++)
				{
					Global.arrangedtrackArrayList.add(new TrackBean(mytracklist.get(i).getTrackname(), mytracklist.get(i).getTrackid(), mytracklist.get(i).getAlbumimage(), mytracklist.get(i).getDjs(), mytracklist.get(i).getAlbumname(),mytracklist.get(i).getMixtapeurl()));
				}
				
				tracksadapter = new TracksAdapter(ViewAllMixtape.this, mytracklist);
				allmixtapeList.setAdapter(tracksadapter);
			} 
			else
			{
				if(mProgressDialog != null && mProgressDialog.isShowing())
				{	
					mProgressDialog.dismiss();
				}
				
				CommonUtils.AlertDialogDefault(ViewAllMixtape.this, "Failed to load dalratia.", "A server with the specified hostname could not be found.");
			}
			
			if(mProgressDialog != null && mProgressDialog.isShowing())
			{	
				mProgressDialog.dismiss();
			}
		}
	}
}

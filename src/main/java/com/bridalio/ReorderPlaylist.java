/*
 * Lets the user reorder the shared playlist in Global.trackArrayList by dragging rows, while
 * keeping a snapshot in templist of the order it had on entry. Init wires the controller from
 * buildController into the list as both float-view manager and touch listener, and hands the
 * adapter the shared list itself. The drop listener then edits that list in place. Leaving through
 * the back text or the back key rebuilds the shared list from the snapshot, which discards the new
 * order. The play button keeps the new order and prepares playback from its first track, but only
 * when a network is available.
 */
package com.bridalio;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.bridalio.Bean.TrackBean;
import com.bridalio.adapter.ReorderPlayListAdapter;
import com.bridalio.service.MusicPlayerService;
import com.bridalio.utils.CommonUtils;
import com.dalratia.R;
import com.mobeta.android.dslv.DragSortController;
import com.mobeta.android.dslv.DragSortListView;

import java.util.ArrayList;

public class ReorderPlaylist extends Activity implements View.OnClickListener{
	/**
	 * Static, so the snapshot outlives this instance; Init clears it each time the screen is
	 * entered anew (not when it is recreated), so it only ever holds the order from the latest
	 * entry.
	 */
	public static ArrayList<TrackBean> templist = new ArrayList<TrackBean>();
	private ReorderPlayListAdapter reorderplaylistadapter;
	private ProgressDialog mProgressDialog;
	private TextView backText;
	private Button playButton;
	private DragSortListView mDslv;
    private DragSortController mController;
    
    /**
     * These settings are read only in Init and buildController, so changing them afterwards does
     * not reach the list or the controller already built.
     */
    public int dragStartMode = DragSortController.ON_DOWN;
    public boolean removeEnabled = false;
    public int removeMode = DragSortController.FLING_REMOVE;
    public boolean sortEnabled = true;
    public boolean dragEnabled = true;
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.reorderplaylist);
		Init(savedInstanceState);
	}
	@Override
	public void onPause(){
		super.onPause();
		if(mProgressDialog != null && mProgressDialog.isShowing())
		{
			mProgressDialog.dismiss();
		}
	}
	private void Init(Bundle savedInstanceState){
		backText =(TextView)findViewById(R.id.backText);
		backText.setOnClickListener(this);
		
		mDslv = (DragSortListView) findViewById(R.id.reorderlist);
		// The controller has to be both the float-view manager and the touch listener: one draws
		// the floating row, the other detects drags started on the handle.
		mController = buildController(mDslv);
		mDslv.setFloatViewManager(mController);
		mDslv.setOnTouchListener(mController);
		mDslv.setDragEnabled(dragEnabled);
		mDslv.setDropListener(onDrop);
		
		playButton =(Button)findViewById(R.id.playButton);
		playButton.setOnClickListener(this);
		
		// Keep a copy of the current order so it can be restored when leaving without playing;
		// a screen recreated (e.g. rotated) keeps the copy taken on entry
		if (savedInstanceState == null) {
			templist.clear();
			for(int i=0;i<Global.trackArrayList.size();i++)
			{
				// Each entry is rebuilt as a new TrackBean, so the snapshot holds its own objects
				// rather than the ones the drop listener moves around.
				templist.add(new TrackBean(Global.trackArrayList.get(i).getTrackname(), Global.trackArrayList.get(i).getTrackid(), Global.trackArrayList.get(i).getAlbumimage(), Global.trackArrayList.get(i).getDjs(), Global.trackArrayList.get(i).getAlbumname(), Global.trackArrayList.get(i).getMixtapeurl()));
			}
		}
		 // The adapter gets the shared list itself, not a copy, so every reorder in onDrop is what
		 // it displays after notifyDataSetChanged.
		 reorderplaylistadapter = new ReorderPlayListAdapter(this,Global.trackArrayList);
		mDslv.setAdapter(reorderplaylistadapter);
	}
	public DragSortController getController() {
        return mController;
    }
	 /**
	  * Drags start only from the view with id drag_handle. With removeEnabled false, the
	  * click_remove id and the fling remove mode do nothing until removal is switched on.
	  */
	 public DragSortController buildController(DragSortListView dslv) {
	        DragSortController controller = new DragSortController(dslv);
	        controller.setDragHandleId(R.id.drag_handle);
	        controller.setClickRemoveId(R.id.click_remove);
	        controller.setRemoveEnabled(removeEnabled);
	        controller.setSortEnabled(sortEnabled);
	        controller.setDragInitMode(dragStartMode);
	        controller.setRemoveMode(removeMode);
	        return controller;
	 }
	
	
	private DragSortListView.DropListener onDrop = new DragSortListView.DropListener() {
        @Override
        public void drop(int from, int to) {
            // `to` is the item's final index. For example, drop(1, 3) on [A,B,C,D] removes B to
            // give [A,C,D], then inserts at 3 to give [A,C,D,B].
            if (from != to) {
            	TrackBean item = Global.trackArrayList.get(from);
            	Global.trackArrayList.remove(item);
            	Global.trackArrayList.add(to, item);
              reorderplaylistadapter.notifyDataSetChanged();
            }
        }
    };

	@Override
	public void onClick(View v) {
		switch(v.getId())
		{
		case R.id.backText:
			// The shared list is refilled with fresh copies rather than the snapshot's own
			// objects, so templist stays untouched and can be restored from again.
			Global.trackArrayList.clear();
			for(int i=0;i<templist.size();i++)
			{
				Global.trackArrayList.add(new TrackBean(templist.get(i).getTrackname(), templist.get(i).getTrackid(), templist.get(i).getAlbumimage(), templist.get(i).getDjs(), templist.get(i).getAlbumname(), templist.get(i).getMixtapeurl()));
			}
			finish();
			break;
		case R.id.playButton:
			if(CommonUtils.isNetworkAvailable(this))
			{
				// Index 0 matches the 0 passed to PrepareMediaPlayer, so playback starts from the
				// first track of the order just arranged.
				MusicPlayer.currentSongIndex = 0;
				MusicPlayerService musicplayerservice =new MusicPlayerService();
				musicplayerservice.PrepareMediaPlayer(0, false, Global.IsDownlodedTracks);
				finish();
			}else{
				CommonUtils.AlertDialogDefault(this, "Dalratia downloader !", "Please check your internet connection");
			}
			
			break;
		}
		
	}
	@Override
	public void onBackPressed() {
		 super.onBackPressed();
		 // Same restore as the back text: the order arranged here is dropped and the entry order
		 // comes back.
		 Global.trackArrayList.clear();
			for(int i=0;i<templist.size();i++)
			{
				Global.trackArrayList.add(new TrackBean(templist.get(i).getTrackname(), templist.get(i).getTrackid(), templist.get(i).getAlbumimage(), templist.get(i).getDjs(), templist.get(i).getAlbumname(), templist.get(i).getMixtapeurl()));
			}
			finish();
	}

}

package com.bridalio;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bridalio.Bean.DownloadBean;
import com.bridalio.Bean.DownloadTrackListingBean;
import com.bridalio.Bean.TrackBean;
import com.bridalio.downloads.DownloadActivity;
import com.bridalio.utils.CommonUtils;
import com.dalratia.R;

import java.util.ArrayList;

/**
 * Lets the user tick tracks of the current mixtape and starts a download batch of the ticked
 * ones through DownloadActivity.
 */
public class DownloadTrackListing extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener {

	private TextView backText;
	private CheckBox selectallCheck;
	private ListView downloadtrackList;
	private Button downloadButton;
	/**
	 * A copy of Global.arrangedtrackArrayList taken when the screen opens; entry i of list is
	 * track i of this copy.
	 */
	private ArrayList<TrackBean> tracks = new ArrayList<TrackBean>();
	/**
	 * These are the row states the list view shows. They stay aligned by index with tracks,
	 * because StartDownload reads tracks.get(i) for each ticked row i.
	 */
	private ArrayList<DownloadTrackListingBean> list = new ArrayList<DownloadTrackListingBean>();
	private DownloadTrackListingAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.downloadtracklisting);
		Init();
	}

	private void Init() {
		backText = (TextView) findViewById(R.id.backText);
		backText.setOnClickListener(this);

		selectallCheck = (CheckBox) findViewById(R.id.selectallCheck);
		selectallCheck.setOnClickListener(this);

		downloadButton = (Button) findViewById(R.id.downloadButton);
		downloadButton.setOnClickListener(this);

		downloadtrackList = (ListView) findViewById(R.id.downloadtrackList);
		downloadtrackList.setOnItemClickListener(this);

		// Every track starts unticked.
		tracks.clear();
		// The copy means later changes to the shared list cannot shift the indices that the rows
		// rely on.
		tracks.addAll(Global.arrangedtrackArrayList);
		list.clear();
		for (int i = 0; i < tracks.size(); i++) {
			list.add(new DownloadTrackListingBean(tracks.get(i).getTrackname(), tracks.get(i).getTrackid(), false));
		}
		adapter = new DownloadTrackListingAdapter(this, list);
		downloadtrackList.setAdapter(adapter);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.backText:
			finish();
			break;
		case R.id.selectallCheck:
			// Ticking selects every track, unticking clears them all.
			for (int i = 0; i < list.size(); i++) {
				list.get(i).setselected(selectallCheck.isChecked());
			}
			adapter.notifyDataSetChanged();
			break;
		case R.id.downloadButton:
			// The network is checked before the selection, so with no connection the user never
			// sees the selection message.
			if (!CommonUtils.isNetworkAvailable(DownloadTrackListing.this)) {
				CommonUtils.AlertDialogDefault(DownloadTrackListing.this, "Dalratia downloader !", "Please check your internet connection");
			} else if (!IsAnySelected()) {
				CommonUtils.AlertDialogDefault(DownloadTrackListing.this, "Dalratia downloader !", "Please select at least one track");
			} else {
				StartDownload();
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		ToggleTrack(position);
	}

	private void ToggleTrack(int position) {
		// The row at position is flipped in place. The adapter holds this same list, so the change
		// shows after the notify below.
		list.get(position).setselected(!list.get(position).isselected());
		// The select-all tick follows the rows: it is on only while every track is ticked.
		selectallCheck.setChecked(IsAllSelected());
		adapter.notifyDataSetChanged();
	}

	private boolean IsAnySelected() {
		for (int i = 0; i < list.size(); i++) {
			if (list.get(i).isselected())
				return true;
		}
		return false;
	}

	private boolean IsAllSelected() {
		for (int i = 0; i < list.size(); i++) {
			if (!list.get(i).isselected())
				return false;
		}
		// An empty list counts as not all selected, so the select-all tick stays off when there
		// are no tracks.
		return list.size() > 0;
	}

	/**
	 * Puts the ticked tracks into Global.downloadArrayList as a new batch and opens
	 * DownloadActivity, which hands the batch to DownloadService.
	 */
	private void StartDownload() {
		// The batch is rebuilt from scratch and holds only this screen's ticks.
		Global.downloadArrayList.clear();
		for (int i = 0; i < list.size(); i++) {
			if (list.get(i).isselected()) {
				TrackBean track = tracks.get(i);
				// TracksForPLaylist keeps bare track ids; DownloadService needs the play URL.
				String trackid = track.getTrackid();
				if (!trackid.startsWith("http")) {
					trackid = "http://mobile.livemixtapes.com/play/" + trackid;
				}
				// Each entry of a new batch starts in the "Pending" state.
				Global.downloadArrayList.add(new DownloadBean(track.getTrackname(), trackid, track.getAlbumimage(),
						track.getDjs(), track.getAlbumname(), track.getMixtapeurl(), "Pending", false));
			}
		}
		// A new batch starts with no finished positions and no running tasks.
		Global.downloadedtracklist.clear();
		Global.mDownloadingTasks.clear();

		startActivity(new Intent(DownloadTrackListing.this, DownloadActivity.class));
		// This screen closes after handing over the batch, so Back from DownloadActivity does not
		// return to it.
		finish();
	}

	/**
	 * Rows of track names, each with a tick box; tapping the box toggles the track like tapping
	 * the row.
	 */
	public class DownloadTrackListingAdapter extends BaseAdapter {

		private Context context;
		/**
		 * The constructor replaces this with the activity's own list, so the flags that
		 * ToggleTrack flips are the ones the rows show.
		 */
		private ArrayList<DownloadTrackListingBean> list = new ArrayList<DownloadTrackListingBean>();

		public DownloadTrackListingAdapter(Context context, ArrayList<DownloadTrackListingBean> list) {
			this.context = context;
			this.list = list;
		}

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The id is the position, matching the position used by onItemClick.
			return position;
		}

		@Override
		public View getView(final int pos, View v, ViewGroup parent) {
			final ViewHolder holder;

			if (v == null) {
				holder = new ViewHolder();

				LayoutInflater vi = (LayoutInflater) context
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				v = vi.inflate(R.layout.downloadtracklistingrow, parent, false);

				holder.baseLL = (LinearLayout) v.findViewById(R.id.baseLL);
				holder.trackCheck = (CheckBox) v.findViewById(R.id.trackCheck);
				holder.trackText = (TextView) v.findViewById(R.id.trackText);
				// A focusable box would take the row's clicks away from the list.
				holder.trackCheck.setFocusable(false);

				v.setTag(holder);
			} else
				holder = (ViewHolder) v.getTag();

			// Even rows are white and odd rows greylight. The colour is set on every bind so that
			// a recycled row gets the right one.
			if (pos % 2 == 0) {
				holder.baseLL.setBackgroundColor(context.getResources().getColor(
						R.color.white));
			} else {
				holder.baseLL.setBackgroundColor(context.getResources().getColor(
						R.color.greylight));
			}

			// The tick is set on every bind because a recycled row still shows its old track's.
			holder.trackCheck.setChecked(list.get(pos).isselected());
			// The listener is replaced on every bind so that pos is the row now shown. Otherwise a
			// recycled box would toggle the track it showed before.
			holder.trackCheck.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					// This goes through ToggleTrack, so the select-all tick and the list refresh
					// exactly as for a row tap.
					ToggleTrack(pos);
				}
			});
			holder.trackText.setText(list.get(pos).getTrackname());

			return v;
		}

		public class ViewHolder {
			private LinearLayout baseLL;
			private CheckBox trackCheck;
			private TextView trackText;
		}
	}
}

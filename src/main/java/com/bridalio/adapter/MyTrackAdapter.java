package com.bridalio.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bridalio.MyPlayListActivity;
import com.bridalio.database.Bean.AddTrackToPlayListBean;
import com.bridalio.database.TempDB;
import com.bridalio.utils.CommonUtils;
import com.dalratia.R;
import com.parse.DeleteCallback;
import com.parse.ParseException;
import com.parse.ParseObject;

import java.util.ArrayList;

/**
 * List adapter for the tracks of one of the user's playlists, with an optional delete icon per
 * row. A delete removes the track on Parse and in the local database, then from the host's list.
 */
public class MyTrackAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<AddTrackToPlayListBean> list = new ArrayList<AddTrackToPlayListBean>();
	/**
	 * This is set only in the constructor, so changing delete mode needs a new adapter.
	 */
	private boolean showdelete;
	/**
	 * Cleared when a delete starts and set again when Parse answers, so taps during a running
	 * delete are ignored.
	 */
	private boolean clickEnabled = true;

	/**
	 * The context must be a MyPlayListActivity, because the delete callback casts it back to call
	 * SetAdapter.
	 */
	public MyTrackAdapter(MyPlayListActivity context, ArrayList<AddTrackToPlayListBean> list, boolean showdelete) {
		this.context = context;
		// Kept by reference: the host's SetAdapter(int) removes from this same list and then
		// calls notifyDataSetChanged.
		this.list = list;
		this.showdelete = showdelete;
	}

	public int getCount() {
		return list.size();
	}

	public Object getItem(int position) {
		return list.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(final int pos, View v, ViewGroup parent) {
		final ViewHolder holder;

		if (v == null) {
			holder = new ViewHolder();

			LayoutInflater vi = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			v = vi.inflate(R.layout.mytrackadpterrow, parent, false);

			holder.baseLL = (LinearLayout) v.findViewById(R.id.baseLL);
			holder.djsText = (TextView) v.findViewById(R.id.djsText);
			holder.nameText = (TextView) v.findViewById(R.id.nameText);
			holder.trackText = (TextView) v.findViewById(R.id.trackText);
			holder.albumImage = (ImageView) v.findViewById(R.id.albumImage);
			holder.sectionLL = (LinearLayout) v.findViewById(R.id.sectionLL);
			holder.deleteImage = (ImageView) v.findViewById(R.id.deleteImage);

			v.setTag(holder);
		} else
			holder = (ViewHolder) v.getTag();

		// Even rows are white and odd rows light grey, set on every bind for reused rows.
		if (pos % 2 == 0) {
			holder.baseLL.setBackgroundColor(context.getResources().getColor(
					R.color.white));
		} else {
			holder.baseLL.setBackgroundColor(context.getResources().getColor(
					R.color.greylight));
		}

		// This list has no section rows.
		holder.sectionLL.setVisibility(View.GONE);

		// Visibility is set on every call so recycled rows match the showdelete flag.
		if (showdelete) {
			holder.deleteImage.setVisibility(View.VISIBLE);
		} else {
			holder.deleteImage.setVisibility(View.GONE);
		}

		holder.trackText.setText(list.get(pos).getTrackTitle());
		holder.nameText.setText(list.get(pos).getMixtapeTitle());
		holder.djsText.setText(list.get(pos).getDjs());

		// A fresh listener on each bind captures the current pos, so a recycled row deletes its
		// new item.
		holder.deleteImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (clickEnabled) {
					clickEnabled = false;
					if (CommonUtils.isNetworkAvailable(context)) {
						// The object id is read before the request and keys both the server delete
						// and the local delete.
						final String objectid = list.get(pos).getObjectid();
						// The Parse PlaylistTrack row goes first; the local row and the screen
						// change only after the server reports success.
						ParseObject.createWithoutData("PlaylistTrack", objectid).deleteInBackground(
								new DeleteCallback() {
									@Override
									public void done(ParseException response) {
										// Only success changes anything; a failed delete leaves
										// the row in place.
										if (response == null) {
											TempDB db = new TempDB(context);
											// The local row is removed by the same object id
											// before the host drops position pos from its list.
											db.DeleteTrackFromPlaylist(objectid);
											((MyPlayListActivity) context).SetAdapter(pos);
											// Edit mode only toggles while the playlist has
											// tracks, so the label goes back once the last one is
											// gone.
											if (MyPlayListActivity.addTrackToPlayList.size() == 0) {
												MyPlayListActivity.editButton.setText("Edit");
											}
										}
										// Re-enabled after both outcomes so further deletes can
										// run.
										clickEnabled = true;
									}
								});
					} else {
						CommonUtils.AlertDialogDefault(context, "Dalratia downloader !",
								"Please check your internet connection");
						// No request was sent, so taps are allowed again at once.
						clickEnabled = true;
					}
				}
			}
		});

		return v;
	}

	/**
	 * Caches the row's views, found once per inflated view.
	 */
	public class ViewHolder {
		public LinearLayout baseLL;
		public LinearLayout sectionLL;
		public TextView djsText;
		public TextView nameText;
		public TextView trackText;
		public ImageView albumImage;
		public ImageView deleteImage;
	}
}

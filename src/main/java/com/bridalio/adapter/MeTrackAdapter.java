package com.bridalio.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bridalio.Bean.FavoriteTrackSectionBean;
import com.bridalio.MeTracks;
import com.bridalio.database.TempDB;
import com.bridalio.utils.CommonUtils;
import com.dalratia.R;
import com.parse.DeleteCallback;
import com.parse.ParseException;
import com.parse.ParseObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter for the favourite tracks, with section letter rows, alternating row colours and optional
 * delete buttons. A delete removes the favourite on Parse and in the local database, then rebuilds
 * the favourites list.
 */
public class MeTrackAdapter extends BaseAdapter {

	private Context context;
	private List<FavoriteTrackSectionBean> favoriteTracksList = new ArrayList<FavoriteTrackSectionBean>();
	/**
	 * This is set only in the constructor, so toggling edit mode means building a new adapter.
	 */
	private boolean showdelete = false;
	/**
	 * Cleared when a delete starts and set again when Parse answers, so taps during a running
	 * delete are ignored.
	 */
	private boolean clickEnabled = true;

	/**
	 * The list is kept by reference, not copied, and must not be null.
	 */
	public MeTrackAdapter(Context context, List<FavoriteTrackSectionBean> sectracklist, boolean showdelete) {
		super();
		this.context = context;
		this.favoriteTracksList = sectracklist;
		this.showdelete = showdelete;
	}

	@Override
	public int getCount() {
		return favoriteTracksList.size();
	}

	@Override
	public Object getItem(int position) {
		return favoriteTracksList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is the position, so it is not stable across list changes.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		final ViewHolder holder;

		if (convertView == null) {
			holder = new ViewHolder();
			LayoutInflater vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = vi.inflate(R.layout.mytrackadpterrow, parent, false);
			holder.iteamLL = (LinearLayout) convertView.findViewById(R.id.iteamLL);
			holder.sectionLL = (LinearLayout) convertView.findViewById(R.id.sectionLL);
			holder.sectionText = (TextView) convertView.findViewById(R.id.sectionText);
			holder.baseLL = (LinearLayout) convertView.findViewById(R.id.baseLL);
			holder.djsText = (TextView) convertView.findViewById(R.id.djsText);
			holder.nameText = (TextView) convertView.findViewById(R.id.nameText);
			// Only this sectioned adapter binds trackText in the shared row layout.
			holder.trackText = (TextView) convertView.findViewById(R.id.trackText);
			holder.albumImage = (ImageView) convertView.findViewById(R.id.albumImage);
			holder.deleteImage = (ImageView) convertView.findViewById(R.id.deleteImage);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Even positions are white and odd positions light grey, set on every bind for recycled
		// rows.
		if (position % 2 == 0) {
			holder.baseLL.setBackgroundColor(context.getResources().getColor(R.color.white));
		} else {
			holder.baseLL.setBackgroundColor(context.getResources().getColor(R.color.greylight));
		}

		// Set on every bind, so a reused row matches this adapter's mode.
		if (showdelete) {
			holder.deleteImage.setVisibility(View.VISIBLE);
		} else {
			holder.deleteImage.setVisibility(View.GONE);
		}

		// Section rows show only the letter, and item rows show track, mixtape and DJ. Both
		// containers are toggled on every bind because views are recycled.
		if (favoriteTracksList.get(position).isSection()) {
			holder.iteamLL.setVisibility(View.GONE);
			holder.sectionLL.setVisibility(View.VISIBLE);
			holder.sectionText.setText(favoriteTracksList.get(position).getSectionletter());
		} else {
			holder.iteamLL.setVisibility(View.VISIBLE);
			holder.sectionLL.setVisibility(View.GONE);
			holder.trackText.setText(favoriteTracksList.get(position).getTracktitle());
			holder.nameText.setText(favoriteTracksList.get(position).getMixtapetitle());
			holder.djsText.setText(favoriteTracksList.get(position).getDjs());
		}

		// Set on every bind so that the listener deletes the item at this position.
		holder.deleteImage.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (clickEnabled) {
					clickEnabled = false;
					if (CommonUtils.isNetworkAvailable(context)) {
						// The title is read before the request, so the callback removes the local
						// row for this item even if the list changes meanwhile.
						final String tracktitle = favoriteTracksList.get(position).getTracktitle();
						// The local row is deleted, and the list rebuilt, only after the server
						// reports success.
						ParseObject.createWithoutData("FavoriteTrack",
								favoriteTracksList.get(position).getObjectid()).deleteInBackground(
								new DeleteCallback() {
									@Override
									public void done(ParseException response) {
										// A null exception means the delete succeeded on Parse.
										if (response == null) {
											TempDB tempDB = new TempDB(context);
											// The local favourite is found by track title, not by
											// object id.
											tempDB.DeleteFavTrack(tracktitle);
											// Rebuilt in edit mode, so the delete icons stay.
											MeTracks.SetTracksList(true, context);
											// Edit mode only toggles while there are favourites,
											// so the label goes back once the last one is gone.
											if (MeTracks.tracksectionlist.size() == 0) {
												MeTracks.editButton.setText("Edit");
											}
										} else {
											CommonUtils.AlertDialogDefault(context,
													"Dalratia downloader !",
													"Failed to delete track from your favorites.");
										}
										// Taps are re-enabled whether the delete succeeded or
										// failed, so a failed delete can be retried.
										clickEnabled = true;
									}
								});
					} else {
						CommonUtils.AlertDialogDefault(context, "Dalratia downloader !",
								"Please check your internet connection");
						// No request was sent, so taps are re-enabled immediately.
						clickEnabled = true;
					}
				}
			}
		});

		return convertView;
	}

	public class ViewHolder {
		public LinearLayout iteamLL, sectionLL, baseLL;
		public TextView djsText, trackText, nameText, sectionText;
		public ImageView albumImage, deleteImage;
	}

}

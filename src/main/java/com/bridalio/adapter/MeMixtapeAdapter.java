package com.bridalio.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bridalio.Bean.FavoriteMixTapeSectionBean;
import com.bridalio.MeMixtape;
import com.bridalio.database.TempDB;
import com.bridalio.utils.CommonUtils;
import com.dalratia.R;
import com.parse.DeleteCallback;
import com.parse.ParseException;
import com.parse.ParseObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter for the favourite mixtapes, with section letter rows, alternating row colours and
 * optional delete buttons. A delete removes the favourite on Parse and in the local database, then
 * rebuilds the sectioned list and the search list.
 */
public class MeMixtapeAdapter extends BaseAdapter {

	private Context context;
	private List<FavoriteMixTapeSectionBean> favoriteMixtapeList = new ArrayList<FavoriteMixTapeSectionBean>();
	/**
	 * This is set only in the constructor, so switching delete mode needs a new adapter.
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
	public MeMixtapeAdapter(Context activity, List<FavoriteMixTapeSectionBean> secmixtapelist, boolean showdelete) {
		context = activity;
		favoriteMixtapeList = secmixtapelist;
		this.showdelete = showdelete;
	}

	@Override
	public int getCount() {
		return favoriteMixtapeList.size();
	}

	@Override
	public Object getItem(int position) {
		return favoriteMixtapeList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is the position and is not stable across rebuilds.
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
			holder.albumImage = (ImageView) convertView.findViewById(R.id.albumImage);
			holder.deleteImage = (ImageView) convertView.findViewById(R.id.deleteImage);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// The background is set on every bind because recycled rows keep the colour from their
		// previous position.
		if (position % 2 == 0) {
			holder.baseLL.setBackgroundColor(context.getResources().getColor(R.color.white));
		} else {
			holder.baseLL.setBackgroundColor(context.getResources().getColor(R.color.greylight));
		}

		// This is set on every bind so that a reused row follows this adapter's mode rather than
		// its previous one.
		if (showdelete) {
			holder.deleteImage.setVisibility(View.VISIBLE);
		} else {
			holder.deleteImage.setVisibility(View.GONE);
		}

		// Section rows show only the letter, item rows the mixtape title and its DJs.
		if (favoriteMixtapeList.get(position).isSection()) {
			holder.iteamLL.setVisibility(View.GONE);
			holder.sectionLL.setVisibility(View.VISIBLE);
			holder.sectionText.setText(favoriteMixtapeList.get(position).getSectionletter());
		} else {
			holder.iteamLL.setVisibility(View.VISIBLE);
			holder.sectionLL.setVisibility(View.GONE);
			holder.nameText.setText(favoriteMixtapeList.get(position).getMixtapetitle());
			holder.djsText.setText(favoriteMixtapeList.get(position).getDjs());
		}

		// Set on every bind so that the listener deletes the item at this position.
		holder.deleteImage.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (clickEnabled) {
					clickEnabled = false;
					if (CommonUtils.isNetworkAvailable(context)) {
						// The title is read before the request, so the callback deletes the local
						// row for this item even if the list has changed by then.
						final String mixtapetitle = favoriteMixtapeList.get(position).getMixtapetitle();
						// The local row is deleted, and the lists rebuilt, only after the server
						// reports success.
						ParseObject.createWithoutData("FavoriteMixtape",
								favoriteMixtapeList.get(position).getObjectid()).deleteInBackground(
								new DeleteCallback() {
									@Override
									public void done(ParseException response) {
										// A null exception means Parse deleted the object.
										if (response == null) {
											TempDB tempDB = new TempDB(context);
											// The local favourite is found by title, while the
											// server object is addressed by its object id.
											tempDB.DeleteFavMixTape(mixtapetitle);
											// Rebuilt in edit mode, so the delete icons stay; the
											// search list is reloaded as well.
											MeMixtape.SetIndextList(true, context);
											MeMixtape.ResetAdapter(context);
											// Edit mode only toggles while there are favourites,
											// so the label goes back once the last one is gone.
											if (MeMixtape.favoriteDalratiaList.size() == 0) {
												MeMixtape.editButton.setText("Edit");
											}
										} else {
											CommonUtils.AlertDialogDefault(context,
													"Dalratia downloader !",
													"Failed to delete mixtape from your favorites.");
										}
										// Taps are re-enabled after success and failure alike, so
										// a failed delete can be retried.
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

		return convertView;
	}

	public class ViewHolder {
		public LinearLayout iteamLL, sectionLL, baseLL;
		public TextView djsText, nameText, sectionText;
		public ImageView albumImage, deleteImage;
	}

}

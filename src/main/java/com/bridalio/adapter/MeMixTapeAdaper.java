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
import com.dalratia.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter for the mixtapes of the favourite tracks, one row per mixtape title, with section letter
 * rows and alternating row colours. It has no delete mode.
 */
public class MeMixTapeAdaper extends BaseAdapter {

	private Context context;
	private List<FavoriteTrackSectionBean> mixtapeList = new ArrayList<FavoriteTrackSectionBean>();

	/**
	 * secmixtapelist must not be null, since getCount reads its size directly.
	 */
	public MeMixTapeAdaper(Context activity, List<FavoriteTrackSectionBean> secmixtapelist) {
		context = activity;
		// Kept by reference, like the host's other lists.
		mixtapeList = secmixtapelist;
	}

	@Override
	public int getCount() {
		return mixtapeList.size();
	}

	@Override
	public Object getItem(int position) {
		return mixtapeList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is the position, so ids change whenever rows are added or removed.
		return position;
	}

	/**
	 * Binds either a letter header or a mixtape row; the view is inflated only when none is given
	 * for reuse.
	 */
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		final ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			LayoutInflater vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// This is the same row layout that MeTrackAdapter and MeMixtapeAdapter use.
			convertView = vi.inflate(R.layout.mytrackadpterrow, parent, false);
			holder.iteamLL = (LinearLayout) convertView.findViewById(R.id.iteamLL);
			holder.sectionLL = (LinearLayout) convertView.findViewById(R.id.sectionLL);
			holder.sectionText = (TextView) convertView.findViewById(R.id.sectionText);
			holder.baseLL = (LinearLayout) convertView.findViewById(R.id.baseLL);
			holder.djsText = (TextView) convertView.findViewById(R.id.djsText);
			holder.nameText = (TextView) convertView.findViewById(R.id.nameText);
			holder.albumImage = (ImageView) convertView.findViewById(R.id.albumImage);
			holder.deleteImage = (ImageView) convertView.findViewById(R.id.deleteImage);

			// The holder is stored as the tag so that reused rows skip the view lookups.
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

		// This list never deletes.
		holder.deleteImage.setVisibility(View.GONE);

		// Section rows show only the letter, item rows the mixtape title and its DJs; the track
		// fields the rows also carry are not shown.
		if (mixtapeList.get(position).isSection()) {
			holder.iteamLL.setVisibility(View.GONE);
			holder.sectionLL.setVisibility(View.VISIBLE);
			holder.sectionText.setText(mixtapeList.get(position).getSectionletter());
		} else {
			holder.iteamLL.setVisibility(View.VISIBLE);
			holder.sectionLL.setVisibility(View.GONE);
			holder.nameText.setText(mixtapeList.get(position).getMixtapetitle());
			holder.djsText.setText(mixtapeList.get(position).getDjs());
		}

		return convertView;
	}

	/**
	 * Caches the row's views, found once per inflated view.
	 */
	public class ViewHolder {
		public LinearLayout iteamLL, sectionLL, baseLL;
		public TextView djsText, nameText, sectionText;
		public ImageView albumImage, deleteImage;
	}

}

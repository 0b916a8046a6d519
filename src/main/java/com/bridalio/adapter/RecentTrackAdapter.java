/*
 * Shows recently played tracks with track title, mixtape title and DJs, using the same row layout
 * as the radio playlist track list. That layout includes a delete icon and a section block, which
 * this adapter hides on every row. Backgrounds alternate between white and light grey, and rows
 * are recycled through a ViewHolder tag.
 */
package com.bridalio.adapter;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bridalio.database.Bean.RecentTrackBean;
import com.dalratia.R;

import java.util.ArrayList;
import java.util.List;

public class RecentTrackAdapter extends BaseAdapter {

	private Context context;
	private List<RecentTrackBean> recentTrackList = new ArrayList<RecentTrackBean>();

	/**
	 * Accepts any FragmentActivity as host; the list is stored by reference, and a null list makes
	 * getCount throw.
	 */
	public RecentTrackAdapter(FragmentActivity context,
			List<RecentTrackBean> recentTrackList) {
		this.context = context;
		this.recentTrackList = recentTrackList;
	}

	public int getCount() {
		return recentTrackList.size();
	}

	public Object getItem(int position) {
		return recentTrackList.get(position);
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

		// Parity of pos picks the color, so rows 0 and 2 are white and row 1 is greylight,
		// whatever color a recycled view had.
		if (pos % 2 == 0) {
			holder.baseLL.setBackgroundColor(context.getResources().getColor(
					R.color.white));
		} else {
			holder.baseLL.setBackgroundColor(context.getResources().getColor(
					R.color.greylight));
		}

		// Hidden on every bind, not just when the row is inflated, so neither part ever shows,
		// whatever state a recycled view is in.
		holder.deleteImage.setVisibility(View.GONE);
		holder.sectionLL.setVisibility(View.GONE);

		// All three fields come from the same bean at pos, so list entry 0 fills the top row.
		holder.trackText.setText(recentTrackList.get(pos).getTracktitle());
		holder.nameText.setText(recentTrackList.get(pos).getMixtapetitle());
		holder.djsText.setText(recentTrackList.get(pos).getDjs());

		return v;
	}

	public class ViewHolder {
		public LinearLayout baseLL;
		public TextView djsText;
		public TextView nameText;
		public TextView trackText;
		public LinearLayout sectionLL;
		public ImageView deleteImage;
		public ImageView albumImage;
	}
}

/*
 * Shows the track names of a playlist in plain rows for reordering, with no alternating
 * background. The inflater is fetched once in the constructor, and rows are recycled through a
 * ViewHolder tag.
 */
package com.bridalio.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bridalio.Bean.TrackBean;
import com.bridalio.ReorderPlaylist;
import com.dalratia.R;

import java.util.ArrayList;

public class ReorderPlayListAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<TrackBean> trackArrayList = new ArrayList<TrackBean>();
	/**
	 * Looked up once from the host in the constructor rather than for each row.
	 */
	private LayoutInflater inflater = null;

	public ReorderPlayListAdapter(ReorderPlaylist context,
			ArrayList<TrackBean> trackArrayList) {
		this.context = context;
		this.trackArrayList = trackArrayList;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return trackArrayList.size();
	}

	@Override
	public Object getItem(int position) {
		return trackArrayList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Returns the position, so after a reorder the ids follow the new order rather than the
		// tracks.
		return position;
	}

	@Override
	public View getView(final int pos, View v, ViewGroup parent) {
		final ViewHolder holder;
		if (v == null) {
			holder = new ViewHolder();
			v = inflater.inflate(R.layout.reorderplaylistrow, parent, false);
			holder.baseLL = (LinearLayout) v.findViewById(R.id.baseLL);
			holder.trackText = (TextView) v.findViewById(R.id.trackText);
			v.setTag(holder);
		} else
			holder = (ViewHolder) v.getTag();
		// Only the name is bound; nothing else needs resetting on a recycled row because nothing
		// else is styled here.
		holder.trackText.setText(trackArrayList.get(pos).getTrackname());
		return v;
	}

	public class ViewHolder {
		private LinearLayout baseLL;
		private TextView trackText;
	}
}

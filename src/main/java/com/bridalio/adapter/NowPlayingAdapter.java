/*
 * Feeds the now-playing list view one row per TrackBean, showing the track name on alternating
 * white and light-grey backgrounds. The row whose position equals the playing index gets a
 * different icon from all the others. getView reuses rows through a ViewHolder kept in the view's
 * tag, so each call must reset every styled property.
 */
package com.bridalio.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bridalio.Bean.TrackBean;
import com.bridalio.NowPlaylist;
import com.dalratia.R;

import java.util.ArrayList;

public class NowPlayingAdapter extends BaseAdapter{

	private Context context;
	private ArrayList<TrackBean> trackArrayList = new ArrayList<TrackBean>();
	/**
	 * Set only by the constructor and never changed anywhere in this class, so the marked row
	 * stays the same for the adapter's lifetime.
	 */
	private int playingsongindex = 0;

	public NowPlayingAdapter(NowPlaylist context, ArrayList<TrackBean> trackArrayList, int playingsongindex) {
		this.context = context;
		this.trackArrayList = trackArrayList;
		this.playingsongindex = playingsongindex;
	}

	public int getCount() {
		return trackArrayList.size();
	}

	public Object getItem(int position) {
		return trackArrayList.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(final int pos, View v, ViewGroup parent) {
		final ViewHolder holder;

		// A null v means there is no row to recycle, so the layout is inflated and its child views
		// are looked up once and cached in the tag; later calls read them back from the tag
		// instead of searching again.
		if (v == null) {
			holder = new ViewHolder();

			LayoutInflater vi = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			v = vi.inflate(R.layout.nowplayingrow, parent, false);

			holder.baseLL = (LinearLayout) v.findViewById(R.id.baseLL);
			holder.trackText = (TextView) v.findViewById(R.id.trackText);
			holder.trackplayImage = (ImageView) v.findViewById(R.id.trackplayImage);

			v.setTag(holder);
		} else
			holder = (ViewHolder) v.getTag();

		// Even positions are white and odd ones light grey, so rows 0, 1 and 2 come out white,
		// grey and white; both branches set a color because a recycled row keeps the last one it
		// was given.
		if(pos%2 == 0)
		{
			holder.baseLL.setBackgroundColor(context.getResources().getColor(R.color.white));
		}
		else
		{
			holder.baseLL.setBackgroundColor(context.getResources().getColor(R.color.greylight));
		}
		
		// With an index of 2, only row 2 gets play_icon and every other row gets play_list; an
		// index outside 0..count-1 leaves all rows with play_list.
		if(pos == playingsongindex)
		{
			holder.trackplayImage.setImageResource(R.drawable.play_icon);
		}
		else
		{
			holder.trackplayImage.setImageResource(R.drawable.play_list);
		}
		
		holder.trackText.setText(trackArrayList.get(pos).getTrackname());

		return v;
	}

	public class ViewHolder 
	{
		private LinearLayout baseLL;
		private TextView trackText;
		private ImageView trackplayImage;
	}
}

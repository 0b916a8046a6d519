/*
 * Binds radio tracks to rows showing DJs, album and title, using the same row layout as the
 * selection list but with no selected-state coloring. Backgrounds alternate between white and
 * #dddddd by position, and rows are recycled through a ViewHolder tag.
 */
package com.bridalio.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bridalio.Bean.RadioTrackBean;
import com.bridalio.RadioAddTrackActivity;
import com.dalratia.R;

import java.util.ArrayList;

public class RadioTrackAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<RadioTrackBean> radioTrackArrayList = new ArrayList<RadioTrackBean>();

	/**
	 * The two constructors do the same thing and differ only in the host type they accept; each
	 * stores the host as the context used to inflate rows.
	 */
	public RadioTrackAdapter(FragmentActivity context, ArrayList<RadioTrackBean> radioTrackArrayList) {
		this.context = context;
		this.radioTrackArrayList = radioTrackArrayList;
	}

	public RadioTrackAdapter(RadioAddTrackActivity context, ArrayList<RadioTrackBean> radioTrackArrayList) {
		this.context = context;
		this.radioTrackArrayList = radioTrackArrayList;
	}

	@Override
	public int getCount() {
		return radioTrackArrayList.size();
	}

	@Override
	public Object getItem(int position) {
		return radioTrackArrayList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int pos, View v, ViewGroup parent) {
		final ViewHolder holder;
		
		if (v == null) {
			holder = new ViewHolder();
			
			LayoutInflater vi = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			v = vi.inflate(R.layout.radiotrackrow, parent, false);
			
			holder.baseLL = (LinearLayout) v.findViewById(R.id.baseLL);
			holder.radiotrackImage = (ImageView) v .findViewById(R.id.radiotrackImage);
			holder.djsText = (TextView) v.findViewById(R.id.djsText);
			holder.albumText = (TextView) v .findViewById(R.id.albumText);
			holder.titleText = (TextView) v .findViewById(R.id.titleText);

			v.setTag(holder);
		} 
		else
			holder = (ViewHolder) v.getTag();

		// Position 4 gets #ffffff and position 5 gets #dddddd; both branches set a color so
		// recycled rows never keep a stale background.
		if(pos%2 == 0)
			holder.baseLL.setBackgroundColor(Color.parseColor("#ffffff"));
		else
			holder.baseLL.setBackgroundColor(Color.parseColor("#dddddd"));
		
		// Text is read from the bean on every bind; unlike the selection list, text colors are
		// never changed here, so they stay as the layout defines them.
		holder.djsText.setText(radioTrackArrayList.get(pos).getDjs());
		holder.albumText.setText(radioTrackArrayList.get(pos).getAlbum());
		holder.titleText.setText(radioTrackArrayList.get(pos).getTitle());

		return v;
	}
	
	public class ViewHolder 
	{
		private LinearLayout baseLL;
		private ImageView radiotrackImage;
		private TextView djsText;
		private TextView albumText;
		private TextView titleText;
	}
}

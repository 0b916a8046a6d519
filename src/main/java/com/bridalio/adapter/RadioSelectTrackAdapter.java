/*
 * Shows tracks a user can pick for a radio playlist, with DJs, album and title on each row. Rows
 * alternate between white and #dddddd. The three text fields turn grey for tracks whose bean
 * reports selected and blue for the rest. Rows are inflated once and recycled through a ViewHolder
 * tag, so each getView call resets the background, text colors and text.
 */
package com.bridalio.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bridalio.Bean.RadioSelectTrackBean;
import com.bridalio.RadioAddTrackActivity;
import com.dalratia.R;

import java.util.ArrayList;

public class RadioSelectTrackAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<RadioSelectTrackBean> list = new ArrayList<RadioSelectTrackBean>();

	/**
	 * Keeps the caller's list by reference, so a selection flag changed in a bean shows only after
	 * the list view binds that row again.
	 */
	public RadioSelectTrackAdapter(RadioAddTrackActivity context,
			ArrayList<RadioSelectTrackBean> list) {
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

		// Colors come from literal hex strings rather than resources; even positions get #ffffff
		// and odd positions #dddddd.
		if(pos%2 == 0)
			holder.baseLL.setBackgroundColor(Color.parseColor("#ffffff"));
		else
			holder.baseLL.setBackgroundColor(Color.parseColor("#dddddd"));
		
		// The flag is read from the bean on every bind, and both branches set all three colors so
		// a recycled row never keeps the previous row's grey or blue.
		if(list.get(pos).isSelected())
		{
			holder.djsText.setTextColor(context.getResources().getColor(R.color.grey));
			holder.albumText.setTextColor(context.getResources().getColor(R.color.grey));
			holder.titleText.setTextColor(context.getResources().getColor(R.color.grey));
		}
		else
		{
			holder.djsText.setTextColor(context.getResources().getColor(R.color.blue));
			holder.albumText.setTextColor(context.getResources().getColor(R.color.blue));
			holder.titleText.setTextColor(context.getResources().getColor(R.color.blue));
		}
		
		holder.djsText.setText(list.get(pos).getDjs());
		holder.albumText.setText(list.get(pos).getAlbum());
		holder.titleText.setText(list.get(pos).getTitle());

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

/*
 * Lists saved radio playlists by name in rows that alternate between white and light grey. Each
 * row is inflated once and then reused through a ViewHolder kept in the view's tag.
 */
package com.bridalio.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bridalio.MyRadioPlaylistActivity;
import com.bridalio.database.Bean.RadioPlaylistBean;
import com.dalratia.R;

import java.util.ArrayList;
import java.util.List;

public class RadioPLAdapter extends BaseAdapter {
	private Context context;
	/**
	 * The constructor replaces this empty list with the caller's list and keeps that reference, so
	 * a null list makes getCount throw.
	 */
	private List<RadioPlaylistBean> radioPlaylist = new ArrayList<RadioPlaylistBean>();

	public RadioPLAdapter(MyRadioPlaylistActivity context,
			List<RadioPlaylistBean> radioPlaylist) {
		this.context = context;
		this.radioPlaylist = radioPlaylist;
	}

	@Override
	public int getCount() {
		return radioPlaylist.size();
	}

	@Override
	public Object getItem(int position) {
		return radioPlaylist.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are just positions, so they shift whenever items are inserted or removed.
		return position;
	}

	@Override
	public View getView(final int pos, View v, ViewGroup parent) {
		final ViewHolder holder;
		
		if (v == null) {
			holder = new ViewHolder();
			
			LayoutInflater vi = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			v = vi.inflate(R.layout.myplaylistrow, parent, false);
			
			holder.baseLL = (LinearLayout) v.findViewById(R.id.baseLL);
			holder.myplaylistText = (TextView) v .findViewById(R.id.myplaylistText);

			v.setTag(holder);
		} 
		else
			holder = (ViewHolder) v.getTag();

		// Position parity picks the color, so position 3 is odd and gets greylight; setting it in
		// both branches overwrites whatever color a recycled row showed before.
		if(pos%2 == 0)
			holder.baseLL.setBackgroundColor(context.getResources().getColor(R.color.white));
		else
			holder.baseLL.setBackgroundColor(context.getResources().getColor( R.color.greylight));
		
		holder.myplaylistText.setText(radioPlaylist.get(pos).getPlaylistname());

		return v;
	}
	
	public class ViewHolder 
	{
		private LinearLayout baseLL;
		private TextView myplaylistText;
	}
}

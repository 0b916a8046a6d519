/*
 * Shows the track name of each DownloadedTrackBean in a plain list, one R.layout.searchtrackrow
 * per row, with no section rows, colours or click handling. getView inflates a row only when no
 * view is recycled, caches its track TextView in a ViewHolder stored as the tag, and reads the
 * holder back on reuse. The ArrayList passed in is held by reference, so its contents and size
 * decide what getCount and getView return.
 */
package com.bridalio.adapter;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bridalio.Bean.DownloadedTrackBean;
import com.dalratia.R;

import java.util.ArrayList;

public class DownloadTracklistAdapter extends BaseAdapter{

	private Context context;
	private  ArrayList<DownloadedTrackBean> downloadedTrackList = new ArrayList<DownloadedTrackBean>();
	
	public DownloadTracklistAdapter(FragmentActivity activity,
			ArrayList<DownloadedTrackBean> downloadTrackList) { 
		context = activity;
		downloadedTrackList = downloadTrackList;
	}

	@Override
	public int getCount() {
		return downloadedTrackList.size();
	}

	@Override
	public Object getItem(int position) {
		return downloadedTrackList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		
		final ViewHolder holder;
		
			if (convertView == null) {
				holder = new ViewHolder();
				LayoutInflater vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				convertView = vi.inflate(R.layout.searchtrackrow, parent,false);
				holder.baseLL =(LinearLayout) convertView.findViewById(R.id.baseLL);
			holder.trackText = (TextView) convertView.findViewById(R.id.trackText);
			
			convertView.setTag(holder);
			}
			else{
				holder = (ViewHolder) convertView.getTag();
			}
			
	
		
		// Only the track name is set; baseLL is looked up but left as inflated.
		holder.trackText.setText(downloadedTrackList.get(position).getTrackname());

		return convertView;
		
	}
	public class ViewHolder {
		private LinearLayout  baseLL;
		private TextView trackText;
		
	}

}

/*
 * Binds a list of DowDjsBean rows to a list view, where each row is either a section header
 * showing its text or an entry showing a DJ name and a track count. getView inflates
 * R.layout.mefavdjrow only when no view is recycled, caches the child views in a ViewHolder stored
 * as the view's tag, and reads the holder back from the tag on reuse. The adapter holds the list
 * passed to the constructor by reference, so the caller and this adapter share the same rows.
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

import com.bridalio.Bean.DowDjsBean;
import com.dalratia.R;

import java.util.ArrayList;
import java.util.List;

public class DowDjsAdapter extends BaseAdapter{

	private Context context;
	private  List<DowDjsBean> list = new ArrayList<DowDjsBean>();
	public DowDjsAdapter(Context activity,List<DowDjsBean> secdjslist) { 
		context = activity;
		list = secdjslist;
		
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		{
			return list.get(position);
	    }
	}

	@Override
	public long getItemId(int position) {
		// Ids are plain positions, so a given id names a different row once rows are inserted or
		// removed before it.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		
		final ViewHolder holder;
			if (convertView == null) {
				holder = new ViewHolder();
				LayoutInflater vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				convertView = vi.inflate(R.layout.mefavdjrow, parent,false);
				holder.iteamLL= (LinearLayout) convertView.findViewById(R.id.iteamLL);
				holder.sectionLL= (LinearLayout) convertView.findViewById(R.id.sectionLL);
				holder.sectionText = (TextView) convertView.findViewById(R.id.sectionText);
				holder.baseLL =(LinearLayout) convertView.findViewById(R.id.baseLL);
			holder.djsText = (TextView) convertView.findViewById(R.id.djsText);
			holder.countText = (TextView) convertView.findViewById(R.id.countText);
			holder.albumImage = (ImageView) convertView.findViewById(R.id.albumImage);	
			
			
			convertView.setTag(holder);
			}
			else{
				holder = (ViewHolder) convertView.getTag();
			}
	// Both layouts are set on every bind, one VISIBLE and one GONE, because a recycled view may
	// still show the other kind of row.
	if(list.get(position).isSection())
	{
		holder.iteamLL.setVisibility(View.GONE);
		holder.sectionLL.setVisibility(View.VISIBLE);
		holder.sectionText.setText(list.get(position).getSectiontext());
		
	}
	else
	{
		holder.iteamLL.setVisibility(View.VISIBLE);
		holder.sectionLL.setVisibility(View.GONE);
		// The count is written as a number followed by the word tracks; for example, a count of 12
		// reads "12 tracks".
		holder.countText.setText(new StringBuilder(String.valueOf(list.get(position).getCount())).append(" ").append("tracks").toString());
		holder.djsText.setText(list.get(position).getDjsname());
	}
		return convertView;
		
	}
	public class ViewHolder {
		public LinearLayout iteamLL,sectionLL,baseLL;
		public TextView djsText,countText,sectionText;
		public ImageView albumImage;
		
	}

}

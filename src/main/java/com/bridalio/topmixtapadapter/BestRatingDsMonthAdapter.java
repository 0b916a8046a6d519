/*
 * Turns parallel TopMixtapBean lists into alternately shaded rows of the mostviewgalleryrow
 * layout. The list widget calls getCount for the row total and getView for each visible row.
 * getView inflates a row once and caches its child views in a ViewHolder tag, so recycled rows
 * only get their title, name and background rebound.
 */
package com.bridalio.topmixtapadapter;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bridalio.Bean.TopMixtapBean;
import com.dalratia.R;

import java.util.ArrayList;

public class BestRatingDsMonthAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private Context context;
	private ArrayList<TopMixtapBean> titlearray = new ArrayList<TopMixtapBean>();
	private ArrayList<TopMixtapBean> namearray = new ArrayList<TopMixtapBean>();
	private ArrayList<TopMixtapBean> imagearray = new ArrayList<TopMixtapBean>();

	/**
	 * Names are the second argument and titles the third, so swapping them at the call site swaps
	 * what the rows show; the lists are kept by reference.
	 */
	public BestRatingDsMonthAdapter(FragmentActivity activity,ArrayList<TopMixtapBean> namearray,ArrayList<TopMixtapBean> titlearray,ArrayList<TopMixtapBean> imagearray) {
	
		this.titlearray=titlearray;
		this.namearray=namearray;
		this.imagearray=imagearray;
		context = activity;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	public class ViewHolder {
		private ImageView albumImage;
		private TextView albumtitle;
		private TextView albumname;
		private LinearLayout baseLL;
	}

	/**
	 * Counts titlearray only, so namearray needs at least as many entries or getView throws
	 * IndexOutOfBoundsException.
	 */
	public int getCount() {
		return titlearray.size();
	}

	public Object getItem(int position) {
		return titlearray.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A null convertView means there is nothing to recycle; otherwise the holder stored by
		// setTag is read back instead of repeating findViewById.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.mostviewgalleryrow, parent,
					false);

			holder.baseLL = (LinearLayout) convertView
					.findViewById(R.id.baseLL);
			holder.albumImage = (ImageView) convertView.findViewById(R.id.albumImage);
			holder.albumtitle = (TextView)convertView.findViewById( R.id.albumtitle);
			holder.albumname = (TextView)convertView.findViewById( R.id.albumname);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Rows 0, 1 and 2 come out white, grey and white; both branches set a colour because a
		// recycled row keeps its previous one.
		if (position % 2 == 0) {
			holder.baseLL.setBackgroundColor(context.getResources().getColor(
					R.color.white));
		} else {
			holder.baseLL.setBackgroundColor(context.getResources().getColor(
					R.color.greylight));

		}

		holder.albumtitle.setText(titlearray.get(position).gettitlestring());
		holder.albumname.setText( namearray.get(position).getnamestring());

		
		
			return convertView;
	}

}

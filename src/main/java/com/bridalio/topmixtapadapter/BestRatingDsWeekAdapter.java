/*
 * Feeds a list widget rows from three TopMixtapBean lists, using the mostviewgalleryrow layout.
 * getCount sizes the list from the titles, and getView builds or recycles one row per position.
 * getView fills each row from the title and name lists at the same index and alternates its
 * background. The inflater is obtained once in the constructor and reused for every new row.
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

public class BestRatingDsWeekAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private Context context;
	private ArrayList<TopMixtapBean> titlearray = new ArrayList<TopMixtapBean>();
	private ArrayList<TopMixtapBean> namearray = new ArrayList<TopMixtapBean>();
	private ArrayList<TopMixtapBean> imagearray = new ArrayList<TopMixtapBean>();

	/**
	 * The caller passes names before titles; the lists are stored as given and not copied, so
	 * changes to them show only after the adapter is told to refresh.
	 */
	public BestRatingDsWeekAdapter(FragmentActivity activity,ArrayList<TopMixtapBean> namearray,ArrayList<TopMixtapBean> titlearray,ArrayList<TopMixtapBean> imagearray) {

		this.titlearray=titlearray;
		this.namearray=namearray;
		this.imagearray=imagearray;
		this.context = activity;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public class ViewHolder {
		private ImageView albumImage;
		private TextView albumtitle;
		private TextView albumname;
		private LinearLayout baseLL;
	}

	@Override
	public int getCount() {
		// Only the title list sets the row total, so the name list must be at least as long for
		// getView to succeed at every position.
		return titlearray.size();
	}

	@Override
	public Object getItem(int position) {
		return titlearray.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, so it follows the slot rather than the item when the lists
		// change.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// New rows are inflated without attaching them to parent, and their child lookups are
		// cached in the tag; recycled rows skip this work.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.mostviewgalleryrow, parent,
					false);

			holder.baseLL = (LinearLayout) convertView
					.findViewById(R.id.baseLL);
			holder.albumImage = (ImageView) convertView.findViewById(R.id.albumImage);
			holder.albumtitle = (TextView) 
					convertView.findViewById( R.id.albumtitle);
			holder.albumname = (TextView) 
					convertView.findViewById( R.id.albumname);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Even positions are white and odd positions are greylight, e.g. position 3 is grey.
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

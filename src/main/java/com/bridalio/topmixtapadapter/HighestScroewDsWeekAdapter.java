/*
 * Presents TopMixtapBean title and name lists as rows of the mostviewgalleryrow layout with
 * alternating background colours. Unlike an adapter that holds an inflater field, this one fetches
 * a LayoutInflater from the context only when a new row must be built. getView caches each row's
 * child views in a ViewHolder tag, so recycled rows are only rebound.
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

public class HighestScroewDsWeekAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<TopMixtapBean> titlearray = new ArrayList<TopMixtapBean>();
	private ArrayList<TopMixtapBean> namearray = new ArrayList<TopMixtapBean>();
	private ArrayList<TopMixtapBean> imagearray = new ArrayList<TopMixtapBean>();

	/**
	 * Names come before titles in the argument list; the lists are held by reference, and the
	 * field initializers are replaced here.
	 */
	public HighestScroewDsWeekAdapter(FragmentActivity activity,ArrayList<TopMixtapBean> namearray,ArrayList<TopMixtapBean> titlearray,ArrayList<TopMixtapBean> imagearray) {
		
		this.titlearray=titlearray;
		this.namearray=namearray;
		this.imagearray=imagearray;
		this.context = activity;
		
	}

	public class ViewHolder {
		private ImageView albumImage;
		private TextView albumtitle;
		private TextView albumname;
		private LinearLayout baseLL;
	}

	@Override
	public int getCount() {
		// Row count follows titlearray, so namearray needs at least as many entries or some rows
		// throw IndexOutOfBoundsException.
		return titlearray.size();
	}

	@Override
	public Object getItem(int position) {
		return titlearray.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			// Only newly built rows need an inflater, so the system service is looked up here
			// instead of on every call.
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.mostviewgalleryrow, parent,
					false);

			holder.baseLL = (LinearLayout) convertView
					.findViewById(R.id.baseLL);
			holder.albumImage = (ImageView) convertView.findViewById(R.id.albumImage);
			holder.albumtitle = (TextView) convertView.findViewById( R.id.albumtitle);
			holder.albumname = (TextView) convertView.findViewById( R.id.albumname);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Even rows are white and odd rows greylight, so rows 0, 1 and 2 read white, grey, white;
		// a colour is set on every call because views are recycled.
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

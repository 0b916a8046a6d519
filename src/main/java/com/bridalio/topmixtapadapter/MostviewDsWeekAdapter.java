/*
 * Renders TopMixtapBean title and name lists as alternately shaded rows of the mostviewgalleryrow
 * layout. No inflater is stored; getView asks the context for one only when it must build a new
 * row. Each new row's child views are cached in a ViewHolder tag, so recycled rows just get the
 * title and name at their index and a background for their parity.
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

public class MostviewDsWeekAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<TopMixtapBean> titlearray = new ArrayList<TopMixtapBean>();
	private ArrayList<TopMixtapBean> namearray = new ArrayList<TopMixtapBean>();
	private ArrayList<TopMixtapBean> imagearray = new ArrayList<TopMixtapBean>();


	/**
	 * Parameter order is names, titles, images; the lists are stored by reference, overwriting the
	 * empty lists created by the field initializers.
	 */
	public MostviewDsWeekAdapter(FragmentActivity activity,ArrayList<TopMixtapBean> namearray,ArrayList<TopMixtapBean> titlearray,ArrayList<TopMixtapBean> imagearray) {
		
		this.titlearray=titlearray;
		this.namearray=namearray;
		this.imagearray=imagearray;
		context = activity;
		
	}

	public class ViewHolder {
		private ImageView albumImage;
		private TextView albumtitle;
		private TextView albumname;
		private LinearLayout baseLL;
	}

	@Override
	public int getCount() {
		// Counts titles only, so namearray must be at least as long as titlearray for every row to
		// bind.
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
			// The inflater is needed only when inflating, so it is fetched inside the null branch.
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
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

		// Alternating shade: rows 0 and 2 are white and row 1 is greylight; both branches run on
		// every call because reused rows keep their last colour.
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

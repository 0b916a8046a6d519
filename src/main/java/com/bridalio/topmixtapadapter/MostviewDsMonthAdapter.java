/*
 * Supplies a list widget with rows of the mostviewgalleryrow layout, filled from TopMixtapBean
 * title and name lists at matching indices. The constructor stores the lists and a LayoutInflater.
 * getView inflates a row only when no recycled view is offered, keeps its child views in a
 * ViewHolder tag, and then sets the text and alternating background.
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

public class MostviewDsMonthAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private Context context;
	private ArrayList<TopMixtapBean> titlearray = new ArrayList<TopMixtapBean>();
	private ArrayList<TopMixtapBean> namearray = new ArrayList<TopMixtapBean>();
	private ArrayList<TopMixtapBean> imagearray = new ArrayList<TopMixtapBean>();

	/**
	 * The second argument is the name list and the third is the title list; the lists are kept as
	 * given, so the caller still shares them.
	 */
	public MostviewDsMonthAdapter(FragmentActivity activity,ArrayList<TopMixtapBean> namearray,ArrayList<TopMixtapBean> titlearray,ArrayList<TopMixtapBean> imagearray) {
	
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

	@Override
	public int getCount() {
		// Only the title list sets the row total; a shorter name list makes getView fail at the
		// trailing positions.
		return titlearray.size();
	}

	@Override
	public Object getItem(int position) {
		return titlearray.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids do not stay with an item if the lists are
		// reordered.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Inflating with attachToRoot false lets the list widget add the row itself; the tag lets
		// later reuse skip findViewById.
		if (convertView == null) {
			holder = new ViewHolder();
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

		// Position parity picks the shade, e.g. position 6 is white and position 7 is greylight.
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

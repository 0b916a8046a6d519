package com.bridalio.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bridalio.Bean.FavoriteDJSSectionBean;
import com.dalratia.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter for the DJs of the favourite tracks, mixing section letter rows and DJ rows with their
 * track counts, both drawn from one row layout with two alternative containers.
 */
public class MeDJsAdapter extends BaseAdapter {

	private Context context;
	/**
	 * The initial empty list is replaced in the constructor, so a null argument leaves the adapter
	 * unusable.
	 */
	private List<FavoriteDJSSectionBean> list = new ArrayList<FavoriteDJSSectionBean>();

	public MeDJsAdapter(Context activity, List<FavoriteDJSSectionBean> secdjslist) {
		context = activity;
		// The caller's list is kept by reference.
		list = secdjslist;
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
		// The id is the position, so ids are not stable when the list changes.
		return position;
	}

	/**
	 * Binds a header or a DJ row according to the item's isSection flag, reusing the inflated view
	 * when one is given.
	 */
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		final ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			LayoutInflater vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = vi.inflate(R.layout.mefavdjrow, parent, false);
			holder.iteamLL = (LinearLayout) convertView.findViewById(R.id.iteamLL);
			holder.sectionLL = (LinearLayout) convertView.findViewById(R.id.sectionLL);
			holder.sectionText = (TextView) convertView.findViewById(R.id.sectionText);
			holder.baseLL = (LinearLayout) convertView.findViewById(R.id.baseLL);
			holder.djsText = (TextView) convertView.findViewById(R.id.djsText);
			holder.countText = (TextView) convertView.findViewById(R.id.countText);
			holder.albumImage = (ImageView) convertView.findViewById(R.id.albumImage);

			// The holder is kept as the tag, so reused views skip the findViewById lookups.
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Both containers are set in each branch, because a recycled view may last have been the
		// other kind of row. Header rows also carry the first DJ's name and count, which are not
		// shown there.
		if (list.get(position).isSection()) {
			holder.iteamLL.setVisibility(View.GONE);
			holder.sectionLL.setVisibility(View.VISIBLE);
			holder.sectionText.setText(list.get(position).getSectiontext());
		} else {
			holder.iteamLL.setVisibility(View.VISIBLE);
			holder.sectionLL.setVisibility(View.GONE);
			// For example, a count of 12 is shown as "12 tracks".
			holder.countText.setText(new StringBuilder(String.valueOf(list.get(position).getCount())).append(" ").append("tracks").toString());
			holder.djsText.setText(list.get(position).getDjsname());
		}
		return convertView;
	}

	/**
	 * Caches the row's views, looked up once per inflated view.
	 */
	public class ViewHolder {
		public LinearLayout iteamLL, sectionLL, baseLL;
		public TextView djsText, countText, sectionText;
		public ImageView albumImage;
	}

}

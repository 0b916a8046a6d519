package com.bridalio.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bridalio.Bean.AlbumBean;
import com.dalratia.R;

import java.util.ArrayList;

/**
 * List adapter for the mixtape listings, one row per mixtape with its title and DJs. The three
 * lists run in parallel: each AlbumBean carries one value, read at the same position in its own
 * list.
 */
public class HomeListAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<AlbumBean> titlearray = new ArrayList<AlbumBean>();
	private ArrayList<AlbumBean> namearray = new ArrayList<AlbumBean>();
	private ArrayList<AlbumBean> imagearray = new ArrayList<AlbumBean>();

	/**
	 * Lists are kept by reference. The row count comes from titlearray, and namearray must be at
	 * least as long.
	 */
	public HomeListAdapter(Context context, ArrayList<AlbumBean> namearray,
			ArrayList<AlbumBean> titlearray, ArrayList<AlbumBean> imagearray) {
		this.context = context;
		this.namearray = namearray;
		this.titlearray = titlearray;
		this.imagearray = imagearray;
	}

	public class ViewHolder {
		private LinearLayout baseLL;
		private TextView nameText;
		private TextView djsText;
		private ImageView albumImage;
	}

	@Override
	public int getCount() {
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
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.recentmixtaperow, parent, false);
			holder.baseLL = (LinearLayout) convertView.findViewById(R.id.baseLL);
			holder.nameText = (TextView) convertView.findViewById(R.id.nameText);
			holder.djsText = (TextView) convertView.findViewById(R.id.djsText);
			// Looked up but not set; the row keeps the layout's image.
			holder.albumImage = (ImageView) convertView.findViewById(R.id.albumImage);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Even positions are white and odd ones greylight, set on every bind for recycled rows.
		if (position % 2 == 0) {
			holder.baseLL.setBackgroundColor(context.getResources().getColor(R.color.white));
		} else {
			holder.baseLL.setBackgroundColor(context.getResources().getColor(R.color.greylight));
		}

		holder.nameText.setText(titlearray.get(position).getAlbumtitlestring());
		holder.djsText.setText(namearray.get(position).getAlbumnamestring());

		return convertView;
	}
}

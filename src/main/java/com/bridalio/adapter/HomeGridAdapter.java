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
 * Grid adapter for the mixtape listings, one tile per mixtape with its title and DJs. The lists
 * run in parallel: each AlbumBean carries one value, read at the same position in its own list.
 * The images list is not read; the tiles keep the layout's image.
 */
public class HomeGridAdapter extends BaseAdapter {

	private Context context;
	/** The row layout and its title and DJs views: a tile here, a list row in HomeListAdapter. */
	private final int layout, titleId, nameId;
	private ArrayList<AlbumBean> titlearray = new ArrayList<AlbumBean>();
	private ArrayList<AlbumBean> namearray = new ArrayList<AlbumBean>();

	/**
	 * Lists are kept by reference. The tile count comes from titlearray, and namearray must be at
	 * least as long.
	 */
	public HomeGridAdapter(Context context, ArrayList<AlbumBean> namearray,
			ArrayList<AlbumBean> titlearray, ArrayList<AlbumBean> imagearray) {
		// imagearray is dropped here, and only the tile layout and its view ids are passed on.
		this(context, namearray, titlearray, R.layout.mostviewgalleryrow, R.id.albumtitle, R.id.albumname);
	}

	/**
	 * This is protected so that a subclass can pass another layout. That layout must also hold
	 * R.id.baseLL, whose background is set on every bind, and R.id.albumImage.
	 */
	protected HomeGridAdapter(Context context, ArrayList<AlbumBean> namearray,
			ArrayList<AlbumBean> titlearray, int layout, int titleId, int nameId) {
		this.context = context;
		this.layout = layout;
		this.titleId = titleId;
		this.nameId = nameId;
		this.namearray = namearray;
		this.titlearray = titlearray;
	}

	public class ViewHolder {
		private ImageView albumImage;
		private TextView albumtitle;
		private TextView albumname;
		private LinearLayout baseLL;
	}

	@Override
	public int getCount() {
		// The tile count comes from titlearray alone. A longer namearray is read only up to this
		// count.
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
			// Passing parent with false gives the tile its layout params without attaching it to
			// the grid.
			convertView = inflater.inflate(layout, parent, false);
			holder.baseLL = (LinearLayout) convertView.findViewById(R.id.baseLL);
			// Looked up but not set; the tile keeps the layout's image.
			holder.albumImage = (ImageView) convertView.findViewById(R.id.albumImage);
			holder.albumtitle = (TextView) convertView.findViewById(titleId);
			holder.albumname = (TextView) convertView.findViewById(nameId);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Even positions are white and odd ones greylight, set on every bind for recycled views.
		if (position % 2 == 0) {
			holder.baseLL.setBackgroundColor(context.getResources().getColor(R.color.white));
		} else {
			holder.baseLL.setBackgroundColor(context.getResources().getColor(R.color.greylight));
		}

		holder.albumtitle.setText(titlearray.get(position).getAlbumtitlestring());
		holder.albumname.setText(namearray.get(position).getAlbumnamestring());

		return convertView;
	}
}

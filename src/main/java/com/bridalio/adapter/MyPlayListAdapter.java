package com.bridalio.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bridalio.database.Bean.CreatePlaylistBean;
import com.dalratia.R;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter showing one row per playlist of the user by name. Taps are handled by the host
 * screen.
 */
public class MyPlayListAdapter extends BaseAdapter {
	private Context context;
	private List<CreatePlaylistBean> createPlaylist = new ArrayList<CreatePlaylistBean>();

	/**
	 * The caller's list is kept by reference, not copied.
	 */
	public MyPlayListAdapter(Context context, List<CreatePlaylistBean> createPlaylist) {
		this.context = context;
		// The caller's list is kept by reference.
		this.createPlaylist = createPlaylist;
	}

	@Override
	public int getCount() {
		return createPlaylist.size();
	}

	@Override
	public Object getItem(int position) {
		return createPlaylist.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is the position and changes when playlists are added or removed.
		return position;
	}

	@Override
	public View getView(final int pos, View v, ViewGroup parent) {
		final ViewHolder holder;

		if (v == null) {
			holder = new ViewHolder();

			LayoutInflater vi = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			v = vi.inflate(R.layout.myplaylistrow, parent, false);

			holder.baseLL = (LinearLayout) v.findViewById(R.id.baseLL);
			holder.myplaylistText = (TextView) v.findViewById(R.id.myplaylistText);

			// The holder is stored as the tag so that reused rows skip the view lookups.
			v.setTag(holder);
		} else
			holder = (ViewHolder) v.getTag();

		// Even rows white, odd rows greylight; set on every bind because rows are recycled.
		if (pos % 2 == 0)
			holder.baseLL.setBackgroundColor(context.getResources().getColor(R.color.white));
		else
			holder.baseLL.setBackgroundColor(context.getResources().getColor(R.color.greylight));

		// Only the playlist name is shown; the rest of the bean is left unused here.
		holder.myplaylistText.setText(createPlaylist.get(pos).getPlaylistname());

		return v;
	}

	/**
	 * Caches the row's two views, found once per inflated view.
	 */
	public class ViewHolder {
		private LinearLayout baseLL;
		private TextView myplaylistText;
	}
}

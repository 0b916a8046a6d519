/*
 * Each row is inflated from recentmixtaperow once, cached in a ViewHolder tag and reused on later
 * binds. Backgrounds alternate between white and light grey by position, and every bind rewrites
 * the mixtape title and DJs from the bean at that position.
 */
package com.bridalio.adapter;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bridalio.database.Bean.RecentMixtapeBean;
import com.dalratia.R;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter for recently played dalratia, showing title and djs.
 */
public class RecentMixtapeAdapter extends BaseAdapter {
	private Context context;
	/**
	 * Replaced by the constructor argument and kept by reference; the adapter neither copies nor
	 * sorts it, so rows appear in the list's own order.
	 */
	private List<RecentMixtapeBean> recentDalratiaList = new ArrayList<RecentMixtapeBean>();

	public RecentMixtapeAdapter(FragmentActivity context,
			List<RecentMixtapeBean> recentDalratiaList) {
		this.context = context;
		this.recentDalratiaList = recentDalratiaList;
	}

	@Override
	public int getCount() {
		return recentDalratiaList.size();
	}

	@Override
	public Object getItem(int position) {
		return recentDalratiaList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Position doubles as the id, so an id names a slot, not a particular mixtape.
		return position;
	}

	@Override
	public View getView(final int pos, View v, ViewGroup parent) {
		final ViewHolder holder;

		// First use of a row: the layout is inflated without attaching it to parent, the child
		// views are found once, and they are stored in the tag so later binds skip findViewById.
		if (v == null) {
			holder = new ViewHolder();

			LayoutInflater vi = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			v = vi.inflate(R.layout.recentmixtaperow, parent, false);

			holder.baseLL = (LinearLayout) v.findViewById(R.id.baseLL);
			holder.djsText = (TextView) v.findViewById(R.id.djsText);
			holder.nameText = (TextView) v.findViewById(R.id.nameText);
			holder.albumImage = (ImageView) v.findViewById(R.id.albumImage);

			v.setTag(holder);
		} else
			holder = (ViewHolder) v.getTag();

		// Position 0 is white, 1 greylight and 2 white; both branches set a color so a recycled
		// row never keeps a stale one.
		if (pos % 2 == 0) {
			holder.baseLL.setBackgroundColor(context.getResources().getColor(
					R.color.white));
		} else {
			holder.baseLL.setBackgroundColor(context.getResources().getColor(
					R.color.greylight));
		}

		holder.nameText.setText(recentDalratiaList.get(pos).getMixtapetitle());
		holder.djsText.setText(recentDalratiaList.get(pos).getDjs());

		return v;
	}

	public class ViewHolder {
		public LinearLayout baseLL;
		public TextView djsText;
		public TextView nameText;
		public ImageView albumImage;
	}
}

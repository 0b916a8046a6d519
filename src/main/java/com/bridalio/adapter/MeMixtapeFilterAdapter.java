package com.bridalio.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bridalio.Global;
import com.bridalio.database.Bean.FavoriteMixTapeBean;
import com.dalratia.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter for the search results of the favourite mixtapes: a flat list of the mixtapes whose
 * title contains the search text. The results are published in Global.FilteredMixtape, which the
 * host reads by position on a tap.
 */
public class MeMixtapeFilterAdapter extends BaseAdapter implements Filterable {

	private Context context;
	/**
	 * The unfiltered list, captured per instance when the adapter is made, so a new adapter
	 * filters over its own list.
	 */
	private List<FavoriteMixTapeBean> original;

	/**
	 * This initial list is replaced in the constructor.
	 */
	private List<FavoriteMixTapeBean> filteredlist = new ArrayList<FavoriteMixTapeBean>();

	public MeMixtapeFilterAdapter(Context context, List<FavoriteMixTapeBean> mixtapelist) {
		this.context = context;
		// The list is held by reference; publishResults later replaces it with the filtered list.
		this.filteredlist = mixtapelist;
		this.original = mixtapelist;
	}

	@Override
	public int getCount() {
		return filteredlist.size();
	}

	@Override
	public Object getItem(int position) {
		return filteredlist.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;

		if (convertView == null) {
			holder = new ViewHolder();
			LayoutInflater vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = vi.inflate(R.layout.filterfavtrackrow, parent, false);
			holder.topText = (TextView) convertView.findViewById(R.id.topText);
			holder.bottomText = (TextView) convertView.findViewById(R.id.bottomText);
			holder.sectionLL = (LinearLayout) convertView.findViewById(R.id.sectionLL);
			holder.iteamLL = (LinearLayout) convertView.findViewById(R.id.iteamLL);
			holder.albumImage = (ImageView) convertView.findViewById(R.id.albumImage);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The list has no headers, so every row is an item with its image: DJs on top, the
		// mixtape title below.
		holder.sectionLL.setVisibility(View.GONE);
		holder.iteamLL.setVisibility(View.VISIBLE);
		holder.albumImage.setVisibility(View.VISIBLE);
		holder.topText.setText(filteredlist.get(position).getDjs());
		holder.bottomText.setText(filteredlist.get(position).getMixtapetitle());
		return convertView;
	}

	public class ViewHolder {
		/**
		 * Caches the row's views, found once per inflated view.
		 */
		private ImageView albumImage;
		private TextView topText, bottomText;
		private LinearLayout sectionLL, iteamLL;
	}

	@Override
	public Filter getFilter() {

		// A new Filter is made on each call; it reads only original and the constraint.
		Filter filter = new Filter() {

			// The cast holds because performFiltering always stores a List<FavoriteMixTapeBean> in
			// values.
			@SuppressWarnings("unchecked")
			@Override
			protected void publishResults(CharSequence constraint, FilterResults results) {
				// Global.FilteredMixtape is refilled here on the UI thread, not in
				// performFiltering, so the list on screen never changes without a notification.
				Global.FilteredMixtape.clear();
				Global.FilteredMixtape.addAll((List<FavoriteMixTapeBean>) results.values);
				// The adapter now shows the shared Global.FilteredMixtape list, which the host
				// indexes by the tapped position.
				filteredlist = Global.FilteredMixtape;
				// Redraws the list with the new results.
				MeMixtapeFilterAdapter.this.notifyDataSetChanged();
			}

			@Override
			protected FilterResults performFiltering(CharSequence constraint) {

				FilterResults results = new FilterResults();
				List<FavoriteMixTapeBean> matches = new ArrayList<FavoriteMixTapeBean>();
				// An empty or null query restores the full list.
				if (constraint == null || constraint.length() == 0) {
					// No filter: every mixtape is shown.
					matches.addAll(original);
				} else {
					// Case-insensitive substring match on the mixtape title.
					String lowercase = constraint.toString().toLowerCase();
					for (int i = 0; i < original.size(); i++) {
						// For example, the query "love" matches the title "Summer Love Vol 2".
						if (original.get(i).getMixtapetitle().toLowerCase().contains(lowercase)) {
							matches.add(original.get(i));
						}
					}
				}
				// The count is kept in step with values, as FilterResults expects.
				results.count = matches.size();
				results.values = matches;
				return results;
			}
		};
		return filter;
	}

}

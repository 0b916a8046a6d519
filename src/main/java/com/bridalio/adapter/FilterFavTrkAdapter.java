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

import com.bridalio.Bean.FilterListBean;
import com.bridalio.Global;
import com.dalratia.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter for the search results of the favourites, grouped into Tracks, Dalratia and DJS
 * sections, each headed by a section row that shows its count. The results are published in
 * Global.Filtered, which the host reads by position on a tap.
 */
public class FilterFavTrkAdapter extends BaseAdapter implements Filterable {

	private Context context;
	/**
	 * The unfiltered list, captured per instance when the adapter is made, so this search never
	 * runs over another screen's list.
	 */
	private List<FilterListBean> original;

	/**
	 * The constructor replaces this with the caller's list.
	 */
	private List<FilterListBean> filterarraylist = new ArrayList<FilterListBean>();

	public FilterFavTrkAdapter(Context context, List<FilterListBean> filterarraylist) {
		this.context = context;
		// The list is held by reference; publishResults later replaces it with the filtered list.
		this.filterarraylist = filterarraylist;
		this.original = filterarraylist;
	}

	@Override
	public int getCount() {
		return filterarraylist.size();
	}

	@Override
	public Object getItem(int position) {
		return filterarraylist.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public boolean areAllItemsEnabled() {
		// This must be false because isEnabled differs by row; otherwise the list may treat every
		// row, headers included, as tappable.
		return false;
	}

	/**
	 * Section rows cannot be tapped; the host would otherwise treat a header as a track or a DJ.
	 */
	@Override
	public boolean isEnabled(int position) {
		return !filterarraylist.get(position).isSection();
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;

		if (convertView == null) {
			holder = new ViewHolder();
			LayoutInflater vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = vi.inflate(R.layout.filterfavtrackrow, parent, false);
			holder.sectionText = (TextView) convertView.findViewById(R.id.sectionText);
			holder.sectioncntText = (TextView) convertView.findViewById(R.id.sectioncntText);
			holder.topText = (TextView) convertView.findViewById(R.id.topText);
			holder.bottomText = (TextView) convertView.findViewById(R.id.bottomText);
			holder.sectionLL = (LinearLayout) convertView.findViewById(R.id.sectionLL);
			holder.iteamLL = (LinearLayout) convertView.findViewById(R.id.iteamLL);
			holder.albumImage = (ImageView) convertView.findViewById(R.id.albumImage);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Visibility is set on both containers in each branch because recycled views may come from
		// the other row kind.
		FilterListBean row = filterarraylist.get(position);
		if (row.isSection()) {
			holder.sectionLL.setVisibility(View.VISIBLE);
			holder.iteamLL.setVisibility(View.GONE);
			holder.sectionText.setText(row.getSectionname());
			// For example, a section row with the count "3" shows "(3)".
			holder.sectioncntText.setText("(" + row.getSectioncount() + ")");
		} else {
			holder.iteamLL.setVisibility(View.VISIBLE);
			holder.sectionLL.setVisibility(View.GONE);
			// DJ rows show a name and a count and have no image; the other types show it.
			if (row.getType().equalsIgnoreCase("djs")) {
				holder.albumImage.setVisibility(View.GONE);
				holder.topText.setText(row.getDjsname());
				// For example, a DJ with a count of 12 shows "12 tracks".
				holder.bottomText.setText(new StringBuilder(String.valueOf(row.getDjscount())).append(" ").append("tracks").toString());
			} else if (row.getType().equalsIgnoreCase("dalratia")) {
				holder.albumImage.setVisibility(View.VISIBLE);
				holder.topText.setText(row.getDjsname());
				holder.bottomText.setText(row.getMixtapename());
			} else {
				// "tracks" rows show the mixtape name on top and the track name below.
				holder.albumImage.setVisibility(View.VISIBLE);
				holder.topText.setText(row.getMixtapename());
				holder.bottomText.setText(row.getTrackname());
			}
		}
		return convertView;
	}

	public class ViewHolder {
		private ImageView albumImage;
		private TextView sectionText, sectioncntText, topText, bottomText;
		private LinearLayout sectionLL, iteamLL;
	}

	@Override
	public Filter getFilter() {

		Filter filter = new Filter() {

			@SuppressWarnings("unchecked")
			@Override
			protected void publishResults(CharSequence constraint, FilterResults results) {
				// Global.Filtered is refilled here on the UI thread, not in performFiltering, so
				// the list on screen never changes without a notification.
				Global.Filtered.clear();
				// This cast holds because performFiltering always puts an ArrayList of
				// FilterListBean in values.
				Global.Filtered.addAll((List<FilterListBean>) results.values);
				// The adapter now shows the shared Global.Filtered list, which the host indexes
				// by the tapped position.
				filterarraylist = Global.Filtered;
				FilterFavTrkAdapter.this.notifyDataSetChanged();
			}

			// This runs on a background thread. It only reads original and builds a new list, so
			// the list on screen is untouched until publishResults.
			@Override
			protected FilterResults performFiltering(CharSequence constraint) {

				FilterResults results = new FilterResults();
				List<FilterListBean> matches = new ArrayList<FilterListBean>();
				// With no text, the section rows of original are kept as they are, along with
				// their counts.
				if (constraint == null || constraint.length() == 0) {
					// No filter: the whole list is shown.
					matches.addAll(original);
				} else {
					String lowercase = constraint.toString().toLowerCase();
					// Each group is scanned in its own pass so the result stays in the order
					// tracks, dalratia, DJs, which the host relies on (the Tracks header is at 0).
					addGroup(matches, lowercase, "tracks", "Tracks");
					addGroup(matches, lowercase, "dalratia", "Dalratia");
					addGroup(matches, lowercase, "djs", "DJS");
				}
				results.count = matches.size();
				results.values = matches;
				return results;
			}
		};
		return filter;
	}

	/**
	 * Appends the rows of one type that contain the text, case-insensitively, headed by a section
	 * row with their count; nothing is added when none match. DJ rows match on the DJ name, the
	 * others on the mixtape name.
	 */
	private void addGroup(List<FilterListBean> matches, String lowercase, String type, String sectionname) {
		// The header of this group goes at the index where its first match is added.
		int groupStart = matches.size();
		for (int i = 0; i < original.size(); i++) {
			FilterListBean row = original.get(i);
			// The section rows of original are skipped because each group's header is rebuilt with
			// the count of its matches.
			if (!row.isSection() && row.getType().equalsIgnoreCase(type)) {
				String data = type.equals("djs") ? row.getDjsname() : row.getMixtapename();
				if (data.toLowerCase().contains(lowercase)) {
					matches.add(row);
				}
			}
		}
		if (matches.size() > groupStart) {
			// For example, with 2 rows already in matches and 3 matches in this group, the header
			// is inserted at index 2 with the count "3", and the three matches move to 3 to 5.
			matches.add(groupStart, new FilterListBean("", "", "", "", "", "", "", type, sectionname,
					String.valueOf(matches.size() - groupStart), true));
		}
	}

}

package com.bridalio.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalratia.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter for an alphabetical list made of letter section rows and item rows, each carrying only a
 * text. Row positions are indices into the rows list, which the hosts' side letter index and
 * parallel lists rely on.
 */
public class AlphabetListAdapter extends BaseAdapter {

	/** One row of the list: a section letter or an item. */
	public static abstract class Row {
	}

	/** A letter header row. */
	public static final class Section extends Row {
		public final String text;

		public Section(String text) {
			this.text = text;
		}
	}

	/** An item row, such as a DJ or mixtape title. */
	public static final class Item extends Row {
		public final String text;

		public Item(String text) {
			this.text = text;
		}
	}

	// Empty until setRows, so getCount works before any rows are given.
	private List<Row> rows = new ArrayList<Row>();

	public AlphabetListAdapter() {
	}

	/**
	 * The list is kept by reference; the host sets the adapter on its list view afterwards.
	 */
	public void setRows(List<Row> rows) {
		// Nothing is notified here. If the rows are swapped on an adapter already in use, the list
		// keeps showing the old rows until notifyDataSetChanged is called.
		this.rows = rows;
	}

	@Override
	public int getCount() {
		return rows.size();
	}

	@Override
	public Object getItem(int position) {
		return rows.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is the position, which the hosts' side letter index maps to.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;

		// No Context is given to the constructor, so the inflater comes from the parent view.
		if (convertView == null) {
			holder = new ViewHolder();
			// Passing parent with false gives the row its layout params without attaching it; the
			// list view attaches it itself.
			convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.mefavdjrow, parent, false);
			holder.iteamLL = (LinearLayout) convertView.findViewById(R.id.iteamLL);
			holder.sectionLL = (LinearLayout) convertView.findViewById(R.id.sectionLL);
			holder.sectionText = (TextView) convertView.findViewById(R.id.sectionText);
			holder.djsText = (TextView) convertView.findViewById(R.id.djsText);
			holder.countText = (TextView) convertView.findViewById(R.id.countText);
			holder.albumImage = (ImageView) convertView.findViewById(R.id.albumImage);
			// The row has only a text, so the count and the image are never shown.
			holder.countText.setVisibility(View.GONE);
			holder.albumImage.setVisibility(View.GONE);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Both containers are set on every bind, because a recycled view may have been the other
		// kind of row.
		Row row = rows.get(position);
		if (row instanceof Section) {
			holder.iteamLL.setVisibility(View.GONE);
			holder.sectionLL.setVisibility(View.VISIBLE);
			holder.sectionText.setText(((Section) row).text);
		} else {
			holder.iteamLL.setVisibility(View.VISIBLE);
			holder.sectionLL.setVisibility(View.GONE);
			// Every row that is not a Section is cast to Item, so any other Row subclass would
			// throw ClassCastException here.
			holder.djsText.setText(((Item) row).text);
		}
		return convertView;
	}

	public class ViewHolder {
		public LinearLayout iteamLL, sectionLL;
		public TextView djsText, countText, sectionText;
		public ImageView albumImage;
	}
}

/*
 * Lists the tracks of a radio playlist with track title, mixtape title and DJs, and can show a
 * delete icon on each row. Tapping that icon deletes the track from TempDB by its title. It then
 * asks the hosting RadioTracksActivity to rebuild the list through SetAdapter, passing the tapped
 * position. Rows alternate between white and light grey and are recycled through a ViewHolder tag.
 */
package com.bridalio.adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bridalio.RadioTracksActivity;
import com.bridalio.database.Bean.RadioPlaylistTrackBean;
import com.bridalio.database.TempDB;
import com.dalratia.R;

import java.util.ArrayList;

public class RadioTracksDetailAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<RadioPlaylistTrackBean> list = new ArrayList<RadioPlaylistTrackBean>();
	public ProgressDialog mProgressDialog;
	/**
	 * Set once in the constructor; when it is false, every row hides its delete icon.
	 */
	private boolean showdelete;
	/**
	 * Cleared while a delete and the list rebuild run, then restored; a click that finds it false
	 * does nothing.
	 */
	private boolean clickEnabled = true;

	public RadioTracksDetailAdapter(RadioTracksActivity context, ArrayList<RadioPlaylistTrackBean> list, boolean showdelete) {
		this.context = context;
		this.list = list;
		this.showdelete = showdelete;
	}

	public int getCount() {
		return list.size();
	}

	public Object getItem(int position) {
		return list.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(final int pos, View v, ViewGroup parent) {
		final ViewHolder holder;

		if (v == null) {
			holder = new ViewHolder();

			LayoutInflater vi = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			v = vi.inflate(R.layout.mytrackadpterrow, parent, false);

			holder.baseLL = (LinearLayout) v.findViewById(R.id.baseLL);
			holder.djsText = (TextView) v.findViewById(R.id.djsText);
			holder.nameText = (TextView) v.findViewById(R.id.nameText);
			holder.trackText = (TextView) v.findViewById(R.id.trackText);
			holder.albumImage = (ImageView) v.findViewById(R.id.albumImage);
			holder.deleteImage = (ImageView) v.findViewById(R.id.deleteImage);

			v.setTag(holder);
		} else
			holder = (ViewHolder) v.getTag();

		if (pos % 2 == 0) {
			holder.baseLL.setBackgroundColor(context.getResources().getColor(
					R.color.white));
		} else {
			holder.baseLL.setBackgroundColor(context.getResources().getColor(
					R.color.greylight));
		}

		// Set on every bind, because a recycled row would otherwise keep the visibility from its
		// last use.
		if (showdelete) {
			holder.deleteImage.setVisibility(View.VISIBLE);
		} else {
			holder.deleteImage.setVisibility(View.GONE);
		}

		holder.trackText.setText(list.get(pos).getTrackTitle());
		holder.nameText.setText(list.get(pos).getMixtapeTitle());
		holder.djsText.setText(list.get(pos).getDjs());

		// A new listener is attached on each bind, replacing the one from the row's previous
		// position, so the captured pos always matches the row now shown.
		holder.deleteImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (clickEnabled) {
					clickEnabled = false;
					// A new TempDB is created for each click.
					TempDB db = new TempDB(context);
					// Every apostrophe is removed from the title before the delete, so "Don't
					// Stop" is passed as "Dont Stop"; the cast to RadioTracksActivity that follows
					// holds because the constructor accepts only that type.
					db.DeleteSingleTrack(list.get(pos).getTrackTitle().replace(
							"'", ""));
					((RadioTracksActivity) context).SetAdapter(pos);
					clickEnabled = true;
				}
			}
		});

		return v;
	}
	
	public class ViewHolder 
	{
		public LinearLayout baseLL;
		public TextView djsText;
		public TextView nameText;
		public TextView trackText;
		public ImageView albumImage;
		public ImageView deleteImage;
	}
}

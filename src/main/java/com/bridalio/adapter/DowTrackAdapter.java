/*
 * Binds DowTracksBean rows to R.layout.mytrackadpterrow as either letter section headers or track
 * entries showing the track title, mixtape title and DJ, with a ViewHolder kept in each view's
 * tag. Rows alternate white and light grey by position, and the constructor flag shows the delete
 * button on all rows or on none. Tapping delete removes the track's download records through
 * TempDB by title, deletes the matching file under Global.NEWFOLDERPATH, then calls
 * Mydownload.SetTracksList with true and the context. The list given to either constructor is held
 * by reference.
 */
package com.bridalio.adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bridalio.Bean.DowTracksBean;
import com.bridalio.Global;
import com.bridalio.Mydownload;
import com.bridalio.database.TempDB;
import com.dalratia.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class DowTrackAdapter extends BaseAdapter{

	private Context context;
	private  List<DowTracksBean> trackList = new ArrayList<DowTracksBean>();
	private boolean showdelete=false;
		private boolean clickEnabled=true;
	public DowTrackAdapter(Context context, List<DowTracksBean> sectracklist,boolean showdelete) {
		super();
		this.context = context;
		this.trackList=sectracklist;
		this.showdelete = showdelete;
		
	}
	/**
	 * Sets the same fields as the Context constructor. A FragmentActivity argument selects this
	 * one because it is the more specific match.
	 */
	public DowTrackAdapter(FragmentActivity activity,
			List<DowTracksBean> sectionlist,boolean showdelete) { 
		context = activity;
		trackList = sectionlist;
		this.showdelete=showdelete;
	}
	public ProgressDialog	mProgressDialog;
	@Override
	public int getCount() {
		return trackList.size();
	}

	@Override
	public Object getItem(int position) {
		{
			return trackList.get(position);
	    }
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
				convertView = vi.inflate(R.layout.mytrackadpterrow, parent,false);
				holder.iteamLL= (LinearLayout) convertView.findViewById(R.id.iteamLL);
				holder.sectionLL= (LinearLayout) convertView.findViewById(R.id.sectionLL);
				holder.sectionText = (TextView) convertView.findViewById(R.id.sectionText);
				holder.baseLL =(LinearLayout) convertView.findViewById(R.id.baseLL);
			holder.djsText = (TextView) convertView.findViewById(R.id.djsText);
			holder.nameText = (TextView) convertView.findViewById(R.id.nameText);
			holder.trackText = (TextView) convertView.findViewById(R.id.trackText);
			holder.albumImage = (ImageView) convertView.findViewById(R.id.albumImage);	
			holder.deleteImage = (ImageView) convertView.findViewById(R.id.deleteImage);
			
			convertView.setTag(holder);
			}
			else{
				holder = (ViewHolder) convertView.getTag();
			}
	
		// Position 0 is white, 1 is grey and 2 is white, with section rows counted. Both colours
		// are set because a recycled view keeps its old one.
		if(position%2==0)
		{
			holder.baseLL.setBackgroundColor(context.getResources().getColor(R.color.white));
		}
		else
		{
			holder.baseLL.setBackgroundColor(context.getResources().getColor(R.color.greylight));
		}
		
		// showdelete never changes after construction, so every row in one adapter shows or hides
		// the button alike.
		if(showdelete)
		{
			holder.deleteImage.setVisibility(View.VISIBLE);
		}
		else
		{
			holder.deleteImage.setVisibility(View.GONE);
		}
		
		// Section rows show only getSectionletter. On each bind one layout is set VISIBLE and the
		// other GONE, so a recycled view never shows both.
		if(trackList.get(position).isSection())
		{
			holder.iteamLL.setVisibility(View.GONE);
			holder.sectionLL.setVisibility(View.VISIBLE);
			holder.sectionText.setText(trackList.get(position).getSectionletter());
			
		}
		else
		{
			holder.iteamLL.setVisibility(View.VISIBLE);
			holder.sectionLL.setVisibility(View.GONE);
			holder.trackText.setText(trackList.get(position).getTracktitle());
			holder.nameText.setText(trackList.get(position).getMixtapetitle());
			holder.djsText.setText(trackList.get(position).getDjs());
		}
		// Reattached on every bind so that the captured position matches the row the view now
		// shows.
		holder.deleteImage.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				if(clickEnabled)
				{
					clickEnabled=false;
				}
				
				TempDB tempDB= new TempDB(context);
				// The track title is the only key passed to TempDB.
				tempDB.DeleteDownloadTrack(trackList.get(position).getTracktitle());
				// The file goes with the rows; downloads are saved as <title>.mp3.
				new File(Global.NEWFOLDERPATH + "/" + trackList.get(position).getTracktitle() + ".mp3").delete();

				// Runs only after both the records and the file have been removed.
				Mydownload.SetTracksList(true,context);
				
				clickEnabled=true;


	
				
			}
			
		});

		return convertView;
		
	}
	public class ViewHolder {
		public LinearLayout iteamLL,sectionLL,baseLL;
		public TextView djsText,trackText,nameText,sectionText;
		public ImageView albumImage,deleteImage;
		
	}

}

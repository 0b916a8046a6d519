/*
 * Binds DowTracksBean rows to R.layout.mytrackadpterrow, each row either a letter section header
 * or an entry with a mixtape title and its DJ, with the child views cached in a ViewHolder held in
 * the view's tag. Each bind sets the background, the delete button's visibility and the row kind
 * afresh. It then attaches a click listener that removes the row's mixtape through TempDB by title
 * and afterwards calls Mydownload.setMixtape with the context and true. The list given to the
 * constructor is held by reference, not copied.
 */
package com.bridalio.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bridalio.Bean.DowTracksBean;
import com.bridalio.Mydownload;
import com.bridalio.database.TempDB;
import com.dalratia.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter for downloaded dalratia with optional delete buttons. Rows alternate between white and
 * light grey backgrounds.
 */
public class DowMixtapeAdapter extends BaseAdapter {

	private Context context;
	private  List<DowTracksBean> mixtapeList = new ArrayList<DowTracksBean>();
	/**
	 * Fixed at construction, so every bound row, section rows included, shows or hides its delete
	 * button from this one flag.
	 */
	private boolean showdelete=false;
	/**
	 * clickEnabled is cleared and set again within the same click, so it never blocks a click.
	 */
	private boolean clickEnabled=true;
	public DowMixtapeAdapter(Context activity,
			List<DowTracksBean> secmixtapelist, boolean showdelete) { 
		context = activity;
		mixtapeList = secmixtapelist;
		this.showdelete=showdelete;
	}

	@Override
	public int getCount() {
		return mixtapeList.size();
	}

	@Override
	public Object getItem(int position) {
		{
			return mixtapeList.get(position);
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
			holder.albumImage = (ImageView) convertView.findViewById(R.id.albumImage);	
			holder.deleteImage = (ImageView) convertView.findViewById(R.id.deleteImage);
			
			convertView.setTag(holder);
			}
			else{
				holder = (ViewHolder) convertView.getTag();
			}
	
		// The colour follows the parity of the absolute position, section rows included: position
		// 0 is white, 1 is grey, 2 is white. Both cases are set because a recycled view keeps its
		// earlier colour.
		if(position%2==0)
		{
			holder.baseLL.setBackgroundColor(context.getResources().getColor(R.color.white));
		}
		else
		{
			holder.baseLL.setBackgroundColor(context.getResources().getColor(R.color.greylight));
		}
		
		if(showdelete)
		{
			holder.deleteImage.setVisibility(View.VISIBLE);
		}
		else
		{
			holder.deleteImage.setVisibility(View.GONE);
		}
		
		// Section rows show only getSectionletter, and entries show the title and the DJ. One
		// layout is made VISIBLE and the other GONE on each bind, since a recycled view may hold
		// the other kind.
		if(mixtapeList.get(position).isSection())
		{
			holder.iteamLL.setVisibility(View.GONE);
			holder.sectionLL.setVisibility(View.VISIBLE);
			holder.sectionText.setText(mixtapeList.get(position).getSectionletter());
			
		}
		else
		{
			holder.iteamLL.setVisibility(View.VISIBLE);
			holder.sectionLL.setVisibility(View.GONE);
			holder.nameText.setText(mixtapeList.get(position).getMixtapetitle());
			holder.djsText.setText(mixtapeList.get(position).getDjs());
		}
		// A new listener is attached on every bind, so a recycled view acts on the item at its
		// current position and not on the one it was first built for.
		holder.deleteImage.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				if(clickEnabled)
				{
					clickEnabled=false;
				}
				
			
				
				TempDB tempDB= new TempDB(context);
				// The mixtape title is the only key handed to TempDB for this deletion.
				tempDB.DeleteDownloadMIXTAPE(mixtapeList.get(position).getMixtapetitle());

				Mydownload.setMixtape(context, true);
				
				clickEnabled=true;


	
				
			}
			
		});

		return convertView;
		
	}
	public class ViewHolder {
		public LinearLayout iteamLL,sectionLL,baseLL;
		public TextView djsText,nameText,sectionText;
		public ImageView albumImage,deleteImage;
		
	}

}

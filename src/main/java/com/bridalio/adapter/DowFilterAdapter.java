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
 * Adapter for search results grouped into Tracks, Dalratia and DJS sections, each headed by a
 * section row that shows its count.
 */
public class DowFilterAdapter extends BaseAdapter implements Filterable{

	private Context context;
	/**
	 * This is static, so the unfiltered list is shared by every instance and outlives the adapter;
	 * once it is set, later adapters filter against the first list captured.
	 */
	public static  List<FilterListBean> original;
	
	private List<FilterListBean> filterarraylist = new ArrayList<FilterListBean>();
	public DowFilterAdapter(Context context,List<FilterListBean> filterarraylist) {
		this.context=context;
		// The list is held by reference, and publishResults later replaces it with the filtered
		// list.
		this.filterarraylist=filterarraylist;
		
	}

	@Override
	public int getCount() {
		return filterarraylist.size();
	}

	@Override
	public Object getItem(int position) {
		{
			return filterarraylist.get(position);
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
			convertView = vi.inflate(R.layout.filterfavtrackrow, parent,false);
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
		if(filterarraylist.get(position).isSection())
		{
			holder.sectionLL.setVisibility(View.VISIBLE);
			holder.iteamLL.setVisibility(View.GONE);
			holder.sectionText.setText(filterarraylist.get(position).getSectionname());
			holder.sectioncntText.setText("("+filterarraylist.get(position).getSectioncount()+")");
		}
		else
		{
			holder.iteamLL.setVisibility(View.VISIBLE);
			holder.sectionLL.setVisibility(View.GONE);
			// DJ rows hide the album image; every other type shows it.
			if(filterarraylist.get(position).getType().equalsIgnoreCase("djs"))
			{
				holder.albumImage.setVisibility(View.GONE);
			}
			else
			{
				holder.albumImage.setVisibility(View.VISIBLE);
			}
			if(filterarraylist.get(position).getType().equalsIgnoreCase("djs"))
			{
				holder.topText.setText(filterarraylist.get(position).getDjsname());	
				holder.bottomText.setText(new StringBuilder(String.valueOf(filterarraylist.get(position).getDjscount())).append(" ").append("tracks").toString());
			}
			else if(filterarraylist.get(position).getType().equalsIgnoreCase("dalratia"))
			{
				holder.topText.setText(filterarraylist.get(position).getDjsname());	
				holder.bottomText.setText(filterarraylist.get(position).getMixtapename());
			}
			else
			{
				// Any type other than "djs" or "dalratia", such as "tracks", shows the mixtape
				// name on top and the track name below.
				holder.topText.setText(filterarraylist.get(position).getMixtapename());	
				holder.bottomText.setText(filterarraylist.get(position).getTrackname());
			}
			
		}
		return convertView;
		}
	public class ViewHolder {
		private ImageView albumImage;
		private TextView sectionText,sectioncntText,topText,bottomText;
		private LinearLayout sectionLL,iteamLL;
		
		
	}

	    
	@Override
	public Filter getFilter() {

		Filter filter = new Filter() {     

	    @SuppressWarnings("unchecked")
		@Override
		protected void publishResults(CharSequence constraint, FilterResults results) {
			// Global.Filtered is refilled here on the UI thread, not in performFiltering, so the
			// list on screen never changes without a notification. The adapter now points at it.
			Global.Filtered.clear();
			Global.Filtered.addAll((List<FilterListBean>) results.values);
			filterarraylist = Global.Filtered; // has the filtered values

	        DowFilterAdapter.this.notifyDataSetChanged();  // notifies the data with new filtered values
	        

	    }

	    @Override
		protected FilterResults performFiltering(CharSequence constraint) {
	

	        FilterResults results = new FilterResults();        // Holds the results of a filtering operation in values
	        int groupStart=0;
	        // The unfiltered list is captured on the first filter run, before any results have
	        // replaced filterarraylist.
	        if (original == null) {
	            // Keep a reference to the unfiltered list
	        	original = filterarraylist;
	        }
	        if (constraint == null || constraint.length() == 0) {
	        	
	            // No filter implemented we return all the list
	        	

	            results.count = original.size();
	            results.values = original;
	        }
	        else {
	        	
	            // Matches are grouped by type, each group headed by a section row with its count
	             String lowercase = constraint.toString().toLowerCase();
	            	// Each run fills a list of its own, so results from an earlier query never carry
	            	// over and the list on screen is left alone.
	            	List<FilterListBean> filtered = new ArrayList<FilterListBean>();

	                // Each type is scanned in its own pass so the result stays grouped in the
	                // order tracks, dalratia, DJs.
	                for (int i = 0; i < original.size(); i++) {
			
	                	if(original.get(i).getType().equalsIgnoreCase("tracks"))
	                	{
	                	  	String data=original.get(i).getMixtapename();
	                  	  // Matching is a case-insensitive substring test on the mixtape name; a
	                  	  // null name here would throw.
	                  	  if (data.toLowerCase().contains(lowercase)) {
	                  		  filtered.add(new FilterListBean(original.get(i).getMixtapename(),original.get(i).getMixtapeimage(),original.get(i).getMixtapeurl(),original.get(i).getTrackname(),original.get(i).getTrackid(),original.get(i).getDjsname(),"","tracks","","",false));
	                    	  
	                       }
	                	}


	                }
	                // groupStart marks where this group starts. The header is inserted there only if the
	                // group is non-empty, and its count is the number of rows added after groupStart.
	                if(filtered.size()>groupStart)
	                {
	                	filtered.add(groupStart, new FilterListBean("","", "","","","","","tracks", "Tracks",String.valueOf(filtered.size()-groupStart),true));
	                }
	                // groupStart is moved past the header and the tracks group so the next header lands
	                // at the start of the dalratia group.
	                groupStart=filtered.size();
	                for (int i = 0; i < original.size(); i++) {

	                	if(original.get(i).getType().equalsIgnoreCase("dalratia"))
	                	{
	                	  	String data=original.get(i).getMixtapename();
	                  	  if (data.toLowerCase().contains(lowercase)) {
	                  		  filtered.add(new FilterListBean(original.get(i).getMixtapename(),original.get(i).getMixtapeimage(),original.get(i).getMixtapeurl(),original.get(i).getTrackname(),original.get(i).getTrackid(),original.get(i).getDjsname(),"","dalratia","","",false));
	                    	  
	                       }
	                	}


	                }
	                if(filtered.size()>groupStart)
	                {
	                	// For example, with 3 tracks (4 rows including the header) and 2 mixtape
	                	// matches, size is 6, groupStart is 4, and the header reads "2".
	                	filtered.add(groupStart, new FilterListBean("","", "","","","","","dalratia", "Dalratia",String.valueOf(filtered.size()-groupStart),true));
	                }
	                groupStart=filtered.size();
	                for (int i = 0; i < original.size(); i++) {

	                	if(original.get(i).getType().equalsIgnoreCase("djs"))
	                	{
	                	  	// DJ entries are matched on the DJ name, not on the mixtape name.
	                	  	String data=original.get(i).getDjsname();
	                  	  if (data.toLowerCase().contains(lowercase)) {
	                  		  filtered.add(new FilterListBean("","","","","",original.get(i).getDjsname(),original.get(i).getDjscount(),"djs","","",false));
	                    	  
	                       }
	                	}


	                }
	                if(filtered.size()>groupStart)
	                {
	                	filtered.add(groupStart, new FilterListBean("","","","","","","","djs", "DJS",String.valueOf(filtered.size()-groupStart),true));
	                }

 
	             results.count = filtered.size();
	            results.values =  filtered;
	        }


	        return results;
	    }
	  };
	  return filter;
	}

}

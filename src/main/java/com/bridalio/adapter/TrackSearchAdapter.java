/*
 * Shows search results as one flat list. Beans flagged as headers become grey section rows in
 * bold, and all others become white track rows in normal weight. Both kinds share one row layout,
 * so each bind sets the background, typeface and text. Rows are recycled through a ViewHolder tag.
 */
package com.bridalio.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bridalio.Bean.TrackSearchBean;
import com.bridalio.SearchForPlaylist;
import com.dalratia.R;

import java.util.ArrayList;

public class TrackSearchAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<TrackSearchBean> trackSearchList = new ArrayList<TrackSearchBean>();

    /**
     * Two constructors for two host types; both keep the list by reference and use the host as the
     * context for inflating rows and reading resources.
     */
    public TrackSearchAdapter(FragmentActivity fragmentActivity,
            ArrayList<TrackSearchBean> trackSearchList) {
        this.trackSearchList = trackSearchList;
        context = fragmentActivity;
    }

    public TrackSearchAdapter(SearchForPlaylist searchForPlaylist,
            ArrayList<TrackSearchBean> trackSearchList) {
        this.trackSearchList = trackSearchList;
        context = searchForPlaylist;
    }

    public int getCount() {
        return trackSearchList.size();
    }

    public Object getItem(int position) {
        return trackSearchList.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(final int position, View v, ViewGroup parent) {

        final ViewHolder holder;

        if (v == null) {
            holder = new ViewHolder();

            LayoutInflater vi = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            v = vi.inflate(R.layout.searchtrackrow, parent, false);

            holder.baseLL = (LinearLayout) v.findViewById(R.id.baseLL);
            holder.trackText = (TextView) v.findViewById(R.id.trackText);

            v.setTag(holder);
        } else
            holder = (ViewHolder) v.getTag();
        // Styling follows the header flag, not the position, so a header at position 3 is grey and
        // bold while tracks at positions 4 and 5 are white; both branches set the typeface because
        // a recycled row may have been the other kind.
        if (!trackSearchList.get(position).isHeader()) {
            holder.baseLL.setBackgroundColor(context.getResources().getColor(
                    R.color.white));
            holder.trackText.setTypeface(null, Typeface.NORMAL);
        } else {
            holder.baseLL.setBackgroundColor(context.getResources().getColor(
                    R.color.greylight));
            // Passing a null family with BOLD keeps the default typeface and changes only its
            // style.
            holder.trackText.setTypeface(null, Typeface.BOLD);
        }
        // Headers and tracks both take their text from getTrackname.
        holder.trackText.setText(trackSearchList.get(position)
                .getTrackname());

        return v;
    }

    public class ViewHolder {
        private LinearLayout baseLL;
        private TextView trackText;
    }

}

package com.bridalio.adapter;

import android.content.Context;

import com.bridalio.Bean.AlbumBean;
import com.dalratia.R;

import java.util.ArrayList;

/**
 * List adapter for the mixtape listings: HomeGridAdapter's rows in the list-row layout, title in
 * nameText and DJs in djsText.
 */
public class HomeListAdapter extends HomeGridAdapter {

	public HomeListAdapter(Context context, ArrayList<AlbumBean> namearray,
			ArrayList<AlbumBean> titlearray, ArrayList<AlbumBean> imagearray) {
		// Only the row layout and the title and DJ view ids differ from HomeGridAdapter;
		// titlearray is passed on as its second list.
		super(context, namearray, titlearray, R.layout.recentmixtaperow, R.id.nameText, R.id.djsText);
	}
}

/*
 * Fills a track list in which some rows are native ad slots. getView binds each row one of two
 * ways: an ad-slot track whose ad from GeminiAdFetcher is ready shows that ad's headline, image,
 * summary and source, and any other row shows its track name with a play icon. Row views are
 * recycled through a ViewHolder kept in each view's tag. adViewIds links a row view's id to the ad
 * last bound to it, so when the view is reused the old ad's tracking is removed before another ad
 * or a track is shown.
 */
package com.bridalio.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flurry.android.ads.FlurryAdNative;
import com.flurry.android.ads.FlurryAdNativeAsset;
import com.bridalio.Bean.TrackBean;
import com.bridalio.TracksForPLaylist;
import com.bridalio.ViewAllMixtape;
import com.bridalio.utils.GeminiAdFetcher;
import com.bridalio.utils.ImageLoader;
import com.dalratia.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;

public class TracksAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<TrackBean> trackArrayList=new ArrayList<TrackBean>();
	/**
	 * Keyed by the row view's id, which loadAdInView sets to a random number, so getView can find
	 * and detach the ad last bound to a recycled view.
	 */
	private HashMap<Integer, FlurryAdNative> adViewIds = new HashMap<Integer, FlurryAdNative>(); 
	private ImageLoader mImageLoader;
	private final Random randomId = new Random();
	/**
	 * Divisor for getOriginalContentPosition: one ad is counted for every this many adapter
	 * positions.
	 */
	private int mRepeatAdAfter=4;
	/**
	 * All three constructors do the same setup for different host activities: they keep the
	 * caller's list itself, not a copy, and take the shared ImageLoader instance.
	 */
	public TracksAdapter(TracksForPLaylist activity,
			ArrayList<TrackBean> trackArrayList) {
		context=activity;
		this.trackArrayList=trackArrayList;
		mImageLoader = ImageLoader.getInstance(context);
	}
	public TracksAdapter(ViewAllMixtape activity,
			ArrayList<TrackBean> mytracklist) {
		
		context=activity;
		trackArrayList=mytracklist;
		mImageLoader = ImageLoader.getInstance(context);
	}
	public TracksAdapter(FragmentActivity activity,
			ArrayList<TrackBean> trackArrayList) {
		
		context=activity;
		this.trackArrayList=trackArrayList;
		mImageLoader = ImageLoader.getInstance(context);
	}
	/**
	 * Caches a row's child views and is stored as the row view's tag, so a recycled row skips the
	 * findViewById lookups.
	 */
	public class ViewHolder{
		private LinearLayout baseLL;
		private LinearLayout headerAdLL;
		
		private TextView trackText,summaryText,sourceText,sponsoredPublisher,newsCategory;
		private ImageView trackplayImage;
		
	}
	

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		ViewHolder holder=null;
		if(convertView==null){
			holder=new ViewHolder();
			LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView=mInflater.inflate(R.layout.trackrow, parent, false);
			holder.baseLL=(LinearLayout)convertView.findViewById(R.id.baseLL);
			holder.trackText=(TextView)convertView.findViewById(R.id.trackText);
			holder.sourceText=(TextView)convertView.findViewById(R.id.sourceText);
			holder.summaryText=(TextView)convertView.findViewById(R.id.summaryText);
			holder.trackplayImage=(ImageView)convertView.findViewById(R.id.trackplayImage);
			holder.headerAdLL=(LinearLayout)convertView.findViewById(R.id.headerLayout);
			holder.sponsoredPublisher=(TextView)convertView.findViewById(R.id.sponsoredPublisher);
			holder.newsCategory=(TextView)convertView.findViewById(R.id.newsCategory);
			
		}
		else{
			holder=(ViewHolder)convertView.getTag();
		}
		// Rows alternate in shade: even positions such as 0 and 2 are white, and odd ones such as
		// 1 and 3 are light grey.
		if (position % 2 == 0) {
			holder.baseLL.setBackgroundColor(context.getResources().getColor(R.color.white));
		} else {
			holder.baseLL.setBackgroundColor(context.getResources().getColor(R.color.greylight));
		}
		// rows with track id "1212" are ad slots
		if(trackArrayList.get(position).getTrackid().equalsIgnoreCase("1212")){
			// The icon starts hidden for an ad slot and loadAdInView shows it again. If the slot's
			// ad is not ready, the row falls to the track branch, which never changes visibility,
			// so it shows its track name with no icon.
			holder.trackplayImage.setVisibility(View.INVISIBLE);
		}else{
			holder.trackplayImage.setVisibility(View.VISIBLE);
		}
		// The tag is set after both branches so that a newly inflated row also gets its holder.
		convertView.setTag(holder);
		FlurryAdNative adNative = GeminiAdFetcher.getInstance().getAdForIndex(position);
		if (position != -1 && trackArrayList.get(position).getTrackid().equalsIgnoreCase("1212") && adNative != null && adNative.isReady()) {
			holder.trackplayImage.setScaleType(ImageView.ScaleType.FIT_XY);
			// A recycled row that showed another ad drops it before it is bound to this one.
			if (adViewIds.containsKey(convertView.getId())) {
				adViewIds.remove(convertView.getId()).removeTrackingView();
			}
			// loadAdInView normally gives the view a fresh random id, so the put below keys this
			// ad by that new id, not by the id used for the removal above.
			loadAdInView(holder, convertView, position, trackArrayList.get(position).getTrackname(),mImageLoader);
			
			adViewIds.put(convertView.getId(),adNative);
			holder.headerAdLL.setVisibility(View.VISIBLE);
		} else {
			holder.headerAdLL.setVisibility(View.GONE);
			loadNewsItem(holder, position);
			
			// The view was recycled from an ad row, so that ad stops tracking it now that it shows
			// a track.
			if (adViewIds.containsKey(convertView.getId())) {
				FlurryAdNative adNativeTemp =  adViewIds.remove(convertView.getId());
                  if(adNativeTemp!=null)
                  {
                	  adNativeTemp.removeTrackingView();
                  }
                  
              }
			
			
			holder.trackplayImage.setScaleType(ImageView.ScaleType.FIT_XY);
			
		}

		return convertView;
	}
	@Override
	public int getCount() {
		
		// A null list counts as empty and gives zero rows.
		return (trackArrayList == null) ? 0 : trackArrayList.size();
	}

	@Override
	public long getItemId(int position) {
		
		return position;
	}


	@Override
	public Object getItem(int position) {
		// Like getView: an ad slot row gives its ad, any other row its track.
		return trackArrayList.get(position).getTrackid().equalsIgnoreCase("1212") ? GeminiAdFetcher.getInstance().getAdForIndex(position) : trackArrayList.get(position);
	}
	protected int getOriginalContentPosition(int adapterPosition) {
        // Counts one ad per mRepeatAdAfter positions. For example, position 9 with 4 gives 9 / 4 =
        // 2 ads, so the content position is 7.
        int adOffsets = (adapterPosition / mRepeatAdAfter	);
        return adapterPosition - adOffsets;
	}
	
	private void setText(TextView textView, String defaultValue) {
        if (textView != null && !TextUtils.isEmpty(defaultValue)) {
            textView.setText(defaultValue);
        } else {
            textView.setText(defaultValue);
        }
    }
	
	/**
	 * Returns true only when a ready ad was bound. A missing or not-ready ad returns false after
	 * only the icon's size has changed, and any exception while binding also gives false. The
	 * fixed 220 by 220 pixel icon size is undone by loadNewsItem when the row is reused for a
	 * track.
	 */
	public boolean loadAdInView(ViewHolder viewHolder, View convertView, int i, final String mixtapename,ImageLoader mImageLoader){
		boolean result = false;
		try {
			
	         LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(220, 220);
	         params.setMargins(20, 0, 20, 0);
	         params.gravity = Gravity.CENTER;
	         viewHolder.trackplayImage.setLayoutParams(params);
				FlurryAdNative adNative = GeminiAdFetcher.getInstance().getAdForIndex(i);

				if (adNative != null && adNative.isReady()) {
					viewHolder.trackText.setTypeface(null, Typeface.BOLD);
					viewHolder.summaryText.setVisibility(View.VISIBLE);
					
					loadAssetInView(adNative, "headline", viewHolder.trackText);
					loadAssetInView(adNative, "secImage", viewHolder.trackplayImage);
					loadAssetInView(adNative, "summary", viewHolder.summaryText);
					
					
					viewHolder.trackplayImage.setVisibility(View.VISIBLE);
					// Clears any bitmap left from the row's previous use before ImageLoader loads
					// the ad image.
					viewHolder.trackplayImage.setImageBitmap(null);
					viewHolder.trackplayImage.setTag(adNative.getAsset("secImage").getValue());
					
					viewHolder.sponsoredPublisher.setText(adNative.getAsset("source").getValue());
					viewHolder.newsCategory.setText("SPONSORED");
					
					
					loadImageInView(adNative, "secImage", viewHolder.trackplayImage, mImageLoader);
					

					result = true;

					
				} else {
					return false;
				}
			

			// A new random id for each binding gives this row a new key in adViewIds.
			convertView.setId(randomId.nextInt());

			
			// The row is registered with the ad only after all assets are bound, so the ad tracks
			// the view that now shows it.
			adNative.setTrackingView(convertView);

		} catch (Exception exception) {
			result = false;
		}

		return result;
	
	}
	/**
	 * An asset the ad lacks hides the target view.
	 */
	private void loadAssetInView(FlurryAdNative adNative, String assetName,
			View view) {
		FlurryAdNativeAsset asset = adNative.getAsset(assetName);

		if (asset != null) {
			asset.loadAssetIntoView(view);
		} else {
			view.setVisibility(View.GONE);
		}
	}

	/**
	 * Resets a row that may last have shown an ad. The wrap-content icon size replaces the 220
	 * pixel ad size, source and summary are hidden, the play-list drawable replaces any ad image,
	 * and the bold headline type goes back to normal.
	 */
	private void loadNewsItem(ViewHolder viewHolder, int i){
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		params.gravity = Gravity.CENTER;
		params.setMargins(20, 0, 20, 0);
				
		viewHolder.trackplayImage.setLayoutParams(params);
		viewHolder.sourceText.setVisibility(View.GONE);
		viewHolder.summaryText.setVisibility(View.GONE);

		viewHolder.trackplayImage.setImageBitmap(null);
		viewHolder.trackplayImage.setImageBitmap(BitmapFactory
				.decodeResource(context.getResources(),
						R.drawable.play_list));

		
		viewHolder.trackText.setTypeface(null, Typeface.NORMAL);
		setText(viewHolder.trackText, trackArrayList.get(i).getTrackname());
		
		
		
		
	}

	
	/**
	 * A missing asset or an empty URL hides the image; otherwise ImageLoader fetches the URL and
	 * shows it.
	 */
	private void loadImageInView(FlurryAdNative adNative, String assetName, ImageView imageView, ImageLoader mImageLoader) {
        FlurryAdNativeAsset asset = adNative.getAsset(assetName);

        if (asset == null || TextUtils.isEmpty(asset.getValue())) {
            imageView.setVisibility(View.GONE);
        } else {
            mImageLoader.displayImage(asset.getValue(), imageView);
        }
    }
	
	
	
	
	
}

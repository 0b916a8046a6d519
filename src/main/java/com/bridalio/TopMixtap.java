/*
 * Shows six horizontal lists of mixtapes scraped from six listing pages, and opens a track screen
 * when one is tapped. The view is inflated once and cached, and Init wires the lists and starts
 * GetTopMixtap when a network is available. The task fetches each URL with Jsoup on a background
 * thread and appends one TopMixTapArrayBean per loaded page to allarray. On the UI thread it binds
 * entries 0 to 5 to the six lists. onItemClick reads the same allarray entries back to save the
 * tapped item to preferences and the recent-mixtape table. onStart and onStop pair a Flurry banner
 * session with a hidden AdMob view that is shown only when the Flurry ad fails.
 */
package com.bridalio;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.devsmart.android.ui.HorizontalListView;
import com.flurry.android.FlurryAgent;
import com.flurry.android.ads.FlurryAdBanner;
import com.flurry.android.ads.FlurryAdBannerListener;
import com.flurry.android.ads.FlurryAdErrorType;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.bridalio.Bean.TopMixTapArrayBean;
import com.bridalio.Bean.TopMixtapBean;
import com.bridalio.Preferences.Preferences;
import com.bridalio.database.Bean.RecentMixtapeBean;
import com.bridalio.database.TempDB;
import com.bridalio.topmixtapadapter.BestRatingDsMonthAdapter;
import com.bridalio.topmixtapadapter.BestRatingDsWeekAdapter;
import com.bridalio.topmixtapadapter.HighestScroewDsMonthAdapter;
import com.bridalio.topmixtapadapter.HighestScroewDsWeekAdapter;
import com.bridalio.topmixtapadapter.MostviewDsMonthAdapter;
import com.bridalio.topmixtapadapter.MostviewDsWeekAdapter;
import com.bridalio.utils.CommonUtils;
import com.dalratia.R;

import java.io.IOException;
import java.util.ArrayList;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class TopMixtap extends Fragment implements View.OnClickListener,AdapterView.OnItemClickListener {
	public static String TAG="Home";
	private TextView backText;
	/**
	 * Scratch lists for the page being parsed; doInBackground replaces all three with fresh
	 * instances on each loaded URL.
	 */
	ArrayList<TopMixtapBean> titlearray=new ArrayList<TopMixtapBean>();
	ArrayList<TopMixtapBean> namearray=new ArrayList<TopMixtapBean>();
	ArrayList<TopMixtapBean> imagearray=new ArrayList<TopMixtapBean>();
	/**
	 * One entry per successfully fetched URL, appended in URL order; index 0 to 5 is both the
	 * adapter slot in onPostExecute and the lookup slot in onItemClick.
	 */
	ArrayList<TopMixTapArrayBean> allarray=new ArrayList<TopMixTapArrayBean>();
	private HorizontalListView mostview_ds_week,highestscore_ds_week,bestrating_ds_week,mostview_ds_month,highestscore_ds_month,bestrating_ds_month;
	private MostviewDsWeekAdapter mostviewdsweekAdapter;
	private HighestScroewDsWeekAdapter highestscoredsweekAdapter;
	private BestRatingDsWeekAdapter bestratingdsweekAdapter;
	private MostviewDsMonthAdapter mostviewdsmonthAdapter;
	private HighestScroewDsMonthAdapter highestscoredsmonthAdapter;
	private BestRatingDsMonthAdapter bestratingdsmonthAdapter;
	/**
	 * Shared by the task, which creates and shows it, and by onPause and onPostExecute, which
	 * dismiss it only if it is still showing.
	 */
	private ProgressDialog mProgressDialog;
	/**
	 * Order is load-bearing: the first three pages feed the week lists and the last three, which
	 * add a range parameter, feed the month lists, matching allarray indexes 0 to 5.
	 */
	String url[]={"http://mobile.livemixtapes.com/main.php?show=new&l=16&sort=mostviews",
			"http://mobile.livemixtapes.com/main.php?show=new&l=16&sort=highscore",
			"http://mobile.livemixtapes.com/main.php?show=new&l=16&sort=bestrating",
			"http://mobile.livemixtapes.com/main.php?show=new&l=16&sort=mostviews&range=1mo",
			"http://mobile.livemixtapes.com/main.php?show=new&l=16&sort=highscore&range=1mo",
			"http://mobile.livemixtapes.com/main.php?show=new&l=16&sort=bestrating&range=1mo"
	};
	private ScrollView mainScroll;
	private View view;
    private FrameLayout mBanner;
    private AdView adView;
	
	 
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// A cached view is reused on later calls. It is first detached from its old parent,
		// because a view cannot be added to a new container while it still has one.
		if (view != null) {
			ViewGroup parent = (ViewGroup) view.getParent();
			if (parent != null)
				parent.removeView(view);
		} else {
			// Inflation and Init run only on the first call, so the scrape also runs only once per
			// fragment instance rather than on every view recreation.
			try {
				view = inflater.inflate(R.layout.topmixtap, container,false);
				Init(view);
			} catch (InflateException e) {
			}
		}
		
		return view;
	}
	
	@Override
	public void onPause() {
		super.onPause();
		// Dismissing here keeps the non-cancelable dialog from outliving the visible fragment when
		// the user leaves mid-load.
		if (mProgressDialog != null && mProgressDialog.isShowing()) {
			mProgressDialog.dismiss();
		}
	}
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Clears every child of the container the cached view sits in, not only this view, before
		// the next onCreateView reattaches it.
		if (view != null) {
			ViewGroup parentViewGroup = (ViewGroup) view.getParent();
			if (parentViewGroup != null) {
				parentViewGroup.removeAllViews();
			}
		}
	}
	
	private void Init(View view) {
		mBanner=(FrameLayout)view.findViewById(R.id.banner);
		adView = (AdView)view.findViewById(R.id.adView);
		backText=(TextView)view.findViewById(R.id.backText);
		backText.setOnClickListener(this);
		
		mostview_ds_week=(HorizontalListView)view.findViewById(R.id.mostview_ds_week);
		mostview_ds_week.setOnItemClickListener(this);
		highestscore_ds_week=(HorizontalListView)view.findViewById(R.id.highestscore_ds_week);
		highestscore_ds_week.setOnItemClickListener(this);
		bestrating_ds_week=(HorizontalListView)view.findViewById(R.id.bestrating_ds_week);
		bestrating_ds_week.setOnItemClickListener(this);
		mostview_ds_month=(HorizontalListView)view.findViewById(R.id.mostview_ds_month);
		mostview_ds_month.setOnItemClickListener(this);
		highestscore_ds_month=(HorizontalListView)view.findViewById(R.id.highestscore_ds_month);
		highestscore_ds_month.setOnItemClickListener(this);
		bestrating_ds_month=(HorizontalListView)view.findViewById(R.id.bestrating_ds_month);
		bestrating_ds_month.setOnItemClickListener(this);
		
		mainScroll=(ScrollView)view.findViewById(R.id.mainScroll);
	    // On touch down and up, asks the ScrollView's parent not to intercept the gesture.
	    // Returning false still lets the ScrollView do its own scrolling.
	    mainScroll.setOnTouchListener(new View.OnTouchListener() {
	        @Override
	        public boolean onTouch(View v, MotionEvent event) {
	            int action = event.getAction();
	            switch (action) {
	            case MotionEvent.ACTION_DOWN:
	            	v.getParent().requestDisallowInterceptTouchEvent(true);
	                break;

	            case MotionEvent.ACTION_UP:
	            	v.getParent().requestDisallowInterceptTouchEvent(true);
	                break;
	            }

	            return false;
	        }

	    });
	    
	    // Without a network no task starts, so allarray stays empty and the lists get no adapters;
	    // only the alert is shown.
	    if (CommonUtils.isNetworkAvailable(getActivity())) {
		    new GetTopMixtap().execute();
		} else {
			CommonUtils.AlertDialogDefault(getActivity(), "Dalratia downloader !", "Please check your internet connection");
		}
	    
	}
	
	 
	/**
	 * The result string is unused; success is judged in onPostExecute by how many pages reached
	 * allarray.
	 */
	class GetTopMixtap extends AsyncTask<String , Void ,String> {
		 
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
    		mProgressDialog = new ProgressDialog(getActivity());
    		mProgressDialog.setMessage("Loading...");
    		mProgressDialog.setIndeterminate(false);
    		// Non-cancelable, so the dialog stays until onPostExecute or onPause dismisses it.
    		mProgressDialog.setCancelable(false);
    		mProgressDialog.show();
        }

        @Override
        protected String doInBackground(String... args) {
        	// Each URL is handled in its own try block, so an IOException skips that page only and
        	// the loop goes on with the next one.
        	for(int w=0;w<url.length;w++){
        		try { 
        			String albumTrackUrl;
        			Document document = Jsoup.connect(url[w]).get();
        			if(document.toString()!=null&& !document.toString().isEmpty()){
		            	// New lists rather than clear(): the previous page's lists are already
		            	// held by its bean in allarray, and clearing them would empty that page
		            	// too.
		            	namearray=new ArrayList<TopMixtapBean>();
		            	titlearray=new ArrayList<TopMixtapBean>();
		            	imagearray=new ArrayList<TopMixtapBean>();
		                Elements div_mt_cont = document.getElementsByClass("mt_cont");
		                // Each mt_cont block holds one or more entries. Names come from the text
		                // of the first link in each mt_djs block, and titles and detail links come
		                // from the mt_title blocks in the next loop.
		                for(int i =0;i< div_mt_cont.size();i++){
			                Elements div_mt_djs = div_mt_cont.get(i).getElementsByClass("mt_djs");
			               
			                for(int j =0;j< div_mt_djs.size();j++){
	                			String djName=div_mt_djs.get(j).getElementsByTag("a").get(0).text();
	                			TopMixtapBean mixtapBean=new TopMixtapBean();
	                			mixtapBean.setnamestring(djName);
		                		namearray.add(mixtapBean);
			                }
			                
			                Elements div_mt_title = div_mt_cont.get(i).getElementsByClass("mt_title");
			                // Bounded by both block counts, so no title block past the end is read and
			                // each title has a name at the same index.
			                for(int k =0;k< div_mt_djs.size() && k< div_mt_title.size();k++){
	                			String albumTitle=div_mt_title.get(k).getElementsByTag("a").get(0).text();
	                			 // absUrl resolves the link's href against the page address, so a
	                			 // relative link such as /x.html becomes a full URL.
	                			 albumTrackUrl=div_mt_title.get(k).getElementsByTag("a").get(0).absUrl("href");
	                			
	                			TopMixtapBean mixtapBean=new TopMixtapBean();
	                			mixtapBean.settitlestring(albumTitle);
	                			mixtapBean.setdetailstring(albumTrackUrl);
	                			
	                			titlearray.add(mixtapBean);
			                }
			                
			            }
		                
		                // Images come from every img tag under each block, in document order, and
		                // are not tied to the name and title counts. A tap uses the same position
		                // in all three lists.
		                for(Element element: div_mt_cont){
		                	 Elements img_elements = element.getElementsByTag("img");
		                     for(Element img: img_elements) {
		                    	 String imgsrc=img.absUrl("src");
		                    	 TopMixtapBean mixtapBean=new TopMixtapBean();
		                    	 mixtapBean.setimagestring(imgsrc);
		                    	 imagearray.add(mixtapBean);
		                    }
		                }
		                // One bean per loaded page. If, for example, the second URL fails, the
		                // later pages still append, and allarray ends with 5 entries whose indexes
		                // no longer line up with the URL order.
		                allarray.add(new TopMixTapArrayBean(namearray, titlearray, imagearray));
        			}
                } catch (IOException e) {
                    e.printStackTrace();
                }
        	}    
            return null;
        }
 
    	@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
    		// Size 6 means every URL loaded in this run. Any shortfall leaves all six lists
    		// without adapters and shows the failure dialog instead.
    		if(allarray.size()==6){
    			// Each adapter gets the three parallel lists of its page. Entry 0, the week
    			// most-views page, goes to the first list, and so on through entry 5.
    			mostviewdsweekAdapter=new MostviewDsWeekAdapter(getActivity(), allarray.get(0).getNamearray(), allarray.get(0).getTitlearray(), allarray.get(0).getImagearray());
    			mostview_ds_week.setAdapter(mostviewdsweekAdapter);
    			highestscoredsweekAdapter=new HighestScroewDsWeekAdapter(getActivity(), allarray.get(1).getNamearray(), allarray.get(1).getTitlearray(), allarray.get(1).getImagearray());
    			highestscore_ds_week.setAdapter(highestscoredsweekAdapter);
    			bestratingdsweekAdapter=new BestRatingDsWeekAdapter(getActivity(), allarray.get(2).getNamearray(), allarray.get(2).getTitlearray(), allarray.get(2).getImagearray());
    			bestrating_ds_week.setAdapter(bestratingdsweekAdapter);
    			mostviewdsmonthAdapter=new MostviewDsMonthAdapter(getActivity(), allarray.get(3).getNamearray(), allarray.get(3).getTitlearray(), allarray.get(3).getImagearray());
    			mostview_ds_month.setAdapter(mostviewdsmonthAdapter);
    			highestscoredsmonthAdapter=new HighestScroewDsMonthAdapter(getActivity(), allarray.get(4).getNamearray(), allarray.get(4).getTitlearray(), allarray.get(4).getImagearray());
    			highestscore_ds_month.setAdapter(highestscoredsmonthAdapter);
    			bestratingdsmonthAdapter=new BestRatingDsMonthAdapter(getActivity(), allarray.get(5).getNamearray(), allarray.get(5).getTitlearray(), allarray.get(5).getImagearray());
    			bestrating_ds_month.setAdapter(bestratingdsmonthAdapter);
    		}
    		else{
    			  if (mProgressDialog != null&& mProgressDialog.isShowing()) {
    					mProgressDialog.dismiss();
    				}
    			CommonUtils.GetDjsAlbumDetailFailed(getActivity(), "Failed to load dalratia.", "A server with the specified hostname could not be found.");
    		}
    		   // Runs on both branches. After the failure branch's own dismiss, the isShowing
    		   // check makes this second call do nothing.
    		   if (mProgressDialog != null&& mProgressDialog.isShowing()) {
   					mProgressDialog.dismiss();
   				}
		}
    	
	}
    
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The back text pops this fragment off the host activity's stack.
		case R.id.backText:
			((MainFragmentActivity) getActivity()).popFragments();
			break;

		default:
			break;
		}
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
		 // The clicked list's id chooses the allarray entry: week lists use 0 to 2 and month lists
		 // use 3 to 5, the same order as the URLs and adapters.
		 switch (parent.getId()){
	        case R.id.mostview_ds_week:
	        	// Disabling the list for 1000 ms means a quick double tap cannot store and push
	        	// the same mixtape twice.
	        	mostview_ds_week.setEnabled(false);
	        	new Handler().postDelayed(new Runnable() {
       				public void run() {
       					mostview_ds_week.setEnabled(true);
       				}
       			}, 1000);
	        	// These four keys must be written before AddToRecentMixTape, which reads them back
	        	// from preferences instead of taking parameters.
	        	Preferences.setPreference(getActivity(), "title", allarray.get(0).getTitlearray().get(position).gettitlestring());
	        	Preferences.setPreference(getActivity(), "name", allarray.get(0).getNamearray().get(position).getnamestring());
	        	Preferences.setPreference(getActivity(), "url", allarray.get(0).getImagearray().get(position).getimagestring());
	        	Preferences.setPreference(getActivity(), "detailurl", allarray.get(0).getTitlearray().get(position).getdetailstring());
	        	
	        	AddToRecentMixTape();
	        	
	        	((MainFragmentActivity) getActivity()).pushFragments(MainFragmentActivity.TAB_HOME, new Tracks(), false, true);
	            break;
	        case R.id.highestscore_ds_week:
	        	highestscore_ds_week.setEnabled(false);
	        	new Handler().postDelayed(new Runnable() {
       				public void run() {
       					highestscore_ds_week.setEnabled(true);
       				}
       			}, 1000);
	        	Preferences.setPreference(getActivity(), "title", allarray.get(1).getTitlearray().get(position).gettitlestring());
	        	Preferences.setPreference(getActivity(), "name", allarray.get(1).getNamearray().get(position).getnamestring());
	        	Preferences.setPreference(getActivity(), "url", allarray.get(1).getImagearray().get(position).getimagestring());
	        	Preferences.setPreference(getActivity(), "detailurl", allarray.get(1).getTitlearray().get(position).getdetailstring());
	        	AddToRecentMixTape();
	        	((MainFragmentActivity) getActivity()).pushFragments(MainFragmentActivity.TAB_HOME, new Tracks(), false, true);
	            break;
	        case R.id.bestrating_ds_week:
	        	bestrating_ds_week.setEnabled(false);
	        	new Handler().postDelayed(new Runnable() {
       				public void run() {
       					bestrating_ds_week.setEnabled(true);
       				}
       			}, 1000);
	        	Preferences.setPreference(getActivity(), "title", allarray.get(2).getTitlearray().get(position).gettitlestring());
	        	Preferences.setPreference(getActivity(), "name", allarray.get(2).getNamearray().get(position).getnamestring());
	        	Preferences.setPreference(getActivity(), "url", allarray.get(2).getImagearray().get(position).getimagestring());
	        	Preferences.setPreference(getActivity(), "detailurl", allarray.get(2).getTitlearray().get(position).getdetailstring());
	        	AddToRecentMixTape();
	        	((MainFragmentActivity) getActivity()).pushFragments(MainFragmentActivity.TAB_HOME, new Tracks(), false, true);
	            break;
	        case R.id.mostview_ds_month:
	        	mostview_ds_month.setEnabled(false);
	        	new Handler().postDelayed(new Runnable() {
       				public void run() {
       					mostview_ds_month.setEnabled(true);
       				}
       			}, 1000);
	        	Preferences.setPreference(getActivity(), "title", allarray.get(3).getTitlearray().get(position).gettitlestring());
	        	Preferences.setPreference(getActivity(), "name", allarray.get(3).getNamearray().get(position).getnamestring());
	        	Preferences.setPreference(getActivity(), "url", allarray.get(3).getImagearray().get(position).getimagestring());
	        	Preferences.setPreference(getActivity(), "detailurl", allarray.get(3).getTitlearray().get(position).getdetailstring());
	        	AddToRecentMixTape();
	        	((MainFragmentActivity) getActivity()).pushFragments(MainFragmentActivity.TAB_HOME, new Tracks(), false, true);
	            break;
	        case R.id.highestscore_ds_month:
	        	highestscore_ds_month.setEnabled(false);
	        	new Handler().postDelayed(new Runnable() {
       				public void run() {
       					highestscore_ds_month.setEnabled(true);
       				}
       			}, 1000);
	        	Preferences.setPreference(getActivity(), "title", allarray.get(4).getTitlearray().get(position).gettitlestring());
	        	Preferences.setPreference(getActivity(), "name", allarray.get(4).getNamearray().get(position).getnamestring());
	        	Preferences.setPreference(getActivity(), "url", allarray.get(4).getImagearray().get(position).getimagestring());
	        	Preferences.setPreference(getActivity(), "detailurl", allarray.get(4).getTitlearray().get(position).getdetailstring());
	        	AddToRecentMixTape();
	        	((MainFragmentActivity) getActivity()).pushFragments(MainFragmentActivity.TAB_HOME, new Tracks(), false, true);
	            break;
	        case R.id.bestrating_ds_month:
	        	bestrating_ds_month.setEnabled(false);
	        	new Handler().postDelayed(new Runnable() {
       				public void run() {
       					bestrating_ds_month.setEnabled(true);
       				}
       			}, 1000);
	        	Preferences.setPreference(getActivity(), "title", allarray.get(5).getTitlearray().get(position).gettitlestring());
	        	Preferences.setPreference(getActivity(), "name", allarray.get(5).getNamearray().get(position).getnamestring());
	        	Preferences.setPreference(getActivity(), "url", allarray.get(5).getImagearray().get(position).getimagestring());
	        	Preferences.setPreference(getActivity(), "detailurl", allarray.get(5).getTitlearray().get(position).getdetailstring());
	        	AddToRecentMixTape();
	        	((MainFragmentActivity) getActivity()).pushFragments(MainFragmentActivity.TAB_HOME, new Tracks(), false, true);
	            break;
	        default:
	            break;
    }  
	}
	
	/**
	 * Builds the recent entry from the name, image URL, title and detail URL last saved by
	 * onItemClick. The title loses every single quote first, so "Don't Stop" is stored as "Dont
	 * Stop".
	 */
	private void AddToRecentMixTape() {
		TempDB db = new TempDB(getActivity());
		db.AddRecentMixtape(new RecentMixtapeBean(Preferences.getPreference(
				getActivity(), "name"), Preferences.getPreference(getActivity(),
						"url"), Preferences.getPreference(getActivity(), "title")
						.replace("'", ""), Preferences.getPreference(
						getActivity(), "detailurl")));
	}
	
	//------------Flurry Ads
	private FlurryAdBanner mFlurryAdBanner = null;
	/**
	 * Ad space name handed to the Flurry banner constructor in onStart.
	 */
	private String adSpace = "GIL_AND_BANNER_BOTTOM";

	@Override
	public void onStart() {
		super.onStart();
		
		// Setup flurry ad
		mFlurryAdBanner = new FlurryAdBanner(getActivity(), mBanner, adSpace);
		mFlurryAdBanner.setListener(bannerAdListener);

		// START ADMOB
		AdRequest adRequest = new AdRequest.Builder().build();
		// The AdMob request loads while the view stays hidden. It becomes visible only if the
		// Flurry listener reports an error.
		adView.loadAd(adRequest);
		adView.setVisibility(View.GONE);
		// END ADMOB

		FlurryAgent.onStartSession(getActivity());

		// The fetch result arrives through bannerAdListener: onFetched displays the Flurry ad, and
		// onError falls back to AdMob.
		mFlurryAdBanner.fetchAndDisplayAd();

	}

	@Override
	public void onStop() {
		super.onStop();

		// Ends the Flurry session begun in onStart, so every start and stop form a matched pair.
		FlurryAgent.onEndSession(getActivity());

		// Remove flurry ad from view
		mFlurryAdBanner.destroy();

	}

	/**
	 * Only onFetched and onError act. The other callbacks are left empty, so rendering, clicks,
	 * fullscreen and video events change nothing here.
	 */
	FlurryAdBannerListener bannerAdListener = new FlurryAdBannerListener() {

		@Override
		public void onFetched(FlurryAdBanner adBanner) {
			// Shows the fetched Flurry banner and keeps the AdMob view hidden, so only one ad is
			// visible at a time.
			mFlurryAdBanner.displayAd();
			adView.setVisibility(View.GONE);
		}

		@Override
		public void onRendered(FlurryAdBanner arg0) {
		}

		@Override
		public void onShowFullscreen(FlurryAdBanner arg0) {
		}

		@Override
		public void onCloseFullscreen(FlurryAdBanner arg0) {
		}

		@Override
		public void onAppExit(FlurryAdBanner arg0) {
		}

		@Override
		public void onClicked(FlurryAdBanner arg0) {
		}

		@Override
		public void onVideoCompleted(FlurryAdBanner arg0) {
		}

		@Override
		public void onError(FlurryAdBanner adBanner, FlurryAdErrorType errType,
				int errCode) {
			// Reveals the AdMob ad that onStart already loaded, as a fallback when the Flurry
			// fetch or display fails.
			adView.setVisibility(View.VISIBLE);
		}

	}
	;
}

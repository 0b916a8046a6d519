/*
 * Downloads queued tracks, one task per list row, and shows their progress. DownloadActivity fills
 * the static parallel lists and starts the service; onStartCommand, while the download screen is
 * running, wraps those lists in an Adapter and sets it on the screen's list view. The first time
 * getView builds a row for a position it starts a DownloadTask, which resolves one redirect and
 * streams the file into the temp folder, then on the UI thread sets the row's status, moves the
 * file to the final folder and, if it is there, records it in TempDB. When as many tracks are
 * recorded as were queued, the service stops itself.
 */
package com.bridalio.downloads;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bridalio.database.Bean.DownloadedTracksBean;
import com.bridalio.database.TempDB;
import com.bridalio.utils.CommonUtils;
import com.bridalio.utils.ToastUtils;
import com.dalratia.R;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;

public class DownloadService extends Service {

	/**
	 * Parallel lists filled by DownloadActivity; the index is the row position, which each task
	 * receives as a string.
	 */
	public static ArrayList<String> mUrlList = new ArrayList<String>();
	public static ArrayList<String> mtrackList = new ArrayList<String>();
	public static ArrayList<String> malbumimage = new ArrayList<String>();
	public static ArrayList<String> 	mdjs = new ArrayList<String>();
	public static ArrayList<String> 	malbumname= new ArrayList<String>();
	public static ArrayList<String> 	mmixtapeurl= new ArrayList<String>();;
	public static ArrayList<Boolean> misdownloded =new ArrayList<Boolean>();
	public static ArrayList<String> mstatus = new ArrayList<String>();
	/**
	 * One progress bar per row, read by onProgressUpdate through the task's position.
	 */
	ArrayList<ProgressBar> mBarList = new ArrayList<ProgressBar>();
	/**
	 * Positions, as strings, whose download has started; a position found here makes getView carry
	 * over the old bar's progress instead of starting a new task.
	 */
	ArrayList<String> mBarTagList = new ArrayList<String>();
	public static ArrayList<Integer> mTask = new ArrayList<Integer>();
	public static Adapter adapter;
	public static Adapter.DownloadTask downloadtask;

	@Override
	public IBinder onBind(Intent arg0) {
		return null;
	}

	@Override
	public void onTaskRemoved(Intent rootIntent) {
		super.onTaskRemoved(rootIntent);
		stopService(new Intent(DownloadService.this, DownloadService.class));
	}



	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {

		// With no download screen running there is no list view to bind, so no adapter is made and
		// no new row starts a task.
		if(com.bridalio.Global.IsDownloadActivityRunning){
			// Both branches build a fresh adapter; only the first also clears the global
			// IsDownloadFinish flag.
			if(com.bridalio.Global.IsDownloadFinish){
				Log.e("ISDONWL","" +com.bridalio.Global.IsDownloadFinish);
				com.bridalio.Global.IsDownloadFinish=false;
				adapter = new Adapter(DownloadService.this, mUrlList,mtrackList);
				DownloadActivity.mListView.setAdapter(adapter);
			}else{
				Log.e("Elase","ellse");
				adapter = new Adapter(DownloadService.this, mUrlList,mtrackList);
				DownloadActivity.mListView.setAdapter(adapter);
			}

		}
		// START_STICKY asks the system to recreate the service if its process is killed.
		return START_STICKY;
	}

	@Override
	public void onCreate() {
		super.onCreate();
	}
		
	/**
	 * Raises each task's interrupt flag through onCancelled, so its read loop closes both streams
	 * and returns, then cancels the task with thread interruption.
	 */
	public static void StopAllTask(){
		Log.e("StopAllTask SIZE", ""+com.bridalio.Global.mDownloadingTasks.size());
		for (int i = 0; i < com.bridalio.Global.mDownloadingTasks.size(); i++) {
			Adapter.DownloadTask task =  com.bridalio.Global.mDownloadingTasks.get(i);
			task.onCancelled();
			task.cancel(true);
		}
	}
	public static void UpdateUI(final int position){
		// Called from the download thread: the status list is changed and the list is told on
		// the UI thread, where getView reads the list and a view may only be changed.
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				mstatus.set(position, "In progress");
				// With the screen not running the list is not notified, but the status change is
				// kept and shows once an adapter is bound again.
				if(com.bridalio.Global.IsDownloadActivityRunning){
					Log.e("UpdateUI",""+position);
					adapter.notifyDataSetChanged();
				}
			}
		});
	}
	/**
	 * Row adapter over the URL list; its own mUrlList and mtrackList fields hide the service's
	 * static lists of the same names, though onStartCommand passes in those same lists.
	 */
	public class Adapter extends ArrayAdapter<String>{

		private final Context context;
		ArrayList<String> mUrlList = new ArrayList<String>();
		ArrayList<String> mtrackList = new ArrayList<String>();
		
		public Adapter(Context context,ArrayList<String> urlList, ArrayList<String> mtrackList) {
			super(context, R.layout.list_ittem, urlList);
			this.context = context;
			this.mUrlList = urlList;
			this.mtrackList=mtrackList;
		}
		@Override
		public String getItem(int position) {
			return mUrlList.get(position);
		}
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			// 1. Create inflater 
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// 2. Get rowView from inflater
			View rowView = inflater.inflate(R.layout.list_ittem, parent, false);
			// 3. Get progress bar, title, status & background views from the rowView
			ProgressBar bar = (ProgressBar) rowView.findViewById(R.id.progressBar1);
			TextView tracktitle = (TextView) rowView.findViewById(R.id.tracktitle);
			TextView statusText = (TextView) rowView.findViewById(R.id.statusText);
			LinearLayout baseLL = (LinearLayout) rowView.findViewById(R.id.baseLL);
			tracktitle.setText(mtrackList.get(position));
			// Tags hold the position as a string so it can be matched against mBarTagList.
			tracktitle.setTag(""+position);
			bar.setTag(""+position);
			// Any status other than "Pending", "In progress" or "Failed" is shown as "Finished",
			// including the "finish" value set in onPostExecute.
			if(mstatus.get(position).equalsIgnoreCase("Pending")){
				statusText.setText("Pending");
				baseLL.setBackgroundColor(Color.parseColor("#ffffff"));

			}else if(mstatus.get(position).equalsIgnoreCase("In progress")){
				statusText.setText("In progress");
				baseLL.setBackgroundColor(Color.parseColor("#ffffff"));
			}else if(mstatus.get(position).equalsIgnoreCase("Failed")){
				statusText.setText("Failed");
				baseLL.setBackgroundColor(Color.parseColor("#dddddd"));
			}else{
				statusText.setText("Finished");
				baseLL.setBackgroundColor(Color.parseColor("#dddddd"));
			}
			// put bars in bars list; the first time a row is shown its download starts
			
			if(!mBarTagList.contains(bar.getTag())){
				Log.e("if", bar.getTag()+"   "+mBarTagList);
				mBarTagList.add(""+position);
				mBarList.add(bar);
					// From Honeycomb on, execute runs tasks one at a time, so the thread pool
					// executor is used to let downloads run side by side.
					if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB){
						downloadtask = new DownloadTask();
					com.bridalio.Global.mDownloadingTasks.add(downloadtask);
					downloadtask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{mUrlList.get(position),""+position,mtrackList.get(position)});
				}else{
					downloadtask = new DownloadTask();
					com.bridalio.Global.mDownloadingTasks.add(downloadtask);
					downloadtask.execute(new String[]{mUrlList.get(position),""+position,mtrackList.get(position)});
				}
			}else{
				// The new bar takes over the old bar's progress and replaces it, so
				// onProgressUpdate moves the bar now on screen.
				bar.setProgress(mBarList.get(position).getProgress());
				mBarList.set(position,bar);
			}
			return rowView;
		}



		public class DownloadTask extends AsyncTask<String, Integer, Integer> {
			int position=0;
			/**
			 * Checked once per buffer read; raised by onCancelled.
			 */
			private boolean interrupt = false;
			/**
			 * Set by any exception in doInBackground; onPostExecute uses it to choose "Failed" or
			 * "finish" and to skip the move and database entry.
			 */
			private boolean failed = false;

			@Override
			protected Integer doInBackground(String... f_url) {
				Log.e("doInBackground","doInBackground");
				try {
					// Parameters are URL, position as string and track name; a bad position
					// throws, so failed is set and position stays 0.
					position = Integer.parseInt(f_url[1]);
					UpdateUI(position);
					URL Firsturl = new URL(f_url[0]);

					// resolve the redirect target manually
					HttpURLConnection redirectConnection = (HttpURLConnection) Firsturl
							.openConnection();
					redirectConnection.setInstanceFollowRedirects(false);
					// Redirects are turned off so the Location header can be read. If the response
					// has no Location header, the URL constructor throws and the track is marked
					// failed with no file.
					URL url = new URL(redirectConnection.getHeaderField("Location"));
					URLConnection conection = url.openConnection();
					conection.connect();

					// Used only for the percentage; -1 when the server sends no length, in which
					// case no progress is published.
					int lenghtOfFile = conection.getContentLength();
					// download the file
					InputStream input = new BufferedInputStream(url.openStream(),
							8192);
					// Output stream
					File temppath = new File(com.bridalio.Global.TEMPFOLDERPATH);
					temppath.mkdirs();
					File path = new File(com.bridalio.Global.NEWFOLDERPATH);
					path.mkdirs();
					// The track name becomes the file name, so isInside checks the resolved path
					// still lies in the temp folder.
					String fileName = f_url[2] + ".mp3";
					Log.e("Filename1",""+fileName);
					File outFile = new File(temppath.getAbsolutePath()+"/"+fileName);
					if(!isInside(temppath, outFile)){
						input.close();
						throw new IOException("Invalid file name: "+fileName);
					}
					OutputStream output = new FileOutputStream(outFile);
					byte data[] = new byte[1024];

					long total = 0;
					int count;
					// If a read returns 1024 bytes of a 4096-byte file, 1024 * 100 / 4096
					// publishes 25; total is a long, so total * 100 cannot overflow an int.
					while ((count = input.read(data)) != -1) {
						if(!interrupt){
							total += count;
							// publishing the progress....
							if(lenghtOfFile > 0){
								publishProgress((int) (total * 100 / lenghtOfFile));
							}
							output.write(data, 0, count);
						}else{
							input.close();
							output.close();
							Log.e("interrupt","interrupt");
							return position;
						}
					}
					output.flush();
					// closing streams
					output.close();
					input.close();
				} catch (Exception e) {
					Log.e("doInBackground", ""+e);
					failed = true;
				}
				return position;
			}

			/**
			 * Compares canonical paths, so ".." and symbolic links are resolved first; the added
			 * separator keeps a sibling folder such as temp2 from matching base temp. Any
			 * IOException counts as outside.
			 */
			private boolean isInside(File base, File file) {
				try {
					String basePath = base.getCanonicalPath();
					if(!basePath.endsWith(File.separator)){
						basePath = basePath + File.separator;
					}
					return file.getCanonicalPath().startsWith(basePath);
				} catch (IOException e) {
					return false;
				}
			}

			@Override
			protected void onCancelled() {
				super.onCancelled();
				Log.e("onCancelled","onCancelled");
				interrupt=true;
			}
			@Override
			protected void onProgressUpdate(Integer... progress) {
				super.onProgressUpdate(progress);
				// Runs on the UI thread; position indexes mBarList, whose bars are stored in the
				// order rows were first shown.
				mBarList.get(position).setProgress(progress[0]);
			}

			@Override
			protected void onPostExecute(Integer result) {
				super.onPostExecute(result);
				Log.e("onPostExecute","onPostExecute->"+result);
				Log.e("onPostExecute","onPostExecute->is interrupt"+interrupt);
				// This runs even after an error or interrupt. A failed track is marked "Failed" and its partial
				// file is neither moved nor added to the database.
				mstatus.set(result, failed ? "Failed" : "finish");
				misdownloded.set(result,!failed);
				adapter.notifyDataSetChanged();
				// Each task that reaches here adds one entry whatever its outcome; this count
				// decides below when the service stops.
				com.bridalio.Global.downloadedtracklist.add(result);
				
				// move the finished file from the temp folder to the final folder
				File path = new File(com.bridalio.Global.TEMPFOLDERPATH+ "/"+mtrackList.get(result)+".mp3");
				File newfile = new File(com.bridalio.Global.NEWFOLDERPATH+"/"+path.getName());
				if(!failed && isInside(new File(com.bridalio.Global.TEMPFOLDERPATH), path)){
					path.renameTo(newfile);
				}
				
				File trackfile = new File(com.bridalio.Global.NEWFOLDERPATH+"/"+mtrackList.get(result)+".mp3");
				if(!failed && isInside(new File(com.bridalio.Global.NEWFOLDERPATH), trackfile) && trackfile.exists()){		
					Log.e("Down_Service","ADDED TO DB");
					TempDB db = new TempDB(context);
					db.AddDownloadedData(new DownloadedTracksBean(mtrackList.get(result), mUrlList.get(result), malbumimage.get(result), mdjs.get(result), malbumname.get(result), mmixtapeurl.get(result)));
				}
				Log.e("stopService -- >Tracks",""+com.bridalio.Global.downloadArrayList.size());
				Log.e("stopService -- >downloadArrayList",""+com.bridalio.Global.downloadedtracklist.size());
				// With 3 queued tracks, the third onPostExecute makes both sizes 3 and stops the
				// service; if the network is down at that point a toast reports it.
				if (com.bridalio.Global.downloadArrayList.size() == com.bridalio.Global.downloadedtracklist.size()) {
					
					if(!CommonUtils.isNetworkAvailable(context)){
						ToastUtils.showToast(context, "Downloading failed due to connection lost");
					
					}
					Log.e("Connection check", ""+CommonUtils.isNetworkAvailable(context));
					Log.e("stopService", "stopService");
					stopService(new Intent(context, DownloadService.class));
				}
			}
		}
	}
}

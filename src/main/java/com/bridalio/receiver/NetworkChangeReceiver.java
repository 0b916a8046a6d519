/*
 * On each broadcast, checks whether a network is available; with none, it halts all download
 * tasks, stops the download service if it is running, and pauses playback when the shared playing
 * flag is set.
 */
package com.bridalio.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.bridalio.Global;
import com.bridalio.downloads.DownloadService;
import com.bridalio.service.MusicPlayerService;
import com.bridalio.utils.CommonUtils;

public class NetworkChangeReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(final Context context, final Intent intent) {



		if(!CommonUtils.isNetworkAvailable(context)){
			if(CommonUtils.isDownloadServiceRunning(context)){
				DownloadService.StopAllTask();
				context.stopService(new Intent(context,DownloadService.class));
			}
			if(Global.isplaying){
				MusicPlayerService.PausePlayer();
			}
		}
	}
}

package com.bridalio.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

import com.bridalio.Global;
import com.bridalio.service.MusicPlayerService;

public class Call extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {

		// A broadcast without the state extra makes the equals calls below throw.
		String callState = intent.getStringExtra(TelephonyManager.EXTRA_STATE);
		if ((callState.equals(TelephonyManager.EXTRA_STATE_RINGING))) {
			
			// Only ringing and off-hook pause; the idle branch never resumes playback.
			if(Global.isplaying){
				// called when someone is ringing to this phone
				MusicPlayerService.PausePlayer();
			}

		} else if ((callState.equals(TelephonyManager.EXTRA_STATE_OFFHOOK))) {

			if(Global.isplaying){
				// called when a call is active
				MusicPlayerService.PausePlayer();
			}

		} else if ((callState.equals(TelephonyManager.EXTRA_STATE_IDLE))) {
		}
	}
}

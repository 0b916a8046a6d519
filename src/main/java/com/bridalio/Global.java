package com.bridalio;

import android.os.Environment;

import com.bridalio.Bean.DownloadBean;
import com.bridalio.Bean.FilterListBean;
import com.bridalio.Bean.RadioTrackBean;
import com.bridalio.Bean.ShuffleTrackBean;
import com.bridalio.Bean.TrackBean;
import com.bridalio.database.Bean.FavoriteMixTapeBean;
import com.bridalio.downloads.DownloadService;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * State shared by the screens, the player and the download service, held in static fields.
 */
public class Global {

	/** The play queue; MusicPlayerService plays it by position. */
	public static ArrayList<TrackBean> trackArrayList = new ArrayList<TrackBean>();
	/** A copy of the queue in shuffled order, played while shuffle is on. */
	public static ArrayList<ShuffleTrackBean> shuffletrackArrayList = new ArrayList<ShuffleTrackBean>();
	public static ArrayList<RadioTrackBean> radioTrackArrayList = new ArrayList<RadioTrackBean>();
	/** The current mixtape's tracks without ad rows, from which downloads are chosen. */
	public static ArrayList<TrackBean> arrangedtrackArrayList = new ArrayList<TrackBean>();
	/** The tracks of the download batch; DownloadActivity hands them to DownloadService. */
	public static ArrayList<DownloadBean> downloadArrayList = new ArrayList<DownloadBean>();
	/** Positions of the batch's finished tracks; the batch ends when it is as long as downloadArrayList. */
	public static ArrayList<Integer> downloadedtracklist = new ArrayList<Integer>();
	/**
	 * These are the running tasks of the current batch. They are cleared together with
	 * downloadedtracklist when a new batch starts.
	 */
	public static ArrayList<DownloadService.Adapter.DownloadTask> mDownloadingTasks = new ArrayList<DownloadService.Adapter.DownloadTask>();
	/** The rows the search boxes of the downloads and favourite tracks screens show. */
	public static List<FilterListBean> Filtered = new ArrayList<FilterListBean>();
	/** The rows the favourite mixtapes search box shows. */
	public static List<FavoriteMixTapeBean> FilteredMixtape = new ArrayList<FavoriteMixTapeBean>();

	public static boolean isplaying = false;
	public static boolean showallmixtape = false;
	public static boolean IsDownlodedTracks = false;
	/** True while DownloadActivity is on screen. */
	public static boolean IsDownloadActivityRunning = false;
	public static boolean IsDownloadFinish = true;

	/**
	 * This is computed once when the class loads, and the folders below are created at that
	 * moment.
	 */
	private static final String ROOT = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Dalratia";
	/** Tracks being downloaded; on the same storage as NEWFOLDERPATH, so a finished file is moved by renaming. */
	public static String TEMPFOLDERPATH = folder("temp");
	public static String NEWFOLDERPATH = folder("downloads");
	/** Tracks downloaded by earlier versions of the app. */
	public static String OLDFOLDERPATH = folder("olddownloads");

	private static String folder(String name) {
		File dir = new File(ROOT, name);
		// The result of mkdirs is ignored, so a path is returned whether the folder existed, was
		// made, or could not be made.
		dir.mkdirs();
		return dir.getAbsolutePath();
	}
}

package com.bridalio.Bean;

/**
 * A track of the shuffled copy of the play queue.
 */
public class ShuffleTrackBean extends TrackBean {

	/**
	 * This adds no fields; the type only tells tracks of the shuffled copy from tracks of the play
	 * queue.
	 */
	public ShuffleTrackBean(String trackname, String trackid, String albumimage,
			String djs, String albumname, String mixtapeurl) {
		super(trackname, trackid, albumimage, djs, albumname, mixtapeurl);
	}
}

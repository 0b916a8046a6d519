/*
 * Holds a track name and id. The constructor takes the name first and the id second, the reverse
 * of the field declaration order.
 */
package com.bridalio.Bean;

public class DownloadedTrackBean {
     String trackid,trackname;

	public DownloadedTrackBean(String trackname, String trackid) {
		super();
		this.trackname = trackname;
		this.trackid = trackid;
	}

	public String getTrackname() {
		return trackname;
	}

	public String getTrackid() {
		return trackid;
	}

	public void setTrackname(String trackname) {
		this.trackname = trackname;
	}

	public void setTrackid(String trackid) {
		this.trackid = trackid;
	}
}

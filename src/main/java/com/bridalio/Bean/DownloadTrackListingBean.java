/*
 * Pairs a track name and id with a selected flag. The only constructor sets all three; setselected
 * then changes the flag on this same object, so any list holding it sees the new value.
 */
package com.bridalio.Bean;

public class DownloadTrackListingBean {
	
     String trackname,trackid;
     boolean selected;
	public DownloadTrackListingBean(String trackname, String trackid,
			boolean selected) {
		super();
		this.trackname = trackname;
		this.trackid = trackid;
		this.selected = selected;
	}
	public String getTrackname() {
		return trackname;
	}
	public String getTrackid() {
		return trackid;
	}
	public boolean isselected() {
		return selected;
	}
	public void setTrackname(String trackname) {
		this.trackname = trackname;
	}
	public void setTrackid(String trackid) {
		this.trackid = trackid;
	}
	public void setselected(boolean isselected) {
		this.selected = isselected;
	}
	
}

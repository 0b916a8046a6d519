/*
 * Holds a track name and URL together with a header flag. The only constructor sets all three, and
 * each has its own getter and setter, with isHeader reading the flag.
 */
package com.bridalio.Bean;

public class TrackSearchBean {
	 String    trackname,trackurl;
     boolean  header;
     
	public TrackSearchBean(String trackname, String trackurl, boolean header) {
		super();
		this.trackname = trackname;
		this.trackurl = trackurl;
		this.header = header;
		
	}

	public String getTrackname() {
		return trackname;
	}

	public String getTrackurl() {
		return trackurl;
	}

	public boolean isHeader() {
		return header;
	}

	public void setTrackname(String trackname) {
		this.trackname = trackname;
	}

	public void setTrackurl(String trackurl) {
		this.trackurl = trackurl;
	}

	public void setHeader(boolean header) {
		this.header = header;
	}
	
     
}

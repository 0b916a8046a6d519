/*
 * Holds one downloaded track's six string fields, filled either all at once through the
 * six-argument constructor or one at a time through the empty constructor and setters; nothing is
 * checked or defaulted.
 */
package com.bridalio.database.Bean;

/**
 * A row of the download table: a finished download, trackid being the URL it came from.
 */
public class DownloadedTracksBean {
	/**
	 * Package-private, so classes in this package can read and write these fields without the
	 * accessors.
	 */
	String trackname,trackid,albumimage,djs,albumname,mixtapeurl;

	/**
	 * Every field stays null until its setter is called.
	 */
	public DownloadedTracksBean() {}

	/**
	 * All six arguments are strings, so swapping two still compiles; keep the declared order.
	 */
	public DownloadedTracksBean(String trackname, String trackid, String albumimage,
			String djs, String albumname, String mixtapeurl) {
		this.trackname = trackname;
		this.trackid = trackid;
		this.albumimage = albumimage;
		this.djs = djs;
		this.albumname = albumname;
		this.mixtapeurl = mixtapeurl;
	}

	public String getTrackname() {
		return trackname;
	}

	public void setTrackname(String trackname) {
		this.trackname = trackname;
	}

	public String getTrackid() {
		return trackid;
	}

	public void setTrackid(String trackid) {
		this.trackid = trackid;
	}

	public String getAlbumimage() {
		return albumimage;
	}

	public void setAlbumimage(String albumimage) {
		this.albumimage = albumimage;
	}

	public String getDjs() {
		return djs;
	}

	public void setDjs(String djs) {
		this.djs = djs;
	}

	public String getAlbumname() {
		return albumname;
	}

	public void setAlbumname(String albumname) {
		this.albumname = albumname;
	}

	public String getMixtapeurl() {
		return mixtapeurl;
	}

	public void setMixtapeurl(String mixtapeurl) {
		this.mixtapeurl = mixtapeurl;
	}
}

package com.bridalio.Bean;

/**
 * A track of the play queue. trackid is where it plays from: a play URL, a file path, or "1212"
 * for an ad row.
 */
public class TrackBean {
	/**
	 * The fields are package-private and have no setters, so code outside this package can only
	 * read a track once it is built.
	 */
	String trackname,trackid,albumimage,djs,albumname,mixtapeurl;

	public TrackBean(String trackname, String trackid, String albumimage,
			String djs, String albumname, String mixtapeurl) {
		super();
		this.trackname = trackname;
		// This is not checked for null, and DownloadTrackListing calls startsWith on it.
		this.trackid = trackid;
		this.albumimage = albumimage;
		this.djs = djs;
		this.albumname = albumname;
		this.mixtapeurl = mixtapeurl;
	}

	public String getTrackname() {
		return trackname;
	}

	public String getTrackid() {
		return trackid;
	}

	public String getAlbumimage() {
		return albumimage;
	}

	public String getDjs() {
		return djs;
	}

	public String getAlbumname() {
		return albumname;
	}

	public String getMixtapeurl() {
		return mixtapeurl;
	}
}

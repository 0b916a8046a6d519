/*
 * Records one track for download: its name and id, the album image and name, the DJ string, the
 * mixtape URL, a status string and a downloaded flag. The only constructor requires all eight
 * values, so there is no empty instance to fill through setters.
 */
package com.bridalio.Bean;

public class DownloadBean 
{
    String trackname,trackid,albumimage,djs,albumname,mixtapeurl,status;
    /**
     * Kept apart from status: no code in this class ties the flag to the status string, so each
     * setter changes only its own field.
     */
    boolean downloaded;

	public DownloadBean(String trackname, String trackid, String albumimage,
			String djs, String albumname, String mixtapeurl, String status,
			boolean downloaded) {
		super();
		this.trackname = trackname;
		this.trackid = trackid;
		this.albumimage = albumimage;
		this.djs = djs;
		this.albumname = albumname;
		this.mixtapeurl = mixtapeurl;
		this.status = status;
		this.downloaded = downloaded;
	}

	public String getStatus() {
		return status;
	}

	public boolean isDownloaded() {
		return downloaded;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setDownloaded(boolean downloaded) {
		this.downloaded = downloaded;
	}

	public String getMixtapeurl() {
		return mixtapeurl;
	}

	public void setMixtapeurl(String mixtapeurl) {
		this.mixtapeurl = mixtapeurl;
	}

	public String getDjs() {
		return djs;
	}

	public String getAlbumname() {
		return albumname;
	}

	public void setDjs(String djs) {
		this.djs = djs;
	}

	public void setAlbumname(String albumname) {
		this.albumname = albumname;
	}

	public String getAlbumimage() {
		return albumimage;
	}

	public void setAlbumimage(String albumimage) {
		this.albumimage = albumimage;
	}

	public String getTrackid() {
		return trackid;
	}

	public void setTrackid(String trackid) {
		this.trackid = trackid;
	}

	public String getTrackname() {
		return trackname;
	}

	public void setTrackname(String trackname) {
		this.trackname = trackname;
	}
    
    
}

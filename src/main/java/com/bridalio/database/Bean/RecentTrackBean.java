/*
 * Plain data holder for one recently played track: the track's title and URL plus the DJs, title,
 * URL and thumbnail URL of the mixtape it belongs to. Fields are package-private and read or
 * replaced through getters and setters, with no checks, so any of them may be null.
 */
package com.bridalio.database.Bean;

public class RecentTrackBean 
{

	String djs;
	String mixtapethumburl;
	String mixtapetitle;
	String mixtapeurl;
	String tracktitle;
	String trackurl;

	public RecentTrackBean(){
		
	}
	/**
	 * Stores each argument as given; the no-argument constructor leaves all six fields null.
	 */
	public RecentTrackBean(String djs, String mixtapethumburl,String mixtapetitle,
			String mixtapeurl,String tracktitle,String trackurl){
		
		this.djs=djs;
		this.mixtapethumburl=mixtapethumburl;
		this.mixtapetitle=mixtapetitle;
		this.mixtapeurl=mixtapeurl;
		this.tracktitle=tracktitle;
		this.trackurl=trackurl;
		
	}
	public String getDjs() {
		return djs;
	}
	public String getMixtapethumburl() {
		return mixtapethumburl;
	}
	public String getMixtapetitle() {
		return mixtapetitle;
	}
	public String getMixtapeurl() {
		return mixtapeurl;
	}
	public String getTracktitle() {
		return tracktitle;
	}
	public String getTrackurl() {
		return trackurl;
	}
	public void setDjs(String djs) {
		this.djs = djs;
	}
	public void setMixtapethumburl(String mixtapethumburl) {
		this.mixtapethumburl = mixtapethumburl;
	}
	public void setMixtapetitle(String mixtapetitle) {
		this.mixtapetitle = mixtapetitle;
	}
	public void setMixtapeurl(String mixtapeurl) {
		this.mixtapeurl = mixtapeurl;
	}
	public void setTracktitle(String tracktitle) {
		this.tracktitle = tracktitle;
	}
	public void setTrackurl(String trackurl) {
		this.trackurl = trackurl;
	}
}

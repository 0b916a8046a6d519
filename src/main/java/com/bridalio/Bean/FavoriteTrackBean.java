/*
 * Describes one track alongside mixture-level fields: the DJ string, the mixtape thumbnail URL,
 * title and URL, the track title and URL, a user name and an object id. Unlike
 * FavoriteTrackSectionBean it has no section letter or flag.
 */
package com.bridalio.Bean;

public class FavoriteTrackBean {
	String djs,mixtapethumburl,mixtapetitle,mixtapeurl,tracktitle,trackurl,username,objectid;

	public FavoriteTrackBean() {
		super();
		
	}

	/**
	 * All eight arguments are strings matched by position only, in the same order the fields are
	 * declared, so two swapped values would compile and land in the wrong fields; the no-argument
	 * constructor instead leaves all eight null.
	 */
	public FavoriteTrackBean(String djs, String mixtapethumburl,
			String mixtapetitle, String mixtapeurl, String tracktitle,
			String trackurl, String username,String objectid) {
		super();
		this.djs = djs;
		this.mixtapethumburl = mixtapethumburl;
		this.mixtapetitle = mixtapetitle;
		this.mixtapeurl = mixtapeurl;
		this.tracktitle = tracktitle;
		this.trackurl = trackurl;
		this.username = username;
		this.objectid=objectid;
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

	public String getUsername() {
		return username;
	}

	public String getObjectid() {
		return objectid;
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

	public void setUsername(String username) {
		this.username = username;
	}

	public void setObjectid(String objectid) {
		this.objectid = objectid;
	}
	
	

}

/*
 * Holds the same eight strings as FavoriteTrackBean (the DJ string, mixtape thumbnail URL, title
 * and URL, track title and URL, user name and object id) plus a section letter and a section flag.
 * The no-argument constructor leaves every string null and the flag false; the full constructor
 * sets all ten fields.
 */
package com.bridalio.Bean;

public class FavoriteTrackSectionBean {
	String djs,mixtapethumburl,mixtapetitle,mixtapeurl,tracktitle,trackurl,sectionletter,username,objectid;
     boolean section;

	public FavoriteTrackSectionBean() {
		super();
	}

	/**
	 * Argument order is not the field declaration order: username and objectid come right after
	 * trackurl and before sectionletter, with the boolean last. A call passing a letter where the
	 * user name belongs would still compile, since nine of the ten parameters are strings.
	 */
	public FavoriteTrackSectionBean(String djs, String mixtapethumburl,
			String mixtapetitle, String mixtapeurl, String tracktitle,
			String trackurl, String username,String objectid, String sectionletter,
			boolean section) {
		super();
		this.djs = djs;
		this.mixtapethumburl = mixtapethumburl;
		this.mixtapetitle = mixtapetitle;
		this.mixtapeurl = mixtapeurl;
		this.tracktitle = tracktitle;
		this.trackurl = trackurl;
		this.username = username;
		this.objectid=objectid;
		this.sectionletter=sectionletter;
		this.section=section;
		
	}

	public String getSectionletter() {
		return sectionletter;
	}

	public void setSectionletter(String sectionletter) {
		this.sectionletter = sectionletter;
	}

	public boolean isSection() {
		return section;
	}

	public void setSection(boolean section) {
		this.section = section;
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

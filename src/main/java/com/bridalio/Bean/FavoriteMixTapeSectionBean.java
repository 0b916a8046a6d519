/*
 * Describes one mixtape entry with its DJ string, thumbnail URL, title and URL, a user name, an
 * object id, a section letter and a section flag. The no-argument constructor leaves all strings
 * null and the flag false; the full one sets everything, and each field also has its own getter
 * and setter.
 */
package com.bridalio.Bean;

public class FavoriteMixTapeSectionBean {
	String djs,mixtapethumburl,mixtapetitle,mixtapeurl,sectionletter,username,objectid;
     boolean section;

	public FavoriteMixTapeSectionBean() {
		super();
		
	}

	/**
	 * The argument order differs from the field declarations: username and objectid come before
	 * sectionletter, and the flag is last, so callers must follow this order rather than the field
	 * list.
	 */
	public FavoriteMixTapeSectionBean(String djs, String mixtapethumburl,
			String mixtapetitle, String mixtapeurl, String username,String objectid, String sectionletter,
			boolean section) {
		super();
		this.djs = djs;
		this.mixtapethumburl = mixtapethumburl;
		this.mixtapetitle = mixtapetitle;
		this.mixtapeurl = mixtapeurl;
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

	public void setUsername(String username) {
		this.username = username;
	}

	public void setObjectid(String objectid) {
		this.objectid = objectid;
	}
	
}

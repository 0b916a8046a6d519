/*
 * Describes one track next to mixtape fields: the DJ string, the mixtape's thumbnail URL, title
 * and URL, the track's title and URL, plus a section letter and a section flag. The no-argument
 * constructor leaves every string null and the flag false, and the eight-argument one sets all
 * fields in the order they are declared.
 */
package com.bridalio.Bean;

public class DowTracksBean 
{
	String djs,mixtapethumburl,mixtapetitle,mixtapeurl,tracktitle,trackurl,sectionletter;
     boolean section;

	public DowTracksBean() {
		super();
	}

	/**
	 * Arguments are matched by position, and all but the last are strings, so the compiler cannot
	 * catch two swapped string arguments; keep callers in step with this order.
	 */
	public DowTracksBean(String djs, String mixtapethumburl,
			String mixtapetitle, String mixtapeurl, String tracktitle,
			String trackurl, String sectionletter,boolean section) {
		super();
		this.djs = djs;
		this.mixtapethumburl = mixtapethumburl;
		this.mixtapetitle = mixtapetitle;
		this.mixtapeurl = mixtapeurl;
		this.tracktitle = tracktitle;
		this.trackurl = trackurl;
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

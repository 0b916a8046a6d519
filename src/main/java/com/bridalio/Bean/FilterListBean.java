/*
 * Keeps every value a filtered-list row could need in one flat class: mixtape name, image and URL,
 * track name and id, DJ name and count, a type string, a section name and count, and a section
 * flag. Counts are stored as strings like every other value, and no code here checks that the
 * fields set agree with the type.
 */
package com.bridalio.Bean;

/**
 * One row type serves dalratia, tracks, DJs and section headings. The type string and the section
 * flag tell which fields apply, and the rest stay as passed, possibly null.
 */
public class FilterListBean 
{
	String sectionname,sectioncount,mixtapename,mixtapeimage,mixtapeurl,trackname,trackid,djsname,djscount,type;
     boolean section;

	/**
	 * Leaves all ten strings null and the flag false, so a row built this way must be filled
	 * through the setters.
	 */
	public FilterListBean() {
		super();
	}

	/**
	 * Parameters run mixtape fields, then track name and id, DJ fields, type, then section name
	 * and count, with the flag last; a track row, for example, passes its name and id as the
	 * fourth and fifth arguments.
	 */
	public FilterListBean(String mixtapename, String mixtapeimage,
			String mixtapeurl, String trackname, String trackid, String djsname,
			String djscount, String type, String sectionname,
			String sectioncount, boolean section) {
		super();
		this.mixtapename = mixtapename;
		this.mixtapeimage = mixtapeimage;
		this.mixtapeurl = mixtapeurl;
		this.trackid = trackid;
		this.trackname = trackname;
		this.djsname = djsname;
		this.djscount = djscount;
		this.type = type;
		this.sectionname=sectionname;
		this.sectioncount=sectioncount;
		this.section=section;
		
	}

	public String getMixtapeurl() {
		return mixtapeurl;
	}

	public String getTrackid() {
		return trackid;
	}

	public void setMixtapeurl(String mixtapeurl) {
		this.mixtapeurl = mixtapeurl;
	}

	public void setTrackid(String trackid) {
		this.trackid = trackid;
	}

	public String getMixtapeimage() {
		return mixtapeimage;
	}

	public String getSectionname() {
		return sectionname;
	}

	public String getSectioncount() {
		return sectioncount;
	}

	public void setMixtapeimage(String mixtapeimage) {
		this.mixtapeimage = mixtapeimage;
	}

	public void setSectionname(String sectionname) {
		this.sectionname = sectionname;
	}

	public void setSectioncount(String sectioncount) {
		this.sectioncount = sectioncount;
	}

	public String getMixtapename() {
		return mixtapename;
	}

	public String getTrackname() {
		return trackname;
	}

	public String getDjsname() {
		return djsname;
	}

	public String getDjscount() {
		return djscount;
	}

	public String getType() {
		return type;
	}

	public boolean isSection() {
		return section;
	}

	public void setMixtapename(String mixtapename) {
		this.mixtapename = mixtapename;
	}

	public void setTrackname(String trackname) {
		this.trackname = trackname;
	}

	public void setDjsname(String djsname) {
		this.djsname = djsname;
	}

	public void setDjscount(String djscount) {
		this.djscount = djscount;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setSection(boolean section) {
		this.section = section;
	}
 
	
}

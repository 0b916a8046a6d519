/*
 * Carries a DJ title and URL together with a boolean section flag, which isSection reads and
 * setSection replaces.
 */
package com.bridalio.Bean;

public class Djswithsection
{
	String  djtitle,djurl;
	boolean section;
	
	/**
	 * The flag arrives as a boxed Boolean and is unboxed into the primitive field, so passing null
	 * throws a NullPointerException here.
	 */
	public Djswithsection(String djtitle, String djurl, Boolean section) {
		super();
		this.djtitle = djtitle;
		this.djurl = djurl;
		this.section = section;
	}
	
	public boolean isSection() {
		return section;
	}

	public void setSection(boolean section) {
		this.section = section;
	}

	public Djswithsection() {
		super();
	}

	public String getDjtitle() {
		return djtitle;
	}

	public void setDjtitle(String djtitle) {
		this.djtitle = djtitle;
	}

	public String getDjurl() {
		return djurl;
	}

	public void setDjurl(String djurl) {
		this.djurl = djurl;
	}
	
}

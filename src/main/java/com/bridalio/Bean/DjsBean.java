/*
 * Pairs a DJ title with a URL string. The two-argument constructor fills both at once, while the
 * no-argument one leaves both null for the setters to fill.
 */
package com.bridalio.Bean;

public class DjsBean 
{
	String djtitle,djurl;

	public DjsBean(String djtitle, String djurl)
	{
		super();
		this.djtitle = djtitle;
		this.djurl = djurl;
	}

	public DjsBean() 
	{
		super();
	}

	public String getDjtitle() 
	{
		return djtitle;
	}

	public void setDjtitle(String djtitle) 
	{
		this.djtitle = djtitle;
	}

	public String getDjurl() 
	{
		return djurl;
	}

	public void setDjurl(String djurl) 
	{
		this.djurl = djurl;
	}
	
}

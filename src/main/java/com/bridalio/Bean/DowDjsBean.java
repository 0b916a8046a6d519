/*
 * Holds a DJ name, a count kept as a string, a section text and a section flag. The four-argument
 * constructor sets all of them, and the no-argument one leaves the strings null and the flag
 * false.
 */
package com.bridalio.Bean;

public class DowDjsBean 
{
String djsname,count,sectiontext;
boolean section;

public DowDjsBean(String djsname, String count, String sectiontext,boolean section) {
	super();
	this.djsname = djsname;
	this.count = count;
	this.sectiontext = sectiontext;
	this.section=section;
	
}

public DowDjsBean() {
	super();
}

public String getDjsname() {
	return djsname;
}

public String getCount() {
	return count;
}

public String getSectiontext() {
	return sectiontext;
}

public boolean isSection() {
	return section;
}

public void setDjsname(String djsname) {
	this.djsname = djsname;
}

public void setCount(String count) {
	this.count = count;
}

public void setSectiontext(String sectiontext) {
	this.sectiontext = sectiontext;
}

public void setSection(boolean section) {
	this.section = section;
}




}

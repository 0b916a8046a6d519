/*
 * Holds a DJ name and a count kept as a string, with a two-argument constructor that sets both and
 * a no-argument one that leaves both null.
 */
package com.bridalio.Bean;

public class FavoriteDJSBean 
{
String djsname,count;


public FavoriteDJSBean(String djsname, String count) {
	super();
	this.djsname = djsname;
	this.count = count;
	
}

public FavoriteDJSBean() {
	super();
}

public String getDjsname() {
	return djsname;
}

public String getCount() {
	return count;
}

public void setDjsname(String djsname) {
	this.djsname = djsname;
}

public void setCount(String count) {
	this.count = count;
}




}

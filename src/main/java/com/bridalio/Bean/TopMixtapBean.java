/*
 * Holds title, name, image and detail strings plus three lists of this same class, each reached
 * through lower-case accessors such as gettitlestring. With no explicit constructor, a new
 * instance starts with every field null.
 */
package com.bridalio.Bean;

import java.util.ArrayList;

public class TopMixtapBean 
{
	String titlestring,namestring,imagestring,detailstring;
	public String getdetailstring() {
		return detailstring;
	}

	public void setdetailstring(String detailstring) {
		this.detailstring = detailstring;
	}

	/**
	 * Typed as lists of TopMixtapBean, so one instance can hold others; setters store the given
	 * list reference, so later changes to that list show through the getters.
	 */
	ArrayList<TopMixtapBean> titlearray;
	ArrayList<TopMixtapBean> namearray;
	ArrayList<TopMixtapBean> imagearray;
	
	public ArrayList<TopMixtapBean> gettitlearray() {
		return titlearray;
	}


	public void settitlearray(ArrayList<TopMixtapBean> titlearray) {
		this.titlearray = titlearray;
	}


	public ArrayList<TopMixtapBean> getnamearray() {
		return namearray;
	}


	public void setnamearray(ArrayList<TopMixtapBean> namearray) {
		this.namearray = namearray;
	}


	public ArrayList<TopMixtapBean> getimagearray() {
		return imagearray;
	}


	public void setimagearray(ArrayList<TopMixtapBean> imagearray) {
		this.imagearray = imagearray;
	}


	public String gettitlestring() {
		return titlestring;
	}


	public void settitlestring(String titlestring) {
		this.titlestring = titlestring;
	}


	public String getnamestring() {
		return namestring;
	}


	public void setnamestring(String namestring) {
		this.namestring = namestring;
	}


	public String getimagestring() {
		return imagestring;
	}


	public void setimagestring(String imagestring) {
		this.imagestring = imagestring;
	}


	

}

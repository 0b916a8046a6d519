/*
 * Groups three lists of TopMixtapBean, named for names, titles and images, behind plain getters
 * and setters.
 */
package com.bridalio.Bean;

import java.util.ArrayList;

public class TopMixTapArrayBean 
{
	/**
	 * These empty lists are replaced at once: the only constructor assigns its arguments over
	 * them, so the getters return exactly what was passed, null included, and the initial lists
	 * are never reachable.
	 */
	ArrayList<TopMixtapBean> namearray=new ArrayList<TopMixtapBean>();
	ArrayList<TopMixtapBean> titlearray=new ArrayList<TopMixtapBean>();
	ArrayList<TopMixtapBean> imagearray=new ArrayList<TopMixtapBean>();
	public TopMixTapArrayBean(ArrayList<TopMixtapBean> namearray,
			ArrayList<TopMixtapBean> titlearray,
			ArrayList<TopMixtapBean> imagearray) {
		super();
		this.namearray = namearray;
		this.titlearray = titlearray;
		this.imagearray = imagearray;
	}
	public ArrayList<TopMixtapBean> getNamearray() {
		return namearray;
	}
	public ArrayList<TopMixtapBean> getTitlearray() {
		return titlearray;
	}
	public ArrayList<TopMixtapBean> getImagearray() {
		return imagearray;
	}
	public void setNamearray(ArrayList<TopMixtapBean> namearray) {
		this.namearray = namearray;
	}
	public void setTitlearray(ArrayList<TopMixtapBean> titlearray) {
		this.titlearray = titlearray;
	}
	public void setImagearray(ArrayList<TopMixtapBean> imagearray) {
		this.imagearray = imagearray;
	}
	
	
}

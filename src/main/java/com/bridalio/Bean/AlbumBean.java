/*
 * Holds one album record as four strings plus three lists typed as lists of this same class, each
 * with a plain getter and setter. There is no explicit constructor, so a new instance starts with
 * every field null until its setters run. Setters store the passed reference itself, so a caller
 * that later changes a list also changes what this bean returns.
 */
package com.bridalio.Bean;

import java.util.ArrayList;

public class AlbumBean 
{
	String albumtitlestring;
	String albumnamestring;
	String albumimagestring;
	
	String albumdetailstring;
	public String getAlbumdetailstring() {
		return albumdetailstring;
	}
	public void setAlbumdetailstring(String albumdetailstring) {
		this.albumdetailstring = albumdetailstring;
	}
	/**
	 * Typed as a list of AlbumBean, so one instance can carry other instances; it stays null
	 * unless setAlbumtitlearray is called.
	 */
	ArrayList<AlbumBean> albumtitlearray;
	public ArrayList<AlbumBean> getAlbumtitlearray() {
		return albumtitlearray;
	}
	public void setAlbumtitlearray(ArrayList<AlbumBean> albumtitlearray) {
		this.albumtitlearray = albumtitlearray;
	}
	public ArrayList<AlbumBean> getAlbumnamearray() {
		return albumnamearray;
	}
	public void setAlbumnamearray(ArrayList<AlbumBean> albumnamearray) {
		this.albumnamearray = albumnamearray;
	}
	public ArrayList<AlbumBean> getAlbumimagearray() {
		return albumimagearray;
	}
	public void setAlbumimagearray(ArrayList<AlbumBean> albumimagearray) {
		this.albumimagearray = albumimagearray;
	}
	ArrayList<AlbumBean> albumnamearray;
	ArrayList<AlbumBean> albumimagearray;
	
	public String getAlbumtitlestring() {
		return albumtitlestring;
	}
	public void setAlbumtitlestring(String albumtitlestring) {
		this.albumtitlestring = albumtitlestring;
	}
	public String getAlbumnamestring() {
		return albumnamestring;
	}
	public void setAlbumnamestring(String albumnamestring) {
		this.albumnamestring = albumnamestring;
	}
	public String getAlbumimagestring() {
		return albumimagestring;
	}
	public void setAlbumimagestring(String albumimagestring) {
		this.albumimagestring = albumimagestring;
	}
	

}

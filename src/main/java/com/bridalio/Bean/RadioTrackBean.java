/*
 * Holds one radio track as eight strings: title, location, image, album, file, score, album id and
 * DJ string. The only constructor takes all eight in that order, so there is no empty instance;
 * score is kept as a string, so any numeric use needs parsing by the caller.
 */
package com.bridalio.Bean;

public class RadioTrackBean {
	 /**
	  * Fields are package-private, so other classes in this package can read or write them
	  * directly without going through the setters.
	  */
	 String title,location,image,album,file,score,album_id,djs;

	public RadioTrackBean(String title, String location, String image,
			String album, String file, String score,String album_id,String djs) {
		super();
		this.title = title;
		this.location = location;
		this.image = image;
		this.album = album;
		this.file = file;
		this.score = score;
		this.album_id=album_id;
		this.djs=djs;
	}

	public String getTitle() {
		return title;
	}

	public String getLocation() {
		return location;
	}

	public String getImage() {
		return image;
	}

	public String getAlbum() {
		return album;
	}

	public String getFile() {
		return file;
	}

	public String getScore() {
		return score;
	}

	public String getAlbum_id() {
		return album_id;
	}

	public String getDjs() {
		return djs;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setLocation(String location) {
		this.location = location;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public void setAlbum(String album) {
		this.album = album;
	}

	public void setFile(String file) {
		this.file = file;
	}

	public void setScore(String score) {
		this.score = score;
	}

	public void setAlbum_id(String album_id) {
		this.album_id = album_id;
	}

	public void setDjs(String djs) {
		this.djs = djs;
	}

	 
}

/*
 * Holds one radio playlist's name as a plain bean; the no-argument constructor leaves the name
 * null until it is set.
 */
package com.bridalio.database.Bean;

/**
 * A radio playlist, known by its name.
 */
public class RadioPlaylistBean {
	String playlistname;

	public RadioPlaylistBean() {}

	public RadioPlaylistBean(String playlistname) {
		this.playlistname = playlistname;
	}

	public String getPlaylistname() {
		return playlistname;
	}

	public void setPlaylistname(String playlistname) {
		this.playlistname = playlistname;
	}
}

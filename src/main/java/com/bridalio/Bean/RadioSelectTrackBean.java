package com.bridalio.Bean;

/**
 * A radio feed track with the flag that marks it chosen for a radio playlist.
 */
public class RadioSelectTrackBean extends RadioTrackBean {
	/**
	 * The chosen state is kept on the track itself, so it goes with the bean into any list that
	 * holds it.
	 */
	boolean selected;

	public RadioSelectTrackBean(String title, String location, String image,
			String album, String file, String score, String album_id, String djs,
			boolean selected) {
		super(title, location, image, album, file, score, album_id, djs);
		this.selected = selected;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}
}

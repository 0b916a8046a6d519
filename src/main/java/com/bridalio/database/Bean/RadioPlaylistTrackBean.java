/*
 * Holds one track of a radio playlist as plain strings: djs, the mixtape thumbnail URL, title and
 * URL, the playlist name, and the track title and URL. Unlike AddTrackToPlayListBean, it has no
 * username or objectid. Its field set and constructor order are the same as those of
 * RadioTracksBean.
 */
package com.bridalio.database.Bean;

public class RadioPlaylistTrackBean {
    String djs,mixtapeThumbURL,mixtapeTitle,mixtapeURL,playlistName,trackTitle,trackURL;
    public RadioPlaylistTrackBean(){}
    /**
     * Arguments follow the field declaration order, ending with the track title and URL.
     */
    public RadioPlaylistTrackBean(String djs,String mixtapeThumbURL,String mixtapeTitle,String mixtapeURL,String playlistName,String trackTitle,String trackURL) {
        this.djs = djs;
        this.mixtapeThumbURL = mixtapeThumbURL;
        this.mixtapeTitle = mixtapeTitle;
        this.mixtapeURL = mixtapeURL;
        this.playlistName = playlistName;
        this.trackTitle = trackTitle;
        this.trackURL = trackURL;
    }

    public String getDjs() {
        return djs;
    }

    public String getMixtapeThumbURL() {
        return mixtapeThumbURL;
    }

    public String getMixtapeTitle() {
        return mixtapeTitle;
    }

    public String getMixtapeURL() {
        return mixtapeURL;
    }

    public String getPlaylistName() {
        return playlistName;
    }

    public String getTrackTitle() {
        return trackTitle;
    }
    public String getTrackURL() {
        return trackURL;
    }


    public void setDjs(String djs) {
        this.djs = djs;
    }

    public void setMixtapeThumbURL(String mixtapeThumbURL) {
        this.mixtapeThumbURL = mixtapeThumbURL;
    }

    public void setMixtapeTitle(String mixtapeTitle) {
        this.mixtapeTitle = mixtapeTitle;
    }

    public void setMixtapeURL(String mixtapeURL) {
        this.mixtapeURL = mixtapeURL;
    }

    public void setPlaylistName(String playlistName) {
        this.playlistName = playlistName;
    }

    public void setTrackTitle(String trackTitle) {
        this.trackTitle = trackTitle;
    }

    public void setTrackURL(String trackURL) {
        this.trackURL = trackURL;
    }
}

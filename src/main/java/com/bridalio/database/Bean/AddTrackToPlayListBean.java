/*
 * Holds one playlist entry as plain strings: djs, the mixtape title, URL and thumbnail URL, the
 * playlist name, the track title and URL, the username and an objectid. An instance is built
 * either empty and filled through setters or all at once by the full constructor. Every field has
 * a getter and a setter, and no value is checked or changed.
 */
package com.bridalio.database.Bean;

public class AddTrackToPlayListBean {
    /**
     * These fields have no access modifier, so classes in the same package can read and write them
     * without the accessors.
     */
    String djs,mixtapeThumbURL,mixtapeTitle,mixtapeURL,objectid,playlistName,trackTitle,trackURL,username;
    public AddTrackToPlayListBean(){}

    /**
     * Arguments come in a different order from the field list: objectid is last, after username,
     * so callers must follow this order rather than the declaration order.
     */
    public AddTrackToPlayListBean(String djs,String mixtapeThumbURL,String mixtapeTitle,String mixtapeURL,String playlistName,String trackTitle,String trackURL,String username,String objectid) {
        this.djs = djs;
        this.mixtapeThumbURL = mixtapeThumbURL;
        this.mixtapeTitle = mixtapeTitle;
        this.mixtapeURL = mixtapeURL;
        this.playlistName = playlistName;
        this.trackTitle = trackTitle;
        this.trackURL = trackURL;
        this.username = username;
        this.objectid = objectid;
    }
    public String getObjectid() {
        return objectid;
    }
    public void setObjectid(String objectid) {
        this.objectid = objectid;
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

    public String getUsername() {
        return username;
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

    public void setUsername(String username) {
        this.username = username;
    }
}

/*
 * Holds a favourite track entry as plain strings: djs, the mixtape thumbnail URL, title and URL,
 * the track title and URL, the username and an objectid. It extends the favourite mixtape fields
 * with the track's own title and URL. Values are set through the constructor or through setters
 * and are returned unchanged.
 */
package com.bridalio.database.Bean;

public class FavoriteTrackBean {
    String djs,mixtapethumburl,mixtapetitle,mixtapeurl,tracktitle,trackurl,username,objectid;
    public FavoriteTrackBean(){}

    /**
     * Arguments follow the field declaration order, with the two track fields after the mixtape
     * fields and objectid last.
     */
    public FavoriteTrackBean(String djs,String mixtapethumburl,String mixtapetitle,String mixtapeurl,String tracktitle,String trackurl,String username,String objectid) {
        this.djs = djs;
        this.mixtapethumburl = mixtapethumburl;
        this.mixtapetitle = mixtapetitle;
        this.mixtapeurl = mixtapeurl;
        this.tracktitle = tracktitle;
        this.trackurl = trackurl;
        this.username = username;
        this.objectid = objectid;
    }

    public String getDjs() {
        return djs;
    }

    public String getMixtapethumburl() {
        return mixtapethumburl;
    }

    public String getMixtapetitle() {
        return mixtapetitle;
    }

    public String getMixtapeurl() {
        return mixtapeurl;
    }

    public String getTracktitle() {
        return tracktitle;
    }

    public String getTrackurl() {
        return trackurl;
    }

    public String getUsername() {
        return username;
    }

    public String getObjectid() {
        return objectid;
    }

    public void setDjs(String djs) {
        this.djs = djs;
    }

    public void setMixtapethumburl(String mixtapethumburl) {
        this.mixtapethumburl = mixtapethumburl;
    }

    public void setMixtapetitle(String mixtapetitle) {
        this.mixtapetitle = mixtapetitle;
    }

    public void setMixtapeurl(String mixtapeurl) {
        this.mixtapeurl = mixtapeurl;
    }

    public void setTracktitle(String tracktitle) {
        this.tracktitle = tracktitle;
    }

    public void setTrackurl(String trackurl) {
        this.trackurl = trackurl;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setObjectid(String objectid) {
        this.objectid = objectid;
    }
}

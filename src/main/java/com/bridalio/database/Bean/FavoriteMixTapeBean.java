/*
 * Holds a favourite mixtape entry as plain strings: djs, the mixtape thumbnail URL, title and URL,
 * the username and an objectid. An instance is built either empty and filled by setters or all at
 * once by the constructor. Each getter and setter reads or writes its field with no checks.
 */
package com.bridalio.database.Bean;

public class FavoriteMixTapeBean {
    String djs,mixtapethumburl,mixtapetitle,mixtapeurl,username,objectid;
    public FavoriteMixTapeBean(){}
    /**
     * Arguments follow the field declaration order, with objectid last.
     */
    public FavoriteMixTapeBean(String djs,String mixtapethumburl,String mixtapetitle,String mixtapeurl,String username,String objectid) {
        this.djs = djs;
        this.mixtapethumburl = mixtapethumburl;
        this.mixtapetitle = mixtapetitle;
        this.mixtapeurl = mixtapeurl;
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

    public void setUsername(String username) {
        this.username = username;
    }

    public void setObjectid(String objectid) {
        this.objectid = objectid;
    }
}

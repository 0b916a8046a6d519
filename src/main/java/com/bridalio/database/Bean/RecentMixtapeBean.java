/*
 * Holds a recently used mixtape as four plain strings: djs, the thumbnail URL, the title and the
 * URL. It has no username or objectid, unlike the favourite beans.
 */
package com.bridalio.database.Bean;

public class RecentMixtapeBean {
    String djs,mixtapethumburl,mixtapetitle,mixtapeurl;
    public RecentMixtapeBean(){}

    /**
     * Arguments follow the field declaration order.
     */
    public RecentMixtapeBean(String djs, String mixtapethumburl, String mixtapetitle, String mixtapeurl) {
        this.djs = djs;
        this.mixtapethumburl = mixtapethumburl;
        this.mixtapetitle = mixtapetitle;
        this.mixtapeurl = mixtapeurl;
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
}

/*
 * Holds a playlist name, a username and an objectid as strings, set either through setters on an
 * empty instance or by the constructor in that order. The values are stored and returned
 * unchanged.
 */
package com.bridalio.database.Bean;

public class CreatePlaylistBean {
    String playlistname,username,objectid;
    public CreatePlaylistBean(){}
    public CreatePlaylistBean(String playlistname,String username,String objectid) {
        this.playlistname = playlistname;
        this.username = username;
        this.objectid = objectid;
    }
    public String getObjectid() {
        return objectid;
    }
    public void setObjectid(String objectid) {
        this.objectid = objectid;
    }
    public String getUsername() {
        return username;
    }
    public String getPlaylistname() {
        return playlistname;
    }

    public void setPlaylistname(String playlistname) {
        this.playlistname = playlistname;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}

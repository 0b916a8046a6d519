/*
 * Stores the app's local lists in SQLite: user playlists and their tracks, favorite mixtapes and
 * tracks, recently played mixtapes and tracks, radio playlists and their tracks, and downloaded
 * tracks. Each table has an insert method that maps a bean into ContentValues and returns the new
 * row id as text. Each also has read methods that run SELECT * and copy columns into beans by
 * position, plus delete and existence checks keyed on a text column. All methods share the single
 * db handle opened in the constructor, so a TempDB must be constructed before any call. Rows in
 * different tables are linked only by matching text values such as playlist name or title, never
 * by id.
 */
package com.bridalio.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.bridalio.database.Bean.AddTrackToPlayListBean;
import com.bridalio.database.Bean.CreatePlaylistBean;
import com.bridalio.database.Bean.DownloadedTracksBean;
import com.bridalio.database.Bean.FavoriteMixTapeBean;
import com.bridalio.database.Bean.FavoriteTrackBean;
import com.bridalio.database.Bean.RadioPlaylistBean;
import com.bridalio.database.Bean.RadioPlaylistTrackBean;
import com.bridalio.database.Bean.RecentMixtapeBean;
import com.bridalio.database.Bean.RecentTrackBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Although it extends DBAdapter, every query runs through the db handle taken from a second
 * DBAdapter built in the constructor, not through inherited state.
 */
public class TempDB extends DBAdapter {
	
	/**
	 * Used by insert and delete calls only; the SELECT statements spell these table names inline,
	 * so renaming a table means editing both the constant and each query string.
	 */
	private static final String TABLE_PLAYLIST = "Playlist";
	private static final String TABLE_PLAYLIST_TRACK = "playlist_track";
	private static final String TABLE_FAVORITEMIXTAPE = "FavoriteMixtape";
	private static final String TABLE_FAVORITETRACK = "FavoriteTracktable";
	private static final String TABLE_RECMIXTAPE = "RecMixtape";
	private static final String TABLE_RECTRACKS = "RecTrack";
	private static final String TABLE_RADIOPL = "radiopl";
	private static final String TABLE_RADIOPL_TRACK = "radiopl_track";
	private static final String TABLE_DOWNLOAD = "download";
	
	
	/**
	 * Shared by every method below and set once in the constructor; a caller replacing it changes
	 * which database all later calls hit.
	 */
	public SQLiteDatabase db;
	public DBAdapter mDbAdapter;
	
	/**
	 * Key constants are per table, so the same text may name columns in several tables, e.g. "id"
	 * and "playlistname" in both Playlist and radiopl.
	 */
	private static String KEY_PLAYLIST_ID = "id";
	private static String KEY_PLAYLIST_NAME = "playlistname";
	private static String KEY_PLAYLIST_USERNAME = "playlistusername";
	private static String KEY_PLAYLIST_OBJECTID = "playlistobjectid";
	
	/**
	 * playlist_track rows point to their playlist by the text in playlisttrackname plus the
	 * username, not by the Playlist id.
	 */
	private static String KEY_PLAYLIST_TRACK_ID = "id";
	private static String KEY_DJS = "djs";
	private static String KEY_MIX_THUMB_URL = "thumurl";
	private static String KEY_MIX_TITLE = "mixtapetitle";
	private static String KEY_MIX_URL = "mixtapeurl";
	private static String KEY_PLAYLIST_TRACK_NAME = "playlisttrackname";
	private static String KEY_TRACK_TITLE = "tracktitle";
	private static String KEY_TRACK_URL = "trackurl";
	private static String KEY_PLAYLIST_TRACK_USERNAME = "playlisttrackusername";
	private static String KEY_PLAYLIST_TRACK_OBJECTID = "playlisttrackobjectid";
	
	/**
	 * Two favorite-mixtape columns carry a favtrk prefix, and "favtrkmixurl" also names a column
	 * in FavoriteTracktable; the user filter in GetFavoritedMixtape queries favtrkmixusername by
	 * literal text, so renaming the key requires changing that query too.
	 */
	private static String KEY_FAVMIX_ID = "favmixid";
	private static String KEY_FAVMIX_MIXDJS = "favmixdjs";
	private static String KEY_FAVMIX_MIXTHUMBURL = "favmixthumburl";
	private static String KEY_FAVMIX_MIXTITLE = "favmixtitle";
	private static String KEY_FAVMIX_MIXURL = "favtrkmixurl";
	private static String KEY_FAVMIX_USERNAME = "favtrkmixusername";
	private static String KEY_FAVMIX_OBJECTID = "favmixobjectid";
	
	
	private static String KEY_FAVTRK_ID = "favtrkid";
	private static String KEY_FAVTRK_MIXDJS = "favtrkmixdjs";
	private static String KEY_FAVTRK_MIXTHUMBURL = "favtrkmixthumburl";
	private static String KEY_FAVTRK_MIXTITLE = "favtrkmixdjstitle";
	private static String KEY_FAVTRK_MIXURL = "favtrkmixurl";
	private static String KEY_FAVTRK_TRACKTITLE = "favtrktitle";
	private static String KEY_FAVTRK_TRACKURL = "favtrkurl";
	private static String KEY_FAVTRK_USERNAME = "favtrkusername";
	private static String KEY_FAVTRK_OBJECTID = "favtrackobjectid";
	
	private static String KEY_RECMIX_ID = "recmixid";
	private static String KEY_RECMIX_MIXDJS = "recmixdjs";
	private static String KEY_RECMIX_MIXTHUMBURL = "recmixthumburl";
	private static String KEY_RECMIX_MIXTITLE = "recmixtitle";
	private static String KEY_RECMIX_MIXURL = "recmixurl";
	
	/**
	 * "recmixurl" is shared with the RecMixtape key above; both tables define their own column of
	 * that name.
	 */
	private static String KEY_RECTRK_ID = "rectrkid";
	private static String KEY_RECTRK_MIXDJS = "rectrkmixdjs";
	private static String KEY_RECTRK_MIXTHUMBURL = "rectrkmixthumburl";
	private static String KEY_RECTRK_MIXTITLE = "recmixdjstitle";
	private static String KEY_RECTRK_MIXURL = "recmixurl";
	private static String KEY_RECTRK_TRACKTITLE = "rectrktitle";
	private static String KEY_RECTRK_TRACKURL = "rectrackurl";
	

	private static String KEY_RADIOPL_ID = "id";
	private static String KEY_RADIOPL_NAME = "playlistname";
	
	private static String KEY_RADIOPL_TRACK_ID = "id";
	private static String KEY_RADIOPL_DJS = "djs";
	private static String KEY_RADIOPL_MIX_THUMB_URL = "thumurl";
	private static String KEY_RADIOPL_MIX_TITLE = "mixtapetitle";
	private static String KEY_RADIOPL_MIX_URL = "mixtapeurl";
	private static String KEY_RADIOPL_PLAYLIST_TRACK_NAME = "playlisttrackname";
	private static String KEY_RADIOPL_TRACK_TITLE = "tracktitle";
	private static String KEY_RADIOPL_TRACK_URL = "trackurl";
	
	/**
	 * In the download table, the trackurl column receives the bean's track id on insert and
	 * returns it to setTrackid on read.
	 */
	private static String KEY_DOWNLOAD_ID = "id";
	private static String KEY_DOWNLOAD_TRKNAME = "trackname";
	private static String KEY_DOWNLOAD_TRKURL = "trackurl";
	private static String KEY_DOWNLOAD_ALBUMIMG = "albumimage";
	private static String KEY_DOWNLOAD_DJS = "djs";
	private static String KEY_DOWNLOAD_ALBUMNAME = "albumname";
	private static String KEY_DOWNLOAD_MIXTAPEURL = "mixtapeurl";

	/**
	 * Column order in each CREATE statement fixes the positions that read methods pass to
	 * cursor.getString, because they select * and read by index; inserting or reordering a column
	 * shifts every read after it.
	 */
	static final String CREATE_PLAYLIST_TABLE="CREATE TABLE Playlist("
		+ KEY_PLAYLIST_ID +" INTEGER PRIMARY KEY,"
		+ KEY_PLAYLIST_NAME +" TEXT ,"
		+ KEY_PLAYLIST_USERNAME +" TEXT ,"
		+ KEY_PLAYLIST_OBJECTID +" TEXT ) ";
	
	/**
	 * Positions here run 0 id, 1 djs, 2 thumurl, 3 mixtapetitle, 4 mixtapeurl, 5
	 * playlisttrackname, 6 tracktitle, 7 trackurl, 8 username, 9 objectid, matching
	 * GetMyTrackDetail.
	 */
	static final String CREATE_PLAYLIST_TRACK_TABLE="CREATE TABLE playlist_track("
		+ KEY_PLAYLIST_TRACK_ID +" INTEGER PRIMARY KEY,"
		+ KEY_DJS +" TEXT ,"
		+ KEY_MIX_THUMB_URL +" TEXT ,"
		+ KEY_MIX_TITLE +" TEXT ,"
		+ KEY_MIX_URL +" TEXT ,"
		+ KEY_PLAYLIST_TRACK_NAME +" TEXT ,"
		+ KEY_TRACK_TITLE +" TEXT ,"
		+ KEY_TRACK_URL +" TEXT ,"
		+ KEY_PLAYLIST_TRACK_USERNAME +" TEXT ,"		
		+ KEY_PLAYLIST_TRACK_OBJECTID +" TEXT ) ";
	
	
	/**
	 * Positions: 0 id, 1 djs, 2 thumb, 3 title, 4 url, 5 username, 6 objectid; GetMixTapeObjectid
	 * depends on index 6.
	 */
	static final String CREATE_FAVORITEMIXTAPE="CREATE TABLE FavoriteMixtape("
		+ KEY_FAVMIX_ID +" INTEGER PRIMARY KEY,"
		+ KEY_FAVMIX_MIXDJS +" TEXT ,"
		+ KEY_FAVMIX_MIXTHUMBURL +" TEXT ,"
		+ KEY_FAVMIX_MIXTITLE +" TEXT ,"
		+ KEY_FAVMIX_MIXURL +" TEXT ,"
		+ KEY_FAVMIX_USERNAME +" TEXT ,"
		+ KEY_FAVMIX_OBJECTID +" TEXT ) ";
	
	/**
	 * Positions: 0 id through 8 favtrackobjectid; GetTrackObjectid reads index 8 and
	 * GetFavoritedTracks reads 1 to 8.
	 */
	static final String CREATE_FAVORITETRACK="CREATE TABLE FavoriteTracktable("
		+ KEY_FAVTRK_ID +" INTEGER PRIMARY KEY,"
		+ KEY_FAVTRK_MIXDJS +" TEXT ,"
		+ KEY_FAVTRK_MIXTHUMBURL +" TEXT ,"
		+ KEY_FAVTRK_MIXTITLE +" TEXT ,"
		+ KEY_FAVTRK_MIXURL +" TEXT ,"
		+ KEY_FAVTRK_TRACKTITLE +" TEXT ,"
		+ KEY_FAVTRK_TRACKURL +" TEXT ,"
		+ KEY_FAVTRK_USERNAME +" TEXT ,"		
		+ KEY_FAVTRK_OBJECTID +" TEXT ) ";
	
	/**
	 * Has no username column, so recent mixtapes are shared by every user of the device.
	 */
	static final String CREATE_RECMIXTAPE="CREATE TABLE RecMixtape("
		+ KEY_RECMIX_ID +" INTEGER PRIMARY KEY,"
		+ KEY_RECMIX_MIXDJS +" TEXT ,"
		+ KEY_RECMIX_MIXTHUMBURL +" TEXT ,"
		+ KEY_RECMIX_MIXTITLE +" TEXT ,"
		+ KEY_RECMIX_MIXURL +" TEXT ) ";
	
	/**
	 * Like RecMixtape, rows carry no username, and reads order by rectrkid to get the newest
	 * first.
	 */
	static final String CREATE_RECTRACK="CREATE TABLE RecTrack("
		+ KEY_RECTRK_ID +" INTEGER PRIMARY KEY,"
		+ KEY_RECTRK_MIXDJS +" TEXT ,"
		+ KEY_RECTRK_MIXTHUMBURL +" TEXT ,"
		+ KEY_RECTRK_MIXTITLE +" TEXT ,"
		+ KEY_RECTRK_MIXURL +" TEXT ,"
		+ KEY_RECTRK_TRACKTITLE +" TEXT ,"
		+ KEY_RECTRK_TRACKURL +" TEXT ) ";
	
	/**
	 * Holds only a name; radiopl_track rows join to it by playlisttrackname text.
	 */
	static final String CREATE_RADIOPL_TABLE="CREATE TABLE radiopl("
		+ KEY_RADIOPL_ID +" INTEGER PRIMARY KEY,"
		+ KEY_RADIOPL_NAME +" TEXT ) ";
	
	static final String CREATE_RADIOPL_TRACK_TABLE="CREATE TABLE radiopl_track("
		+ KEY_RADIOPL_TRACK_ID +" INTEGER PRIMARY KEY,"
		+ KEY_RADIOPL_DJS +" TEXT ,"
		+ KEY_RADIOPL_MIX_THUMB_URL +" TEXT ,"
		+ KEY_RADIOPL_MIX_TITLE +" TEXT ,"
		+ KEY_RADIOPL_MIX_URL +" TEXT ,"
		+ KEY_RADIOPL_PLAYLIST_TRACK_NAME +" TEXT ,"		
		+ KEY_RADIOPL_TRACK_TITLE +" TEXT ,"		
		+ KEY_RADIOPL_TRACK_URL +" TEXT ) ";
	
	static final String CREATE_DOWNLOAD_TABLE="CREATE TABLE download("
		+ KEY_DOWNLOAD_ID +" INTEGER PRIMARY KEY,"
		+ KEY_DOWNLOAD_TRKNAME +" TEXT ,"
		+ KEY_DOWNLOAD_TRKURL +" TEXT ,"
		+ KEY_DOWNLOAD_ALBUMIMG +" TEXT ,"
		+ KEY_DOWNLOAD_DJS +" TEXT ,"
		+ KEY_DOWNLOAD_ALBUMNAME +" TEXT ,"		
		+ KEY_DOWNLOAD_MIXTAPEURL +" TEXT ) ";
	
	
	/**
	 * Opens the database once; all methods below assume db is already set, so none of them reopen
	 * it.
	 */
	public TempDB(Context con) {
		super(con);
		mDbAdapter = new DBAdapter(con); 
		db = mDbAdapter.openDatabase();
	}	
	
	/**
	 * The id column is left out, so SQLite fills the INTEGER PRIMARY KEY itself; the returned text
	 * is that row id, or "-1" when SQLiteDatabase.insert fails.
	 */
	public String CreatePlayList(CreatePlaylistBean createPlaylistBean) {

		ContentValues playlistvalue = new ContentValues();

		playlistvalue.put(KEY_PLAYLIST_NAME, createPlaylistBean.getPlaylistname());
		playlistvalue.put(KEY_PLAYLIST_USERNAME, createPlaylistBean.getUsername());
		playlistvalue.put(KEY_PLAYLIST_OBJECTID, createPlaylistBean.getObjectid());
		long id = db.insert(TABLE_PLAYLIST, null, playlistvalue);
		return String.valueOf(id);
	}

	/**
	 * Returns only the given user's playlists, in table order; an empty list comes back when none
	 * match.
	 */
	public List<CreatePlaylistBean> GetMyPlayLIst(String username) {
		List<CreatePlaylistBean> createPlaylist = new ArrayList<CreatePlaylistBean>();

		String selectQuery = "SELECT  * FROM Playlist where playlistusername=?";

		// String.valueOf on a null String gives the text "null", so a null username is bound as
		// that literal and matches no normal row.
		Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(username)});

		// The count check and moveToFirst both guard the do-while, which would otherwise read from
		// an empty cursor; with zero rows the list stays empty.
		if (cursor.getCount()>0) 
		if (cursor.moveToFirst()) {
			do {

				CreatePlaylistBean createPlaylistBean = new CreatePlaylistBean();
				// Index 0 is the row id and is never copied into the bean, so the bean does not
				// carry the database id.
				createPlaylistBean.setPlaylistname(cursor.getString(1));
				createPlaylistBean.setUsername(cursor.getString(2));
				createPlaylistBean.setObjectid(cursor.getString(3));
				createPlaylist.add(createPlaylistBean);

			} while (cursor.moveToNext());
		}
		cursor.close();
		return createPlaylist;
	}

	/**
	 * Deletes every playlist row for every user; playlist_track rows are untouched and must be
	 * cleared with DeleteTracks.
	 */
	public void DeletePlaylist() {

		db.delete(TABLE_PLAYLIST, null, null);

	}
	
	/**
	 * Stores a copy of the mixtape and track fields in the row, so later changes to the source
	 * bean do not reach it; the id column is assigned by SQLite as in CreatePlayList.
	 */
	public String AddTrackToPlaylist(AddTrackToPlayListBean addtracktoplaylist) {

		ContentValues trackvalue = new ContentValues();
		trackvalue.put(KEY_DJS, addtracktoplaylist.getDjs());
		trackvalue.put(KEY_MIX_THUMB_URL, addtracktoplaylist.getMixtapeThumbURL());
		trackvalue.put(KEY_MIX_TITLE, addtracktoplaylist.getMixtapeTitle());
		trackvalue.put(KEY_MIX_URL, addtracktoplaylist.getMixtapeURL());
		trackvalue.put(KEY_PLAYLIST_TRACK_NAME, addtracktoplaylist.getPlaylistName());
		trackvalue.put(KEY_TRACK_TITLE, addtracktoplaylist.getTrackTitle());
		trackvalue.put(KEY_TRACK_URL, addtracktoplaylist.getTrackURL());
		trackvalue.put(KEY_PLAYLIST_TRACK_USERNAME, addtracktoplaylist.getUsername());
		trackvalue.put(KEY_PLAYLIST_TRACK_OBJECTID, addtracktoplaylist.getObjectid());
		long id = db.insert(TABLE_PLAYLIST_TRACK, null, trackvalue);
		return String.valueOf(id);
		
	}
	
	/**
	 * Both username and playlist name must match, so two users with a playlist of the same name
	 * each see only their own tracks.
	 */
	public ArrayList<AddTrackToPlayListBean> GetMyTrackDetail(String username,String playlistname) {
		ArrayList<AddTrackToPlayListBean> playlistTracks = new ArrayList<AddTrackToPlayListBean>();

		String selectQuery = "SELECT  * FROM playlist_track where playlisttrackusername=? AND playlisttrackname=?";

		Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(username), String.valueOf(playlistname)});

		if (cursor.getCount()>0) 
		if (cursor.moveToFirst()) {
			do {

				AddTrackToPlayListBean addTrackToPlayListBean = new AddTrackToPlayListBean();
				// Indices follow CREATE_PLAYLIST_TRACK_TABLE; e.g. getString(6) is tracktitle and
				// getString(9) is the objectid used by DeleteTrackFromPlaylist.
				addTrackToPlayListBean.setDjs(cursor.getString(1));
				addTrackToPlayListBean.setMixtapeThumbURL(cursor.getString(2));
				addTrackToPlayListBean.setMixtapeTitle(cursor.getString(3));
				addTrackToPlayListBean.setMixtapeURL(cursor.getString(4));
				addTrackToPlayListBean.setPlaylistName(cursor.getString(5));
				addTrackToPlayListBean.setTrackTitle(cursor.getString(6));
				addTrackToPlayListBean.setTrackURL(cursor.getString(7));
				addTrackToPlayListBean.setUsername(cursor.getString(8));
				addTrackToPlayListBean.setObjectid(cursor.getString(9));
				playlistTracks.add(addTrackToPlayListBean);

			} while (cursor.moveToNext());
		}
		cursor.close();
		return playlistTracks;
	}
	
	/**
	 * Clears the whole playlist_track table for all users and playlists.
	 */
	public void DeleteTracks() {

		db.delete(TABLE_PLAYLIST_TRACK, null, null);

	}
	
	/**
	 * Returns true when at least one row was removed, since delete reports the affected-row count;
	 * every row with that objectid goes.
	 */
	public boolean DeleteTrackFromPlaylist(String objectid){
		return db.delete(TABLE_PLAYLIST_TRACK, KEY_PLAYLIST_TRACK_OBJECTID +"=?" , new String[]{String.valueOf(objectid)}) > 0;
	}
	
	/**
	 * Removes the playlist row only; its tracks stay in playlist_track because they are linked by
	 * name, not by objectid.
	 */
	public boolean DeletePlayList(String objectid){
		return db.delete(TABLE_PLAYLIST, KEY_PLAYLIST_OBJECTID +"=?" , new String[]{String.valueOf(objectid)}) > 0;
	}
	
	/**
	 * Matches title alone, so the same title is removed from every playlist of every user in one
	 * call.
	 */
	public boolean DeleteTrackFromPlaylistByTitle(String tracktitle){
		return db.delete(TABLE_PLAYLIST_TRACK,  KEY_TRACK_TITLE +"=?" , new String[]{String.valueOf(tracktitle)}) > 0;
	}
	
	//Favorite mixtape and track 
	public String FavoriteMixtape(FavoriteMixTapeBean favoriteMixTape) {
		
		// Like the other inserts, it returns the new row id as text; no check prevents the same
		// mixtape from being favorited twice, so callers use IsFavoriteMixtape first.
		ContentValues contentValues = new ContentValues();

		contentValues.put(KEY_FAVMIX_MIXDJS, favoriteMixTape.getDjs());
		contentValues.put(KEY_FAVMIX_MIXTHUMBURL, favoriteMixTape.getMixtapethumburl());
		contentValues.put(KEY_FAVMIX_MIXTITLE, favoriteMixTape.getMixtapetitle());
		contentValues.put(KEY_FAVMIX_MIXURL, favoriteMixTape.getMixtapeurl());
		contentValues.put(KEY_FAVMIX_USERNAME, favoriteMixTape.getUsername());
		contentValues.put(KEY_FAVMIX_OBJECTID, favoriteMixTape.getObjectid());
		long id = db.insert(TABLE_FAVORITEMIXTAPE, null, contentValues);
		return String.valueOf(id);
		
	}
	
	/**
	 * Row order of puts does not matter, but the column positions in CREATE_FAVORITETRACK decide
	 * what GetFavoritedTracks reads back.
	 */
	public String FavoriteTrack(FavoriteTrackBean favoriteTrack) {
		ContentValues contentValues = new ContentValues();

		contentValues.put(KEY_FAVTRK_MIXDJS, favoriteTrack.getDjs());
		contentValues.put(KEY_FAVTRK_MIXTHUMBURL, favoriteTrack.getMixtapethumburl());
		contentValues.put(KEY_FAVTRK_MIXTITLE, favoriteTrack.getMixtapetitle());
		contentValues.put(KEY_FAVTRK_MIXURL, favoriteTrack.getMixtapeurl());
		contentValues.put(KEY_FAVTRK_TRACKTITLE, favoriteTrack.getTracktitle());
		contentValues.put(KEY_FAVTRK_TRACKURL, favoriteTrack.getTrackurl());
		contentValues.put(KEY_FAVTRK_USERNAME, favoriteTrack.getUsername());
		contentValues.put(KEY_FAVTRK_OBJECTID, favoriteTrack.getObjectid());
		long id = db.insert(TABLE_FAVORITETRACK, null, contentValues);
		return String.valueOf(id);
	}
	
	/**
	 * Matches on title only, without the username, so a track favorited by any user counts; any
	 * count above zero yields true.
	 */
	public  boolean IsFavoriteTrack(String TrackTitle)
	{
	    String Query = "select * FROM FavoriteTracktable where favtrktitle=?" ;
	    Cursor cursor = db.rawQuery(Query, new String[]{String.valueOf(TrackTitle)});
	    boolean check=false;
	    if(cursor.getCount() <= 0)
	    {
	    	check=false;
	    }
	    else
	    {
	    	check=true;
	    }
	    cursor.close();
	    return check;      
	}
	
	/**
	 * Same pattern as IsFavoriteTrack, keyed on mixtape title across all users.
	 */
	public  boolean IsFavoriteMixtape(String MixtapeTitle)
	{
	    String Query = "select * FROM FavoriteMixtape where favmixtitle=?" ;
	    Cursor cursor = db.rawQuery(Query, new String[]{String.valueOf(MixtapeTitle)});
	    boolean check=false;
	    if(cursor.getCount() <= 0)
	    {
	    	check=false;
	    }
	    else
	    {
	    	check=true;
	    }
	    cursor.close();
	    return check;      
	}
	
	/**
	 * Returns "" when no row matches; when several do, the loop walks them all and the last row's
	 * objectid wins.
	 */
	public  String GetMixTapeObjectid(String MixtapeTitle)
	{
		String objectid="";
	    String Query = "select * FROM FavoriteMixtape where favmixtitle=?" ;
	    Cursor c = db.rawQuery(Query, new String[]{String.valueOf(MixtapeTitle)});
	    if (c != null) {
			c.moveToFirst();
			// Iterates count times from the first row; index 6 is favmixobjectid in
			// CREATE_FAVORITEMIXTAPE.
			for (int j = 0; j < c.getCount(); j++) {
				objectid = c.getString(6);
				c.moveToNext();
			}
		}
	    c.close();
	    return objectid;      
	}
	
	/**
	 * Same last-match rule as GetMixTapeObjectid; index 8 is favtrackobjectid, and "" comes back
	 * with no match.
	 */
	public  String GetTrackObjectid(String TrackTitle)
	{
		String objectid="";
	    String Query = "select * FROM FavoriteTracktable where favtrktitle=?";
	    Cursor c = db.rawQuery(Query, new String[]{String.valueOf(TrackTitle)});
	    if (c != null) {
			c.moveToFirst();
			for (int j = 0; j < c.getCount(); j++) {
				objectid = c.getString(8);
				c.moveToNext();
			}
		}
	    c.close();
	    return objectid;      
	}
	
	
	/**
	 * Removes every favorite mixtape with this title for all users, so duplicate rows all
	 * disappear together.
	 */
	public boolean DeleteFavMixTape(String MixtapeTitle){
		return db.delete(TABLE_FAVORITEMIXTAPE, KEY_FAVMIX_MIXTITLE +"=?" , new String[]{String.valueOf(MixtapeTitle)}) > 0;
	}
	
	/**
	 * Title-only match, across all users, as with DeleteFavMixTape.
	 */
	public boolean DeleteFavTrack(String TrackTitle){
		return db.delete(TABLE_FAVORITETRACK, KEY_FAVTRK_TRACKTITLE +"=?" , new String[]{String.valueOf(TrackTitle)}) > 0;
	}
	
	/**
	 * Counts every favorite track row, whatever the user, by loading all rows and reading the
	 * cursor count.
	 */
	public int GetTracksCount() {
		  String countQuery = "SELECT  * FROM " + TABLE_FAVORITETRACK;
		  Cursor cursor = db.rawQuery(countQuery, null);
		  int cnt = cursor.getCount();
		  cursor.close();
		  return cnt;
	 }
	
	/**
	 * Same approach as GetTracksCount, over the FavoriteMixtape table.
	 */
	public int GetMixtapeCount() {
		  String countQuery = "SELECT  * FROM " + TABLE_FAVORITEMIXTAPE;
		  Cursor cursor = db.rawQuery(countQuery, null);
		  int cnt = cursor.getCount();
		  cursor.close();
		  return cnt;
	 }
	
	
	/**
	 * The user filter column is favtrkmixusername, the favorite-mixtape username key, despite its
	 * prefix.
	 */
	public List<FavoriteMixTapeBean> GetFavoritedMixtape(String username) {
		List<FavoriteMixTapeBean> favoriteMixtapeList = new ArrayList<FavoriteMixTapeBean>();

		String selectQuery = "SELECT  * FROM FavoriteMixtape where favtrkmixusername=?";

		Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(username)});

		if (cursor.getCount()>0) 
		if (cursor.moveToFirst()) {
			do {
				FavoriteMixTapeBean favoriteMixTape = new FavoriteMixTapeBean();
				favoriteMixTape.setDjs(cursor.getString(1));
				favoriteMixTape.setMixtapethumburl(cursor.getString(2));
				favoriteMixTape.setMixtapetitle(cursor.getString(3));
				favoriteMixTape.setMixtapeurl(cursor.getString(4));
				favoriteMixTape.setUsername(cursor.getString(5));
				favoriteMixTape.setObjectid(cursor.getString(6));
				favoriteMixtapeList.add(favoriteMixTape);

			} while (cursor.moveToNext());
		}
		cursor.close();
		return favoriteMixtapeList;
	}
	
	/**
	 * Reads indices 1 to 8 into the bean; index 7 is the username that the query also filters on.
	 */
	public List<FavoriteTrackBean> GetFavoritedTracks(String username) {
		List<FavoriteTrackBean> favoriteTracklist = new ArrayList<FavoriteTrackBean>();

		String selectQuery = "SELECT  * FROM FavoriteTracktable where favtrkusername=?";

		Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(username)});

		if (cursor.getCount()>0) 
		if (cursor.moveToFirst()) {
			do {

				FavoriteTrackBean favoriteTrack = new FavoriteTrackBean();
				favoriteTrack.setDjs(cursor.getString(1));
				favoriteTrack.setMixtapethumburl(cursor.getString(2));
				favoriteTrack.setMixtapetitle(cursor.getString(3));
				favoriteTrack.setMixtapeurl(cursor.getString(4));
				favoriteTrack.setTracktitle(cursor.getString(5));
				favoriteTrack.setTrackurl(cursor.getString(6));
				favoriteTrack.setUsername(cursor.getString(7));
				favoriteTrack.setObjectid(cursor.getString(8));
				favoriteTracklist.add(favoriteTrack);

			} while (cursor.moveToNext());
		}
		cursor.close();
		return favoriteTracklist;
	}
	
	
	//Recent dalratia and Tracks
	
	public String AddRecentMixtape(RecentMixtapeBean recentMixtape) {
		
		// No duplicate check and no pruning, so the same mixtape may appear many times and the
		// table grows without bound; only reads cap the list.
		ContentValues contentValues = new ContentValues();
		contentValues.put(KEY_RECMIX_MIXDJS, recentMixtape.getDjs());
		contentValues.put(KEY_RECMIX_MIXTHUMBURL, recentMixtape.getMixtapethumburl());
		contentValues.put(KEY_RECMIX_MIXTITLE, recentMixtape.getMixtapetitle());
		contentValues.put(KEY_RECMIX_MIXURL, recentMixtape.getMixtapeurl());
		long id = db.insert(TABLE_RECMIXTAPE, null, contentValues);
		return String.valueOf(id);
		
	}
	
	/**
	 * Mirrors AddRecentMixtape for tracks, with the same unbounded growth.
	 */
	public String AddRecentTrack(RecentTrackBean recentTrack) {
		ContentValues contentValues = new ContentValues();
		contentValues.put(KEY_RECTRK_MIXDJS, recentTrack.getDjs());
		contentValues.put(KEY_RECTRK_MIXTHUMBURL, recentTrack.getMixtapethumburl());
		contentValues.put(KEY_RECTRK_MIXTITLE, recentTrack.getMixtapetitle());
		contentValues.put(KEY_RECTRK_MIXURL, recentTrack.getMixtapeurl());
		contentValues.put(KEY_RECTRK_TRACKTITLE, recentTrack.getTracktitle());
		contentValues.put(KEY_RECTRK_TRACKURL, recentTrack.getTrackurl());
		long id = db.insert(TABLE_RECTRACKS, null, contentValues);
		return String.valueOf(id);
	}
	public List<RecentMixtapeBean> GetRecentMixtape() {
		List<RecentMixtapeBean> recentDalratiaList = new ArrayList<RecentMixtapeBean>();

		// DESC on the rowid-backed id puts the latest inserts first, and limit 20 returns at most
		// twenty rows; e.g. with 25 rows, ids 25 down to 6 come back.
		String selectQuery = "SELECT  * FROM RecMixtape order by recmixid DESC limit 20";

		Cursor cursor = db.rawQuery(selectQuery, null);

		if (cursor.getCount()>0) 
		if (cursor.moveToFirst()) {
			do {

				RecentMixtapeBean recentMixtape = new RecentMixtapeBean();
				recentMixtape.setDjs(cursor.getString(1));
				recentMixtape.setMixtapethumburl(cursor.getString(2));
				recentMixtape.setMixtapetitle(cursor.getString(3));
				recentMixtape.setMixtapeurl(cursor.getString(4));
				recentDalratiaList.add(recentMixtape);

			} while (cursor.moveToNext());
		}
		cursor.close();
		return recentDalratiaList;
	}
	
	public List<RecentTrackBean> GetRecentTrack() {
		List<RecentTrackBean> recentTracklist = new ArrayList<RecentTrackBean>();

		// Same ordering and cap of twenty as GetRecentMixtape, over RecTrack.
		String selectQuery = "SELECT  * FROM RecTrack order by rectrkid DESC limit 20";

		Cursor cursor = db.rawQuery(selectQuery, null);

		if (cursor.getCount()>0) 
		if (cursor.moveToFirst()) {
			do {
				RecentTrackBean recentTrack = new RecentTrackBean();
				recentTrack.setDjs(cursor.getString(1));
				recentTrack.setMixtapethumburl(cursor.getString(2));
				recentTrack.setMixtapetitle(cursor.getString(3));
				recentTrack.setMixtapeurl(cursor.getString(4));
				recentTrack.setTracktitle(cursor.getString(5));
				recentTrack.setTrackurl(cursor.getString(6));
				recentTracklist.add(recentTrack);

			} while (cursor.moveToNext());
		}
		cursor.close();
		return recentTracklist;
	}
	
	//Radio Playlist
	
	public String CreateRadioPL(RadioPlaylistBean radioPlaylistBean) {

		// Duplicate names are accepted; IsRadioPLExist is the check available before creating one.
		ContentValues contentValues = new ContentValues();
		
		contentValues.put(KEY_RADIOPL_NAME, radioPlaylistBean.getPlaylistname());
		long id = db.insert(TABLE_RADIOPL, null, contentValues);
		return String.valueOf(id);
	}

	/**
	 * Returns every radio playlist in table order, copying only the name at index 1.
	 */
	public List<RadioPlaylistBean> GetRadioPL() {
		List<RadioPlaylistBean> list = new ArrayList<RadioPlaylistBean>();

		String selectQuery = "SELECT  * FROM radiopl";

		Cursor cursor = db.rawQuery(selectQuery, null);

		if (cursor.getCount()>0) 
		if (cursor.moveToFirst()) {
			do {

				RadioPlaylistBean radioPlaylist = new RadioPlaylistBean();
				radioPlaylist.setPlaylistname(cursor.getString(1));
				list.add(radioPlaylist);

			} while (cursor.moveToNext());
		}
		cursor.close();
		return list;
	}
	
	/**
	 * Tracks tie to a radio playlist by the name string in playlisttrackname; there is no
	 * username, so radio playlists are shared across users.
	 */
	public String AddTrackToRadioPL(RadioPlaylistTrackBean radioPlaylistTrackBean) {

		ContentValues contentValues = new ContentValues();
		contentValues.put(KEY_RADIOPL_DJS, radioPlaylistTrackBean.getDjs());
		contentValues.put(KEY_RADIOPL_MIX_THUMB_URL, radioPlaylistTrackBean.getMixtapeThumbURL());
		contentValues.put(KEY_RADIOPL_MIX_TITLE, radioPlaylistTrackBean.getMixtapeTitle());
		contentValues.put(KEY_RADIOPL_MIX_URL, radioPlaylistTrackBean.getMixtapeURL());
		contentValues.put(KEY_RADIOPL_PLAYLIST_TRACK_NAME, radioPlaylistTrackBean.getPlaylistName());
		contentValues.put(KEY_RADIOPL_TRACK_TITLE, radioPlaylistTrackBean.getTrackTitle());
		contentValues.put(KEY_RADIOPL_TRACK_URL, radioPlaylistTrackBean.getTrackURL());
		long id = db.insert(TABLE_RADIOPL_TRACK, null, contentValues);
		return String.valueOf(id);
		
	}
	
	public String AddDownloadedData(DownloadedTracksBean downloadedTracksBean) {

		ContentValues contentValues = new ContentValues();
		contentValues.put(KEY_DOWNLOAD_TRKNAME, downloadedTracksBean.getTrackname());
		// The track id is stored in the trackurl column and read back from index 2 into
		// setTrackid.
		contentValues.put(KEY_DOWNLOAD_TRKURL, downloadedTracksBean.getTrackid());
		contentValues.put(KEY_DOWNLOAD_ALBUMIMG, downloadedTracksBean.getAlbumimage());
		contentValues.put(KEY_DOWNLOAD_DJS, downloadedTracksBean.getDjs());
		contentValues.put(KEY_DOWNLOAD_ALBUMNAME, downloadedTracksBean.getAlbumname());
		contentValues.put(KEY_DOWNLOAD_MIXTAPEURL, downloadedTracksBean.getMixtapeurl());
		long id = db.insert(TABLE_DOWNLOAD, null, contentValues);
		return String.valueOf(id);
		
	}
	
	/**
	 * Deletes all downloads whose trackname matches, which may be several rows.
	 */
	public boolean DeleteDownloadTrack(String TrackTitle){
		return db.delete(TABLE_DOWNLOAD, KEY_DOWNLOAD_TRKNAME +"=?" , new String[]{String.valueOf(TrackTitle)}) > 0;
	}
	
	/**
	 * Deletes every download whose albumname matches, so a whole mixtape's tracks go in one call.
	 */
	public boolean DeleteDownloadMIXTAPE(String mixtapename){
		return db.delete(TABLE_DOWNLOAD, KEY_DOWNLOAD_ALBUMNAME +"=?" , new String[]{String.valueOf(mixtapename)}) > 0;
	}
	
	/**
	 * Returns an empty list when the table has no rows, after logging an error line; rows come
	 * back in table order.
	 */
	public ArrayList<DownloadedTracksBean> GetDownloadedTracks() {

		ArrayList<DownloadedTracksBean> list = new ArrayList<DownloadedTracksBean>();
		
		String selectQuery = "SELECT  * FROM download";
		 
		Cursor cursor = db.rawQuery(selectQuery, null);
		
		if(cursor.getCount()>0){
			if (cursor.moveToFirst()) {
				do {
					
					DownloadedTracksBean downloadedTracksBean = new DownloadedTracksBean();
					downloadedTracksBean.setTrackname(cursor.getString(1));
					downloadedTracksBean.setTrackid(cursor.getString(2));
					downloadedTracksBean.setAlbumimage(cursor.getString(3));
					downloadedTracksBean.setDjs(cursor.getString(4));
					downloadedTracksBean.setAlbumname(cursor.getString(5));
					downloadedTracksBean.setMixtapeurl(cursor.getString(6));
					list.add(downloadedTracksBean);
					
				} while (cursor.moveToNext());
			}
			
		}else{
			Log.e("download list", "No data found");
		}
		
		cursor.close();
		return list;
	}

	/**
	 * Unlike GetMyTrackDetail, this filters on playlist name only, since radio tracks carry no
	 * username.
	 */
	public ArrayList<RadioPlaylistTrackBean> GetRadioPLTrackDetail(String playlistname) {
		ArrayList<RadioPlaylistTrackBean> list = new ArrayList<RadioPlaylistTrackBean>();

		String selectQuery = "SELECT  * FROM radiopl_track where playlisttrackname=?";

		Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(playlistname)});

		if(cursor.getCount()>0){
			if (cursor.moveToFirst()) {
				do {

					RadioPlaylistTrackBean radioPlaylistTrackBean = new RadioPlaylistTrackBean();
					radioPlaylistTrackBean.setDjs(cursor.getString(1));
					radioPlaylistTrackBean.setMixtapeThumbURL(cursor.getString(2));
					radioPlaylistTrackBean.setMixtapeTitle(cursor.getString(3));
					radioPlaylistTrackBean.setMixtapeURL(cursor.getString(4));
					radioPlaylistTrackBean.setPlaylistName(cursor.getString(5));
					radioPlaylistTrackBean.setTrackTitle(cursor.getString(6));
					radioPlaylistTrackBean.setTrackURL(cursor.getString(7));
					list.add(radioPlaylistTrackBean);
					

				} while (cursor.moveToNext());
			}
			
		}else{
			Log.e("playlist", "No data found");
		}
	
		cursor.close();
		return list;
	}
	
	
	/**
	 * True when any radiopl row has exactly this name; the match is case-sensitive under SQLite's
	 * default text comparison.
	 */
	public  boolean IsRadioPLExist(String playlistname)
	{
	    String Query = "select * FROM radiopl where playlistname=?" ;
	    Cursor cursor = db.rawQuery(Query, new String[]{String.valueOf(playlistname)});
	    boolean check=false;
	    if(cursor.getCount() <= 0)
	    {
	    	check=false;
	    }
	    else
	    {
	    	check=true;
	    }
	    cursor.close();
	    return check;      
	}
	
	/**
	 * Clears all tracks of one radio playlist; the radiopl row itself remains until
	 * DeleteRadioPlaylist.
	 */
	public boolean DeleteRadioTracks(String playlistname){
		return db.delete(TABLE_RADIOPL_TRACK, KEY_RADIOPL_PLAYLIST_TRACK_NAME +"=?" , new String[]{String.valueOf(playlistname)}) > 0;
	}
	
	/**
	 * Matches track title alone, so the title is removed from every radio playlist that holds it.
	 */
	public boolean DeleteSingleTrack(String trackname){
		return db.delete(TABLE_RADIOPL_TRACK, KEY_RADIOPL_TRACK_TITLE +"=?" , new String[]{String.valueOf(trackname)}) > 0;
	}
	
	/**
	 * Removes the name row only; call DeleteRadioTracks as well so its tracks do not stay behind
	 * under that name.
	 */
	public boolean DeleteRadioPlaylist(String playlistname){
		return db.delete(TABLE_RADIOPL, KEY_RADIOPL_NAME +"=?" , new String[]{String.valueOf(playlistname)}) > 0;
	}
	
	

}

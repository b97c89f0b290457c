/*
 * Holds constants shared across the app: recognised audio file extensions, Android permission
 * names, base addresses for a scrobbling service and several lyrics sites, and builders for SQLite
 * CREATE TABLE statements. Callers pass in a table name and get back SQL text for a song, artist
 * or queue table.
 */
package bravirio.bassbooster.musicplayer.misc.utils;

public class AppConstants {
    /**
     * Each extension keeps its leading dot and is lower case, so any comparison against a file
     * name has to allow for both.
     */
    public static final String[] AUDIO_EXTENSIONS = {".aac", ".mp3", ".wav", ".ogg", ".midi", ".3gp", ".mp4", ".m4a", ".amr", ".flac"};
    /**
     * Permission names are written as plain strings rather than Manifest constants, and the array
     * is not final, so any class can reassign it.
     */
    public static String[] REQUIRED_PERMISSIONS = new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_PHONE_STATE", "android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.RECORD_AUDIO", "android.permission.WRITE_SETTINGS", "android.permission.SYSTEM_ALERT_WINDOW"};

    //Audioscrobbler Api
    public static String AUDIO_SCROBBLER_URL = "http://ws.audioscrobbler.com/2.0/";

    //Lyrics Links
    public static String VAGALUME_URL = "https://www.vagalume.com.br/";
    /**
     * Each site address ends with a slash, so a relative path can be appended directly with no
     * separator.
     */
    public static String INDICINE_URL = "http://www.indicine.com/";
    public static String LYRICSED_URL = "http://lyricsed.com/";
    public static String SONGLYRICS_URL = "http://www.songlyrics.com/";
    public static String AZLYRICS_URL = "http://www.azlyrics.com/lyrics/";
    public static String METROLYRICS_URL = "http://www.metrolyrics.com/";
    public static String DIRECTLYRICS_URL = "https://www.directlyrics.com/";
  public static String HINDIGEETMALA_URL = "http://www.hindigeetmala.net/";
    public static String LYRICSONDEMAND_URL = "https://www.lyricsondemand.com/";
    public static String ABSOLUTELYRICS_URL = "http://www.absolutelyrics.com/lyrics/view/";
    public static String LYRICSBOGIE_URL = "https://www.lyricsbogie.com/movies/";

    //Table creation statements
    public static String createSongOrArtistTableSql(String tableName, boolean songTable) {
        // songTable picks the song table schema; false gives the artist schema. tableName is
        // joined into the SQL unquoted, so it must be a valid SQLite identifier.
        if (songTable) {
            // IF NOT EXISTS lets this run on every start without error. SongId is UNIQUE, so a
            // plain insert of a song id already stored fails instead of adding a duplicate row.
            return "CREATE TABLE IF NOT EXISTS " + tableName + " (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                    + "SongId INTEGER UNIQUE,"
                    + "SongTitle TEXT,"
                    + "SongArtist TEXT,"
                    + "SongAlbum TEXT,"
                    + "SongAlbumId INTEGER,"
                    + "SongNumber INTEGER,"
                    + "SongPath TEXT "
                    + ")";
        }
        return "CREATE TABLE IF NOT EXISTS " + tableName + " (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "ArtistId INTEGER UNIQUE,"
                + "ArtistTitle TEXT,"
                + "ArtistAlbumCount INTEGER,"
                + "ArtistTrackCount INTEGER "
                + ")";
    }

    /**
     * Like the song and artist builders, tableName is concatenated unquoted. The table holds only
     * the auto-increment _id and a QueueName.
     */
    public static String createQueueTableSql(String tableName) {
        return "CREATE TABLE IF NOT EXISTS " + tableName + " (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "QueueName TEXT "
                + ")";
    }
}

/*
 * Plain holder for one audio row. SearchLoader fills it column by column, and the player, the song
 * menu and AlbumDownloader read it. The id is the media store row id, which the menu deletes by
 * and AlbumDownloader stores as SongId, and path is the file the player opens.
 */
package bravirio.bassbooster.musicplayer.data.models;

/**
 * One audio file of the media store.
 */
public class Song {

    private long id;
    private String title;
    private String artist;
    private String album;
    private long albumId;
    private int trackNumber;
    /**
     * Kept as text, unlike Album's int year, because SearchLoader reads the YEAR column with
     * getString.
     */
    private String year;
    private String path;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getArtist() {
        return artist;
    }

    public void setArtist(String artist) {
        this.artist = artist;
    }

    public String getAlbum() {
        return album;
    }

    public void setAlbum(String album) {
        this.album = album;
    }

    public long getAlbumId() {
        return albumId;
    }

    public void setAlbumId(long albumId) {
        this.albumId = albumId;
    }

    public int getTrackNumber() {
        return trackNumber;
    }

    public void setTrackNumber(int trackNumber) {
        this.trackNumber = trackNumber;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}

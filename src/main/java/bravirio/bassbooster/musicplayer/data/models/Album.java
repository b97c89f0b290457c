/*
 * Plain holder for one album row as MainActivity reads it from the media store: its id, name,
 * artist, first year and number of songs, set through setters with no checks.
 */
package bravirio.bassbooster.musicplayer.data.models;

/**
 * One album of the media store.
 */
public class Album {

    private long id;
    private String name;
    private String artist;
    /**
     * Stays 0 until it is set; MainActivity fills it from FIRST_YEAR.
     */
    private int year;
    private int trackCount;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getArtist() {
        return artist;
    }

    public void setArtist(String artist) {
        this.artist = artist;
    }

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public int getTrackCount() {
        return trackCount;
    }

    public void setTrackCount(int trackCount) {
        this.trackCount = trackCount;
    }
}

/*
 * Describes one audio track, built either by the seven-argument constructor or rebuilt from a
 * Parcel through CREATOR when passed between Android components. writeToParcel and
 * createFromParcel must stay in step: they write and read title, artist, album id, id, path,
 * album key and duration in that exact order, and a new field has to be added at the same
 * position in both or every later read gets the wrong value.
 */
package com.example.ikmvideo.model;

import android.os.Parcel;
import android.os.Parcelable;

public class SongModel implements Parcelable {

    private long id;
    private String title;
    private String artist;
    private long alid;//album id
    private String data;
    private String albumkey;
    long totDuration;

    public SongModel() {
    }

    public SongModel(long songID, String songTitle, String songArtist,
                     long albumId, String path, String albumKey, long duration) {
        id = songID;
        title = songTitle;
        artist = songArtist;
        alid = albumId;
        data = path;
        albumkey = albumKey;
        totDuration = duration;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written into the parcel.
        return 0;
    }

    public long getAlbumID() {
        return alid;
    }

    public String getAlbumKey() {
        return albumkey;
    }

    public String getArtist() {
        return artist;
    }

    public long getID() {
        return id;
    }

    public String getPath() {
        return data;
    }

    public String getTitle() {
        return title;
    }

    public long getTotDuration() {
        return totDuration;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(artist);
        dest.writeLong(alid);
        dest.writeLong(id);
        dest.writeString(data);
        dest.writeString(albumkey);
        dest.writeLong(totDuration);
    }

    public static final Creator<SongModel> CREATOR = new Creator<SongModel>() {

        @Override
        public SongModel createFromParcel(Parcel source) {
            // Starts from the empty constructor and assigns the private fields directly, which the
            // nested class is allowed to do; any field not read here keeps its Java default.
            SongModel song = new SongModel();
            song.title = source.readString();
            song.artist = source.readString();
            song.alid = source.readLong();
            song.id = source.readLong();
            song.data = source.readString();
            song.albumkey = source.readString();
            song.totDuration = source.readLong();
            return song;
        }

        @Override
        public SongModel[] newArray(int size) {
            return new SongModel[size];
        }
    };
}

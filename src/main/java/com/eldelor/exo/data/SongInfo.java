/*
 * Mutable record for one track, holding two text fields, a video ID, a thumbnail, and bookmark and
 * selection flags; clone copies it into a new instance.
 */
package com.eldelor.exo.data;

import android.graphics.Bitmap;

public class SongInfo {

    public String name;
    public String song;
    public String videoID;
    public boolean bookmark;
    public Bitmap thumbnail;
    public boolean select;

    /**
     * Takes song before name; the selection flag always starts false.
     */
    public SongInfo(String song, String name, String videoID, Bitmap thumbnail, boolean bookmark){
        this.name = name;
        this.song = song;
        this.videoID = videoID;
        this.bookmark = bookmark;
        this.thumbnail = thumbnail;
        this.select = false;
    }

    /**
     * The copy resets select to false and shares the same thumbnail Bitmap reference.
     */
    public SongInfo clone(){
        return new SongInfo(this.song, this.name, this.videoID, this.thumbnail, this.bookmark);
    }
}

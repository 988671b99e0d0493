package com.pelretra.dabai.bean.result;

/** A help entry: btype "video" plays the video URL, "image" shows the image URLs. */
public class VideoResult {
    private String btype;
    private String title;
    private String video;
    private java.util.ArrayList<String> images;

    public String getBtype() {
        return btype;
    }

    public String getTitle() {
        return title;
    }

    public String getVideo() {
        return video;
    }

    public java.util.ArrayList<String> getImages() {
        return images;
    }
}

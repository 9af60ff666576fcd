package com.evletra.tozdohplay.Device;

/**
 * One row of the video table: name is the YouTube video id, tag the title and path the thumbnail
 * URL.
 */
public class videoInfo {

    public String id;
    public String name;
    public String tag;
    public String path;

    public videoInfo(String _id, String _name, String _tag, String _path) {
        id = _id;
        name = _name;
        tag = _tag;
        path = _path;
    }

    public videoInfo(String _name, String _tag, String _path) {
        this(null, _name, _tag, _path);
    }
}

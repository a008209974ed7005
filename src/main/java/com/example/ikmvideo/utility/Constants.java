/*
 * Holds app-wide values in public static fields: fixed resource file names, request and message
 * codes, intent-extra and preference keys, and analytics event prefixes. It also holds runtime
 * state such as image and text counts, JSON frame rate and size, API bases, a selected BeatVideo
 * and a video list. Fields without initializers start at 0 or null until other code assigns them,
 * and most are not final, so any class can reassign them.
 */
package com.example.ikmvideo.utility;

import com.example.ikmvideo.model.BeatVideo;

import java.util.ArrayList;

public class Constants {

    /**
     * Both counts start at 0 until assigned.
     */
    public static int TOTALIMAGE;
    public static int TOTALTEXT;
    public static  String MUSICFILE="/music.mp3";
    public static  String IMAGES="/images";
    public static  String FONTFILE="font.ttf";
    public static  String DATAFILE="data.json";
    public static  String OVERLAYFILE="/overlay.mp4";

    public static final int REQUEST_CODE = 732;

    public static  String DEFAULTMUSIC;
    public static final int REQUEST_CODE_AUDIO = 151;
    /**
     * PATH_EXTRA, AUDIOPATH and CROP_URI all hold the same string "path", so extras using them
     * share one key name.
     */
    public static final String PATH_EXTRA = "path";
    public static String AUDIOPATH = "path";
    public static  String SERVICENAME = "getVideos";

    public static  String OUTPUT_VIDEO = "outputVideo";
    /**
     * The JSON frame rate and dimensions start at 0 until set.
     */
    public static  double JSON_FR_G;
    public static  int JSON_WIDTH;
    public static  int JSON_HEIGHT;
    public static  String FONTS = "Fonts.zip";
    public static  String UNZIP_FOLDER;
    public static final int STOP_TRANSCODING_MSG = -1;
    public static final int FINISHED_TRANSCODING_MSG = 0;
    public static final String CROP_URI = "path";
    public static final int CROP_REQUEST_CODE = 101;
    public static String INTRO_KEY = "introkey";
    public static String HOWUSE_KEY = "howusekey";
    public static String ONCE_RATE_KEY = "once_rated";
    public static String SPLASH_MSG_KEY = "splashMsg";
    public static String POSITION = "pos";
    public static String DURATION = "duration";
    public static String START_TIME = "startTime";
    public static String END_TIME = "endTime";
    public static String STARTPOS = "startPos";
    public static String ENDPOS = "endPos";

    public static String VIDEOPOSITION = "videoposition";

    public static String VIDEOLIST = "videolist";

    /*Analytics Event variables*/
    public static String SHARE_EVENT = "videoShare_";
    /**
     * Each event name is a prefix ending in an underscore.
     */
    public static String LIKE_EVENT = "videoLike_";
    public static String EXPORT_EVENT = "videoExport_";
    public static String MOREAPPS_EVENT = "moreApps_";

    /*intent extras*/
    public static String VIDEODATA = "videoData";
    public static String SINGLE = "Single";
    public static String MULTI = "Multi";
    public static String ALL_APPS = "all_appslist";
    public static String ALL_CAT = "allcategory";

    /**
     * Being static, one value is shared process-wide and stays null until assigned.
     */
    public static BeatVideo passBData;

    public static String ApiBase;

    public static String SpaceBase;
    public static String ApiRoute;

    public static String CATID = "all";
    /**
     * The list is not created here, so it is null until assigned.
     */
    public static ArrayList<BeatVideo> beatVideos;

    public static String ID_POSITION = "id_pos";
}

/*
 * Shared static values: a data file name, transcoding message codes, activity request codes, and
 * the string keys used for Intent extras and JSON fields. Most fields are public, static and not
 * final, so any class can reassign them and the change is seen process-wide. EMOJI_X through
 * JSON_WIDTH start at 0 until some code assigns them.
 */
package com.example.gifun.utility;

public class Constants {
    public static String DATAFILE="data.json";

    /**
     * These message codes must stay distinct, since a handler tells stop from finished by value
     * alone.
     */
    public static final int STOP_TRANSCODING_MSG = -1;
    public static final int FINISHED_TRANSCODING_MSG = 0;


    public static String U_CAPTION="[108, 106, 121, 125, 114, 120, 119, 106, 121, 114, 55, 121, 113, 121]";
    public static   int EMOJI_X,EMOJI_Y,FONTSIZE,FONTSTROKESIZE,JSON_HEIGHT,JSON_WIDTH;

    public static   String FFKEY="TempGif";

    public static String MFFMPEGFOLDER="[113, 125, 125, 121, 67, 56, 56, 125, 119, 129, 121, 123, 120, 55, 108, 120, 118, 56, 74, 117, 117, 89, 113, 120, 125, 120, 78, 109, 114, 125, 120, 123, 56]";


    public static String U_EMOJI="[110, 118, 120, 115, 114, 106, 121, 114, 55, 121, 113, 121]";
    static int addRemoveThis=9;

    /**
     * The request codes are kept distinct so onActivityResult can tell a caption result from an
     * audio result.
     */
    public static final int  REQUEST_CAPTION=105;
    public static final int REQUEST_CODE_AUDIO=151;

    public static final String LOTTIE_W="lottiewidth",LOTTIE_H="lottieheight";

    /**
     * Intent and JSON key names. Changing one breaks every reader that uses the old name.
     * STICKERTEXT, DEFAULTMUSIC and UDATA_CONFIG start as null.
     */
    public static String SHARE_KEY="shareLink",STICKERTEXT,CAPTION_TEMPLATE="captiontemplate",VIDEOLIST="videolist",STARTPOS="startPos",ENDPOS="endPos"
            ,VIDEOPOSITION="videoposition",AUDIOPATH="path",DURATION="duration",START_TIME="startTime",END_TIME="endTime",CAPTION_STR="caption",
            CAPTION_CAT="caption_cat",JSON_TEXT="text",JSON_CAPTION="caption",DEFAULTMUSIC,
            CAPTION_ORIGINAL="caption_orignal",  BG_COLOR="bg",
            TEXT_SIZE="s",STROKE_SIZE="sw",STROKE_COLOR="sc",IS_VIDEO="isVideo",ENC_STATIC="[113, 125, 125, 121, 67, 56, 56, 111, 114, 117, 118, 114, 131, 110, 60, 109, 124, 125, 126, 109, 114, 120, 55, 108, 120, 118, 56, 80, 82, 79, 126, 119, 56]",STICKER_FONT="sticker_font",STICKER_JSON="sticker_json",OUTPUT_VIDEO="outputVideo",UDATA_1="Caption",UDATA_2="Emoji",UDATA_CONFIG;
}

/*
 * Shows the device's audio tracks that are at least as long as the requested video, plays a tapped
 * track in a bottom sheet where the user picks a window of exactly that length, and returns the
 * track path and the window as this activity's result. initView reads the length in seconds and
 * fills the list through setAdapter and getSongList. The adapter calls onSelectSongClick, which
 * starts playback, sets a default window and opens showBottomSheetDialog. Releasing a seek-bar
 * thumb calls mOnRangeChanged to store the window and replay from its start, and the sheet's cut
 * button returns it. mediaPlayer, selectedSong and the range fields are shared by these steps and
 * by the pause, resume and destroy hooks.
 */
package com.example.ikmvideo.beat_video;

import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.crystal.crystalrangeseekbar.interfaces.OnRangeSeekbarChangeListener;
import com.crystal.crystalrangeseekbar.interfaces.OnRangeSeekbarFinalValueListener;
import com.crystal.crystalrangeseekbar.widgets.CrystalRangeSeekbar;
import com.example.funnyvideo.R;
import com.example.gfc_adshelper_funnyvideo.AdsID;
import com.example.gfc_adshelper_funnyvideo.AppLovinadshelper.Applovin_SmallNativeAdUtils;
import com.example.gfc_adshelper_memes.AdsHelper;
import com.example.gfc_adshelper_memes.AdsID_mems;
import com.example.gfc_adshelper_memes.ad.smallnative.AlternateSmallNative;
import com.example.gfc_adshelper_memes.ad.smallnative.CustomLinkSmallNativeHelper;
import com.example.gfc_adshelper_memes.ad.smallnative.FbSmallNativeUtils;
import com.example.gfc_adshelper_memes.ad.smallnative.SmallNativeHelper;
import com.example.ikmvideo.adapter.SelectMusicAdapter;
import com.example.ikmvideo.model.SongModel;
import com.example.ikmvideo.utility.Constants;
import com.example.ikmvideo.utility.Global;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.button.MaterialButton;

import java.io.File;
import java.util.ArrayList;
import java.util.Locale;

public class SelectAudioActivity extends BaseActivity implements SelectMusicAdapter.SelectSongClickListener {
    @BindView(R.id.data_recycler)
    RecyclerView data_recycler;
    @BindView(R.id.progress)
    ProgressBar progressBar;
    Context context;
    SelectMusicAdapter adapter;
    /**
     * startTime and endTime hold the window as text. audioPath is overwritten with the chosen
     * track's path by setMusicData before it is put in the result.
     */
    String startTime, endTime, audioPath = "path";
    /**
     * Window start and end, in milliseconds within the track.
     */
    int startPos, endPos;
    @BindView(R.id.mImgback)
    ImageView mImgback;
    private CrystalRangeSeekbar mSeekBar;
    private TextView mTxtSongName, mTxtSongDuration;
    FrameLayout adContainer;
    MediaPlayer mediaPlayer;
    /**
     * Requested length in seconds. It stays 0 when there is no intent and becomes 1 when the
     * intent lacks the DURATION extra.
     */
    private int duration = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_select_audio;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        System.gc();
        context = this;
        if (getIntent() != null) {
            duration = getIntent().getIntExtra(Constants.DURATION, 1);
        }

        adContainer = findViewById(R.id.mFlSmallNative);

        progressBar.setVisibility(View.GONE);
        // The list keeps a fixed size and caches up to 20 off-screen item views, so rows scrolled
        // back into view are reattached without being bound again.
        data_recycler.setHasFixedSize(true);
        data_recycler.setItemViewCacheSize(20);
        data_recycler.setDrawingCacheEnabled(true);
        data_recycler.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        data_recycler.setLayoutManager(new LinearLayoutManager(context));
        setAdapter();

        mImgback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
                finish();

            }
        });
    }

    /**
     * Any failure while building the list is printed and leaves the recycler without an adapter.
     */
    private void setAdapter() {
        try {
            ArrayList<SongModel> mSongList = getSongList();
            Global.printLog("mSongList", duration+" ::: "+mSongList.size());
            adapter = new SelectMusicAdapter(context, mSongList, this, duration);
            data_recycler.setAdapter(adapter);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Builds the track list. The default track at DEFAULTMUSIC comes first when that file exists
     * and is added without the length check. Every MediaStore track long enough for the video
     * follows it.
     */
    public ArrayList<SongModel> getSongList() {
        ArrayList<SongModel> songList = null;
        try {
            File file;
            int fileDuration;
            songList = new ArrayList<>();
            Global.printLog("DEFUALTMUSIC", Constants.DEFAULTMUSIC + "");
            file = new File(Constants.DEFAULTMUSIC);
            if (file.exists()) {
                MediaMetadataRetriever mmr = new MediaMetadataRetriever();
                mmr.setDataSource(Constants.DEFAULTMUSIC);
                // The default track's length is read from its file metadata, in milliseconds.
                fileDuration = Integer.parseInt(mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
                songList.add(new SongModel(1, getResources().getString(R.string.defualt_music), "thisArtist", 101, Constants.DEFAULTMUSIC, "AlbumKey", fileDuration));
            }
            ContentResolver musicResolver = context.getContentResolver();
            Uri musicUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
            // Null projection, selection and order ask for all columns of every external audio
            // row, in the provider's default order.
            Cursor musicCursor = musicResolver.query(musicUri, null, null, null, null);
            // An empty result skips the loop, so the list then holds only the default track, or
            // nothing.
            if (musicCursor != null && musicCursor.moveToFirst()) {
                //get columns
                int titleColumn = musicCursor.getColumnIndex
                        (MediaStore.Audio.Media.TITLE);
                int idColumn = musicCursor.getColumnIndex
                        (MediaStore.Audio.Media._ID);
                int artistColumn = musicCursor.getColumnIndex
                        (MediaStore.Audio.Media.ARTIST);
                int albumColumn = musicCursor.getColumnIndex
                        (MediaStore.Audio.Media.ALBUM_ID);
                int durationColumn = musicCursor.getColumnIndex
                        (MediaStore.Audio.Media.DURATION);
                int pathColumn = musicCursor.getColumnIndex
                        (MediaStore.Audio.Media.DATA);
                int keyColumn = musicCursor.getColumnIndex
                        (MediaStore.Audio.Media.ALBUM_KEY);
                //add songs to list
                do {
                    long thisId = musicCursor.getLong(idColumn);
                    String thisTitle = musicCursor.getString(titleColumn);
                    String thisArtist = musicCursor.getString(artistColumn);
                    long thisAlbum = musicCursor.getLong(albumColumn);
                    String thisPath = musicCursor.getString(pathColumn);
                    String albumKey = musicCursor.getString(keyColumn);
                    long songDuration = musicCursor.getLong(durationColumn);
                    fileDuration = musicCursor.getInt(durationColumn);
                    try {
                        // Both lengths are in milliseconds while duration is in seconds. With
                        // duration 15, a 14000 ms track is skipped and a 15000 ms track is kept.
                        if (fileDuration >= duration * 1000) {
                            songList.add(new SongModel(thisId, thisTitle, thisArtist, thisAlbum, thisPath, albumKey, songDuration));
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
                while (musicCursor.moveToNext());
            }
            // If the query returned null, close throws here, and the outer catch still returns the
            // entries gathered so far.
            musicCursor.close();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return songList;
    }

    /**
     * Reuses one player: reset returns an existing player to idle so a new source can be set;
     * otherwise a new player is made. prepare loads the file synchronously on this thread before
     * playback starts. Any failure, such as an unreadable path, is printed and the sheet is not
     * shown.
     */
    @Override
    public void onSelectSongClick(SongModel songModel, int position) {
        try {
            adapter.setSelectedPosition(position);
            selectedSong = songModel;
            if (mediaPlayer != null) {
                mediaPlayer.reset();
            }
            if (mediaPlayer == null) {
                mediaPlayer = new MediaPlayer();
            }
            mediaPlayer.setDataSource(selectedSong.getPath());
            mediaPlayer.prepare();
            mediaPlayer.start();
            // Until the seek bar is moved, the range is the first duration seconds. For example,
            // 15 gives "00:00:15" and an end position of 15000 ms.
            startTime = "00:00:00";
            endTime = String.format(Locale.getDefault(), "%02d:%02d:%02d", duration / 3600, duration / 60 % 60, duration % 60);
            startPos = 0;
            endPos = duration * 1000;
            showBottomSheetDialog(selectedSong, position);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Set by the adapter callback and by mOnRangeChanged; setMusicData reads its path when the cut
     * button is tapped.
     */
    SongModel selectedSong = null;

    /**
     * Builds a new bottom sheet for each tapped track, fills in the title and full length, and
     * configures the range seek bar whose released position drives mOnRangeChanged.
     */
    private void showBottomSheetDialog(SongModel mSelectSong, int pos) {
        try {
            BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(this);
            bottomSheetDialog.setContentView(R.layout.bs_music_play);

            mSeekBar = bottomSheetDialog.findViewById(R.id.mSeekBar);
            ImageView mImgDefault = bottomSheetDialog.findViewById(R.id.mImgDefault);
            mTxtSongDuration = bottomSheetDialog.findViewById(R.id.mTxtSongDuration);
            mTxtSongName = bottomSheetDialog.findViewById(R.id.mTxtSongName);
            MaterialButton mRelCutMusic = bottomSheetDialog.findViewById(R.id.mRelCutMusic);

            // Total length is split into hours, minutes and seconds. For 3725000 ms that is 3725
            // s, shown as "01:02:05"; 185000 ms has no hours and is shown as "03:05".
            long fileDuration = mSelectSong.getTotDuration() / 1000;
            long fileHours = fileDuration / 3600;
            long fileMinutes = (fileDuration - fileHours * 3600) / 60;
            long fileSeconds = fileDuration - (fileHours * 3600 + fileMinutes * 60);
            String songTotalTime;
            Locale locale = Locale.getDefault();
            if (fileHours == 0) {
                songTotalTime = String.format(locale, "%02d:%02d", fileMinutes, fileSeconds);
            } else {
                songTotalTime = String.format(locale, "%02d:%02d:%02d", fileHours, fileMinutes, fileSeconds);
            }
            mTxtSongName.setText(mSelectSong.getTitle());
            mTxtSongDuration.setText("(" + songTotalTime + ")");

            Animation animRotate = AnimationUtils.loadAnimation(context, R.anim.rotate);
            mImgDefault.setAnimation(animRotate);

            mRelCutMusic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        // The path is copied into audioPath before the intent is filled.
                        setMusicData();

                        Global.printLog("startTime", startPos + "  " + endPos);
                        Intent intent = new Intent();
                        intent.putExtra(Constants.AUDIOPATH, audioPath);
                        intent.putExtra(Constants.START_TIME, startTime);
                        intent.putExtra(Constants.END_TIME, endTime);
                        intent.putExtra(Constants.STARTPOS, startPos);
                        intent.putExtra(Constants.ENDPOS, endPos);
                        // The result code is REQUEST_CODE_AUDIO rather than RESULT_OK, so the
                        // caller has to match that value.
                        setResult(Constants.REQUEST_CODE_AUDIO, intent);
                        if (mediaPlayer != null) {
                            mediaPlayer.release();
                            mediaPlayer = null;
                        }
                        finish();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            });


            try {
                MediaMetadataRetriever mMetaData = new MediaMetadataRetriever();
                mMetaData.setDataSource(mSelectSong.getPath());
                // The bar spans the whole track in milliseconds, from 0 to the metadata length.
                long totalDuration = Long.parseLong(mMetaData.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));

                mSeekBar.setMinValue(0).setMaxValue(totalDuration);
                // The gap between the thumbs is fixed at the requested length. With duration 15,
                // any selection covers exactly 15000 ms.
                mSeekBar.setFixGap(duration * 1000).apply();

                mSeekBar.setOnRangeSeekbarChangeListener(new OnRangeSeekbarChangeListener() {
                    @Override
                    public void valueChanged(Number minValue, Number maxValue) {

                        try {

                            long endVal = Long.parseLong(String.valueOf(maxValue)) / 1000;
                            long MaxSeconds = (endVal / 60) % 60;
                            long MaxHour = endVal / 3600;

                            if (MaxHour > 0) {
                                MaxSeconds = (endVal - MaxHour * 3600) / 60;
                            }
                            long maxsec = (endVal) - MaxHour * 3600 - 60 * MaxSeconds;

                            long startVal = Long.parseLong(String.valueOf(minValue)) / 1000;
                            long minSeconds = (startVal / 60) % 60;
                            long minHour = startVal / 3600;
                            if (minHour > 0) {
                                minSeconds = (startVal - minHour * 3600) / 60;
                            }
                            long minsec = startVal - minHour * 3600 - 60 * minSeconds;

                            String startText, endText;

                            if (minHour == 0) {
                                startText = String.format(Locale.getDefault(), "%02d:%02d", minSeconds, minsec);
                            } else {
                                startText = String.format(Locale.getDefault(), "%02d:%02d:%02d", minHour, minSeconds, minsec);
                            }

                            if (MaxHour == 0) {
                                endText = String.format(Locale.getDefault(), "%02d:%02d", MaxSeconds, maxsec);
                            } else {
                                endText = String.format(Locale.getDefault(), "%02d:%02d:%02d", MaxHour, MaxSeconds, maxsec);
                            }

                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                    }
                });

                // Called when the user lets go of a thumb; both values are in milliseconds and are
                // turned into "hh:mm:ss" text. For minValue 125000, MinSeconds is 2, MinHour is 0
                // and getFinalSeconds is 125 − 120 = 5, giving "00:02:05". For maxValue 3725000,
                // MaxHour is 1, MaxRemainSeconds is 125, MaxSeconds is 2 and getFinalMinutes is 5,
                // giving "01:02:05".
                mSeekBar.setOnRangeSeekbarFinalValueListener(new OnRangeSeekbarFinalValueListener() {
                    @Override
                    public void finalValue(Number minValue, Number maxValue) {
                        try {
                            long MaxTimeValue = Long.parseLong(String.valueOf(maxValue));
                            long MaxSeconds = (MaxTimeValue / 1000) / 60;
                            long MaxHour = MaxSeconds / 60;
                            long MaxRemainSeconds = (MaxTimeValue / 1000) - 3600 * MaxHour;
                            if (MaxHour > 0) {
                                MaxSeconds = MaxRemainSeconds / 60;
                            }
                            long getFinalMinutes = MaxRemainSeconds - 60 * MaxSeconds;

                            long MinTimeValue = Long.parseLong(String.valueOf(minValue));
                            long MinSeconds = (MinTimeValue / 1000) / 60;
                            long MinHour = MinSeconds / 60;
                            long RemainSeconds = MinSeconds - 60 * MinHour;
                            long FinalMinutes = MinSeconds - 60 * MinHour;
                            if (MinHour > 0) {
                                MinSeconds = RemainSeconds / 60;
                                FinalMinutes = RemainSeconds - 60 * MinSeconds;
                            }
                            long getFinalSeconds = (MinTimeValue / 1000) - 60 * FinalMinutes - 3600 * MinHour;
                            String startText = String.format(Locale.getDefault(), "%02d:%02d:%02d", MinHour, FinalMinutes, getFinalSeconds);
                            String endText = String.format(Locale.getDefault(), "%02d:%02d:%02d", MaxHour, MaxSeconds, getFinalMinutes);
                            // The start in milliseconds is also passed as an int so that playback
                            // can seek to it.
                            mOnRangeChanged(selectedSong, startText, endText, minValue.intValue(), MinTimeValue, MaxTimeValue);
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                    }
                });

            } catch (IllegalArgumentException e) {
                // Long.parseLong throws NumberFormatException, a subclass of
                // IllegalArgumentException, when the length metadata is missing, so that case
                // lands here too. The sheet is then still shown, with an unconfigured bar.
                e.printStackTrace();
                Global.printLog("IllegalArgumentException", "" + e);
            }
            // Dismissing the sheet without the button releases the player only while it is
            // playing; a paused player is kept.
            bottomSheetDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialogInterface) {
                    Global.printLog("onCancel", "");
                    if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                        mediaPlayer.release();
                        mediaPlayer = null;
                    }
                }
            });
            bottomSheetDialog.show();

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Stores the chosen window and restarts the track from its start so the user hears the
     * selection. The millisecond values are narrowed to int, which holds any length up to about
     * 24.8 days.
     */
    public void mOnRangeChanged(SongModel selectedSong, String startTime, String endTime, int seekbarlength, long startPos, long endPos) {
        try {
            this.selectedSong = selectedSong;
            this.startTime = startTime;
            this.endTime = endTime;
            this.startPos = (int) startPos;
            this.endPos = (int) endPos;

            // If the cancel listener has already released and nulled the player, this block
            // throws. The catch keeps the stored window, and nothing plays.
            try {
                // reset() returns the player to idle whether it is playing, paused or finished.
                mediaPlayer.reset();
                mediaPlayer.setDataSource(selectedSong.getPath());
                mediaPlayer.prepare();
                mediaPlayer.start();
                // Playback starts at 0 and then jumps to the window start.
                mediaPlayer.seekTo(seekbarlength);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Copies the selected path into audioPath, releasing the player first if it is still playing.
     * With no selected song the exception is printed and audioPath keeps its old value.
     */
    private void setMusicData() {
        try {
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                mediaPlayer.release();
            }
            audioPath = selectedSong.getPath();
            Global.printLog("Audio Path", selectedSong.getPath());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Frees the player if the cut button or the cancel listener has not already done so.
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }


        System.gc();

        // Also tears down the small native ad shown through Applovin_SmallNativeAdUtils.
        Applovin_SmallNativeAdUtils.destroyApplovinsmallNtvAd();
    }

    @Override
    protected void onPause() {
        // Pauses only a playing player, so onResume can continue it.
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
        super.onPause();

    }

    @Override
    protected void onResume() {
        // Starts any player still held, whether or not onPause paused it.
        if (mediaPlayer != null) {
            mediaPlayer.start();
        }
        super.onResume();

        // With Google_NativeAds_Enable set, the letter code in Network_SmallNative_mems picks the
        // ad helper, compared ignoring case, and an empty or unrecognised code hides adContainer.
        // Otherwise Applovin_SmallNativeAdUtils fills the container.
        if (AdsID.Google_NativeAds_Enable) {

            if (!AdsHelper.isEmptyStr(AdsID_mems.Network_SmallNative_mems)) {

                if (AdsID_mems.Network_SmallNative_mems.equalsIgnoreCase("a")) {

                    AlternateSmallNative.checkAdsStatus(AdsID_mems.adsValueSmallNative, this, adContainer);

                } else if (AdsID_mems.Network_SmallNative_mems.equalsIgnoreCase("g")) {

                    SmallNativeHelper.showSmallNativeAd(this, adContainer);

                } else if (AdsID_mems.Network_SmallNative_mems.equalsIgnoreCase("f")) {

                    FbSmallNativeUtils.showFBSmallNativeOther(this, adContainer);

                } else if (AdsID_mems.Network_SmallNative_mems.equalsIgnoreCase("c")) {

                    CustomLinkSmallNativeHelper.showCustomLinkSmallNativeAd(this, adContainer);

                } else {
                    adContainer.setVisibility(View.GONE);
                }

            } else {
                adContainer.setVisibility(View.GONE);
            }


        } else {

            Applovin_SmallNativeAdUtils.showApplovinSmallNative(this, adContainer);
        }
    }
}

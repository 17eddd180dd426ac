/*
 * Plays a video in a VideoView under a custom overlay controller and, for an episode, fetches a
 * list of alternative streams the user can switch between. onCreate either opens a download link
 * directly or opens the passed link and asks DataCache for the episode's streams;
 * loaderToUIListener picks one by position and saved type, loadingStream hands it to
 * VideoStreamParce, and that task's result goes to openVideo. A touch shows or hides the
 * controller, a delayed FADE_OUT message hides it again, and mUpdateSeekbar repaints times and
 * progress every 500 ms once the player is prepared. currentPosStream, currentStream and
 * currentDirectLink are shared by the loader callback, the Server dialog and the Custom action. An
 * interstitial ad may be loaded on create once the configured view count is reached.
 */
package com.talnedex.moviehd.libs.player;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import com.talnedex.moviehd.bll.Stream;
import com.talnedex.moviehd.bll.StreamPlaylist;
import com.talnedex.moviehd.bll.Video;
import com.talnedex.moviehd.data.DataCache;
import com.talnedex.moviehd.data.JSONParser;
import com.talnedex.moviehd.data.LoaderToUIListener;
import com.talnedex.moviehd.data.URLProvider;
import com.talnedex.moviehd.ui.R;
import com.talnedex.moviehd.ui.UIApplication;
import com.talnedex.moviehd.utils.AdsUtils;
import com.talnedex.moviehd.utils.DebugLog;
import com.talnedex.moviehd.utils.DialogUtils;
import com.talnedex.moviehd.utils.Utils;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.io.IOException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Formatter;
import java.util.Locale;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONObject;
import org.jsoup.Jsoup;

/**
 * The activity is its own listener for the VideoView's prepare, error, completion and touch
 * events; the RadioGroup callback has an empty body.
 */
public class ProVideoPlayer extends ActionBarActivity implements
        MediaPlayer.OnPreparedListener, MediaPlayer.OnErrorListener,
        MediaPlayer.OnCompletionListener, View.OnTouchListener,
        RadioGroup.OnCheckedChangeListener {

    /**
     * Loading spinner shown while a stream is resolved; the seek bar is mProgress.
     */
    private ProgressBar mProgressBar;
    /**
     * Placeholder image, hidden in onPrepared.
     */
    private ImageView mLoadingImage;
    private ActionBar actionBar;
    protected DataCache mDataCache;
    /**
     * Null until loaderToUIListener parses the stream list; checkStreams guards every later use.
     */
    protected StreamPlaylist mListStream;
    /**
     * Latest stream-resolving task, kept so onStop can cancel it.
     */
    protected VideoStreamParce loaderStream;

    private UIApplication mApplication;
    VideoView mVideo;
    /**
     * Set to true in onPrepared and never reset here.
     */
    public boolean mIsVideoReadyToBePlayed = false;

    /**
     * Controller visibility as set by show and hide; onTouch reads it to decide which to call.
     */
    private boolean mShowing;
    /**
     * Milliseconds the controller stays up before FADE_OUT hides it.
     */
    private static final int sDefaultTimeout = 3000;
    /**
     * Message codes posted to mHandler.
     */
    private static final int FADE_OUT = 1;
    private static final int SHOW_PROGRESS = 2;
    private Handler mHandler = new MessageHandler(this);

    private String TAG;
    private ArrayList<Video> listVideo;
    private ArrayList<Stream> listStream;
    /**
     * Index into mListStream.mStreams; nextStream can push it to the list size, and the next list
     * load resets it to 0 when it is out of range.
     */
    private int currentPosStream = 0;
    /**
     * Preferred Stream.Type; the application's saved type replaces it when one is saved.
     */
    private int currentTypeStream = 0;
    private Video currentVideo;
    private Stream currentStream;
    private String currentMovieName = "";
    /**
     * DOWNLOAD_LINK extra; openVideo, onError and showCustom branch on whether it is null, not on
     * whether it is empty.
     */
    private String downloadLink = null;
    private boolean isLocalLink = false;
    /**
     * Last URI handed to the VideoView; emptied by loadingStream until the resolved link arrives.
     */
    private String currentDirectLink;
    /**
     * Limits the reopen in onError to a single attempt.
     */
    private boolean isReopened = false;

    /**
     * Receives the stream list for currentVideo and starts loading the chosen stream.
     */
    private LoaderToUIListener loaderToUIListener = new LoaderToUIListener() {

        @Override
        public void loadedData(String result) {
            // An empty response counts as a failed load.
            if (!TextUtils.isEmpty(result)) {
                DebugLog.log(TAG, "result==" + result);
                JSONObject json = Utils.getJSONObject(result);
                mListStream = JSONParser.parceListStreams(json);

                if (mListStream != null && mListStream.mStreams != null && mListStream.mStreams.size() > 0) {

                    // A position saved from an earlier list may not exist in this one, e.g.
                    // position 3 with two streams falls back to 0.
                    if (currentPosStream >= mListStream.mStreams.size()) {
                        currentPosStream = 0;
                    }
                    // A value of -1 means no type has been saved application-wide, so the local
                    // default stays.
                    if (mApplication.currentStreamType > -1) {
                        currentTypeStream = mApplication.currentStreamType;
                    }

                    // Uses the first stream of the wanted type, e.g. types [0, 1, 1] with type 1
                    // and position 0 give position 1; if no stream has that type, the position is
                    // kept.
                    if (mListStream.mStreams.get(currentPosStream).Type != currentTypeStream) {
                        // find type
                        for (int i = 0; i < mListStream.mStreams.size(); i++) {
                            if (mListStream.mStreams.get(i).Type == currentTypeStream) {
                                currentPosStream = i;
                                break;
                            }
                        }
                    }

                    currentStream =
                            mListStream.mStreams.get(currentPosStream);
                    // Stops the playback opened from LINK_VIDEO in onCreate and replaces it with
                    // this stream once it is resolved.
                    loadingStream();

                } else {
                    hideLoadingBar();
                    Toast.makeText(ProVideoPlayer.this,"No streams have been found !", Toast.LENGTH_SHORT).show();


                }
            } else {
                hideLoadingBar();
                Toast.makeText(ProVideoPlayer.this, "Loading failed!!!!", Toast.LENGTH_SHORT).show();
            }

        }
    };
    /**
     * Overlay holding the playback buttons, seek bar and time labels.
     */
    private LinearLayout mPlayControllerView;
    private ImageButton mPauseButton;
    private ImageButton mFfwdButton;
    private ImageButton mRewButton;
    private ImageButton mNextButton;
    private ImageButton mPrevButton;
    private ProgressBar mProgress;
    private TextView mEndTime, mCurrentTime;
    private StringBuilder mFormatBuilder;
    private Formatter mFormatter;
    /**
     * True while the user drags the seek bar; hide does nothing meanwhile.
     */
    public boolean mDragging;
    private int mVideoDuration;
    private ImageButton mFullscreenButton;

    private InterstitialAd mInterstitial;

    /**
     * Toggles playback and restarts the auto-hide timer.
     */
    private View.OnClickListener mPauseListener = new View.OnClickListener() {
        public void onClick(View v) {
            DebugLog.log(TAG, "mPauseListener");
            doPauseResume();
            show(sDefaultTimeout);
        }
    };
    private View.OnClickListener mFfwdListener = new View.OnClickListener() {
        public void onClick(View v) {
            if (mVideo != null) {
                int pos = mVideo.getCurrentPosition();
                // Jumps 15 s ahead, e.g. 60000 ms becomes 75000 ms.
                pos += 15000; // milliseconds
                mVideo.seekTo(pos);
                show(sDefaultTimeout);
            }
        }
    };
    private View.OnClickListener mRewListener = new View.OnClickListener() {
        public void onClick(View v) {
            if (mVideo != null) {
                int pos = mVideo.getCurrentPosition();
                // Jumps 5 s back, e.g. 60000 ms becomes 55000 ms.
                pos -= 5000; // milliseconds
                mVideo.seekTo(pos);
                show(sDefaultTimeout);
            }
        }
    };

    private SeekBar.OnSeekBarChangeListener mSeekListener = new SeekBar.OnSeekBarChangeListener() {
        public void onStartTrackingTouch(SeekBar bar) {
            // An hour-long timeout keeps the controller up during the drag; onStopTrackingTouch
            // restores the normal timeout.
            show(3600000);
            mDragging = true;
        }

        public void onProgressChanged(SeekBar bar, int progress,
                                      boolean fromuser) {
            if (!fromuser) {
                // We're not interested in programmatically generated changes to
                // the progress bar's position.
                return;
            }
            // The bar's max is the duration in ms (set by mUpdateSeekbar), so progress is already
            // a seek position.
            if (mVideo != null) {
                mVideo.seekTo(progress);
            }

        }

        public void onStopTrackingTouch(SeekBar bar) {
            mDragging = false;
            show(sDefaultTimeout);
        }
    };

    private void doPauseResume() {
        if (mVideo == null) {
            DebugLog.log(TAG, "mVideo == null");

        } else if (mVideo.isPlaying()) {
            DebugLog.log(TAG, "mVideo.pause();");
            mVideo.pause();

        } else {
            DebugLog.log(TAG, "mVideo.start();");
            mVideo.start();

        }
        // Keeps the button icon in step with the new play state.
        updatePausePlay();
    }


    /**
     * Finds the controller views and wires their listeners; each view is null-checked, so a layout
     * may leave any of them out.
     */
    private void initControllerView() {
        mPlayControllerView = (LinearLayout) findViewById(R.id.playerControler);

        mPauseButton = (ImageButton) findViewById(R.id.pause);
        if (mPauseButton != null) {
            mPauseButton.requestFocus();
            mPauseButton.setOnClickListener(mPauseListener);
            // Starts with the pause icon because onCreate starts playback right away.
            mPauseButton.setImageResource(R.drawable.ic_media_pause);
        }

        mFfwdButton = (ImageButton) findViewById(R.id.ffwd);
        if (mFfwdButton != null) {
            mFfwdButton.setOnClickListener(mFfwdListener);
        }

        mRewButton = (ImageButton) findViewById(R.id.rew);
        if (mRewButton != null) {
            mRewButton.setOnClickListener(mRewListener);
        }

        // Next/previous buttons are not used by this player
        mNextButton = (ImageButton) findViewById(R.id.next);
        if (mNextButton != null) {
            mNextButton.setVisibility(View.INVISIBLE);
        }
        mPrevButton = (ImageButton) findViewById(R.id.prev);

        if (mPrevButton != null) {
            mPrevButton.setVisibility(View.INVISIBLE);
        }

        mProgress = (ProgressBar) findViewById(R.id.mediacontroller_progress);
        if (mProgress != null) {
            // Only a SeekBar can be dragged; a plain ProgressBar is display-only.
            if (mProgress instanceof SeekBar) {
                SeekBar seeker = (SeekBar) mProgress;
                seeker.setOnSeekBarChangeListener(mSeekListener);
            }
        }

        mEndTime = (TextView) findViewById(R.id.time);
        mCurrentTime = (TextView) findViewById(R.id.time_current);
        // One builder and Formatter shared by every stringForTime call, so that method must run on
        // the UI thread.
        mFormatBuilder = new StringBuilder();
        mFormatter = new Formatter(mFormatBuilder, Locale.getDefault());

    }

    /**
     * Splits milliseconds into h:mm:ss or mm:ss, e.g. 3725000 gives 1:02:05 and 65000 gives 01:05.
     */
    private String stringForTime(int timeMs) {
        int totalSeconds = timeMs / 1000;

        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;

        // Formatter appends to the builder, so it is emptied before each call.
        mFormatBuilder.setLength(0);
        if (hours > 0) {
            return mFormatter.format("%d:%02d:%02d", hours, minutes, seconds)
                    .toString();
        } else {
            return mFormatter.format("%02d:%02d", minutes, seconds).toString();
        }
    }

    /**
     * Asynchronous request for currentVideo's streams; currentVideo must be set, which only the
     * episode path in onCreate does.
     */
    private void threadLoadData() {
        DebugLog.log(TAG, "threadLoadData = " + currentVideo.Name);
        mDataCache.loadData(URLProvider.getListStream(currentVideo.ID), loaderToUIListener);
    }


    /**
     * Self-rescheduling UI refresh started by onPrepared; it stops once mVideo is null or its
     * messages are removed in onStop.
     */
    private Handler mUpdateSeekbar = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (mVideo == null) {
                //lets not do anything in case the player is being destroyed.
                return;
            }

            int pos = mVideo.getCurrentPosition();
            int duration = mVideo.getDuration();

            mCurrentTime.setText(stringForTime(pos));
            mEndTime.setText(stringForTime(duration));

            if (mProgress != null) {

                // Before the duration is known it is not positive, and the bar is left as it is.
                if (duration > 0) {
                    mProgress.setProgress(pos);
                    mProgress.setMax(duration);
                }

            }
            int percent = mVideo.getBufferPercentage();
            // Turns the buffered percentage into ms on the same scale, e.g. 40 % of 600000 gives
            // 240000.
            mProgress.setSecondaryProgress((int) (percent * duration / 100.0F));
            updatePausePlay();

            mUpdateSeekbar.sendEmptyMessageDelayed(0, 500);
        }
    };


    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        // Keeps the controller up for six minutes after the end so the user can replay or leave.
        show(360000);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mApplication = (UIApplication) getApplication();
        // Overlay mode lets the action bar float over the video; both requests must come before
        // setContentView.
        requestWindowFeature(Window.FEATURE_ACTION_BAR);
        getWindow().requestFeature(Window.FEATURE_ACTION_BAR_OVERLAY);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        setContentView(R.layout.frm_pro_video_player);

        mProgressBar = (ProgressBar) findViewById(R.id.loadingBar);
        mLoadingImage = (ImageView) findViewById(R.id.loadingImage);

        actionBar = getSupportActionBar();
        actionBar.setDisplayShowTitleEnabled(true);
        actionBar.setDisplayShowHomeEnabled(true);
        actionBar.setHomeButtonEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);
        // Translucent dark bar so the video stays visible beneath it.
        actionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#AA222222")));

        mVideo = (VideoView) findViewById(R.id.videoView);
        mVideo.setOnCompletionListener(this);
        mVideo.setOnErrorListener(this);
        mVideo.setOnPreparedListener(this);
        mVideo.setOnTouchListener(this);

        initControllerView();
        mDataCache = new DataCache(this);
        Bundle extras = getIntent().getExtras();
        // With no extras nothing is opened, though playCurrentVideo still runs.
        if (extras != null) {
            DebugLog.log(TAG, "1111111111");
            downloadLink = extras.getString("DOWNLOAD_LINK");
            // An absent or empty download link selects the episode path.
            if (TextUtils.isEmpty(downloadLink)) {
                currentMovieName = extras.getString("MOVIE_NAME");
                DebugLog.log(TAG, "22222222222");
                currentVideo = new Video();
                currentVideo.ID = extras.getString("VIDEO_ID");
                currentVideo.Name = extras.getString("VIDEO_NAME");
                actionBar.setTitle(currentVideo.Name);

                String link = extras.getString("LINK_VIDEO");
                // Plays the passed link at once while the stream list loads in the background.
                openVideo(link);
                // The episode's streams feed the Server menu and the choice by saved type.
                threadLoadData();
            } else {

                // Download links have no stream list, so Server shows nothing here.
                openVideo(downloadLink);
            }
        }

        playCurrentVideo();
        setupAdvFull();
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Items carry no ids; onOptionsItemSelected matches these exact titles.
        menu.add("Server");
        menu.add("Custom");
        return true;
    }


    @Override
    public void onDestroy() {
        // Nulling mVideo makes both handlers and the other callbacks stop touching the player.
        super.onDestroy();

        if (mVideo != null) {
            mVideo.stopPlayback();
            mVideo = null;
        }

    }


    @Override
    public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
        DebugLog.log(TAG, "onError _____________________________");

        // Only for a download link is the last link opened again, and only once. Returning false
        // lets VideoView carry out its default error handling.
        if (downloadLink != null && !isReopened) {
            // Set before reopening so that a second failure does not reopen again.
            isReopened = true;
            openVideo(currentDirectLink);
        }

        return false;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        DebugLog.log(TAG, item.getTitle().toString());
        // Home closes the player; the title checks below still run for every item.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;

            default:
                break;
        }
        String titleMenu = item.getTitle().toString();
        if (titleMenu.equals("Custom")) {
            showCustom();
        } else if (titleMenu.equals("Server")) {
            showServer();
        }
        return true;
    }

    @Override
    protected void onPause() {

        // Pauses in the background; onResume starts it again.
        if (mVideo != null && mVideo.isPlaying()) {
            mVideo.pause();
        }

        super.onPause();
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        // From here the player has a duration, so the refresh loop can start and the loading views
        // go away.
        mIsVideoReadyToBePlayed = true;

        mUpdateSeekbar.sendEmptyMessage(0);
        mLoadingImage.setVisibility(View.GONE);
        hideLoadingBar();
        updatePausePlay();
        show(sDefaultTimeout);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mVideo != null) {
            // Starts playback on every return to the foreground.
            mVideo.start();
        }

        Log.d(TAG, "onResume");

    }

    @Override
    protected void onStop() {
        super.onStop();

        if (loaderStream != null) {
            // The pending resolution must not open a video after the activity is stopped.
            loaderStream.cancel(true);
        }

        if (mVideo != null && mVideo.isPlaying()) {
            mVideo.pause();
            mUpdateSeekbar.removeCallbacksAndMessages(null);
        }

    }

    @Override
    public void onBackPressed() {
        // Asks before leaving instead of finishing at once.
        DialogUtils.showBackQuestion(this);

    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        DebugLog.log(TAG, "onTouch aaaaaaaaa");
        // Only the press toggles the controller; returning true consumes the whole gesture.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {

            if (isShowing()) {
                hide();
            } else {
                show(sDefaultTimeout);
            }

        }

        return true;
    }

    public void openVideo(String linkVideo) {
        // Ignores empty links and calls made after onDestroy.
        if (!StringUtils.isEmpty(linkVideo) && mVideo != null) {

            // On the stream path a playing video is stopped before the new URI is set; the
            // download path sets it directly.
            if (downloadLink == null) {
                DebugLog.log(TAG, "openVideo==" + linkVideo);
                currentDirectLink = linkVideo;
                if (mVideo != null && mVideo.isPlaying()) {
                    mVideo.stopPlayback();
                }
                Uri uri = Uri.parse(linkVideo);
                mVideo.setVideoURI(uri);
            } else {
                currentDirectLink = linkVideo;
                Uri uri = Uri.parse(linkVideo);
                mVideo.setVideoURI(uri);
            }
            mVideo.requestFocus();
            playCurrentVideo();

        }
    }

    /**
     * Assumes mVideo is set; onCreate calls this right after setup.
     */
    public void playCurrentVideo() {
        mVideo.start();
    }

    /**
     * Counts views through AdsUtils; with AdvCount 3, the third view loads the ad and resets the
     * count, and AdvCount 0 turns ads off.
     */
    public void setupAdvFull() {
        int countView = AdsUtils.getLocalAdvCount(mApplication);
        DebugLog.log(TAG, "setupAdvFull countView==" + countView);

        if (UIApplication.mConfig != null
                && UIApplication.mConfig.AdvCount > 0
                && countView >= UIApplication.mConfig.AdvCount) {

            DebugLog.log(TAG, "setupAdvFull 0000000");

            if (UIApplication.mConfig.AdvType == 1) {
                DebugLog.log(TAG, "setupAdvFull 1111111");
                AdRequest adRequest = new AdRequest.Builder().build();

                mInterstitial = new InterstitialAd(this);
                mInterstitial.setAdUnitId(UIApplication.mConfig.AdvIDInter);
                mInterstitial.setAdListener(new AdListener() {
                    public void onAdLoaded() {
                        super.onAdLoaded();
                        // Shows the interstitial as soon as it has loaded.
                        if (mInterstitial.isLoaded()) {
                            mInterstitial.show();
                        }
                    }

                });
                mInterstitial.loadAd(adRequest);

            } else if (UIApplication.mConfig.AdvType == 2) {
                DebugLog.log(TAG, "setupAdvFull 2222222");

            }
            // The count is reset for any ad type, including type 2, which loads nothing.
            AdsUtils.resetAdvFull(mApplication);
        }
    }

    /**
     * Static nested handler that only acts on FADE_OUT, and only while the activity still has a
     * video.
     */
    private static class MessageHandler extends Handler {

        ProVideoPlayer mAct;

        MessageHandler(ProVideoPlayer act) {
            mAct = act;
        }

        @Override
        public void handleMessage(Message msg) {
            if (mAct.mVideo == null) {
                return;
            }
            switch (msg.what) {
                case FADE_OUT:
                    mAct.hide();
                    break;
            }
        }
    }


    /**
     * Each call cancels a pending FADE_OUT and schedules a new one, so the latest timeout wins;
     * show(3000) twice, 2 s apart, hides at 5 s, while a timeout of 0 leaves any pending FADE_OUT
     * in place.
     */
    public void show(int timeout) {
        mPlayControllerView.setVisibility(View.VISIBLE);

        mShowing = true;
        showActionBar();
        updatePausePlay();
        mHandler.sendEmptyMessage(SHOW_PROGRESS);

        Message msg = mHandler.obtainMessage(FADE_OUT);
        if (timeout != 0) {
            mHandler.removeMessages(FADE_OUT);
            mHandler.sendMessageDelayed(msg, timeout);
        }
    }


    public void hide() {
        // A paused or finished video keeps the controller on screen.
        if (!mDragging && mVideo.isPlaying()) {
            mPlayControllerView.setVisibility(View.GONE);
            mShowing = false;
            hideActionBar();
        }
    }

    public void hideActionBar() {
        actionBar.hide();
        // Hiding the bar also switches the window to full screen.
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    public void showActionBar() {
        actionBar.show();

        // Only bits in the mask change, so this clears FLAG_FULLSCREEN; the FORCE_NOT_FULLSCREEN
        // value lies outside the mask.
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }


    public boolean isShowing() {
        return mShowing;
    }

    public void showLoadingBar() {
        mProgressBar.setVisibility(View.VISIBLE);
    }

    public void hideLoadingBar() {
        mProgressBar.setVisibility(View.GONE);
    }

    // Resolves the playable link of a stream in the background
    public class VideoStreamParce extends AsyncTask<Stream, Void, String> {

        static final int kVideoDirect = 0;
        /**
         * Collects messages from the parsing helpers.
         */
        private String mError = "";
        /**
         * Context for the failure toast, set by the one-argument constructor that loadingStream
         * uses.
         */
        private Context mContext;

        public VideoStreamParce() {

        }

        public VideoStreamParce(Context cxt) {
            mContext = cxt;
        }

        @Override
        protected String doInBackground(Stream... stream) {
            // Only the first stream passed to execute is resolved.
            return checkServer(stream[0]);
        }

        String checkServer(Stream stream) {
            DebugLog.log(TAG, "checkServer stream.Link==" + stream.Link);
            // The stream's Link is returned unchanged, so an empty Link takes the failure path in
            // onPostExecute.
            return stream.Link;
        }

        @Override
        protected void onPostExecute(String result) {
            // Runs on the UI thread; a failure moves on to the next stream, e.g. with three
            // streams a failure at position 2 makes nextStream return null and the chain stops.
            if (!TextUtils.isEmpty(result)) {
                DebugLog.log("VideoStreamParce", "onPostExecute result==" + result);
                openVideo(result);
            } else {
                Toast.makeText(mContext,"Loading failed!!!!", Toast.LENGTH_SHORT).show();
                hideLoadingBar();
                currentStream = nextStream();
                if (currentStream != null) {
                    loadingStream();
                }
            }
        }

        /**
         * Splits src on s1, which is a regular expression, and walks the pieces from last to
         * first, cutting each at its first s2; the first cut that passes checkLinkVideo with s3 is
         * returned, else an empty string.
         */
        public String subString1(String src, String s1, String s2, String s3) {
            String rs = "";
            String[] split1 = src.split(s1);
            if (split1.length > 0) {
                for (int i = split1.length - 1; i >= 0; i--) {
                    rs = subString2(split1[i], s1, s2);
                    if (checkLinkVideo(rs, s3)) {
                        return rs;
                    }
                }
            }
            mError += "2 Ko tim thay chuoi thich hop\n";
            return "";
        }

        boolean checkLinkVideo(String url, String extension) {
            // A candidate needs more than 10 characters, no space, and the extension anywhere
            // inside it.
            return url.length() > 10 && !url.contains(" ")
                    && url.contains(extension);
        }


        public String getHtml(String URL, String DeviceType) {
            String html = "";
            try {
                // The URL is percent-decoded before the fetch, and DeviceType is sent as the user
                // agent; this is network I/O, so it belongs in doInBackground.
                html = Jsoup.connect(URLDecoder.decode(URL, "UTF-8")).userAgent(DeviceType).get().html();


            } catch (IOException e) {
                mError += "1 Ko parce duoc html\n";
                return "";
            }
            return html;
        }

        /**
         * Returns the text before the first s2, e.g. "abc\"def" with s2 "\"" gives "abc"; if s2 is
         * missing, indexOf gives -1, substring throws, and the result is an empty string.
         */
        public String subString2(String src, String s1, String s2) {
            String rs = "";
            try {

                int end = src.indexOf(s2, 0);
                rs = src.substring(0, end);
            } catch (Exception e) {

                return rs;
            }
            return rs;
        }

    }


    public void showServer() {
        // Does nothing until a stream list has loaded.
        if (checkStreams()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(
                    ProVideoPlayer.this);

            String[] arrList = new String[mListStream.mStreams.size()];
            for (int i = 0; i < mListStream.mStreams.size(); i++) {
                arrList[i] = mListStream.mStreams.get(i).Name;

            }

            builder.setTitle("Choose Server")
                    .setSingleChoiceItems(arrList, currentPosStream,
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                    DebugLog.log(TAG, "setSingleChoiceItems "
                                            + which);
                                    DebugLog.log(TAG,
                                            "mListStream.mStreams.size() "
                                                    + mListStream.mStreams
                                                    .size());
                                    currentStream =
                                            mListStream.mStreams.get(which);

                                    // Starts resolving the chosen stream before its position and
                                    // type are recorded.
                                    loadingStream();


                                    currentPosStream = which;
                                    // The saved type makes later list loads in loaderToUIListener
                                    // prefer the same kind of stream.
                                    mApplication.currentStreamType = currentStream.Type;
                                    mApplication.SaveConfig();
                                    dialog.dismiss();
                                }
                            });
            builder.setIcon(R.drawable.collections_dark);
            AlertDialog dialog = builder.create();
            dialog.setCanceledOnTouchOutside(true);
            dialog.show();
        }
    }

    public boolean checkStreams() {
        return mListStream != null && mListStream.mStreams != null && mListStream.mStreams.size() > 0;
    }

    public void loadingStream() {
        // Clearing the link disables Custom until the new stream's link has been opened.
        currentDirectLink = "";
        DebugLog.log(TAG, "loadingStream______________");
        Toast.makeText(this, "Loading video from: " + currentStream.Name, Toast.LENGTH_SHORT).show();
        showLoadingBar();
        // The old video stops while the new link resolves; currentStream must be non-null here.
        stopPlayback();
        loaderStream = new VideoStreamParce(this);
        loaderStream.execute(currentStream);
    }

    public Stream nextStream() {


        // Moves past the end as well, e.g. position 1 of 2 becomes 2 and null is returned; the
        // next list load resets it.
        currentPosStream++;

        if (currentPosStream < mListStream.mStreams.size()) {
            return mListStream.mStreams.get(currentPosStream);
        }
        return null;
    }

    public void updatePausePlay() {
        if (mPauseButton == null || mVideo == null) {
            return;
        }
        // Icon shows the action a press will take: pause while playing, play otherwise.
        if (mVideo.isPlaying()) {
            mPauseButton.setImageResource(R.drawable.ic_media_pause);
        } else {
            mPauseButton.setImageResource(R.drawable.ic_media_play);
        }
    }


    public void showCustom() {
        DebugLog.log(TAG, "showCustom downloadLink == " + downloadLink);
        // Needs an opened link, so it does nothing while a stream is still resolving.
        if (!StringUtils.isEmpty(currentDirectLink)) {
            if (downloadLink == null) {
                DebugLog.log(TAG, "showCustom 1111");
                if (currentVideo != null) {
                    DebugLog.log(TAG, "showCustom 2222");
                    // Stream path: passes the movie name, video name and current link to
                    // DialogUtils.
                    DialogUtils.showCustom(this, currentMovieName, currentVideo.Name, currentDirectLink);
                }
            } else {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(downloadLink));

                intent.putExtra("title", downloadLink);
                intent.setDataAndType(Uri.parse(downloadLink), "video/*");
                startActivity(Intent.createChooser(intent, "Choose Player..."));


            }

        }
    }

    /**
     * Safe to call after onDestroy, because mVideo is null-checked.
     */
    public void stopPlayback() {
        if (mVideo != null) {
            mVideo.stopPlayback();
        }

    }


}

/*
 * Shows a full-screen ringing screen for an incoming call. It keeps the screen awake, plays a
 * ringer and shows a call notification until the user answers or declines, or until a local
 * "close" broadcast dismisses it. Answering reports to the server through the Retrofit service and
 * launches DirectCallActivity for a result, passing a long list of call settings read from default
 * shared preferences. The returned result decides what happens next: reconnect to a room (after a
 * short delay, or after waiting for the network), join a transfer room, or finish. A connectivity
 * receiver keeps hasNetwork current for the reconnect countdown, and the "IS_IN_CALL" preference
 * is set true on answer and false on decline or close.
 */
package com.dorretix.smartboxguide;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.PowerManager;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.URLUtil;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.gson.Gson;
import com.skyfishjy.library.RippleBackground;
import com.dorretix.smartboxguide.retrofit.ApiUtils;
import com.dorretix.smartboxguide.retrofit.SBService;
import com.dorretix.smartboxguide.retrofit.models.DefaultResponse;
import com.dorretix.smartboxguide.retrofit.models.Entity;
import com.dorretix.smartboxguide.services.TestService;
import com.dorretix.smartboxguide.utils.Constant;
import com.dorretix.smartboxguide.utils.PrefsUtil;
import com.dorretix.smartboxguide.webrtc.CallActivity;
import com.dorretix.smartboxguide.webrtc.DirectCallActivity;
import com.dorretix.smartboxguide.webrtc.WebRtcAudioManger;

import java.util.Random;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Lifecycle order matters here. onCreate registers both receivers and may finish at once when no
 * room id arrived. onResume and onStop toggle only the connectivity receiver. onDestroy releases
 * everything that is still held.
 */
public class WebRtcCallActivity extends AppCompatActivity {
    /**
     * Holds the local-broadcast registration for the close receiver. It is registered in onCreate
     * before the room-id check, so onDestroy can always unregister it.
     */
    LocalBroadcastManager mLocalBroadcastManager;
    /**
     * Created only when a room id arrived. It plays the incoming ringer, which answer, decline and
     * the close broadcast each stop.
     */
    private WebRtcAudioManger webRtcAudioManger;
    /**
     * Stays null when onCreate finishes early without a room id, which is why onDestroy checks for
     * null before touching it.
     */
    private PowerManager.WakeLock wakeLock;
    private TextView callerNameTextView;
    public static final String ACTION_LOCAL_HANGUP = "LOCAL_HANGUP";
    /**
     * Overwritten in onCreate by the CALL_NAME extra, which yields null if the extra is absent. It
     * is shown on screen, sent to the notification service, used for the missed-call notification
     * and forwarded to the call activity.
     */
    private String callerName = "";
    private String roomId;
    /**
     * Comes from the CALL_FROM extra and is forwarded to DirectCallActivity. It is replaced by "1"
     * just before joining a transfer room.
     */
    private String callFrom = "";
    /**
     * The default shared preferences and the key names below are resolved once in onCreate, so the
     * connect methods can read call settings by key.
     */
    private SharedPreferences sharedPref;
    private String keyprefRoomServerUrl;
    private String keyprefResolution;
    private String keyprefFps;
    private String keyprefVideoBitrateType;
    private String keyprefVideoBitrateValue;
    private String keyprefAudioBitrateType;
    private String keyprefAudioBitrateValue;
    /**
     * Static, so it is shared by every instance of this activity and is overwritten by each
     * connect call.
     */
    private static boolean commandLineRun = false;
    /**
     * Request code for both call activities. onActivityResult acts only on results carrying this
     * code and a non-null data intent.
     */
    private static final int CONNECTION_REQUEST = 1;
    private static final String TAG = WebRtcCallActivity.class.getSimpleName();
    private ProgressDialog mProgressDialog;
    private SBService service;
    public static final String ACTION_INCOMING_CALL = "CALL_INCOMING";
    public static final String ACTION_OUTGOING_CALL = "CALL_OUTGOING";
    public static final String ACTION_ANSWER_CALL = "ANSWER_CALL";
    public static final String ACTION_DENY_CALL = "DENY_CALL";
    public static final String ANSWER_ACTION = "ANSWER_ACTION";
    /**
     * Read from the RING_TIME extra, falling back to Constant.RINGING_TIME when the extra is
     * missing.
     */
    private int ringingTime;
    /**
     * Forwarded to DirectCallActivity as the SERIAL_NR extra.
     */
    private String serialNumber;
    /**
     * This and the next field come from the A_USER and A_SERIAL extras and are forwarded unchanged
     * to DirectCallActivity.
     */
    private String aUser = "";
    private String aSerial = "";
    /**
     * Length of the reconnect countdown in milliseconds. With 60000 the countdown runs for 60
     * seconds, and an early reconnect becomes possible once 50 seconds or fewer remain.
     */
    private int networkWaitTime = 60000;
    /**
     * Handles the app's local "close" action by treating the ringing call as missed, with the same
     * teardown steps as the decline button.
     */
    BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("com.dorretix.smartboxguide.close")) {
                WebRtcCallActivity.this.stopCallInProgressNotification();
                // Releasing a wake lock that is not held throws a RuntimeException, so the release
                // is guarded here.
                if (wakeLock.isHeld()) {
                    wakeLock.release();
                }
                webRtcAudioManger.stopIncomingRinger();
                // The call counts as missed for the user even though the close came from elsewhere
                // in the app.
                CallNotificationBuilder.createMissedCallNotification(WebRtcCallActivity.this, callerName);
                PrefsUtil.savePreferences(WebRtcCallActivity.this, "IS_IN_CALL", false);
                finish();
            }
        }
    };
    /**
     * Visible while the phone rings. It is hidden as soon as the call activity returns any result,
     * so this screen does not reappear as a ringing screen.
     */
    private RelativeLayout mFullScreenRelativeLayout;
    /**
     * Stored in a field so that onTick can cancel its own timer after reconnecting early.
     */
    CountDownTimer countDownTimer = null;
    private RelativeLayout mLoader;
    /**
     * Starts false and is changed only by networkReceiver. Early reconnect in the countdown
     * therefore waits until a connectivity broadcast has been received.
     */
    private boolean hasNetwork = false;

    /**
     * Re-queries the active network on each connectivity broadcast instead of reading the
     * broadcast's extras.
     */
    private final BroadcastReceiver networkReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            hasNetwork = isNetworkConnected();
        }
    };
    /**
     * unregisterReceiver throws IllegalArgumentException for a receiver that is not registered.
     * This flag keeps register and unregister calls paired across onCreate, onResume, onStop and
     * onDestroy.
     */
    private boolean isNetworkReceiverRegistered = false;
    private String whichRoom;
    private String reconnectingToRoom;
    private int roomExtension = 0;
    /**
     * Shared by all instances and filled once in the static block below with the
     * connectivity-change action.
     */
    private static IntentFilter networkIntentFilter = new IntentFilter();

    static {
        networkIntentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // While the activity is stopped, hasNetwork is not updated; onResume registers the
        // receiver again.
        unRegisterNetworkReceiver();
    }

    /**
     * Idempotent: a second call does nothing, so both onStop and onDestroy may call it.
     */
    private void unRegisterNetworkReceiver() {
        if (isNetworkReceiverRegistered) {
            unregisterReceiver(networkReceiver);
            isNetworkReceiverRegistered = false;
        }
    }

    /**
     * Idempotent, which matters because onResume runs right after onCreate and both call it.
     */
    private void registerNetworkReceiver() {
        if (!isNetworkReceiverRegistered) {
            registerReceiver(networkReceiver, networkIntentFilter);
            isNetworkReceiverRegistered = true;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The preference keys and window flags are set up before super.onCreate runs.
        // requestWindowFeature must come before setContentView, or the framework throws.
        Log.e(TAG, "onCreate()");
        service = ApiUtils.getSBService();
        mProgressDialog = new ProgressDialog(this);
        sharedPref = PreferenceManager.getDefaultSharedPreferences(this);
        keyprefRoomServerUrl = getString(R.string.pref_room_server_url_key);
        keyprefResolution = getString(R.string.pref_resolution_key);
        keyprefFps = getString(R.string.pref_fps_key);
        keyprefVideoBitrateType = getString(R.string.pref_maxvideobitrate_key);
        keyprefVideoBitrateValue = getString(R.string.pref_maxvideobitratevalue_key);
        keyprefAudioBitrateType = getString(R.string.pref_startaudiobitrate_key);
        keyprefAudioBitrateValue = getString(R.string.pref_startaudiobitratevalue_key);
        // Lets the ringing screen appear over the lock screen and keeps the display on while it is
        // shown.
        getWindow().addFlags(
                WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        getWindow().addFlags(
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_web_rtc_call);

        // A LocalBroadcastManager registration receives only broadcasts sent within this app's
        // process.
        mLocalBroadcastManager = LocalBroadcastManager.getInstance(this);
        IntentFilter closeFilter = new IntentFilter();
        closeFilter.addAction("com.dorretix.smartboxguide.close");
        mLocalBroadcastManager.registerReceiver(mBroadcastReceiver, closeFilter);

        registerNetworkReceiver();

        // Every call detail comes from the launching intent. String extras that are missing become
        // null, and RING_TIME falls back to its default.
        roomId = getIntent().getStringExtra("ROOM_ID");
        this.callerName = getIntent().getStringExtra("CALL_NAME");
        serialNumber = getIntent().getStringExtra("SERIAL_NR");
        this.callFrom = getIntent().getStringExtra("CALL_FROM");
        aUser = getIntent().getStringExtra("A_USER");
        aSerial = getIntent().getStringExtra("A_SERIAL");
        ringingTime = getIntent().getIntExtra("RING_TIME", Constant.RINGING_TIME);
        Log.e(TAG, "onCreate: ringTime = " + roomId);
        // Without a room id there is nothing to answer, so the screen finishes at once. The wake
        // lock and audio manager then stay null.
        if (roomId != null) {
            Log.e(TAG, "onCreate: Room_id = " + roomId);
            callerNameTextView = findViewById(R.id.name_tv);
            callerNameTextView.setText(this.callerName + " (Smartbox Support)");
            mFullScreenRelativeLayout = findViewById(R.id.fullscreen_rl);
            mLoader = findViewById(R.id.loader_rl);
            mFullScreenRelativeLayout.setVisibility(View.VISIBLE);
            mLoader.setVisibility(View.GONE);
            RippleBackground rippleBackground = findViewById(R.id.ripple_bg);
            rippleBackground.startRippleAnimation();

            // Volume keys now adjust the voice-call stream rather than the ringer or media stream.
            setVolumeControlStream(AudioManager.STREAM_VOICE_CALL);
            PowerManager powerManager = (PowerManager) getApplicationContext().getSystemService(POWER_SERVICE);
            // Turns the screen on when acquired. It has no timeout, so it stays held until
            // released; the decline button, the close broadcast and onDestroy release it.
            wakeLock = powerManager.newWakeLock(PowerManager.FULL_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP, "TAG");
            wakeLock.acquire();
            webRtcAudioManger = new WebRtcAudioManger(getApplicationContext());
            webRtcAudioManger.startIncomingRinger();
            // Sends ANSWER_CALL with the caller's name to TestService while the phone is ringing;
            // the answer handler sends it again.
            setCallInProgressNotification();
            // acceptCall is asynchronous, so the call activity is launched without waiting for the
            // server's reply. A failed reply only shows a toast. The wake lock stays held through
            // the call and is released in onDestroy.
            findViewById(R.id.answer_btn).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    webRtcAudioManger.stopIncomingRinger();
                    setCallInProgressNotification();
                    acceptCall(roomId);
                    // The arguments mean: no command-line mode, no loopback, settings taken from
                    // shared preferences instead of the intent, and a run time of 0.
                    connectToDirectCallRoom(roomId, false, false, false, 0);
                    PrefsUtil.savePreferences(WebRtcCallActivity.this, "IS_IN_CALL", true);
                }
            });
            // Declining tears down the ringing state, posts a missed-call notification, clears
            // IS_IN_CALL and closes the screen without contacting the server.
            findViewById(R.id.decline_btn).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    webRtcAudioManger.stopIncomingRinger();
                    stopCallInProgressNotification();
                    wakeLock.release();
                    CallNotificationBuilder.createMissedCallNotification(WebRtcCallActivity.this, callerName);
                    PrefsUtil.savePreferences(WebRtcCallActivity.this, "IS_IN_CALL", false);
                    finish();
                }
            });

        } else {
            Log.e(TAG, "onCreate: finish()");
            finish();
        }

    }


    /**
     * Both receivers are released here because the activity can be destroyed without passing
     * through a matching onStop; so is the wake lock, which an answered call still holds.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // onCreate registers this receiver before it can finish early, so the unregister here
        // always has a matching registration.
        mLocalBroadcastManager.unregisterReceiver(mBroadcastReceiver);
        unRegisterNetworkReceiver();
        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
        }
    }


    /**
     * Gathers every call setting into an intent for DirectCallActivity and starts it for a result.
     * When useValuesFromIntent is true a value comes from this activity's intent; otherwise it
     * comes from shared preferences with a resource default. Every call in this class passes
     * false. If the stored room URL fails validation, a dialog is shown and nothing is launched.
     */
    private void connectToDirectCallRoom(
            String roomName,
            boolean commandLineRun,
            boolean loopback,
            boolean useValuesFromIntent,
            int runTimeMs) {
        // Overwrites the static field, so this value is visible to every instance.
        WebRtcCallActivity.commandLineRun = commandLineRun;

        // The server URL comes from the "REQUEST_CONFIG" preference. Its empty default fails
        // validateUrl, which leads to the invalid-URL dialog.
        String roomUrl = PrefsUtil.getPreferences(this, "REQUEST_CONFIG", "");

        // This local variable hides the roomId field, so a random loopback id never changes the
        // field.
        String roomId = roomName;
        // Loopback replaces the room with a random decimal id from 0 to 99,999,999, for example
        // "4821937".
        if (loopback) {
            Random rand = new Random();
            roomId = Integer.toString(rand.nextInt(100000000));
        }

        // Each boolean setting is resolved through sharedPrefGetBoolean: the preference key, the
        // matching intent extra name and the resource default are passed together.
        boolean videoCallEnabled =
                sharedPrefGetBoolean(R.string.pref_videocall_key, "org.appspot.apprtc.VIDEO_CALL",
                        R.string.pref_videocall_default, useValuesFromIntent);
        boolean screencaptureEnabled = sharedPrefGetBoolean(R.string.pref_screencapture_key,
                "org.appspot.apprtc.SCREENCAPTURE", R.string.pref_screencapture_default, useValuesFromIntent);
        boolean useCamera2 = sharedPrefGetBoolean(R.string.pref_camera2_key, "org.appspot.apprtc.CAMERA2",
                R.string.pref_camera2_default, useValuesFromIntent);

        String videoCodec =
                sharedPrefGetString(R.string.pref_videocodec_key, "org.appspot.apprtc.VIDEOCODEC",
                        R.string.pref_videocodec_default, useValuesFromIntent);

        String audioCodec =
                sharedPrefGetString(R.string.pref_audiocodec_key, "org.appspot.apprtc.AUDIOCODEC",
                        R.string.pref_audiocodec_default, useValuesFromIntent);

        boolean hwCodec = sharedPrefGetBoolean(R.string.pref_hwcodec_key,
                "org.appspot.apprtc.HWCODEC", R.string.pref_hwcodec_default, useValuesFromIntent);
        boolean captureToTexture = sharedPrefGetBoolean(R.string.pref_capturetotexture_key,
                "org.appspot.apprtc.CAPTURETOTEXTURE", R.string.pref_capturetotexture_default,
                useValuesFromIntent);

        boolean flexfecEnabled = sharedPrefGetBoolean(R.string.pref_flexfec_key,
                "org.appspot.apprtc.FLEXFEC", R.string.pref_flexfec_default, useValuesFromIntent);

        boolean noAudioProcessing = sharedPrefGetBoolean(R.string.pref_noaudioprocessing_key,
                "org.appspot.apprtc.NOAUDIOPROCESSING", R.string.pref_noaudioprocessing_default,
                useValuesFromIntent);
        boolean aecDump = sharedPrefGetBoolean(
                R.string.pref_aecdump_key, "org.appspot.apprtc.AECDUMP",
                R.string.pref_aecdump_default, useValuesFromIntent);

        boolean useOpenSLES = sharedPrefGetBoolean(
                R.string.pref_opensles_key, "org.appspot.apprtc.OPENSLES",
                R.string.pref_opensles_default, useValuesFromIntent);

        boolean disableBuiltInAEC = sharedPrefGetBoolean(
                R.string.pref_disable_built_in_aec_key, "org.appspot.apprtc.DISABLE_BUILT_IN_AEC",
                R.string.pref_disable_built_in_aec_default, useValuesFromIntent);
        boolean disableBuiltInAGC = sharedPrefGetBoolean(
                R.string.pref_disable_built_in_agc_key, "org.appspot.apprtc.DISABLE_BUILT_IN_AGC",
                R.string.pref_disable_built_in_agc_default, useValuesFromIntent);
        boolean disableBuiltInNS = sharedPrefGetBoolean(
                R.string.pref_disable_built_in_ns_key, "org.appspot.apprtc.DISABLE_BUILT_IN_NS",
                R.string.pref_disable_built_in_ns_default, useValuesFromIntent);
        boolean enableLevelControl = sharedPrefGetBoolean(
                R.string.pref_enable_level_control_key, "org.appspot.apprtc.ENABLE_LEVEL_CONTROL",
                R.string.pref_enable_level_control_key, useValuesFromIntent);

        boolean disableWebRtcAGCAndHPF = sharedPrefGetBoolean(
                R.string.pref_disable_webrtc_agc_and_hpf_key, "org.appspot.apprtc.DISABLE_WEBRTC_GAIN_CONTROL",
                R.string.pref_disable_webrtc_agc_and_hpf_key, useValuesFromIntent);

        // A width and height of 0 together mean "not set" and trigger the preference fallback. A
        // value of 0 also reaches the call activity when the preference cannot be parsed.
        int videoWidth = 0;
        int videoHeight = 0;
        if (useValuesFromIntent) {
            videoWidth = getIntent().getIntExtra("org.appspot.apprtc.VIDEO_WIDTH", 0);
            videoHeight = getIntent().getIntExtra("org.appspot.apprtc.VIDEO_HEIGHT", 0);
        }
        if (videoWidth == 0 && videoHeight == 0) {
            String resolution =
                    sharedPref.getString(keyprefResolution, getString(R.string.pref_resolution_default));
            // Splits on runs of spaces or the letter x. For example, "1280 x 720" becomes ["1280",
            // "720"], giving 1280 by 720. A value with any other number of parts leaves both at 0.
            String[] dimensions = resolution.split("[ x]+");
            if (dimensions.length == 2) {
                try {
                    videoWidth = Integer.parseInt(dimensions[0]);
                    videoHeight = Integer.parseInt(dimensions[1]);
                } catch (NumberFormatException e) {
                    videoWidth = 0;
                    videoHeight = 0;
                    Log.e(TAG, "Wrong video resolution setting: " + resolution);
                }
            }
        }

        // Get camera fps from settings.
        int cameraFps = 0;
        if (useValuesFromIntent) {
            cameraFps = getIntent().getIntExtra("org.appspot.apprtc.VIDEO_FPS", 0);
        }
        if (cameraFps == 0) {
            String fps = sharedPref.getString(keyprefFps, getString(R.string.pref_fps_default));
            // Only the first part is used. For example, "30 fps" splits into ["30", "fps"] and
            // gives 30. A value that does not split into exactly two parts leaves 0.
            String[] fpsValues = fps.split("[ x]+");
            if (fpsValues.length == 2) {
                try {
                    cameraFps = Integer.parseInt(fpsValues[0]);
                } catch (NumberFormatException e) {
                    Log.e(TAG, "Wrong camera fps setting: " + fps);
                }
            }
        }

        boolean captureQualitySliderEnabled = sharedPrefGetBoolean(R.string.pref_capturequalityslider_key,
                "org.appsopt.apprtc.VIDEO_CAPTUREQUALITYSLIDER",
                R.string.pref_capturequalityslider_default, useValuesFromIntent);

        // Get video and audio start bitrate.
        int videoStartBitrate = 0;
        if (useValuesFromIntent) {
            videoStartBitrate = getIntent().getIntExtra("org.appspot.apprtc.VIDEO_BITRATE", 0);
        }
        // A stored bitrate value is used only when the bitrate type differs from its default.
        // Otherwise 0 is passed on. The parse is not caught, so a non-numeric stored value throws
        // out of this method.
        if (videoStartBitrate == 0) {
            String bitrateTypeDefault = getString(R.string.pref_maxvideobitrate_default);
            String bitrateType = sharedPref.getString(keyprefVideoBitrateType, bitrateTypeDefault);
            if (!bitrateType.equals(bitrateTypeDefault)) {
                String bitrateValue = sharedPref.getString(
                        keyprefVideoBitrateValue, getString(R.string.pref_maxvideobitratevalue_default));
                videoStartBitrate = Integer.parseInt(bitrateValue);
            }
        }

        int audioStartBitrate = 0;
        if (useValuesFromIntent) {
            audioStartBitrate = getIntent().getIntExtra("org.appspot.apprtc.AUDIO_BITRATE", 0);
        }
        // Same scheme as the video bitrate: 0 unless a non-default type is chosen, in which case
        // the stored value is parsed without a catch.
        if (audioStartBitrate == 0) {
            String bitrateTypeDefault = getString(R.string.pref_startaudiobitrate_default);
            String bitrateType = sharedPref.getString(keyprefAudioBitrateType, bitrateTypeDefault);
            if (!bitrateType.equals(bitrateTypeDefault)) {
                String bitrateValue = sharedPref.getString(
                        keyprefAudioBitrateValue, getString(R.string.pref_startaudiobitratevalue_default));
                audioStartBitrate = Integer.parseInt(bitrateValue);
            }
        }

        boolean displayHud = sharedPrefGetBoolean(R.string.pref_displayhud_key,
                "org.appspot.apprtc.DISPLAY_HUD", R.string.pref_displayhud_default, useValuesFromIntent);

        boolean tracing = sharedPrefGetBoolean(
                R.string.pref_tracing_key, "org.appspot.apprtc.TRACING", R.string.pref_tracing_default,
                useValuesFromIntent);

        // The data-channel options below are read in every case but are attached to the intent
        // only when the data channel is enabled.
        boolean dataChannelEnabled = sharedPrefGetBoolean(R.string.pref_enable_datachannel_key,
                "org.appspot.apprtc.DATA_CHANNEL_ENABLED", R.string.pref_enable_datachannel_default,
                useValuesFromIntent);
        boolean ordered = sharedPrefGetBoolean(
                R.string.pref_ordered_key, "org.appspot.apprtc.ORDERED", R.string.pref_ordered_default,
                useValuesFromIntent);
        boolean negotiated = sharedPrefGetBoolean(
                R.string.pref_negotiated_key, "org.appspot.apprtc.NEGOTIATED", R.string.pref_negotiated_default,
                useValuesFromIntent);
        int maxRetrMs = sharedPrefGetInteger(R.string.pref_max_retransmit_time_ms_key,
                "org.appspot.apprtc.MAX_RETRANSMITS_MS", R.string.pref_max_retransmit_time_ms_default,
                useValuesFromIntent);
        int maxRetr =
                sharedPrefGetInteger(R.string.pref_max_retransmits_key, "org.appspot.apprtc.MAX_RETRANSMITS",
                        R.string.pref_max_retransmits_default, useValuesFromIntent);
        int id = sharedPrefGetInteger(R.string.pref_data_id_key, "org.appspot.apprtc.ID",
                R.string.pref_data_id_default, useValuesFromIntent);
        String protocol = sharedPrefGetString(R.string.pref_data_protocol_key, "org.appspot.apprtc.PROTOCOL",
                R.string.pref_data_protocol_default, useValuesFromIntent);

        // Start the direct call activity.
        Log.d(TAG, "Connecting to room " + roomId + " at URL " + roomUrl);
        // validateUrl shows its own dialog on failure, so nothing else is needed when this check
        // fails.
        if (validateUrl(roomUrl)) {
            Uri uri = Uri.parse(roomUrl);
            Intent intent = new Intent(this, DirectCallActivity.class);
            intent.setData(uri);
            intent.putExtra("org.appspot.apprtc.ROOMID", roomId);

            // These caller and serial extras are passed only to DirectCallActivity; connectToRoom
            // does not send them.
            intent.putExtra("org.appspot.apprtc.CALLER_NAME", callerName);
            intent.putExtra("org.appspot.apprtc.CALL_FROM", callFrom);
            intent.putExtra("org.appspot.apprtc.A_USER", aUser);
            intent.putExtra("org.appspot.apprtc.A_SERIAL", aSerial);
            intent.putExtra("org.appspot.apprtc.SERIAL_NR", serialNumber);
            intent.putExtra("org.appspot.apprtc.ROOMID", roomId);
            intent.putExtra("org.appspot.apprtc.LOOPBACK", loopback);
            intent.putExtra("org.appspot.apprtc.VIDEO_CALL", videoCallEnabled);
            intent.putExtra("org.appspot.apprtc.SCREENCAPTURE", screencaptureEnabled);
            intent.putExtra("org.appspot.apprtc.CAMERA2", useCamera2);
            intent.putExtra("org.appspot.apprtc.VIDEO_WIDTH", videoWidth);
            intent.putExtra("org.appspot.apprtc.VIDEO_HEIGHT", videoHeight);
            intent.putExtra("org.appspot.apprtc.VIDEO_FPS", cameraFps);
            intent.putExtra("org.appsopt.apprtc.VIDEO_CAPTUREQUALITYSLIDER", captureQualitySliderEnabled);
            intent.putExtra("org.appspot.apprtc.VIDEO_BITRATE", videoStartBitrate);
            intent.putExtra("org.appspot.apprtc.VIDEOCODEC", videoCodec);
            intent.putExtra("org.appspot.apprtc.HWCODEC", hwCodec);
            intent.putExtra("org.appspot.apprtc.CAPTURETOTEXTURE", captureToTexture);
            intent.putExtra("org.appspot.apprtc.FLEXFEC", flexfecEnabled);
            intent.putExtra("org.appspot.apprtc.NOAUDIOPROCESSING", noAudioProcessing);
            intent.putExtra("org.appspot.apprtc.AECDUMP", aecDump);
            intent.putExtra("org.appspot.apprtc.OPENSLES", useOpenSLES);
            intent.putExtra("org.appspot.apprtc.DISABLE_BUILT_IN_AEC", disableBuiltInAEC);
            intent.putExtra("org.appspot.apprtc.DISABLE_BUILT_IN_AGC", disableBuiltInAGC);
            intent.putExtra("org.appspot.apprtc.DISABLE_BUILT_IN_NS", disableBuiltInNS);
            intent.putExtra("org.appspot.apprtc.ENABLE_LEVEL_CONTROL", enableLevelControl);
            intent.putExtra("org.appspot.apprtc.DISABLE_WEBRTC_GAIN_CONTROL", disableWebRtcAGCAndHPF);
            intent.putExtra("org.appspot.apprtc.AUDIO_BITRATE", audioStartBitrate);
            intent.putExtra("org.appspot.apprtc.AUDIOCODEC", audioCodec);
            intent.putExtra("org.appspot.apprtc.DISPLAY_HUD", displayHud);
            intent.putExtra("org.appspot.apprtc.TRACING", tracing);
            intent.putExtra("org.appspot.apprtc.CMDLINE", commandLineRun);
            intent.putExtra("org.appspot.apprtc.RUNTIME", runTimeMs);

            intent.putExtra("org.appspot.apprtc.DATA_CHANNEL_ENABLED", dataChannelEnabled);

            // Always false from this screen.
            intent.putExtra("org.appspot.apprtc.IS_TRANSFER", false);

            if (dataChannelEnabled) {
                intent.putExtra("org.appspot.apprtc.ORDERED", ordered);
                intent.putExtra("org.appspot.apprtc.MAX_RETRANSMITS_MS", maxRetrMs);
                intent.putExtra("org.appspot.apprtc.MAX_RETRANSMITS", maxRetr);
                intent.putExtra("org.appspot.apprtc.PROTOCOL", protocol);
                intent.putExtra("org.appspot.apprtc.NEGOTIATED", negotiated);
                intent.putExtra("org.appspot.apprtc.ID", id);
            }

            // File-based video options are copied only when they exist in this activity's own
            // intent, and only in intent mode.
            if (useValuesFromIntent) {
                if (getIntent().hasExtra("org.appspot.apprtc.VIDEO_FILE_AS_CAMERA")) {
                    String videoFileAsCamera =
                            getIntent().getStringExtra("org.appspot.apprtc.VIDEO_FILE_AS_CAMERA");
                    intent.putExtra("org.appspot.apprtc.VIDEO_FILE_AS_CAMERA", videoFileAsCamera);
                }

                if (getIntent().hasExtra("org.appspot.apprtc.SAVE_REMOTE_VIDEO_TO_FILE")) {
                    String saveRemoteVideoToFile =
                            getIntent().getStringExtra("org.appspot.apprtc.SAVE_REMOTE_VIDEO_TO_FILE");
                    intent.putExtra("org.appspot.apprtc.SAVE_REMOTE_VIDEO_TO_FILE", saveRemoteVideoToFile);
                }

                if (getIntent().hasExtra("org.appspot.apprtc.SAVE_REMOTE_VIDEO_TO_FILE_WIDTH")) {
                    int videoOutWidth =
                            getIntent().getIntExtra("org.appspot.apprtc.SAVE_REMOTE_VIDEO_TO_FILE_WIDTH", 0);
                    intent.putExtra("org.appspot.apprtc.SAVE_REMOTE_VIDEO_TO_FILE_WIDTH", videoOutWidth);
                }

                if (getIntent().hasExtra("org.appspot.apprtc.SAVE_REMOTE_VIDEO_TO_FILE_HEIGHT")) {
                    int videoOutHeight =
                            getIntent().getIntExtra("org.appspot.apprtc.SAVE_REMOTE_VIDEO_TO_FILE_HEIGHT", 0);
                    intent.putExtra("org.appspot.apprtc.SAVE_REMOTE_VIDEO_TO_FILE_HEIGHT", videoOutHeight);
                }
            }

            // Started for a result so that onActivityResult can choose between reconnecting,
            // joining a transfer room and finishing.
            startActivityForResult(intent, CONNECTION_REQUEST);

            Log.d(TAG, "connectToDirectCallRoom: " + roomId);
        }
    }

    /**
     * Builds the same settings as connectToDirectCallRoom but launches CallActivity. It leaves out
     * the caller, user and serial extras and IS_TRANSFER, and it dismisses the progress dialog
     * before starting the activity.
     */
    private void connectToRoom(
            String roomName,
            boolean commandLineRun,
            boolean loopback,
            boolean useValuesFromIntent,
            int runTimeMs) {
        WebRtcCallActivity.commandLineRun = commandLineRun;

        String roomUrl = PrefsUtil.getPreferences(this, "REQUEST_CONFIG", "");

        String roomId = roomName;
        if (loopback) {
            Random rand = new Random();
            roomId = Integer.toString(rand.nextInt(100000000));
        }

        boolean videoCallEnabled =
                sharedPrefGetBoolean(R.string.pref_videocall_key, "org.appspot.apprtc.VIDEO_CALL",
                        R.string.pref_videocall_default, useValuesFromIntent);
        boolean screencaptureEnabled = sharedPrefGetBoolean(R.string.pref_screencapture_key,
                "org.appspot.apprtc.SCREENCAPTURE", R.string.pref_screencapture_default, useValuesFromIntent);
        boolean useCamera2 = sharedPrefGetBoolean(R.string.pref_camera2_key, "org.appspot.apprtc.CAMERA2",
                R.string.pref_camera2_default, useValuesFromIntent);

        String videoCodec =
                sharedPrefGetString(R.string.pref_videocodec_key, "org.appspot.apprtc.VIDEOCODEC",
                        R.string.pref_videocodec_default, useValuesFromIntent);

        String audioCodec =
                sharedPrefGetString(R.string.pref_audiocodec_key, "org.appspot.apprtc.AUDIOCODEC",
                        R.string.pref_audiocodec_default, useValuesFromIntent);

        boolean hwCodec = sharedPrefGetBoolean(R.string.pref_hwcodec_key,
                "org.appspot.apprtc.HWCODEC", R.string.pref_hwcodec_default, useValuesFromIntent);
        boolean captureToTexture = sharedPrefGetBoolean(R.string.pref_capturetotexture_key,
                "org.appspot.apprtc.CAPTURETOTEXTURE", R.string.pref_capturetotexture_default,
                useValuesFromIntent);

        boolean flexfecEnabled = sharedPrefGetBoolean(R.string.pref_flexfec_key,
                "org.appspot.apprtc.FLEXFEC", R.string.pref_flexfec_default, useValuesFromIntent);

        boolean noAudioProcessing = sharedPrefGetBoolean(R.string.pref_noaudioprocessing_key,
                "org.appspot.apprtc.NOAUDIOPROCESSING", R.string.pref_noaudioprocessing_default,
                useValuesFromIntent);
        boolean aecDump = sharedPrefGetBoolean(
                R.string.pref_aecdump_key, "org.appspot.apprtc.AECDUMP",
                R.string.pref_aecdump_default, useValuesFromIntent);

        boolean useOpenSLES = sharedPrefGetBoolean(
                R.string.pref_opensles_key, "org.appspot.apprtc.OPENSLES",
                R.string.pref_opensles_default, useValuesFromIntent);

        boolean disableBuiltInAEC = sharedPrefGetBoolean(
                R.string.pref_disable_built_in_aec_key, "org.appspot.apprtc.DISABLE_BUILT_IN_AEC",
                R.string.pref_disable_built_in_aec_default, useValuesFromIntent);
        boolean disableBuiltInAGC = sharedPrefGetBoolean(
                R.string.pref_disable_built_in_agc_key, "org.appspot.apprtc.DISABLE_BUILT_IN_AGC",
                R.string.pref_disable_built_in_agc_default, useValuesFromIntent);
        boolean disableBuiltInNS = sharedPrefGetBoolean(
                R.string.pref_disable_built_in_ns_key, "org.appspot.apprtc.DISABLE_BUILT_IN_NS",
                R.string.pref_disable_built_in_ns_default, useValuesFromIntent);
        boolean enableLevelControl = sharedPrefGetBoolean(
                R.string.pref_enable_level_control_key, "org.appspot.apprtc.ENABLE_LEVEL_CONTROL",
                R.string.pref_enable_level_control_key, useValuesFromIntent);

        boolean disableWebRtcAGCAndHPF = sharedPrefGetBoolean(
                R.string.pref_disable_webrtc_agc_and_hpf_key, "org.appspot.apprtc.DISABLE_WEBRTC_GAIN_CONTROL",
                R.string.pref_disable_webrtc_agc_and_hpf_key, useValuesFromIntent);

        int videoWidth = 0;
        int videoHeight = 0;
        if (useValuesFromIntent) {
            videoWidth = getIntent().getIntExtra("org.appspot.apprtc.VIDEO_WIDTH", 0);
            videoHeight = getIntent().getIntExtra("org.appspot.apprtc.VIDEO_HEIGHT", 0);
        }
        if (videoWidth == 0 && videoHeight == 0) {
            String resolution =
                    sharedPref.getString(keyprefResolution, getString(R.string.pref_resolution_default));
            String[] dimensions = resolution.split("[ x]+");
            if (dimensions.length == 2) {
                try {
                    videoWidth = Integer.parseInt(dimensions[0]);
                    videoHeight = Integer.parseInt(dimensions[1]);
                } catch (NumberFormatException e) {
                    videoWidth = 0;
                    videoHeight = 0;
                    Log.e(TAG, "Wrong video resolution setting: " + resolution);
                }
            }
        }

        int cameraFps = 0;
        if (useValuesFromIntent) {
            cameraFps = getIntent().getIntExtra("org.appspot.apprtc.VIDEO_FPS", 0);
        }
        if (cameraFps == 0) {
            String fps = sharedPref.getString(keyprefFps, getString(R.string.pref_fps_default));
            String[] fpsValues = fps.split("[ x]+");
            if (fpsValues.length == 2) {
                try {
                    cameraFps = Integer.parseInt(fpsValues[0]);
                } catch (NumberFormatException e) {
                    Log.e(TAG, "Wrong camera fps setting: " + fps);
                }
            }
        }

        boolean captureQualitySliderEnabled = sharedPrefGetBoolean(R.string.pref_capturequalityslider_key,
                "org.appsopt.apprtc.VIDEO_CAPTUREQUALITYSLIDER",
                R.string.pref_capturequalityslider_default, useValuesFromIntent);

        int videoStartBitrate = 0;
        if (useValuesFromIntent) {
            videoStartBitrate = getIntent().getIntExtra("org.appspot.apprtc.VIDEO_BITRATE", 0);
        }
        if (videoStartBitrate == 0) {
            String bitrateTypeDefault = getString(R.string.pref_maxvideobitrate_default);
            String bitrateType = sharedPref.getString(keyprefVideoBitrateType, bitrateTypeDefault);
            if (!bitrateType.equals(bitrateTypeDefault)) {
                String bitrateValue = sharedPref.getString(
                        keyprefVideoBitrateValue, getString(R.string.pref_maxvideobitratevalue_default));
                videoStartBitrate = Integer.parseInt(bitrateValue);
            }
        }

        int audioStartBitrate = 0;
        if (useValuesFromIntent) {
            audioStartBitrate = getIntent().getIntExtra("org.appspot.apprtc.AUDIO_BITRATE", 0);
        }
        if (audioStartBitrate == 0) {
            String bitrateTypeDefault = getString(R.string.pref_startaudiobitrate_default);
            String bitrateType = sharedPref.getString(keyprefAudioBitrateType, bitrateTypeDefault);
            if (!bitrateType.equals(bitrateTypeDefault)) {
                String bitrateValue = sharedPref.getString(
                        keyprefAudioBitrateValue, getString(R.string.pref_startaudiobitratevalue_default));
                audioStartBitrate = Integer.parseInt(bitrateValue);
            }
        }

        boolean displayHud = sharedPrefGetBoolean(R.string.pref_displayhud_key,
                "org.appspot.apprtc.DISPLAY_HUD", R.string.pref_displayhud_default, useValuesFromIntent);

        boolean tracing = sharedPrefGetBoolean(
                R.string.pref_tracing_key, "org.appspot.apprtc.TRACING", R.string.pref_tracing_default,
                useValuesFromIntent);

        boolean dataChannelEnabled = sharedPrefGetBoolean(R.string.pref_enable_datachannel_key,
                "org.appspot.apprtc.DATA_CHANNEL_ENABLED", R.string.pref_enable_datachannel_default,
                useValuesFromIntent);
        boolean ordered = sharedPrefGetBoolean(
                R.string.pref_ordered_key, "org.appspot.apprtc.ORDERED", R.string.pref_ordered_default,
                useValuesFromIntent);
        boolean negotiated = sharedPrefGetBoolean(
                R.string.pref_negotiated_key, "org.appspot.apprtc.NEGOTIATED", R.string.pref_negotiated_default,
                useValuesFromIntent);
        int maxRetrMs = sharedPrefGetInteger(R.string.pref_max_retransmit_time_ms_key,
                "org.appspot.apprtc.MAX_RETRANSMITS_MS", R.string.pref_max_retransmit_time_ms_default,
                useValuesFromIntent);
        int maxRetr =
                sharedPrefGetInteger(R.string.pref_max_retransmits_key, "org.appspot.apprtc.MAX_RETRANSMITS",
                        R.string.pref_max_retransmits_default, useValuesFromIntent);
        int id = sharedPrefGetInteger(R.string.pref_data_id_key, "org.appspot.apprtc.ID",
                R.string.pref_data_id_default, useValuesFromIntent);
        String protocol = sharedPrefGetString(R.string.pref_data_protocol_key, "org.appspot.apprtc.PROTOCOL",
                R.string.pref_data_protocol_default, useValuesFromIntent);

        // Start the call activity.
        Log.d(TAG, "Connecting to room " + roomId + " at URL " + roomUrl);
        if (validateUrl(roomUrl)) {
            Uri uri = Uri.parse(roomUrl);
            Intent intent = new Intent(this, CallActivity.class);
            intent.setData(uri);
            intent.putExtra("org.appspot.apprtc.ROOMID", roomId);

            intent.putExtra("org.appspot.apprtc.LOOPBACK", loopback);
            intent.putExtra("org.appspot.apprtc.VIDEO_CALL", videoCallEnabled);
            intent.putExtra("org.appspot.apprtc.SCREENCAPTURE", screencaptureEnabled);
            intent.putExtra("org.appspot.apprtc.CAMERA2", useCamera2);
            intent.putExtra("org.appspot.apprtc.VIDEO_WIDTH", videoWidth);
            intent.putExtra("org.appspot.apprtc.VIDEO_HEIGHT", videoHeight);
            intent.putExtra("org.appspot.apprtc.VIDEO_FPS", cameraFps);
            intent.putExtra("org.appsopt.apprtc.VIDEO_CAPTUREQUALITYSLIDER", captureQualitySliderEnabled);
            intent.putExtra("org.appspot.apprtc.VIDEO_BITRATE", videoStartBitrate);
            intent.putExtra("org.appspot.apprtc.VIDEOCODEC", videoCodec);
            intent.putExtra("org.appspot.apprtc.HWCODEC", hwCodec);
            intent.putExtra("org.appspot.apprtc.CAPTURETOTEXTURE", captureToTexture);
            intent.putExtra("org.appspot.apprtc.FLEXFEC", flexfecEnabled);
            intent.putExtra("org.appspot.apprtc.NOAUDIOPROCESSING", noAudioProcessing);
            intent.putExtra("org.appspot.apprtc.AECDUMP", aecDump);
            intent.putExtra("org.appspot.apprtc.OPENSLES", useOpenSLES);
            intent.putExtra("org.appspot.apprtc.DISABLE_BUILT_IN_AEC", disableBuiltInAEC);
            intent.putExtra("org.appspot.apprtc.DISABLE_BUILT_IN_AGC", disableBuiltInAGC);
            intent.putExtra("org.appspot.apprtc.DISABLE_BUILT_IN_NS", disableBuiltInNS);
            intent.putExtra("org.appspot.apprtc.ENABLE_LEVEL_CONTROL", enableLevelControl);
            intent.putExtra("org.appspot.apprtc.DISABLE_WEBRTC_GAIN_CONTROL", disableWebRtcAGCAndHPF);
            intent.putExtra("org.appspot.apprtc.AUDIO_BITRATE", audioStartBitrate);
            intent.putExtra("org.appspot.apprtc.AUDIOCODEC", audioCodec);
            intent.putExtra("org.appspot.apprtc.DISPLAY_HUD", displayHud);
            intent.putExtra("org.appspot.apprtc.TRACING", tracing);
            intent.putExtra("org.appspot.apprtc.CMDLINE", commandLineRun);
            intent.putExtra("org.appspot.apprtc.RUNTIME", runTimeMs);

            intent.putExtra("org.appspot.apprtc.DATA_CHANNEL_ENABLED", dataChannelEnabled);

            if (dataChannelEnabled) {
                intent.putExtra("org.appspot.apprtc.ORDERED", ordered);
                intent.putExtra("org.appspot.apprtc.MAX_RETRANSMITS_MS", maxRetrMs);
                intent.putExtra("org.appspot.apprtc.MAX_RETRANSMITS", maxRetr);
                intent.putExtra("org.appspot.apprtc.PROTOCOL", protocol);
                intent.putExtra("org.appspot.apprtc.NEGOTIATED", negotiated);
                intent.putExtra("org.appspot.apprtc.ID", id);
            }

            if (useValuesFromIntent) {
                if (getIntent().hasExtra("org.appspot.apprtc.VIDEO_FILE_AS_CAMERA")) {
                    String videoFileAsCamera =
                            getIntent().getStringExtra("org.appspot.apprtc.VIDEO_FILE_AS_CAMERA");
                    intent.putExtra("org.appspot.apprtc.VIDEO_FILE_AS_CAMERA", videoFileAsCamera);
                }

                if (getIntent().hasExtra("org.appspot.apprtc.SAVE_REMOTE_VIDEO_TO_FILE")) {
                    String saveRemoteVideoToFile =
                            getIntent().getStringExtra("org.appspot.apprtc.SAVE_REMOTE_VIDEO_TO_FILE");
                    intent.putExtra("org.appspot.apprtc.SAVE_REMOTE_VIDEO_TO_FILE", saveRemoteVideoToFile);
                }

                if (getIntent().hasExtra("org.appspot.apprtc.SAVE_REMOTE_VIDEO_TO_FILE_WIDTH")) {
                    int videoOutWidth =
                            getIntent().getIntExtra("org.appspot.apprtc.SAVE_REMOTE_VIDEO_TO_FILE_WIDTH", 0);
                    intent.putExtra("org.appspot.apprtc.SAVE_REMOTE_VIDEO_TO_FILE_WIDTH", videoOutWidth);
                }

                if (getIntent().hasExtra("org.appspot.apprtc.SAVE_REMOTE_VIDEO_TO_FILE_HEIGHT")) {
                    int videoOutHeight =
                            getIntent().getIntExtra("org.appspot.apprtc.SAVE_REMOTE_VIDEO_TO_FILE_HEIGHT", 0);
                    intent.putExtra("org.appspot.apprtc.SAVE_REMOTE_VIDEO_TO_FILE_HEIGHT", videoOutHeight);
                }
            }
            // Dismissing a ProgressDialog that is not showing has no effect, so this runs
            // unconditionally.
            mProgressDialog.dismiss();
            startActivityForResult(intent, CONNECTION_REQUEST);
        }
    }

    /**
     * Accepts only strings that URLUtil recognises as http or https URLs. Anything else, such as
     * an empty string, shows a modal dialog that can be closed only with its OK button, and
     * returns false.
     */
    private boolean validateUrl(String url) {
        if (URLUtil.isHttpsUrl(url) || URLUtil.isHttpUrl(url)) {
            return true;
        }

        new AlertDialog.Builder(this)
                .setTitle(getText(R.string.invalid_url_title))
                .setMessage(getString(R.string.invalid_url_text, url))
                .setCancelable(false)
                .setNeutralButton(R.string.ok,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                            }
                        })
                .create()
                .show();
        return false;
    }

    private boolean sharedPrefGetBoolean(
            int keyId, String attributeName, int defaultId, boolean useFromIntent) {
        // Boolean.valueOf returns true only for "true" in any letter case; any other resource text
        // makes the default false.
        boolean defaultValue = Boolean.valueOf(getString(defaultId));
        if (useFromIntent) {
            // In intent mode the stored preferences are ignored entirely. A missing extra yields
            // the resource default.
            return getIntent().getBooleanExtra(attributeName, defaultValue);
        } else {
            String key = getString(keyId);
            return sharedPref.getBoolean(key, defaultValue);
        }
    }

    /**
     * The resource default must be numeric, because it is parsed before either branch runs and
     * would throw otherwise. Preferences store these numbers as strings, so a stored value such as
     * "abc" is logged and replaced by the default.
     */
    private int sharedPrefGetInteger(
            int keyId, String attributeName, int defaultId, boolean useFromIntent) {
        String defaultString = getString(defaultId);
        int defaultValue = Integer.parseInt(defaultString);
        if (useFromIntent) {
            return getIntent().getIntExtra(attributeName, defaultValue);
        } else {
            String key = getString(keyId);
            String value = sharedPref.getString(key, defaultString);
            try {
                return Integer.parseInt(value);
            } catch (NumberFormatException e) {
                Log.e(TAG, "Wrong setting for: " + key + ":" + value);
                return defaultValue;
            }
        }
    }

    /**
     * In intent mode a missing or null extra falls back to the resource default. In preference
     * mode a missing key does the same.
     */
    private String sharedPrefGetString(
            int keyId, String attributeName, int defaultId, boolean useFromIntent) {
        String defaultValue = getString(defaultId);
        if (useFromIntent) {
            String value = getIntent().getStringExtra(attributeName);
            if (value != null) {
                return value;
            }
            return defaultValue;
        } else {
            String key = getString(keyId);
            return sharedPref.getString(key, defaultValue);
        }
    }

    /**
     * Asks TestService to remove the call notification by sending it a STOP_CALL action through
     * startService.
     */
    private void stopCallInProgressNotification() {
        Intent serviceIntent = new Intent(WebRtcCallActivity.this, TestService.class);
        serviceIntent.setAction("STOP_CALL");
        startService(serviceIntent);
    }

    /**
     * Sends ANSWER_CALL with the caller's name to TestService. It is used both while ringing and
     * again when the user answers.
     */
    private void setCallInProgressNotification() {
        Intent serviceIntent = new Intent(WebRtcCallActivity.this, TestService.class);
        serviceIntent.setAction("ANSWER_CALL");
        serviceIntent.putExtra("CALLER_NAME_NOTIFICATION", callerName);
        startService(serviceIntent);
    }

    /**
     * Reads the saved login, password and this room id into an Entity, serialises it to JSON with
     * Gson and posts it through directAnswer. Retrofit runs the request in the background and
     * delivers the callbacks on the main thread, which lets the toasts be shown directly.
     */
    private void acceptCall(String roomId) {
        String login = PrefsUtil.getPreferences(getApplicationContext(), "username_preference", "");
        String password = PrefsUtil.getPreferences(getApplicationContext(), "password_preference", "");
        Entity entity = new Entity();
        entity.setLogin(login);
        entity.setPassword(password);
        entity.setRoomId(roomId);
        service.directAnswer(new Gson().toJson(entity)).enqueue(new Callback<DefaultResponse>() {
            @Override
            public void onResponse(Call<DefaultResponse> call, Response<DefaultResponse> response) {
                // A null body covers an error status or an empty response. A body with success
                // false means another party answered first. Neither case stops the call that has
                // already been launched.
                if (response.body() == null) {
                    Toast.makeText(WebRtcCallActivity.this, "Something went wrong!", Toast.LENGTH_LONG).show();
                } else if (!response.body().getSuccess()) {
                    Toast.makeText(WebRtcCallActivity.this, "Someone already answered this call!", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<DefaultResponse> call, Throwable t) {
                Toast.makeText(WebRtcCallActivity.this, "Something went wrong!", Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Pairs with the unregister in onStop, so connectivity tracking resumes whenever the screen is
     * visible again.
     */
    @Override
    protected void onResume() {
        super.onResume();
        registerNetworkReceiver();
    }


    /**
     * A null message becomes "Connecting...". The dialog cannot be dismissed by the user, so code
     * must hide it.
     */
    public void showProgressBar(String message) {
        if (message == null) {
            message = "Connecting...";
        }
        mProgressDialog.setMessage(message);
        mProgressDialog.setCancelable(false);
        mProgressDialog.show();
    }

    /**
     * Checks for null and for showing, so it can be called whether or not a dialog is up.
     */
    public void hideProgressBar() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    /**
     * Runs a countdown of networkWaitTime milliseconds that ticks each second and updates the
     * dialog. It reconnects early when possible, or at the end if the network is up, and otherwise
     * finishes the activity. The whichRoom argument is not read.
     */
    public void waitForNetworkComeback(String reconnectingToRoom, String whichRoom) {
        showProgressBar("Reconnecting...");
        countDownTimer = new CountDownTimer(networkWaitTime, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division shows whole seconds. For example, 59999 ms remaining displays
                // as 59.
                mProgressDialog.setMessage("Reconnecting in .." + millisUntilFinished / 1000);

                // Reconnect early once the network is back, but not within the first ten seconds.
                if ((millisUntilFinished / 1000) <= (networkWaitTime / 1000 - 10) && hasNetwork) {
                    hideProgressBar();
                    // Cancelling stops later ticks and onFinish, so the room is joined only once.
                    countDownTimer.cancel();
                    connectToDirectCallRoom(reconnectingToRoom, false, false, false, 0);
                }
            }

            @Override
            public void onFinish() {
                // Re-queries connectivity here instead of trusting hasNetwork, which may not have
                // been updated.
                if (isNetworkConnected()) {
                    hideProgressBar();
                    connectToDirectCallRoom(reconnectingToRoom, false, false, false, 0);
                } else {
                    hideProgressBar();
                    Toast.makeText(getApplication(), "Reconnect fails due to network", Toast.LENGTH_SHORT).show();
                    // When the network is still down after the full wait, the call is abandoned
                    // and this screen closes.
                    finish();
                }
            }
        }.start();
    }

    /**
     * getActiveNetworkInfo returns null when there is no default network, and that case counts as
     * disconnected.
     */
    private boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        return activeNetwork != null && activeNetwork.isConnected();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A result with a different request code or null data is ignored, and this activity stays
        // open.
        if (requestCode == CONNECTION_REQUEST && data != null) {
            // Any handled result hides the ringing layout, so whatever screen follows is the
            // reconnect or transfer flow.
            mFullScreenRelativeLayout.setVisibility(View.GONE);
            boolean bIsTransferMode = data.getBooleanExtra("transfer", false);
            boolean reconnect = data.getBooleanExtra("reconnect", false);
            Log.d(TAG, "onActivityResultWBRTC: " + reconnect);
            // The reconnect flag is checked before the transfer flag, so a result carrying both is
            // treated as a reconnect.
            if (reconnect) {
                // The extension is fixed at 1000 on every reconnect and saved as the "EXTENSION"
                // preference.
                roomExtension = 1000;
                whichRoom = data.getStringExtra("connectTo");
                // When the result names no room, the previous value is kept. On a first reconnect
                // without it, the value is still null.
                if (data.getStringExtra("reconnectingToRoom") != null) {
                    reconnectingToRoom = data.getStringExtra("reconnectingToRoom");
                }
                PrefsUtil.savePreferences(this, "EXTENSION", roomExtension);
                Log.d(TAG, "onActivityResultRCN: " + roomExtension);
                Log.d(TAG, "onActivityResultRCN: " + reconnectingToRoom);
                // When online, the dialog is shown and the room is rejoined after
                // Constant.FIVE_SECONDS. When offline, the countdown waits for the network
                // instead.
                if(isNetworkConnected()) {
                    showProgressBar("Reconnecting...");
                    // Created on the main thread, so the delayed runnable also runs on the main
                    // thread and may touch the UI.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            hideProgressBar();
                            connectToDirectCallRoom(reconnectingToRoom, false, false, false, 0);
                        }
                    }, Constant.FIVE_SECONDS);
                }else {
                    waitForNetworkComeback(reconnectingToRoom, whichRoom);
                }

            } else if (bIsTransferMode) {
                // An empty or missing transfer room does nothing, which leaves this activity open
                // with its layout hidden.
                String room_id_transfer = data.getStringExtra("transfer_room");
                if (!TextUtils.isEmpty(room_id_transfer)) {
                    // Replaces the field's dialog with a new one, so the hideProgressBar call
                    // below dismisses this new dialog.
                    mProgressDialog = new ProgressDialog(this);
                    mProgressDialog.setMessage("Connecting...");
                    mProgressDialog.setCancelable(false);
                    mProgressDialog.show();
                    // After a 3000 ms delay the transfer marks callFrom as "1" and joins the
                    // transfer room with the same preference settings.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            callFrom = "1";
                            hideProgressBar();
                            connectToDirectCallRoom(room_id_transfer, false, false, false, 0);
                        }
                    }, 3000);
                }
            } else
                finish();
        }
    }

    /**
     * Reads a four-character numeric suffix that follows an underscore at the fifth position from
     * the end. For example, "room_0003" gives 3, and "room" with no underscore there gives 0. Ids
     * shorter than five characters throw StringIndexOutOfBoundsException, and a non-numeric suffix
     * throws NumberFormatException.
     */
    public static int getExtension(String _roomId) {
        int roomExtension = 0;
        if (_roomId.charAt(_roomId.length() - 5) == '_') {
            roomExtension = Integer.parseInt(_roomId.substring(_roomId.length() - 4));
        }
        return roomExtension;
    }

    /**
     * Replaces every "_" followed by extension - 1 with "_" followed by extension; for example,
     * ("room_1", 2) gives "room_2". The match is a substring match, so "room_12" with extension 2
     * becomes "room_22".
     */
    private String getRoomIdWithExtension(String _roomId, int extension) {
        Log.d(TAG, "getRoomIdWithExtension: " + _roomId);
        int previousExtension = extension - 1;
        _roomId = _roomId.replaceAll("_" + String.valueOf(previousExtension), "_" + String.valueOf(extension));
        Log.d(TAG, "getRoomIdWithExtension: " + _roomId);
        return _roomId;
    }

    /**
     * The empty body makes the back key do nothing, so this screen can be left only by answering,
     * declining, the close broadcast or a call result.
     */
    @Override
    public void onBackPressed() {
    }
}

/*
 * Tests incoming and outgoing support calls end to end. A simulated push delivered to
 * FireBaseMessagingService starts WebRtcCallActivity, and answering starts DirectCallActivity for
 * the pushed room. The test server's room records show who answered and when a call ended. Started
 * activities and services are only recorded by the application shadow, so the tests build each one
 * themselves and pass the call screen's result back to the ringing activity with receiveResult.
 * The before-method registers a ringtone so the ringer can start and captures the player for later
 * state checks. IS_IN_CALL in preferences is shared state that the push handler reads and the call
 * screens set and clear.
 */
package com.dorretix.smartboxguide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.provider.Settings;

import android.widget.TextView;

import com.dorretix.smartboxguide.retrofit.ApiUtils;
import com.dorretix.smartboxguide.retrofit.models.Entity;
import com.dorretix.smartboxguide.server.SupportApi;
import com.dorretix.smartboxguide.services.FireBaseMessagingService;
import com.dorretix.smartboxguide.services.TestService;
import com.dorretix.smartboxguide.utils.PrefsUtil;
import com.dorretix.smartboxguide.webrtc.CallActivity;
import com.dorretix.smartboxguide.webrtc.DirectCallActivity;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

/** Support calls: call pushes, the ringing screen, the call screens and calling support from home. */
public class SupportCallTest extends AppTest {

    /**
     * The application context is used for the started-activity records, system services and
     * preferences, so the checks look at app-wide state rather than at one activity.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private MediaPlayer ringer;
    private ShadowMediaPlayer ringerState;

    @Before
    public void ringtone() {
        // Robolectric's MediaPlayer needs media info for a data source before it can prepare.
        // Registering the default ringtone URI as a 30000 ms clip with no preparation delay lets
        // the ringer start at once.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, Settings.System.DEFAULT_RINGTONE_URI),
                new ShadowMediaPlayer.MediaInfo(30000, 0));
        // Each MediaPlayer created later overwrites these fields, so they hold the most recently
        // created player, which the ringing tests treat as the ringer.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> {
            ringer = player;
            ringerState = shadow;
        });
    }

    private void push(String callType, long time) {
        // The data mimics a call message. In the tests below, call_type "1" rings and "2" cancels,
        // time is in seconds and is compared with now, and room_id and serial_no identify the
        // call.
        Map<String, String> data = new HashMap<>();
        data.put("call_type", callType);
        data.put("call_from", "0");
        data.put("name", "Dana Desk");
        data.put("time", String.valueOf(time));
        data.put("room_id", "room_0001");
        data.put("serial_no", "SB-100234");
        // A fresh service receives each push by a direct call to onMessageReceived. idle then runs
        // the posted work, so started activities and notifications are recorded before the caller
        // checks them.
        Robolectric.buildService(FireBaseMessagingService.class).create().get()
                .onMessageReceived(new RemoteMessage.Builder("x").setData(data).build());
        idle();
    }

    private static long now() {
        // Returns seconds, the same unit as the push's time field; tooOldPushPostsAMissedCall
        // subtracts 60 from it.
        return System.currentTimeMillis() / 1000;
    }

    /** Home asks checkGuide; then a call push opens the ringing screen. */
    private WebRtcCallActivity ring() {
        launchSignedIn();
        // Signing in is not enough on its own: the call config preference is written by a later
        // request from home. answerWithoutRoomServerShowsInvalidUrl shows that answering without
        // that config leaves the room server URL empty.
        waitFor(() -> !PrefsUtil.getPreferences(app, "REQUEST_CONFIG", "").isEmpty());
        push("1", now());
        // The push only records a started activity; the test builds the ringing activity from that
        // intent itself.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(WebRtcCallActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(WebRtcCallActivity.class, intent).setup().get();
    }

    private Intent answer(WebRtcCallActivity ringing) {
        click(ringing.getWindow().getDecorView(), R.id.answer_btn);
        // The ringing activity starts the call screen for a result, so the intent is read from
        // that activity's own shadow; later tests pass the call screen's result back to it.
        return shadowOf(ringing).getNextStartedActivityForResult().intent;
    }

    private JsonObject room(String id) {
        return SupportApi.room(server, id);
    }

    private Notification lastNotification() {
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The last entry of the posted list is taken as the newest notification.
        return shadowOf(manager).getAllNotifications().get(shadowOf(manager).getAllNotifications().size() - 1);
    }

    private void assertMissedCall() {
        assertEquals("Missed call", lastNotification().extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Dana Desk", lastNotification().extras.getString(Notification.EXTRA_TEXT));
    }

    /** Runs the services started so far through one TestService, as the system would. */
    private TestService ongoingCall() {
        ServiceController<TestService> service = Robolectric.buildService(TestService.class).create();
        // Every queued service start is delivered in order to one TestService, so its foreground
        // state reflects the latest command. The loop also empties the queue, so a later call sees
        // only starts made after this one.
        for (Intent started; (started = shadowOf(app).getNextStartedService()) != null; ) {
            service.withIntent(started).startCommand(0, 1);
        }
        return service.get();
    }

    private void setNetwork(NetworkInfo info) {
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(info);
        // The connectivity broadcast is sent after changing the network so that registered
        // receivers see the change; idle runs them before returning.
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idle();
    }

    @Test
    public void callPushRingsAndShowsTheCaller() {
        WebRtcCallActivity ringing = ring();
        assertEquals("Dana Desk (Smartbox Support)", text(ringing.getWindow().getDecorView(), R.id.name_tv));
        // Ringing must have started the looping ringtone captured in the before-method. The
        // ringing screen adds a suffix to the caller's name, but the ongoing-call notification
        // shows the plain name.
        assertEquals(ShadowMediaPlayer.State.STARTED, ringerState.getState());
        assertTrue(ringer.isLooping());
        Notification notification = shadowOf(ongoingCall()).getLastForegroundNotification();
        assertEquals("Dana Desk", notification.extras.getString(Notification.EXTRA_TEXT));
    }

    @Test
    public void answerTellsTheServerAndOpensTheCallScreen() {
        WebRtcCallActivity ringing = ring();
        Intent call = answer(ringing);
        assertEquals(DirectCallActivity.class.getName(), call.getComponent().getClassName());
        assertEquals("room_0001", call.getStringExtra("org.appspot.apprtc.ROOMID"));
        assertEquals("https://rooms.support.example/join/", call.getDataString());
        waitFor(() -> room("room_0001").has("answered_by"));
        assertEquals("installer", room("room_0001").get("answered_by").getAsString());
        // END means the ringer was released once the call was answered.
        assertEquals(ShadowMediaPlayer.State.END, ringerState.getState());

        // The call screen takes the caller name from the intent and sets IS_IN_CALL, which
        // pushDuringACallIsIgnored shows blocks further call pushes.
        DirectCallActivity screen = Robolectric.buildActivity(DirectCallActivity.class, call).setup().get();
        assertEquals("Dana Desk", text(screen.getWindow().getDecorView(), R.id.call_name_tv));
        assertTrue(PrefsUtil.getPreferences(app, "IS_IN_CALL", false));
    }

    @Test
    public void secondAnswerShowsThatSomeoneAnswered() throws Exception {
        WebRtcCallActivity ringing = ring();
        // A second user answers the same room directly through the API before the device does. The
        // device's own answer must then be refused with a toast, and the room keeps the first
        // answerer.
        Entity other = new Entity();
        other.setLogin("second");
        other.setPassword("secret2");
        other.setRoomId("room_0001");
        assertTrue(ApiUtils.getSBService().directAnswer(new Gson().toJson(other)).execute().body().getSuccess());
        answer(ringing);
        waitFor(() -> "Someone already answered this call!".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("second", room("room_0001").get("answered_by").getAsString());
    }

    @Test
    public void answerWithoutAReplyShowsAnErrorAndTheClosedScreenFreesTheWakeLock() {
        // The answer endpoint's handler returns null, so the answer gets no usable reply. The
        // error toast must appear, the wake lock taken while ringing stays held, and destroying
        // the ringing activity must release it.
        server.handle("/support/direct_answer", request -> null);
        launchSignedIn();
        waitFor(() -> !PrefsUtil.getPreferences(app, "REQUEST_CONFIG", "").isEmpty());
        push("1", now());
        ActivityController<WebRtcCallActivity> ringing =
                Robolectric.buildActivity(WebRtcCallActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        answer(ringing.get());
        waitFor(() -> "Something went wrong!".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
        ringing.destroy();
        assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
    }

    @Test
    public void declinePostsAMissedCall() {
        WebRtcCallActivity ringing = ring();
        // IS_IN_CALL is set to true first so the test can see that declining resets it to false.
        PrefsUtil.savePreferences(app, "IS_IN_CALL", true);
        click(ringing.getWindow().getDecorView(), R.id.decline_btn);
        assertTrue(ringing.isFinishing());
        assertMissedCall();
        assertFalse(PrefsUtil.getPreferences(app, "IS_IN_CALL", true));
    }

    @Test
    public void cancelPushClosesTheRingingScreen() {
        WebRtcCallActivity ringing = ring();
        // A second push with call type "2" for the same call finishes the ringing screen and
        // leaves a missed-call notification.
        push("2", now());
        assertTrue(ringing.isFinishing());
        assertMissedCall();
    }

    @Test
    public void tooOldPushPostsAMissedCall() {
        // A push 60 seconds old starts no ringing screen and is posted as a missed call.
        push("1", now() - 60);
        assertNull(shadowOf(app).getNextStartedActivity());
        assertMissedCall();
    }

    @Test
    public void pushDuringACallIsIgnored() {
        // With IS_IN_CALL already true, a new ring push starts no activity.
        PrefsUtil.savePreferences(app, "IS_IN_CALL", true);
        push("1", now());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void answerWithoutRoomServerShowsInvalidUrl() {
        // Without a sign-in no call config is stored and the room server URL is empty. Answering
        // must then show the invalid-URL dialog instead of starting a call screen.
        push("1", now());
        WebRtcCallActivity ringing = Robolectric.buildActivity(WebRtcCallActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        click(ringing.getWindow().getDecorView(), R.id.answer_btn);
        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals("The room server URL \"\" is not valid.",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
    }

    @Test
    public void hangUpEndsTheCall() {
        WebRtcCallActivity ringing = ring();
        Intent call = answer(ringing);
        ActivityController<DirectCallActivity> screen = Robolectric.buildActivity(DirectCallActivity.class, call).setup();
        click(screen.get().getWindow().getDecorView(), R.id.hangup_btn);
        // Hang-up is confirmed through the room status on the server. After destroy, the in-call
        // flag is cleared and the ongoing-call service has left the foreground. Passing the call
        // screen's result back then finishes the ringing activity as well.
        waitFor(() -> "ended".equals(room("room_0001").get("status").getAsString()));
        assertTrue(screen.get().isFinishing());
        screen.destroy();
        assertFalse(PrefsUtil.getPreferences(app, "IS_IN_CALL", true));
        assertTrue(shadowOf(ongoingCall()).isForegroundStopped());
        shadowOf(ringing).receiveResult(call, shadowOf(screen.get()).getResultCode(), shadowOf(screen.get()).getResultIntent());
        assertTrue(ringing.isFinishing());
    }

    @Test
    public void backInTheAnsweredCallHangsUp() {
        DirectCallActivity screen = Robolectric.buildActivity(DirectCallActivity.class, answer(ring())).setup().get();
        waitFor(() -> room("room_0001").has("answered_by"));
        // Back during an answered call must end the room on the server, as hang-up does, and
        // finish the screen.
        screen.onBackPressed();
        waitFor(() -> "ended".equals(room("room_0001").get("status").getAsString()));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void networkLossReconnectsToTheRoom() {
        WebRtcCallActivity ringing = ring();
        Intent call = answer(ringing);
        DirectCallActivity screen = Robolectric.buildActivity(DirectCallActivity.class, call).setup().get();
        // The current network is kept so it can be restored after the simulated loss.
        NetworkInfo network = ((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        setNetwork(null);
        // Losing the network finishes the call screen with a reconnect flag in its result. Once
        // that result reaches the ringing activity and the network is back, the 11 seconds of
        // main-looper idle time cover the wait before a new call screen starts for the same room
        // and caller.
        assertTrue(screen.isFinishing());
        Intent result = shadowOf(screen).getResultIntent();
        assertTrue(result.getBooleanExtra("reconnect", false));
        shadowOf(ringing).receiveResult(call, shadowOf(screen).getResultCode(), result);
        setNetwork(network);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        Intent again = shadowOf(ringing).getNextStartedActivityForResult().intent;
        assertEquals(DirectCallActivity.class.getName(), again.getComponent().getClassName());
        assertEquals("room_0001", again.getStringExtra("org.appspot.apprtc.ROOMID"));
        assertEquals("Dana Desk", again.getStringExtra("org.appspot.apprtc.CALLER_NAME"));
    }

    @Test
    public void movedCallReconnectsToTheNewRoom() {
        WebRtcCallActivity ringing = ring();
        Intent call = answer(ringing);
        DirectCallActivity screen = Robolectric.buildActivity(DirectCallActivity.class, call).setup().get();
        // moveCall has the server move the call to a new room id. The 5 seconds of idle let the
        // call screen pick up the move, finish with transfer and the new room in its result, and
        // answer in the new room.
        String moved = SupportApi.moveCall(server, "room_0001");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        waitFor(screen::isFinishing);
        Intent result = shadowOf(screen).getResultIntent();
        assertTrue(result.getBooleanExtra("transfer", false));
        assertEquals(moved, result.getStringExtra("transfer_room"));
        waitFor(() -> room(moved).has("answered_by"));
        shadowOf(ringing).receiveResult(call, shadowOf(screen).getResultCode(), result);
        // After the transfer result reaches the ringing activity, 3 more seconds of idle let it
        // start a call screen for the new room with CALL_FROM "1", although the push sent "0".
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Intent again = shadowOf(ringing).getNextStartedActivityForResult().intent;
        assertEquals(DirectCallActivity.class.getName(), again.getComponent().getClassName());
        assertEquals(moved, again.getStringExtra("org.appspot.apprtc.ROOMID"));
        assertEquals("1", again.getStringExtra("org.appspot.apprtc.CALL_FROM"));
    }

    @Test
    public void callSupportFromHomeOpensTheCallScreen() {
        MainActivity activity = launchSignedIn();
        click(screen(activity).getView(), R.id.call_support_btn);
        // Calling support waits on a server reply before starting anything, so the started
        // activity is awaited with peek, which leaves it queued for the next line to take.
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent call = shadowOf(app).getNextStartedActivity();
        assertEquals(CallActivity.class.getName(), call.getComponent().getClassName());
        String roomId = call.getStringExtra("org.appspot.apprtc.ROOMID");
        // The room created on the server must belong to the signed-in login, and the ICE server
        // URL from the reply must be stored in preferences.
        assertEquals("installer", room(roomId).get("login").getAsString());
        assertEquals("turn:turn.support.example:3478", PrefsUtil.getPreferences(app, "ICE_SERVER_URL", ""));

        CallActivity screen = Robolectric.buildActivity(CallActivity.class, call).setup().get();
        click(screen.getWindow().getDecorView(), R.id.hangup_btn);
        waitFor(() -> "ended".equals(room(roomId).get("status").getAsString()));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void callSupportShowsWhySupportIsNotAvailable() {
        // With support marked unavailable on the server, the button must show a toast with the
        // opening hours and start no activity.
        server.data.getAsJsonObject("support").addProperty("available", false);
        MainActivity activity = launchSignedIn();
        click(screen(activity).getView(), R.id.call_support_btn);
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Support is open Monday to Friday, 8:00 to 17:00.", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void newTokenIsSentWithTheNextLogin() {
        // A new push token is stored in preferences at once and sent with the next login; the
        // server's first user record then carries it.
        Robolectric.buildService(FireBaseMessagingService.class).create().get().onNewToken("fcm-token-1");
        assertEquals("fcm-token-1", PrefsUtil.getPreferences(app, "token_preference", ""));
        MainActivity activity = launch();
        type(screen(activity).getView(), R.id.username_et, "installer");
        type(screen(activity).getView(), R.id.password_et, "secret1");
        click(screen(activity).getView(), R.id.login_btn);
        waitFor(() -> server.list("users").get(0).getAsJsonObject().has("token"));
        assertEquals("fcm-token-1", server.list("users").get(0).getAsJsonObject().get("token").getAsString());
    }
}

/*
 * Adds three ways for an answered call to end to those of CallActivity: a poll of the room every
 * five seconds, a connectivity receiver, and a hang-up that also stops the call in TestService.
 * onCreate starts all of them and onDestroy stops them in reverse order. Each path ends in
 * finishWith with its own extras, guarded by isFinishing so only the first one sets the result.
 */
package com.dorretix.smartboxguide.webrtc;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import com.dorretix.smartboxguide.R;
import com.dorretix.smartboxguide.retrofit.models.CallResponse;
import com.dorretix.smartboxguide.services.TestService;
import com.dorretix.smartboxguide.utils.Constant;
import com.dorretix.smartboxguide.utils.NetworkUtil;
import com.dorretix.smartboxguide.utils.PrefsUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The screen of an answered call, for the room and caller in its extras; IS_IN_CALL is true while
 * it is open. Its result tells WebRtcCallActivity what comes next: a plain result after hanging up,
 * reconnect when the network is lost, transfer when the support desk moved the call to another
 * room (refreshRoom names it; the move is accepted here).
 */
public class DirectCallActivity extends CallActivity {

    /**
     * Bound to the main looper, so each poll and each finishWith call runs on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * The runnable posts itself again after every run, so polling goes on until onDestroy removes
     * it. The request is asynchronous, so a slow reply does not push back the next poll.
     */
    private final Runnable refresh = new Runnable() {
        @Override
        public void run() {
            refreshRoom();
            handler.postDelayed(this, Constant.FIVE_SECONDS);
        }
    };

    private final BroadcastReceiver networkReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The isFinishing check stops a second broadcast from overwriting a result already set
            // by a hang-up or transfer.
            if (!NetworkUtil.isNetworkConnected(context) && !isFinishing()) {
                // Both room extras carry the same current room, so the caller rejoins where the
                // call was.
                finishWith(new Intent().putExtra("reconnect", true)
                        .putExtra("reconnectingToRoom", roomId).putExtra("connectTo", roomId));
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((TextView) findViewById(R.id.call_name_tv)).setText(getIntent().getStringExtra("org.appspot.apprtc.CALLER_NAME"));
        // The flag is set before the receiver and the poll start, so it is already true when
        // either can end the screen.
        PrefsUtil.savePreferences(this, Constant.IS_IN_CALL, true);
        registerReceiver(networkReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        // The first poll comes five seconds after opening, not at once.
        handler.postDelayed(refresh, Constant.FIVE_SECONDS);
    }

    @Override
    protected void onDestroy() {
        // Removing the pending poll first means no new request starts once destruction begins. A
        // reply already in flight can still arrive, and the isFinishing check then ignores it.
        handler.removeCallbacks(refresh);
        unregisterReceiver(networkReceiver);
        // The flag is cleared on every path out, whether hang-up, reconnect or transfer, since all
        // of them reach onDestroy.
        PrefsUtil.savePreferences(this, Constant.IS_IN_CALL, false);
        super.onDestroy();
    }

    @Override
    protected void hangUp() {
        // Uses endDirectCall rather than CallActivity's endCall, and does not call super, so only
        // one end request is sent.
        service.endDirectCall(roomJson(roomId)).enqueue(NO_REPLY);
        startService(new Intent(this, TestService.class).setAction(TestService.STOP_CALL));
        finishWith(new Intent());
    }

    private void refreshRoom() {
        service.refreshRoom(roomJson(roomId)).enqueue(new Callback<CallResponse>() {
            @Override
            public void onResponse(Call<CallResponse> call, Response<CallResponse> response) {
                CallResponse room = response.body();
                // A transfer happens only when the server names a room different from the current
                // one. For example, if the current room is "r1" and the reply says "r2", the call
                // moves to "r2". A null body, as on an HTTP error, or the same "r1" keeps the
                // call.
                if (room != null && room.getRoomId() != null && !room.getRoomId().equals(roomId) && !isFinishing()) {
                    // The accept request carries the new room's id, and its reply is ignored.
                    service.acceptTransfer(roomJson(room.getRoomId())).enqueue(NO_REPLY);
                    finishWith(new Intent().putExtra("transfer", true).putExtra("transfer_room", room.getRoomId()));
                }
            }

            // A failed poll is ignored; the next poll five seconds later tries again.
            @Override
            public void onFailure(Call<CallResponse> call, Throwable t) {
            }
        });
    }
}

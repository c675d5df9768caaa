package com.dorretix.smartboxguide.webrtc;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.dorretix.smartboxguide.R;
import com.dorretix.smartboxguide.retrofit.ApiUtils;
import com.dorretix.smartboxguide.retrofit.SBService;
import com.dorretix.smartboxguide.retrofit.models.DefaultResponse;
import com.dorretix.smartboxguide.retrofit.models.Entity;
import com.dorretix.smartboxguide.utils.PrefsUtil;
import com.google.gson.Gson;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The screen of a support room call, for the room in its extras. The audio and video of the call
 * belong to the media layer, which is not part of this screen; hanging up ends the call on the
 * server and finishes with a plain result, and so does Back.
 */
public class CallActivity extends AppCompatActivity {

    /**
     * Replies and failures of end-call requests are ignored; the screen finishes without waiting
     * for them.
     */
    protected static final Callback<DefaultResponse> NO_REPLY = new Callback<DefaultResponse>() {
        @Override
        public void onResponse(Call<DefaultResponse> call, Response<DefaultResponse> response) {
        }

        @Override
        public void onFailure(Call<DefaultResponse> call, Throwable t) {
        }
    };

    protected SBService service;
    protected String roomId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_call);
        service = ApiUtils.getSBService();
        // Null when the extra is missing; Gson then leaves the room out of the request JSON.
        roomId = getIntent().getStringExtra("org.appspot.apprtc.ROOMID");
        ((TextView) findViewById(R.id.call_room_tv)).setText(roomId);
        findViewById(R.id.hangup_btn).setOnClickListener(v -> hangUp());
    }

    /** Back hangs up, as the hang-up button does. */
    @Override
    public void onBackPressed() {
        // Not calling super, which would finish with RESULT_CANCELED instead of the result from
        // finishWith.
        hangUp();
    }

    protected void hangUp() {
        // Sent before finishing; the reply is never awaited.
        service.endCall(roomJson(roomId)).enqueue(NO_REPLY);
        finishWith(new Intent());
    }

    protected String roomJson(String room) {
        Entity entity = new Entity();
        // Credentials come from the stored preferences, and are empty strings when none are
        // stored.
        entity.setLogin(PrefsUtil.getPreferences(this, "username_preference", ""));
        entity.setPassword(PrefsUtil.getPreferences(this, "password_preference", ""));
        entity.setRoomId(room);
        return new Gson().toJson(entity);
    }

    protected void finishWith(Intent result) {
        // Every outcome uses RESULT_OK, so the caller tells them apart only by the extras.
        setResult(RESULT_OK, result);
        finish();
    }
}

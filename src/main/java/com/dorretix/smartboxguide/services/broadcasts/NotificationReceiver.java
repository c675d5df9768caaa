/*
 * Reacts to broadcasts from notification buttons. Every broadcast shows a generic toast. For the
 * LIKE_ACTION, DISLIKE_ACTION and COMMENT_ACTION actions it also shows a toast naming the action
 * and then opens MainActivity. All three branches behave alike apart from the toast text.
 */
package com.dorretix.smartboxguide.services.broadcasts;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.dorretix.smartboxguide.MainActivity;

public class NotificationReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Toast.makeText(context, "NotificationReceiver", Toast.LENGTH_SHORT).show();
        //Here you can identify which button from notification is clicked by getAction() method
        String action = intent.getAction();
        // Calling equals on the literal keeps a null action from throwing; unknown or null actions
        // get only the first toast.
        if ("LIKE_ACTION".equals(action)) {
            Toast.makeText(context, "LIKE_ACTION CALLED", Toast.LENGTH_SHORT).show();
            Intent i = new Intent(context, MainActivity.class);
            // NEW_TASK is required because a receiver's context is not an activity.
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(i);
        } else if ("DISLIKE_ACTION".equals(action)) {
            Toast.makeText(context, "DISLIKE_ACTION CALLED", Toast.LENGTH_SHORT).show();
            Intent i = new Intent(context, MainActivity.class);
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(i);

        } else if ("COMMENT_ACTION".equals(action)) {
            Toast.makeText(context, "COMMENT_ACTION CALLED", Toast.LENGTH_SHORT).show();
            Intent i = new Intent(context, MainActivity.class);
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(i);

        }
    }

}

/*
 * Drives the signed-in app through its notifications and training screens against the test server,
 * checking what each list shows and where a row tap leads. Each test starts from launchSignedIn
 * and moves between screens with click. It then uses rows to wait until a RecyclerView has bound
 * and laid out the expected number of rows before reading them. Side effects, such as a
 * notification being marked seen, are read back from the server's stored data.
 */
package com.dorretix.smartboxguide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dorretix.smartboxguide.fragments.notifications.NotificationDetailsFragment;
import com.dorretix.smartboxguide.fragments.notifications.NotificationsFragment;
import com.dorretix.smartboxguide.fragments.training.TrainingInfoFragment;
import com.dorretix.smartboxguide.fragments.training.TrainingVideoViewerFragment;

import org.junit.Test;

public class NotificationsTest extends AppTest {

    /** Waits until the list shows the given number of rows, laid out. */
    private static RecyclerView rows(View screen, int id, int count) {
        RecyclerView list = screen.findViewById(id);
        // All three checks are needed: the adapter may be attached late, and the item count can
        // match before layout has created that many child views, in which case getChildAt would
        // still return null.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == count && list.getChildCount() == count);
        return list;
    }

    private View openTraining(MainActivity activity) {
        // Training info is reached from the home screen's button; the returned root view holds
        // both the list and the videos switch used by the tests below.
        click(screen(activity).getView(), R.id.training_info_btn);
        return waitForScreen(activity, TrainingInfoFragment.class).getView();
    }

    @Test
    public void listShowsTheUsersNotificationsAndATapOpensOne() {
        MainActivity activity = launchSignedIn();
        click(screen(activity).getView(), R.id.notifications_btn);
        RecyclerView list = rows(waitForScreen(activity, NotificationsFragment.class).getView(), R.id.notifications_rv, 2);
        assertEquals("Holiday support hours", text(list.getChildAt(0), R.id.notification_info_tv));
        assertEquals("2026-11-05 08:30", text(list.getChildAt(1), R.id.notification_date_tv));

        // The assertion after opening reads the seen flag of the server's first stored
        // notification, so opening this row is expected to mark that stored entry as "1".
        list.getChildAt(1).performClick();
        View details = waitForScreen(activity, NotificationDetailsFragment.class).getView();
        // The note text is filled after the details fragment is shown, so the test waits for it to
        // become non-empty before comparing title and note.
        waitFor(() -> !text(details, R.id.notification_note_tv).isEmpty());
        assertEquals("New firmware for the Smartbox", text(details, R.id.notification_title_tv));
        assertEquals("Firmware 4.2 adds support for 2025 pickups.", text(details, R.id.notification_note_tv));
        assertEquals("1", server.list("notifications").get(0).getAsJsonObject().get("seen").getAsString());
    }

    @Test
    public void noNotificationsShowsTheEmptyState() {
        // With the notifications key removed from the server's data, the screen is expected to
        // show its empty-state layout and set the list to GONE.
        server.data.remove("notifications");
        MainActivity activity = launchSignedIn();
        click(screen(activity).getView(), R.id.notifications_btn);
        View screen = waitForScreen(activity, NotificationsFragment.class).getView();
        waitFor(() -> screen.findViewById(R.id.no_unread_notificaiton_ll).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, screen.findViewById(R.id.notifications_rv).getVisibility());
    }

    @Test
    public void manualsListAndATapAsksToViewThePdf() {
        MainActivity activity = launchSignedIn();
        RecyclerView list = rows(openTraining(activity), R.id.training_rv, 2);
        assertEquals("Troubleshooting", text(list.getChildAt(1), R.id.notification_info_tv));
        list.getChildAt(1).performClick();
        // A manual row does not open an in-app screen; it starts an ACTION_VIEW intent for the PDF
        // under the server's files path, and the training fragment stays current.
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(server.url() + "files/troubleshooting.pdf", view.getDataString());
        assertTrue(screen(activity) instanceof TrainingInfoFragment);
    }

    @Test
    public void videosListAndATapOpensThePlayerWithTheUrl() {
        MainActivity activity = launchSignedIn();
        View training = openTraining(activity);
        // Waiting for the two manual rows first lets the initial load finish, so the later count
        // of one belongs to the videos list and not to a stale manuals list.
        rows(training, R.id.training_rv, 2);
        click(training, R.id.videos_btn);
        RecyclerView list = rows(training, R.id.training_rv, 1);
        assertEquals("Wiring basics", text(list.getChildAt(0), R.id.notification_info_tv));
        list.getChildAt(0).performClick();
        View player = waitForScreen(activity, TrainingVideoViewerFragment.class).getView();
        // The player's URI is the server base URL plus the files path, read back through
        // Robolectric's VideoView shadow.
        assertEquals(server.url() + "files/wiring-basics.mp4",
                shadowOf((android.widget.VideoView) player.findViewById(R.id.training_video_vv)).getVideoURIString());
    }
}

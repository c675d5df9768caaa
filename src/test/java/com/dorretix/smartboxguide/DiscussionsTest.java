/*
 * Exercises the discussion board in the app: the paged list of posts, the make, model and year
 * filter, votes, replies, new posts with a picture or a recorded video, editing and deleting, and
 * the video player. The tests work on the screens through the helpers at the end of the class, and
 * they read the server's "posts", "comments" and "votes" lists through find and myVote to check
 * what each action stored. The list sits inside a scroll view, so row() lays the whole list out
 * before it asks for a row, and scrollToSecondPage raises the scroll event by hand. In the seeded
 * list, rows 0, 1 and 2 hold posts 3, 2 and 1, newest first.
 */
package com.dorretix.smartboxguide;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.MenuItem;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.dorretix.smartboxguide.fragments.discussions.CommentDetailsFragment;
import com.dorretix.smartboxguide.fragments.discussions.DiscussionsFragment;
import com.dorretix.smartboxguide.fragments.discussions.EditCommentFragment;
import com.dorretix.smartboxguide.fragments.discussions.EditPostFragment;
import com.dorretix.smartboxguide.fragments.discussions.NewPostFragment;
import com.dorretix.smartboxguide.utils.PrefsUtil;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

import javax.imageio.ImageIO;

public class DiscussionsTest extends AppTest {

    @Test
    public void listLoadsNewestFirstAndPagesOnScroll() {
        // The board then holds the three seed posts plus 22 extra ones, 25 in all, which is enough
        // for a full first page and a second one.
        MainActivity activity = launchWithTwoPages();
        RecyclerView list = scrollToSecondPage(activity);
        // The extra post with the highest index carries the latest time, so it heads the list; row
        // 24 is the last row of the second page.
        assertEquals("Extra 31", text(row(list, 0), R.id.comment_note_tv));
        assertEquals("On the 2018 A4 the remote start only works with the hood pin connected.",
                text(row(list, 24), R.id.comment_note_tv));
        // a filter after scrolling starts again from the first page
        View root = screen(activity).getView();
        // Filtering after the second page has loaded must make the list start again from page one,
        // so the wait expects exactly the one matching post.
        pick(root, R.id.s_choose_make_rl, "Honda");
        pick(root, R.id.s_choose_model_rl, "Civic");
        pick(root, R.id.s_choose_year_rl, "2020");
        click(root, R.id.search_iv);
        waitFor(() -> list.getAdapter().getItemCount() == 1);
    }

    @Test
    public void makeModelYearFilterNarrowsTheList() {
        MainActivity activity = launchSignedIn();
        RecyclerView list = openDiscussions(activity);
        View root = screen(activity).getView();
        pick(root, R.id.s_choose_make_rl, "Audi");
        pick(root, R.id.s_choose_model_rl, "A4");
        pick(root, R.id.s_choose_year_rl, "2018");
        // a new make asks for its model and year again
        pick(root, R.id.s_choose_make_rl, "Honda");
        assertEquals(activity.getString(R.string.model), text(root, R.id.s_choose_model));
        click(root, R.id.search_iv);
        // With no model or year chosen, the search only warns and does not run.
        assertEquals(activity.getString(R.string.select_car_error), ShadowToast.getTextOfLatestToast());
        pick(root, R.id.s_choose_model_rl, "Civic");
        pick(root, R.id.s_choose_year_rl, "2020");
        assertEquals("2020", text(root, R.id.s_choose_year));
        click(root, R.id.search_iv);
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("Civic 2017 push-to-start: which harness do you use?", text(row(list, 0), R.id.comment_note_tv));
    }

    @Test
    public void likeAndDislikeToggleAndTheCountsFollow() {
        MainActivity activity = launchSignedIn();
        RecyclerView list = openDiscussions(activity);
        View post = row(list, 0);
        // As these waits show, a like is stored in the server's votes as type "1" and a dislike as
        // type "2". The second dislike tap takes the vote back, so it leaves no record for post 3.
        click(post, R.id.like_count_ll);
        waitFor(() -> "1".equals(myVote("3")));
        assertEquals("1", text(post, R.id.like_count_tv));
        click(post, R.id.dislike_count_ll);
        waitFor(() -> "2".equals(myVote("3")));
        assertEquals("0", text(post, R.id.like_count_tv));
        assertEquals("1", text(post, R.id.dislike_count_tv));
        click(post, R.id.dislike_count_ll);
        waitFor(() -> myVote("3") == null);
        assertEquals("0", text(post, R.id.dislike_count_tv));
        // Once the vote on post 3 has been taken back, three votes are left, and none of them is
        // the installer's vote on post 3.
        assertEquals(3, server.list("votes").size());
    }

    @Test
    public void postDetailsShowTheRepliesAndAReplyIsAdded() {
        MainActivity activity = launchSignedIn();
        RecyclerView list = openDiscussions(activity);
        // Row 2 is post 1, whose replies and like count the details screen is expected to show.
        row(list, 2).performClick();
        View root = waitForScreen(activity, CommentDetailsFragment.class).getView();
        RecyclerView replies = root.findViewById(R.id.comments_of_comment_rv);
        waitFor(() -> replies.getAdapter().getItemCount() == 2);
        assertEquals("Thanks, that fixed it.", text(row(replies, 0), R.id.comment_note_tv));
        assertEquals("2", text(root, R.id.like_count_tv));
        type(root, R.id.comment_area_et, "Works on the 2019 too.");
        click(root, R.id.post_comment_btn);
        waitFor(() -> replies.getAdapter().getItemCount() == 3);
        assertEquals("Ian Stall", text(row(replies, 2), R.id.comment_name_tv));
        // The new reply is stored as comment 4 and is shown at the end of the replies, under the
        // signed-in user's name.
        assertEquals("Works on the 2019 too.", find("comments", "id", "4").get("body").getAsString());
    }

    @Test
    public void newPostWithAPickedImageAppearsWithItsAttachment() throws Exception {
        MainActivity activity = launchSignedIn();
        View root = newPost(activity, "Audi", "A4", "2019", "Photo of the T-harness plug.");
        click(root, R.id.add_image_ll);
        // The picture choice in the dialog starts a content pick, which the next lines answer with
        // a real file.
        ShadowDialog.getLatestDialog().findViewById(R.id.choose_picture_tv).performClick();
        File picture = File.createTempFile("plug", ".png");
        // A real 8 by 6 PNG is written, so the screen gets a valid image from the returned URI.
        ImageIO.write(new BufferedImage(8, 6, BufferedImage.TYPE_INT_RGB), "png", picture);
        ShadowActivity shadow = shadowOf(activity);
        Intent request = shadow.getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, request.getAction());
        shadow.receiveResult(request, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        idle();
        assertEquals(View.VISIBLE, root.findViewById(R.id.thumbnail_holder_rl).getVisibility());
        // clickMenuItem returns true only when an item with this id was found and clicked.
        assertTrue(shadow.clickMenuItem(R.id.post_action));
        // The board shown after posting is a new fragment, so the lambda looks the list up again
        // on every check.
        waitFor(() -> waitForList(activity).getAdapter().getItemCount() == 4);
        RecyclerView list = waitForList(activity);
        View post = row(list, 0);
        assertEquals("Photo of the T-harness plug.", text(post, R.id.comment_note_tv));
        assertEquals(View.VISIBLE, post.findViewById(R.id.comment_image_rl).getVisibility());
        assertEquals(View.GONE, post.findViewById(R.id.play_video_iv).getVisibility());
        // attach_path is a URL served by the test server; equal bytes show that the chosen file
        // was uploaded as it was.
        try (InputStream in = new URL(find("posts", "id", "4").get("attach_path").getAsString()).openStream()) {
            assertArrayEquals(Files.readAllBytes(picture.toPath()), in.readAllBytes());
        }
    }

    @Test
    public void aRecordedVideoIsTranscodedAndPostedWithItsThumbnail() throws Exception {
        MainActivity activity = launchSignedIn();
        View root = newPost(activity, "Honda", "Civic", "2020", "Video of the harness.");
        // recordVideo hands back the bytes it wrote as the recording, so the upload can be
        // compared with them below.
        byte[] recording = recordVideo(activity, root);
        assertEquals(View.VISIBLE, root.findViewById(R.id.thumbnail_holder_rl).getVisibility());
        assertTrue(shadowOf(activity).clickMenuItem(R.id.post_action));
        waitFor(() -> server.list("posts").size() == 4);
        JsonObject post = find("posts", "id", "4");
        assertTrue(post.get("thumb_path").getAsString().endsWith(".jpg"));
        try (InputStream in = new URL(post.get("attach_path").getAsString()).openStream()) {
            // The attachment has to be the recording itself, byte for byte, with a separate JPEG
            // thumbnail.
            assertArrayEquals(recording, in.readAllBytes());
        }
        // Waits for the board to come back, so the test ends after the post flow has finished.
        waitForList(activity);
    }

    @Test
    public void aRefusedVideoPostLeavesNoDialogShowing() throws Exception {
        MainActivity activity = launchSignedIn();
        // The post has a video but an empty body, so it must be refused without anything being
        // stored.
        recordVideo(activity, newPost(activity, "Honda", "Civic", "2020", ""));
        assertTrue(shadowOf(activity).clickMenuItem(R.id.post_action));
        // The sending dialog is taken right after the tap; once the refusal toast appears it must
        // no longer be showing.
        Dialog sending = ShadowDialog.getLatestDialog();
        waitFor(() -> activity.getString(R.string.post_empty_error).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(sending.isShowing());
        assertEquals(3, server.list("posts").size());
    }

    @Test
    public void ownPostIsEditedAndDeleted() {
        MainActivity activity = launchSignedIn();
        RecyclerView list = openDiscussions(activity);
        // Row 0 is post 3, which shows no delete icon; the icon on row 1, post 2, opens the sheet
        // of edit and delete actions.
        assertEquals(View.GONE, row(list, 0).findViewById(R.id.delete_post_iv).getVisibility());
        click(row(list, 1), R.id.delete_post_iv);
        sheetItem(R.id.edit_post);
        View root = waitForScreen(activity, EditPostFragment.class).getView();
        // The edit screen loads the post's text by itself, so typing waits until the field has
        // been filled.
        waitFor(() -> !text(root, R.id.comment_note_et).isEmpty());
        type(root, R.id.comment_note_et, "Civic 2017: found it, harness type B.");
        click(root, R.id.edit_post_info_btn);
        // Saving goes back to a new board, so the list is looked up again until it shows all three
        // posts.
        waitFor(() -> waitForList(activity).getAdapter().getItemCount() == 3);
        RecyclerView edited = waitForList(activity);
        assertEquals("Civic 2017: found it, harness type B.", text(row(edited, 1), R.id.comment_note_tv));
        click(row(edited, 1), R.id.delete_post_iv);
        sheetItem(R.id.delete_post);
        confirm();
        waitFor(() -> find("posts", "id", "2") == null);
        // the list is opened anew: ask for the screen each time until the new one has loaded
        waitFor(() -> waitForList(activity).getAdapter().getItemCount() == 2);
        // Deleting a post must also take its replies off the server.
        assertNull(find("comments", "post_id", "2"));
    }

    @Test
    public void ownCommentIsEditedAndDeleted() {
        MainActivity activity = launchSignedIn();
        RecyclerView list = openDiscussions(activity);
        row(list, 2).performClick();
        RecyclerView replies = waitForScreen(activity, CommentDetailsFragment.class).getView().findViewById(R.id.comments_of_comment_rv);
        waitFor(() -> replies.getAdapter().getItemCount() == 2);
        // The second reply shows no delete icon, while the first one opens the same sheet, with
        // the same edit and delete item ids that posts use.
        assertEquals(View.GONE, row(replies, 1).findViewById(R.id.delete_comment_iv).getVisibility());
        click(row(replies, 0), R.id.delete_comment_iv);
        sheetItem(R.id.edit_post);
        View root = waitForScreen(activity, EditCommentFragment.class).getView();
        assertEquals("Ian Stall", text(root, R.id.comment_name_tv));
        assertEquals("Thanks, that fixed it.", text(root, R.id.comment_note_et));
        type(root, R.id.comment_note_et, "Thanks, the hood pin did it.");
        click(root, R.id.save_comment_btn);
        // Saving rebuilds the details screen, so its list of replies is looked up anew.
        RecyclerView edited = waitForScreen(activity, CommentDetailsFragment.class).getView().findViewById(R.id.comments_of_comment_rv);
        waitFor(() -> edited.getAdapter().getItemCount() == 2);
        assertEquals("Thanks, the hood pin did it.", text(row(edited, 0), R.id.comment_note_tv));
        click(row(edited, 0), R.id.delete_comment_iv);
        sheetItem(R.id.delete_post);
        confirm();
        waitFor(() -> find("comments", "id", "1") == null);
        // Deleting a reply is expected to end on the board, not on the post's details.
        waitForScreen(activity, DiscussionsFragment.class);
    }

    @Test
    public void emptyPostOrNoCarWarnsAndSendsNothing() {
        MainActivity activity = launchSignedIn();
        openDiscussions(activity);
        click(screen(activity).getView(), R.id.new_post_ll);
        View root = waitForScreen(activity, NewPostFragment.class).getView();
        // The empty body is checked first, so this press warns about the body even though no car
        // is chosen.
        assertTrue(shadowOf(activity).clickMenuItem(R.id.post_action));
        assertEquals(activity.getString(R.string.post_empty_error), ShadowToast.getTextOfLatestToast());
        type(root, R.id.post_body_et, "Which harness for the Civic?");
        assertTrue(shadowOf(activity).clickMenuItem(R.id.post_action));
        assertEquals(activity.getString(R.string.select_car_error), ShadowToast.getTextOfLatestToast());
        // Idling lets any work the presses started run before the server's posts are counted, and
        // they must still number three.
        idle();
        assertEquals(3, server.list("posts").size());
        assertTrue(screen(activity) instanceof NewPostFragment);
    }

    @Test
    public void aModelCannotBePickedBeforeAMake() {
        MainActivity activity = launchSignedIn();
        openDiscussions(activity);
        // The dialog shown last is kept, so the test can prove that the model press opened no new
        // picker.
        Dialog before = ShadowDialog.getLatestDialog();
        click(screen(activity).getView(), R.id.s_choose_model_rl);
        assertEquals(activity.getString(R.string.select_make_error), ShadowToast.getTextOfLatestToast());
        assertEquals(before, ShadowDialog.getLatestDialog());
    }

    @Test
    public void rowsShowTheirOwnVoteAndTheNoticeFollowsTheFilter() {
        MainActivity activity = launchSignedIn();
        RecyclerView list = openDiscussions(activity);
        // Row 2 is post 1, which the seed already has liked by the installer.
        assertEquals(LIKED, color(row(list, 2), R.id.like_tv));
        // elsewhere the installer turned the like of post 1 into a dislike and liked post 3
        server.list("votes").get(0).getAsJsonObject().addProperty("type", "2");
        server.list("votes").add(JsonParser.parseString("{post_id: '3', login: 'installer', type: '1'}"));
        ((DiscussionsFragment) screen(activity)).onRefresh();
        waitFor(() -> list.getAdapter().getItemCount() == 3);
        assertEquals(LIKED, color(row(list, 0), R.id.like_tv));
        assertEquals(NEUTRAL, color(row(list, 0), R.id.dislike_tv));
        assertEquals(NEUTRAL, color(row(list, 2), R.id.like_tv));
        assertEquals(DISLIKED, color(row(list, 2), R.id.dislike_tv));

        View root = screen(activity).getView();
        pick(root, R.id.s_choose_make_rl, "Audi");
        // No post matches this car, so the notice must show and the list must be empty and hidden.
        pick(root, R.id.s_choose_model_rl, "Q5");
        pick(root, R.id.s_choose_year_rl, "2021");
        click(root, R.id.search_iv);
        waitFor(() -> root.findViewById(R.id.no_post_rl).getVisibility() == View.VISIBLE);
        assertEquals(0, list.getAdapter().getItemCount());
        assertFalse(list.isShown());
        // A search that finds a post must hide the notice again.
        pick(root, R.id.s_choose_make_rl, "Honda");
        pick(root, R.id.s_choose_model_rl, "Civic");
        pick(root, R.id.s_choose_year_rl, "2020");
        click(root, R.id.search_iv);
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertEquals(View.GONE, root.findViewById(R.id.no_post_rl).getVisibility());
    }

    @Test
    public void reusedRowsShowTheirOwnLocationAndDeleteIconAndAFailedReplySaysSo() {
        MainActivity activity = launchSignedIn();
        RecyclerView list = openDiscussions(activity);
        // the row of post 3, which has no location, is used again for post 2 from Denver
        View reused = reuse(list, 0, 1);
        assertEquals("Denver, Colorado", text(reused, R.id.comment_location_tv));
        assertEquals(View.VISIBLE, reused.findViewById(R.id.comment_location_tv).getVisibility());
        row(list, 2).performClick();
        View root = waitForScreen(activity, CommentDetailsFragment.class).getView();
        RecyclerView replies = root.findViewById(R.id.comments_of_comment_rv);
        waitFor(() -> replies.getAdapter().getItemCount() == 2);
        // the row of the installer's own reply is used again for Sam's
        assertEquals(View.GONE, reuse(replies, 0, 1).findViewById(R.id.delete_comment_iv).getVisibility());
        // With the server stopped the reply cannot be sent, so the error toast must show and the
        // sending dialog must be closed.
        server.stop();
        type(root, R.id.comment_area_et, "Works on the 2019 too.");
        click(root, R.id.post_comment_btn);
        Dialog sending = ShadowDialog.getLatestDialog();
        waitFor(() -> activity.getString(R.string.something_wrong).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(sending.isShowing());
    }

    @Test
    public void aDeniedPermissionIsNotAskedForAgainWhenTheBoardResumes() {
        PrefsUtil.savePreferences(RuntimeEnvironment.getApplication(), "username_preference", "installer");
        PrefsUtil.savePreferences(RuntimeEnvironment.getApplication(), "password_preference", "secret1");
        // The controller is built by hand instead of through launch(), so the test can pause and
        // resume the activity itself.
        ActivityController<MainActivity> app = Robolectric.buildActivity(MainActivity.class).setup();
        openDiscussions(app.get());
        // Opening the board asks for a permission, which here is never answered.
        ShadowActivity.PermissionsRequest asked = shadowOf(app.get()).getLastRequestedPermission();
        assertNotNull(asked);
        // the prompt pauses the screen, and it resumes when the installer denies
        app.pause().resume();
        idle();
        assertSame(asked, shadowOf(app.get()).getLastRequestedPermission());
    }

    @Test
    public void backFromAPostShowsTheBoardFromItsFirstPage() {
        MainActivity activity = launchWithTwoPages();
        RecyclerView list = scrollToSecondPage(activity);
        row(list, 0).performClick();
        waitForScreen(activity, CommentDetailsFragment.class);
        // Back from a post rebuilds the board; 20 rows with the newest post first show that it
        // loaded page one again and not the 25 rows it had before.
        activity.onBackPressed();
        waitFor(() -> waitForList(activity).getAdapter().getItemCount() > 0);
        idle();
        assertEquals(20, waitForList(activity).getAdapter().getItemCount());
        assertEquals("Extra 31", text(row(waitForList(activity), 0), R.id.comment_note_tv));
    }

    @Test
    public void aVideoAttachmentOpensThePlayer() {
        // putFile returns the URL under which the server serves these few bytes; only the .mp4
        // name and the URL matter here.
        String video = server.putFile("clip.mp4", new byte[]{0, 0, 0, 24});
        // The extra post is newest in the list, so it appears at row 0 with a video attachment.
        server.list("posts").add(JsonParser.parseString("{id: '9', login: 'second', car_id: '100', body: 'Clip', "
                + "created_date: '2025-12-01 10:00:00', attach_path: '" + video + "'}"));
        MainActivity activity = launchSignedIn();
        View post = row(openDiscussions(activity), 0);
        assertEquals(View.VISIBLE, post.findViewById(R.id.play_video_iv).getVisibility());
        // Tapping the attachment must start VideoActivity with the file URL; the player is then
        // built from that same intent to check its VideoView.
        click(post, R.id.comment_image_iv);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(video, started.getStringExtra("file_url"));
        VideoActivity player = Robolectric.buildActivity(VideoActivity.class, started).setup().get();
        ShadowVideoView shown = shadowOf((VideoView) player.findViewById(R.id.video_view));
        assertEquals(video, shown.getVideoURIString());
        // The VideoView must have been given the same URL and told to start.
        assertEquals(ShadowVideoView.START, shown.getCurrentVideoState());
    }

    /**
     * The text colours of the like and dislike labels for a liked, a disliked and an unvoted
     * state, as the assertions compare them.
     */
    private static final int LIKED = Color.parseColor("#00DF44"), DISLIKED = Color.parseColor("#F13300"),
            NEUTRAL = Color.parseColor("#828282");

    private static int color(View row, int id) {
        return ((TextView) row.findViewById(id)).getCurrentTextColor();
    }

    /** Records a video for the new post, as the camera writes it and the device's decoder reads its first frame. */
    private static byte[] recordVideo(MainActivity activity, View root) throws Exception {
        click(root, R.id.add_video_ll);
        // The camera choice starts a capture whose EXTRA_OUTPUT URI names the file that the app
        // then reads.
        ShadowDialog.getLatestDialog().findViewById(R.id.take_picture_tv).performClick();
        ShadowActivity shadow = shadowOf(activity);
        Intent request = shadow.getNextStartedActivityForResult().intent;
        Uri output = request.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        byte[] recording = {0, 0, 0, 24, 'f', 't', 'y', 'p'};
        // The recording is written to the output path before the result is sent, as a camera would
        // leave it.
        Files.write(new File(output.getPath()).toPath(), recording);
        // Registering a frame at time 0 gives the app's thumbnail extraction a 64 by 48 bitmap for
        // this path.
        ShadowMediaMetadataRetriever.addFrame(DataSource.toDataSource(output.getPath()), 0,
                Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888));
        // The result carries the output URI as its data, and idling lets the screen show the
        // thumbnail before it returns.
        shadow.receiveResult(request, Activity.RESULT_OK, new Intent().setData(output));
        idle();
        return recording;
    }

    /** Opens the board from home and waits for its first page. */
    /** Signs in with 22 more posts on the board than the seed holds, so it has a second page. */
    private MainActivity launchWithTwoPages() {
        // Indices 10 to 31 give 22 posts, ids 10 to 31, from another login; the index also sets
        // the minute of each time, so a higher index is newer.
        for (int i = 10; i < 32; i++) {
            server.list("posts").add(JsonParser.parseString("{id: '" + i + "', login: 'second', car_id: '1001', "
                    + "body: 'Extra " + i + "', created_date: '2025-12-01 10:" + i + ":00'}"));
        }
        return launchSignedIn();
    }

    /** Opens the board, checks its first page of 20 and scrolls to the bottom for the next 5. */
    private static RecyclerView scrollToSecondPage(MainActivity activity) {
        RecyclerView list = openDiscussions(activity);
        waitFor(() -> list.getAdapter().getItemCount() == 20);
        ScrollView scrollView = screen(activity).getView().findViewById(R.id.container_sv);
        // Scrolling to the height of the scroll view's child reaches the bottom, which is where
        // the next page is asked for.
        scrollView.scrollTo(0, scrollView.getChildAt(0).getHeight());
        // a drawn frame tells the scroll listeners on a device; Robolectric draws none
        ReflectionHelpers.callInstanceMethod(scrollView.getViewTreeObserver(), "dispatchOnScrollChanged");
        // The second page adds five rows to the first page's twenty.
        waitFor(() -> list.getAdapter().getItemCount() == 25);
        return list;
    }

    private static RecyclerView openDiscussions(MainActivity activity) {
        click(screen(activity).getView(), R.id.discussions_btn);
        RecyclerView list = waitForList(activity);
        // Waits for the first rows as well as the screen, because the list fills only once the
        // server's reply is in.
        waitFor(() -> list.getAdapter().getItemCount() > 0);
        return list;
    }

    /** Opens a new post from the list, with its car picked and its body typed. */
    private static View newPost(MainActivity activity, String make, String model, String year, String body) {
        openDiscussions(activity);
        click(screen(activity).getView(), R.id.new_post_ll);
        View root = waitForScreen(activity, NewPostFragment.class).getView();
        // On the new post screen the pickers are opened from these views, not from the _rl rows
        // used on the board.
        pick(root, R.id.s_choose_make, make);
        pick(root, R.id.s_choose_model, model);
        pick(root, R.id.s_choose_year, year);
        type(root, R.id.post_body_et, body);
        return root;
    }

    private static RecyclerView waitForList(MainActivity activity) {
        // The fragment is looked up again on every call, so callers get the list of whichever
        // board is shown now.
        return waitForScreen(activity, DiscussionsFragment.class).getView().findViewById(R.id.comments_list_rv);
    }

    /** The row at a position, after laying the whole list out (it sits in a scroll view). */
    private static View row(RecyclerView list, int position) {
        // Measuring with an unlimited height and laying out at that height binds every row, so
        // findViewHolderForAdapterPosition finds any position and does not return null.
        list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getTop() + list.getMeasuredHeight());
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Binds the holder of one row to another position, as a scrolled list reuses it. */
    @SuppressWarnings("unchecked")
    private static View reuse(RecyclerView list, int from, int to) {
        // The holder is bound to the other position directly, with no scrolling, so whatever the
        // first binding set and the second leaves alone stays visible.
        RecyclerView.ViewHolder holder = list.getChildViewHolder(row(list, from));
        ((RecyclerView.Adapter<RecyclerView.ViewHolder>) list.getAdapter()).bindViewHolder(holder, to);
        return holder.itemView;
    }

    /** Opens a make, model or year picker and taps the entry with this name once the list has come. */
    private static void pick(View root, int id, String name) {
        click(root, id);
        ListView entries = ShadowDialog.getLatestDialog().findViewById(R.id.custom_dialog_lv);
        // The picker's list gets its adapter only when the entries arrive, so the loop waits for
        // it before reading.
        waitFor(() -> entries.getAdapter() != null);
        for (int i = 0; i < entries.getAdapter().getCount(); i++) {
            // Every entry whose text equals the name is clicked; if none matches, nothing is
            // picked.
            if (entries.getAdapter().getItem(i).toString().equals(name)) entries.performItemClick(null, i, i);
        }
        idle();
    }

    /** Taps an entry of the bottom sheet shown last. */
    private static void sheetItem(int itemId) {
        GridView grid = ShadowDialog.getLatestDialog().findViewById(R.id.bottom_sheet_gridview);
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            Object item = grid.getAdapter().getItem(i);
            // The grid's entries are MenuItems, and an entry is matched by its item id, which is
            // also passed as the click's id.
            if (item instanceof MenuItem && ((MenuItem) item).getItemId() == itemId) grid.performItemClick(null, i, itemId);
        }
        idle();
    }

    private static void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    private String myVote(String postId) {
        for (JsonElement e : server.list("votes")) {
            JsonObject vote = e.getAsJsonObject();
            // Returns the type of the first vote by the installer on this post, or null when there
            // is none.
            if (vote.get("post_id").getAsString().equals(postId) && vote.get("login").getAsString().equals("installer")) {
                return vote.get("type").getAsString();
            }
        }
        return null;
    }

    private JsonObject find(String list, String key, String value) {
        for (JsonElement e : server.list(list)) {
            // Every entry of the list must hold the key, because a missing one makes get return
            // null and getAsString throw.
            if (e.getAsJsonObject().get(key).getAsString().equals(value)) return e.getAsJsonObject();
        }
        return null;
    }

    @Test
    public void aPictureChosenAfterAVideoIsPostedAsThePicture() throws Exception {
        MainActivity activity = launchSignedIn();
        View root = newPost(activity, "Honda", "Civic", "2020", "The plug, not the clip.");
        // The video is added first and a picture second; the post must then carry the picture as a
        // PNG and no video thumbnail.
        recordVideo(activity, root);
        click(root, R.id.add_image_ll);
        ShadowDialog.getLatestDialog().findViewById(R.id.choose_picture_tv).performClick();
        File picture = File.createTempFile("plug", ".png");
        ImageIO.write(new BufferedImage(8, 6, BufferedImage.TYPE_INT_RGB), "png", picture);
        ShadowActivity shadow = shadowOf(activity);
        shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(picture)));
        idle();
        assertTrue(shadow.clickMenuItem(R.id.post_action));
        waitFor(() -> server.list("posts").size() == 4);
        JsonObject post = find("posts", "id", "4");
        assertTrue(post.get("attach_path").getAsString().endsWith(".png"));
        assertNull(post.get("thumb_path"));
        waitForList(activity);
    }

    @Test
    public void aPostSentWithoutNetworkSaysSoAndClosesItsDialog() {
        MainActivity activity = launchSignedIn();
        newPost(activity, "Honda", "Civic", "2020", "Which harness for the Civic?");
        // The server is stopped after the form is filled, so the send fails. The dialog must be
        // closed and the form must stay open for another try.
        server.stop();
        assertTrue(shadowOf(activity).clickMenuItem(R.id.post_action));
        Dialog sending = ShadowDialog.getLatestDialog();
        waitFor(() -> activity.getString(R.string.something_wrong).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(sending.isShowing());
        assertTrue(screen(activity) instanceof NewPostFragment);
    }

    @Test
    public void leavingTheEditBeforeItsReplyKeepsTheAppRunning() {
        MainActivity activity = launchSignedIn();
        click(row(openDiscussions(activity), 1), R.id.delete_post_iv);
        sheetItem(R.id.edit_post);
        View root = waitForScreen(activity, EditPostFragment.class).getView();
        waitFor(() -> !text(root, R.id.comment_note_et).isEmpty());
        type(root, R.id.comment_note_et, "Civic 2017: harness type B.");
        // The press is made without idling, so the reply is still on its way when the spinner is
        // cancelled and the screen is popped.
        root.findViewById(R.id.edit_post_info_btn).performClick();
        // Back closes the spinner, Back again leaves the screen, before the reply has come
        ShadowDialog.getLatestDialog().cancel();
        activity.getSupportFragmentManager().popBackStackImmediate();
        // The server still stores the edit, and the settle lets the late reply reach a screen that
        // is gone; the board must then still load.
        waitFor(() -> "Civic 2017: harness type B.".equals(find("posts", "id", "2").get("body").getAsString()));
        settle(500);
        waitForList(activity);
    }

    @Test
    public void aPictureTakenWhileTheScreenIsRecreatedIsStillAttached() throws Exception {
        MainActivity activity = launchSignedIn();
        openDiscussions(activity);
        click(screen(activity).getView(), R.id.new_post_ll);
        click(waitForScreen(activity, NewPostFragment.class).getView(), R.id.add_image_ll);
        ShadowDialog.getLatestDialog().findViewById(R.id.take_picture_tv).performClick();
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        // The picture is written at the camera's output path before the activity is recreated, as
        // if the camera saved it while the screen turned.
        File picture = new File(((Uri) request.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        ImageIO.write(new BufferedImage(8, 6, BufferedImage.TYPE_INT_RGB), "png", picture);
        // the device turns while the camera is open; the camera returns no data when it wrote the file
        activity.recreate();
        idle();
        // recreate() replaces the activity, so the new instance is read from the shadow's
        // controller.
        MainActivity again = ReflectionHelpers.<ActivityController<MainActivity>>getField(shadowOf(activity), "controller").get();
        // The result reaches the new activity with null data; the thumbnail must still show, so
        // the output path has to last through the recreation.
        shadowOf(again).callOnActivityResult(request.requestCode, Activity.RESULT_OK, null);
        idle();
        View root = waitForScreen(again, NewPostFragment.class).getView();
        assertEquals(View.VISIBLE, root.findViewById(R.id.thumbnail_holder_rl).getVisibility());
        pick(root, R.id.s_choose_make, "Audi");
        pick(root, R.id.s_choose_model, "A4");
        pick(root, R.id.s_choose_year, "2019");
        type(root, R.id.post_body_et, "Photo of the T-harness plug.");
        assertTrue(shadowOf(again).clickMenuItem(R.id.post_action));
        // The uploaded attachment must be the file the camera wrote, byte for byte.
        waitFor(() -> server.list("posts").size() == 4);
        try (InputStream in = new URL(find("posts", "id", "4").get("attach_path").getAsString()).openStream()) {
            assertArrayEquals(Files.readAllBytes(picture.toPath()), in.readAllBytes());
        }
        waitForList(again);
    }
}

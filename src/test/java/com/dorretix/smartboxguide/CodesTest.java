/*
 * Drives the chip-code flow of the app end to end: home, then the codes chooser, the code entry
 * screen, the details screen and either the result screen or the list of past codes. The tests
 * check the shown views, toasts and dialogs, and they read the server's "chipcodes" list to see
 * what was stored. openInCode waits for the signed-in serial before it navigates, and process
 * builds on it to send a typed code with that serial. The last test swaps in its own handler for
 * the list endpoint so it can make one page fail and then succeed.
 */
package com.dorretix.smartboxguide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorretix.smartboxguide.fragments.codes.ChipCodeFragment;
import com.dorretix.smartboxguide.fragments.codes.CodeDetailsFragment;
import com.dorretix.smartboxguide.fragments.codes.CodesFragment;
import com.dorretix.smartboxguide.fragments.codes.InCodeFragment;
import com.dorretix.smartboxguide.fragments.codes.ScannerActivity;
import com.dorretix.smartboxguide.fragments.codes.ShowCodeFragment;
import com.dorretix.smartboxguide.server.SmartboxServer;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.Locale;

public class CodesTest extends AppTest {

    /** Signs in, waits for home to store the serial, opens codes and the code entry screen. */
    private View openInCode(MainActivity activity) {
        // The empty default makes this poll until the sign-in reply has written the serial; the
        // later use-my-serial press is expected to fill in this same value.
        waitFor(() -> "SB-100234".equals(com.dorretix.smartboxguide.utils.PrefsUtil.getPreferences(activity, "serial_no", "")));
        click(screen(activity).getView(), R.id.codes_btn);
        // Each click idles the looper, and waitForScreen returns only once the new fragment has a
        // view, so the next lookup finds the buttons of the screen now shown.
        click(waitForScreen(activity, ChipCodeFragment.class).getView(), R.id.enter_in_code_btn);
        return waitForScreen(activity, InCodeFragment.class).getView();
    }

    /** Types the code, takes the stored serial and continues on the details screen. */
    private void process(MainActivity activity, String code) {
        View inCode = openInCode(activity);
        type(inCode, R.id.in_code_et, code);
        click(inCode, R.id.continue_btn);
        // The code only moves the app to the details screen; the request to the server is made by
        // the second continue press below, once a serial is set.
        View details = waitForScreen(activity, CodeDetailsFragment.class).getView();
        click(details, R.id.use_my_serial_btn);
        click(details, R.id.continue_btn);
    }

    @Test
    public void typedCodeWithStoredSerialIsProcessedAndShown() {
        MainActivity activity = launchSignedIn();
        process(activity, "K7Q2M9");
        assertEquals("V21I2Q", text(waitForScreen(activity, ShowCodeFragment.class).getView(), R.id.code_tv));
        // Takes the final entry of the server's chipcodes list, where the code just sent is
        // expected to land, and checks that it carries the stored serial and the signed-in login.
        JsonObject last = server.list("chipcodes").get(server.list("chipcodes").size() - 1).getAsJsonObject();
        assertEquals("SB-100234", last.get("serial_no").getAsString());
        assertEquals("installer", last.get("login").getAsString());
    }

    @Test
    public void emptyCodeOrSerialWarnsAndSendsNothing() {
        MainActivity activity = launchSignedIn();
        View inCode = openInCode(activity);
        // The field is still empty, so the press must show the write-code toast and leave the
        // entry screen in place.
        click(inCode, R.id.continue_btn);
        assertEquals(activity.getString(R.string.write_code), ShadowToast.getTextOfLatestToast());
        assertTrue(screen(activity) instanceof InCodeFragment);

        type(inCode, R.id.in_code_et, "K7Q2M9");
        click(inCode, R.id.continue_btn);
        View details = waitForScreen(activity, CodeDetailsFragment.class).getView();
        click(details, R.id.continue_btn);
        // With no serial typed or taken, the press warns, and the continue button staying visible
        // shows that no sending state began.
        assertEquals(activity.getString(R.string.empty_serial_nr), ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, details.findViewById(R.id.continue_btn).getVisibility());
        // Neither refused press reached the server, so the list keeps the three entries it held
        // before.
        assertEquals(3, server.list("chipcodes").size());
    }

    @Test
    public void refusedCodeShowsTheErrorWithTheCode() {
        MainActivity activity = launchSignedIn();
        // The server refuses this code, so the app is expected to stay on the details screen and
        // put the code into the error dialog's message.
        process(activity, "AB-1");
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals("This code can not be processed: AB-1", message.getText().toString());
        assertTrue(screen(activity) instanceof CodeDetailsFragment);
        assertEquals(3, server.list("chipcodes").size());
    }

    @Test
    public void resultIsReadAloudCharacterByCharacter() {
        // Registering the locale lets the screen's request for US English succeed, which the last
        // assertion checks.
        ShadowTextToSpeech.addLanguageAvailability(Locale.US);
        MainActivity activity = launchSignedIn();
        process(activity, "K7Q2M9");
        View result = waitForScreen(activity, ShowCodeFragment.class).getView();
        ShadowTextToSpeech tts = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
        // Robolectric never calls the init listener by itself, so the test signals success by
        // hand; the first reading is expected as soon as this returns.
        tts.getOnInitListener().onInit(TextToSpeech.SUCCESS);
        // Each character of the result stands between repeats of the ".  ,  ." separator, so the
        // engine pauses between characters and reads them one at a time.
        String spelled = ".  ,  . V .  ,  . 2 .  ,  . 1 .  ,  . I .  ,  . 2 .  ,  . Q .  ,  .";
        assertEquals(spelled, tts.getLastSpokenText());
        // Clearing the last spoken text first proves that the speak button reads the same spelled
        // text again, and does not just leave the earlier reading in place.
        tts.clearLastSpokenText();
        click(result, R.id.btnSpeak);
        assertEquals(spelled, tts.getLastSpokenText());
        assertEquals(Locale.US, tts.getCurrentLanguage());
    }

    @Test
    public void listPagesAndATapOpensTheCodesDetails() {
        // Twenty more codes go to the server, one of them under another login. The waits below
        // expect a first page of 20 rows and then exactly one more row once the end is reached.
        for (int i = 0; i < 20; i++) {
            JsonObject code = new JsonObject();
            code.addProperty("login", i == 0 ? "second" : "installer");
            code.addProperty("code", "CODE" + i);
            code.addProperty("serial_no", "SN-" + i);
            server.list("chipcodes").add(code);
        }
        MainActivity activity = launchSignedIn();
        click(screen(activity).getView(), R.id.codes_btn);
        click(waitForScreen(activity, ChipCodeFragment.class).getView(), R.id.show_codes_btn);
        RecyclerView list = waitForScreen(activity, CodesFragment.class).getView().findViewById(R.id.codes_rv);
        waitFor(() -> list.getAdapter().getItemCount() == 20);
        // Bringing the last row into view is what makes the screen ask for the next page.
        list.scrollToPosition(19);
        waitFor(() -> list.getAdapter().getItemCount() == 21);
        list.scrollToPosition(20);
        // findViewHolderForAdapterPosition finds only rows that are laid out, so the looper runs
        // once after the scroll before the row is looked up.
        idle();
        View last = list.findViewHolderForAdapterPosition(20).itemView;
        assertEquals("A1B2C3", text(last, R.id.item_code_tv));
        assertEquals("QX77RT", text(list.findViewHolderForAdapterPosition(19).itemView, R.id.item_code_tv));
        last.performClick();
        View details = waitForScreen(activity, CodeDetailsFragment.class).getView();
        click(details, R.id.use_my_serial_btn);
        assertEquals("SB-100234", text(details, R.id.serial_nr_et));
    }

    @Test
    public void scanResultFillsTheCodeField() {
        MainActivity activity = launchSignedIn();
        View inCode = openInCode(activity);
        // The permission is granted first, so the tap goes straight to starting the scanner, as
        // the next lines expect, with no permission prompt.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        click(inCode, R.id.scan_qr_iv);
        ShadowActivity shadow = shadowOf(activity);
        Intent scan = shadow.getNextStartedActivityForResult().intent;
        assertEquals(ScannerActivity.class.getName(), scan.getComponent().getClassName());
        // The scanner's answer comes back in the "result" extra, and the screen is expected to
        // copy it into the code field.
        shadow.receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("result", "QR55TT"));
        assertEquals("QR55TT", text(inCode, R.id.in_code_et));
    }

    @Test
    public void refusalArrivingAfterLeavingIsDropped() {
        MainActivity activity = launchSignedIn();
        View inCode = openInCode(activity);
        type(inCode, R.id.in_code_et, "AB-1");
        click(inCode, R.id.continue_btn);
        View details = waitForScreen(activity, CodeDetailsFragment.class).getView();
        click(details, R.id.use_my_serial_btn);
        // The press is made without idling and Back follows at once, so the refusal is still on
        // its way when the details screen is left.
        details.findViewById(R.id.continue_btn).performClick();
        activity.onBackPressed();
        // One second of looper time lets the late refusal arrive; the entry screen must still be
        // the one shown afterwards.
        settle(1000);
        assertTrue(screen(activity) instanceof InCodeFragment);
    }

    @Test
    public void failedPageIsAskedForAgainAndAReturnStartsAtTheFirstPage() {
        // A one-element array lets the handler lambda see the flag change, because a local boolean
        // captured by a lambda cannot be reassigned.
        boolean[] down = {false};
        server.handle("/api/api_v2/get_chipcodes", request -> {
            if (down[0]) throw new IOException("connection dropped");
            int page = request.getInt("page", 0);
            JsonArray codes = new JsonArray();
            // Page 0 gets 20 codes, page 1 gets one and any later page none; for example, a
            // request with page 1 returns a single code named "P1-0".
            for (int i = 0; i < (page == 0 ? 20 : page == 1 ? 1 : 0); i++) {
                JsonObject code = new JsonObject();
                code.addProperty("code", "P" + page + "-" + i);
                codes.add(code);
            }
            JsonObject reply = SmartboxServer.ok();
            reply.add("codes", codes);
            return reply;
        });
        MainActivity activity = launchSignedIn();
        click(screen(activity).getView(), R.id.codes_btn);
        click(waitForScreen(activity, ChipCodeFragment.class).getView(), R.id.show_codes_btn);
        View screen = waitForScreen(activity, CodesFragment.class).getView();
        RecyclerView list = screen.findViewById(R.id.codes_rv);
        waitFor(() -> list.getAdapter().getItemCount() == 20);
        // From here on the handler throws, so the request for page 1 fails; the toast must appear
        // and the loading spinner must be hidden.
        down[0] = true;
        list.scrollToPosition(19);
        waitFor(() -> activity.getString(R.string.something_wrong).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, screen.findViewById(R.id.codes_loader_sp).getVisibility());
        down[0] = false;
        // Scrolling back to the top and down again reaches the end a second time, which has to ask
        // for page 1 again now that the server answers.
        list.scrollToPosition(0);
        idle();
        list.scrollToPosition(19);
        waitFor(() -> list.getAdapter().getItemCount() == 21);
        list.scrollToPosition(20);
        idle();
        View last = list.findViewHolderForAdapterPosition(20).itemView;
        // Position 20 is the first row after page 0's twenty rows, so it holds the only code of
        // page 1.
        assertEquals("P1-0", text(last, R.id.item_code_tv));

        last.performClick();
        waitForScreen(activity, CodeDetailsFragment.class);
        // Back from the details screen makes a new list. The wait ends at the first rows, and
        // exactly 20 shows that it loaded page 0 only and kept nothing of page 1.
        activity.onBackPressed();
        RecyclerView again = waitForScreen(activity, CodesFragment.class).getView().findViewById(R.id.codes_rv);
        waitFor(() -> again.getAdapter().getItemCount() > 0);
        assertEquals(20, again.getAdapter().getItemCount());
    }
}

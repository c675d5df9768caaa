/*
 * Exercises sign-in, sign-up, logout, reset and the plain login form of MainActivity against the
 * in-process test server. It checks views, toasts, snackbars, stored preferences and the requests
 * the server recorded. The helpers signIn and fillSignUp type into the real form fields and press
 * the real buttons, so each test runs through the screens' own listeners. Some tests leave a
 * screen or destroy the activity while a request is pending, wait for the server to record it, and
 * then settle so the late reply is handled during the test. Preferences written by one launch stay
 * for the next, and the logout test relies on this.
 */
package com.dorretix.smartboxguide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.RadioGroup;

import androidx.appcompat.app.AlertDialog;

import com.dorretix.smartboxguide.fragments.HomeFragment;
import com.dorretix.smartboxguide.fragments.LoginFragment;
import com.dorretix.smartboxguide.login.SignUpFragment;
import com.dorretix.smartboxguide.utils.PrefsUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class SignInTest extends AppTest {

    /**
     * Returns the login fragment's root view so callers can read a snackbar from it or check its
     * buttons after the attempt.
     */
    private View signIn(MainActivity activity, String login, String password) {
        View view = waitForScreen(activity, LoginFragment.class).getView();
        type(view, R.id.username_et, login);
        type(view, R.id.password_et, password);
        click(view, R.id.login_btn);
        return view;
    }

    @Test
    public void signInShowsHomeWithDistributorCode() {
        MainActivity activity = launch();
        signIn(activity, "installer", "secret1");
        View home = waitForScreen(activity, HomeFragment.class).getView();
        // The distributor code appears only after the login reply is handled, so it is waited for.
        // The preference checks below rely on that same reply having stored the serial number,
        // last charge and user name.
        waitFor(() -> text(home, R.id.distributorCode_tv).equals("DX-4411"));
        assertEquals("SB-100234", PrefsUtil.getPreferences(activity, "serial_no", ""));
        assertEquals("1765000000", PrefsUtil.getPreferences(activity, "last_charge", ""));
        assertEquals("installer", PrefsUtil.getPreferences(activity, "username_preference", ""));
    }

    @Test
    public void wrongPasswordShowsErrorSnackbar() {
        MainActivity activity = launch();
        View view = signIn(activity, "installer", "wrong");
        // The failed reply arrives asynchronously, so the snackbar is waited for. The login screen
        // staying current, its button still visible and an empty stored user name show that
        // nothing from the failed attempt was kept.
        waitFor(() -> snackbarText(view) != null);
        assertEquals("Incorrect username or password.", snackbarText(view));
        assertTrue(screen(activity) instanceof LoginFragment);
        assertEquals(View.VISIBLE, view.findViewById(R.id.login_btn).getVisibility());
        assertEquals("", PrefsUtil.getPreferences(activity, "username_preference", ""));
    }

    @Test
    public void offlineSignInShowsNoInternetSnackbar() {
        MainActivity activity = launch();
        // A null active network makes the app see no connection. The snackbar is checked right
        // after the tap without waiting, so the offline branch is expected to react at once rather
        // than after a request.
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        View view = signIn(activity, "installer", "secret1");
        assertTrue(snackbarText(view).startsWith("No internet connection."));
        assertTrue(screen(activity) instanceof LoginFragment);
    }

    @Test
    public void signUpWithEmptyRequiredFieldWarnsAndSendsNothing() {
        MainActivity activity = launch();
        click(waitForScreen(activity, LoginFragment.class).getView(), R.id.sign_up_btn);
        View form = waitForScreen(activity, SignUpFragment.class).getView();
        fillSignUp(form);
        // Clearing only the email after a full fill isolates one required field; the server's
        // request list staying at zero shows no request went out.
        type(form, R.id.contact_email_et, "");
        click(form, R.id.submit_btn);
        assertEquals(activity.getString(R.string.required_fields_warning), ShadowToast.getTextOfLatestToast());
        assertEquals(0, server.list("distributor_requests").size());
    }

    @Test
    public void completeSignUpIsStoredAndClearsTheFields() {
        MainActivity activity = launch();
        click(waitForScreen(activity, LoginFragment.class).getView(), R.id.sign_up_btn);
        View form = waitForScreen(activity, SignUpFragment.class).getView();
        fillSignUp(form);
        click(form, R.id.submit_btn);
        // The company field emptying marks that the reply was handled. The server's copy is then
        // checked for the company name and for the first_time value sent for the selected radio
        // button, stored as "1".
        waitFor(() -> text(form, R.id.company_name_et).isEmpty());
        assertEquals("Thank you, your request was sent.", ShadowToast.getTextOfLatestToast());
        assertEquals("", text(form, R.id.add_comment_et));
        assertEquals(1, server.list("distributor_requests").size());
        assertEquals("Acme Autos", server.list("distributor_requests").get(0).getAsJsonObject().get("company_name").getAsString());
        assertEquals("1", server.list("distributor_requests").get(0).getAsJsonObject().get("first_time").getAsString());
    }

    @Test
    public void signUpNeedsTheFirstTimeChoiceAndMayBeLeftBeforeTheReply() {
        MainActivity activity = launch();
        click(waitForScreen(activity, LoginFragment.class).getView(), R.id.sign_up_btn);
        View form = waitForScreen(activity, SignUpFragment.class).getView();
        fillSignUp(form);
        ((RadioGroup) form.findViewById(R.id.first_time_programming_rg)).clearCheck();
        click(form, R.id.submit_btn);
        assertEquals(activity.getString(R.string.required_fields_warning), ShadowToast.getTextOfLatestToast());
        assertEquals(0, server.list("distributor_requests").size());

        click(form, R.id.first_time_no_rb);
        // The submit is fired and the fragment is popped immediately, so the reply has to arrive
        // after the form has left the screen.
        form.findViewById(R.id.submit_btn).performClick();
        activity.getSupportFragmentManager().popBackStackImmediate();
        waitFor(() -> server.list("distributor_requests").size() == 1);
        // settle gives the late callback time to run against the departed form; the login screen
        // must still be current afterwards.
        settle(300);
        assertTrue(screen(activity) instanceof LoginFragment);
    }

    @Test
    public void signInMayBeLeftBeforeTheReply() {
        // The activity is built by hand instead of through launch so the controller is kept and
        // the activity can be paused, stopped and destroyed right after the tap.
        ActivityController<MainActivity> app = Robolectric.buildActivity(MainActivity.class).setup();
        View view = waitForScreen(app.get(), LoginFragment.class).getView();
        type(view, R.id.username_et, "installer");
        type(view, R.id.password_et, "secret1");
        view.findViewById(R.id.login_btn).performClick();
        // The whole activity is torn down while the login request is in flight; waiting until the
        // server's user record has a token field shows the request still reached the server.
        app.pause().stop().destroy();
        waitFor(() -> server.user("installer", "secret1").has("token"));
        settle(300);
    }

    private void fillSignUp(View form) {
        type(form, R.id.company_name_et, "Acme Autos");
        type(form, R.id.company_zip_code_et, "90210");
        type(form, R.id.contact_name_et, "Ann");
        type(form, R.id.contact_phone_et, "555-0111");
        type(form, R.id.contact_email_et, "ann@example.com");
        type(form, R.id.business_type_et, "Installer");
        type(form, R.id.add_comment_et, "Hello");
        // The first-time radio choice is part of every fill, because leaving it unset is enough on
        // its own to block submission.
        click(form, R.id.first_time_no_rb);
    }

    @Test
    public void logoutReturnsToSignInAlsoAfterRestart() {
        MainActivity activity = launchSignedIn();
        click(waitForScreen(activity, HomeFragment.class).getView(), R.id.logout_home);
        waitForScreen(activity, LoginFragment.class);
        // Logout must clear the stored password, and a fresh launch afterwards must land on the
        // login screen again, so the signed-in state does not survive a restart.
        assertEquals("", PrefsUtil.getPreferences(activity, "password_preference", ""));
        assertTrue(waitForScreen(launch(), LoginFragment.class) != null);
    }

    @Test
    public void resetUpdatesAfterConfirmation() {
        MainActivity activity = launchSignedIn();
        click(waitForScreen(activity, HomeFragment.class).getView(), R.id.reset_sb_btn);
        // The reset button asks for confirmation in an AlertDialog. Pressing its positive button
        // sends the request, after which the server's user record gains updates_reset and a toast
        // names the serial number.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> server.user("installer", "secret1").has("updates_reset"));
        waitFor(() -> "The updates of serial SB-100234 were reset.".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void plainSignInFormClearsFieldsAndSignsIn() {
        MainActivity activity = launch();
        // This is login.LoginFragment, a different class from the fragments.LoginFragment used
        // elsewhere. It is placed straight into the content frame with commitNow so its view
        // exists at once.
        com.dorretix.smartboxguide.login.LoginFragment form = new com.dorretix.smartboxguide.login.LoginFragment();
        activity.getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, form).commitNow();
        View view = form.getView();
        type(view, R.id.username_et, "someone");
        type(view, R.id.password_et, "something");
        // The clear control must empty both fields. Signing in afterwards as a second user checks
        // that the form still works and that this user name is stored once home appears.
        click(view, R.id.clearFields);
        assertEquals("", text(view, R.id.username_et));
        assertEquals("", text(view, R.id.password_et));
        type(view, R.id.username_et, "second");
        type(view, R.id.password_et, "secret2");
        click(view, R.id.login_btn);
        waitForScreen(activity, HomeFragment.class);
        assertEquals("second", PrefsUtil.getPreferences(activity, "username_preference", ""));
    }
}

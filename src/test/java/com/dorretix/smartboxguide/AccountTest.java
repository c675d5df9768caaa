/*
 * Robolectric tests of the account, PIN, usage-log and card screens. Each one signs in, goes
 * through the home screen, then checks both the UI (text, visibility, toasts, dialogs) and the
 * records the test server holds in its "users" and "usage_logs" lists. The helpers chain the
 * navigation and each waits for that screen's data, so a test starts on a loaded screen. Several
 * tests stop the server or make a handler throw, to check that a failed request shows the generic
 * error toast and leaves the button visible.
 */
package com.dorretix.smartboxguide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.dorretix.smartboxguide.fragments.CardInfoFragment;
import com.dorretix.smartboxguide.fragments.HomeFragment;
import com.dorretix.smartboxguide.fragments.account.AccountManagementFragment;
import com.dorretix.smartboxguide.fragments.account.EditPinCodeFragment;
import com.dorretix.smartboxguide.fragments.account.UsageLogsFragment;
import com.dorretix.smartboxguide.server.AccountApi;
import com.dorretix.smartboxguide.utils.PrefsUtil;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.Calendar;
import java.util.function.BooleanSupplier;

public class AccountTest extends AppTest {

    /**
     * Set by openFromHome. Later steps use it to find fragments and to pop the back stack.
     */
    private MainActivity activity;

    /** Signs in, opens home and then the screen behind the given home button. */
    private View openFromHome(int button, Class<? extends androidx.fragment.app.Fragment> type) {
        activity = launchSignedIn();
        View home = waitForScreen(activity, HomeFragment.class).getView();
        // Waiting for the distributor code means the home data has arrived before the button is
        // tapped.
        waitFor(() -> text(home, R.id.distributorCode_tv).equals("DX-4411"));
        click(home, button);
        return waitForScreen(activity, type).getView();
    }

    private View openAccount() {
        View view = openFromHome(R.id.account_management_btn, AccountManagementFragment.class);
        // The first name appearing shows the account fetch is done, so the fields hold the
        // server's values before a test reads or types into them.
        waitFor(() -> text(view, R.id.acc_first_name_et).equals("Ian"));
        return view;
    }

    private View openLogs() {
        click(openAccount(), R.id.usage_logs_btn);
        View view = waitForScreen(activity, UsageLogsFragment.class).getView();
        // The first page holds ten rows. The seeded data has twelve logs, as the load-more test
        // shows.
        waitFor(() -> logs(view).getAdapter().getItemCount() == 10);
        return view;
    }

    private static RecyclerView logs(View view) {
        return view.findViewById(R.id.notifications_rv);
    }

    private static void clickReview(View view, int position) {
        // Position must already have a laid-out holder, or findViewHolderForAdapterPosition
        // returns null.
        logs(view).findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.review_imgButton).performClick();
        idle();
    }

    private static AlertDialog dialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static void confirm() {
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    private JsonObject user() {
        // Reads the live first user record on every call, so each assert sees the latest write.
        return server.list("users").get(0).getAsJsonObject();
    }

    private static void waitForToast(String text) {
        // Only the most recent toast counts, so an earlier toast with the same text does not end
        // the wait.
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    private static String string(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    /** Taps the button and goes back before the reply; the reply arrives once the server is done. */
    private void tapAndGoBack(View view, int button, BooleanSupplier serverDone) {
        view.findViewById(button).performClick();
        // Leaves the screen right after the tap, so the reply comes back to a fragment no longer
        // shown.
        activity.getSupportFragmentManager().popBackStackImmediate();
        waitFor(serverDone);
        // Gives the late callback time to run after the server has finished.
        settle(300);
    }

    @Test
    public void accountScreenShowsStoredDetailsAndSerial() {
        View view = openAccount();
        assertEquals("Stall", text(view, R.id.acc_last_name_et));
        assertEquals("ian@example.com", text(view, R.id.email_et));
        assertEquals("Springfield", text(view, R.id.acc_city_et));
        assertEquals("62701", text(view, R.id.acc_zip_et));
        assertEquals("Serial Number: SB-100234", text(view, R.id.serialNrTv));
    }

    @Test
    public void savedChangeIsOnServer() {
        View view = openAccount();
        // No password fields are filled, so only the profile fields go to the server.
        type(view, R.id.acc_phone_et, "555-0123");
        type(view, R.id.acc_city_et, "Chicago");
        click(view, R.id.update_info_btn);
        waitForToast("Your account was updated.");
        assertEquals("555-0123", user().get("phone").getAsString());
        assertEquals("Chicago", user().get("billing_city").getAsString());
        // After a successful save the app goes back to home.
        waitForScreen(activity, HomeFragment.class);
    }

    @Test
    public void passwordChangeIsCheckedBeforeSendingThenStored() {
        View view = openAccount();
        type(view, R.id.acc_phone_et, "555-0999");
        // "wrong" differs from the stored "secret1" and is refused locally. The unchanged phone
        // checked below shows no request was sent.
        type(view, R.id.current_password_et, "wrong");
        type(view, R.id.new_password_et, "secret9");
        type(view, R.id.confirm_new_password_et, "secret9");
        click(view, R.id.update_info_btn);
        assertEquals(string(R.string.current_password_invalid), ShadowToast.getTextOfLatestToast());
        type(view, R.id.current_password_et, "secret1");
        type(view, R.id.confirm_new_password_et, "secret8");
        click(view, R.id.update_info_btn);
        assertEquals(string(R.string.password_dont_match), ShadowToast.getTextOfLatestToast());
        // The seeded phone "555-0100" is still there, so neither refused attempt reached the
        // server.
        assertEquals("555-0100", user().get("phone").getAsString());
        assertEquals(View.VISIBLE, view.findViewById(R.id.update_info_btn).getVisibility());

        type(view, R.id.confirm_new_password_et, "secret9");
        click(view, R.id.update_info_btn);
        waitForToast("Your account was updated.");
        assertEquals("secret9", user().get("password").getAsString());
        // The saved sign-in password is updated as well, so later requests use the new one.
        assertEquals("secret9", PrefsUtil.getPreferences(activity, "password_preference", ""));
    }

    @Test
    public void passwordsDifferingInCaseAreRefusedAndAFailedSaveIsTold() {
        View view = openAccount();
        type(view, R.id.current_password_et, "secret1");
        // "Secret9" and "secret9" differ only in case and are refused, so the comparison is
        // case-sensitive.
        type(view, R.id.new_password_et, "Secret9");
        type(view, R.id.confirm_new_password_et, "secret9");
        // No idle before the assert, so the mismatch toast must appear while the click is still
        // being handled.
        view.findViewById(R.id.update_info_btn).performClick();
        assertEquals(string(R.string.password_dont_match), ShadowToast.getTextOfLatestToast());
        idle();

        type(view, R.id.confirm_new_password_et, "Secret9");
        // The server still stores the new password after the screen is left, and the assert below
        // shows the preference is updated too.
        tapAndGoBack(view, R.id.update_info_btn, () -> user().get("password").getAsString().equals("Secret9"));
        assertEquals("Secret9", PrefsUtil.getPreferences(activity, "password_preference", ""));

        click(waitForScreen(activity, HomeFragment.class).getView(), R.id.account_management_btn);
        View again = waitForScreen(activity, AccountManagementFragment.class).getView();
        waitFor(() -> text(again, R.id.acc_first_name_et).equals("Ian"));
        // Stopping the server makes the next request fail.
        server.stop();
        click(again, R.id.update_info_btn);
        waitForToast(string(R.string.something_wrong));
        // The button is visible again after a failure, so the user can retry.
        assertEquals(View.VISIBLE, again.findViewById(R.id.update_info_btn).getVisibility());
    }

    @Test
    public void usageLogsPageWithLoadMoreAndHideItOnShortPage() {
        View view = openLogs();
        assertEquals(View.VISIBLE, view.findViewById(R.id.load_more_btn).getVisibility());
        click(view, R.id.load_more_btn);
        // Twelve logs: the second page adds two rows. Because two is fewer than ten, the button is
        // hidden.
        waitFor(() -> logs(view).getAdapter().getItemCount() == 12);
        assertEquals(View.GONE, view.findViewById(R.id.load_more_btn).getVisibility());
    }

    @Test
    public void emptyNextPageKeepsTheLoadedLogs() {
        // Removing index 11 before index 10 keeps the second index valid. Ten logs remain, so the
        // next page comes back empty.
        server.list("usage_logs").remove(11);
        server.list("usage_logs").remove(10);
        View view = openLogs();
        click(view, R.id.load_more_btn);
        waitFor(() -> view.findViewById(R.id.load_more_btn).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, logs(view).getVisibility());
        // An empty page hides the button but keeps the ten loaded rows and the list.
        assertEquals(10, logs(view).getAdapter().getItemCount());
    }

    @Test
    public void noUsageLogsShowsTheEmptyState() {
        // JsonObject.add replaces the existing member, so the server has no logs at all.
        server.data.add("usage_logs", new JsonArray());
        click(openAccount(), R.id.usage_logs_btn);
        View view = waitForScreen(activity, UsageLogsFragment.class).getView();
        waitFor(() -> view.findViewById(R.id.no_unread_notificaiton_ll).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, logs(view).getVisibility());
    }

    @Test
    public void reviewIsWrittenAndItsStateReadBack() {
        View view = openLogs();
        clickReview(view, 0);
        ViewGroup custom = dialog().findViewById(androidx.appcompat.R.id.custom);
        ((EditText) ((ViewGroup) custom.getChildAt(0)).getChildAt(0)).setText("Went in smoothly");
        confirm();
        waitForToast("Thank you, your review is waiting for approval.");
        // Row 0 matches the first log on the server.
        JsonObject log = server.list("usage_logs").get(0).getAsJsonObject();
        assertEquals("Went in smoothly", log.get("review").getAsString());
        // Waiting for ten rows again ensures a holder exists at position 0 before the second tap.
        waitFor(() -> logs(view).getAdapter().getItemCount() == 10);

        clickReview(view, 0);
        assertEquals("Your review is pending",
                ((TextView) dialog().findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        assertEquals("Went in smoothly", ((TextView) dialog().findViewById(android.R.id.message)).getText().toString());
    }

    @Test
    public void pinCodesThatDifferWarnAndEqualOnesAreStored() {
        click(openAccount(), R.id.update_pin_btn);
        View view = waitForScreen(activity, EditPinCodeFragment.class).getView();
        type(view, R.id.pin_code_et, "1234");
        // "1243" has the same digits in another order and is refused before anything is sent.
        type(view, R.id.confirm_pin_code_et, "1243");
        click(view, R.id.update_pin_btn);
        assertEquals(string(R.string.codes_dont_match), ShadowToast.getTextOfLatestToast());
        assertFalse(user().has("pincode"));

        type(view, R.id.confirm_pin_code_et, "1234");
        click(view, R.id.update_pin_btn);
        // Waits for both the stored PIN and the success dialog before confirming it.
        waitFor(() -> user().has("pincode") && ShadowDialog.getLatestDialog() != null);
        assertEquals("1234", user().get("pincode").getAsString());
        confirm();
        waitForScreen(activity, AccountManagementFragment.class);
    }

    @Test
    public void pinCodesWithLeadingZerosDifferAndAFailedSaveIsTold() {
        click(openAccount(), R.id.update_pin_btn);
        View view = waitForScreen(activity, EditPinCodeFragment.class).getView();
        // "01234" and "1234" would be equal as numbers but differ as text, and they are refused.
        type(view, R.id.pin_code_et, "01234");
        type(view, R.id.confirm_pin_code_et, "1234");
        click(view, R.id.update_pin_btn);
        assertEquals(string(R.string.codes_dont_match), ShadowToast.getTextOfLatestToast());
        assertFalse(user().has("pincode"));

        type(view, R.id.confirm_pin_code_et, "01234");
        tapAndGoBack(view, R.id.update_pin_btn, () -> user().has("pincode"));
        // The leading zero is kept on the server, so the PIN is stored as text.
        assertEquals("01234", user().get("pincode").getAsString());

        click(waitForScreen(activity, AccountManagementFragment.class).getView(), R.id.update_pin_btn);
        View again = waitForScreen(activity, EditPinCodeFragment.class).getView();
        type(again, R.id.pin_code_et, "4321");
        type(again, R.id.confirm_pin_code_et, "4321");
        server.stop();
        click(again, R.id.update_pin_btn);
        waitForToast(string(R.string.something_wrong));
        assertEquals(View.VISIBLE, again.findViewById(R.id.update_pin_btn).getVisibility());
    }

    @Test
    public void cardIsNeededAgainAndFailedPaymentIsTold() {
        View view = openFromHome(R.id.update_cc_btn, CardInfoFragment.class);
        waitFor(() -> text(view, R.id.billing_address_et).equals("12 Main St"));
        click(view, R.id.process_payment_btn);
        // An empty card form is refused locally with this toast.
        assertEquals("Card number is not valid", ShadowToast.getTextOfLatestToast());

        ViewGroup form = view.findViewById(R.id.just_card_form);
        ((EditText) form.getChildAt(0)).setText("4111 1111 1111 1111");
        ((EditText) form.getChildAt(1)).setText("07/" + String.valueOf(Calendar.getInstance().get(Calendar.YEAR) + 3).substring(2));
        ((EditText) form.getChildAt(2)).setText("321");
        // Makes the pay request fail as a connection error.
        server.handle("/main/payments/pay", request -> {
            throw new IOException("connection lost");
        });
        click(view, R.id.process_payment_btn);
        waitForToast(string(R.string.something_wrong));

        // Card details reach the user record even when payment fails. Removing card_month first
        // lets the wait see the next write.
        user().remove("card_month");
        tapAndGoBack(view, R.id.process_payment_btn, () -> user().has("card_month"));
        waitForScreen(activity, HomeFragment.class);
    }

    @Test
    public void cardScreenFillsFromAccountAndPaymentIsRefusedUnlessBillingAccepts() {
        View view = openFromHome(R.id.update_cc_btn, CardInfoFragment.class);
        waitFor(() -> text(view, R.id.billing_address_et).equals("12 Main St"));
        // The holder name is built from the account's first and last names.
        assertEquals("Ian Stall", text(view, R.id.credit_holder_et));
        assertEquals("Springfield", text(view, R.id.acc_city_et));
        assertEquals("IL", text(view, R.id.acc_state_et));

        ViewGroup form = view.findViewById(R.id.just_card_form);
        String year = String.valueOf(Calendar.getInstance().get(Calendar.YEAR) + 3);
        ((EditText) form.getChildAt(0)).setText("5555 5555 5555 4444");
        ((EditText) form.getChildAt(1)).setText("07/" + year.substring(2));
        ((EditText) form.getChildAt(2)).setText("321");
        click(view, R.id.process_payment_btn);
        waitForToast("The payment was declined.");
        // Spaces are stripped from the number, a 5555 number is stored as MASTERCARD, and the
        // two-digit year is stored as four digits.
        assertEquals("5555555555554444", user().get("card_number").getAsString());
        assertEquals("MASTERCARD", user().get("payment_method").getAsString());
        assertEquals(year, user().get("card_year").getAsString());

        // Until this call the server declines every payment.
        AccountApi.acceptPayments(server);
        click(view, R.id.process_payment_btn);
        waitForToast("Thank you, your payment was received.");
    }

    @Test
    public void resetFromAccountScreen() {
        click(openAccount(), R.id.reset_sb_btn);
        confirm();
        waitForToast("The updates of serial SB-100234 were reset.");
        // One confirmed reset sets the counter to 1.
        assertEquals(1, user().get("updates_reset").getAsInt());
    }
}

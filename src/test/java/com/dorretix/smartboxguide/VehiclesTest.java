/*
 * Robolectric tests that drive the signed-in app from the home screen through the make, model and
 * year choosers into the car details screen and the screens and dialogs it opens, checking texts,
 * visibility and toasts against the data the test server returns. selectCar launches the activity
 * and reaches the chooser screen, choose opens one chooser dialog and picks an entry, and
 * carDetails chains them in order and waits until the details title names the car. The activity
 * field is the state these helpers share: waits and fragment lookups read it, so selectCar or
 * gaugeDetails must set it first, and it is replaced after a recreate. The gaugeDetails tests skip
 * the UI and call RequestManager directly, routed to the test server through JVM proxy properties.
 */
package com.dorretix.smartboxguide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry;
import androidx.test.runner.lifecycle.Stage;

import com.android.volley.NetworkDispatcher;
import com.dorretix.smartboxguide.fragments.HomeFragment;
import com.dorretix.smartboxguide.fragments.vehicles.CarDetailsFragment;
import com.dorretix.smartboxguide.fragments.vehicles.OBPDetailsFragment;
import com.dorretix.smartboxguide.fragments.vehicles.ProductDetailsFragment;
import com.dorretix.smartboxguide.fragments.vehicles.ProductDetailsVideoFragment;
import com.dorretix.smartboxguide.fragments.vehicles.SelectCarFragment;
import com.dorretix.smartboxguide.fragments.vehicles.VehicleProductsFragment;
import com.dorretix.smartboxguide.utils.RequestManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

public class VehiclesTest extends AppTest {

    /**
     * Set by launchSignedIn in selectCar and gaugeDetails, and reassigned after recreate, because
     * the old instance no longer holds the live fragments.
     */
    private MainActivity activity;

    /**
     * Starts a fresh signed-in activity on each call, so every test that uses it begins from the
     * home screen; the returned root is what choose and click search for the chooser ids.
     */
    private View selectCar() {
        activity = launchSignedIn();
        click(waitForScreen(activity, HomeFragment.class).getView(), R.id.supported_vehicles_btn);
        return waitForScreen(activity, SelectCarFragment.class).getView();
    }

    /** Opens the chooser behind the id, picks the named entry and returns all the entries it offered. */
    private static List<String> choose(View screen, int id, String entry) {
        click(screen, id);
        // The click above has just opened the chooser, so the latest dialog is that chooser and
        // its list is looked up inside it rather than in the activity.
        ListView list = ShadowDialog.getLatestDialog().findViewById(R.id.custom_dialog_lv);
        // The adapter is read only once the list is visible, so the returned entries are the ones
        // the dialog actually offers.
        waitFor(() -> list.getVisibility() == View.VISIBLE);
        List<String> entries = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) entries.add(list.getAdapter().getItem(i).toString());
        // The entry must be among those offered; indexOf gives -1 otherwise.
        int position = entries.indexOf(entry);
        // No row view is passed, and the position doubles as the item id.
        list.performItemClick(null, position, position);
        // Lets the pick take effect (the chooser text updates and the dialog closes) before the
        // caller asserts on it.
        idle();
        return entries;
    }

    /**
     * Picks in the order the screen requires, since a model or year picked before its make is
     * refused (see skippedStepsAreRefused).
     */
    private View carDetails(String make, String model, String year) {
        View select = selectCar();
        choose(select, R.id.choose_make_rl, make);
        choose(select, R.id.choose_model_rl, model);
        choose(select, R.id.choose_year_rl, year);
        click(select, R.id.find_btn);
        View details = waitForScreen(activity, CarDetailsFragment.class).getView();
        // The details screen shows before its data arrives; waiting for a title such as "Audi A4
        // 2018" makes sure the later reads see this car's data.
        waitFor(() -> text(details, R.id.car_title_tv).equals(make + " " + model + " " + year));
        return details;
    }

    private static boolean shown(View root, int id) {
        // INVISIBLE and GONE both count as not shown; the id must exist under root, as a missing
        // view gives null here and the call throws.
        return root.findViewById(id).getVisibility() == View.VISIBLE;
    }

    @Test
    public void makeModelYearArePickedInOrderWithDisclosure() {
        View select = selectCar();
        // Audi and Honda are the makes offered; picking a make also reveals the trademark
        // disclosure below it.
        assertEquals(Arrays.asList("Audi", "Honda"), choose(select, R.id.choose_make_rl, "Audi"));
        assertEquals("Audi", text(select, R.id.choose_make));
        assertTrue(shown(select, R.id.disclosureLayout));
        assertTrue(text(select, R.id.disclosureTv).contains("The AUDI LOGOS are registered trademarks of Audi"));
        assertEquals(Arrays.asList("A4", "Q5"), choose(select, R.id.choose_model_rl, "A4"));
        assertEquals(Arrays.asList("2018", "2019"), choose(select, R.id.choose_year_rl, "2018"));
        assertEquals("2018", text(select, R.id.choose_year));
        // The year pick is the last step, and its dialog is closed once the entry is clicked.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void failedProductsRequestHidesTheLoaderAndSaysSo() {
        View details = carDetails("Audi", "A4", "2018");
        // The car details have already loaded, so stopping the server now makes only the products
        // request fail.
        server.stop();
        click(details, R.id.products_ll);
        View products = waitForScreen(activity, VehicleProductsFragment.class).getView();
        // The progress bar going away is the sign that the failure was handled; the toast then has
        // to carry the generic error text.
        waitFor(() -> !shown(products, R.id.loading_pb));
        assertEquals(activity.getString(R.string.something_wrong), ShadowToast.getTextOfLatestToast());
    }

    /** The products list once both rows are bound and the first row's picture has loaded. */
    private RecyclerView products() {
        RecyclerView list = waitForScreen(activity, VehicleProductsFragment.class).getView().findViewById(R.id.products_rv);
        // The && order matters: findViewHolderForAdapterPosition gives null until the row is laid
        // out, so it is checked before its image view is read.
        waitFor(() -> list.getAdapter().getItemCount() == 2 && list.findViewHolderForAdapterPosition(0) != null
                && ((ImageView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.product_image_iv)).getDrawable() != null);
        return list;
    }

    /** Leaves the screen before its reply comes, then lets the reply arrive. */
    private void leaveBeforeTheReply() {
        activity.onBackPressed();
        // Runs the pending work after the screen is gone, so the late reply reaches a fragment
        // that is no longer shown.
        settle(1000);
    }

    @Test
    public void rowsDropOldPicturesAndLateRepliesAreDropped() {
        click(carDetails("Audi", "A4", "2018"), R.id.products_ll);
        // Opens the first product's details, whose request is still pending when the screen is
        // left just after.
        products().findViewHolderForAdapterPosition(0).itemView.performClick();
        leaveBeforeTheReply();
        RecyclerView list = products();
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(0);
        // Rebinding the holder that shows row 0 to position 1 imitates recycling; the picture of
        // row 0 must be cleared, not left in place.
        list.getAdapter().bindViewHolder(row, 1); // the row recycled for the product without a picture
        assertNull(((ImageView) row.itemView.findViewById(R.id.product_image_iv)).getDrawable());
        activity.onBackPressed();
        // The fancybtn opens the gauge, whose reply also arrives only after the screen is left.
        waitForScreen(activity, CarDetailsFragment.class).getView().findViewById(R.id.fancybtn).performClick();
        leaveBeforeTheReply();
        // Landing on the chooser screen shows that neither late reply moved the app elsewhere or
        // failed.
        assertTrue(screen(activity) instanceof SelectCarFragment);
    }

    @Test
    public void imageDialogLoadsItsImageAgainWhenRecreated() {
        click(carDetails("Audi", "A4", "2018"), R.id.image_ll);
        waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("ImageDialog") != null);
        // Recreate destroys this activity and builds a new one with its fragments restored, so the
        // dialog has to be found again.
        activity.recreate();
        idle();
        // The reference held in activity is stale after the recreate; the only resumed activity is
        // the new one.
        activity = (MainActivity) ActivityLifecycleMonitorRegistry.getInstance().getActivitiesInStage(Stage.RESUMED).iterator().next();
        View dialog = ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("ImageDialog")).getView();
        // The restored dialog showing its image means it started loading again rather than staying
        // empty.
        waitFor(() -> shown(dialog, R.id.dialog_product_detail_image));
    }

    @Test
    public void skippedStepsAreRefused() {
        View select = selectCar();
        // A model tap before any make is refused with a toast and no chooser opens.
        click(select, R.id.choose_model_rl);
        assertEquals(activity.getString(R.string.select_make_error), ShadowToast.getTextOfLatestToast());
        // a new make clears the model and year picked for the one before
        choose(select, R.id.choose_make_rl, "Honda");
        choose(select, R.id.choose_model_rl, "Civic");
        choose(select, R.id.choose_year_rl, "2020");
        choose(select, R.id.choose_make_rl, "Audi");
        // After Honda, Civic and 2020 were picked, switching to Audi puts the model text back to
        // its prompt.
        assertEquals(activity.getString(R.string.choose_model), text(select, R.id.choose_model));
        // With the model cleared, a year tap is refused with the model error, not the make error.
        click(select, R.id.choose_year_rl);
        assertEquals(activity.getString(R.string.select_model_error), ShadowToast.getTextOfLatestToast());
        // Find without a full pick is refused with its own error and the screen stays on the
        // chooser.
        click(select, R.id.find_btn);
        assertEquals(activity.getString(R.string.select_car_error), ShadowToast.getTextOfLatestToast());
        assertTrue(screen(activity) instanceof SelectCarFragment);
    }

    @Test
    public void findShowsTheCarDetailsAndTheButtonsItsDataAllows() {
        View details = carDetails("Audi", "A4", "2018");
        // These values are the test server's data for Audi A4 2018; with all of them present, each
        // of the four buttons is shown.
        assertEquals("ID48", text(details, R.id.car_transponder_tv));
        assertEquals("IYZFBSB2, IYZVWTOP", text(details, R.id.car_prox_tv));
        assertEquals("From dealer", text(details, R.id.car_pincode_tv));
        assertEquals("Push to start", text(details, R.id.car_note_tv));
        for (int id : new int[]{R.id.video_ll, R.id.image_ll, R.id.products_ll, R.id.programming_ll}) assertTrue(shown(details, id));
    }

    @Test
    public void carWithoutDataShowsInDevelopmentAndNoExtraButtons() {
        // The test server has no data for Audi A4 2019, so both fields show the in-development
        // text and the pin code field is hidden.
        View details = carDetails("Audi", "A4", "2019");
        assertEquals("In development", text(details, R.id.car_transponder_tv));
        assertEquals("In development", text(details, R.id.car_prox_tv));
        assertFalse(shown(details, R.id.car_pincode_tv));
        // The products button is left out of this list, so its visibility is not checked for a car
        // without data.
        for (int id : new int[]{R.id.video_ll, R.id.image_ll, R.id.programming_ll}) assertFalse(shown(details, id));
    }

    @Test
    public void productsListAndProductDetails() {
        click(carDetails("Audi", "A4", "2018"), R.id.products_ll);
        RecyclerView list = waitForScreen(activity, VehicleProductsFragment.class).getView().findViewById(R.id.products_rv);
        // Waits for the two products and a laid-out first row before reading its title and SKU.
        waitFor(() -> list.getAdapter().getItemCount() == 2 && list.findViewHolderForAdapterPosition(0) != null);
        View first = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Remote starter", text(first, R.id.product_title_tv));
        assertEquals("RS-48", text(first, R.id.product_sku_tv));
        first.performClick();
        View product = waitForScreen(activity, ProductDetailsFragment.class).getView();
        // The info block appears once the product's details have loaded; the texts below are read
        // only after that.
        waitFor(() -> shown(product, R.id.product_info_ll));
        assertEquals("Remote starter", text(product, R.id.product_title_tv));
        assertEquals("OE remote", text(product, R.id.product_oe_tv));
        assertEquals("3 buttons", text(product, R.id.product_btn_info_tv));
        assertEquals("012345678905", text(product, R.id.product_upc_tv));
    }

    @Test
    public void programmingDetails() {
        click(carDetails("Audi", "A4", "2018"), R.id.programming_ll);
        View obp = waitForScreen(activity, OBPDetailsFragment.class).getView();
        waitFor(() -> shown(obp, R.id.obp_details_ll));
        // The loader has to be gone once the details block shows; the texts are trimmed as they
        // may carry surrounding whitespace.
        assertFalse(shown(obp, R.id.loader_ll));
        assertEquals("Make: Audi", text(obp, R.id.comment_make).trim());
        assertEquals("Year: 2018", text(obp, R.id.comment_year).trim());
        assertEquals("Hold the brake, press start twice.", text(obp, R.id.obp_description_tv).trim());
    }

    @Test
    public void videoChooserOffersTheCarsVideosAndPassesTheLinkOn() {
        click(carDetails("Audi", "A4", "2018"), R.id.video_ll);
        Dialog chooser = ShadowDialog.getLatestDialog();
        // The chooser's options are searched from its decor view, which holds the whole dialog
        // layout.
        View root = chooser.getWindow().getDecorView();
        // Which options show depends on the car's videos: three offered for this car and two
        // hidden.
        for (int id : new int[]{R.id.fobic, R.id.real_pincode, R.id.smart_adapter}) assertTrue(shown(root, id));
        for (int id : new int[]{R.id.remote, R.id.pincode}) assertFalse(shown(root, id));
        click(root, R.id.real_pincode);
        // Picking an option closes the chooser before the video screen opens.
        assertFalse(chooser.isShowing());
        ProductDetailsVideoFragment video = waitForScreen(activity, ProductDetailsVideoFragment.class);
        // The player is a child fragment added after the video screen opens, so it is waited for
        // before its view is cast.
        waitFor(() -> video.getChildFragmentManager().findFragmentById(R.id.youtube_fragment) != null);
        TextView player = (TextView) video.getChildFragmentManager().findFragmentById(R.id.youtube_fragment).getView();
        // The player's text names the video id the screen handed on for the pin code option.
        assertEquals("Playing video pincodeVideo18", player.getText().toString());
    }

    @Test
    public void imageDialogLoadsTheCarImage() {
        click(carDetails("Audi", "A4", "2018"), R.id.image_ll);
        waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("ImageDialog") != null);
        View dialog = ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("ImageDialog")).getView();
        waitFor(() -> shown(dialog, R.id.dialog_product_detail_image));
        // Once the image shows, the spinner must be hidden and the image view must hold a
        // drawable.
        assertFalse(shown(dialog, R.id.loading_spinner));
        assertNotNull(((ImageView) dialog.findViewById(R.id.dialog_product_detail_image)).getDrawable());
    }

    private View gauge(String make, String model, String year) {
        click(carDetails(make, model, year), R.id.fancybtn);
        // The modal is found through its close button's root view, since the dialog's content is
        // reached through that view.
        View modal = ShadowDialog.getLatestDialog().findViewById(R.id.closeModal).getRootView();
        // Either outcome ends the wait: the no-data notice or the second section, which each car
        // with gauge data shows.
        waitFor(() -> shown(modal, R.id.nodatatv) || shown(modal, R.id.secondlayout));
        return modal;
    }

    @Test
    public void gaugeShowsEachSectionsEstimatedTime() {
        View modal = gauge("Audi", "A4", "2018");
        assertEquals("Est. Time: 15 minutes", text(modal, R.id.firsttxt2));
        assertEquals("Est. Time: 20 minutes", text(modal, R.id.secondtxt2));
        assertEquals("Est. Time: 40 minutes", text(modal, R.id.thirdtxt2));
        // The third section's animation is a GIF that has loaded, with an intrinsic width of 32.
        GifDrawable gif = (GifDrawable) ((GifImageView) modal.findViewById(R.id.thirdgif)).getDrawable();
        assertEquals(32, gif.getIntrinsicWidth());
        assertFalse(shown(modal, R.id.nodatatv));
    }

    @Test
    public void gaugeMarksNotApplicableSections() {
        // Honda Civic 2020 marks the first section not applicable: shown with an empty time but
        // still with its GIF, while the third is hidden.
        View modal = gauge("Honda", "Civic", "2020");
        assertTrue(shown(modal, R.id.firstlayout));
        assertEquals("", text(modal, R.id.firsttxt2));
        assertNotNull(((GifImageView) modal.findViewById(R.id.firstgif)).getDrawable());
        assertEquals("Est. Time: 10 minutes", text(modal, R.id.secondtxt2));
        assertFalse(shown(modal, R.id.thirdlayout));
    }

    @Test
    public void gaugeWithoutDataShowsTheNotice() {
        // Audi A4 2019 has no gauge data, so only the notice shows and none of the three sections
        // do.
        View modal = gauge("Audi", "A4", "2019");
        assertTrue(shown(modal, R.id.nodatatv));
        for (int id : new int[]{R.id.firstlayout, R.id.secondlayout, R.id.thirdlayout}) assertFalse(shown(modal, id));
    }

    /** RequestManager posts to a fixed address: the JVM's proxy settings point it at the stand-in. */
    private List<Object[]> gaugeDetails(String carId) {
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.port()));
        // The finally block clears the proxy even if the wait fails, so later tests are not routed
        // through it.
        try {
            activity = launchSignedIn();
            List<Object[]> replies = new ArrayList<>();
            ArrayList<String> entity = new ArrayList<>();
            // The body is a single JSON string, such as {"car_id":"1001"}.
            entity.add("{\"car_id\":\"" + carId + "\"}");
            // The method argument is ignored; each reply is kept as its response and its success
            // flag.
            RequestManager.getGaugeDetails(activity, entity, (response, method, ok) -> replies.add(new Object[]{response, ok}));
            // Returns after the first reply, so callers read get(0).
            waitFor(() -> !replies.isEmpty());
            return replies;
        } finally {
            System.clearProperty("http.proxyHost");
            System.clearProperty("http.proxyPort");
        }
    }

    @Test
    public void gaugeDetailsReportStatusForAKnownCar() {
        Object[] reply = gaugeDetails("1001").get(0);
        assertEquals(true, reply[1]);
        // The known car's reply succeeds and holds one key frame of 15.
        assertTrue(reply[0].toString().contains("\"key_frame\":[\"15\"]"));
    }

    /** With the server out of reach the listener still hears back; both requests share one queue. */
    @Test
    public void gaugeDetailsWithoutNetworkReportFailure() {
        // The first call, with the server up, starts the request queue.
        gaugeDetails("1001");
        server.stop();
        assertEquals(false, gaugeDetails("1001").get(0)[1]);
        // Volley starts four network dispatcher threads per queue, so exactly 4 after two calls
        // means one queue; one queue per call would give 8.
        assertEquals(4, Thread.getAllStackTraces().keySet().stream().filter(t -> t instanceof NetworkDispatcher).count());
    }

    @Test
    public void gaugeDetailsOfAnUnknownCarReportFailure() {
        Object[] reply = gaugeDetails("999").get(0);
        // An unknown car id is reported as failure, with the server's message kept in the
        // response.
        assertEquals(false, reply[1]);
        assertTrue(reply[0].toString().contains("Unknown car"));
    }
}

/*
 * Loads one car's details from the server and turns them into labels, visibility changes and click
 * targets. onCreateView reads "car_id" from the arguments and passes it to getCarDetails.
 * getCarDetails posts a JSON Entity through SBService, and parseCarDetails fills the text views.
 * parseCarDetails also records which tutorial videos, image and programming data exist in the
 * fields that the click handlers read later. Until that response is handled, the video flags are
 * false and the links and imageUrl are null. gaugeModal makes a second request and fills a
 * separate dialog with a gauge animation and an estimated time for the key, remote and pincode
 * sections.
 */
package com.dorretix.smartboxguide.fragments.vehicles;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.dorretix.smartboxguide.R;
import com.dorretix.smartboxguide.fragments.BaseFragment;
import com.dorretix.smartboxguide.retrofit.ApiUtils;
import com.dorretix.smartboxguide.retrofit.SBService;
import com.dorretix.smartboxguide.retrofit.models.CarDataResponse;
import com.dorretix.smartboxguide.retrofit.models.CarDetailsGauge;
import com.dorretix.smartboxguide.retrofit.models.Entity;
import com.dorretix.smartboxguide.utils.PrefsUtil;

import java.io.IOException;
import java.util.List;

import mehdi.sakout.fancybuttons.FancyButton;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Relies on inherited helpers (setTitle, getEntity, hasInternetConnection, goToFragment) for the
 * title, the request body, the connectivity check and navigation.
 */
public class CarDetailsFragment extends BaseFragment{

    private static final String TAG = CarDetailsFragment.class.getSimpleName();

    Context mContext;

    /**
     * Assigned in onCreateView before getCarDetails runs there. Both network calls in this class
     * go through this instance, so neither may run before onCreateView.
     */
    private SBService sbService;

    /**
     * These fields are populated by ButterKnife.bind in onCreateView and are null before it;
     * parseCarDetails and the click handlers assume binding already happened.
     */
    @BindView(R.id.car_title_tv) TextView carName;
    @BindView(R.id.car_transponder_tv) TextView carTransponder;
    @BindView(R.id.car_pincode_tv) TextView carPincode;
    @BindView(R.id.car_prox_tv) TextView carProx;
    @BindView(R.id.car_note_tv) TextView carNote;
    @BindView(R.id.car_transponder_label_tv) TextView carTransponderLabel;
    @BindView(R.id.car_pincode_label_tv) TextView carPincodeLabel;
    @BindView(R.id.car_prox_label_tv) TextView carProxLabel;
    @BindView(R.id.car_note_label_tv) TextView carNoteLabel;
    @BindView(R.id.fancybtn) FancyButton fancyButton;
    /**
     * These layouts act as buttons; the video, image and programming entries are revealed only by
     * parseCarDetails, while the products entry is not changed in this class.
     */
    @BindView(R.id.video_ll) LinearLayout videoButton;
    @BindView(R.id.image_ll) LinearLayout imageButton;
    @BindView(R.id.products_ll)LinearLayout productsButton;
    @BindView(R.id.immobilizer_legend_tv) TextView immobilizerLegend;
    @BindView(R.id.programming_ll)LinearLayout programmingButton;

    /**
     * Each flag is set only to true, inside parseCarDetails, and is never reset;
     * showVideoTypeChooserDialog hides the matching option while its flag is false.
     */
    private boolean hasKeyVideo;
    private boolean hasRemoteVideo;
    private boolean hasPincodeVideo;

    /**
     * Each link is paired with the flag of the same video type and stays null unless
     * parseCarDetails accepted a non-empty value other than "null" for it.
     */
    private String keyVideoLink;
    private String remoteVideoLink;
    private String pincodeVideoLink;
    private String imageUrl;
    private String videoId;
    /**
     * Taken from the "car_id" argument; it stays null when the fragment has no arguments, in which
     * case no details are requested and the products click does nothing.
     */
    private String carId;
    private boolean hasPinVideo;
    private String pinVideoLink;
    private boolean hasAdapterVideo;
    private String adapterVideoLink;


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate, fetch the service, then bind, in that order: the legend text and getCarDetails
        // below need both the bound views and a non-null sbService.
        View view = inflater.inflate(R.layout.fragment_car_details,container,false);

        sbService = ApiUtils.getSBService();
        ButterKnife.bind(this,view);

        setTitle(getString(R.string.title_car_details));

        // Html.fromHtml renders the markup held in the string resource, so tags in the legend text
        // appear as formatting rather than literal text.
        immobilizerLegend.setText(Html.fromHtml(getString(R.string.immobilizer_legend)));

        // Without arguments nothing is requested, and the views keep whatever the layout defines.
        Bundle bundle = getArguments();
        if (bundle != null){
            carId = bundle.getString("car_id");
            getCarDetails(carId);
        }

        return view;
    }

    @OnClick(R.id.products_ll)
    void getVehicleProducts(View view){

        // Both conditions must hold; otherwise the click is ignored without feedback. The car id
        // is handed to the products screen under the same "car_id" key this fragment reads.
        if (hasInternetConnection(view) && carId != null){
            VehicleProductsFragment vehicleProductsFragment = new VehicleProductsFragment();
            Bundle bundle = new Bundle();
            bundle.putString("car_id", carId);
            vehicleProductsFragment.setArguments(bundle);
            goToFragment(vehicleProductsFragment);
        }

    }

    /**
     * imageUrl stays null until parseCarDetails sees a value other than "0", but the button is only
     * made visible in that case.
     */
    @OnClick(R.id.image_ll)
    void getProductImage(View view) {
        // The dialog is shown through the fragment manager under the tag "ImageDialog", receiving
        // whatever imageUrl holds at click time.
        if (hasInternetConnection(view)){
            ImageDialogFragment.newInstance(imageUrl).show(getFragmentManager(), "ImageDialog");
        }
    }

    @OnClick(R.id.programming_ll)
    void getOBPDetails(View view) {
        if (hasInternetConnection(view)){
            // carId is passed unchecked here, so a fragment created without arguments forwards
            // null.
            goToFragment(OBPDetailsFragment.newInstance(carId));
        }
    }

    @OnClick(R.id.video_ll)
    protected void showVideoTypeChooserDialog(View view) {
        if (hasInternetConnection(view)){
            // A new dialog is built on every click, so its option visibility reflects the flags at
            // that moment rather than when the details first arrived.
            final Dialog dialog = new Dialog(getActivity(), R.style.DialogNoTitle);
            dialog.setContentView(R.layout.video_chooser_custom_dialog);

            TextView keyBtn = dialog.findViewById(R.id.fobic);
            TextView remoteBtn = dialog.findViewById(R.id.remote);
            TextView pinBtn = dialog.findViewById(R.id.pincode);
            TextView realPincodeBtn = dialog.findViewById(R.id.real_pincode);
            TextView smartAdapterBtn = dialog.findViewById(R.id.smart_adapter);

            // Each of the five options is hidden when its flag is false; if every flag is false,
            // all five are hidden and the dialog opens with no choices.
            if (!hasRemoteVideo){
                remoteBtn.setVisibility(View.GONE);
            }

            if (!hasKeyVideo){
                keyBtn.setVisibility(View.GONE);
            }

            if (!hasPincodeVideo){
                realPincodeBtn.setVisibility(View.GONE);
            }

            if (!hasAdapterVideo){
                smartAdapterBtn.setVisibility(View.GONE);
            }

            if (!hasPinVideo){
                pinBtn.setVisibility(View.GONE);
            }

            // Each listener forwards its own link and then dismisses the dialog; the video screen
            // is opened before the dismiss call.
            remoteBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    showVideoTutorial(remoteVideoLink, v);

                    dialog.dismiss();

                }
            });

            keyBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    showVideoTutorial(keyVideoLink, v);

                    dialog.dismiss();

                }
            });

            pinBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The "pincode" option plays the link read from getVideoPin, not the one from
                    // getVideoPinCode.
                    showVideoTutorial(pinVideoLink, v);

                    dialog.dismiss();

                }
            });

            realPincodeBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The "real_pincode" option plays the link read from getVideoPinCode.
                    showVideoTutorial(pincodeVideoLink, v);

                    dialog.dismiss();

                }
            });

            smartAdapterBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    showVideoTutorial(adapterVideoLink, v);

                    dialog.dismiss();

                }
            });

            // Shown only after every listener is attached, so no option can be tapped before it is
            // wired.
            dialog.show();
        }
    }

    /**
     * The value passed is whichever link was parsed for that video type. It is forwarded under the
     * "video_id" argument.
     */
    private void showVideoTutorial(String videoId, View view) {

        // Connectivity is checked again with the clicked option's view, so a connection lost while
        // the chooser was open stops the navigation here.
        if (hasInternetConnection(view)){
            ProductDetailsVideoFragment productDetailsVideoFragment = new ProductDetailsVideoFragment();
            Bundle videoBundle = new Bundle();
            videoBundle.putString("video_id", videoId);
            productDetailsVideoFragment.setArguments(videoBundle);
            goToFragment(productDetailsVideoFragment);
        }
    }

    private void getCarDetails(String id) {

        // The request body is the inherited entity plus the saved language preference, falling
        // back to "en", and the car id, serialised by Gson into the JSON string the service call
        // takes.
        Entity entity = getEntity();
        entity.setLanguage(PrefsUtil.getPreferences(getActivity(), "language_preference", "en"));
        entity.setCarId(id);

        // enqueue runs the call asynchronously; Retrofit on Android delivers these callbacks on
        // the main thread, which is why parseCarDetails can touch views directly.
        sbService.getCarData(new Gson().toJson(entity)).enqueue(new Callback<CarDataResponse>() {
            @Override
            public void onResponse(Call<CarDataResponse> call, Response<CarDataResponse> response) {
                // Only an HTTP success whose body also reports success reaches parseCarDetails; a
                // body reporting failure is dropped silently and the screen keeps its layout
                // defaults.
                if (response.isSuccessful()){
                    CarDataResponse data = response.body();
                    if (data.getSuccess()){
                        parseCarDetails(data);
                    }
                }else {
                    // Non-2xx responses and transport failures are only logged; nothing is retried
                    // and the user sees no message.
                    Log.e(TAG, "response.isSuccessful() = false");
                }
            }

            @Override
            public void onFailure(Call<CarDataResponse> call, Throwable t) {
                Log.e(TAG, "onFailure: t = " + t.toString());
            }
        });

    }

    private void parseCarDetails(CarDataResponse data) {

        Log.d(TAG, "parseCarDetails: " + new Gson().toJson(data));

        // The response can arrive after the fragment has left its activity; getString and the
        // resource lookups below need an attached fragment, so parsing stops here instead.
        if (!isAdded()){
            return;
        }

        // Make, model and year are joined with single spaces, for example make "X", model "Y",
        // year 2015 give "X Y 2015".
        carName.setText(data.getMake() + " " + data.getModel() + " " + data.getYear());

        List<Object> key = data.getKey();
        List<Object> remote = data.getRemote();
        List<Object> pincode = data.getPincode();

        // List.toString gives "[a, b]" and stripping every bracket leaves "a, b"; an empty list
        // gives "" and a list holding one null gives "null", and both show the in-development
        // text.
        String keyString = key.toString().replace("[","").replace("]","");

        // In both branches the row and its label become visible; only the text differs.
        if (keyString.equalsIgnoreCase("null") || TextUtils.isEmpty(keyString)){
            carTransponder.setVisibility(View.VISIBLE);
            carTransponderLabel.setVisibility(View.VISIBLE);
            carTransponder.setText(getString(R.string.in_development));
        }else {
            carTransponder.setText(keyString);
            carTransponder.setVisibility(View.VISIBLE);
            carTransponderLabel.setVisibility(View.VISIBLE);
        }


        // Remote values follow the same bracket stripping and fallback as the key, but are shown
        // in the proximity row.
        String remoteString = remote.toString().replace("[","").replace("]","");

        if (remoteString.equalsIgnoreCase("null") || TextUtils.isEmpty(remoteString)){
            carProx.setVisibility(View.VISIBLE);
            carProxLabel.setVisibility(View.VISIBLE);
            carProx.setText(getString(R.string.in_development));
        }else {
            carProx.setText(remoteString);
            carProx.setVisibility(View.VISIBLE);
            carProxLabel.setVisibility(View.VISIBLE);
        }


        String pincodeString = pincode.toString().replace("[","").replace("]","");

        // Unlike the key and remote rows, only an empty string hides the pincode row and its
        // label; any other text, including "null", is displayed as is.
        if (!TextUtils.isEmpty(pincodeString)){
            carPincode.setText(pincodeString);
            carPincode.setVisibility(View.VISIBLE);
            carPincodeLabel.setVisibility(View.VISIBLE);
        }else {
            carPincode.setVisibility(View.GONE);
            carPincodeLabel.setVisibility(View.GONE);
        }

        // The note is converted with toString; when it is null or empty the note view keeps the
        // text it was inflated with.
        if (data.getNote() != null && !TextUtils.isEmpty(data.getNote().toString())) {
            carNote.setText(data.getNote().toString());
        }

        // The video button appears only when the response says videos exist; each link below is
        // then accepted on its own when it is neither empty nor the text "null" in any letter
        // case.
        if (data.getHasVideo()){
            videoButton.setVisibility(View.VISIBLE);

            String videoLinkKey = data.getVideoKey();

            // For example, a key link of "NULL" is rejected, leaving hasKeyVideo false and
            // keyVideoLink null.
            if (!videoLinkKey.equalsIgnoreCase("null") && !TextUtils.isEmpty(videoLinkKey)){
                hasKeyVideo = true;
                keyVideoLink = videoLinkKey;
            }

            String videoLinkRemote = data.getVideoRemote();

            if (!videoLinkRemote.equalsIgnoreCase("null") && !TextUtils.isEmpty(videoLinkRemote)){
                hasRemoteVideo = true;
                remoteVideoLink = videoLinkRemote;
            }

            String videoLinkPin = data.getVideoPin();

            if (!videoLinkPin.equalsIgnoreCase("null") && !TextUtils.isEmpty(videoLinkPin)){
                hasPinVideo = true;
                pinVideoLink = videoLinkPin;
            }

            String videoLinkPincode = data.getVideoPinCode();

            if (!videoLinkPincode.equalsIgnoreCase("null") && !TextUtils.isEmpty(videoLinkPincode)){
                hasPincodeVideo = true;
                pincodeVideoLink = videoLinkPincode;
            }

            String videoSmart = data.getVideoSmart();

            if (!videoSmart.equalsIgnoreCase("null") && !TextUtils.isEmpty(videoSmart)){
                hasAdapterVideo = true;
                adapterVideoLink = videoSmart;
            }

        }

        // The programming entry is revealed when the obp value parses to any non-zero number, so
        // "0" keeps it hidden while "2" shows it.
        if (Integer.parseInt(data.getObp()) != 0){
            programmingButton.setVisibility(View.VISIBLE);
        }

        // The text "0" marks that no image exists; any other value is stored as the URL the image
        // dialog will open and the image button is shown.
        if (!data.getImageDetails().equalsIgnoreCase("0")){
            imageButton.setVisibility(View.VISIBLE);
            imageUrl = data.getImageDetails();
        }
    }

    /**
     * Builds the gauge dialog before any request, shows it at the end of this method, and lets the
     * asynchronous response fill the already visible views; offline, it shows the dialog with a
     * connection message instead.
     */
    @OnClick(R.id.guidebtn)
    void gaugeModal(View view){

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
        // The layout is inflated with a null parent because the AlertDialog supplies its own
        // container when setView is applied.
        View modalView = getActivity().getLayoutInflater().inflate(R.layout.cardetails_modal,null);

        alertDialogBuilder.setView(modalView);
        // Cancelable, so the dialog can also be dismissed by back press or outside touch, in
        // addition to the close button.
        alertDialogBuilder.setCancelable(true);

        final AlertDialog dialog = alertDialogBuilder.create();

        // Each of the three sections (key, remote, pincode) has a GIF view, a container layout
        // that is revealed when data exists, and a text view for the estimated time.
        GifImageView keyGuideGif = modalView.findViewById(R.id.firstgif);
        GifImageView remoteGuideGif = modalView.findViewById(R.id.secondgif);
        GifImageView pinCodeGuideGif = modalView.findViewById(R.id.thirdgif);

        LinearLayout keyLayout = modalView.findViewById(R.id.firstlayout);
        LinearLayout remoteLayout = modalView.findViewById(R.id.secondlayout);
        LinearLayout pinCodeLayout = modalView.findViewById(R.id.thirdlayout);

        TextView keyFrameTv = modalView.findViewById(R.id.firsttxt2);
        TextView remoteFrameTv = modalView.findViewById(R.id.secondtxt2);
        TextView pinCodeFrameTv = modalView.findViewById(R.id.thirdtxt2);

        // This view is used both as the no-data notice and as the carrier of the offline message.
        TextView alerttv = modalView.findViewById(R.id.nodatatv);
        Button closeBtn = modalView.findViewById(R.id.closeModal);

        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        // The request is made only when online; the dialog is shown below in either case.
        if (hasInternetConnection(view)){
            Entity entity = getEntity();
            // Unlike getCarDetails, this entity carries no language setting, only the car id.
            entity.setCarId(carId);

            Log.d(TAG, "gaugeModal: " + new Gson().toJson(entity));

            sbService.carDetailsGauge(new Gson().toJson(entity)).enqueue(new Callback<CarDetailsGauge>() {
                @Override
                public void onResponse(Call<CarDetailsGauge> call, Response<CarDetailsGauge> response) {
                    // Checked first because getResources, used for every GIF below, needs the
                    // fragment to be attached.
                    if (!isAdded()) return;
                    Log.d(TAG, "onResponse: " + new Gson().toJson(response.body()));
                    // One drawable variable is reused by all three sections; each section assigns
                    // it afresh before applying it to its own GIF view.
                    GifDrawable drawable = null;
                    if (response.isSuccessful()){
                        List<String> key_difficulty = response.body().getKeyDifficulty();
                        List key_frame = response.body().getKeyFrame();
                        List<String> remote_difficulty = response.body().getRemoteDifficulty();
                        List remote_frame = response.body().getRemoteFrame();
                        List pincode_frame = response.body().getPincodeFrame();
                        List<String> pincode_difficulty = response.body().getPincodeDifficulty();

                        List<String> key = response.body().getKey();
                        List<String> remote = response.body().getRemote();
                        List<String> pincode = response.body().getPincode();

                        // The no-data notice depends only on the six difficulty and frame lists;
                        // the key, remote and pincode lists themselves are not part of this test.
                        if (key_difficulty.isEmpty() && key_frame.isEmpty() && remote_difficulty.isEmpty() && remote_frame.isEmpty()
                                && pincode_frame.isEmpty() && pincode_difficulty.isEmpty() ) {
                            // Show No data..
                            alerttv.setVisibility(View.VISIBLE);
                        } else {
                            // Hide the no-data view and show the available gauges

                            alerttv.setVisibility(View.GONE);

                            // A first key value of "N/A" reveals the section with the "na"
                            // animation and no time text; any other value goes on to the
                            // difficulty and frame checks.
                            if(!key.isEmpty()){
                                if(key.get(0).equals("N/A")){
                                    keyLayout.setVisibility(View.VISIBLE);
                                    try {
                                        drawable = new GifDrawable(getResources(),R.mipmap.na);
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                    drawable.setLoopCount(1);
                                    drawable.setSpeed(.3f);
                                    keyGuideGif.setImageDrawable(drawable);

                                }
                                // For the key, the section becomes visible as soon as a difficulty
                                // exists, but the time text and gauge are set only when a frame
                                // value exists as well.
                                if (!key.get(0).equals("N/A") && key_difficulty.size() > 0) {
                                    keyLayout.setVisibility(View.VISIBLE);

                                    if(key_frame.size() > 0){
                                        // The first frame value is inserted directly, for example
                                        // 15 gives "Est. Time: 15 minutes".
                                        keyFrameTv.setText("Est. Time: "+key_frame.get(0)+" minutes");
                                        // Values "0" through "10" pick the gauge resource whose
                                        // name is ten times the value, for example "4" selects
                                        // gauge40; "20" and any other string, such as "04", select
                                        // the na resource, since the switch matches exact strings.
                                        switch (key_difficulty.get(0)){
                                            case "0":
                                                try {
                                                    drawable = new GifDrawable(getResources(),R.mipmap.gauge0);
                                                } catch (IOException e) {
                                                    e.printStackTrace();
                                                }
                                                break;
                                            case "1":
                                                try {
                                                    drawable = new GifDrawable(getResources(),R.mipmap.gauge10);
                                                } catch (IOException e) {
                                                    e.printStackTrace();
                                                }
                                                break;
                                            case "2":
                                                try {
                                                    drawable = new GifDrawable(getResources(),R.mipmap.gauge20);
                                                } catch (IOException e) {
                                                    e.printStackTrace();
                                                }
                                                break;
                                            case "3":
                                                try {
                                                    drawable = new GifDrawable(getResources(),R.mipmap.gauge30);
                                                } catch (IOException e) {
                                                    e.printStackTrace();
                                                }
                                                break;
                                            case "4":
                                                try {
                                                    drawable = new GifDrawable(getResources(),R.mipmap.gauge40);
                                                } catch (IOException e) {
                                                    e.printStackTrace();
                                                }
                                                break;
                                            case "5":
                                                try {
                                                    drawable = new GifDrawable(getResources(),R.mipmap.gauge50);
                                                } catch (IOException e) {
                                                    e.printStackTrace();
                                                }
                                                break;
                                            case "6":
                                                try {
                                                    drawable =  new GifDrawable(getResources(),R.mipmap.gauge60);
                                                } catch (IOException e) {
                                                    e.printStackTrace();
                                                }
                                                break;
                                            case "7":
                                                try {
                                                    drawable = new GifDrawable(getResources(),R.mipmap.gauge70);
                                                } catch (IOException e) {
                                                    e.printStackTrace();
                                                }
                                                break;
                                            case "8":
                                                try {
                                                    drawable = new GifDrawable(getResources(),R.mipmap.gauge80);
                                                } catch (IOException e) {
                                                    e.printStackTrace();
                                                }
                                                break;
                                            case "9":
                                                try {
                                                    drawable = new GifDrawable(getResources(),R.mipmap.gauge90);
                                                } catch (IOException e) {
                                                    e.printStackTrace();
                                                }
                                                break;
                                            case "10":
                                                try {
                                                    drawable = new GifDrawable(getResources(),R.mipmap.gauge100);
                                                } catch (IOException e) {
                                                    e.printStackTrace();
                                                }
                                                break;
                                            case "20":
                                                try {
                                                    drawable = new GifDrawable(getResources(),R.mipmap.na);
                                                } catch (IOException e) {
                                                    e.printStackTrace();
                                                }
                                                break;
                                            default:
                                                try {
                                                    drawable = new GifDrawable(getResources(),R.mipmap.na);
                                                } catch (IOException e) {
                                                    e.printStackTrace();
                                                }
                                        }
                                        // The chosen animation is played once, at 0.3 times its
                                        // normal speed, before being placed in the key GIF view.
                                        drawable.setLoopCount(1);
                                        drawable.setSpeed(.3f);
                                        keyGuideGif.setImageDrawable(drawable);

                                    }
                                }
                            }

                            if (!remote.isEmpty()) {
                                // Same "N/A" handling as the key section, applied to the remote
                                // GIF view and layout.
                                if(remote.get(0).equals("N/A")){
                                    remoteLayout.setVisibility(View.VISIBLE);
                                    try {
                                        drawable = new GifDrawable(getResources(),R.mipmap.na);
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                    drawable.setLoopCount(1);
                                    drawable.setSpeed(.3f);
                                    remoteGuideGif.setImageDrawable(drawable);

                                }
                                // For the remote, the section is revealed once a difficulty
                                // exists; the time text and gauge additionally require at least
                                // one frame value.
                                if (!remote.get(0).equals("N/A") && remote_difficulty.size() > 0) {
                                    if (!remote_difficulty.get(0).equals(null)){
                                        remoteLayout.setVisibility(View.VISIBLE);

                                        if(remote_frame.size() > 0 && !remote_frame.get(0).equals(null)){
                                            remoteFrameTv.setText("Est. Time: "+remote_frame.get(0)+" minutes");

                                            // Uses the same value-to-resource mapping as the key
                                            // section.
                                            switch (remote_difficulty.get(0)){
                                                case "0":
                                                    try {
                                                        drawable = new GifDrawable(getResources(),R.mipmap.gauge0);
                                                    } catch (IOException e) {
                                                        e.printStackTrace();
                                                    }

                                                    break;
                                                case "1":
                                                    try {
                                                        drawable = new GifDrawable(getResources(),R.mipmap.gauge10);
                                                    } catch (IOException e) {
                                                        e.printStackTrace();
                                                    }

                                                    break;
                                                case "2":
                                                    try {
                                                        drawable = new GifDrawable(getResources(),R.mipmap.gauge20);
                                                    } catch (IOException e) {
                                                        e.printStackTrace();
                                                    }

                                                    break;
                                                case "3":
                                                    try {
                                                        drawable = new GifDrawable(getResources(),R.mipmap.gauge30);
                                                    } catch (IOException e) {
                                                        e.printStackTrace();
                                                    }

                                                    break;
                                                case "4":
                                                    try {
                                                        drawable = new GifDrawable(getResources(),R.mipmap.gauge40);
                                                    } catch (IOException e) {
                                                        e.printStackTrace();
                                                    }

                                                    break;
                                                case "5":
                                                    try {
                                                        drawable = new GifDrawable(getResources(),R.mipmap.gauge50);
                                                    } catch (IOException e) {
                                                        e.printStackTrace();
                                                    }

                                                    break;
                                                case "6":
                                                    try {
                                                        drawable = new GifDrawable(getResources(),R.mipmap.gauge60);
                                                    } catch (IOException e) {
                                                        e.printStackTrace();
                                                    }

                                                    break;
                                                case "7":
                                                    try {
                                                        drawable =  new GifDrawable(getResources(),R.mipmap.gauge70);
                                                    } catch (IOException e) {
                                                        e.printStackTrace();
                                                    }

                                                    break;
                                                case "8":
                                                    try {
                                                        drawable =  new GifDrawable(getResources(),R.mipmap.gauge80);
                                                    } catch (IOException e) {
                                                        e.printStackTrace();
                                                    }

                                                    break;
                                                case "9":
                                                    try {
                                                        drawable = new GifDrawable(getResources(),R.mipmap.gauge90);
                                                    } catch (IOException e) {
                                                        e.printStackTrace();
                                                    }

                                                    break;
                                                case "10":
                                                    try {
                                                        drawable = new GifDrawable(getResources(),R.mipmap.gauge100);
                                                    } catch (IOException e) {
                                                        e.printStackTrace();
                                                    }

                                                    break;
                                                case "20":
                                                    try {
                                                        drawable =  new GifDrawable(getResources(),R.mipmap.na);
                                                    } catch (IOException e) {
                                                        e.printStackTrace();
                                                    }

                                                    break;
                                                default:
                                                    try {
                                                        drawable =  new GifDrawable(getResources(),R.mipmap.na);
                                                    } catch (IOException e) {
                                                        e.printStackTrace();
                                                    }
                                            }
                                            // Same single loop at 0.3 speed as the key gauge.
                                            drawable.setLoopCount(1);
                                            drawable.setSpeed(.3f);
                                            remoteGuideGif.setImageDrawable(drawable);

                                        }
                                    }
                                }
                            }

                            if(!pincode.isEmpty()){
                                // Same "N/A" handling as the other sections, applied to the
                                // pincode views.
                                if(pincode.get(0).equals("N/A")){
                                    pinCodeLayout.setVisibility(View.VISIBLE);
                                    try {
                                        drawable = new GifDrawable(getResources(),R.mipmap.na);
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                    drawable.setLoopCount(1);
                                    drawable.setSpeed(0.3f);
                                    pinCodeGuideGif.setImageDrawable(drawable);
                                }

                                // The order differs here: the pincode section is revealed once a
                                // frame value exists, and a difficulty value is then required for
                                // the time text and gauge.
                                if (!pincode.get(0).equals("N/A") && pincode_frame.size() > 0) {
                                    pinCodeLayout.setVisibility(View.VISIBLE);
                                    if (pincode_difficulty.size() > 0){
                                        pinCodeFrameTv.setText("Est. Time: "+pincode_frame.get(0)+" minutes");

                                        // Uses the same value-to-resource mapping as the key and
                                        // remote sections.
                                        switch (pincode_difficulty.get(0)){
                                            case "0":
                                                try {
                                                    drawable = new GifDrawable(getResources(),R.mipmap.gauge0);
                                                } catch (IOException e) {
                                                    e.printStackTrace();
                                                }
                                                break;
                                            case "1":
                                                try {
                                                    drawable = new GifDrawable(getResources(),R.mipmap.gauge10);
                                                } catch (IOException e) {
                                                    e.printStackTrace();
                                                }
                                                break;
                                            case "2":
                                                try {
                                                    drawable = new GifDrawable(getResources(),R.mipmap.gauge20);
                                                } catch (IOException e) {
                                                    e.printStackTrace();
                                                }
                                                break;
                                            case "3":
                                                try {
                                                    drawable = new GifDrawable(getResources(),R.mipmap.gauge30);
                                                } catch (IOException e) {
                                                    e.printStackTrace();
                                                }
                                                break;
                                            case "4":
                                                try {
                                                    drawable = new GifDrawable(getResources(),R.mipmap.gauge40);
                                                } catch (IOException e) {
                                                    e.printStackTrace();
                                                }
                                                break;
                                            case "5":
                                                try {
                                                    drawable = new GifDrawable(getResources(),R.mipmap.gauge50);
                                                } catch (IOException e) {
                                                    e.printStackTrace();
                                                }
                                                break;
                                            case "6":
                                                try {
                                                    drawable =  new GifDrawable(getResources(),R.mipmap.gauge60);
                                                } catch (IOException e) {
                                                    e.printStackTrace();
                                                }
                                                break;
                                            case "7":
                                                try {
                                                    drawable =new GifDrawable(getResources(),R.mipmap.gauge70);
                                                } catch (IOException e) {
                                                    e.printStackTrace();
                                                }
                                                break;
                                            case "8":
                                                try {
                                                    drawable =  new GifDrawable(getResources(),R.mipmap.gauge80);
                                                } catch (IOException e) {
                                                    e.printStackTrace();
                                                }
                                                break;
                                            case "9":
                                                try {
                                                    drawable = new GifDrawable(getResources(),R.mipmap.gauge90);
                                                } catch (IOException e) {
                                                    e.printStackTrace();
                                                }
                                                break;
                                            case "10":
                                                try {
                                                    drawable = new GifDrawable(getResources(),R.mipmap.gauge100);
                                                } catch (IOException e) {
                                                    e.printStackTrace();
                                                }
                                                break;
                                            case "20":
                                                try {
                                                    drawable = new GifDrawable(getResources(),R.mipmap.na);
                                                } catch (IOException e) {
                                                    e.printStackTrace();
                                                }
                                                break;
                                            default:
                                                try {
                                                    drawable = new GifDrawable(getResources(),R.mipmap.na);
                                                } catch (IOException e) {
                                                    e.printStackTrace();
                                                }
                                        }
                                        // Same single loop at 0.3 speed as the other two gauges.
                                        drawable.setLoopCount(1);
                                        drawable.setSpeed(0.3f);
                                        pinCodeGuideGif.setImageDrawable(drawable);

                                    }
                                }
                            }
                        }

                    }
                }

                @Override
                public void onFailure(Call<CarDetailsGauge> call, Throwable t) {
                    // A failed request is only logged; the open dialog keeps the state it was
                    // inflated with.
                    Log.d(TAG, "onFailure: " + t.toString());
                }
            });


        } else {
            // Only the text is replaced here; the view's visibility stays as the layout inflated
            // it.
            alerttv.setText("No Internet Connection");
        }

        // Runs right after the request is enqueued, so the dialog is normally on screen before the
        // response callback fills in its sections.
        dialog.show();

    }

    public void makeGif(int id){

    }

}

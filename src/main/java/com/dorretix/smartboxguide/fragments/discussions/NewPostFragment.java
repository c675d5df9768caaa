/*
 * Builds the form for a new post in a discussion thread and uploads it. The user picks a car
 * through three server-backed picker dialogs that must be used in order (make, then model, then
 * year). The user can also attach one photo or video through the chooser managers, whose callbacks
 * set finalPath and the two chosen flags. The post menu action runs doPost, which sends image
 * posts and text-only posts straight to doPostApi. Video posts are first transcoded to a 960x540
 * MP4, and onTranscodeFinished then hands the result to doPostApi. The car selection lives in
 * carInfoSelected and carId, and doPostApi reads both when it builds the multipart request.
 */
package com.dorretix.smartboxguide.fragments.discussions;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.view.MenuItemCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.kbeanie.imagechooser.api.BChooserPreferences;
import com.kbeanie.imagechooser.api.ChosenImage;
import com.kbeanie.imagechooser.api.ChosenImages;
import com.kbeanie.imagechooser.api.ChosenVideo;
import com.kbeanie.imagechooser.api.ChosenVideos;
import com.kbeanie.imagechooser.api.ImageChooserListener;
import com.kbeanie.imagechooser.api.ImageChooserManager;
import com.kbeanie.imagechooser.api.VideoChooserListener;
import com.kbeanie.imagechooser.api.VideoChooserManager;
import com.dorretix.smartboxguide.R;
import com.dorretix.smartboxguide.fragments.BaseFragment;
import com.dorretix.smartboxguide.fragments.discussions.pickers.CarInfoPickerDialog;
import com.dorretix.smartboxguide.retrofit.ApiUtils;
import com.dorretix.smartboxguide.retrofit.SBService;
import com.dorretix.smartboxguide.retrofit.models.DefaultResponse;
import com.dorretix.smartboxguide.retrofit.models.Entity;
import com.dorretix.smartboxguide.retrofit.models.Make;
import com.dorretix.smartboxguide.retrofit.models.MakeResponse;
import com.dorretix.smartboxguide.retrofit.models.Model;
import com.dorretix.smartboxguide.retrofit.models.ModelResponse;
import com.dorretix.smartboxguide.retrofit.models.Year;
import com.dorretix.smartboxguide.retrofit.models.YearResponse;
import com.dorretix.smartboxguide.utils.PrefsUtil;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Future;

import net.ypresto.androidtranscoder.MediaTranscoder;
import net.ypresto.androidtranscoder.format.MediaFormatStrategyPresets;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements the chooser and location listener interfaces so that the chooser managers and
 * location updates call straight back into this fragment and update its fields.
 */
public class NewPostFragment extends BaseFragment implements ImageChooserListener, VideoChooserListener, LocationListener {
    /**
     * Bundle key under which newInstance stores the thread id and onCreate reads it back.
     */
    private static final String ACTIVE_THREAD = "active_thread";
    private static final String FILE_PROVIDER_AUTHORITY = "net.ypresto.androidtranscoder.example.fileprovider";
    private static final String TAG = NewPostFragment.class.getSimpleName();
    private boolean canPost = true;
    /**
     * Last Intent delivered to onActivityResult; doPost opens the video through its content Uri
     * when it is present, and otherwise falls back to the file at finalPath.
     */
    Intent data;
    /**
     * Request code of the chooser last launched; it is written in onSaveInstanceState and restored
     * in onCreate.
     */
    private int chooserType;
    private ImageChooserManager imageChooserManager;
    /**
     * Path returned by imageChooserManager.choose(); it is passed to reinitialize when
     * onActivityResult has to rebuild a manager after the fragment was recreated.
     */
    private String mediaPath;
    /**
     * Id of the chosen year entry, which is the car id sent with the post; it stays empty until a
     * year is picked and is cleared whenever the make or model changes.
     */
    private String carId = "";
    private String threadId;
    /**
     * These three strings are used as keys into carInfoSelected, not as chosen values, so they
     * must not change while the map is in use.
     */
    private String make = "Make";
    private String model = "Model";
    private String year = "Year";
    /**
     * Maps the make, model and year keys to the chosen ids; an empty string means nothing is
     * chosen yet, which is what the model and year dialogs and doPostApi test.
     */
    private HashMap<String, String> carInfoSelected;
    private EditText postBodyEditText;
    /**
     * Thread id sent with the post; the constructor's "1" is replaced by the argument in onCreate
     * whenever arguments exist.
     */
    private String activeThread;
    private Dialog uploadPostDialog;

    /**
     * Path of the file sent as the "upload" part. The chosen callbacks set it, a finished
     * transcode repoints it at the output file, and removeFile clears it to null.
     */
    private String finalPath;
    private String thumbPath, thumbPathSmall;
    private boolean isFileChoosen = false;
    /**
     * Decides in doPost whether the attachment is transcoded before upload; onImageChosen clears
     * it and onVideoChosen sets it.
     */
    private boolean isVideoChoosen = false;
    private String filePath;
    private ImageView removeFileImageView;
    private ImageView thumbnailImageView;
    private RelativeLayout thumbnailHolderRelativeLayout;
    /**
     * Path of the video thumbnail sent as the "thumbnail" part; onImageChosen nulls it, so only a
     * chosen video sends a thumbnail.
     */
    private String thumbnailUri;
    private int PERMISSION_ALL = 1;
    /**
     * Storage and location permissions, requested together in one call from onCreateView.
     */
    private String[] PERMISSIONS = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION
    };
    private VideoChooserManager videoChooserManager;

    /**
     * Handle returned by MediaTranscoder for the transcode started in doPost.
     */
    private Future<Void> mFuture;

    private final int PERMISSION_ACCESS_COARSE_LOCATION = 10001;


    private String latitude;
    private String longitude;
    private String city;
    private String state;
    private String country;
    private LocationManager locationManager;
    private String provider;
    private SBService sbService;

    @BindView(R.id.s_choose_make)
    TextView chooseMake;
    @BindView(R.id.s_choose_year)
    TextView chooseYear;
    @BindView(R.id.s_choose_model)
    TextView chooseModel;

    /**
     * Each list is recreated whenever its dialog opens, so entries from an earlier opening never
     * pile up.
     */
    private ArrayList<Make> makeDataList;
    private ArrayList<Model> modelDataList;
    private ArrayList<Year> yearDataList;

    private ArrayAdapter<Make> makeAdapter;
    private ArrayAdapter<Model> modelAdapter;
    private ArrayAdapter<Year> yearAdapter;

    /**
     * Ids copied out of carInfoSelected at the moment a dialog opens or a post starts.
     */
    private String selectedMake;
    private String selectedModel;
    private String selectedYear;


    public NewPostFragment() {
        // Required empty public constructor
        activeThread = "1";
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @return A new instance of fragment NewPostFragment.
     */
    public static NewPostFragment newInstance(String activeThreadId) {
        // The id goes into the arguments Bundle rather than a field so that it survives the system
        // recreating the fragment.
        NewPostFragment fragment = new NewPostFragment();
        Bundle args = new Bundle();
        args.putString(ACTIVE_THREAD, activeThreadId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed so that onCreateOptionsMenu runs and the post action appears.
        setHasOptionsMenu(true);
        if (getArguments() != null) {
            Log.e(TAG, "onCreate: activeThread = " + activeThread);
            // If the Bundle lacks the key, getString returns null and activeThread becomes null.
            activeThread = getArguments().getString(ACTIVE_THREAD);
        }
        // Restores the chooser state after recreation so that onActivityResult can rebuild a
        // manager with the same mediaPath and onSaveInstanceState can save the paths again.
        if (savedInstanceState != null) {
            chooserType = savedInstanceState.getInt("chooser_type");
            mediaPath = savedInstanceState.getString("media_path");
            finalPath = savedInstanceState.getString("final_path");
            thumbPath = savedInstanceState.getString("thumb_path");
            thumbPathSmall = savedInstanceState.getString("thumb_path_small");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_new_post, container, false);
        ButterKnife.bind(this, view);

        setTitle(getString(R.string.title_new_post));
        // Resize mode keeps the post body field visible above the soft keyboard.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        showActionBar();

        // A single progress dialog is built here and reused by both the transcoding step and the
        // upload.
        uploadPostDialog = getUploadDialog();

        sbService = ApiUtils.getSBService();

        // Every key starts with an empty id, which TextUtils.isEmpty treats as not chosen, so the
        // model dialog refuses to open until a make is picked.
        carInfoSelected = new HashMap<>();
        carInfoSelected.put(make, "");
        carInfoSelected.put(model, "");
        carInfoSelected.put(year, "");

        postBodyEditText = view.findViewById(R.id.post_body_et);

        view.findViewById(R.id.add_image_ll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                choosePictureOptionDialog();
            }
        });

        view.findViewById(R.id.add_video_ll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chooseVideoOptionDialog();
            }
        });

        removeFileImageView = view.findViewById(R.id.remove_file_iv);
        removeFileImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                removeFile();
            }
        });

        thumbnailImageView = view.findViewById(R.id.thumbnail_iv);
        thumbnailHolderRelativeLayout = view.findViewById(R.id.thumbnail_holder_rl);

        // If any of the four permissions is missing, all of them are requested again; the chooser
        // folder name is set only on the branch where every permission was already granted.
        if (!hasPermissions(getActivity(), PERMISSIONS)) {
            ActivityCompat.requestPermissions(getActivity(), PERMISSIONS, PERMISSION_ALL);
        } else {
            new BChooserPreferences(getActivity()).setFolderName("Smartbox RG");
        }

        return view;
    }

    /**
     * Clears both flags so the next post neither transcodes nor attaches a file or thumbnail; the
     * hidden thumbnail is reset to transparent.
     */
    private void removeFile() {
        isFileChoosen = false;
        isVideoChoosen = false;
        finalPath = null;
        thumbnailUri = null;
        thumbnailHolderRelativeLayout.setVisibility(View.GONE);
        thumbnailImageView.setVisibility(View.GONE);
        thumbnailImageView.setImageResource(android.R.color.transparent);
    }


    /**
     * Returns false at the first permission that is not granted. Below API 23, or with a null
     * context or array, it returns true without checking, because runtime grants only exist from
     * that level.
     */
    public static boolean hasPermissions(Context context, String... permissions) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && context != null && permissions != null) {
            for (String permission : permissions) {
                if (ActivityCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }



    /**
     * The picker dialog is shown at once and filled in when the make list arrives; if the request
     * fails the dialog closes and says so.
     */
    @OnClick(R.id.s_choose_make)
    void showMakeDialog(View view){
        // A fresh list means the dialog shows only the entries from this request.
        makeDataList = new ArrayList<>();
        String title = getActivity().getResources().getString(R.string.choose_make);
        final CarInfoPickerDialog dialog = CarInfoPickerDialog.newInstace(getActivity(), new CarInfoPickerDialog.OnInfoSelectedListener() {
            @Override
            public void onInfoSet(String name, String id) {
                // Picking a make clears model, year and carId. For example, if make A, model B and
                // year C were chosen and the make changes to D, the map becomes D,"","" and carId
                // becomes "", so the user must pick down the chain again.
                carInfoSelected.put(make , id);
                chooseMake.setText(name);
                carInfoSelected.put(model, "");
                carInfoSelected.put(year, "");
                chooseModel.setText(R.string.model);
                chooseYear.setText(R.string.year);
                carId = "";
            }
        },title);

        dialog.showDialog();

        // The Entity from getEntity is serialized by Gson and sent as the request argument.
        Entity entity = getEntity();

        sbService.getMake(new Gson().toJson(entity)).enqueue(new Callback<MakeResponse>() {
            @Override
            public void onResponse(Call<MakeResponse> call, Response<MakeResponse> response) {
                if (response.isSuccessful()){
                    MakeResponse makeResponse = response.body();
                    // The dialog is already showing and receives its rows only when this list and
                    // adapter arrive.
                    makeDataList.addAll(makeResponse.getMake());
                    makeAdapter = new ArrayAdapter<>(getActivity(),
                            R.layout.custom_dialog_listview_item, android.R.id.text1, makeDataList);
                    dialog.setData(makeDataList , makeAdapter);

                }
            }

            @Override
            public void onFailure(Call<MakeResponse> call, Throwable t) {
                // Once the fragment is detached the callback does nothing, so it never touches a
                // dialog of a screen that is gone.
                if (!isAdded()) return;
                dialog.dismissWithError();
            }
        });
    }


    @OnClick(R.id.s_choose_model)
    public void showModelDialog(View view){
        // The model request needs a make id; with none chosen a toast is shown and no dialog or
        // request is made.
        selectedMake = carInfoSelected.get(make);

        if (TextUtils.isEmpty(selectedMake)){
            showToast(getStringFromResource(R.string.select_make_error));
            return;
        }

        modelDataList = new ArrayList<>();

        String title = getActivity().getResources().getString(R.string.choose_model);
        final CarInfoPickerDialog dialog = CarInfoPickerDialog.newInstace(getActivity(), new CarInfoPickerDialog.OnInfoSelectedListener() {
            @Override
            public void onInfoSet(String name, String id) {
                // Picking a model clears the year and carId, because a year id belongs to one
                // model.
                carInfoSelected.put(model , id);
                chooseModel.setText(name);
                carInfoSelected.put(year, "");
                chooseYear.setText(R.string.year);
                carId = "";
            }
        },title);

        dialog.showDialog();

        Entity entity = getEntity();
        // The make id added to the entity selects which models the server returns.
        entity.setMakeId(selectedMake);


        sbService.getModel(new Gson().toJson(entity)).enqueue(new Callback<ModelResponse>() {
            @Override
            public void onResponse(Call<ModelResponse> call, Response<ModelResponse> response) {
                if (response.isSuccessful()){
                    ModelResponse modelResponse = response.body();

                    // Besides HTTP success, the body's own success flag must be true; otherwise
                    // the failure is only logged and the dialog keeps no rows.
                    if (modelResponse.getSuccess()){
                        modelDataList.addAll(modelResponse.getModel());
                        modelAdapter = new ArrayAdapter<>(getActivity(),
                                R.layout.custom_dialog_listview_item, android.R.id.text1, modelDataList);
                        dialog.setData(modelDataList , modelAdapter);

                    }else
                        Log.e(TAG, "onResponse: something went wrong");

                }
            }

            @Override
            public void onFailure(Call<ModelResponse> call, Throwable t) {
                if (!isAdded()) return;
                dialog.dismissWithError();
            }
        });
    }

    @OnClick(R.id.s_choose_year)
    public void showYearDialog(View view){
        // The year request needs a model id, checked the same way as the make id for models.
        selectedModel = carInfoSelected.get(model);

        if (TextUtils.isEmpty(selectedModel)){
            showToast(getStringFromResource(R.string.select_model_error));
            return;
        }

        yearDataList = new ArrayList<>();

        String title = getActivity().getResources().getString(R.string.choose_year);
        final CarInfoPickerDialog dialog = CarInfoPickerDialog.newInstace(getActivity(), new CarInfoPickerDialog.OnInfoSelectedListener() {
            @Override
            public void onInfoSet(String name, String id) {
                // This is the only place carId is set. For example, with make A, model B and year
                // id C, the post is sent with carId C.
                carInfoSelected.put(year , id);
                carId = id;
                chooseYear.setText(name);
            }
        },title);

        dialog.showDialog();

        Entity entity = getEntity();
        // Only the model id is set on the entity for this request.
        entity.setModelId(selectedModel);


        sbService.getYears(new Gson().toJson(entity)).enqueue(new Callback<YearResponse>() {
            @Override
            public void onResponse(Call<YearResponse> call, Response<YearResponse> response) {
                if (response.isSuccessful()){
                    YearResponse yearResponse = response.body();

                    if (yearResponse.getSuccess()){
                        yearDataList.addAll(yearResponse.getModels());
                        yearAdapter = new ArrayAdapter<>(getActivity(),
                                R.layout.custom_dialog_listview_item, android.R.id.text1, yearDataList);
                        dialog.setData(yearDataList , yearAdapter);

                    }else
                        Log.e(TAG, "onResponse: something went wrong");

                }
            }

            @Override
            public void onFailure(Call<YearResponse> call, Throwable t) {
                if (!isAdded()) return;
                dialog.dismissWithError();
            }
        });
    }

    private String getStringFromResource(int resourceId){
        return getActivity().getResources().getString(resourceId);
    }

    private void showToast(String msg){
        Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Offers camera or gallery; each choice launches the chooser first and then dismisses this
     * dialog.
     */
    private void choosePictureOptionDialog() {
        final Dialog dialog = new Dialog(getActivity(), R.style.DialogNoTitle);
        dialog.setContentView(R.layout.image_selection_custom_dialog);

        LinearLayout takePictureLayout = dialog.findViewById(R.id.take_picture_tv);
        LinearLayout choosePictureLayout = dialog.findViewById(R.id.choose_picture_tv);

        takePictureLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                takePicture();
                dialog.dismiss();
            }
        });
        choosePictureLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chooseImage();
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    private void takePicture() {
        // The same number is used as chooserType and as the request code, and onActivityResult
        // matches it to route the result back into imageChooserManager.
        chooserType = 294;
        imageChooserManager = new ImageChooserManager(this, 294, true);
        imageChooserManager.setImageChooserListener(this);
        try {
            // Launch errors are only printed, so a failed launch leaves mediaPath and the current
            // attachment unchanged.
            mediaPath = imageChooserManager.choose();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void chooseImage() {
        chooserType = 291;
        imageChooserManager = new ImageChooserManager(this, 291, true);
        imageChooserManager.setImageChooserListener(this);
        try {
            mediaPath = imageChooserManager.choose();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onImageChosen(final ChosenImage image) {
        // A chosen image replaces any earlier video: the cleared video flag makes doPost skip
        // transcoding, and the null thumbnailUri keeps the thumbnail part out of the upload.
        isFileChoosen = true;
        isVideoChoosen = false;
        thumbnailUri = null;
        Log.e(TAG, "onImageChosen: " + image.getFilePathOriginal());
        finalPath = image.getFilePathOriginal();
        // Both thumbnail paths are kept so that onSaveInstanceState can save them together with
        // finalPath.
        thumbPath = image.getFileThumbnail();
        thumbPathSmall = image.getFileThumbnailSmall();
        // The view changes are posted through runOnUiThread, so they run on the main thread
        // whichever thread delivers the callback.
        getActivity().runOnUiThread(new Runnable() {
            @Override public void run() {
                if (image != null) {
                    thumbnailHolderRelativeLayout.setVisibility(View.VISIBLE);
                    thumbnailImageView.setVisibility(View.VISIBLE);
                    // The preview shows the chooser's thumbnail file rather than the original
                    // image.
                    thumbnailImageView.setImageURI(Uri.parse(new File(image.getFileThumbnail()).toString()));
                }
            }
        });
    }

    @Override
    public void onError(final String s) {
        getActivity().runOnUiThread(new Runnable() {
            @Override public void run() {
            }
        });
    }

    /**
     * Mirrors the picture dialog with a video layout that reuses the same view ids; again each
     * choice launches first and then dismisses.
     */
    private void chooseVideoOptionDialog() {
        final Dialog dialog = new Dialog(getActivity(), R.style.DialogNoTitle);
        dialog.setContentView(R.layout.video_selection_custom_dialog);

        LinearLayout takePictureLayout = dialog.findViewById(R.id.take_picture_tv);
        LinearLayout choosePictureLayout = dialog.findViewById(R.id.choose_picture_tv);
        takePictureLayout.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                captureVideo();
                dialog.dismiss();
            }
        });
        choosePictureLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickVideo();
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    public void captureVideo() {
        // The request code is matched in onActivityResult the same way as the image codes; this
        // manager is built with two arguments, while the rebuilt one there uses three.
        chooserType = 292;
        videoChooserManager = new VideoChooserManager(this, 292);

        videoChooserManager.setVideoChooserListener(this);
        try {
            // The path from this chooser is stored in filePath, not in mediaPath.
            filePath = videoChooserManager.choose();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void pickVideo() {
        chooserType = 295;
        videoChooserManager = new VideoChooserManager(this, 295);

        Bundle extras = new Bundle();
        // The extras are handed to the chooser intent; a picked video then arrives through
        // onVideoChosen.
        extras.putBoolean(Intent.EXTRA_ALLOW_MULTIPLE, true);
        videoChooserManager.setExtras(extras);

        videoChooserManager.setVideoChooserListener(this);
        try {
            videoChooserManager.choose();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override public void onVideosChosen(ChosenVideos chosenVideos) {
    }

    /**
     * Sets both flags and finalPath at once, but thumbnailUri is assigned inside the UI runnable,
     * so it holds the new thumbnail only after that runnable has run.
     */
    @Override public void onVideoChosen(final ChosenVideo video) {
        Log.d("onVideoChosen", "filePath = " + video.getVideoFilePath());
        isFileChoosen = true;
        isVideoChoosen = true;
        finalPath = video.getVideoFilePath();
        getActivity().runOnUiThread(new Runnable() {
            @Override public void run() {
                if (video != null) {
                    thumbnailHolderRelativeLayout.setVisibility(View.VISIBLE);
                    thumbnailImageView.setVisibility(View.VISIBLE);
                    thumbnailImageView.setImageURI(Uri.parse(new File(video.getThumbnailPath()).toString()));
                    thumbnailUri = video.getThumbnailPath();
                }
            }
        });
    }



    @Override
    public void showActionBar() {
        ((AppCompatActivity) getActivity()).getSupportActionBar().show();
    }



    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Kept for doPost, which prefers this Intent's Uri over finalPath when it opens the video
        // for transcoding.
        this.data = data;
        Log.d(getClass().getName() , ""+ requestCode);
        if (data != null)
            Log.e("NewPostFragment", "onActivityResult = data != null, data = " + data.getData());
        else
            Log.e("NewPostFragment", "onActivityResult = data == null");

        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result is routed; cancelling leaves the current attachment in place. A null
        // manager means the fragment was recreated while the chooser was open, so a new one is
        // built and reinitialized with the saved mediaPath before submit hands the result to the
        // chosen callbacks.
        if (resultCode == Activity.RESULT_OK && (requestCode == 291
                || requestCode == 294)) {
            if (imageChooserManager == null) {
                imageChooserManager = new ImageChooserManager(this, requestCode, true);
                imageChooserManager.setImageChooserListener(this);
                imageChooserManager.reinitialize(mediaPath);
            }
            imageChooserManager.submit(requestCode, data);
        } else if (resultCode == Activity.RESULT_OK &&
                (requestCode == 292 || requestCode == 295)) {
            if (videoChooserManager == null) {
                videoChooserManager = new VideoChooserManager(this, requestCode, true);
                videoChooserManager.setVideoChooserListener(this);
                videoChooserManager.reinitialize(mediaPath);
            }
            videoChooserManager.submit(requestCode, data);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        // Only set values are written; onCreate reads missing keys back as 0 or null, the same
        // values they start with.
        if (chooserType != 0) {
            bundle.putInt("chooser_type", chooserType);
        }
        if (mediaPath != null) {
            bundle.putString("media_path", mediaPath);
        }
        // The thumbnail paths are saved only when a file is chosen, since they belong to that
        // file.
        if (finalPath != null) {
            bundle.putString("final_path", finalPath);
            bundle.putString("thumb_path", thumbPath);
            bundle.putString("thumb_path_small", thumbPathSmall);
        }
    }

    @Override
    public void onImagesChosen(ChosenImages chosenImages) {
    }

    private void doPost() {
        // Text-only and image posts go straight to the upload; only a video is transcoded first.
        if (!isVideoChoosen) {
            doPostApi();
            return;
        }

        // The dialog is shown before transcoding starts, so it covers the whole wait; doPostApi
        // shows it again only if it is not already showing.
        uploadPostDialog.show();

        final File outputFile;
        final ParcelFileDescriptor parcelFileDescriptor;
        try {
            // The output goes into an "outputs" folder under the app's external files directory.
            // createTempFile adds a unique part to the name, such as
            // smartbox_reference_guide123.mp4, so earlier outputs are never overwritten.
            File outputDir = new File(getActivity().getExternalFilesDir(null), "outputs");
            outputDir.mkdir();
            outputFile = File.createTempFile("smartbox_reference_guide", ".mp4", outputDir);
        } catch (IOException e) {
            uploadPostDialog.dismiss();
            showToast(getString(R.string.something_wrong));
            return;
        }


        final ContentResolver resolver = getActivity().getContentResolver();
        try {

            // The source is the content Uri of the last activity result when one exists, and
            // otherwise the file at finalPath.
            if (data != null)
                parcelFileDescriptor = resolver.openFileDescriptor(data.getData(), "r");
            else
                parcelFileDescriptor = resolver.openFileDescriptor(Uri.fromFile(new File(finalPath)), "r");


        } catch (FileNotFoundException e) {

            final String notFoundMessage = getString(R.string.file_not_found);
            uploadPostDialog.dismiss();
            showToast(notFoundMessage);
            return;
        }

        // The descriptor stays open for the whole transcode and is closed in onTranscodeFinished,
        // whichever way it ends.
        final FileDescriptor fileDescriptor = parcelFileDescriptor.getFileDescriptor();
        final long startTime = SystemClock.uptimeMillis();

        MediaTranscoder.Listener listener = new MediaTranscoder.Listener() {
            @Override
            public void onTranscodeProgress(double progress) {

            }

            @Override
            public void onTranscodeCompleted() {
                // Logs how long transcoding took, measured with uptimeMillis from the start time
                // taken just before transcoding began.
                Log.d(TAG, "transcoding took " + (SystemClock.uptimeMillis() - startTime) + "ms");
                onTranscodeFinished(true, "transcoded file placed on " + outputFile, parcelFileDescriptor, outputFile);
            }

            @Override
            public void onTranscodeCanceled() {
                onTranscodeFinished(false, "Transcoder canceled.", parcelFileDescriptor, outputFile);
            }

            @Override
            public void onTranscodeFailed(Exception exception) {
                onTranscodeFinished(false, "Transcoder error occurred.", parcelFileDescriptor, outputFile);
            }


        };



        // Starts an asynchronous transcode with the 960x540 export preset; the listener turns
        // completion, cancel or failure into one onTranscodeFinished call.
        mFuture = MediaTranscoder.getInstance().transcodeVideo(fileDescriptor, outputFile.getAbsolutePath(),
                MediaFormatStrategyPresets.createExportPreset960x540Strategy(), listener);
    }

    /**
     * On success finalPath is repointed at the transcoded file before doPostApi builds the upload
     * part from it; on failure the dialog is closed and the error shown. Closing the descriptor
     * happens regardless of the result.
     */
    private void onTranscodeFinished(boolean isSuccess, String toastMessage, ParcelFileDescriptor parcelFileDescriptor, File outputFile) {
        // A screen left while transcoding posts nothing, but its descriptor is still closed.
        if (isAdded()) {
            if (isSuccess) {
                finalPath = outputFile.getPath();
                doPostApi();
            }


            String errorMessage = getString(R.string.something_wrong);
            if (!isSuccess) {
                uploadPostDialog.dismiss();
                showToast(errorMessage);
            }
        }

        try {
            parcelFileDescriptor.close();
        } catch (IOException e) {
            Log.w("Error while closing", e);
        }
    }


    private void doPostApi() {
        // Checks run before any network work: an empty body or a missing year stops the post with
        // a toast and closes the dialog, which may still be showing from transcoding.
        String body = postBodyEditText.getText().toString();
        MultipartBody.Part file = null;
        MultipartBody.Part thumbnail = null;

        selectedYear = carInfoSelected.get(year);

        if (TextUtils.isEmpty(body)) {
            Toast.makeText(getContext(), getString(R.string.post_empty_error), Toast.LENGTH_SHORT).show();
            uploadPostDialog.dismiss();
            return;
        }
        if (TextUtils.isEmpty(selectedYear)) {
            Toast.makeText(getContext(), getString(R.string.select_car_error), Toast.LENGTH_SHORT).show();
            uploadPostDialog.dismiss();
            return;
        }

        if (!uploadPostDialog.isShowing()) uploadPostDialog.show();

        // The stored login and password are sent inside the JSON part of every post.
        String user = PrefsUtil.getPreferences(getContext(), "username_preference", "");
        String pass = PrefsUtil.getPreferences(getContext(), "password_preference", "");
        String location = "";

        // Location is sent as "city, state" only when onLocationChanged has filled both fields;
        // otherwise it is an empty string.
        if (!TextUtils.isEmpty(state) && !TextUtils.isEmpty(city) && state != null && city != null)
            location = city + ", " + state;


        Log.e(TAG, "username = " + user + ", location = " + location + ", postBody = " + body + ", threadID = " + threadId
                + ", carId = " + carId + ", thumbnail = " + thumbnailUri + ", threadId = " + activeThread + ", file path = " + finalPath);

        Entity entity = new Entity();
        entity.setLogin(user);
        entity.setPassword(pass);
        entity.setCarId(carId);
        entity.setBody(body);
        entity.setLocation(location);
        entity.setThreadId(activeThread);
        // Falls back to "en" when no language preference is stored.
        entity.setLanguage(PrefsUtil.getPreferences(getActivity(), "language_preference", "en"));

        // A null finalPath means no file was chosen, so neither the file part nor the thumbnail
        // part is built.
        if (TextUtils.isEmpty(finalPath) && finalPath == null) {
            file = null;
        } else {
            File videoFile = new File(finalPath);
            RequestBody videoFileRequestBody = RequestBody.create(MediaType.parse("*/*"), videoFile);
            file = MultipartBody.Part.createFormData("upload", videoFile.getName(), videoFileRequestBody);
            if (thumbnailUri != null && !TextUtils.isEmpty(thumbnailUri)) {
                File thumbnailFile = new File(thumbnailUri);
                RequestBody thumbnailRequestBody = RequestBody.create(MediaType.parse("*/*"), thumbnailFile);
                thumbnail = MultipartBody.Part.createFormData("thumbnail", thumbnailFile.getName(), thumbnailRequestBody);
            }
        }


        Gson gson = new Gson();
        uploadPostDialog.show();

        // The entity is serialized to JSON and sent as a text/plain part next to the two optional
        // file parts.
        RequestBody requestBody = RequestBody.create(MediaType.parse("text/plain"), gson.toJson(entity));

        sbService.addPost(requestBody, file, thumbnail).enqueue(new Callback<DefaultResponse>() {

            @Override
            public void onResponse(Call<DefaultResponse> call, Response<DefaultResponse> response) {
                if (!isAdded()) return;
                Log.e(TAG, "onResponse: onResponse onResponse onResponse");
                uploadPostDialog.dismiss();
                // Only a successful HTTP response whose body reports success closes the screen by
                // popping the back stack; a reported failure is shown and the user stays on the
                // form.
                if (response.isSuccessful()) {
                    DefaultResponse defaultResponse = response.body();
                    if (defaultResponse.getSuccess()) {
                        Log.e(TAG, "onResponse: file uploaded successfully");
                        Toast.makeText(getActivity(), getString(R.string.post_successfully), Toast.LENGTH_LONG).show();
                        getActivity().getSupportFragmentManager().popBackStack();
                    } else {
                        Log.e(TAG, "onResponse: success false, message = " + defaultResponse.getErrorMessage() + " , error = " + defaultResponse.getError());
                        showToast(defaultResponse.getErrorMessage());
                    }
                }
            }

            @Override
            public void onFailure(Call<DefaultResponse> call, Throwable t) {
                if (!isAdded()) return;
                Log.e(TAG, "onFailure: failed onFailure respose = " + call);
                Log.e(TAG, "onFailure: failed onFailure t = " + t.toString());
                uploadPostDialog.dismiss();
                showToast(getString(R.string.something_wrong));
            }
        });
    }

    /**
     * Spinner-style dialog that a touch outside it does not close.
     */
    private Dialog getUploadDialog() {
        ProgressDialog progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage(getString(R.string.sending_post));
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        return progressDialog;
    }

    /**
     * Stores the coordinates as strings and reverse-geocodes them to at most one address. Only
     * city and state are used later, in doPostApi's location field.
     */
    @Override
    public void onLocationChanged(Location location) {
        double lat = location.getLatitude();
        double lng = location.getLongitude();
        latitude = String.valueOf(lat);
        longitude = String.valueOf(lng);
        try {
            Geocoder geocoder = new Geocoder(getActivity(), Locale.getDefault());
            List<Address> list = geocoder.getFromLocation(lat, lng, 1);

            // An empty result, or an IOException from the geocoder, leaves the previous city,
            // state and country unchanged.
            if (list.size() > 0) {
                city = list.get(0).getLocality();
                state = list.get(0).getAdminArea();
                country = list.get(0).getCountryName();
                Log.d("onLocationChanged", "city = "+city+", state = "+state+", country = "+country);
            }

        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onStatusChanged(String s, int i, Bundle bundle) {

    }

    @Override
    public void onProviderEnabled(String s) {

    }

    @Override
    public void onProviderDisabled(String s) {

    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Adds the post action that onOptionsItemSelected handles.
        inflater.inflate(R.menu.menu_post, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.post_action) {
            // The post starts only when hasInternetConnection passes; the method returns true for
            // every item either way.
            if (hasInternetConnection(MenuItemCompat.getActionView(item))) {
                showThreadDialog();

            }
        }
        return true;
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        // Hides the logout item while this form is open.
        menu.findItem(R.id.home_logout).setVisible(false);
    }


    /**
     * Starts the post directly through doPost; no dialog is shown here.
     */
    public void showThreadDialog() {
        doPost();
    }

}

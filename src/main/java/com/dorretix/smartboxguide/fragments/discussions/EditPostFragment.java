/*
 * Lets the user edit one discussion post. onCreateView reads the "post_id" argument and fetches
 * that post, and showPostDetails then fills the header, the counters and the editable body. The
 * shared carInfoSelected map holds the picked make, model and year keys. The three picker handlers
 * fill it in make, model, year order, and each pick clears the entries after it. doPost sends the
 * year key as the car id together with the edited body. Every server call serializes an Entity to
 * JSON with Gson and is enqueued on sbService, so results arrive in callbacks; a successful save
 * or a confirmed delete pops this fragment off the back stack.
 */
package com.dorretix.smartboxguide.fragments.discussions;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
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
import com.dorretix.smartboxguide.retrofit.models.Post;
import com.dorretix.smartboxguide.retrofit.models.PostDetailsResponse;
import com.dorretix.smartboxguide.retrofit.models.Year;
import com.dorretix.smartboxguide.retrofit.models.YearResponse;
import com.dorretix.smartboxguide.utils.PrefsUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class EditPostFragment extends BaseFragment {

    private static final String TAG = NewPostFragment.class.getSimpleName();
    @BindView(R.id.comment_name_tv)
    TextView commenterName; //the username who wrote the post
    @BindView(R.id.comment_location_tv)
    TextView locationTextView; // the location if not empty
    @BindView(R.id.comment_make)
    TextView makeTextView; // the make that is filled if not empty
    @BindView(R.id.comment_model)
    TextView modelTextView; // the model that is filled if not empty
    @BindView(R.id.comment_year)
    TextView yearTextView; // the year that is filled (if not empty)
    @BindView(R.id.comment_note_et)
    EditText commentBody; // the body of the post
    @BindView(R.id.like_count_tv)
    TextView commentLikeNo; // the number of likes the post has
    @BindView(R.id.dislike_count_tv)
    TextView commentDisLikeNo; // the number of dislikes the post has
    @BindView(R.id.comment_count_tv)
    TextView commentCommentsNo;//the number of comments the post has
    @BindView(R.id.comment_date_tv)
    TextView dateTextView; // the date about the post that was added
    @BindView(R.id.attached_file_iv)
    ImageView fileImageView;/// the image that might be attached to the post
    @BindView(R.id.delete_post_iv)
    ImageView deleteImageView;// the image that the post is the users own .. click to delete
    @BindView(R.id.like_iv)
    ImageView likeImageView;// the image for the like. change to fill in if user liked the post
    @BindView(R.id.dislike_iv)
    ImageView disLikeImageView; //the image for the dislike. change to fill in if user disliked the post
    private ArrayAdapter<Make> makeAdapter;
    private ArrayList<Make> makeDataList;
    private ArrayAdapter<Model> modelAdapter;
    private ArrayList<Model> modelDataList;
    private ArrayAdapter<Year> yearAdapter;
    private ArrayList<Year> yearDataList;
    /**
     * liked and disliked follow the post's isLike value as read in showPostDetails; the three
     * selection flags are set to true there once the stored car is loaded.
     */
    private boolean isMakeSelected, isModelSelected, isYearSelected, liked, disliked, canPost;
    /**
     * imageUrl stays "" unless the loaded post carries a real attach path, which showPostDetails
     * then stores here.
     */
    private String postId, imageUrl = "", selectedMake, selectedModel, selectedYear;
    /**
     * Both counts start at zero and are replaced by the parsed like and dislike numbers of the
     * loaded post.
     */
    private int likeCount = 0,
            disLikeCount = 0;
    private SBService sbService;
    /**
     * These strings serve only as the keys of carInfoSelected, so all reads and writes of the map
     * must use these fields rather than new literals.
     */
    private String make = "Make", model = "Model", year = "Year";
    /**
     * Maps each of the three keys to the picked item's key; an empty string means nothing is
     * picked yet, which the emptiness checks in doPost and the pickers rely on.
     */
    private HashMap<String, String> carInfoSelected;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_edit_post, container, false);
        // Binding must happen before any bound view is touched below or in the callbacks.
        ButterKnife.bind(this, v);
        showActionBar();
        setTitle(getString(R.string.edit_post));
        // The map is created and seeded before getPostDetails is started, because that call's
        // callback writes the year key into it.
        carInfoSelected = new HashMap<>();
        carInfoSelected.put(make, "");
        carInfoSelected.put(model, "");
        carInfoSelected.put(year, "");

        // sbService has to be set before getPostDetails, which uses it to send its request.
        sbService = ApiUtils.getSBService();
        Bundle b = getArguments();
        // Without arguments, postId stays null and nothing is loaded, so the form keeps its layout
        // defaults.
        if (b != null) {
            postId = b.getString("post_id");
            getPostDetails(postId);
        }
        fileImageView.setVisibility(View.GONE);
        // Deleting needs a confirmation: only the "Delete" button calls deletePost, and "Cancel"
        // has a null listener, so it just closes the dialog.
        deleteImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                builder.setTitle("Delete Post");
                builder.setMessage("Are you sure you want to delete this?");
                builder.setPositiveButton("Delete", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        deletePost(postId);

                    }

                });
                builder.setNegativeButton("Cancel", null);
                builder.show();
            }
        });
        v.findViewById(R.id.edit_post_info_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                doPost();
            }
        });
        return v;
    }

    /**
     * Validates the form and then saves it. An empty body or a missing year key shows a toast and
     * returns before any request is made, so the progress dialog built here is shown only once
     * both checks pass.
     */
    private void doPost() {
        String bodyText = commentBody.getText().toString();
        // The year is read again from the map because a later make or model pick resets it to "".
        // For example, after picking a new make, saving is refused until a year is picked again.
        selectedYear = carInfoSelected.get(year);
        final Dialog dialog = getUploadDialog();
        if (TextUtils.isEmpty(bodyText)) {
            String message = getString(R.string.post_empty_error);
            Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(selectedYear)) {
            String message = getString(R.string.select_car_error);
            Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
            return;
        }
        // The request carries the edited body, the post id, the year key as the car id, and the
        // language preference, with "en" as the default when none is stored.
        Entity entity = getEntity();
        entity.setBody(bodyText);
        entity.setPostId(postId);
        entity.setCarId(selectedYear);
        entity.setLanguage(PrefsUtil.getPreferences(getActivity(), "language_preference", "en"));
        dialog.show();
        // The whole entity goes out as one JSON string in a text/plain body.
        RequestBody requestBody = RequestBody.create(MediaType.parse("text/plain"), new Gson().toJson(entity));
        Call<DefaultResponse> call = sbService.addPost(requestBody, null, null);
        call.enqueue(new Callback<DefaultResponse>() {
            @Override
            public void onResponse(Call<DefaultResponse> call, Response<DefaultResponse> response) {
                // Once the fragment is detached, getString and getActivity can no longer be used,
                // so the callback returns before touching the dialog, resources or views.
                if (!isAdded()) return;
                dialog.dismiss();
                // A non-2xx response closes the dialog with a message to the user.
                if (response.isSuccessful()) {
                    DefaultResponse r = response.body();
                    // When the server answers with success false, both its error fields are
                    // logged, and only errorMessage is shown to the user.
                    boolean success = r.getSuccess();
                    if (success) {
                        Log.e(TAG, "onResponse: file uploaded successfully" );
                        String msg = getString(R.string.post_successfully);
                        Toast.makeText(getActivity(), msg, Toast.LENGTH_LONG).show();
                        // Leaves this screen after a successful save.
                        getActivity().getSupportFragmentManager().popBackStack();
                    } else {
                        String errorMessage = r.getErrorMessage();
                        String error = r.getError();
                        Log.e(TAG, "onResponse: success false, message = " + errorMessage + " , error = " + error);
                        showToast(errorMessage);
                    }
                } else {
                    showToast(getString(R.string.something_wrong));
                }
            }

            @Override
            public void onFailure(Call<DefaultResponse> call, Throwable t) {
                if (!isAdded()) return;
                dialog.dismiss();
                Log.e(TAG, "onFailure: failed onFailure");
                showToast(getString(R.string.something_wrong));
            }
        });

    }

    /**
     * Loads the post to edit and passes it to showPostDetails. A failed call or success false is
     * only logged, so the screen keeps its empty defaults.
     */
    private void getPostDetails(String postId) {
        Entity entity = getEntity();
        entity.setPostId(postId);
        entity.setLanguage(PrefsUtil.getPreferences(getActivity(), "language_preference", "en"));
        Call<PostDetailsResponse> call = sbService.getPostDetails(new Gson().toJson(entity));
        call.enqueue(new Callback<PostDetailsResponse>() {
            @Override
            public void onResponse(Call<PostDetailsResponse> call, Response<PostDetailsResponse> response) {
                if (response.isSuccessful()) {
                    PostDetailsResponse r = response.body();
                    boolean success = r.getSuccess();
                    if (success) {
                        // Only the first post in the returned list is shown.
                        Post post = r.getPost().get(0);
                        showPostDetails(post);
                    } else {
                        String errorMessage = r.getErrorMessage();
                        Log.e(TAG, "onResponse: message = " + errorMessage);
                    }
                } else {
                    Log.e(TAG, "onResponse: not isSuccessful");
                }
            }

            @Override
            public void onFailure(Call<PostDetailsResponse> call, Throwable t) {
                Log.e(TAG, "getPostDetails onFailure t = " + t.toString());
            }
        });
    }

    /**
     * The isLike, mine, like and dislike values arrive as strings and must be numeric, because
     * Integer.parseInt throws NumberFormatException on anything else. An isLike of 1 marks the
     * post as liked, 2 as disliked, and any other number as neither.
     */
    private void showPostDetails(Post post) {
        int like = Integer.parseInt(post.getIsLike());
        if (like == 1) {
            likeImageView.setImageResource(R.drawable.like_active);
            liked = true;
        } else if (like == 2) {
            disLikeImageView.setImageResource(R.drawable.dislike);
            disliked = true;
        } else {
            likeImageView.setImageResource(R.drawable.like);
            disLikeImageView.setImageResource(R.drawable.like);
        }

        // check attach path "null"
        String attachPath = post.getAttachPath();
        // An attach path counts as absent when it is empty or is the literal text "null" in any
        // letter case.
        if (TextUtils.isEmpty(attachPath) || attachPath.toLowerCase().equals("null")) {
            fileImageView.setVisibility(View.GONE);
        } else {
            fileImageView.setVisibility(View.GONE);
            imageUrl = attachPath;
        }
        // The delete icon is shown only when the server reports the post as the user's own, with a
        // mine value of 1.
        if (Integer.parseInt(post.getMine()) == 1) {
            deleteImageView.setVisibility(View.VISIBLE);
        } else {
            deleteImageView.setVisibility(View.GONE);
        }
        String location = post.getLocation();
        // The location is hidden both when it is null and when the server sends the text "null".
        if (location != null && !location.equalsIgnoreCase("null")) {
            locationTextView.setText(location);
        } else {
            locationTextView.setVisibility(View.GONE);
        }
        commenterName.setText(post.getRealName());

        String makeName = post.getMakeName();
        String modelName = post.getModelName();
        String yearName = post.getYear();
        // Html.fromHtml makes only the value bold; for a make named "Ford" the label reads "Make:
        // " followed by a bold "Ford".
        makeTextView.setText(Html.fromHtml("Make: <b>" + makeName + "</b> "));
        modelTextView.setText(Html.fromHtml("Model: <b>" + modelName + "</b> "));
        yearTextView.setText(Html.fromHtml("Year: <b>" +yearName+"</b> "));

        selectedMake = makeName;
        selectedModel = modelName;
        // The car id, not the year text, becomes the selected year, and it is put in the map so
        // doPost can save without a new pick. The make and model entries of the map stay "", so
        // the model and year pickers still ask for a make to be picked first on this screen.
        selectedYear = post.getCarId();
        carInfoSelected.put(year,selectedYear);
        isMakeSelected = true;
        isModelSelected = true;
        isYearSelected = true;

        commentBody.setText(post.getBody());
        commentLikeNo.setText(post.getLikeNo());
        commentDisLikeNo.setText(post.getDislikeNo());
        commentCommentsNo.setText(post.getCommentNo());
        dateTextView.setText(post.getCreatedDate());
        // The counts are kept as ints separately from the text shown in the count views.
        likeCount = Integer.parseInt(post.getLikeNo());
        disLikeCount = Integer.parseInt(post.getDislikeNo());
    }

    /**
     * Sends the post id and language to the delete endpoint. When success is true, it shows a
     * toast and leaves the screen; when success is false, it shows the server's error message.
     */
    private void deletePost(String postId) {
        Entity entity = getEntity();
        entity.setPostId(postId);
        entity.setLanguage(PrefsUtil.getPreferences(getActivity(), "language_preference", "en"));
        Call<DefaultResponse> call = sbService.deletePost(new Gson().toJson(entity));
        call.enqueue(new Callback<DefaultResponse>() {
            @Override
            public void onResponse(Call<DefaultResponse> call, Response<DefaultResponse> response) {
                if (!isAdded()) return;
                if (response.isSuccessful()) {
                    DefaultResponse r = response.body();
                    boolean success = r.getSuccess();
                    if (success) {
                        Toast.makeText(getContext(), getText(R.string.post_deleted), Toast.LENGTH_LONG).show();
                        getActivity().getSupportFragmentManager().popBackStack();
                    } else {
                        Toast.makeText(getContext(), r.getErrorMessage(), Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<DefaultResponse> call, Throwable t) {
                if (!isAdded()) return;
                Toast.makeText(getContext(), getText(R.string.something_wrong), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Opens the make picker right away and fills it when the list arrives. Picking a make clears
     * the model and the year so an old car id cannot be saved with a new make.
     */
    @OnClick(R.id.comment_make)
    public void showMakeDialog(final View view) {
        // A fresh list on every open keeps addAll from adding the makes again to an earlier list.
        makeDataList = new ArrayList<>();
        final String title = getString(R.string.make);
        String dialogTitle = getActivity().getResources().getString(R.string.choose_make);
        final CarInfoPickerDialog dialog = CarInfoPickerDialog.newInstace(getActivity(), new CarInfoPickerDialog.OnInfoSelectedListener() {
            @Override
            public void onInfoSet(String text, String key) {
                // The picked item's key is stored for later requests, while its text is only
                // displayed on the clicked label.
                carInfoSelected.put(make, key);
                carInfoSelected.put(model, "");
                carInfoSelected.put(year, "");
                modelTextView.setText(getString(R.string.model) + ":");
                yearTextView.setText(getString(R.string.year) + ":");
                ((TextView) view).setText(title+":" + text);
            }
        }, dialogTitle);

        // The picker opens at once, and setData fills it later when the make list arrives.
        dialog.showDialog();
        Entity entity = getEntity();
        // The make request sends an Entity with no filter set, unlike the model and year requests.
        Call<MakeResponse> call = sbService.getMake(new Gson().toJson(entity));
        call.enqueue(new Callback<MakeResponse>() {
            @Override
            public void onResponse(Call<MakeResponse> call, Response<MakeResponse> response) {
                // For makes only the HTTP status is checked, while the model and year handlers
                // also check the success flag.
                if (response.isSuccessful()) {
                    MakeResponse r = response.body();
                    List<Make> makes = r.getMake();
                    makeDataList.addAll(makes);
                    makeAdapter = new ArrayAdapter<Make>(getActivity(), R.layout.custom_dialog_listview_item, android.R.id.text1, makeDataList);
                    dialog.setData(makeDataList, makeAdapter);
                }
            }

            // On failure the picker closes and says so.
            @Override
            public void onFailure(Call<MakeResponse> call, Throwable t) {
                if (!isAdded()) return;
                dialog.dismissWithError();
            }
        });
    }

    @OnClick(R.id.comment_model)
    public void showModelDialog(final View view) {
        // The make key comes from the map, not from the field, so a make has to be picked on this
        // screen before models can be listed.
        selectedMake = carInfoSelected.get(make);
        final String title = getString(R.string.model);
        if (TextUtils.isEmpty(selectedMake)){
            showToast(getString(R.string.select_make_error));
            return;
        }
        // A new list per open, so a picker never shows models of an earlier make.
        modelDataList = new ArrayList<>();
        String dialogTitle = getActivity().getResources().getString(R.string.choose_model);
        final CarInfoPickerDialog dialog = CarInfoPickerDialog.newInstace(getActivity(), new CarInfoPickerDialog.OnInfoSelectedListener() {
            @Override
            public void onInfoSet(String text, String key) {
                // Picking a model clears only the year, since the make stays valid.
                carInfoSelected.put(model, key);
                carInfoSelected.put(year, "");
                yearTextView.setText(getString(R.string.year) + ":");
                ((TextView) view).setText(title+":" + text);
            }
        }, dialogTitle);

        dialog.showDialog();
        Entity entity = getEntity();
        // The picked make key is sent as the filter, so the list holds only that make's models.
        entity.setMakeId(selectedMake);
        Call<ModelResponse> call = sbService.getModel(new Gson().toJson(entity));
        call.enqueue(new Callback<ModelResponse>() {
            @Override
            public void onResponse(Call<ModelResponse> call, Response<ModelResponse> response) {
                if (response.isSuccessful()) {
                    ModelResponse r = response.body();
                    boolean success = r.getSuccess();
                    if (success) {
                        modelDataList.addAll(r.getModel());
                        modelAdapter = new ArrayAdapter<Model>(getActivity(), R.layout.custom_dialog_listview_item, android.R.id.text1, modelDataList);
                        dialog.setData(modelDataList, modelAdapter);
                    } else {
                        Log.e(TAG, "onResponse: something went wrong");
                    }

                }
            }

            @Override
            public void onFailure(Call<ModelResponse> call, Throwable t) {
                if (!isAdded()) return;
                dialog.dismissWithError();
            }
        });
    }

    @OnClick(R.id.comment_year)
    public void showYearDialog(final View view) {
        // A model key is required because the year list is fetched per model.
        selectedModel = carInfoSelected.get(model);
        if (TextUtils.isEmpty(selectedModel)){
            showToast(getString(R.string.select_model_error));
            return;
        }
        final String title = getString(R.string.year);
        yearDataList = new ArrayList<>();
        String dialogTitle = getActivity().getResources().getString(R.string.choose_year);
        final CarInfoPickerDialog dialog = CarInfoPickerDialog.newInstace(getActivity(), new CarInfoPickerDialog.OnInfoSelectedListener() {
            @Override
            public void onInfoSet(String text, String key) {
                // The year key is written to both the map and selectedYear; doPost reads the map
                // entry, so the map is what decides what gets saved.
                carInfoSelected.put(year, key);
                selectedYear = key;
                ((TextView) view).setText(title+":" + text);
            }
        }, dialogTitle);

        dialog.showDialog();
        Entity entity = getEntity();
        // The picked model key is the filter for the year list.
        entity.setModelId(selectedModel);
        Call<YearResponse> call = sbService.getYears(new Gson().toJson(entity));
        call.enqueue(new Callback<YearResponse>() {
            @Override
            public void onResponse(Call<YearResponse> call, Response<YearResponse> response) {
                if (response.isSuccessful()) {
                    YearResponse r = response.body();
                    boolean success = r.getSuccess();
                    if (success) {
                        // The years come from the response's getModels list and fill a list
                        // created fresh for this open.
                        yearDataList.addAll(r.getModels());
                        yearAdapter = new ArrayAdapter<Year>(getActivity(), R.layout.custom_dialog_listview_item, android.R.id.text1, yearDataList);
                        dialog.setData(yearDataList, yearAdapter);
                    } else {
                        Log.e(TAG, "onResponse: something went wrong");
                    }

                }
            }

            @Override
            public void onFailure(Call<YearResponse> call, Throwable t) {
                if (!isAdded()) return;
                dialog.dismissWithError();
            }
        });
    }
    /**
     * Short toast tied to the activity, used by the save, picker and error paths.
     */
    private void showToast(String message) {
        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Returns an unshown spinner dialog; doPost shows it only after validation passes and
     * dismisses it in both callbacks.
     */
    private Dialog getUploadDialog() {
        ProgressDialog progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage(getString(R.string.sending_post));
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        return progressDialog;
    }
}

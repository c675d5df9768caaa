/*
 * Shows one discussion post with its comments and lets the user vote on it, reply to it or delete
 * it through SBService calls. newInstance stores the post id in the arguments, onCreate reads it
 * back, and onCreateView binds the views, starts getPostDetails and sets up the comment list. The
 * details callback fills the views through showPostDetails, seeds the vote flags and counters, and
 * appends the comments to mComments. Vote clicks change flags, icons and counters at once and send
 * addLikeDislike in the background. A posted comment clears the list and reloads the whole post,
 * and a confirmed delete switches to a new DiscussionsFragment.
 */
package com.dorretix.smartboxguide.fragments.discussions;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.dorretix.smartboxguide.MainActivity;
import com.dorretix.smartboxguide.R;
import com.dorretix.smartboxguide.VideoActivity;
import com.dorretix.smartboxguide.adapters.PostCommentsAdapter;
import com.dorretix.smartboxguide.fragments.BaseFragment;
import com.dorretix.smartboxguide.fragments.vehicles.ImageDialogFragment;
import com.dorretix.smartboxguide.retrofit.ApiUtils;
import com.dorretix.smartboxguide.retrofit.SBService;
import com.dorretix.smartboxguide.retrofit.models.Comment;
import com.dorretix.smartboxguide.retrofit.models.DefaultResponse;
import com.dorretix.smartboxguide.retrofit.models.Entity;
import com.dorretix.smartboxguide.retrofit.models.Post;
import com.dorretix.smartboxguide.retrofit.models.PostDetailsResponse;
import com.dorretix.smartboxguide.utils.PrefsUtil;
import com.dorretix.smartboxguide.utils.VerticalSpaceItemDecoration;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CommentDetailsFragment extends BaseFragment {


    /**
     * These fields are filled by CommentDetailsFragment_ViewBinding when ButterKnife.bind runs in
     * onCreateView; they are null before that call.
     */
    @BindView(R.id.comment_image_rl)
    RelativeLayout fileHolderRelativeLayout;
    @BindView(R.id.comment_image_iv)
    ImageView commentImageView;
    @BindView(R.id.play_video_iv)
    ImageView playImageView;
    @BindView(R.id.comment_area_et)
    EditText commentBodyEditText;
    @BindView(R.id.like_iv)
    ImageView likeImageView;
    @BindView(R.id.dislike_iv)
    ImageView disLikeImageView;
    @BindView(R.id.like_count_tv)
    TextView likeTextView;
    @BindView(R.id.dislike_count_tv)
    TextView dislikeTextView;
    @BindView(R.id.post_comment_btn)
    Button postCommentButton;
    @BindView(R.id.comments_of_comment_rv)
    RecyclerView commentsRecyclerView;
    @BindView(R.id.comment_name_tv)
    TextView commenterName;
    @BindView(R.id.comment_location_tv)
    TextView locationTextView;
    @BindView(R.id.comment_make)
    TextView make;
    @BindView(R.id.comment_model)
    TextView model;
    @BindView(R.id.comment_year)
    TextView year;
    @BindView(R.id.comment_note_tv)
    TextView commentBody;
    @BindView(R.id.comment_count_tv)
    TextView commentCommentsNo;
    @BindView(R.id.comment_date_tv)
    TextView dateTextView;
    @BindView(R.id.attached_file_iv)
    ImageView fileImageView;
    @BindView(R.id.delete_post_iv)
    ImageView deleteImageView;
    private static final String TAG = CommentDetailsFragment.class.getSimpleName();
    /**
     * Vote type codes sent as the type of addLikeDislike; they match the isLike values 1 and 2
     * that showPostDetails reads back from the server.
     */
    private static final String LIKE = "1";
    private static final String DISLIKE = "2";

    /**
     * Values for the doLike field: ADD records the vote and REMOVE withdraws it.
     */
    private static final String ADD = "1";
    private static final String REMOVE = "0";
    private static final String ARG_POST_ID = "post_id";

    /**
     * Id of the shown post, read from the arguments in onCreate and reused by every request and by
     * the adapter. If it is null, onCreateView sends no request and the post views stay unfilled.
     */
    private String postId;

    /**
     * Local counters seeded from the server in showPostDetails(Post) and changed optimistically on
     * each vote click. They are never reloaded from the vote response.
     */
    private int likeCount = 0, disLikeCount = 0;

    /**
     * At most one of these is true: each click handler clears the other flag before it sets its
     * own, and showPostDetails sets at most one.
     */
    private boolean liked, disliked;

    private ArrayList<Comment> mComments;
    private PostCommentsAdapter mCommentsAdapter;

    private SBService sbService;

    /**
     * URL of the attachment opened by showFile; it stays empty when the post has no attachment.
     */
    private String imageUrl = "";

    /**
     * The id travels in the arguments Bundle, so it comes back with the fragment after recreation,
     * when onCreate reads it again.
     */
    public static CommentDetailsFragment newInstance(String postId) {
        CommentDetailsFragment commentDetailsFragment = new CommentDetailsFragment();
        Bundle bundle = new Bundle();
        bundle.putString(ARG_POST_ID, postId);
        commentDetailsFragment.setArguments(bundle);
        return commentDetailsFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            postId = getArguments().getString(ARG_POST_ID);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_comment_details, container, false);

        ButterKnife.bind(this, view);

        showActionBar();
        setTitle(getString(R.string.title_post));

        sbService = ApiUtils.getSBService();


        // The request goes out before mComments and the adapter exist below. This works because
        // Retrofit on Android runs the callback on the main thread, which cannot happen until
        // onCreateView has returned.
        if (postId != null) {
            Log.e(TAG, "onCreateView: post!= null");
            getPostDetails(postId);

        }


        commentsRecyclerView.setHasFixedSize(true);
        commentsRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(),
                LinearLayoutManager.VERTICAL, false));
        int spacingInPixels = 5;
        commentsRecyclerView.addItemDecoration(new VerticalSpaceItemDecoration(spacingInPixels));
        commentsRecyclerView.setNestedScrollingEnabled(false);


        // The list is handed to the adapter here; later reloads change this same list in place and
        // then call notifyDataSetChanged.
        mComments = new ArrayList<>();
        mCommentsAdapter = new PostCommentsAdapter(getContext(),
                mComments,
                postId);

        commentsRecyclerView.setAdapter(mCommentsAdapter);


        return view;
    }

    @OnClick(R.id.comment_image_iv)
    void showFile() {
        // Picks image or video by the play icon: when the icon is not visible, the URL opens in
        // ImageDialogFragment; otherwise it goes to VideoActivity under the "file_url" extra.
        boolean isPicture = playImageView.getVisibility() != View.VISIBLE;
        if (isPicture) {
            ImageDialogFragment.newInstance(imageUrl).show(getActivity().getSupportFragmentManager(), "ImageDialog");
        } else {
            Intent videoIntent = new Intent(getActivity(), VideoActivity.class);
            videoIntent.putExtra("file_url", imageUrl);
            getActivity().startActivity(videoIntent);
        }
    }


    @OnClick(R.id.like_count_ll)
    void onLikeClick(View v) {

        // Toggles the like. Switching from a dislike sends a single request, LIKE with ADD; the
        // dislike is undone only in the local flag, icon and count. For example, with 3 likes, 1
        // dislike and disliked set, a tap leaves disLikeCount 0, likeCount 4 and liked true, and
        // changeLikes shows "4" and "0".
        if (liked) {
            liked = false;
            addLikeDislike(LIKE, REMOVE);
            likeImageView.setImageResource(R.drawable.like);
            likeCount--;

        } else {
            if (disliked) {
                disliked = false;
                disLikeImageView.setImageResource(R.drawable.like);
                disLikeCount--;
            }
            liked = true;
            addLikeDislike(LIKE, ADD);
            likeImageView.setImageResource(R.drawable.like_active);
            likeCount++;

        }
        changeLikes();
    }

    @OnClick(R.id.dislike_count_ll)
    void onDisLikeClick(View v) {
        // Mirrors onLikeClick: a second tap withdraws the dislike with REMOVE. A tap while liked
        // clears the like only locally and sends just DISLIKE with ADD.
        if (disliked) {
            disliked = false;
            addLikeDislike(DISLIKE, REMOVE);
            disLikeImageView.setImageResource(R.drawable.like);
            disLikeCount--;
        } else {
            if (liked) {
                liked = false;
                likeImageView.setImageResource(R.drawable.like);
                likeCount--;
            }
            disliked = true;
            addLikeDislike(DISLIKE, ADD);
            disLikeImageView.setImageResource(R.drawable.dislike);
            disLikeCount++;
        }
        changeLikes();
    }

    @OnClick(R.id.delete_post_iv)
    void deletePost(View v) {

        // Asks for confirmation first. Only the Delete button calls the deletePost(String)
        // overload with the current postId; Cancel just closes the dialog.
        String deletePost = getString(R.string.delete_post);
        String sureToDeletePost = getString(R.string.sure_to_delete_post);
        String delete = getString(R.string.delete);
        String cancel = getString(R.string.cancel);

        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle(deletePost);
        builder.setMessage(sureToDeletePost);
        builder.setPositiveButton(delete, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                deletePost(postId);
            }
        });
        builder.setNegativeButton(cancel, null);
        builder.show();
    }

    /**
     * Fetch the post and related comments based on postId
     */
    private void getPostDetails(String postId) {

        Entity entity = getEntity();
        entity.setPostId(postId);
        entity.setLanguage(PrefsUtil.getPreferences(getActivity(), "language_preference", "en"));

        // The entity is sent as a JSON string built by Gson, the same way as in the other requests
        // of this class.
        sbService.getPostDetails(new Gson().toJson(entity)).enqueue(new Callback<PostDetailsResponse>() {
            @Override
            public void onResponse(Call<PostDetailsResponse> call, Response<PostDetailsResponse> response) {
                if (response.isSuccessful()) {
                    PostDetailsResponse postDetailsResponse = response.body();
                    if (postDetailsResponse.getSuccess()) {
                        // Only the first post of the response is shown, and a success with an
                        // empty post list changes nothing. Comments are appended, not replaced, so
                        // any reload must clear mComments first, as postComment does.
                        if (postDetailsResponse.getPost().size() > 0) {
                            Post post = postDetailsResponse.getPost().get(0);
                            showPostDetails(post);
                            mComments.addAll(postDetailsResponse.getComments());
                            mCommentsAdapter.notifyDataSetChanged();
                        }
                    } else {

                        // Server refusals, HTTP errors and network failures here are only logged;
                        // the screen keeps what it already showed.
                        Log.e(TAG, "onResponse: message = " + postDetailsResponse.getErrorMessage());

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
     * Show post details in the views
     */
    private void showPostDetails(Post post) {

        // isLike, mine, likeNo and dislikeNo must be decimal integer strings, since
        // Integer.parseInt throws NumberFormatException otherwise. For isLike, 1 means the user
        // liked the post, 2 means disliked, and any other value means no vote.
        int userLike = Integer.parseInt(post.getIsLike());
        // A reload takes the vote from the server, so the flags of an earlier vote are cleared.
        liked = false;
        disliked = false;
        if (userLike == 1) {
            likeImageView.setImageResource(R.drawable.like_active);
            liked = true;
        } else if (userLike == 2) {
            disLikeImageView.setImageResource(R.drawable.dislike);
            disliked = true;
        } else {
            likeImageView.setImageResource(R.drawable.like);
            disLikeImageView.setImageResource(R.drawable.like);
        }

        String fileUrl = post.getAttachPath();
        // An empty or null path hides the image view. For a MIME type starting with "image/", the
        // play icon is hidden and Glide loads the picture. For any other type the play icon keeps
        // its current state, which showFile later reads to choose the video player.
        if (TextUtils.isEmpty(fileUrl)) {
            commentImageView.setVisibility(View.GONE);
        } else {
            String mime = PrefsUtil.getMimeFromUri(getContext(), fileUrl);
            imageUrl = fileUrl;
            if (mime.startsWith("image/")) {
                commentImageView.setVisibility(View.VISIBLE);
                playImageView.setVisibility(View.GONE);
                Glide.with(getContext())
                        .load(imageUrl)
                        .into(commentImageView);
            }
            fileHolderRelativeLayout.setVisibility(View.VISIBLE);
            commentImageView.setVisibility(View.VISIBLE);
        }

        // The delete icon shows only when the server sets mine to 1 for this post.
        int deletable = Integer.parseInt(post.getMine());
        if (deletable == 1) {
            deleteImageView.setVisibility(View.VISIBLE);
        } else {
            deleteImageView.setVisibility(View.GONE);
        }

        String location = post.getLocation();
        // A location that is null, or the text "null" in any case, hides the field.
        if (location == null || location.equalsIgnoreCase("null")) {
            locationTextView.setVisibility(View.GONE);
        } else {
            locationTextView.setText(location);
        }
        commenterName.setText(post.getRealName());
        // Each value is wrapped in HTML bold tags and rendered by Html.fromHtml, so the label
        // shows plain and the value bold.
        String makeName = String.format("Make: <b>%s</b> ", post.getMakeName());
        make.setText(Html.fromHtml(makeName));

        String modelName = String.format("Model: <b>%s</b> ", post.getModelName());
        model.setText(Html.fromHtml(modelName));

        String yearString = String.format("Year: <b>%s</b> ", post.getYear());
        year.setText(Html.fromHtml(yearString));

        commentBody.setText(post.getBody());
        likeTextView.setText(post.getLikeNo());
        dislikeTextView.setText(post.getDislikeNo());


        commentCommentsNo.setText(post.getCommentNo());
        dateTextView.setText(post.getCreatedDate());

        // Counters are seeded from the same strings shown above, so the first vote click starts
        // from the server's numbers.
        likeCount = Integer.parseInt(post.getLikeNo());
        disLikeCount = Integer.parseInt(post.getDislikeNo());

    }

    /**
     * post a new comment
     */
    @OnClick(R.id.post_comment_btn)
    void postComment() {
        String comment = commentBodyEditText.getText().toString();

        // Only an empty field is rejected; text made only of spaces is still sent.
        if (TextUtils.isEmpty(comment)) {
            String commentEmpty = getString(R.string.comment_empty);

            Toast.makeText(getContext(), commentEmpty,
                    Toast.LENGTH_SHORT).show();
            return;
        }

        final Dialog postCommentDialog = getPostingDialog();
        postCommentDialog.show();
        Entity entity = getEntity();
        entity.setPostId(postId);
        entity.setBody(comment);
        entity.setLanguage(PrefsUtil.getPreferences(getActivity(), "language_preference", "en"));
        sbService.addComment(new Gson().toJson(entity)).enqueue(new Callback<DefaultResponse>() {
            @Override
            public void onResponse(Call<DefaultResponse> call, Response<DefaultResponse> response) {
                // Dismissed before any branch so the spinner never stays up after a response.
                // onFailure dismisses it too.
                postCommentDialog.dismiss();

                if (response.isSuccessful()) {
                    DefaultResponse defaultResponse = response.body();
                    if (defaultResponse.getSuccess()) {
                        Toast.makeText(getActivity(), defaultResponse.getMessage(), Toast.LENGTH_SHORT).show();
                        // On success the field is cleared and the post is reloaded in full, which
                        // also resets the vote flags, icons and counters from the server.
                        commentBodyEditText.setText("");
                        mComments.clear();
                        getPostDetails(postId);
                    } else {

                        Toast.makeText(getActivity(), defaultResponse.getErrorMessage(), Toast.LENGTH_SHORT).show();

                    }


                } else {
                    String wrongMessage = getString(R.string.something_wrong);

                    Toast.makeText(getActivity(), wrongMessage, Toast.LENGTH_SHORT).show();

                }
            }

            @Override
            public void onFailure(Call<DefaultResponse> call, Throwable t) {
                postCommentDialog.dismiss();
                Toast.makeText(getActivity(), getText(R.string.something_wrong), Toast.LENGTH_SHORT).show();
            }
        });


    }

    /**
     * Add a like or dislike, if "doLike" = "1"; then add the like or dislike to post. If its value = 0, remove it.
     */
    private void addLikeDislike(String type, String doLike) {

        // type is LIKE or DISLIKE and doLike is ADD or REMOVE. A refused or failed request only
        // shows a toast; the flags and counts already changed by the click handler stay as they
        // are.
        Entity entity = getEntity();

        entity.setPostId(postId);
        entity.setType(type);
        entity.setDoLike(doLike);
        entity.setLanguage(PrefsUtil.getPreferences(getActivity(), "language_preference", "en"));

        sbService.addLikeOrDislike(new Gson().toJson(entity)).enqueue(new Callback<DefaultResponse>() {
            @Override
            public void onResponse(Call<DefaultResponse> call, Response<DefaultResponse> response) {
                if (response.isSuccessful()) {
                    DefaultResponse defaultResponse = response.body();
                    if (!defaultResponse.getSuccess()) {

                        String wrongMessage = getString(R.string.something_wrong);
                        Toast.makeText(getContext(), wrongMessage, Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<DefaultResponse> call, Throwable t) {
                Toast.makeText(getContext(), getText(R.string.something_wrong), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * delete a post
     */
    private void deletePost(String postId) {

        Entity entity = getEntity();
        entity.setPostId(postId);
        entity.setLanguage(PrefsUtil.getPreferences(getActivity(), "language_preference", "en"));

        sbService.deletePost(new Gson().toJson(entity)).enqueue(new Callback<DefaultResponse>() {
            @Override
            public void onResponse(Call<DefaultResponse> call, Response<DefaultResponse> response) {
                if (response.isSuccessful()) {
                    DefaultResponse defaultResponse = response.body();
                    if (defaultResponse.getSuccess()) {
                        Toast.makeText(getContext(), getText(R.string.post_deleted), Toast.LENGTH_LONG).show();
                        DiscussionsFragment postsFragment = new DiscussionsFragment();
                        // Assumes the host is MainActivity; any other host throws
                        // ClassCastException. This deleted post is popped first, so Back from the
                        // new list returns to the earlier list, not to this post.
                        ((MainActivity) getContext()).getSupportFragmentManager().popBackStack();
                        FragmentTransaction transaction = ((MainActivity) getContext()).getSupportFragmentManager().beginTransaction();
                        transaction.replace(R.id.content_frame, postsFragment);
                        transaction.addToBackStack(null);
                        transaction.commit();
                    } else {
                        Toast.makeText(getContext(), defaultResponse.getErrorMessage(), Toast.LENGTH_SHORT).show();

                    }

                }
            }

            @Override
            public void onFailure(Call<DefaultResponse> call, Throwable t) {
                Toast.makeText(getContext(), getText(R.string.something_wrong), Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void changeLikes() {
        // String.format turns the ints into text, because TextView.setText(int) would take the
        // number as a string resource id.
        likeTextView.setText(String.format("%s", likeCount));
        dislikeTextView.setText(String.format("%s", disLikeCount));
    }

    /**
     * Shown only by postComment.
     */
    private Dialog getPostingDialog() {
        // The dialog is only built here; postComment shows it and dismisses it in both callbacks.
        ProgressDialog dialog = new ProgressDialog(getActivity());
        dialog.setMessage(getString(R.string.sending_comment));
        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);

        return dialog;
    }
}

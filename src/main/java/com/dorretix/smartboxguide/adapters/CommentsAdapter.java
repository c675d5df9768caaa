/*
 * Shows a list of discussion posts in a RecyclerView and lets the user vote on, open, edit or
 * delete each one. The adapter only inflates rows and hands each Post to its holder. The holder
 * fills the row, keeps the user's vote and the like and dislike counts for that row, and answers
 * clicks. Votes change the icons and counts at once, then send a JSON request through the shared
 * SBService. Opening, editing and deleting replace the content frame of MainActivity, so the
 * context passed in must be that activity. Viewing a file either shows an image dialog or starts
 * VideoActivity.
 */
package com.dorretix.smartboxguide.adapters;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.cocosw.bottomsheet.BottomSheet;
import com.google.gson.Gson;
import com.dorretix.smartboxguide.MainActivity;
import com.dorretix.smartboxguide.R;
import com.dorretix.smartboxguide.VideoActivity;
import com.dorretix.smartboxguide.fragments.discussions.CommentDetailsFragment;
import com.dorretix.smartboxguide.fragments.discussions.DiscussionsFragment;
import com.dorretix.smartboxguide.fragments.discussions.EditPostFragment;
import com.dorretix.smartboxguide.fragments.vehicles.ImageDialogFragment;
import com.dorretix.smartboxguide.retrofit.ApiUtils;
import com.dorretix.smartboxguide.retrofit.SBService;
import com.dorretix.smartboxguide.retrofit.models.DefaultResponse;
import com.dorretix.smartboxguide.retrofit.models.Entity;
import com.dorretix.smartboxguide.retrofit.models.Post;
import com.dorretix.smartboxguide.utils.NetworkUtil;
import com.dorretix.smartboxguide.utils.PrefsUtil;
import com.dorretix.smartboxguide.utils.SnackbarFactory;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CommentsAdapter extends RecyclerView.Adapter<CommentsAdapter.RecyclerViewHolders> {
    /**
     * The list reference passed in is stored as is, so rows always read whatever the caller's list
     * currently holds.
     */
    private List<Post> itemList;
    public Context context;
    public SBService sbService;

    public CommentsAdapter(Context context, List<Post> commentsList) {
        this.itemList = commentsList;
        this.context = context;
        this.sbService = ApiUtils.getSBService();
    }

    @Override
    public RecyclerViewHolders onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated without a parent, so the layout_ attributes on the row's root in XML
        // are not turned into layout params.
        View layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.discussions_comment_item, null);
        return new RecyclerViewHolders(layoutView);
    }

    @Override
    public void onBindViewHolder(RecyclerViewHolders holder, int position) {
        // Every bind passes the full Post to the holder, which resets all of its per-row state
        // from it.
        Post comment = this.itemList.get(position);
        holder.bindComment(comment);
    }

    @Override
    public int getItemCount() {
        return this.itemList.size();
    }

    public class RecyclerViewHolders extends RecyclerView.ViewHolder implements View.OnClickListener {

        /**
         * Codes sent to the server: type is LIKE or DISLIKE, and doLike is ADD or REMOVE. LIKE and
         * ADD share a value but stand for different fields. Type values 1 and 2 match the isLike
         * codes read in bindComment.
         */
        private static final String LIKE = "1";
        private static final String ADD = "1";
        private static final String REMOVE = "0";
        private static final String DISLIKE = "2";
        @BindView(R.id.comment_image_rl)
        RelativeLayout fileHolderRelativeLayout;
        @BindView(R.id.comment_image_iv)
        ImageView commentImageView;
        @BindView(R.id.play_video_iv)
        ImageView playImageView;
        @BindView(R.id.comment_name_tv)
        TextView authorNameTextView;
        @BindView(R.id.comment_make)
        TextView makeTextView;
        @BindView(R.id.comment_model)
        TextView modelTextView;
        @BindView(R.id.comment_year)
        TextView yearTextView;
        @BindView(R.id.comment_note_tv)
        TextView noteTextView;
        @BindView(R.id.like_count_tv)
        TextView likeTextView;
        @BindView(R.id.dislike_count_tv)
        TextView dislikeTextView;
        @BindView(R.id.comment_date_tv)
        TextView dateTextView;
        @BindView(R.id.comment_location_tv)
        TextView locationTextView;
        @BindView(R.id.comment_count_tv)
        TextView commentsNrTextView;
        @BindView(R.id.like_iv)
        ImageView likeImageView;
        @BindView(R.id.dislike_iv)
        ImageView disLikeImageView;
        @BindView(R.id.delete_post_iv)
        ImageView deletePostImageView;
        @BindView(R.id.attached_file_iv)
        ImageView fileImageView;
        @BindView(R.id.comment_tv)
        TextView commentTextTextView;
        @BindView(R.id.like_tv)
        TextView likeTextTextView;
        @BindView(R.id.dislike_tv)
        TextView dislikeTextTextView;
        /**
         * The post shown in this row. It is set by bindComment and read by every click handler, so
         * a handler fired before the first bind would find it null.
         */
        Post mComment;
        /**
         * Counts shown in the row. bindComment seeds them from the post, the vote handlers change
         * them, and changeLikes writes them back to the text views.
         */
        private int likeCount = 0;
        private int disLikeCount = 0;
        /**
         * Whether the current user has liked or disliked this post; at most one is true after any
         * handler finishes.
         */
        boolean liked;
        boolean disliked;

        public RecyclerViewHolders(View itemView) {
            super(itemView);
            // A tap anywhere on the row that no child consumes goes to onClick, which opens the
            // post's details.
            itemView.setOnClickListener(this);
            ButterKnife.bind(this, itemView);

            // The icon is visible only for the user's own posts (see bindComment). It opens a
            // sheet offering edit or delete, but first checks the network and shows a snackbar
            // instead if there is none.
            deletePostImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View view) {
                    if (!NetworkUtil.isNetworkConnected(context)) {
                        SnackbarFactory.createNoInternetErrorSnack(view, context).show();
                        return;
                    }
                    new BottomSheet.Builder((MainActivity) context).sheet(R.menu.edit_post_menu).listener(new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int position) {
                            // The int from the sheet is compared against menu item ids from
                            // edit_post_menu, not list positions; any other id does nothing.
                            switch (position) {
                                case R.id.edit_post:
                                    goToEditPost(view);
                                    break;
                                case R.id.delete_post:
                                    deletePost();
                                    break;
                            }
                        }
                    }).show();
                }
            });
        }


        /**
         * Example: the post has 5 likes and 2 dislikes, and the user has disliked it. A tap clears
         * the dislike (count 1), adds a like (count 6), sends type 1 with doLike 1, and
         * changeLikes shows 6 and 1.
         */
        @OnClick(R.id.like_count_ll)
        void onLikeClick(View view) {
            // like and dislike behave as a two-way toggle
            if (liked) {
                // Undoing a like sends a REMOVE for type LIKE, then restores the neutral icon and
                // colour and lowers the count.
                liked = false;
                addLikeDislike(LIKE, REMOVE);
                likeImageView.setImageResource(R.drawable.like);
                likeTextTextView.setTextColor(Color.parseColor("#828282"));
                likeCount--;

            } else {
                // Switching from a dislike clears the dislike state, icon, colour and count
                // locally before the like is added.
                if (disliked) {
                    disliked = false;
                    disLikeImageView.setImageResource(R.drawable.like);
                    dislikeTextTextView.setTextColor(Color.parseColor("#828282"));
                    disLikeCount--;
                }
                liked = true;
                addLikeDislike(LIKE, ADD);
                likeImageView.setImageResource(R.drawable.like_active);
                likeTextTextView.setTextColor(Color.parseColor("#00DF44"));
                likeCount++;
            }
            // The counts are written back whatever branch ran, so the text views always match
            // likeCount and disLikeCount.
            changeLikes();
        }

        /**
         * Mirror of onLikeClick with the roles swapped: a second tap undoes the dislike, and a
         * first tap clears any like and then adds the dislike.
         */
        @OnClick(R.id.dislike_count_ll)
        void onDislikeClick(View view) {
            if (disliked) {
                disliked = false;
                addLikeDislike(DISLIKE, REMOVE);
                disLikeImageView.setImageResource(R.drawable.like);
                dislikeTextTextView.setTextColor(Color.parseColor("#828282"));
                disLikeCount--;
            } else {
                if (liked) {
                    liked = false;
                    likeImageView.setImageResource(R.drawable.like);
                    likeTextTextView.setTextColor(Color.parseColor("#828282"));
                    likeCount--;
                }
                disliked = true;
                addLikeDislike(DISLIKE, ADD);
                disLikeImageView.setImageResource(R.drawable.dislike);
                dislikeTextTextView.setTextColor(Color.parseColor("#F13300"));
                disLikeCount++;
            }
            changeLikes();
        }

        @OnClick(R.id.attached_file_iv)
        void showAttachedFile(View view) {
            // Chooses image or video by the MIME type of the attachment URL, unlike
            // showFileDialog, which relies on the play icon.
            showPopUp(mComment.getAttachPath());
        }

        @OnClick(R.id.comment_image_iv)
        void showFileDialog(View view) {
            // The play icon is shown by bindComment only for non-image attachments, so a hidden
            // icon means the attachment is an image.
            boolean isImage = playImageView.getVisibility() != View.VISIBLE;
            if (isImage) {
                ImageDialogFragment dialogFragment = ImageDialogFragment.newInstance(mComment.getAttachPath());
                dialogFragment.show(((FragmentActivity) context).getSupportFragmentManager(), "ImageDialog");
            } else {
                Intent videoActivityIntent = new Intent(context, VideoActivity.class);
                videoActivityIntent.putExtra("file_url", mComment.getAttachPath());
                context.startActivity(videoActivityIntent);

            }
        }

        /**
         * Opens the edit screen for this post, passing its id under "post_id", in place of the
         * current content. It is added to the back stack so Back returns to the list.
         */
        private void goToEditPost(View view) {
            Fragment editPostFragment = new EditPostFragment();
            Bundle arguments = new Bundle();
            arguments.putString("post_id", mComment.getId());
            editPostFragment.setArguments(arguments);
            FragmentTransaction fragmentTransaction = ((MainActivity) context).getSupportFragmentManager().beginTransaction();
            fragmentTransaction.replace(R.id.content_frame, editPostFragment);
            fragmentTransaction.addToBackStack(null);
            fragmentTransaction.commit();
        }

        /**
         * Only asks for confirmation. The request is sent by deletePost(String) only when the
         * delete button is pressed, and the cancel button just closes the dialog.
         */
        private void deletePost() {
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);

            String title = context.getString(R.string.delete_post);
            String body = context.getString(R.string.sure_to_delete_post);
            String delete = context.getString(R.string.delete);
            String cancel = context.getString(R.string.cancel);

            alertDialogBuilder.setTitle(title);
            alertDialogBuilder.setMessage(body);
            alertDialogBuilder.setPositiveButton(delete, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    deletePost(mComment.getId());
                }
            });
            alertDialogBuilder.setNegativeButton(cancel, null);
            alertDialogBuilder.show();
        }

        private void showPopUp(String attachUrl) {
            // Any type that does not start with "image/" is sent to VideoActivity.
            String filetype = PrefsUtil.getMimeFromUri(context, attachUrl);
            if (filetype.startsWith("image/")) {
                ImageDialogFragment dialogFragment = ImageDialogFragment.newInstance(attachUrl);
                dialogFragment.show(((FragmentActivity) context).getSupportFragmentManager(), "ImageDialog");
            } else {
                Intent videoActivityIntent = new Intent(context, VideoActivity.class);
                videoActivityIntent.putExtra("file_url", attachUrl);
                context.startActivity(videoActivityIntent);
            }
        }


        /**
         * Every view and flag is set in both branches of each check, because a recycled holder
         * still shows the previous post. Integer.parseInt throws NumberFormatException if isLike,
         * mine, likeNo or dislikeNo is not a decimal integer.
         */
        public void bindComment(Post comment) {
            mComment = comment;
            // holders are recycled, so state from a previous item must not carry over
            liked = false;
            disliked = false;

            // isLike 1 marks a like, 2 a dislike, and any other number neither. Each case sets
            // both icons and both colours, so nothing left from an earlier post remains.
            switch (Integer.parseInt(mComment.getIsLike())) {
                case 1:
                    likeImageView.setImageResource(R.drawable.like_active);
                    likeTextTextView.setTextColor(Color.parseColor("#00DF44"));
                    disLikeImageView.setImageResource(R.drawable.like);
                    dislikeTextTextView.setTextColor(Color.parseColor("#828282"));
                    liked = true;
                    break;
                case 2:
                    dislikeTextTextView.setTextColor(Color.parseColor("#F13300"));
                    disLikeImageView.setImageResource(R.drawable.dislike);
                    likeImageView.setImageResource(R.drawable.like);
                    likeTextTextView.setTextColor(Color.parseColor("#828282"));
                    disliked = true;
                    break;
                default:
                    likeImageView.setImageResource(R.drawable.like);
                    disLikeImageView.setImageResource(R.drawable.like);
                    dislikeTextTextView.setTextColor(Color.parseColor("#828282"));
                    likeTextTextView.setTextColor(Color.parseColor("#828282"));
                    break;
            }

            // Only posts whose mine value is 1 show the edit/delete icon.
            if (Integer.parseInt(mComment.getMine()) == 1) {
                deletePostImageView.setVisibility(View.VISIBLE);
            } else {
                deletePostImageView.setVisibility(View.GONE);
            }


            String attachUrl = comment.getAttachPath();
            // With an attachment, images load the file itself into the preview, while other types
            // load the thumbnail and show the play icon. Without one, the whole preview area is
            // hidden.
            if (!TextUtils.isEmpty(attachUrl) && attachUrl != null) {
                String filetype = PrefsUtil.getMimeFromUri(context, attachUrl);
                if (filetype.startsWith("image/")) {
                    commentImageView.setVisibility(View.VISIBLE);
                    playImageView.setVisibility(View.GONE);
                    Glide.with(context).load(attachUrl).centerCrop().into(commentImageView);
                } else {
                    playImageView.setVisibility(View.VISIBLE);
                    Log.e("CommentsAdapter", "thumbPath = " + comment.getThumbPath());
                    Glide.with(context).load(comment.getThumbPath()).centerCrop().into(commentImageView);
                }
                // Both are made visible in either branch, so a recycled row whose preview had been
                // hidden shows it again.
                fileHolderRelativeLayout.setVisibility(View.VISIBLE);
                commentImageView.setVisibility(View.VISIBLE);
            } else {
                commentImageView.setVisibility(View.GONE);
                fileHolderRelativeLayout.setVisibility(View.GONE);
            }
            authorNameTextView.setText(comment.getRealName());
            // Each label comes from resources, and the value is wrapped in bold tags and rendered
            // through Html.fromHtml.
            makeTextView.setText(Html.fromHtml(context.getString(R.string.make) + ": <b>" + comment.getMakeName() + "</b> "));
            modelTextView.setText(Html.fromHtml(context.getString(R.string.model) + ": <b>" + comment.getModelName() + "</b> "));
            yearTextView.setText(Html.fromHtml(context.getString(R.string.year) + ": <b>" + comment.getYear() + "</b> "));
            noteTextView.setText(comment.getBody());
            likeTextView.setText(comment.getLikeNo());
            dislikeTextView.setText(comment.getDislikeNo());
            commentsNrTextView.setText(comment.getCommentNo());
            dateTextView.setText(comment.getCreatedDate());
            // A null location hides the text view, so an empty gap is not left in the row.
            if (comment.getLocation() != null) {
                locationTextView.setText(mComment.getLocation());
                locationTextView.setVisibility(View.VISIBLE);
            } else {
                locationTextView.setVisibility(View.GONE);
            }
            // The counts come from the same strings shown above, so the first tap adjusts from the
            // server's numbers.
            likeCount = Integer.parseInt(comment.getLikeNo());
            disLikeCount = Integer.parseInt(comment.getDislikeNo());
        }

        /**
         * Opens the details of this post in the content frame, with a back stack entry, unless
         * there is no network. In that case only a snackbar is shown.
         */
        @Override
        public void onClick(View view) {
            if (!NetworkUtil.isNetworkConnected(context)) {
                SnackbarFactory.createNoInternetErrorSnack(view, context).show();
                return;
            }
            Fragment commentDetailsFragment = CommentDetailsFragment.newInstance(mComment.getId());
            FragmentTransaction fragmentTransaction = ((MainActivity) view.getContext()).getSupportFragmentManager().beginTransaction();
            fragmentTransaction.replace(R.id.content_frame, commentDetailsFragment).addToBackStack(null);
            fragmentTransaction.commit();
        }

        /**
         * Sends one vote change for this post with the stored login, password and language
         * (defaulting to "en"), serialised to JSON. The caller has already changed the icons and
         * counts, and this method only reports problems with a toast.
         */
        private void addLikeDislike(String type, String doLike) {
            String username = PrefsUtil.getPreferences(context, "username_preference", "");
            String password = PrefsUtil.getPreferences(context, "password_preference", "");
            Entity entity = new Entity();

            entity.setLogin(username);
            entity.setPassword(password);
            entity.setPostId(mComment.getId());
            entity.setType(type);
            entity.setDoLike(doLike);
            entity.setLanguage(PrefsUtil.getPreferences(context, "language_preference", "en"));
            Gson gson = new Gson();

            String json = gson.toJson(entity);

            // The call runs asynchronously, and Retrofit delivers these callbacks on the Android
            // main thread, so showing toasts here is allowed.
            sbService.addLikeOrDislike(json).enqueue(new Callback<DefaultResponse>() {
                @Override
                public void onResponse(Call<DefaultResponse> call, Response<DefaultResponse> response) {
                    // An HTTP error status shows nothing. A toast appears only when the server
                    // answers with success false, or when the request itself fails.
                    if (response.isSuccessful()) {
                        DefaultResponse defaultResponse = response.body();
                        if (!defaultResponse.getSuccess()) {

                            Toast.makeText(context, context.getResources().getString(R.string.something_wrong), Toast.LENGTH_SHORT).show();
                        }
                    }
                }

                @Override
                public void onFailure(Call<DefaultResponse> call, Throwable t) {
                    Toast.makeText(context, context.getResources().getText(R.string.something_wrong), Toast.LENGTH_SHORT).show();
                }
            });

        }

        private void changeLikes() {
            // Concatenating with "" turns the int counts into text for setText.
            likeTextView.setText("" + likeCount);
            dislikeTextView.setText("" + disLikeCount);
        }

        /**
         * Asks the server to delete the post. On success it shows a confirmation and replaces the
         * content with a new discussions list, which is added to the back stack. On failure it
         * shows the server's error message.
         */
        private void deletePost(String postId) {
            String username = PrefsUtil.getPreferences(context, "username_preference", "");
            String password = PrefsUtil.getPreferences(context, "password_preference", "");

            Entity entity = new Entity();
            entity.setLogin(username);
            entity.setPassword(password);
            entity.setPostId(postId);
            entity.setLanguage(PrefsUtil.getPreferences(context, "language_preference", "en"));
            Gson gson = new Gson();
            String json = gson.toJson(entity);
            sbService.deletePost(json).enqueue(new Callback<DefaultResponse>() {
                @Override
                public void onResponse(Call<DefaultResponse> call, Response<DefaultResponse> response) {
                    if (response.isSuccessful()) {
                        DefaultResponse defaultResponse = response.body();
                        if (defaultResponse.getSuccess()) {
                            Toast.makeText(context, context.getResources().getText(R.string.post_deleted), Toast.LENGTH_LONG).show();
                            Fragment discFragment = new DiscussionsFragment();
                            FragmentTransaction fragmentTransaction = ((MainActivity) context).getSupportFragmentManager().beginTransaction();
                            fragmentTransaction.replace(R.id.content_frame, discFragment).addToBackStack(null);
                            fragmentTransaction.commit();
                        } else {
                            // The message comes from the server's response rather than from app
                            // resources.
                            Toast.makeText(context, defaultResponse.getErrorMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }

                }

                @Override
                public void onFailure(Call<DefaultResponse> call, Throwable t) {
                    Toast.makeText(context, context.getResources().getText(R.string.something_wrong), Toast.LENGTH_SHORT).show();
                }
            });
        }

    }

}

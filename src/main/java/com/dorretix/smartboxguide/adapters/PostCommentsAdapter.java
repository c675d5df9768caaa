/*
 * Shows the comments of one post and lets the user edit or delete the comments marked as their
 * own. Each holder keeps the comment it last displayed. Tapping its icon opens a bottom sheet, and
 * the choice either opens an edit screen with the post id and comment fields as arguments, or asks
 * for confirmation and then sends a delete request through the shared service. A successful delete
 * pops the back stack instead of changing the list, and failures are shown as toasts. The context
 * must be a MainActivity, because navigation and the bottom sheet cast it.
 */
package com.dorretix.smartboxguide.adapters;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cocosw.bottomsheet.BottomSheet;
import com.google.gson.Gson;
import com.dorretix.smartboxguide.MainActivity;
import com.dorretix.smartboxguide.R;
import com.dorretix.smartboxguide.fragments.discussions.EditCommentFragment;
import com.dorretix.smartboxguide.retrofit.ApiUtils;
import com.dorretix.smartboxguide.retrofit.SBService;
import com.dorretix.smartboxguide.retrofit.models.Comment;
import com.dorretix.smartboxguide.retrofit.models.DefaultResponse;
import com.dorretix.smartboxguide.retrofit.models.Entity;
import com.dorretix.smartboxguide.utils.PrefsUtil;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PostCommentsAdapter extends RecyclerView.Adapter<PostCommentsAdapter.RecyclerViewHolders> {

    /**
     * Created once per adapter in the constructor and used by every holder's delete request.
     */
    public SBService sbService;
    private List<Comment> itemList;
    private Context context;
    /**
     * The post the comments belong to; it is only passed on to the edit screen.
     */
    private String postId;

    public PostCommentsAdapter(Context context, List<Comment> itemList, String postId) {
        this.itemList = itemList;
        this.context = context;
        this.postId=postId;
        sbService = ApiUtils.getSBService();
    }

    @NonNull
    @Override
    public PostCommentsAdapter.RecyclerViewHolders onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.post_comment_item, null);
        return new PostCommentsAdapter.RecyclerViewHolders(layoutView);
    }

    @Override
    public void onBindViewHolder(@NonNull PostCommentsAdapter.RecyclerViewHolders holder, int position) {
        holder.bindComment(itemList.get(position));
    }

    @Override
    public int getItemCount() {
        return itemList.size();
    }

    public class RecyclerViewHolders extends RecyclerView.ViewHolder {
        @BindView(R.id.comment_name_tv)
        TextView authorNameTextView;
        @BindView(R.id.comment_note_tv)
        TextView noteTextView;
        @BindView(R.id.delete_comment_iv)
        ImageView deleteCommentImageView;

        private Comment mComment;

        public RecyclerViewHolders(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // The icon is the only tap target in a row; the row itself has no click listener.
            deleteCommentImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new BottomSheet.Builder((MainActivity) context).sheet(R.menu.edit_comment_menu).listener(new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // which is the id of the chosen menu entry, and any other id does
                            // nothing.
                            switch (which) {
                                case R.id.edit_post:
                                    goToEditComment();
                                    break;
                                case R.id.delete_post:
                                    confirmDeleteComment();
                                    break;
                            }
                        }
                    }).show();
                }
            });
        }

        /**
         * Copies the ids and current text of the comment last bound to this holder into the
         * arguments under fixed keys. The transaction is added to the back stack so Back returns
         * to the comments.
         */
        private void goToEditComment() {
            EditCommentFragment commentFragment = new EditCommentFragment();

            Bundle args = new Bundle();
            args.putString("post_id", postId);
            args.putString("comment_id", mComment.getId());
            args.putString("comment_author_name", mComment.getRealName());
            args.putString("comment_note", mComment.getBody());
            commentFragment.setArguments(args);


            FragmentTransaction transaction = ((MainActivity) context).getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.content_frame, commentFragment);
            transaction.addToBackStack(null);
            transaction.commit();
        }


        /**
         * Nothing is sent until the positive button is pressed; the negative button has no
         * listener, so it only closes the dialog.
         */
        private void confirmDeleteComment() {
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
            String alertDialogTitle = context.getString(R.string.delete_comment);
            String alertDialogMessage = context.getString(R.string.sure_to_delete_post);
            String alertDialogYesButton = context.getString(R.string.delete);
            String alertDialogNoButton = context.getString(R.string.cancel);
            alertDialog.setTitle(alertDialogTitle);
            alertDialog.setMessage(alertDialogMessage);

            alertDialog.setPositiveButton(alertDialogYesButton, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    // mComment is read when the button is pressed, so the request uses the comment
                    // bound to the holder at that moment.
                    deleteComment(mComment.getId());
                }
            });

            alertDialog.setNegativeButton(alertDialogNoButton, null);
            alertDialog.show();
        }

        public void bindComment(Comment comment) {
            mComment = comment;
            authorNameTextView.setText(mComment.getRealName());
            noteTextView.setText(mComment.getBody());
            // mine is a numeric string and any non-zero value marks the comment as the user's. For
            // example "1" shows the icon and "0" hides it, while a non-numeric value throws
            // NumberFormatException during binding.
            if (Integer.parseInt(mComment.getMine())!=0) {
                deleteCommentImageView.setVisibility(View.VISIBLE);
            } else {
                // holders are recycled, so one from an own comment must hide the icon again
                deleteCommentImageView.setVisibility(View.GONE);
            }
        }

        private void deleteComment(String comment_id) {
            // The stored login and password are sent with each request, together with the comment
            // id and the stored language, which defaults to en.
            String username = PrefsUtil.getPreferences(context, "username_preference", "");
            String password = PrefsUtil.getPreferences(context, "password_preference", "");

            Entity bodyComment = new Entity();
            bodyComment.setLogin(username);
            bodyComment.setPassword(password);

            bodyComment.setCommentId(comment_id);
            bodyComment.setLanguage(PrefsUtil.getPreferences(context,"language_preference", "en"));
            // The request body is the whole entity serialized to a JSON string. The callback runs
            // after the call completes and uses the holder's context for any toast or navigation.
            sbService.deleteComment(new Gson().toJson(bodyComment)).enqueue(new Callback<DefaultResponse>() {
                @Override
                public void onResponse(Call<DefaultResponse> call, Response<DefaultResponse> response) {
                    // A non-2xx response shows the same generic message as a failure.
                    if (response.isSuccessful()) {
                        DefaultResponse deleteCommentResponse = response.body();
                        // The server can refuse with a 2xx reply, so success is decided by the
                        // flag in the body; otherwise its error message is shown.
                        if (deleteCommentResponse.getSuccess()) {
                            MainActivity mainActivity = (MainActivity) context;
                            // On success the current screen is left by popping the back stack;
                            // itemList and the adapter are not updated.
                            mainActivity.getSupportFragmentManager().popBackStack();
                        } else {
                            Toast.makeText(context, deleteCommentResponse.getErrorMessage(), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(context, context.getResources().getText(R.string.something_wrong), Toast.LENGTH_SHORT).show();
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

/*
 * Connects the views of fragment_comment_details to the fields of CommentDetailsFragment and
 * routes clicks to its handler methods. The constructor looks up each view by id, casts it to the
 * field's type and assigns it. For clickable views it also installs a listener that calls the
 * matching method on the target. The clicked views are kept in this class's own fields, so unbind
 * can remove their listeners after nulling the target's fields; unbind may run only once.
 */
package com.dorretix.smartboxguide.fragments.discussions;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorretix.smartboxguide.R;

public class CommentDetailsFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, so a second unbind call throws IllegalStateException.
   */
  private CommentDetailsFragment target;

  /**
   * Only views with click handlers are kept, so unbind can detach their listeners. like_count_ll
   * and dislike_count_ll have no field on the target and are held only here.
   */
  private View commentImageViewClickView;

  private View postCommentButtonClickView;

  private View deleteImageViewClickView;

  private View likeCountLayoutClickView;

  private View dislikeCountLayoutClickView;

  public CommentDetailsFragment_ViewBinding(final CommentDetailsFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException when the id is missing from source or
    // the view has another type; the quoted text names the field in that message.
    target.fileHolderRelativeLayout = Utils.findRequiredViewAsType(source, R.id.comment_image_rl, "field 'fileHolderRelativeLayout'", RelativeLayout.class);
    // One lookup serves both the field and the click handler, so the view is found once and then
    // cast separately.
    view = Utils.findRequiredView(source, R.id.comment_image_iv, "field 'commentImageView' and method 'showFile'");
    target.commentImageView = Utils.castView(view, R.id.comment_image_iv, "field 'commentImageView'", ImageView.class);
    commentImageViewClickView = view;
    // DebouncingOnClickListener folds quick repeated taps into one call, so a double tap does not
    // open the file twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showFile();
      }
    });
    target.playImageView = Utils.findRequiredViewAsType(source, R.id.play_video_iv, "field 'playImageView'", ImageView.class);
    target.commentBodyEditText = Utils.findRequiredViewAsType(source, R.id.comment_area_et, "field 'commentBodyEditText'", EditText.class);
    target.likeImageView = Utils.findRequiredViewAsType(source, R.id.like_iv, "field 'likeImageView'", ImageView.class);
    target.disLikeImageView = Utils.findRequiredViewAsType(source, R.id.dislike_iv, "field 'disLikeImageView'", ImageView.class);
    target.likeTextView = Utils.findRequiredViewAsType(source, R.id.like_count_tv, "field 'likeTextView'", TextView.class);
    target.dislikeTextView = Utils.findRequiredViewAsType(source, R.id.dislike_count_tv, "field 'dislikeTextView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.post_comment_btn, "field 'postCommentButton' and method 'postComment'");
    target.postCommentButton = Utils.castView(view, R.id.post_comment_btn, "field 'postCommentButton'", Button.class);
    postCommentButtonClickView = view;
    // Debouncing here keeps a double tap from sending the same comment twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.postComment();
      }
    });
    target.commentsRecyclerView = Utils.findRequiredViewAsType(source, R.id.comments_of_comment_rv, "field 'commentsRecyclerView'", RecyclerView.class);
    target.commenterName = Utils.findRequiredViewAsType(source, R.id.comment_name_tv, "field 'commenterName'", TextView.class);
    target.locationTextView = Utils.findRequiredViewAsType(source, R.id.comment_location_tv, "field 'locationTextView'", TextView.class);
    target.make = Utils.findRequiredViewAsType(source, R.id.comment_make, "field 'make'", TextView.class);
    target.model = Utils.findRequiredViewAsType(source, R.id.comment_model, "field 'model'", TextView.class);
    target.year = Utils.findRequiredViewAsType(source, R.id.comment_year, "field 'year'", TextView.class);
    target.commentBody = Utils.findRequiredViewAsType(source, R.id.comment_note_tv, "field 'commentBody'", TextView.class);
    target.commentCommentsNo = Utils.findRequiredViewAsType(source, R.id.comment_count_tv, "field 'commentCommentsNo'", TextView.class);
    target.dateTextView = Utils.findRequiredViewAsType(source, R.id.comment_date_tv, "field 'dateTextView'", TextView.class);
    target.fileImageView = Utils.findRequiredViewAsType(source, R.id.attached_file_iv, "field 'fileImageView'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.delete_post_iv, "field 'deleteImageView' and method 'deletePost'");
    target.deleteImageView = Utils.castView(view, R.id.delete_post_iv, "field 'deleteImageView'", ImageView.class);
    deleteImageViewClickView = view;
    // p0 is the clicked view, which selects the deletePost(View) overload; that overload shows the
    // confirmation dialog instead of deleting at once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.deletePost(p0);
      }
    });
    // These layouts are bound only for clicks, and each handler receives the layout itself as its
    // View argument.
    view = Utils.findRequiredView(source, R.id.like_count_ll, "method 'onLikeClick'");
    likeCountLayoutClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLikeClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.dislike_count_ll, "method 'onDisLikeClick'");
    dislikeCountLayoutClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDisLikeClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CommentDetailsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fileHolderRelativeLayout = null;
    target.commentImageView = null;
    target.playImageView = null;
    target.commentBodyEditText = null;
    target.likeImageView = null;
    target.disLikeImageView = null;
    target.likeTextView = null;
    target.dislikeTextView = null;
    target.postCommentButton = null;
    target.commentsRecyclerView = null;
    target.commenterName = null;
    target.locationTextView = null;
    target.make = null;
    target.model = null;
    target.year = null;
    target.commentBody = null;
    target.commentCommentsNo = null;
    target.dateTextView = null;
    target.fileImageView = null;
    target.deleteImageView = null;

    // Listeners are removed after the fields are cleared. All five click views were set in the
    // constructor, so none is null on the first call.
    commentImageViewClickView.setOnClickListener(null);
    commentImageViewClickView = null;
    postCommentButtonClickView.setOnClickListener(null);
    postCommentButtonClickView = null;
    deleteImageViewClickView.setOnClickListener(null);
    deleteImageViewClickView = null;
    likeCountLayoutClickView.setOnClickListener(null);
    likeCountLayoutClickView = null;
    dislikeCountLayoutClickView.setOnClickListener(null);
    dislikeCountLayoutClickView = null;
  }
}

/*
 * Binds the views of a comment row to the fields of its holder and wires four click targets to the
 * holder's methods. The constructor looks up every required view in the row layout once, casts it
 * and stores it in the holder. The same lookup that fills a field can also receive a listener.
 * unbind reverses this: it empties the holder's fields, detaches the four listeners and drops its
 * own references. It can run only once per binding.
 */
package com.dorretix.smartboxguide.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorretix.smartboxguide.R;

public class CommentsAdapter$RecyclerViewHolders_ViewBinding implements Unbinder {
  /**
   * Holder being bound; unbind sets it to null, and a null here means the bindings were already
   * cleared.
   */
  private CommentsAdapter.RecyclerViewHolders target;

  /**
   * The four click views are kept only so unbind can detach their listeners, since two of them
   * have no holder field to reach them by.
   */
  private View commentImageViewClickView;

  private View attachedFileClickView;

  private View likeCountLayoutClickView;

  private View dislikeCountLayoutClickView;

  /**
   * The holder's constructor creates this through ButterKnife.bind. Each required lookup fails at
   * once if the layout lacks the id, and the quoted description names the field or method that
   * needed it.
   */
  public CommentsAdapter$RecyclerViewHolders_ViewBinding(final CommentsAdapter.RecyclerViewHolders target,
      View source) {
    this.target = target;

    target.fileHolderRelativeLayout = Utils.findRequiredViewAsType(source, R.id.comment_image_rl, "field 'fileHolderRelativeLayout'", RelativeLayout.class);
    View view;
    // A single lookup serves both the commentImageView field and the showFileDialog click, which
    // is why the description names both.
    view = Utils.findRequiredView(source, R.id.comment_image_iv, "field 'commentImageView' and method 'showFileDialog'");
    target.commentImageView = Utils.castView(view, R.id.comment_image_iv, "field 'commentImageView'", ImageView.class);
    commentImageViewClickView = view;
    // ButterKnife's debouncing listener suppresses rapid repeat clicks and passes the clicked view
    // to the holder method.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showFileDialog(p0);
      }
    });
    target.playImageView = Utils.findRequiredViewAsType(source, R.id.play_video_iv, "field 'playImageView'", ImageView.class);
    target.authorNameTextView = Utils.findRequiredViewAsType(source, R.id.comment_name_tv, "field 'authorNameTextView'", TextView.class);
    target.makeTextView = Utils.findRequiredViewAsType(source, R.id.comment_make, "field 'makeTextView'", TextView.class);
    target.modelTextView = Utils.findRequiredViewAsType(source, R.id.comment_model, "field 'modelTextView'", TextView.class);
    target.yearTextView = Utils.findRequiredViewAsType(source, R.id.comment_year, "field 'yearTextView'", TextView.class);
    target.noteTextView = Utils.findRequiredViewAsType(source, R.id.comment_note_tv, "field 'noteTextView'", TextView.class);
    target.likeTextView = Utils.findRequiredViewAsType(source, R.id.like_count_tv, "field 'likeTextView'", TextView.class);
    target.dislikeTextView = Utils.findRequiredViewAsType(source, R.id.dislike_count_tv, "field 'dislikeTextView'", TextView.class);
    target.dateTextView = Utils.findRequiredViewAsType(source, R.id.comment_date_tv, "field 'dateTextView'", TextView.class);
    target.locationTextView = Utils.findRequiredViewAsType(source, R.id.comment_location_tv, "field 'locationTextView'", TextView.class);
    target.commentsNrTextView = Utils.findRequiredViewAsType(source, R.id.comment_count_tv, "field 'commentsNrTextView'", TextView.class);
    target.likeImageView = Utils.findRequiredViewAsType(source, R.id.like_iv, "field 'likeImageView'", ImageView.class);
    target.disLikeImageView = Utils.findRequiredViewAsType(source, R.id.dislike_iv, "field 'disLikeImageView'", ImageView.class);
    target.deletePostImageView = Utils.findRequiredViewAsType(source, R.id.delete_post_iv, "field 'deletePostImageView'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.attached_file_iv, "field 'fileImageView' and method 'showAttachedFile'");
    target.fileImageView = Utils.castView(view, R.id.attached_file_iv, "field 'fileImageView'", ImageView.class);
    attachedFileClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showAttachedFile(p0);
      }
    });
    target.commentTextTextView = Utils.findRequiredViewAsType(source, R.id.comment_tv, "field 'commentTextTextView'", TextView.class);
    target.likeTextTextView = Utils.findRequiredViewAsType(source, R.id.like_tv, "field 'likeTextTextView'", TextView.class);
    target.dislikeTextTextView = Utils.findRequiredViewAsType(source, R.id.dislike_tv, "field 'dislikeTextTextView'", TextView.class);
    // The like and dislike layouts have no holder field; they are looked up only to attach the
    // onLikeClick and onDislikeClick handlers.
    view = Utils.findRequiredView(source, R.id.like_count_ll, "method 'onLikeClick'");
    likeCountLayoutClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLikeClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.dislike_count_ll, "method 'onDislikeClick'");
    dislikeCountLayoutClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDislikeClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CommentsAdapter.RecyclerViewHolders target = this.target;
    // A second unbind throws rather than nulling fields on a holder that is no longer tracked.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so an exception part-way through still leaves the
    // binding marked as cleared.
    this.target = null;

    target.fileHolderRelativeLayout = null;
    target.commentImageView = null;
    target.playImageView = null;
    target.authorNameTextView = null;
    target.makeTextView = null;
    target.modelTextView = null;
    target.yearTextView = null;
    target.noteTextView = null;
    target.likeTextView = null;
    target.dislikeTextView = null;
    target.dateTextView = null;
    target.locationTextView = null;
    target.commentsNrTextView = null;
    target.likeImageView = null;
    target.disLikeImageView = null;
    target.deletePostImageView = null;
    target.fileImageView = null;
    target.commentTextTextView = null;
    target.likeTextTextView = null;
    target.dislikeTextTextView = null;

    // Removing the listeners stops the views from keeping a reference to the holder through the
    // anonymous listeners after unbind.
    commentImageViewClickView.setOnClickListener(null);
    commentImageViewClickView = null;
    attachedFileClickView.setOnClickListener(null);
    attachedFileClickView = null;
    likeCountLayoutClickView.setOnClickListener(null);
    likeCountLayoutClickView = null;
    dislikeCountLayoutClickView.setOnClickListener(null);
    dislikeCountLayoutClickView = null;
  }
}

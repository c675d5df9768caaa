/*
 * Connects EditPostFragment's annotated fields to the views in its layout by id, and routes clicks
 * on the make, model and year labels to the fragment's three picker methods. The constructor does
 * all the lookups and listener setup at once, and unbind undoes them.
 */
package com.dorretix.smartboxguide.fragments.discussions;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorretix.smartboxguide.R;

public class EditPostFragment_ViewBinding implements Unbinder {
  private EditPostFragment target;

  /**
   * The three clickable views are kept so unbind can remove their listeners.
   */
  private View makeClickView;

  private View modelClickView;

  private View yearClickView;

  /**
   * Each required lookup fails with an exception naming the field when the id is missing from the
   * source view, so a layout without one of these views cannot be bound.
   */
  public EditPostFragment_ViewBinding(final EditPostFragment target, View source) {
    this.target = target;

    View view;
    target.commenterName = Utils.findRequiredViewAsType(source, R.id.comment_name_tv, "field 'commenterName'", TextView.class);
    target.locationTextView = Utils.findRequiredViewAsType(source, R.id.comment_location_tv, "field 'locationTextView'", TextView.class);
    // One lookup serves both as the make field and as the click target, so the label the user taps
    // is the same view the picker later rewrites.
    view = Utils.findRequiredView(source, R.id.comment_make, "field 'makeTextView' and method 'showMakeDialog'");
    target.makeTextView = Utils.castView(view, R.id.comment_make, "field 'makeTextView'", TextView.class);
    makeClickView = view;
    // ButterKnife's DebouncingOnClickListener collapses rapid repeated taps, so one burst of taps
    // opens only one picker.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showMakeDialog(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.comment_model, "field 'modelTextView' and method 'showModelDialog'");
    target.modelTextView = Utils.castView(view, R.id.comment_model, "field 'modelTextView'", TextView.class);
    modelClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showModelDialog(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.comment_year, "field 'yearTextView' and method 'showYearDialog'");
    target.yearTextView = Utils.castView(view, R.id.comment_year, "field 'yearTextView'", TextView.class);
    yearClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showYearDialog(p0);
      }
    });
    target.commentBody = Utils.findRequiredViewAsType(source, R.id.comment_note_et, "field 'commentBody'", EditText.class);
    target.commentLikeNo = Utils.findRequiredViewAsType(source, R.id.like_count_tv, "field 'commentLikeNo'", TextView.class);
    target.commentDisLikeNo = Utils.findRequiredViewAsType(source, R.id.dislike_count_tv, "field 'commentDisLikeNo'", TextView.class);
    target.commentCommentsNo = Utils.findRequiredViewAsType(source, R.id.comment_count_tv, "field 'commentCommentsNo'", TextView.class);
    target.dateTextView = Utils.findRequiredViewAsType(source, R.id.comment_date_tv, "field 'dateTextView'", TextView.class);
    target.fileImageView = Utils.findRequiredViewAsType(source, R.id.attached_file_iv, "field 'fileImageView'", ImageView.class);
    target.deleteImageView = Utils.findRequiredViewAsType(source, R.id.delete_post_iv, "field 'deleteImageView'", ImageView.class);
    target.likeImageView = Utils.findRequiredViewAsType(source, R.id.like_iv, "field 'likeImageView'", ImageView.class);
    target.disLikeImageView = Utils.findRequiredViewAsType(source, R.id.dislike_iv, "field 'disLikeImageView'", ImageView.class);
  }

  /**
   * A second call throws, because target is cleared on the first call. Nulling the fields lets the
   * views be freed while the fragment lives on.
   */
  @Override
  public void unbind() {
    EditPostFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.commenterName = null;
    target.locationTextView = null;
    target.makeTextView = null;
    target.modelTextView = null;
    target.yearTextView = null;
    target.commentBody = null;
    target.commentLikeNo = null;
    target.commentDisLikeNo = null;
    target.commentCommentsNo = null;
    target.dateTextView = null;
    target.fileImageView = null;
    target.deleteImageView = null;
    target.likeImageView = null;
    target.disLikeImageView = null;

    // Removing the listeners stops a late tap from calling a picker method on a fragment whose
    // views have been cleared.
    makeClickView.setOnClickListener(null);
    makeClickView = null;
    modelClickView.setOnClickListener(null);
    modelClickView = null;
    yearClickView.setOnClickListener(null);
    yearClickView = null;
  }
}

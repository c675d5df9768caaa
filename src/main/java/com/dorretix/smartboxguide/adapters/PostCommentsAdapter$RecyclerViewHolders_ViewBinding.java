/*
 * Looks up the author name, comment text and delete icon of a comment row, stores them in the
 * holder, and nulls all three on unbind. The target reference is cleared first, so a repeated
 * unbind throws IllegalStateException.
 */
package com.dorretix.smartboxguide.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorretix.smartboxguide.R;

public class PostCommentsAdapter$RecyclerViewHolders_ViewBinding implements Unbinder {
  private PostCommentsAdapter.RecyclerViewHolders target;

  @UiThread
  public PostCommentsAdapter$RecyclerViewHolders_ViewBinding(
      PostCommentsAdapter.RecyclerViewHolders target, View source) {
    this.target = target;

    target.authorNameTextView = Utils.findRequiredViewAsType(source, R.id.comment_name_tv, "field 'authorNameTextView'", TextView.class);
    target.noteTextView = Utils.findRequiredViewAsType(source, R.id.comment_note_tv, "field 'noteTextView'", TextView.class);
    // Each lookup reports the quoted field name if the id is missing or the view has a different
    // type, so the layout must contain all three views.
    target.deleteCommentImageView = Utils.findRequiredViewAsType(source, R.id.delete_comment_iv, "field 'deleteCommentImageView'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PostCommentsAdapter.RecyclerViewHolders target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.authorNameTextView = null;
    target.noteTextView = null;
    target.deleteCommentImageView = null;
  }
}

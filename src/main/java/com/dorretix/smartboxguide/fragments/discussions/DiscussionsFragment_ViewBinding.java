/*
 * Binds DiscussionsFragment to its layout. The constructor looks up each required view by id,
 * stores it in the fragment's field, and attaches debounced click listeners that call the
 * fragment's handlers. unbind undoes all of this. Each lookup throws when an id is missing or of
 * the wrong type, naming the field or method in the message. unbind can run only once for each
 * binding.
 */
package com.dorretix.smartboxguide.fragments.discussions;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorretix.smartboxguide.R;

import fr.castorflex.android.smoothprogressbar.SmoothProgressBar;

import io.supercharge.shimmerlayout.ShimmerLayout;

public class DiscussionsFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, so a second unbind finds null and throws.
   */
  private DiscussionsFragment target;

  /**
   * These views are kept only so that unbind can remove their click listeners.
   */
  private View newPostClickView;

  private View chooseMakeClickView;

  private View chooseModelClickView;

  private View chooseYearClickView;

  public DiscussionsFragment_ViewBinding(final DiscussionsFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException when the id is absent from the source or
    // the view is not of the given class. The quoted text names the field in that message.
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipe_container, "field 'swipeLayout'", SwipeRefreshLayout.class);
    target.commentsRecyclerView = Utils.findRequiredViewAsType(source, R.id.comments_list_rv, "field 'commentsRecyclerView'", RecyclerView.class);
    target.searchChooseMakeBtn = Utils.findRequiredViewAsType(source, R.id.s_choose_make, "field 'searchChooseMakeBtn'", TextView.class);
    target.searchChooseModelBtn = Utils.findRequiredViewAsType(source, R.id.s_choose_model, "field 'searchChooseModelBtn'", TextView.class);
    target.searchChooseYearBtn = Utils.findRequiredViewAsType(source, R.id.s_choose_year, "field 'searchChooseYearBtn'", TextView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.container_sv, "field 'scrollView'", ScrollView.class);
    target.shimmerLayout = Utils.findRequiredViewAsType(source, R.id.shimmer_layout, "field 'shimmerLayout'", ShimmerLayout.class);
    target.noPostsRelativeLayout = Utils.findRequiredViewAsType(source, R.id.no_post_rl, "field 'noPostsRelativeLayout'", RelativeLayout.class);
    target.mPostsLoader = Utils.findRequiredViewAsType(source, R.id.posts_loader_sp, "field 'mPostsLoader'", SmoothProgressBar.class);
    // Looked up without a type check, because only a click listener is set on this view.
    view = Utils.findRequiredView(source, R.id.new_post_ll, "method 'addNewPost'");
    newPostClickView = view;
    // DebouncingOnClickListener ignores further clicks until the main thread has moved past the
    // current one, so a quick double tap opens the new-post screen once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addNewPost();
      }
    });
    // The click targets are the _rl containers around the make, model and year TextViews bound
    // above, so the whole row reacts to a tap.
    view = Utils.findRequiredView(source, R.id.s_choose_make_rl, "method 'showMakeDialog'");
    chooseMakeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed on here, while addNewPost takes no argument.
        target.showMakeDialog(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.s_choose_model_rl, "method 'showModelDialog'");
    chooseModelClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showModelDialog(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.s_choose_year_rl, "method 'showYearDialog'");
    chooseYearClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showYearDialog(p0);
      }
    });
  }

  @Override
  public void unbind() {
    DiscussionsFragment target = this.target;
    // Guards against a second unbind on the same binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields lets the old views be collected after the fragment's view is destroyed.
    target.swipeLayout = null;
    target.commentsRecyclerView = null;
    target.searchChooseMakeBtn = null;
    target.searchChooseModelBtn = null;
    target.searchChooseYearBtn = null;
    target.scrollView = null;
    target.shimmerLayout = null;
    target.noPostsRelativeLayout = null;
    target.mPostsLoader = null;

    // Listeners are removed so these views no longer reference the fragment through the anonymous
    // listeners.
    newPostClickView.setOnClickListener(null);
    newPostClickView = null;
    chooseMakeClickView.setOnClickListener(null);
    chooseMakeClickView = null;
    chooseModelClickView.setOnClickListener(null);
    chooseModelClickView = null;
    chooseYearClickView.setOnClickListener(null);
    chooseYearClickView = null;
  }
}

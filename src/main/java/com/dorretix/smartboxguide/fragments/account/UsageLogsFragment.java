/*
 * Shows usage logs fetched page by page from SBService in a RecyclerView with a load-more button,
 * and lets the user write a review for a log or read an existing one. onCreateView binds the
 * views, builds the adapter over the shared mUsageLogs list and asks for page 0. getUsageLogsApi
 * appends each later page to that same list. The adapter reports review taps to onReviewClicked,
 * which opens either the write dialog or the read dialog, and a sent review clears the list and
 * reloads it from page 0. The page field is shared by the button handler, the request's failure
 * rollback and the review reset.
 */
package com.dorretix.smartboxguide.fragments.account;

import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.dorretix.smartboxguide.R;
import com.dorretix.smartboxguide.adapters.UsageLogsAdapter;
import com.dorretix.smartboxguide.fragments.BaseFragment;
import com.dorretix.smartboxguide.retrofit.ApiUtils;
import com.dorretix.smartboxguide.retrofit.SBService;
import com.dorretix.smartboxguide.retrofit.models.DefaultResponse;
import com.dorretix.smartboxguide.retrofit.models.Entity;
import com.dorretix.smartboxguide.retrofit.models.UsageLog;
import com.dorretix.smartboxguide.retrofit.models.UsageLogsResponse;
import com.dorretix.smartboxguide.utils.PrefsUtil;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements the adapter's ReviewListener so that a review tap on any row arrives in
 * onReviewClicked.
 */
public class UsageLogsFragment extends BaseFragment implements UsageLogsAdapter.ReviewListener{

    private static final String TAG = UsageLogsFragment.class.getSimpleName();

    @BindView(R.id.notifications_rv)
    RecyclerView mNotificationRecyclerView;

    @BindView(R.id.no_unread_notificaiton_ll)
    LinearLayout noNewNotifications;

    @BindView(R.id.load_more_btn)
    Button loadMoreBtn;
    
    /**
     * Static, so the value of 30 set in onCreateView on pre-Lollipop devices stays for every later
     * instance in the same process.
     */
    private static int VERTICAL_ITEM_SPACE = 24;

    /**
     * The adapter holds this same instance, so pages are appended and cleared in place and then
     * announced with notifyDataSetChanged.
     */
    private ArrayList<UsageLog> mUsageLogs;
    private UsageLogsAdapter mUsageLogsAdapter;

    private SBService sbService;

    /**
     * Last page requested, starting at 0; the load-more button advances it, a failed request rolls
     * it back, and a sent review resets it to 0.
     */
    private int page = 0;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_usage_logs, container, false);
        ButterKnife.bind(this, rootView);
        showActionBar();
        setTitle(getString(R.string.title_usage_logs));

        sbService = ApiUtils.getSBService();

        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.LOLLIPOP) {
            // pre-Lollipop
            VERTICAL_ITEM_SPACE = 30;
        }

        // Rows do not change the RecyclerView's own size, so it can skip re-measuring itself when
        // items change.
        mNotificationRecyclerView.setHasFixedSize(true);
        mNotificationRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        mUsageLogs = new ArrayList<>();
        mUsageLogsAdapter = new UsageLogsAdapter(getContext(), mUsageLogs);
        mUsageLogsAdapter.setReviewListener(this);
        mNotificationRecyclerView.setAdapter(mUsageLogsAdapter);


        // The page is incremented before the request and rolled back on failure, so the next tap
        // asks for the same page again.
        loadMoreBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                page++;
                getUsageLogsApi(page);
            }
        });

        // First load is page 0; later pages are requested only from the button.
        getUsageLogsApi(page);

        return rootView;
    }

    /**
     * Builds the request Entity with the saved language (default "en") and the page as a string,
     * posts it as JSON, and handles the reply on the main thread. The parameter shadows the page
     * field, so the callbacks use the page this request was made for.
     */
    private void getUsageLogsApi(int page) {

        Entity entity = getEntity();
        entity.setLanguage(PrefsUtil.getPreferences(getActivity(), "language_preference", "en"));
        entity.setPage(String.valueOf(page));

        String jsonInString = new Gson().toJson(entity);
        sbService.getUsageLogs(jsonInString).enqueue(new Callback<UsageLogsResponse>() {
            @Override
            public void onResponse(Call<UsageLogsResponse> call, Response<UsageLogsResponse> response) {
                if (response.isSuccessful()) {

                    UsageLogsResponse usageLogsResponse = response.body();
                    // Only success=true changes the list; a false flag or a non-2xx status is only
                    // logged, and the list and button stay as they were.
                    if (usageLogsResponse.getSuccess()) {
                        Log.e(TAG, "onResponse: success = true");

                        // Appends rather than replaces, so earlier pages stay above the new rows.
                        mUsageLogs.addAll(usageLogsResponse.getUsageLogs());
                        mUsageLogsAdapter.notifyDataSetChanged();
                        // scroll to the first item of the newly loaded page
                        int firstNewPos = mUsageLogs.size() - usageLogsResponse.getUsageLogs().size();
                        // Example: 10 items are loaded and the page brings 10 more, so the size is
                        // 20 and the scroll goes to position 10.
                        mNotificationRecyclerView.smoothScrollToPosition(firstNewPos);

                        // A page with fewer than 10 items is taken as the last one and hides the
                        // button; 10 or more keep it visible.
                        if (usageLogsResponse.getUsageLogs().size() < 10) {
                            loadMoreBtn.setVisibility(View.GONE);
                        } else {
                            loadMoreBtn.setVisibility(View.VISIBLE);
                        }

                        // The list is hidden only when nothing at all has been loaded; an empty
                        // later page keeps the items already loaded.
                        if (mUsageLogs.size() < 1)
                            showNoNewNotification();
                    } else {
                        Log.e(TAG, "onResponse: success = false");
                    }
                } else {
                    Log.e(TAG, "response.isSuccessful() = false");
                }
            }

            @Override
            public void onFailure(Call<UsageLogsResponse> call, Throwable t) {
                Log.e(TAG, "onFailure: t = " + t.toString());
                // Uses this request's page, not the field, so the field ends one below what was
                // asked. Example: a failed request for page 0 sets it to -1, and the next tap asks
                // for 0 again.
                UsageLogsFragment.this.page = page - 1;
            }
        });
    }

    /**
     * Swaps the list and the button for the empty-state layout; it is reached only when the whole
     * list is still empty after a successful response.
     */
    private void showNoNewNotification() {
        noNewNotifications.setVisibility(View.VISIBLE);
        mNotificationRecyclerView.setVisibility(View.GONE);
        loadMoreBtn.setVisibility(View.GONE);
    }

    /**
     * A null userReview means the log has no review yet, so the write dialog opens instead of the
     * read-only one.
     */
    @Override
    public void onReviewClicked(String userReview, String usageId, String adminResponse, String reviewStatus) {
        if (userReview == null) {
            // show write review dialog
            showWriteReviewDialog(usageId);
        } else {
            // show my review details dialog
            showReviewDialog(userReview, adminResponse, reviewStatus);
        }
    }

    /**
     * Sends the typed text for usageId when OK is pressed. Blank text sends nothing, and the
     * dialog closes on either button.
     */
    private void showWriteReviewDialog(final String usageId) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle("Write a Review");
        final EditText reviewTxt = new EditText(getContext());
        reviewTxt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
        reviewTxt.setSingleLine(false);

        LinearLayout parentLayout = new LinearLayout(getContext());
        parentLayout.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Margins are in pixels, 16 on the left and right, so the field is not flush with the
        // dialog edges.
        lp.setMargins(16, 0, 16, 0);
        reviewTxt.setLayoutParams(lp);
        parentLayout.addView(reviewTxt);
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if(!TextUtils.isEmpty(reviewTxt.getText().toString())) {
                    sendReview(reviewTxt.getText().toString(), usageId);
                }
            }
        });
        builder.setView(parentLayout); //set the parent layout on dialog
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Posts the review and usageId as JSON. On success, the list is emptied and reloaded from page
     * 0 so the row shows the new review, and then the server's message is shown.
     */
    private void sendReview(String userReview, String usageId) {

        Entity entity = getEntity();
        entity.setUserReview(userReview);
        entity.setUsageId(usageId);

        String jsonInString = new Gson().toJson(entity);
        sbService.sendReview(jsonInString).enqueue(new Callback<DefaultResponse>() {
            @Override
            public void onResponse(Call<DefaultResponse> call, Response<DefaultResponse> response) {
                // The reply can arrive after the fragment is detached, when there is no context to
                // show a toast.
                if (!isAdded()) return;
                DefaultResponse defaultResponse = response.body();
                if (defaultResponse != null && defaultResponse.getSuccess()) {
                    // Page is reset before the reload so that later load-more taps continue from
                    // the fresh list.
                    page = 0;
                    // refresh data
                    mUsageLogs.clear();
                    mUsageLogsAdapter.notifyDataSetChanged();
                    getUsageLogsApi(page);

                    Toast.makeText(getContext(), defaultResponse.getMessage(), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(getContext(), "Something went wrong", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<DefaultResponse> call, Throwable t) {

            }
        });
    }

    /**
     * Maps the status string through intStatus to a title suffix. Any value other than "1", "2" or
     * "3" leaves the suffix empty, giving the title "Your review ".
     */
    private void showReviewDialog(String userReview, String adminResponse, String reviewStatus) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        String title = "";
        int intStatus = -1;
        switch (reviewStatus) {
            case "1":   // pending approval
                intStatus = 0;
                break;
            case "2":   // accepted
                intStatus = 1;
                break;
            case "3":   // rejected
                intStatus = 2;
        }
        switch (intStatus) {
            case 0:
                title = "is pending";
                break;
            case 1:
                title = "is accepted";
                break;
            case 2:
                title = "is rejected";
                break;
        }
        builder.setTitle("Your review " + title);

        // The plain review is the message unless adminResponse is present. In that case it is
        // replaced by the review, a blank line, a bold label and the response.
        builder.setMessage(userReview);
        if(adminResponse != null)
            builder.setMessage(TextUtils.concat(userReview, "\n\n", Html.fromHtml("<b>Admin's response: </b>"), adminResponse));

        builder.setPositiveButton("Close", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        AlertDialog dialog = builder.create();
        dialog.show();
    }
}

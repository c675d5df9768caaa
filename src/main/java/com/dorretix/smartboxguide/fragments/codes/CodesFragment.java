/*
 * Shows a paged, endlessly scrolling list of chip codes fetched from the server. onCreateView sets
 * up the list, clears the paging state and requests page 0. A scroll listener asks for the next
 * page whenever the last item comes into view, and getCodes sends the request and appends what
 * arrives to the mCodes list that the adapter displays. The isLoading flag stops scrolling from
 * starting a second request while one is outstanding, and hasMore turns off further requests once
 * a short page arrives. A failed page steps the page counter back so that page is asked for again.
 */
package com.dorretix.smartboxguide.fragments.codes;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.dorretix.smartboxguide.R;
import com.dorretix.smartboxguide.adapters.CodesAdapter;
import com.dorretix.smartboxguide.fragments.BaseFragment;
import com.dorretix.smartboxguide.retrofit.ApiUtils;
import com.dorretix.smartboxguide.retrofit.SBService;
import com.dorretix.smartboxguide.retrofit.models.ChipCodesResponse;
import com.dorretix.smartboxguide.retrofit.models.Code;
import com.dorretix.smartboxguide.retrofit.models.Entity;
import com.dorretix.smartboxguide.utils.PrefsUtil;
import com.dorretix.smartboxguide.utils.VerticalSpaceItemDecoration;

import fr.castorflex.android.smoothprogressbar.SmoothProgressBar;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CodesFragment extends  BaseFragment {

    private final static String TAG = CodesFragment.class.getSimpleName();

    private SBService sbService;

    @BindView(R.id.codes_rv)
    RecyclerView mCodesRecyclerView;
    @BindView(R.id.codes_loader_sp)
    SmoothProgressBar mCodesLoader;
    @BindView(R.id.no_unread_notificaiton_ll)
    LinearLayout noNewNotifications;
    @BindView(R.id.loader_ll)
    LinearLayout mLoader;

    private CodesAdapter mCodesAdapter;
    /**
     * Item spacing passed to VerticalSpaceItemDecoration; because the field is static, once it is
     * lowered to 30 on a pre-Lollipop device it stays 30 for every later instance in the process.
     */
    private static int VERTICAL_ITEM_SPACE = 48;

    /**
     * Set when a request is sent and cleared when its callback runs, on success or failure; the
     * scroll listener returns early while it is set.
     */
    boolean isLoading;
    /**
     * Becomes false once a page returns fewer than 20 codes; after that, scrolling requests
     * nothing more.
     */
    boolean hasMore = true;
    /**
     * Index of the last page requested; the first page is 0.
     */
    private  int page = 0;
    /**
     * Every page is appended to this list in place, and then the adapter is told that the data
     * changed.
     */
    private ArrayList<Code> mCodes;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_codes, container, false);
        ButterKnife.bind(this, view);
        showActionBar();
        setTitle(getString(R.string.action_codes));
        PrefsUtil.hideKeyboard(view.findViewById(R.id.root_rl), getContext());

        sbService = ApiUtils.getSBService();

        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.LOLLIPOP) {
            VERTICAL_ITEM_SPACE = 30;
        }

        mCodesRecyclerView.setHasFixedSize(true);
        mCodesRecyclerView.addItemDecoration(new VerticalSpaceItemDecoration(VERTICAL_ITEM_SPACE));
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        mCodesRecyclerView.setLayoutManager(linearLayoutManager);

        mCodes = new ArrayList<>();
        // A new view starts the list again from the first page.
        page = 0;
        hasMore = true;

        mCodesAdapter = new CodesAdapter(getContext(), mCodes);
        mCodesRecyclerView.setAdapter(mCodesAdapter);

        mCodesRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                if (isLoading)
                    return;


                int visibleItemCount = linearLayoutManager.getChildCount();
                int totalItemCount = linearLayoutManager.getItemCount();
                int pastVisiblesItems = linearLayoutManager.findFirstVisibleItemPosition();

                // True when the last item is on screen, that is when the first visible position
                // plus the visible child count reaches the item count. With 20 codes loaded,
                // position 12 at the top and 8 children shown, 12 + 8 = 20 ≥ 20, so page 1 is
                // requested.
                if ((visibleItemCount + pastVisiblesItems) >= totalItemCount) {

                    if (hasMore) {
                        mCodesLoader.setVisibility(View.VISIBLE);
                        // The counter is advanced before the call so that the field names the page
                        // in flight; pageFailed steps it back if that page does not arrive.
                        page++;
                        getCodes(page);
                    }
                }
            }
        });

        // Loads the first page; later pages are started only by the scroll listener.
        getCodes(page);

        return view;
    }


    /**
     * Builds the request body from getEntity with the page and the saved language (default "en"),
     * turns it into JSON with Gson and enqueues it; the callbacks run later. The parameter page
     * hides the field of the same name, so inside the callbacks page is the page this request
     * asked for.
     */
    private void getCodes(int page) {

        isLoading = true;

        Entity entity = getEntity();
        // The page number is sent as a string, so 2 becomes "2".
        entity.setPage(page + "");

        String language = PrefsUtil.getPreferences(getActivity(), "language_preference", "en");
        entity.setLanguage(language);


        String json = new Gson().toJson(entity);

        sbService.getChipCodes(json).enqueue(new Callback<ChipCodesResponse>() {
            @Override
            public void onResponse(Call<ChipCodesResponse> call, Response<ChipCodesResponse> response) {

                // The flag is cleared before the isAdded check, so a response that arrives after
                // the fragment is detached still unblocks later loads.
                isLoading = false;
                // Views and string resources are touched only while the fragment is attached.
                if (!isAdded()) return;

                if(response.isSuccessful()) {

                    mCodesLoader.setVisibility(View.GONE);

                    ChipCodesResponse chipCodesResponse = response.body();
                    if (chipCodesResponse.getSuccess()) {
                        mCodesRecyclerView.setVisibility(View.VISIBLE);
                        mLoader.setVisibility(View.GONE);

                        mCodes.addAll(chipCodesResponse.getCodes());
                        mCodesAdapter.notifyDataSetChanged();

                        int countOfCodes = chipCodesResponse.getCodes().size();

                        // Page 0 with no codes means the user has none, so the empty-state view
                        // replaces the list. In any other case a page shorter than 20 is taken as
                        // the last one: a page of 7 codes, or an empty page 3, sets hasMore to
                        // false.
                        if (countOfCodes < 1 && page < 1) {      // no codes in the list
                            showEmptyList();
                        } else if (countOfCodes < 20) { // the end of the list
                            hasMore = false;
                        }
                    }
                } else {
                    // A response that is not successful is handled the same way as a network
                    // failure.
                    pageFailed(page);
                }

            }

            @Override
            public void onFailure(Call<ChipCodesResponse> call, Throwable t) {
                // The loading flag is reset and the page counter stepped back, so the next scroll
                // to the bottom asks for the failed page again.
                isLoading = false;
                Log.e(TAG, "onResponse: onFailure t = " + t.toString() );
                if (!isAdded()) return;
                pageFailed(page);
            }
        });
    }


    // a page that did not arrive: fetched again on the next scroll to the bottom
    private void pageFailed(int failedPage) {
        // Steps the counter back so that the next increment in the scroll listener lands on the
        // failed page. If page 3 fails, page becomes 2 and the next scroll asks for 3 again; a
        // failed page 0 leaves -1, which the next scroll turns back into 0.
        page = failedPage - 1;
        mCodesLoader.setVisibility(View.GONE);
        mLoader.setVisibility(View.GONE);
        Toast.makeText(getContext(), getString(R.string.something_wrong), Toast.LENGTH_SHORT).show();
    }

    // no codes or empty list
    private void showEmptyList() {
        noNewNotifications.setVisibility(View.VISIBLE);
        mLoader.setVisibility(View.GONE);
        mCodesRecyclerView.setVisibility(View.GONE);
    }

}

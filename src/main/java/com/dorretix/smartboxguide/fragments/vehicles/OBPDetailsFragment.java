/*
 * Shows on-board programming details for one car. newInstance puts the car id in the arguments,
 * and onCreate copies it into mCarId. onCreateView binds the views, gets the service, sets the
 * title and, when an id exists, calls initInfo. initInfo sends the id and the saved language as a
 * JSON request; on a successful reply it hides the loader, shows the details layout, and calls
 * initObpInfo to fill make, model, year and description as HTML. On network failure it hides the
 * loader and shows a short error toast.
 */
package com.dorretix.smartboxguide.fragments.vehicles;

import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.dorretix.smartboxguide.R;
import com.dorretix.smartboxguide.fragments.BaseFragment;
import com.dorretix.smartboxguide.retrofit.ApiUtils;
import com.dorretix.smartboxguide.retrofit.SBService;
import com.dorretix.smartboxguide.retrofit.models.Entity;
import com.dorretix.smartboxguide.retrofit.models.OBPDetailsResponse;
import com.dorretix.smartboxguide.retrofit.models.Obp;
import com.dorretix.smartboxguide.utils.PrefsUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OBPDetailsFragment extends BaseFragment {

    private static final String ARG_CAR_ID = "car_id";
    @BindView(R.id.loader_ll)
    LinearLayout mLoader;
    @BindView(R.id.obp_details_ll)
    LinearLayout obpDetailsLinearLayout;
    @BindView(R.id.comment_make)
    TextView makeTextView;
    @BindView(R.id.comment_model)
    TextView modelTextView;
    @BindView(R.id.comment_year)
    TextView yearTextView;
    @BindView(R.id.obp_description_tv)
    TextView description;

    /**
     * Null when the fragment was created without arguments or without a car id; then no request is
     * made.
     */
    private String mCarId;

    private SBService sbService;

    public OBPDetailsFragment() {
        // Required empty public constructor
    }

    public static OBPDetailsFragment newInstance(String carId) {
        OBPDetailsFragment fragment = new OBPDetailsFragment();
        Bundle args = new Bundle();
        args.putString(ARG_CAR_ID, carId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mCarId = getArguments().getString(ARG_CAR_ID);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_obpdetails, container, false);

        ButterKnife.bind(this, view);

        // The service must be assigned before initInfo, which uses it at once.
        sbService = ApiUtils.getSBService();

        setTitle(getString(R.string.title_on_board_programming));

        if (mCarId != null)
            initInfo(mCarId);

        return view;

    }

    /**
     * The parameter shadows the field of the same name and holds the same value passed from
     * onCreateView.
     */
    private void initInfo(String mCarId) {
        // getEntity comes from BaseFragment; the car id and language are set on it before Gson
        // serializes it into the request body.
        Entity entity = getEntity();

        entity.setCarId(mCarId);
        // Falls back to "en" when no language preference has been saved.
        entity.setLanguage(PrefsUtil.getPreferences(getActivity(), "language_preference", "en"));
        sbService.getObp(new Gson().toJson(entity)).enqueue(new Callback<OBPDetailsResponse>() {
            @Override
            public void onResponse(Call<OBPDetailsResponse> call, Response<OBPDetailsResponse> response) {
                if (response.isSuccessful()) {
                    OBPDetailsResponse obpDetailsResponse = response.body();
                    // Only a response with both HTTP success and the success flag reveals the
                    // details; any other reply leaves the loader showing.
                    if (obpDetailsResponse.getSuccess()) {
                        mLoader.setVisibility(View.GONE);
                        obpDetailsLinearLayout.setVisibility(View.VISIBLE);

                        initObpInfo(obpDetailsResponse.getObp());
                    }
                }
            }

            @Override
            public void onFailure(Call<OBPDetailsResponse> call, Throwable t) {
                // The callback may run after the fragment has left its activity, and returning
                // early avoids getString and getContext on a detached fragment.
                if (getActivity() == null) return;
                mLoader.setVisibility(View.GONE);
                Toast.makeText(getContext(), getString(R.string.something_wrong), Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void initObpInfo(Obp obp) {

        // Same guard as in the failure callback, because getString needs an attached fragment.
        if (getActivity() == null) return;

        String makeText = getString(R.string.make);
        String modelText = getString(R.string.model);
        String yearText = getString(R.string.year);

        // Each line renders as the localized label, a colon and the value in bold; for example, a
        // year of 2015 shows the year label, then ": " and 2015 in bold.
        makeTextView.setText(Html.fromHtml(makeText + ": <b>" + obp.getMakeName() + "</b> "));
        modelTextView.setText(Html.fromHtml(modelText + ": <b>" + obp.getModelName() + "</b> "));
        yearTextView.setText(Html.fromHtml(yearText + ": <b>" + obp.getYear() + "</b> "));

        // A null description leaves whatever text the layout already holds.
        if (obp.getDescription() != null)
            description.setText(Html.fromHtml(obp.getDescription()));

        Log.e("OBPDetailsFragemnt", "initObpInfo: = " + obp.getDescription());
    }
}

/*
 * Lets the user pick a vehicle in three steps, make then model then year, each in a dialog list
 * filled by a server call, and then opens the details screen for the chosen year entry. Each
 * picker sends the JSON form of the base fragment's entity, narrowed by the id chosen in the
 * previous step, and fills a fresh list when the response arrives. A row click stores that row's
 * id and marks its step as done. Three flags keep the order: model needs a make, year needs a
 * model, find needs a year, and changing an earlier step clears the later ones. The dialog helpers
 * store the current dialog's progress bar and list in fields that the response callbacks then hide
 * or show.
 */
package com.dorretix.smartboxguide.fragments.vehicles;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.dorretix.smartboxguide.R;
import com.dorretix.smartboxguide.fragments.BaseFragment;
import com.dorretix.smartboxguide.retrofit.ApiUtils;
import com.dorretix.smartboxguide.retrofit.SBService;
import com.dorretix.smartboxguide.retrofit.models.Entity;
import com.dorretix.smartboxguide.retrofit.models.Make;
import com.dorretix.smartboxguide.retrofit.models.MakeResponse;
import com.dorretix.smartboxguide.retrofit.models.Model;
import com.dorretix.smartboxguide.retrofit.models.ModelResponse;
import com.dorretix.smartboxguide.retrofit.models.Year;
import com.dorretix.smartboxguide.retrofit.models.YearResponse;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SelectCarFragment extends BaseFragment {

    /**
     * Tag for the log lines written when a model or year response reports no success.
     */
    private static final String TAG = SelectCarFragment.class.getSimpleName();

    @BindView(R.id.choose_make) TextView chooseMakeBtn;
    @BindView(R.id.choose_model) TextView chooseModelBtn;
    @BindView(R.id.choose_year) TextView chooseYearBtn;
    @BindView(R.id.disclosureLayout) LinearLayout disclosureLayout;
    @BindView(R.id.disclosureTv) TextView disclosureTv;

    /**
     * Client set in onCreateView and used by all three picker requests.
     */
    private SBService sbService;
    /**
     * Ids of the chosen make, model and year rows, from getId; the make id narrows the model
     * request, the model id narrows the year request, and the year id is what findCar sends on.
     */
    private String selectedMake;
    private String selectedModel;
    private String selectedYear;

    /**
     * Each list is replaced with an empty one whenever its dialog opens, so rows from an earlier
     * opening never mix in; the click listeners index into the same list the adapter shows.
     */
    private ArrayList<Make> makeDataList;
    private ArrayList<Model> modelDataList;
    private ArrayList<Year> yearDataList;

    private ArrayAdapter<Make> makeAdapter;
    private ArrayAdapter<Model> modelAdapter;
    private ArrayAdapter<Year> yearAdapter;

    /**
     * These two fields point to the views of the most recently built dialog; opening another
     * dialog overwrites them, and a callback uses whichever views are current when it runs.
     */
    private ListView dialogListView;
    private LinearLayout progressBar;

    private boolean isMakeSelected ;
    private boolean isModelSelected ;
    private boolean isYearSelected ;

    /**
     * Context kept from onAttach; used for adapters, dialogs and toasts, including inside network
     * callbacks.
     */
    Context mContext;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_select_car, container, false);
        showActionBar();
        setTitle(getString(R.string.title_select_car));
        // Binding fills the @BindView fields and attaches the click handlers, so no view field is
        // usable before this line.
        ButterKnife.bind(this, rootView);
        sbService = ApiUtils.getSBService();

        // Reset on every view creation, so a recreated view starts with no step done, even though
        // the selected ids stay in their fields.
        isYearSelected= false;
        isModelSelected= false;
        isMakeSelected= false;

        return rootView;
    }

    @OnClick(R.id.find_btn)
    void findCar(View view) {
        // Checking only the year flag is enough: it can become true only from the year dialog,
        // which opens only after a model, which needs a make, and choosing a make or model clears
        // it.
        if (!isYearSelected) {
            String errorMessage = getString(R.string.select_car_error);
            Toast.makeText(getContext(), errorMessage, Toast.LENGTH_SHORT).show();
        } else if (hasInternetConnection(view)) {
            CarDetailsFragment carDetailsFragment = new CarDetailsFragment();
            Bundle bundle = new Bundle();
            // The chosen year entry's id is passed under the "car_id" key.
            bundle.putString("car_id", selectedYear);
            carDetailsFragment.setArguments(bundle);
            goToFragment(carDetailsFragment);
        }
    }

    @OnClick(R.id.choose_make_rl)
    public void showMakeDialog(View view) {
        // No dialog opens and no request is sent when the connection check fails.
        if (!hasInternetConnection(view)) return;
        final Dialog dialog = getDialog(getString(R.string.choose_make));
        final ListView fieldChooserLv = getFiledChooserListView(dialog);

        makeDataList = new ArrayList<>();
        Entity entity = getEntity();
        sbService.getMake(new Gson().toJson(entity)).enqueue(new Callback<MakeResponse>() {
            @Override
            public void onResponse(Call<MakeResponse> call, Response<MakeResponse> response) {
                // The response can arrive after the fragment is detached, and getString would then
                // throw, so it is dropped.
                if (!isAdded()) return;

                if (response.isSuccessful()) {
                    MakeResponse responseObj = response.body();
                    if ( responseObj.getMake()!=null) {
                        makeDataList.addAll(responseObj.getMake());
                        // The adapter wraps makeDataList itself, so a clicked position maps
                        // straight to the same Make; each row shows the item's toString.
                        makeAdapter = new ArrayAdapter<>(mContext, R.layout.custom_dialog_listview_item, android.R.id.text1, makeDataList);
                        fieldChooserLv.setAdapter(makeAdapter);

                        // At this point progressBar and dialogListView belong to the dialog built
                        // last, which is this make dialog if no other was opened meanwhile.
                        progressBar.setVisibility(View.GONE);
                        dialogListView.setVisibility(View.VISIBLE);
                    }else {
                        Toast.makeText(mContext, getString(R.string.something_wrong), Toast.LENGTH_SHORT).show();
                    }
                }
            }

            // A network failure closes the dialog and says so.
            @Override
            public void onFailure(Call<MakeResponse> call, Throwable t) {
                if (!isAdded()) return;
                dialog.dismiss();
                Toast.makeText(mContext, getString(R.string.something_wrong), Toast.LENGTH_SHORT).show();
            }
        });

        // The listener is set before the data arrives; clicks can only happen once rows exist.
        fieldChooserLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                chooseMakeBtn.setText(makeDataList.get(position).toString());
                isMakeSelected = true;

                // Choosing a new make clears the model and year chosen for the earlier make.
                isModelSelected = isYearSelected = false;
                chooseModelBtn.setText(R.string.choose_model);
                chooseYearBtn.setText(R.string.choose_year);
                // This id is what the model request sends as its make id.
                selectedMake = makeDataList.get(position).getId();
                String makeName = makeDataList.get(position).getName();
                showDisclosure(makeName);
                dialog.dismiss();

            }
        });

        dialog.show();
    }

    private void showDisclosure(String makeName) {
        disclosureLayout.setVisibility(View.VISIBLE);
        // Example: for a make named "Alpha" the text reads "The ALPHA LOGOS are registered
        // trademarks of Alpha ..."; toUpperCase uses the default locale.
        disclosureTv.setText(String.format("Disclosure: \nThe %s LOGOS are registered trademarks of %s and use thereof does not imply any affiliation or endorsement.",  makeName.toUpperCase(), makeName));
    }

    @OnClick(R.id.choose_model_rl)
    public void showModelDialog(View view) {
        if(!hasInternetConnection(view)) return;
        // The make must be chosen first, because the model request needs its id.
        if (!isMakeSelected) {
            String errorMessage = getString(R.string.select_make_error);
            Toast.makeText(getContext(), errorMessage, Toast.LENGTH_SHORT).show();
        } else {
            final Dialog dialog = getDialog(getString(R.string.choose_model));
            final ListView fieldChooserLv = getFiledChooserListView(dialog);

            modelDataList  = new ArrayList<>();
            Entity entity = getEntity();
            // The entity carries the chosen make id, so the server returns only that make's
            // models.
            entity.setMakeId(selectedMake);
            sbService.getModel(new Gson().toJson(entity)).enqueue(new Callback<ModelResponse>() {
                @Override
                public void onResponse(Call<ModelResponse> call, Response<ModelResponse> response) {

                    if (response.isSuccessful()) {
                        ModelResponse modelResponse = response.body();
                        // The success flag in the body decides; when it is false the response is
                        // only logged and the dialog stays as it is.
                        if (modelResponse.getSuccess()) {
                            modelDataList.addAll(modelResponse.getModel());
                            modelAdapter = new ArrayAdapter<Model>(mContext, R.layout.custom_dialog_listview_item, android.R.id.text1, modelDataList);

                            fieldChooserLv.setAdapter(modelAdapter);
                            progressBar.setVisibility(View.GONE);
                            dialogListView.setVisibility(View.VISIBLE);

                        } else {
                            Log.e(TAG, "onResponse: something went wrong" );
                        }
                    }
                }

                @Override
                public void onFailure(Call<ModelResponse> call, Throwable t) {
                    if (!isAdded()) return;
                    dialog.dismiss();
                    Toast.makeText(mContext, getString(R.string.something_wrong), Toast.LENGTH_SHORT).show();
                }
            });

            fieldChooserLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    chooseModelBtn.setText(modelDataList.get(position).getName());
                    selectedModel = modelDataList.get(position).getId();
                    isModelSelected = true;
                    // A new model makes any earlier year invalid, so the year is cleared while the
                    // make stays.
                    isYearSelected = false;
                    chooseYearBtn.setText(R.string.choose_year);
                    dialog.dismiss();
                }
            });

            dialog.show();
        }
    }


    @OnClick(R.id.choose_year_rl)
    public void showYearDialog(View view) {
        if(!hasInternetConnection(view)) return;
        if (!isModelSelected) {
            String errorMessage = getString(R.string.select_model_error);
            Toast.makeText(getContext(), errorMessage, Toast.LENGTH_SHORT).show();
        } else {
            final Dialog dialog = getDialog(getString(R.string.choose_year));
            final ListView fieldChooserLv = getFiledChooserListView(dialog);

            yearDataList  = new ArrayList<>();
            Entity entity = getEntity();
            // The entity carries the chosen model id, so the server returns only that model's
            // years.
            entity.setModelId(selectedModel);
            sbService.getYears(new Gson().toJson(entity)).enqueue(new Callback<YearResponse>() {
                @Override
                public void onResponse(Call<YearResponse> call, Response<YearResponse> response) {

                    if (response.isSuccessful()) {
                        YearResponse yearResponse = response.body();
                        if (yearResponse.getSuccess()) {

                            // The years come from the response's getModels list.
                            yearDataList.addAll(yearResponse.getModels());
                            yearAdapter = new ArrayAdapter<>(mContext, R.layout.custom_dialog_listview_item, android.R.id.text1, yearDataList);

                            fieldChooserLv.setAdapter(yearAdapter);
                            progressBar.setVisibility(View.GONE);
                            dialogListView.setVisibility(View.VISIBLE);

                        } else {
                            Log.e(TAG, "onResponse: something went wrong" );
                        }
                    }
                }

                @Override
                public void onFailure(Call<YearResponse> call, Throwable t) {
                    if (!isAdded()) return;
                    dialog.dismiss();
                    Toast.makeText(mContext, getString(R.string.something_wrong), Toast.LENGTH_SHORT).show();
                }
            });
            fieldChooserLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                    // The label shows the year text while selectedYear keeps the row's id.
                    chooseYearBtn.setText(yearDataList.get(position).getYear());
                    selectedYear = yearDataList.get(position).getId();
                    isYearSelected = true;
                    dialog.dismiss();
                }
            });


            dialog.show();
        }
    }

    /**
     * Besides building the dialog, this sets the shared progressBar field. Cancel only dismisses
     * the dialog; a request still pending keeps running, and its callback may later touch these
     * views.
     */
    private Dialog getDialog(String title) {
        final Dialog dialog = new Dialog(mContext, R.style.DialogNoTitle);
        dialog.setContentView(R.layout.search_custom_dialog);

        TextView customDialogTitleTv = dialog.findViewById(R.id.custom_dialog_title_tv);
        customDialogTitleTv.setText(title);

        dialog.findViewById(R.id.custom_dialog_cancel_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        progressBar = dialog.findViewById(R.id.progress_bar_ll);
        return dialog;
    }

    /**
     * Also stores the list in dialogListView so the response callbacks can make it visible; rows
     * are split by 1-pixel gray dividers.
     */
    private ListView getFiledChooserListView(Dialog dialog) {
        final ListView fieldChooserLv = dialog.findViewById(R.id.custom_dialog_lv);
        fieldChooserLv.setDivider(new ColorDrawable(Color.GRAY));
        fieldChooserLv.setDividerHeight(1);
        dialogListView = fieldChooserLv;
        return fieldChooserLv;
    }
}

/*
 * Shows training material of one type at a time. It loads the PDF type on creation and reloads
 * whenever one of the two buttons is tapped. Each load sends the shared entity with the type and
 * the stored language. A successful reply replaces the list's adapter outright, so nothing from
 * the previous type remains. The chosen type travels into the callback so the new adapter knows
 * which kind of entry it lists.
 */
package com.dorretix.smartboxguide.fragments.training;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorretix.smartboxguide.R;
import com.dorretix.smartboxguide.adapters.TrainingInfoAdapter;
import com.dorretix.smartboxguide.fragments.BaseFragment;
import com.dorretix.smartboxguide.retrofit.ApiUtils;
import com.dorretix.smartboxguide.retrofit.models.Entity;
import com.dorretix.smartboxguide.retrofit.models.TrainingResponse;
import com.dorretix.smartboxguide.utils.Constant;
import com.dorretix.smartboxguide.utils.PrefsUtil;
import com.google.gson.Gson;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Training material: the manuals (PDF) or the videos, picked with the two buttons; manuals first.
 */
public class TrainingInfoFragment extends BaseFragment {

    /**
     * Kept as a field because getTraining runs later, from button taps, and its callback needs the
     * list.
     */
    private RecyclerView mTrainingRecyclerView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_training_info, container, false);
        showActionBar();
        setTitle(getString(R.string.training_info));

        mTrainingRecyclerView = view.findViewById(R.id.training_rv);
        mTrainingRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        view.findViewById(R.id.manuals_btn).setOnClickListener(v -> getTraining(Constant.PDF_TYPE));
        view.findViewById(R.id.videos_btn).setOnClickListener(v -> getTraining(Constant.VIDEO_TYPE));

        getTraining(Constant.PDF_TYPE);
        return view;
    }

    /**
     * Each call starts a new request; if both buttons are tapped quickly, the reply that arrives
     * last decides what is shown.
     */
    private void getTraining(final String type) {
        Entity entity = getEntity();
        entity.setType(type);
        entity.setLanguage(PrefsUtil.getPreferences(getActivity(), "language_preference", "en"));
        ApiUtils.getSBService().getTraining(new Gson().toJson(entity)).enqueue(new Callback<TrainingResponse>() {
            @Override
            public void onResponse(Call<TrainingResponse> call, Response<TrainingResponse> response) {
                TrainingResponse reply = response.body();
                if (reply != null && reply.getSuccess()) {
                    // reply.getManual() supplies the entries for either type; the captured type
                    // tells the adapter which kind they are.
                    mTrainingRecyclerView.setAdapter(new TrainingInfoAdapter(getContext(), reply.getManual(), type));
                }
            }

            @Override
            public void onFailure(Call<TrainingResponse> call, Throwable t) {
            }
        });
    }
}

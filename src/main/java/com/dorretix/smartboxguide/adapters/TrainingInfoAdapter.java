/*
 * Shows a list of Manual items as title rows and, on a tap, opens either the item's PDF link
 * through an ACTION_VIEW intent or an in-app video viewer fragment. The choice is made once for
 * the whole adapter by the type string given to the constructor, so every row of one list behaves
 * the same way. Each view holder keeps the Manual it was last bound to, and its click handler
 * reads that field.
 */
package com.dorretix.smartboxguide.adapters;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import com.dorretix.smartboxguide.MainActivity;
import com.dorretix.smartboxguide.R;
import com.dorretix.smartboxguide.fragments.training.TrainingVideoViewerFragment;
import com.dorretix.smartboxguide.retrofit.models.Manual;
import com.dorretix.smartboxguide.utils.Constant;

import java.util.List;

public class TrainingInfoAdapter extends RecyclerView.Adapter<TrainingInfoAdapter.RecyclerViewHolders> {

    private List<Manual> itemList;
    private Context context;
    /**
     * Compared case-insensitively against Constant.PDF_TYPE on every click; a null value would
     * throw there, so callers must pass a non-null string.
     */
    private String type;

    public TrainingInfoAdapter(Context context, List<Manual> itemList,String type) {
        this.itemList = itemList;
        this.context = context;
        this.type = type;
    }

    @Override
    public RecyclerViewHolders onCreateViewHolder(ViewGroup parent, int viewType) {
        View layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.notification_list_item, null);
        return new RecyclerViewHolders(layoutView);
    }

    @Override
    public void onBindViewHolder(RecyclerViewHolders holder, int position) {
        holder.bindData(itemList.get(position));
    }

    @Override
    public int getItemCount() {
        return this.itemList.size();
    }


    public class RecyclerViewHolders extends RecyclerView.ViewHolder implements View.OnClickListener {

        private TextView trainingInfoTitleTextView;
        private TextView notificationDateTextView;
        /**
         * Replaced on each bindData, so a recycled holder opens the item it currently shows.
         */
        private Manual mTrainingInfoModel;

        public RecyclerViewHolders(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            trainingInfoTitleTextView = itemView.findViewById(R.id.notification_info_tv);
            notificationDateTextView = itemView.findViewById(R.id.notification_date_tv);
        }

        public void bindData(Manual trainingInfoModel) {

            this.mTrainingInfoModel = trainingInfoModel;
            trainingInfoTitleTextView.setText(mTrainingInfoModel.getTitle());
            // Cleared on every bind because holders are reused; without it, text set earlier on
            // this view would stay visible.
            notificationDateTextView.setText("");
        }

        @Override
        public void onClick(View view) {
            if (type.equalsIgnoreCase(Constant.PDF_TYPE)){
                // Type "1" opens the manual's PDF externally; anything else plays the video in-app
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(mTrainingInfoModel.getPdfLink()));
                context.startActivity(browserIntent);
            }else{
                TrainingVideoViewerFragment videoViewerFragment = new TrainingVideoViewerFragment();
                Bundle fileDataBundle = new Bundle();
                // The video URL is handed to the viewer as the "file_url" string argument.
                fileDataBundle.putString("file_url",mTrainingInfoModel.getVideoUrl());
                videoViewerFragment.setArguments(fileDataBundle);
                // Needs the adapter's context to be a MainActivity; any other context throws
                // ClassCastException at this cast.
                FragmentTransaction fragmentTransaction = ((MainActivity)context).getSupportFragmentManager().beginTransaction();
                fragmentTransaction.replace(R.id.content_frame,videoViewerFragment);
                // Putting the transaction on the back stack lets Back bring the list back after
                // the video replaces it in content_frame.
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.commit();
            }

        }
    }

}

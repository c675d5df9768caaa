/*
 * Displays usage log entries. Each row shows the vehicle's make, model and year, the action taken,
 * the programming, the creation date and a review button that may be hidden. The screen that owns
 * the list supplies a ReviewListener through setReviewListener. A tap on a row's review button
 * hands that row's review, usage id, review response and review status to the listener, while taps
 * on the row itself do nothing.
 */
package com.dorretix.smartboxguide.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorretix.smartboxguide.R;
import com.dorretix.smartboxguide.retrofit.models.UsageLog;

import java.util.List;

public class UsageLogsAdapter extends RecyclerView.Adapter<UsageLogsAdapter.RecyclerViewHolders> {

    private List<UsageLog> itemList;
    private Context context;
    /**
     * Stays null until setReviewListener is called; a review button clicked before that throws
     * NullPointerException.
     */
    ReviewListener reviewListener;

    public UsageLogsAdapter(Context context, List<UsageLog> itemList) {
        this.itemList = itemList;
        this.context = context;
    }

    public void setReviewListener(ReviewListener reviewListener){
        this.reviewListener = reviewListener;
    }

    @Override
    public RecyclerViewHolders onCreateViewHolder(ViewGroup parent, int viewType) {
        View layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.usage_log_list_item, null);
        return new RecyclerViewHolders(layoutView);
    }



    @Override
    public void onBindViewHolder(RecyclerViewHolders holder, int position) {
        holder.bindUsageLog(itemList.get(position));
    }

    @Override
    public int getItemCount() {
        return this.itemList.size();
    }

    public interface ReviewListener{
        /**
         * Gets the four values straight from the tapped row's UsageLog, unchanged.
         */
        void onReviewClicked(String review, String usageId, String reviewResponse, String reviewStatus);
    }


    public class RecyclerViewHolders extends RecyclerView.ViewHolder implements View.OnClickListener {

        private UsageLog mUsageLog;
        private TextView titleTextView;
        private TextView actionTextView;
        private TextView programmingTextView;
        private TextView dateTextView;
        private ImageButton reviewButton;

        public RecyclerViewHolders(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            titleTextView = itemView.findViewById(R.id.usage_title_tv);
            actionTextView = itemView.findViewById(R.id.action_taken_tv);
            programmingTextView = itemView.findViewById(R.id.programming_tv);
            dateTextView = itemView.findViewById(R.id.date_tv);
            reviewButton = itemView.findViewById(R.id.review_imgButton);
        }

        public void bindUsageLog(UsageLog usageLog) {
            this.mUsageLog = usageLog;
            // Joined with single spaces, e.g. make "Ford", model "Focus", year 2015 gives "Ford
            // Focus 2015"; a null part prints as "null".
            titleTextView.setText(mUsageLog.getMakeName()+" "+mUsageLog.getModelName()+" "+mUsageLog.getCarYear());
            actionTextView.setText(mUsageLog.getActionTaken());
            programmingTextView.setText(mUsageLog.getProgramming());
            dateTextView.setText(mUsageLog.getCreatedDate());
            // 1 for allow review, 0 for disable review
            if (mUsageLog.getReviewAllow() == 0){
                // Values other than 0 and 1 match neither branch, so the button keeps the
                // visibility left by this holder's previous binding.
                reviewButton.setVisibility(View.GONE);
            } else if (mUsageLog.getReviewAllow() == 1) {
                reviewButton.setVisibility(View.VISIBLE);
            }
            // A new listener is set on each bind; it reads mUsageLog when clicked, so it reports
            // the log the holder shows at that moment.
            reviewButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    reviewListener.onReviewClicked(mUsageLog.getReview(), mUsageLog.getUsageId(), mUsageLog.getReviewResponse(), mUsageLog.getReviewStatus());
                }
            });
        }

        /**
         * Row taps are registered in the constructor but ignored; only the review button acts.
         */
        @Override
        public void onClick(View view) {
        }
    }

}

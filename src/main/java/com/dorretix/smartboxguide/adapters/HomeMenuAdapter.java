/*
 * Shows the home menu as a list of rows, each with a title and an icon, and turns a tap on a row
 * into navigation. The adapter hands each list item to a holder, which keeps it in mItem, and the
 * holder's click handler later reads that item's id to pick the next screen. Every tap first
 * checks for a network connection. Each screen change replaces the content frame of the hosting
 * activity and is pushed onto the back stack, so Back returns to the menu.
 */
package com.dorretix.smartboxguide.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorretix.smartboxguide.MainActivity;
import com.dorretix.smartboxguide.R;
import com.dorretix.smartboxguide.fragments.BaseFragment;
import com.dorretix.smartboxguide.fragments.HomeFragment;
import com.dorretix.smartboxguide.fragments.account.AccountManagementFragment;
import com.dorretix.smartboxguide.fragments.codes.CodesFragment;
import com.dorretix.smartboxguide.fragments.discussions.DiscussionsFragment;
import com.dorretix.smartboxguide.fragments.training.TrainingInfoFragment;
import com.dorretix.smartboxguide.fragments.vehicles.SelectCarFragment;
import com.dorretix.smartboxguide.retrofit.models.HomeMenuItem;
import com.dorretix.smartboxguide.utils.NetworkUtil;
import com.dorretix.smartboxguide.utils.SnackbarFactory;

import java.util.List;

public class HomeMenuAdapter extends RecyclerView.Adapter<HomeMenuAdapter.RecyclerViewHolders> {

    /**
     * The list is stored by reference and read on every bind and count, so a caller that changes
     * it must notify the adapter.
     */
    private List<HomeMenuItem> itemList;
    private Context context;
    /**
     * Used only to forward the call-support entry, which this fragment handles itself.
     */
    private HomeFragment homeFragment;

    public HomeMenuAdapter(Context context, List<HomeMenuItem> itemList, HomeFragment homeFragment) {
        this.itemList = itemList;
        this.context = context;
        this.homeFragment = homeFragment;
    }

    @NonNull
    @Override
    public RecyclerViewHolders onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_menu_item, null);
        return new RecyclerViewHolders(layoutView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerViewHolders holder, int position) {
        holder.bindItem(itemList.get(position));
    }

    @Override
    public int getItemCount() {
        return itemList.size();
    }

    public class RecyclerViewHolders extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.menu_title_tv)
        TextView menuTextView;
        @BindView(R.id.menu_icon_iv)
        ImageView menuIconImageView;

        /**
         * These values must match the ids carried by the menu items; for example an item with id 2
         * calls support instead of opening a screen.
         */
        private static final int SUPPORTED_VEHICLES = 0;
        private static final int DISCUSSION_BOARD=1;
        private static final int CALL_SUPPORT=2;
        private static final int ACCOUNT_MANAGEMENT=3;
        private static final int TRAINING_INFO=4;
        private static final int CODES=5;
        /**
         * Set by bindItem and read by the click handler, so a row acts on whatever item was bound
         * to it last.
         */
        private HomeMenuItem mItem;

        protected RecyclerViewHolders(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
        }

        protected void bindItem(HomeMenuItem homeMenuItem) {
            mItem = homeMenuItem;
            menuTextView.setText(mItem.getMenuTitle());
            menuIconImageView.setImageResource(mItem.getIconResId());
        }

        @Override
        public void onClick(View v) {
            // Offline taps stop here with a snackbar, and this includes the call-support entry.
            if (!NetworkUtil.isNetworkConnected(v.getContext())) {
                SnackbarFactory.createNoInternetErrorSnack(v, v.getContext()).show();
                return;
            }
            // Any id not matched below leaves this new HomeFragment in place; CALL_SUPPORT opens
            // no screen here.
            BaseFragment fragment = new HomeFragment();
            switch (mItem.getId()) {
                case SUPPORTED_VEHICLES:
                    fragment = new SelectCarFragment();
                    break;
                case DISCUSSION_BOARD:
                    fragment = new DiscussionsFragment();
                    break;
                case CALL_SUPPORT:
                    homeFragment.callSupport();
                    return;
                case TRAINING_INFO:
                    fragment = new TrainingInfoFragment();
                    break;
                case CODES:
                    fragment = new CodesFragment();
                    break;
                case ACCOUNT_MANAGEMENT:
                    fragment = new AccountManagementFragment();
                    break;
            }
            ((MainActivity)context).getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, fragment).addToBackStack(null).commit();
        }
    }
}

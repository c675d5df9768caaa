/*
 * RecyclerView adapter over a list of Code records. Each row shows the code, serial number, status
 * and creation date. The holder keeps the Code it last bound, so a tap can open
 * CodeDetailsFragment for that record in MainActivity's content_frame with a back-stack entry.
 */
package com.dorretix.smartboxguide.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dorretix.smartboxguide.MainActivity;
import com.dorretix.smartboxguide.R;
import com.dorretix.smartboxguide.fragments.codes.CodeDetailsFragment;
import com.dorretix.smartboxguide.retrofit.models.Code;

import java.util.List;

/**
 * List of processed codes; a tap opens the details of that code.
 */
public class CodesAdapter extends RecyclerView.Adapter<CodesAdapter.RecyclerViewHolders> {

    /**
     * Held by reference. Changes to the list appear only after the adapter is notified.
     */
    private List<Code> itemList;
    /**
     * Must be a MainActivity, because onClick casts it to reach the fragment manager.
     */
    private Context context;

    public CodesAdapter(Context context, List<Code> itemList) {
        this.itemList = itemList;
        this.context = context;
    }

    @NonNull
    @Override
    public RecyclerViewHolders onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with a null parent, so the layout_* attributes of the item's root are not
        // applied and RecyclerView gives the row default layout parameters.
        View layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.codes_list_item, null);
        return new RecyclerViewHolders(layoutView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerViewHolders holder, int position) {
        holder.bindCode(itemList.get(position));
    }

    @Override
    public int getItemCount() {
        return itemList.size();
    }

    /**
     * Non-static inner class so that onClick can reach the adapter's context.
     */
    public class RecyclerViewHolders extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView codeTextView;
        private TextView serialTextView;
        private TextView statusTextView;
        private TextView dateTextView;
        /**
         * The Code last bound to this row. Holders are recycled, so bindCode overwrites this on
         * every bind, and onClick reads it instead of looking up a position.
         */
        private Code mCode;

        protected RecyclerViewHolders(View itemView) {
            super(itemView);
            codeTextView = itemView.findViewById(R.id.item_code_tv);
            serialTextView = itemView.findViewById(R.id.item_serial_tv);
            statusTextView = itemView.findViewById(R.id.item_status_tv);
            dateTextView = itemView.findViewById(R.id.item_date_tv);
            itemView.setOnClickListener(this);
        }

        protected void bindCode(Code code) {
            mCode = code;
            codeTextView.setText(code.getCode());
            serialTextView.setText(code.getSerialNo());
            statusTextView.setText(code.getStatus());
            dateTextView.setText(code.getCreatedAt());
        }

        /**
         * Replaces the whole screen and adds a back-stack entry, so Back returns to this list.
         */
        @Override
        public void onClick(View v) {
            ((MainActivity) context).getSupportFragmentManager().beginTransaction()
                    .replace(R.id.content_frame, CodeDetailsFragment.newInstance(mCode))
                    .addToBackStack(null).commit();
        }
    }
}

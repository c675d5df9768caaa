package com.dorretix.smartboxguide.fragments.discussions.pickers;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.dorretix.smartboxguide.R;
import com.dorretix.smartboxguide.retrofit.models.Make;
import com.dorretix.smartboxguide.retrofit.models.Model;
import com.dorretix.smartboxguide.retrofit.models.Year;

import java.util.List;

/**
 * Picker for a make, model or year, like the one of SelectCarFragment: shown at once with its
 * progress, filled by setData when the list arrives; a tap reports the entry's name and id and
 * closes it.
 */
public class CarInfoPickerDialog {

    /**
     * Receives the display name and the server id of the tapped entry.
     */
    public interface OnInfoSelectedListener {
        void onInfoSet(String name, String id);
    }

    private final Dialog dialog;
    private final OnInfoSelectedListener listener;

    /**
     * Built through newInstace. Cancel closes the dialog without calling the listener.
     */
    private CarInfoPickerDialog(Context context, OnInfoSelectedListener listener, String title) {
        this.listener = listener;
        dialog = new Dialog(context, R.style.DialogNoTitle);
        dialog.setContentView(R.layout.search_custom_dialog);
        ((TextView) dialog.findViewById(R.id.custom_dialog_title_tv)).setText(title);
        dialog.findViewById(R.id.custom_dialog_cancel_btn).setOnClickListener(v -> dialog.dismiss());
    }

    public static CarInfoPickerDialog newInstace(Context context, OnInfoSelectedListener listener, String title) {
        return new CarInfoPickerDialog(context, listener, title);
    }

    /**
     * Shown before the list arrives. The progress stays visible until setData or dismissWithError.
     */
    public void showDialog() {
        dialog.show();
    }

    /** Closes the picker when its list could not be loaded, and says so. */
    public void dismissWithError() {
        dialog.dismiss();
        Toast.makeText(dialog.getContext(), R.string.something_wrong, Toast.LENGTH_SHORT).show();
    }

    /** Shows the entries (makes, models or years, named by their toString) in place of the progress. */
    public void setData(final List<?> data, ArrayAdapter<?> adapter) {
        ListView listView = dialog.findViewById(R.id.custom_dialog_lv);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            // data must be the list the adapter shows, in the same order, because position indexes
            // it.
            Object item = data.get(position);
            // An entry that is neither Make nor Model is cast to Year, so only these three types
            // may be passed.
            listener.onInfoSet(item.toString(), item instanceof Make ? ((Make) item).getId()
                    : item instanceof Model ? ((Model) item).getId() : ((Year) item).getId());
            dialog.dismiss();
        });
        // The progress is hidden only after the adapter and click handler are in place.
        dialog.findViewById(R.id.progress_bar_ll).setVisibility(View.GONE);
        listView.setVisibility(View.VISIBLE);
    }
}

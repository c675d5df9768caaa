/*
 * Reads the four arguments into the screen. On save it sends an Entity as JSON through addComment,
 * carrying the stored login, post id, comment id, edited text and language. After a successful
 * reply it pops the back stack. A non-2xx reply, a reply with success false, or a network failure
 * shows the generic error toast and leaves the screen open, so the text can be saved again.
 */
package com.dorretix.smartboxguide.fragments.discussions;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.dorretix.smartboxguide.R;
import com.dorretix.smartboxguide.fragments.BaseFragment;
import com.dorretix.smartboxguide.retrofit.ApiUtils;
import com.dorretix.smartboxguide.retrofit.models.DefaultResponse;
import com.dorretix.smartboxguide.retrofit.models.Entity;
import com.dorretix.smartboxguide.utils.PrefsUtil;
import com.google.gson.Gson;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Edits one of the user's own comments: shows its author and note, saves the note through
 * addComment with the comment id, then returns to the post. The arguments are the ones
 * PostCommentsAdapter sets: post_id, comment_id, comment_author_name and comment_note.
 */
public class EditCommentFragment extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_edit_comment, container, false);
        showActionBar();
        setTitle(getString(R.string.edit_comment));
        // Arguments are required. Without them getArguments returns null and the next line throws.
        final Bundle args = getArguments();
        ((TextView) view.findViewById(R.id.comment_name_tv)).setText(args.getString("comment_author_name"));
        final EditText noteEditText = view.findViewById(R.id.comment_note_et);
        noteEditText.setText(args.getString("comment_note"));
        // The lambda captures the bundle and the EditText, so the note is read at the moment Save
        // is tapped, not when the screen is built.
        view.findViewById(R.id.save_comment_btn).setOnClickListener(v -> {
            // A new Entity on each tap, starting from the stored login.
            Entity entity = getEntity();
            entity.setPostId(args.getString("post_id"));
            // Both ids come from the arguments unchanged. A missing key gives null.
            entity.setCommentId(args.getString("comment_id"));
            entity.setBody(noteEditText.getText().toString());
            // The stored language, or en when none has been saved.
            entity.setLanguage(PrefsUtil.getPreferences(getActivity(), "language_preference", "en"));
            ApiUtils.getSBService().addComment(new Gson().toJson(entity)).enqueue(new Callback<DefaultResponse>() {
                @Override
                public void onResponse(Call<DefaultResponse> call, Response<DefaultResponse> response) {
                    // isSuccessful is checked first, because body() is null for a non-2xx reply.
                    if (response.isSuccessful() && response.body().getSuccess()) {
                        Toast.makeText(getActivity(), response.body().getMessage(), Toast.LENGTH_SHORT).show();
                        // Returns to the post screen that pushed this one.
                        getActivity().getSupportFragmentManager().popBackStack();
                    } else {
                        Toast.makeText(getActivity(), getString(R.string.something_wrong), Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Call<DefaultResponse> call, Throwable t) {
                    // Network or conversion failure. The screen stays open with the text as
                    // entered.
                    Toast.makeText(getActivity(), getString(R.string.something_wrong), Toast.LENGTH_SHORT).show();
                }
            });
        });
        return view;
    }
}

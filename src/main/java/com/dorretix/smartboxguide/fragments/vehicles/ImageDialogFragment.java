/*
 * Shows one image from a URL in a full-screen dialog. newInstance stores the URL in the arguments,
 * and onCreate reads it back and sets a no-title fullscreen style. onCreateView binds the views
 * and starts a Glide bitmap load, and onStart sizes the window to fill the screen. A spinner stays
 * visible until the bitmap arrives; then it is hidden and the image is shown, and a close view
 * dismisses the dialog.
 */
package com.dorretix.smartboxguide.fragments.vehicles;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.dorretix.smartboxguide.R;

public class ImageDialogFragment extends DialogFragment {
    private static final String TAG = ImageDialogFragment.class.getSimpleName();

    @BindView(R.id.dialog_product_detail_image)
    ImageView productImage;
    @BindView(R.id.loading_spinner)
    ProgressBar mLoader;

    private String imgUrl;

    public ImageDialogFragment() {
        // Requires empty public constructor
    }

    public static ImageDialogFragment newInstance(String imgUrl) {

        ImageDialogFragment imageDialogFragment = new ImageDialogFragment();
        // The URL travels in the arguments, which the system keeps when it recreates the fragment.
        Bundle args = new Bundle();
        args.putString("img_url", imgUrl);
        imageDialogFragment.setArguments(args);

        return imageDialogFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.dialogFullscreen);
        // Reads the key written by newInstance, so the fragment relies on being created through
        // newInstance for the arguments to exist.
        imgUrl = getArguments().getString("img_url");
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        // getDialog returns null when the fragment is not shown as a dialog, so the window is only
        // sized when a dialog is present.
        if (dialog != null) {
            Window window = dialog.getWindow();
            // The layout is set here because the dialog window exists by onStart, and it makes the
            // window match the parent in both directions.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            window.setWindowAnimations(R.style.dialogFragmentAnimation);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_image_dialog, container, false);
        ButterKnife.bind(this, view);

        view.findViewById(R.id.pager_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // The image loads as a Bitmap into a SimpleTarget rather than straight into the ImageView,
        // so the callback can swap the spinner for the image once the bitmap is ready.
        Glide.with(getContext())
                .load(imgUrl)
                .asBitmap()
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        mLoader.setVisibility(View.GONE);
                        productImage.setVisibility(View.VISIBLE);
                        productImage.setImageBitmap(resource);
                    }
                });
        return view;
    }
}

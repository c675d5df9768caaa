/*
 * Lists vehicle products with picture, name, SKU, FCC and description, and opens a product details
 * screen for the tapped row. Holders find their views with findViewById and keep the product they
 * last showed. On a click they pass its id under the key product_id to ProductDetailsFragment. The
 * click handler checks connectivity first, then replaces the content frame of the hosting
 * MainActivity and pushes onto the back stack.
 */
package com.dorretix.smartboxguide.adapters;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dorretix.smartboxguide.MainActivity;
import com.dorretix.smartboxguide.R;
import com.dorretix.smartboxguide.fragments.vehicles.ProductDetailsFragment;
import com.dorretix.smartboxguide.retrofit.models.Product;
import com.dorretix.smartboxguide.utils.NetworkUtil;
import com.dorretix.smartboxguide.utils.SnackbarFactory;

import java.util.List;

public class ProductsAdapter extends RecyclerView.Adapter<ProductsAdapter.RecyclerViewHolders> {

    /**
     * The list is stored by reference and read on each bind and count, so edits to it must be
     * followed by an adapter notification.
     */
    private List<Product> itemList;
    private Context context;

    public ProductsAdapter(Context context, List<Product> itemList) {
        this.itemList = itemList;
        this.context = context;
    }

    @NonNull
    @Override
    public ProductsAdapter.RecyclerViewHolders onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.vehicle_product_list_item, null);
        return new ProductsAdapter.RecyclerViewHolders(layoutView);
    }

    @Override
    public void onBindViewHolder(@NonNull ProductsAdapter.RecyclerViewHolders holder, int position) {
        holder.bindProduct(itemList.get(position));
    }

    @Override
    public int getItemCount() {
        return itemList.size();
    }

    public class RecyclerViewHolders extends RecyclerView.ViewHolder implements View.OnClickListener {

        private TextView productNameTextView;
        private TextView productSKUTextView;
        private TextView productDescriptionTextView;
        private TextView productFCCTextView;
        private TextView productPartTextView;
        private ImageView productHolderImageView;

        private Product mProduct;

        /**
         * The row itself is the click target. The layout must contain each looked-up id, or the
         * matching field stays null and bindProduct throws NullPointerException.
         */
        public RecyclerViewHolders(View view) {
            super(view);
            view.setOnClickListener(this);
            productHolderImageView = view.findViewById(R.id.product_image_iv);
            productNameTextView = view.findViewById(R.id.product_title_tv);
            productSKUTextView = view.findViewById(R.id.product_sku_tv);
            productFCCTextView = view.findViewById(R.id.product_fcc_tv);
            productDescriptionTextView = view.findViewById(R.id.product_description_tv);
        }

        public void bindProduct(Product product) {
            mProduct = product;

            Log.d("imageUrl", "imageUrl = " + mProduct.getImage());
            // An image is loaded only when the URL is non-empty and is not the literal text null
            // in any letter case; for example "NULL" falls to the clear branch. Loaded images are
            // resized to 400 by 400 pixels and center-cropped.
            if(!TextUtils.isEmpty(mProduct.getImage()) && mProduct.getImage() != null && !mProduct.getImage().equalsIgnoreCase("null")) {
                Glide.with(context).load(mProduct.getImage()).override(400, 400).centerCrop().into(productHolderImageView);
            } else {
                // a recycled row drops the picture of the product it showed before
                Glide.clear(productHolderImageView);
            }
            // All four texts are set on every bind, so a reused row never shows a previous
            // product's values.
            productNameTextView.setText(mProduct.getTypeName());
            productSKUTextView.setText(mProduct.getDistributorSku());
            productDescriptionTextView.setText(mProduct.getDescription());
            productFCCTextView.setText(mProduct.getFcc());
        }

        @Override
        public void onClick(View v) {
            // Offline, the tap only shows a snackbar and opens nothing.
            if (!NetworkUtil.isNetworkConnected(v.getContext())) {
                SnackbarFactory.createNoInternetErrorSnack(v, v.getContext()).show();
                return;
            }
            ProductDetailsFragment productDetailsFragment = new ProductDetailsFragment();
            Bundle args = new Bundle();
            args.putString("product_id", mProduct.getId());
            productDetailsFragment.setArguments(args);
            // The view's context is cast, so the list must be shown in a MainActivity or the tap
            // throws ClassCastException.
            FragmentTransaction transaction = ((MainActivity)v.getContext()).getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.content_frame, productDetailsFragment);
            transaction.addToBackStack(null);
            transaction.commit();
        }
    }
}

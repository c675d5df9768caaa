/*
 * Shows one product's details. onCreateView binds the views, gets the service, sets the title and,
 * if arguments exist, requests the product named by their "product_id" entry. getProductDetails
 * sends that id with the saved language as JSON. When the reply is both HTTP-successful and
 * flagged as success, setProductDetails fills the text fields and loads the image, and then the
 * spinner is swapped for the info layout. On failure the spinner is hidden and an error toast
 * appears. There is no newInstance, so callers must put "product_id" into the arguments
 * themselves.
 */
package com.dorretix.smartboxguide.fragments.vehicles;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.dorretix.smartboxguide.R;
import com.dorretix.smartboxguide.fragments.BaseFragment;
import com.dorretix.smartboxguide.retrofit.ApiUtils;
import com.dorretix.smartboxguide.retrofit.SBService;
import com.dorretix.smartboxguide.retrofit.models.Entity;
import com.dorretix.smartboxguide.retrofit.models.ProductDetailResponse;
import com.dorretix.smartboxguide.retrofit.models.Products;
import com.dorretix.smartboxguide.utils.PrefsUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ProductDetailsFragment extends BaseFragment {

    @BindView(R.id.product_info_ll)
    LinearLayout mProductInfoLinearLayout;
    @BindView(R.id.product_image_iv)
    ImageView mProductImage;
    @BindView(R.id.product_title_tv)
    TextView mPorductTitle;
    @BindView(R.id.product_description_tv)
    TextView mPorductDescription;
    @BindView(R.id.product_sku_tv)
    TextView mPorductSku;
    @BindView(R.id.product_fcc_tv)
    TextView mPorductFCC;
    @BindView(R.id.product_oe_tv)
    TextView mPorductOE;
    @BindView(R.id.product_btn_info_tv)
    TextView mPorductBTNInfo;
    @BindView(R.id.product_upc_tv)
    TextView mPorductUPC;
    @BindView(R.id.loader_pb)
    ProgressBar mLoaderProgressBar;
    private SBService sbService;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_product_details, container, false);

        ButterKnife.bind(this, view);

        sbService = ApiUtils.getSBService();

        setTitle(getString(R.string.title_product_details));

        // Without arguments nothing is requested and the spinner keeps showing.
        Bundle b = getArguments();
        if (b != null) {
            // Null if the key is absent; it is passed on to the request unchanged.
            String prodId = b.getString("product_id");

            getProductDetails(prodId);
        }
        return view;
    }

    private void getProductDetails(String prodId) {
        Entity e = getEntity();

        e.setProductId(prodId);
        e.setLanguage(PrefsUtil.getPreferences(getActivity(), "language_preference", "en"));
        sbService.getProductDetails(new Gson().toJson(e)).enqueue(new Callback<ProductDetailResponse>() {
            @Override
            public void onResponse(Call<ProductDetailResponse> call, Response<ProductDetailResponse> response) {
                // Both callbacks return early once the fragment is no longer added, since
                // getString and getContext need an attached fragment.
                if (!isAdded()) return;
                if (response.isSuccessful()) {
                    ProductDetailResponse productDetailResponse = response.body();
                    // A false success flag leaves the spinner showing and the info layout hidden,
                    // with no toast.
                    if (productDetailResponse.getSuccess()) {
                        // The fields are filled before the layout becomes visible, so the empty
                        // layout is never shown.
                        setProductDetails(productDetailResponse.getProduct());
                        mLoaderProgressBar.setVisibility(View.GONE);
                        mProductInfoLinearLayout.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onFailure(Call<ProductDetailResponse> call, Throwable t) {
                if (!isAdded()) return;
                mLoaderProgressBar.setVisibility(View.GONE);
                Toast.makeText(getContext(), getString(R.string.something_wrong), Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void setProductDetails(Products products) {

        String image = products.getImage();
        // Skips the image load when the URL is empty or is the literal text null, compared without
        // case, so "NULL" is skipped too; the ImageView then keeps its layout default.
        if (!TextUtils.isEmpty(image) && image != null && !image.equalsIgnoreCase("null"))
            Glide.with(getContext())
                    .load(image)
                    .into(mProductImage);


        // Values are set unchanged, and a null from a getter leaves that TextView empty.
        mPorductTitle.setText(products.getTypeName());
        mPorductDescription.setText(products.getDescription());
        mPorductSku.setText(products.getDistributorSku());
        mPorductUPC.setText(products.getUpc());
        mPorductFCC.setText(products.getFcc());
        mPorductOE.setText(products.getOe());
        mPorductBTNInfo.setText(products.getBtnInfo());
    }
}

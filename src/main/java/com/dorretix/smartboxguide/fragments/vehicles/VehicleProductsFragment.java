/*
 * Shows the products for one car id, taken from the "car_id" argument, in a vertical list.
 * onCreateView sets up the recycler view with spacing, an empty list and an adapter over it. Then,
 * only when arguments exist, it requests products with an entity carrying the car id and the
 * stored language preference. On a successful response the loader is hidden, the list is shown and
 * the products are appended to the list the adapter was built with. On a failed request the loader
 * hides and a toast appears.
 */
package com.dorretix.smartboxguide.fragments.vehicles;

import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.dorretix.smartboxguide.R;
import com.dorretix.smartboxguide.adapters.ProductsAdapter;
import com.dorretix.smartboxguide.fragments.BaseFragment;
import com.dorretix.smartboxguide.retrofit.ApiUtils;
import com.dorretix.smartboxguide.retrofit.SBService;
import com.dorretix.smartboxguide.retrofit.models.Entity;
import com.dorretix.smartboxguide.retrofit.models.Product;
import com.dorretix.smartboxguide.retrofit.models.ProductsResponse;
import com.dorretix.smartboxguide.utils.PrefsUtil;
import com.dorretix.smartboxguide.utils.VerticalSpaceItemDecoration;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class VehicleProductsFragment extends BaseFragment {

    private static final String TAG = VehicleProductsFragment.class.getSimpleName();

    @BindView(R.id.products_rv)
    RecyclerView mProductRecyclerView;

    @BindView(R.id.loading_pb)
    ProgressBar loaderProgressBar;

    private ProductsAdapter mProductAdapter;
    private ArrayList<Product> mProducts;

    private SBService sbService;
    /**
     * Gap passed to the item decoration: 48 by default and 30 below API 21; the field is static,
     * so once it is set to 30 it stays so for later instances in the same process.
     */
    private static int VERTICAL_ITEM_SPACE = 48;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_vehicle_products, container, false);
        ButterKnife.bind(this, rootView);
        setTitle(getString(R.string.title_vehicle_products));

        sbService = ApiUtils.getSBService();

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            VERTICAL_ITEM_SPACE = 30;
        }

        Bundle bundle = this.getArguments();

        // Tells the RecyclerView that adapter changes do not alter its own size, so it can skip
        // relayout of itself.
        mProductRecyclerView.setHasFixedSize(true);
        mProductRecyclerView.addItemDecoration(new VerticalSpaceItemDecoration(VERTICAL_ITEM_SPACE));
        mProductRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));

        mProducts = new ArrayList<>();
        // The response appends into mProducts and then notifies this adapter, which was built over
        // that same list.
        mProductAdapter = new ProductsAdapter(getContext(), mProducts);
        mProductRecyclerView.setAdapter(mProductAdapter);

        // Without arguments no request is sent.
        if (bundle != null) {
            String carId = bundle.getString("car_id");
            getProducts(carId);
        }
        return rootView;
    }

    private void getProducts(String carId) {
        Entity entity = getEntity();
        entity.setCarId(carId);
        // "en" is passed as the default value for the "language_preference" key.
        entity.setLanguage(PrefsUtil.getPreferences(getActivity(), "language_preference", "en"));

        sbService.getProducts(new Gson().toJson(entity)).enqueue(new Callback<ProductsResponse>() {
            @Override
            public void onResponse(Call<ProductsResponse> call, Response<ProductsResponse> response) {
                if (response.isSuccessful()) {

                    ProductsResponse productsResponse = response.body();
                    // An unsuccessful result leaves the loader showing and the list hidden.
                    if (productsResponse.getSuccess()) {
                        loaderProgressBar.setVisibility(View.GONE);
                        mProductRecyclerView.setVisibility(View.VISIBLE);

                        // Items are appended, not replaced; each onCreateView starts with a fresh
                        // list, so one request fills it once.
                        mProducts.addAll(productsResponse.getProducts());
                        mProductAdapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onFailure(Call<ProductsResponse> call, Throwable t) {
                // A detached fragment would throw on getString, so late failures are dropped.
                if (!isAdded()) return;
                loaderProgressBar.setVisibility(View.GONE);
                Toast.makeText(getContext(), getString(R.string.something_wrong), Toast.LENGTH_SHORT).show();
            }
        });
    }
}

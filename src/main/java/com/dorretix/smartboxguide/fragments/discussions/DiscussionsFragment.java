/*
 * Shows a paged list of discussion posts, lets the user narrow it to one car by picking a make,
 * then a model, then a year, and tracks the device's location. getPosts is the single path to the
 * server for posts. It is called with page 0 when the view is created, on search and on
 * pull-to-refresh, and with the next page when the scroll view reaches its bottom. Its callback
 * appends to mComments, the list the adapter shows. Each picker dialog opens first and is filled
 * by its request's callback. Only a picked year sets carId, which is what getPosts filters by.
 * Location comes from the last known fix and from updates registered in onResume and removed in
 * onPause, and is reverse-geocoded into the city, state and country fields.
 */
package com.dorretix.smartboxguide.fragments.discussions;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Criteria;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ArrayAdapter;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.kbeanie.imagechooser.api.BChooserPreferences;
import com.dorretix.smartboxguide.R;
import com.dorretix.smartboxguide.adapters.CommentsAdapter;
import com.dorretix.smartboxguide.fragments.BaseFragment;
import com.dorretix.smartboxguide.fragments.discussions.pickers.CarInfoPickerDialog;
import com.dorretix.smartboxguide.retrofit.ApiUtils;
import com.dorretix.smartboxguide.retrofit.SBService;
import com.dorretix.smartboxguide.retrofit.models.Entity;
import com.dorretix.smartboxguide.retrofit.models.Make;
import com.dorretix.smartboxguide.retrofit.models.MakeResponse;
import com.dorretix.smartboxguide.retrofit.models.Model;
import com.dorretix.smartboxguide.retrofit.models.ModelResponse;
import com.dorretix.smartboxguide.retrofit.models.Post;
import com.dorretix.smartboxguide.retrofit.models.PostsResponse;
import com.dorretix.smartboxguide.retrofit.models.Year;
import com.dorretix.smartboxguide.retrofit.models.YearResponse;
import com.dorretix.smartboxguide.utils.PrefsUtil;
import com.dorretix.smartboxguide.utils.VerticalSpaceItemDecoration;

import fr.castorflex.android.smoothprogressbar.SmoothProgressBar;

import io.supercharge.shimmerlayout.ShimmerLayout;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DiscussionsFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, LocationListener {

    private static final String TAG = DiscussionsFragment.class.getSimpleName();

    @BindView(R.id.swipe_container)
    SwipeRefreshLayout swipeLayout;

    @BindView(R.id.comments_list_rv)
    RecyclerView commentsRecyclerView;

    @BindView(R.id.s_choose_make)
    TextView searchChooseMakeBtn;

    @BindView(R.id.s_choose_model)
    TextView searchChooseModelBtn;

    @BindView(R.id.s_choose_year)
    TextView searchChooseYearBtn;

    @BindView(R.id.container_sv)
    ScrollView scrollView;

    @BindView(R.id.shimmer_layout)
    ShimmerLayout shimmerLayout;

    @BindView(R.id.no_post_rl)
    RelativeLayout noPostsRelativeLayout;

    @BindView(R.id.posts_loader_sp)
    SmoothProgressBar mPostsLoader;

    /**
     * Gap handed to the item decoration. Being static, once it is lowered to 25 on API 21 or below
     * it stays lowered for every later instance in the process.
     */
    private static int VERTICAL_ITEM_SPACE = 40;

    private CommentsAdapter mCommentsAdapter;
    /**
     * Shared with mCommentsAdapter, so it is cleared and appended to in place and never replaced
     * after initRecyclerView.
     */
    private ArrayList<Post> mComments;
    /**
     * Id of the picked year, or empty until a year is chosen. Picking a new make or model empties
     * it again, so a search never sends an id for a car that no longer matches the labels.
     */
    private String carId = "";

    /**
     * Keyed by the strings held in make, model and year. It stores the picked ids, with an empty
     * string meaning nothing is chosen yet.
     */
    private HashMap<String, String> carInfoSelected;

    private String selectedMake, selectedModel, selectedYear;
    private final int PERMISSION_ACCESS_COARSE_LOCATION = 10001;

    private String make = "Make", model = "Model", year = "Year";
    private ArrayAdapter<Model> modelAdapter;
    private ArrayAdapter<Make> makeAdapter;
    private ArrayAdapter<Year> yearAdapter;

    private ArrayList<Make> makeDataList;
    private ArrayList<Model> modelDataList;
    private ArrayList<Year> yearDataList;

    private SBService sbService;
    private Context mContext;

    private boolean loading = true;
    /**
     * True while a posts request is in flight. The scroll listener returns early while it is set,
     * so reaching the bottom repeatedly cannot request the same page twice.
     */
    private boolean isLoading;
    /**
     * Cleared once a page comes back with fewer than 20 posts, which stops further paging until a
     * search or refresh sets it again.
     */
    boolean hasMore = true;
    /**
     * Zero-based page index, sent to the server as a string.
     */
    private int page;
    private LocationManager locationManager;
    private String provider;
    private String latitude;
    private String longitude;
    private String city;
    private String state;
    private String country;
    /**
     * Sent as the post filter. It stays "1" when the fragment was made without arguments.
     */
    private String activeThread = "1";

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.mContext = context;
    }

    private static final String ACTIVE_THREAD = "active_thread";

    /**
     * Puts the thread in the arguments bundle rather than a field, so it is read back in onCreate
     * even after the system recreates the fragment.
     */
    public static DiscussionsFragment newInstance(String thread) {
        DiscussionsFragment discussionsFragment = new DiscussionsFragment();
        Bundle args = new Bundle();
        args.putString(ACTIVE_THREAD, thread);
        discussionsFragment.setArguments(args);
        return discussionsFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null)
            activeThread = getArguments().getString(ACTIVE_THREAD);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_discussions, container, false);

        ButterKnife.bind(this, view);

        sbService = ApiUtils.getSBService();

        showActionBar();

        shimmerLayout.startShimmerAnimation();

        String title = getStringFromResource(R.string.title_discussions);
        PrefsUtil.setFragmentTitle(mContext, title);

        // Every key starts empty, so the emptiness checks in the model dialog, year dialog and
        // search treat nothing as chosen.
        carInfoSelected = new HashMap<>();
        carInfoSelected.put(make, "");
        carInfoSelected.put(model, "");
        carInfoSelected.put(year, "");

        initiLocationManager();

        // The fields outlive the view, so a list shown again after Back starts from its first page.
        page = 0;
        hasMore = true;
        // getPosts is enqueued before initRecyclerView creates mComments. Retrofit delivers the
        // callback on the main thread only after this method returns, so by then the list and
        // adapter exist.
        getPosts(page, carId);

        // This runs before initRecyclerView reads the value, so the decoration already gets the
        // reduced gap.
        if (Build.VERSION.SDK_INT <= 21)
            VERTICAL_ITEM_SPACE = 25;

        swipeLayout.setOnRefreshListener(this);

        // The list sits inside a ScrollView. The outer scroll view does the scrolling, and that is
        // the scrolling the bottom-detection listener below watches.
        commentsRecyclerView.setNestedScrollingEnabled(false);

        view.findViewById(R.id.search_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a year is checked, because the year dialog refuses to open without a model,
                // and the model dialog without a make.
                selectedYear = carInfoSelected.get(year);
                if (TextUtils.isEmpty(selectedYear))
                    showToast(getStringFromResource(R.string.select_car_error));
                else {
                    // The list is emptied first so the filtered results replace the old ones
                    // rather than being appended to them, from their first page on.
                    mComments.clear();
                    page = 0;
                    hasMore = true;
                    getPosts(page, carId);
                }

            }
        });

        initRecyclerView();

        if (!hasPermissions(mContext, PERMISSIONS)) {
            ActivityCompat.requestPermissions(getActivity(), PERMISSIONS, PERMISSION_ALL);
        } else {
            new BChooserPreferences(mContext).setFolderName("Smartbox RG");
        }

        // Load the next page once the scroll view reaches its bottom
        scrollView.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
                // diff is how far the content's bottom lies below the visible area. For example,
                // with a child bottom of 3000, a height of 1000 and scrollY 2000, diff is 0 and a
                // page loads; at scrollY 1900, diff is 100 and nothing happens.
                if (scrollView != null) {
                    View view = scrollView.getChildAt(0);
                    int diff = view.getBottom() - (scrollView.getHeight() + scrollView.getScrollY());

                    if (diff <= 0) {
                        if (isLoading) return;

                        if (hasMore) {
                            mPostsLoader.setVisibility(View.VISIBLE);
                            page++;
                            getPosts(page, carId);
                        }
                    }
                }
            }
        });

        return view;
    }

    /**
     * The adapter is given mComments itself, so getPosts only has to add to that list and call
     * notifyDataSetChanged.
     */
    private void initRecyclerView(){
        RecyclerView.LayoutManager commentsLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);

        commentsRecyclerView.setHasFixedSize(true);
        commentsRecyclerView.addItemDecoration(new VerticalSpaceItemDecoration(VERTICAL_ITEM_SPACE));
        commentsRecyclerView.setLayoutManager(commentsLayoutManager);

        mComments = new ArrayList<>();
        mCommentsAdapter = new CommentsAdapter(mContext, mComments);
        commentsRecyclerView.setAdapter(mCommentsAdapter);
    }

    /**
     * The page parameter shadows the field. The callback therefore judges the empty-list case by
     * the page this request asked for, even if the field has moved on since.
     */
    private void getPosts(final  int page, String carId) {
        isLoading = true;
        Entity entity = getEntity();
        entity.setCarId(carId);
        // The page number is sent as text, for example page 2 becomes "2".
        entity.setPage(page + "");
        entity.setFilter(activeThread);

        // The request language falls back to "en" when no preference is stored.
        String language = PrefsUtil.getPreferences(mContext, "language_preference", "en");
        entity.setLanguage(language);

        Call<PostsResponse> call = sbService.getPostList(new Gson().toJson(entity));
        call.enqueue(new Callback<PostsResponse>() {
            @Override
            public void onResponse(Call<PostsResponse> call, Response<PostsResponse> response) {
                // Cleared on any answer, including unsuccessful ones, so scrolling can trigger
                // another request.
                isLoading = false;
                Log.e(TAG, "getPosts onResponse: response");

                if (response.isSuccessful()) {
                    Log.e(TAG, "getPosts onResponse: isSuccessful");

                    PostsResponse postsResponse = response.body();

                    // Posts are used only when the body's own success flag is set. When it is
                    // false the loader, shimmer and list are left as they are.
                    if (postsResponse.getSuccess()) {
                        mPostsLoader.setVisibility(View.GONE);
                        mComments.addAll(postsResponse.getPosts());
                        mCommentsAdapter.notifyDataSetChanged();
                        commentsRecyclerView.setVisibility(View.VISIBLE);
                        noPostsRelativeLayout.setVisibility(View.GONE);
                        shimmerLayout.setVisibility(View.GONE);

                        int postsNo = postsResponse.getPosts().size();
                        Log.e(TAG, "onResponse: posts size = " + postsNo);
                        // A full page holds 20 posts. For example, 19 posts on page 3 means this
                        // was the last page, so hasMore turns false.
                        if (postsNo < 20) {

                            hasMore = false;

                            // Only an empty first page shows the no-posts panel. For example, 0
                            // posts on page 0 hides the list, while 0 posts on page 4 just ends
                            // paging and keeps the list on screen.
                            if (postsNo < 1 && page < 1) {
                                shimmerLayout.setVisibility(View.GONE);
                                commentsRecyclerView.setVisibility(View.GONE);
                                noPostsRelativeLayout.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                } else {
                    Log.e(TAG, "getPosts onResponse: not isSuccessful");
                }
            }

            @Override
            public void onFailure(Call<PostsResponse> call, Throwable t) {
                // hasMore is left untouched, so reaching the bottom again asks for the page after
                // the one that failed.
                isLoading = false;
                Log.e(TAG, "getPosts onFailure t = " + t.toString());
            }
        });
    }

    @OnClick(R.id.new_post_ll)
    void addNewPost() {
        FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
        ft.setCustomAnimations(R.anim.slide_in, R.anim.slide_out);
        ft.replace(R.id.content_frame, new NewPostFragment()).addToBackStack(null).commit();
    }

    @OnClick(R.id.s_choose_make_rl)
    void showMakeDialog(View v) {
        // Each opening gets its own list, so the callback fills only the dialog it belongs to.
        makeDataList = new ArrayList<>();
        String dialogTitle = mContext.getResources().getString(R.string.choose_make);
        // The dialog is shown before its data arrives. setData fills it when the request answers,
        // and on failure it closes and says so.
        final CarInfoPickerDialog dialog = CarInfoPickerDialog.newInstace(mContext, new CarInfoPickerDialog.OnInfoSelectedListener() {
            @Override
            public void onInfoSet(String name, String id) {
                // A new make invalidates the model and year below it, so both ids and both labels
                // are reset.
                carInfoSelected.put(make, id);
                searchChooseMakeBtn.setText(name);
                carInfoSelected.put(model, "");
                carInfoSelected.put(year, "");
                searchChooseModelBtn.setText(R.string.model);
                searchChooseYearBtn.setText(R.string.year);
                carId = "";
            }
        }, dialogTitle);
        dialog.showDialog();

        Entity entity = getEntity();

        Call<MakeResponse> call = sbService.getMake(new Gson().toJson(entity));
        call.enqueue(new Callback<MakeResponse>() {
            @Override
            public void onResponse(Call<MakeResponse> call, Response<MakeResponse> response) {
                if (response.isSuccessful()) {
                    MakeResponse makeResponse = response.body();
                    List<Make> makes = makeResponse.getMake();
                    makeDataList.addAll(makes);

                    makeAdapter = new ArrayAdapter<>(mContext, R.layout.custom_dialog_listview_item, android.R.id.text1, makeDataList);

                    dialog.setData(makeDataList, makeAdapter);
                }
            }

            @Override
            public void onFailure(Call<MakeResponse> call, Throwable t) {
                // If the fragment is no longer attached, the dialog is left alone rather than
                // dismissed.
                if (!isAdded()) return;
                dialog.dismissWithError();
            }
        });
    }

    @OnClick(R.id.s_choose_model_rl)
    public void showModelDialog(View v) {
        selectedMake = carInfoSelected.get(make);
        if (TextUtils.isEmpty(selectedMake)) {
            showToast(getStringFromResource(R.string.select_make_error));
            return;
        }

        modelDataList = new ArrayList<>();
        String dialogTitle = mContext.getResources().getString(R.string.choose_model);
        final CarInfoPickerDialog dialog = CarInfoPickerDialog.newInstace(mContext, new CarInfoPickerDialog.OnInfoSelectedListener() {
            @Override
            public void onInfoSet(String name, String id) {
                // A new model invalidates only the year, so the make stays as picked.
                carInfoSelected.put(model, id);
                searchChooseModelBtn.setText(name);
                carInfoSelected.put(year, "");
                searchChooseYearBtn.setText(R.string.year);
                carId = "";
            }
        }, dialogTitle);
        dialog.showDialog();

        Entity entity = getEntity();
        entity.setMakeId(selectedMake);

        Call<ModelResponse> call = sbService.getModel(new Gson().toJson(entity));
        call.enqueue(new Callback<ModelResponse>() {
            @Override
            public void onResponse(Call<ModelResponse> call, Response<ModelResponse> response) {
                if (response.isSuccessful()) {
                    ModelResponse modelResponse = response.body();

                    if (modelResponse.getSuccess()) {
                        List<Model> modelList = modelResponse.getModel();
                        modelDataList.addAll(modelList);

                        modelAdapter = new ArrayAdapter<>(mContext, R.layout.custom_dialog_listview_item, android.R.id.text1, modelDataList);
                        dialog.setData(modelDataList, modelAdapter);
                    } else {
                        Log.e(TAG, "onResponse: something went wrong");
                    }
                }
            }

            @Override
            public void onFailure(Call<ModelResponse> call, Throwable t) {
                if (!isAdded()) return;
                dialog.dismissWithError();
            }
        });
    }

    @OnClick(R.id.s_choose_year_rl)
    public void showYearDialog(View v) {
        selectedModel = carInfoSelected.get(model);
        if (TextUtils.isEmpty(selectedModel)) {
            showToast(getStringFromResource(R.string.select_model_error));
            return;
        }
        yearDataList = new ArrayList<>();
        String dialogTitle = mContext.getResources().getString(R.string.choose_year);
        final CarInfoPickerDialog dialog = CarInfoPickerDialog.newInstace(mContext, new CarInfoPickerDialog.OnInfoSelectedListener() {
            @Override
            public void onInfoSet(String name, String id) {
                carInfoSelected.put(year, id);
                searchChooseYearBtn.setText(name);
                // The year id doubles as the car id that searches, refreshes and paging send.
                carId = id;
            }
        }, dialogTitle);
        dialog.showDialog();

        Entity entity = getEntity();
        entity.setModelId(selectedModel);

        Call<YearResponse> call = sbService.getYears(new Gson().toJson(entity));
        call.enqueue(new Callback<YearResponse>() {
            @Override
            public void onResponse(Call<YearResponse> call, Response<YearResponse> response) {
                if (response.isSuccessful()) {
                    YearResponse yearResponse = response.body();

                    if (yearResponse.getSuccess()) {
                        List<Year> yearList = yearResponse.getModels();
                        yearDataList.addAll(yearList);

                        yearAdapter = new ArrayAdapter<>(mContext, R.layout.custom_dialog_listview_item, android.R.id.text1, yearDataList);
                        dialog.setData(yearDataList, yearAdapter);
                    } else {
                        Log.e(TAG, "onResponse: something went wrong");
                    }
                }
            }

            @Override
            public void onFailure(Call<YearResponse> call, Throwable t) {
                if (!isAdded()) return;
                dialog.dismissWithError();
            }
        });
    }

    private String getStringFromResource(int resource) {
        return mContext.getResources().getString(resource);
    }

    private void showToast(String text) {
        Toast.makeText(mContext, text, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onRefresh() {
        mComments.clear();
        page = 0;
        hasMore = true;
        getPosts(0, carId);
        swipeLayout.setRefreshing(false);
    }

    /**
     * This requests permissions again when they are missing, and otherwise sets up the manager
     * from scratch.
     */
    private void initiLocationManager() {
        if (!hasPermissions(mContext, PERMISSIONS)) {
            ActivityCompat.requestPermissions(getActivity(), PERMISSIONS, PERMISSION_ALL);
        } else {
            locationManager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);

            Criteria criteria = new Criteria();
            // With enabledOnly false, the best provider may be one that is currently switched off.
            provider = locationManager.getBestProvider(criteria, false);

            // The last known fix is applied at once, so the location fields can hold a value
            // before the first update arrives.
            Location location = locationManager.getLastKnownLocation(provider);

            if (location != null) {
                onLocationChanged(location);
            }
        }
    }

    private boolean isGPSEnabled() {
        // This asks a newly fetched LocationManager, so it works whether or not locationManager
        // has been set.
        LocationManager manager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
        return manager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    private int PERMISSION_ALL = 1;
    /**
     * All four must be granted for hasPermissions to pass. Location setup is therefore skipped
     * while storage access is denied, even if location is allowed.
     */
    private String[] PERMISSIONS = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION
    };

    /**
     * Returns true below API 23, where permissions are granted at install, and also when context
     * or permissions is null. Otherwise it returns false at the first permission not granted.
     */
    public static boolean hasPermissions(Context context, String... permissions) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && context != null && permissions != null) {
            for (String permission : permissions) {
                if (ActivityCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Permissions are asked for in onCreateView only: the prompt itself pauses and resumes
        // this screen, so asking here would show it again after every denial.
        if (hasPermissions(mContext, PERMISSIONS)) {
            // Updates arrive at most every 400 ms and after at least 1 m of movement. They are
            // registered here and removed in onPause, so they only run while the screen is
            // resumed.
            if (locationManager != null) {
                locationManager.requestLocationUpdates(provider, 400, 1, this);
            } else {
                // This branch is reached when permissions were granted after onCreateView. It sets
                // up the manager, and updates start at the next resume.
                initiLocationManager();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        if (hasPermissions(mContext, PERMISSIONS)) {
            if (locationManager != null) {
                locationManager.removeUpdates(this);
            }
        }
    }

    @Override
    public void onLocationChanged(Location location) {
        double latitude = location.getLatitude();
        double longitude = location.getLongitude();

        this.latitude = String.valueOf(latitude);
        this.longitude = String.valueOf(longitude);

        Geocoder geocoder = new Geocoder(mContext, Locale.getDefault());

        try {
            List<Address> addresses = geocoder.getFromLocation(latitude, longitude, 1);

            // An empty result or an IOException leaves the previous city, state and country in
            // place.
            if (addresses != null && addresses.size() > 0) {
                this.city = addresses.get(0).getLocality();
                this.state = addresses.get(0).getAdminArea();
                this.country = addresses.get(0).getCountryName();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onStatusChanged(String s, int i, Bundle bundle) {

    }

    @Override
    public void onProviderEnabled(String s) {

    }

    @Override
    public void onProviderDisabled(String s) {

    }
}

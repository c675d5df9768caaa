/*
 * Declares the server's HTTP endpoints as a Retrofit interface; Retrofit builds the
 * implementation, and each method returns a Call that performs one POST. Every method except
 * addPost sends a single form-encoded field named "entity", holding a JSON string the caller has
 * already serialized. The declared return type decides which model the response body is parsed
 * into. Paths start with "/", so Retrofit resolves them against the host root of the base URL.
 */
package com.dorretix.smartboxguide.retrofit;

import com.dorretix.smartboxguide.retrofit.models.AccountDetailsResponse;
import com.dorretix.smartboxguide.retrofit.models.CallResponse;
import com.dorretix.smartboxguide.retrofit.models.CarDataResponse;
import com.dorretix.smartboxguide.retrofit.models.CarDetailsGauge;
import com.dorretix.smartboxguide.retrofit.models.CheckGuideResponse;
import com.dorretix.smartboxguide.retrofit.models.ChipCodesResponse;
import com.dorretix.smartboxguide.retrofit.models.DefaultResponse;
import com.dorretix.smartboxguide.retrofit.models.DistributorInfoResponse;
import com.dorretix.smartboxguide.retrofit.models.LoginResponse;
import com.dorretix.smartboxguide.retrofit.models.MakeResponse;
import com.dorretix.smartboxguide.retrofit.models.ModelResponse;
import com.dorretix.smartboxguide.retrofit.models.NotificationDetailsResponse;
import com.dorretix.smartboxguide.retrofit.models.NotificationsResponse;
import com.dorretix.smartboxguide.retrofit.models.OBPDetailsResponse;
import com.dorretix.smartboxguide.retrofit.models.PostDetailsResponse;
import com.dorretix.smartboxguide.retrofit.models.PostsResponse;
import com.dorretix.smartboxguide.retrofit.models.ProcessChipCodeResponse;
import com.dorretix.smartboxguide.retrofit.models.ProductDetailResponse;
import com.dorretix.smartboxguide.retrofit.models.ProductsResponse;
import com.dorretix.smartboxguide.retrofit.models.ThreadsResponse;
import com.dorretix.smartboxguide.retrofit.models.TrainingResponse;
import com.dorretix.smartboxguide.retrofit.models.UsageLogsResponse;
import com.dorretix.smartboxguide.retrofit.models.VersionBlockResponse;
import com.dorretix.smartboxguide.retrofit.models.YearResponse;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

/**
 * Each returned Call can be executed or enqueued only once, and a retry needs clone(). On Android,
 * enqueue delivers the result on the main thread.
 */
public interface SBService {

    /**
     * FormUrlEncoded percent-encodes the string as the value of "entity". For example, the JSON
     * text {"a":1} goes out as entity=%7B%22a%22%3A1%7D.
     */
    @FormUrlEncoded
    @POST("/api/api_v2/login")
    Call<LoginResponse> doLogin(@Field("entity") String login);

    /**
     * The JSON goes in a part named "entity", while the two MultipartBody.Part arguments carry
     * their own names and headers, so callers must build them with a form-data name. Retrofit
     * omits a part passed as null, so either file part can be left out.
     */
    @Multipart
    @POST("/api/api_v2/add_posts")
    Call<DefaultResponse> addPost(@Part("entity") RequestBody entityBody, @Part MultipartBody.Part firstPart,
            @Part MultipartBody.Part secondPart);

    /**
     * The entity string is untyped here, so a wrong or missing JSON field is not checked on this
     * side before sending.
     */
    @FormUrlEncoded
    @POST("/api/api_v2/get_make")
    Call<MakeResponse> getMake(@Field("entity") String entityJSON);

    @FormUrlEncoded
    @POST("/api/api_v2/get_models")
    Call<ModelResponse> getModel(@Field("entity") String entityJSON);

    @FormUrlEncoded
    @POST("/api/api_v2/get_cars")
    Call<YearResponse> getYears(@Field("entity") String entityJSON);

    @FormUrlEncoded
    @POST("/api/api_v2/check_guide")
    Call<CheckGuideResponse> checkGuide(@Field("entity") String entityJSON);

    @FormUrlEncoded
    @POST("/api/api_v2/get_chipcodes")
    Call<ChipCodesResponse> getChipCodes(@Field("entity") String entityJSON);

    @FormUrlEncoded
    @POST("/api/api_v2/get_obp")
    Call<OBPDetailsResponse> getObp(@Field("entity") String entityJSON);

    @FormUrlEncoded
    @POST("/api/api_v2/process_chipcode")
    Call<ProcessChipCodeResponse> processChipcode(@Field("entity") String entity);

    @FormUrlEncoded
    @POST("/api/api_v2/product_detail")
    Call<ProductDetailResponse> getProductDetails(@Field("entity") String entity);

    @FormUrlEncoded
    @POST("/api/api_v2/car_products")
    Call<ProductsResponse> getProducts(@Field("entity") String entity);

    @FormUrlEncoded
    @POST("/api/api_v2/get_training")
    Call<TrainingResponse> getTraining(@Field("entity") String entityJSON);

    /**
     * The support-call endpoints sit under /support rather than /api/api_v2, but they use the same
     * single entity field.
     */
    @FormUrlEncoded
    @POST("/support/create_request")
    Call<CallResponse> callSupport(@Field("entity") String entityJSON);

    @FormUrlEncoded
    @POST("/support/refresh_room")
    Call<CallResponse> refreshRoom(@Field("entity") String entityJSON);

    @FormUrlEncoded
    @POST("/support/accept_transfer")
    Call<DefaultResponse> acceptTransfer(@Field("entity") String entityJSON);

    @FormUrlEncoded
    @POST("/support/direct_answer")
    Call<DefaultResponse> directAnswer(@Field("entity") String entityJSON);

    @FormUrlEncoded
    @POST("/support/end_direct_call")
    Call<DefaultResponse> endDirectCall(@Field("entity") String entityJSON);

    @FormUrlEncoded
    @POST("/support/end_group_call")
    Call<DefaultResponse> endCall(@Field("entity") String entityJSON);

    @FormUrlEncoded
    @POST("/api/api_v2/get_location")
    Call<DefaultResponse> setLocation(@Field("entity") String entityJSON);

    @FormUrlEncoded
    @POST("/api/api_v2/get_account")
    Call<AccountDetailsResponse> getAccount(@Field("entity") String entityJSON);

    @FormUrlEncoded
    @POST("/api/api_v2/edit_account")
    Call<DefaultResponse> updateAccount(@Field("entity") String entityJSON);

    @FormUrlEncoded
    @POST("/api/api_v2/edit_account")
    Call<ThreadsResponse> editAccount(@Field("entity") String entityJSON);

    @FormUrlEncoded
    @POST("/api/api_v2/get_usage_logs")
    Call<UsageLogsResponse> getUsageLogs(@Field("entity") String entityJSON);

    @FormUrlEncoded
    @POST("/api/api_v2/version")
    Call<VersionBlockResponse> versionBlock(@Field("entity") String entityJSON);

    @FormUrlEncoded
    @POST("/api/api_v2/get_post_threads")
    Call<ThreadsResponse> getPostThreads(@Field("entity") String entityJSON);

    @FormUrlEncoded
    @POST("/api/api_v2/add_comment")
    Call<DefaultResponse> addComment(@Field("entity") String entityJSON);

    /**
     * The entity JSON is the only argument, so any like-or-dislike choice has to travel inside it.
     */
    @FormUrlEncoded
    @POST("/api/api_v2/like")
    Call<DefaultResponse> addLikeOrDislike(@Field("entity") String entityJSON);

    @FormUrlEncoded
    @POST("/api/api_v2/add_review")
    Call<DefaultResponse> sendReview(@Field("entity") String entityJSON);

    @FormUrlEncoded
    @POST("/api/api_v2/post_details")
    Call<PostDetailsResponse> getPostDetails(@Field("entity") String entityJSON);

    @FormUrlEncoded
    @POST("/api/api_v2/posts")
    Call<PostsResponse> getPostList(@Field("entity") String entityJSON);

    //Delete post
    @FormUrlEncoded
    @POST("/api/api_v2/delete_post")
    Call<DefaultResponse> deletePost (@Field("entity") String entityJSON);

    /**
     * Both delete endpoints reply with DefaultResponse, so callers get only its shared fields
     * back.
     */
    @FormUrlEncoded
    @POST("/api/api_v2/delete_comment")
    Call<DefaultResponse> deleteComment (@Field("entity") String entityJSON);

    @FormUrlEncoded
    @POST("/api/api_v2/notification_details")
    Call<NotificationDetailsResponse> getNotificationDetails(@Field("entity") String entityJSON);

    @FormUrlEncoded
    @POST("/api/api_v2/notifications")
    Call<NotificationsResponse> getNotificationList(@Field("entity") String entityJSON);

    @FormUrlEncoded
    @POST("/api/api_v2/distributor_phone")
    Call<DistributorInfoResponse> getDistributorPhone(@Field("entity") String entityJSON);

    /**
     * Used by the sign-up form. The body is the Gson-serialized Entity, and the reply is read for
     * its success flag and message.
     */
    @FormUrlEncoded
    @POST("/api/api_v2/distributor_request")
    Call<DefaultResponse> distributorRequest(@Field("entity") String entityJSON);

    /**
     * carDetailsGauge and getCarData post to the same car_data path; the method a caller picks
     * decides whether the reply is parsed as CarDetailsGauge or CarDataResponse.
     */
    @FormUrlEncoded
    @POST("/api/api_v2/car_data")
    Call<CarDetailsGauge> carDetailsGauge(@Field("entity") String entityJSON);

    /**
     * This endpoint sits under /main instead of the API prefix, but the payload string is still
     * sent as the entity field.
     */
    @FormUrlEncoded
    @POST("/main/payments/pay")
    Call<DefaultResponse> processPayment(@Field("entity") String payload);

    @FormUrlEncoded
    @POST("/api/api_v2/car_data")
    Call<CarDataResponse> getCarData(@Field("entity") String entityJSON);

    @FormUrlEncoded
    @POST("/api/api_v2/edit_pincode")
    Call<DefaultResponse> editPincode(@Field("entity") String entityJSON);

    @FormUrlEncoded
    @POST("/api/api_v2/reset_update")
    Call<DefaultResponse> resetUpdate(@Field("entity") String entityJSON);



}

/*
 * Declares the app's HTTP endpoints as a Retrofit interface. Retrofit builds the implementation,
 * turning each annotated method into a request whose relative path is resolved against the
 * client's base URL, and converts the reply into the declared result type. Most methods also send
 * a header named baseUrl. Callers authenticate with one of three headers, Authorization,
 * x-auth-token or x-openid, depending on the endpoint group. Call methods run only when executed
 * or enqueued, while Observable methods need an RxJava 2 call adapter on the Retrofit instance and
 * start only on subscription.
 */
package com.pelretra.dabai.network;

import com.pelretra.dabai.bean.params.BindSensor2SandlacusParams;
import com.pelretra.dabai.bean.params.DeleteNBInstructParams;
import com.pelretra.dabai.bean.params.FeedbackParams;
import com.pelretra.dabai.bean.params.LeaseParams;
import com.pelretra.dabai.bean.params.LivingParams;
import com.pelretra.dabai.bean.params.RegistParams;
import com.pelretra.dabai.bean.params.ResetPwdParams;
import com.pelretra.dabai.bean.params.UpdateWithdrawalParams;
import com.pelretra.dabai.bean.result.ActiviteDevicesResult;
import com.pelretra.dabai.bean.result.BTSyncInstructResult;
import com.pelretra.dabai.bean.result.BannerListResult;
import com.pelretra.dabai.bean.result.BargainURLResult;
import com.pelretra.dabai.bean.result.BindSensorResult;
import com.pelretra.dabai.bean.result.CheckPublicKeyResult;
import com.pelretra.dabai.bean.result.DepositResult;
import com.pelretra.dabai.bean.result.DeviceStatusResult;
import com.pelretra.dabai.bean.result.FileResult;
import com.pelretra.dabai.bean.result.IDCardResult;
import com.pelretra.dabai.bean.result.IPSResult;
import com.pelretra.dabai.bean.result.InstructData;
import com.pelretra.dabai.bean.result.InstructResult;
import com.pelretra.dabai.bean.result.IntegralInfoResult;
import com.pelretra.dabai.bean.result.KeyDataResult;
import com.pelretra.dabai.bean.result.LeaseDownloadURL;
import com.pelretra.dabai.bean.result.LeaseResult;
import com.pelretra.dabai.bean.result.LivingResullt;
import com.pelretra.dabai.bean.result.MixedValueHolder;
import com.pelretra.dabai.bean.result.PayOrderResult;
import com.pelretra.dabai.bean.result.RegistResult;
import com.pelretra.dabai.bean.result.RentalResult;
import com.pelretra.dabai.bean.result.ScanlacusLoginResult;
import com.pelretra.dabai.bean.result.SensorSilentResult;
import com.pelretra.dabai.bean.result.SuccessResult;
import com.pelretra.dabai.bean.result.UDPInstructData;
import com.pelretra.dabai.bean.result.UserResult;
import com.pelretra.dabai.bean.result.VerifyIDCardResut;
import com.pelretra.dabai.bean.result.VersionInfo;
import com.pelretra.dabai.bean.result.VideoResult;
import com.pelretra.dabai.bean.result.WeatherResult;
import com.pelretra.dabai.bean.result.WithDrawResult;
import com.pelretra.dabai.bean.result.WithDrawalInfoResult;
import com.pelretra.dabai.bean.result.WithdrawOpenIdResult;
import com.pelretra.dabai.bean.result.WithdrawParams;
import com.pelretra.dabai.bean.result.WithdrawRecordResult;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.HTTP;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface ApiService {

    /**
     * Unlike most endpoints here, it sends no baseUrl header or token; the registration data is
     * serialized as the request body.
     */
    @POST("v2/users")
    Call<RegistResult> registerUser(@Body RegistParams params);

    @GET("v1/helper")
    Call<ArrayList<VideoResult>> getHelperVideos(
            @Header("baseUrl") String baseUrl
    );

    /**
     * Shares the v1/leasemanage path with getLeaseDownloadUrl, and the two differ only by query
     * parameters (propertylistingid here, flowid there) and by result type. Retrofit leaves out a
     * query parameter whose value is null, so a null propertyListingId asks without that filter.
     */
    @GET("v1/leasemanage")
    Observable<ArrayList<LeaseResult>> getLeaseList(
            @Header("baseUrl") String baseUrl,
            @Header("Authorization") String token,
            @Query("owner") int accountId,
            @Query("propertylistingid") String propertyListingId
    );

    /**
     * leaseId and status are optional filters in the same way, because null values are dropped
     * from the query string. accountId is a primitive and is sent on every call.
     */
    @GET("v1/feemanager")
    Observable<ArrayList<RentalResult>> getRentalList(
            @Header("baseUrl") String baseUrl,
            @Header("Authorization") String token,
            @Query("owner") int accountId,
            @Query("leaseid") String leaseId,
            @Query("status") String status
    );

    @POST("v1/leasemanage")
    Observable<LeaseResult> addLease(
            @Header("baseUrl") String baseUrl,
            @Header("Authorization") String token,
            @Body LeaseParams params
    );

    /**
     * Returns the raw ResponseBody with no converter applied, so the caller must read and close
     * it.
     */
    @DELETE("v1/idcard")
    Call<ResponseBody> deleteIdCard(
            @Header("baseUrl") String baseUrl,
            @Header("Authorization") String token
    );

    /**
     * Authenticates with x-auth-token rather than Authorization, like the other openapi/v2
     * endpoints. unbindSensor sends the same parameter type to the sibling path.
     */
    @POST("openapi/v2/bind_sensor")
    Call<BindSensorResult> bindSensor(
            @Header("baseUrl") String baseUrl,
            @Header("x-auth-token") String token,
            @Body BindSensor2SandlacusParams params
    );

    @POST("v2/reports")
    Call<SuccessResult> submitFeedback(
            @Header("baseUrl") String baseUrl,
            @Header("Authorization") String token,
            @Body FeedbackParams params
    );

    @POST("v2/idcard")
    Call<LivingResullt> verifyLiving(
            @Header("baseUrl") String baseUrl,
            @Header("Authorization") String token,
            @Body LivingParams params
    );

    /**
     * The trailing 1 is fixed in the path, and updateWithdrawal uses 3 on the same resource. Both
     * identify the user only through the x-openid header and return the raw body.
     */
    @PUT("oauth/user/1")
    Call<ResponseBody> resetPassword(
            @Header("baseUrl") String baseUrl,
            @Header("x-openid") String userOpenId,
            @Body ResetPwdParams params
    );

    @PUT("oauth/user/3")
    Call<ResponseBody> updateWithdrawal(
            @Header("baseUrl") String baseUrl,
            @Header("x-openid") String userOpenId,
            @Body UpdateWithdrawalParams params
    );

    /**
     * The bt=2 query is part of the fixed relative URL, so Retrofit sends it on every call; the
     * body is a result bean posted back to the server.
     */
    @POST("v1/coap?bt=2")
    Call<ResponseBody> syncBtInstruct(
            @Header("baseUrl") String baseUrl,
            @Header("Authorization") String token,
            @Body BTSyncInstructResult btSyncInstructResult
    );

    @POST("v1/withdraw")
    Call<WithDrawResult> requestWithdraw(
            @Header("baseUrl") String baseUrl,
            @Header("x-openid") String userOpenId,
            @Body WithdrawParams params
    );

    /**
     * Retrofit URL-encodes each path value before substitution, so a slash in deviceType or
     * deviceId stays inside one segment instead of adding a level.
     */
    @GET("v1.1.0/devices/{deviceType}/{deviceId}")
    Call<ResponseBody> getDeviceDetail(
            @Header("baseUrl") String baseUrl,
            @Path("deviceType") String deviceType,
            @Path("deviceId") String deviceId
    );

    /**
     * Uses the generic HTTP annotation with hasBody true because Retrofit's DELETE annotation does
     * not permit a request body.
     */
    @HTTP(method = "DELETE", path = "v1/coap/{id}", hasBody = true)
    Call<SuccessResult> deleteNbInstruct(
            @Header("baseUrl") String baseUrl,
            @Header("Authorization") String token,
            @Path("id") String nbInstructId,
            @Body DeleteNBInstructParams deleteNBInstructParams
    );

    /**
     * Same endpoint as deleteNbInstruct, but with a different body type and an extra list query
     * parameter, which is omitted when null.
     */
    @HTTP(method = "DELETE", path = "v1/coap/{id}", hasBody = true)
    Call<SuccessResult> deleteInstruct(
            @Header("baseUrl") String baseUrl,
            @Header("Authorization") String token,
            @Path("id") String instructId,
            @Body InstructResult instructResult,
            @Query("list") String list
    );

    /**
     * Has one path segment after devices where getDeviceDetail has two, so the two calls reach
     * different routes.
     */
    @GET("v1.1.0/devices/{id}")
    Call<ArrayList<ActiviteDevicesResult>> getActivatedDevices(
            @Header("baseUrl") String baseUrl,
            @Path("id") String id,
            @Query("gps") String gps,
            @Query("location") String location
    );

    /**
     * Form-encoded: each Field becomes a name=value pair in the body, and a null value is skipped
     * rather than sent empty.
     */
    @FormUrlEncoded
    @POST("v1/pay")
    Call<PayOrderResult> submitPayOrder(
            @Header("baseUrl") String baseUrl,
            @Header("Authorization") String token,
            @Field("platform") String platform,
            @Field("type") String type,
            @Field("orderid") String orderId,
            @Field("appid") String appId
    );

    /**
     * The body is passed through as given, so the caller builds the RequestBody and chooses its
     * content type. pub is written as the text true or false. uploadFilesRx sends the same request
     * but returns an Observable.
     */
    @POST("v1/user/files/upload")
    Call<ArrayList<FileResult>> uploadFiles(
            @Header("baseUrl") String baseUrl,
            @Header("Authorization") String token,
            @Query("phone") String phone,
            @Query("pub") boolean pub,
            @Query("userlist") String userList,
            @Body RequestBody fileBody
    );

    /**
     * Takes any string map as the request body and sends no baseUrl or auth header.
     */
    @POST("v2/applycode")
    Call<SuccessResult> applyCode(@Body HashMap<String, String> map);

    /**
     * The Url argument replaces the relative path, so fileUrl must be a full address or one
     * resolvable against the base URL. Streaming hands the body over unbuffered, so the subscriber
     * must read and close it.
     */
    @GET
    @Streaming
    Observable<ResponseBody> downloadFileByUrl(@Url String fileUrl);

    /**
     * Uses the same optional-filter scheme as getRentalList, applied to the deposit resource.
     */
    @GET("v1/depositmanager")
    Observable<ArrayList<DepositResult>> getDeposits(
        @Header("baseUrl") String baseUrl,
        @Header("Authorization") String token,
        @Query("owner") int accountId,
        @Query("leaseid") String leaseId,
        @Query("status") String status
    );

    /**
     * Same v1/coap/{id} resource as getInstructData and getNbInstructData. Here mission, pop and
     * interval are extra query values, each dropped when null.
     */
    @GET("v1/coap/{id}")
    Observable<UDPInstructData> queryUdpInstruct(
            @Header("baseUrl") String baseUrl,
            @Header("Authorization") String token,
            @Path("id") String instructOrderId,
            @Query("mission") String mission,
            @Query("pop") String pop,
            @Query("interval") String interval
    );

    @POST("v1/user/files/upload")
    Observable<ArrayList<FileResult>> uploadFilesRx(
            @Header("baseUrl") String baseUrl,
            @Header("Authorization") String token,
            @Query("phone") String phone,
            @Query("pub") boolean pub,
            @Query("userlist") String userList,
            @Body RequestBody fileBody
    );

    /**
     * The uuid travels as a header. uploadPublicKey posts to the same path with the key itself in
     * a header, so that value must be a single line of header-legal characters or OkHttp rejects
     * the request.
     */
    @GET("v1/publickeys")
    Call<CheckPublicKeyResult> checkPublicKey(
            @Header("baseUrl") String baseUrl,
            @Header("uuid") String uuid
    );

    @GET("v1/leasemanage")
    Call<LeaseDownloadURL> getLeaseDownloadUrl(
            @Header("baseUrl") String baseUrl,
            @Header("Authorization") String token,
            @Query("owner") int accountId,
            @Query("flowid") String flowId
    );

    @POST("openapi/v2/unbind_sensor")
    Call<BindSensorResult> unbindSensor(
            @Header("baseUrl") String baseUrl,
            @Header("x-auth-token") String token,
            @Body BindSensor2SandlacusParams params
    );

    @POST("v1/publickeys")
    Call<KeyDataResult> uploadPublicKey(
            @Header("baseUrl") String baseUrl,
            @Header("uuid") String uuid,
            @Header("publickey") String publickey
    );

    @GET("v1/idinfos")
    Call<ArrayList<VerifyIDCardResut>> verifyIdCard(
            @Header("baseUrl") String baseUrl,
            @Header("Authorization") String token,
            @Query("idno") String idNo,
            @Query("code") String verifyCode
    );

    @GET("v1/integral")
    Observable<ArrayList<IntegralInfoResult>> getIntegralInfo(
            @Header("baseUrl") String baseUrl,
            @Header("x-openid") String userOpenId
    );

    /**
     * Streaming lets the PEM text be read straight from the connection, so the caller must read
     * and close the body.
     */
    @GET("pem/rsa_public_server.pem")
    @Streaming
    Call<ResponseBody> getRsaPublicKeyPem(
            @Header("baseUrl") String baseUrl
    );

    /**
     * Credentials are sent as form fields in the body, not in a header.
     */
    @FormUrlEncoded
    @POST("openapi/v2/login")
    Call<ScanlacusLoginResult> loginScanlacus(
            @Header("baseUrl") String baseUrl,
            @Field("username") String username,
            @Field("password") String password
    );

    /** Registers an NB lock (device id and MAC) with the equipment server. */
    @FormUrlEncoded
    @POST("v1/equipment/nblock")
    Call<ResponseBody> sendRequest(
            @Header("baseUrl") String baseUrl,
            @Field("deviceid") String deviceId,
            @Field("mac") String mac
    );

    /**
     * GET on the path that sendRequest posts to; it adds token and uuid headers and passes
     * deviceId as a query value.
     */
    @GET("v1/equipment/nblock")
    Call<KeyDataResult> getEquipmentNbLock(
            @Header("baseUrl") String baseUrl,
            @Header("Authorization") String token,
            @Header("uuid") String uuid,
            @Query("deviceid") String deviceId
    );

    @GET("v1/banners")
    Observable<ArrayList<BannerListResult>> getBanners(
            @Header("baseUrl") String baseUrl
    );

    @GET("oauth/user")
    Call<ArrayList<WithDrawalInfoResult>> getWithdrawalInfo(
            @Header("baseUrl") String baseUrl,
            @Header("x-openid") String userOpenId
    );

    @GET("v2/tokens")
    Call<KeyDataResult> getTokenData(
            @Header("baseUrl") String baseUrl,
            @Header("Authorization") String token,
            @Header("uuid") String uuid
    );

    /**
     * The key goes out in the query string together with city and extensions.
     */
    @GET("v3/weather/weatherInfo")
    Call<WeatherResult> getWeather(
            @Header("baseUrl") String baseUrl,
            @Query("city") String city,
            @Query("key") String key,
            @Query("extensions") String extensions
    );

    /**
     * getVersionInfoByName calls the same path with a name query to narrow the list.
     */
    @GET("v1/versioninfos")
    Call<ArrayList<VersionInfo>> getVersionInfos(
            @Header("baseUrl") String baseUrl
    );

    /**
     * The leading slash makes Retrofit resolve this path from the host root, dropping any path
     * part of the base URL, unlike the relative paths elsewhere.
     */
    @GET("/v1/files/{value}")
    Call<ResponseBody> getFileByValue(
            @Header("baseUrl") String baseUrl,
            @Path("value") String fileValue
    );

    @GET("openapi/v2/acquire_device_parameter")
    Call<SensorSilentResult> getDeviceParameter(
            @Header("baseUrl") String baseUrl,
            @Header("x-auth-token") String token,
            @Query("device_id") String deviceId
    );

    @GET("oauth/openid")
    Observable<WithdrawOpenIdResult> getOpenId(
            @Header("baseUrl") String baseUrl,
            @Header("Authorization") String token
    );

    /**
     * Sends only the path code, with no baseUrl header or credentials.
     */
    @GET("v2/ips/{code}")
    Call<IPSResult> getIps(
            @Path("code") String code
    );

    @GET("openapi/v2/acquire_device_status")
    Call<DeviceStatusResult> getDeviceStatus(
            @Header("baseUrl") String baseUrl,
            @Header("x-auth-token") String token,
            @Query("device_id") String deviceId
    );

    /**
     * The fixed nb=1 query separates this request from getInstructData on the same path.
     */
    @GET("v1/coap/{id}?nb=1")
    Observable<InstructData> getNbInstructData(
            @Header("baseUrl") String baseUrl,
            @Header("Authorization") String token, @Path("id") String id
    );

    @GET("v1/devicetoken")
    Call<UserResult> getDeviceToken(
            @Header("baseUrl") String baseUrl,
            @Header("Authorization") String token
    );

    @GET("v1/versioninfos")
    Call<ArrayList<VersionInfo>> getVersionInfoByName(@Header("baseUrl") String baseUrl, @Query("name") String name);

    /**
     * PUT with no Body parameter, so Retrofit sends an empty request body.
     */
    @PUT("v1/coap/{id}")
    Call<SuccessResult> cancelInstruct(
            @Header("baseUrl") String baseUrl,
            @Header("Authorization") String token,
            @Path("id") String id
    );

    /**
     * getWithdrawHistory reads a different path and adds a type query, yet maps to the same record
     * type.
     */
    @GET("user/info")
    Observable<ArrayList<WithdrawRecordResult>> getWithdrawRecords(
            @Header("baseUrl") String baseUrl,
            @Header("x-openid") String userOpenId
    );

    /**
     * The field is form-encoded, so characters such as plus and slash in Base64 text are
     * percent-escaped in the body.
     */
    @FormUrlEncoded
    @POST("v1/veridcard")
    Call<MixedValueHolder> verifyIdCardImage(
            @Header("baseUrl") String baseUrl,
            @Header("Authorization") String token,
            @Field("imagepackage") String package64
    );

    @GET("v1/idcard")
    Call<IDCardResult> getIdCard(
            @Header("baseUrl") String baseUrl,
            @Header("Authorization") String token
    );

    /**
     * The flowId argument is sent under the query name pid.
     */
    @GET("v1/leaseonline/signflow")
    Call<BargainURLResult> getLeaseSignUrl(
            @Header("baseUrl") String baseUrl,
            @Header("Authorization") String token,
            @Query("pid") String flowId
    );

    @GET("v1/histories")
    Observable<ArrayList<WithdrawRecordResult>> getWithdrawHistory(
        @Header("baseUrl") String baseUrl,
        @Header("x-openid") String userOpenId,
        @Query("type") String dataSource
    );

    @GET("v1/coap/{id}")
    Call<InstructData> getInstructData(
            @Header("baseUrl") String baseUrl,
            @Header("Authorization") String token,
            @Path("id") String instructId
    );
}

/*
 * Declares the Retrofit description of the main REST backend: each method maps to one HTTP verb
 * and relative path, and Retrofit builds the implementation when RetrofitClient.init calls create
 * on this interface. Nearly every method passes the caller's token in the Authorization header;
 * only the two password-reset calls go without one. Request objects travel as @Body and are
 * serialized, and replies deserialized, by the converter factory installed on the Retrofit
 * instance, so the declared return type decides what shape the reply is parsed into. Methods
 * returning Call are run with execute or enqueue, while those returning Observable go through the
 * RxJava 2 call adapter and start the request only on subscription. Many methods share the single
 * POST "operate" endpoint and differ only in their result type.
 */
package com.pelretra.dabai.network;

import com.pelretra.dabai.bean.params.BindSensor2RCParams;
import com.pelretra.dabai.bean.params.ForgetParams;
import com.pelretra.dabai.bean.params.InviteParams;
import com.pelretra.dabai.bean.params.ListPatchParams;
import com.pelretra.dabai.bean.params.LocationParams;
import com.pelretra.dabai.bean.params.OperateParams;
import com.pelretra.dabai.bean.params.PropertyListing;
import com.pelretra.dabai.bean.params.TempAuthParams;
import com.pelretra.dabai.bean.result.CityGridListResult;
import com.pelretra.dabai.bean.result.DevicePermission;
import com.pelretra.dabai.bean.result.DeviceResult;
import com.pelretra.dabai.bean.result.InviteRequestResult;
import com.pelretra.dabai.bean.result.LockRecordResult;
import com.pelretra.dabai.bean.result.NBDoorSensorRecordResult;
import com.pelretra.dabai.bean.result.NBSmokeRecordResult;
import com.pelretra.dabai.bean.result.OfflinelockPasswordResult;
import com.pelretra.dabai.bean.result.PermissionGroupResult;
import com.pelretra.dabai.bean.result.QRCodeAddressResult;
import com.pelretra.dabai.bean.result.RemoteUnLockRecordResult;
import com.pelretra.dabai.bean.result.SensorRecordResult;
import com.pelretra.dabai.bean.result.StringTriplet;
import com.pelretra.dabai.bean.result.SuccessResult;
import com.pelretra.dabai.bean.result.UserResult;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.HTTP;
import retrofit2.http.Header;
import retrofit2.http.PATCH;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

public interface ApiService2 {

    @POST("coperate")
    @FormUrlEncoded
    Observable<StringTriplet> coOperate(@Header("Authorization") String authorization,
                               @Field("deviceid") String deviceid,
                               @Field("phonenumber") String phonenumber,
                               @Field("operate") String operate);

    //重置密码
    @POST("resetpasswords")
    Call<SuccessResult> resetPassword(@Body ForgetParams forgetParams);

    //检测验证码状态
    @GET("resetpasswords/{phonenumber}")
    Call<SuccessResult> checkResetPassword(@Path("phonenumber") String phonenumber,
                                           @Query("ccode") String ccode);

    /**
     * Carries nothing but the Authorization header; the server's answer is read as a UserResult,
     * the same type that updateUser sends and receives.
     */
    @GET("tokens")
    Call<UserResult> getTokens(@Header("Authorization") String authorization);

    //更新用户信息
    @PUT("users")
    Call<UserResult> updateUser(@Header("Authorization") String authorization,
                                @Body UserResult userResult);

    //删除设备信息
    @HTTP(path = "deviceinfo/{deviceId}", method = "DELETE",
            hasBody = true)
    Call<SuccessResult> unbindSensor(@Header("Authorization") String authorization,
                                     @Path("deviceId") String deviceType,
                                     @Body BindSensor2RCParams bsParams);

    //获取设备信息
    @GET("deviceinfo/{id}")
    Observable<ArrayList<DeviceResult>> getDeviceInfo(@Header("Authorization") String authorization,
                                             @Path("id") String id,
                                             @Query("type") String type);

    /**
     * Hits the same "deviceinfo" resource as getDeviceInfo but with no id path segment and no type
     * query, so it asks for the whole list the token can see; results arrive as an ArrayList of
     * DeviceResult through the Observable.
     */
    @GET("deviceinfo")
    Observable<ArrayList<DeviceResult>> listDevices(@Header("Authorization") String authorization);

    //添加临时权限
    @POST("tempauth")
    Call<SuccessResult> addTempAuth(@Header("Authorization") String authorization,
                                    @Body TempAuthParams params);

    //获取临时权限
    @GET("tempauth/{deviceid}")
    Call<ResponseBody> getTempAuth(@Header("Authorization") String authorization,
                                   @Path("deviceid") String deviceid,
                                   @Query("devicetype") String devicetype);

    //添加授权
    @POST("permissions")
    Call<ResponseBody> addPermissions(@Header("Authorization") String authorization,
                                      @Body ArrayList<DevicePermission> devicePermissions);

    //更新授权
    @PUT("permissions/{id}")
    Call<DevicePermission> updatePermission(@Header("Authorization") String authorization,
                                            @Path("id") String id,
                                            @Body DevicePermission devicePermission);

    //获取设备权限
    @GET("permissions")
    Call<ArrayList<DevicePermission>> listPermissions(@Header("Authorization") String authorization,
                                                      @Query("deviceid") String deviceId,
                                                      @Query("groupname") String groupName, @Query("groupid") String groupId);

    //获取设备权限
    @GET("permissions")
    Observable<ArrayList<DevicePermission>> listPermissionsByDevice(@Header("Authorization") String authorization,
                                                           @Query("deviceid") String deviceId);

    //操作设备
    @POST("operate")
    Call<SuccessResult> operateDevice(@Header("Authorization") String authorization,
                                      @Body OperateParams operateParams);

    /*
     * 绑定传感器到网关
     */
    @POST("deviceinfo")
    Call<SuccessResult> bindSensor(@Header("Authorization") String authorization,
                                   @Body BindSensor2RCParams bsParams);

    //获取用户信息
    @GET("users/{id}")
    Call<UserResult> getUserInfo(@Path("id") String id, @Header("Authorization") String authorization);

    //邀请
    @POST("invite")
    Call<InviteRequestResult> sendInvite(@Header("Authorization") String authorization,
                                         @Body InviteParams params);

    //查询邀请
    @GET("invite")
    Call<ArrayList<InviteRequestResult>> listInvites(@Header("Authorization") String authorization);

    //查询单个邀请
    @GET("invite/{id}")
    Call<InviteRequestResult> getInviteRequest(@Header("Authorization") String authorization,
                                               @Path("id") String id);

    //删除邀请
    @DELETE("invite/{id}")
    Call<InviteRequestResult> deleteInvite(@Header("Authorization") String authorization,
                                           @Path("id") String id);

    //上传记录
    @POST("records")
    Call<SuccessResult> uploadRecords(@Header("Authorization") String authorization,
                                      @Body LocationParams locationParams);

    //获取语音数据
    @GET("voicedata/{deviceid}")
    Observable<HashMap<String, String>> getVoiceData(@Header("Authorization") String authorization,
                                            @Path("deviceid") String deviceid,
                                            @Query("devicetype") String devicetype);

    //获取用户信息
    @GET("users/{id}")
    Observable<UserResult> getUser(@Path("id") String id, @Header("Authorization") String authorization);

    //更新用户信息
    @PUT("users/{phoneNum}")
    Call<UserResult> updateUserByPhone(@Path("phoneNum") String phoneNum,
                                       @Header("Authorization") String authorization,
                                       @Body UserResult userResult);

    //房源搜索
    @GET("propertysearch")
    Observable<ArrayList<PropertyListing>> searchProperties(@Header("Authorization") String authorization,
                                                   @Query("area") String area,
                                                   @Query("name") String name,
                                                   @Query("sort") String sort, @Query("order") String order,
                                                   @Query("offset") int offset,
                                                   @Query("range") int range,
                                                   @Query("pricemin") String pricemin,
                                                   @Query("pricemax") String pricemax);

    //房源搜索(添加了查询条件
    @GET("propertysearch")
    Observable<ArrayList<PropertyListing>> searchPropertiesByMap(@Header("Authorization") String authorization,
                                                        @QueryMap Map<String, Object> params);

    //房源列表
    @GET("propertylistings")
    Observable<ArrayList<PropertyListing>> listPropertyListings(@Header("Authorization") String authorization);

    //更新房源
    @PUT("propertylistings/{id}")
    Call<PropertyListing> updatePropertyListing(@Header("Authorization") String authorization,
                                                @Path("id") String id,
                                                @Query("adduser") String adduser,
                                                @Query("deleteuser") String deleteuser,
                                                @Body PropertyListing propertyListing);

    //房源详情
    @GET("propertylistings/{id}")
    Call<ArrayList<PropertyListing>> getPropertyListing(@Header("Authorization") String authorization,
                                                        @Path("id") String id);

    //发表房源
    @POST("propertylistings")
    Observable<PropertyListing> addPropertyListing(@Header("Authorization") String authorization,
                                          @Body PropertyListing propertyListing);

    //删除房源
    @DELETE("propertylistings/{id}")
    Observable<SuccessResult> deletePropertyListing(@Header("Authorization") String authorization,
                                           @Path("id") String id);

    //查询权限分组
    @GET("permissiongroups")
    Observable<ArrayList<PermissionGroupResult>> listPermissionGroups(@Header("Authorization") String authorization);

    //通过房源ID获取权限分组列表
    @GET("permissiongroups")
    Observable<ArrayList<PermissionGroupResult>> listPermissionGroupsByHouse(@Header("Authorization") String authorization, @Query("houseid") String houseId);

    //添加权限分组
    @POST("permissiongroups")
    Observable<PermissionGroupResult> addPermissionGroup(@Header("Authorization") String authorization,
                                                @Body PermissionGroupResult permissionNames);

    //删除权限分组
    @DELETE("permissiongroups/{id}")
    Observable<SuccessResult> deletePermissionGroup(@Header("Authorization") String authorization,
                                           @Path("id") String id);

    //权限更新
    @PATCH("permissiongroups/{id}")
    Observable<SuccessResult> patchPermissionGroup(@Header("Authorization") String authorization,
                                          @Path("id") String id,
                                          @Body List<ListPatchParams> params);

    //删除授权
    @HTTP(method = "DELETE", path = "permissions/{id}", hasBody = true)
    Call<SuccessResult> deletePermission(@Header("Authorization") String authorization,
                                         @Path("id") String id,
                                         @Body DevicePermission devicePermission);

    //查询烟感记录
    @POST("operate")
    Call<ArrayList<NBSmokeRecordResult>> querySmokeRecords(@Header("Authorization") String authorization,
                                                           @Body OperateParams operateParams);

    //查询传感器记录
    @POST("operate")
    Call<ArrayList<SensorRecordResult>> querySensorRecords(@Header("Authorization") String authorization,
                                                           @Body OperateParams operateParams);

    //查询门锁记录
    @POST("operate")
    Observable<ArrayList<LockRecordResult>> queryLockOperations(@Header("Authorization") String authorization,
                                                       @Body OperateParams operateParams);

    //查询门磁记录
    @POST("operate")
    Call<ArrayList<NBDoorSensorRecordResult>> queryDoorSensorRecords(@Header("Authorization") String authorization,
                                                                     @Body OperateParams operateParams);

    //获取消息
    @GET("messages")
    Call<ArrayList<RemoteUnLockRecordResult>> listMessages(@Query("type") String type,
                                                           @Header("Authorization") String authorization);

    //获取二维码地址列表
    @GET("ppc")
    Observable<ArrayList<QRCodeAddressResult>> listQRCodeAddresses(@Header("Authorization") String authorization,
                                                          @Query("systemid") String systemid, @Query("operate") String operate);

    //获取城市网格列表
    @GET("pps")
    Call<ArrayList<CityGridListResult>> listCityGrids(@Header("Authorization") String authorization,
                                                      @Query("city") String city,
                                                      @Query("officeid") String officeid);

    /**
     * This method and the five after it share the POST "operate" endpoint and the OperateParams
     * body with operateDevice and the record queries. What the server does depends on the fields
     * set in the body; the chosen method only fixes the type the reply is parsed into, here
     * SuccessResult.
     */
    @POST("operate")
    Call<SuccessResult> sendLockCommand(@Header("Authorization") String authorization,
                                        @Body OperateParams command);

    /**
     * Path, body and reply type match sendLockCommand exactly, so for the same OperateParams both
     * methods produce the same HTTP request.
     */
    @POST("operate")
    Call<SuccessResult> executeOperate(@Header("Authorization") String authorization,
                                       @Body OperateParams command);

    /**
     * Identical in path, body and reply type to executeOperate; a returned Call can be executed or
     * enqueued only once, and clone gives a fresh one for a retry.
     */
    @POST("operate")
    Call<SuccessResult> submitOperate(@Header("Authorization") String authorization,
                                      @Body OperateParams command);

    /**
     * Enqueued callbacks for this Call run on the main thread through the callback executor that
     * RetrofitClient installs, so they may touch views but must not block.
     */
    @POST("operate")
    Call<SuccessResult> sendOperate(@Header("Authorization") String authorization,
                                    @Body OperateParams command);

    /**
     * Unlike the other "operate" calls, the reply is parsed into an OfflinelockPasswordResult, so
     * the OperateParams passed in must be one whose server reply has that shape; the converter
     * does not fall back to SuccessResult.
     */
    @POST("operate")
    Call<OfflinelockPasswordResult> getOfflinePassword(@Header("Authorization") String authorization,
                                                       @Body OperateParams command);

    /**
     * Same request and result type as queryLockOperations; with the synchronous RxJava 2 adapter
     * the HTTP call runs on the subscribing thread unless subscribeOn supplies a scheduler.
     */
    @POST("operate")
    Observable<ArrayList<LockRecordResult>> queryLocks(@Header("Authorization") String authorization,
                                              @Body OperateParams command);

}

/*
 * Declares the backend endpoints as a Retrofit interface, which Api turns into a live service.
 * Each call returns an RxJava Flowable, and no request goes out until something subscribes to it.
 * Calls that need a signed-in user send the token in a request header named token, not in the URL
 * or body. Data goes out in one of three forms: query parameters, form fields under
 * FormUrlEncoded, or a caller-built RequestBody whose JSON content type is fixed by a Headers
 * annotation. The presenters compose each Flowable with XApi transformers, then read a numeric
 * code in the result to tell success from a server-side failure.
 */
package com.selnevia.app.main.net;

import com.selnevia.app.main.model.AdConfigResults;
import com.selnevia.app.main.model.BannerInfoResults;
import com.selnevia.app.main.model.BannerListResults;
import com.selnevia.app.main.model.BaseResults;
import com.selnevia.app.main.model.CheckVersionResults;
import com.selnevia.app.main.model.CheckValueModel;
import com.selnevia.app.main.model.HomeTaskResults;
import com.selnevia.app.main.model.MyAwardResults;
import com.selnevia.app.main.model.MyGroupListResults;
import com.selnevia.app.main.model.MyNoticeListResults;
import com.selnevia.app.main.model.MyOrderListResults;
import com.selnevia.app.main.model.NoticeDetailResults;
import com.selnevia.app.main.model.OrderDetailResults;
import com.selnevia.app.main.model.SignInfoRueslts;
import com.selnevia.app.main.model.SignListResults;
import com.selnevia.app.main.model.TaskChildDetailResults;
import com.selnevia.app.main.model.UserInfoResults;
import com.selnevia.app.main.model.isSignResults;

import io.reactivex.Flowable;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Paged calls take current as the page index and limit as the page size. getMyOrderAllList and
 * getMyOrderList share one path and differ only in whether orderStatus is sent. loginWithCode is a
 * POST that still carries its values as query parameters, not form fields. Path parameters such as
 * noticeId or taskChildId are put into the URL segment and URL-encoded by Retrofit. checkValue is
 * the only call typed with a generic BaseResults payload.
 */
public interface ApiService{
    //忘记密码-发送验证码
    @GET("sys/mobile/code")
    Flowable<BaseResults> sendCode(@Query("mobile") String mobile, @Query("type") String type,@Query("time") String time,
                                   @Query("captcha") String captcha,@Query("randomStr") String randomStr);
    
    //头像更新
    @Multipart
    @POST("sys/user/uploadPhoto")
    Flowable<BaseResults> uploadHead(@Header("token") String token,@Part MultipartBody.Part file);

    //获取所有通知
    @GET("notice/manage/mobile/list")
    Flowable<MyNoticeListResults> getNoticeList(@Query("current") int page,@Query("limit") int pageSize);
    //获取通知详情
    @GET("notice/manage/mobile/info/{noticeId}")
    Flowable<NoticeDetailResults> getNoticeDetail(@Path("noticeId") String noticeId);

    //获取组员列表
    @GET("team/member/mobile/teamMemberPage")
    Flowable<MyGroupListResults> getMyGroupList(@Header("token") String token,@Query("current") int page,
                                                @Query("limit") int pageSize);
    //获取我的所有订单
    @GET("task/order/mobile/myTaskList")
    Flowable<MyOrderListResults> getMyOrderAllList(@Header("token") String token,@Query("current") int page,
                                                @Query("limit") int pageSize);
    //获取我的订单
    @GET("task/order/mobile/myTaskList")
    Flowable<MyOrderListResults> getMyOrderList(@Header("token") String token, @Query("current") int page,
                                                @Query("limit") int pageSize, @Query("orderStatus") int orderStatus);
    //获取订单详情
    @GET("task/order/mobile/myTaskInfo/{orderId}")
    Flowable<OrderDetailResults> getOrderDetail(@Header("token") String token,@Path("orderId") String orderId);

    //创建任务进度
    @GET("task/order/mobile/createTaskChildInfo/{taskChildId}")
    Flowable<TaskChildDetailResults> getTaskChild(@Header("token") String token,@Path("taskChildId") String taskChildId);

    //任务进度
    @GET("task/child/mobile/getTaskChildInfo/{taskChildId}")
    Flowable<TaskChildDetailResults> getTaskChildDetail(@Header("token") String token,
                                                        @Path("taskChildId") String taskChildId);
    //获取我的奖励
    @GET("badge/record/list")
    Flowable<MyAwardResults> getMyAwardList(@Header("token") String token,@Query("current") int page,
                                                @Query("limit") int pageSize);
    //获取我的邀请链接
    @GET("team/manage/mobile/share")
    Flowable<BaseResults> getInvitationUrl(@Header("token") String token);
    //忘记密码-更改密码
    @FormUrlEncoded
    @POST("sys/mobile/retrievePassword")
    Flowable<BaseResults> updatePassword(@Field("mobile") String mobile, @Field("time") String time,
                                         @Field("code") String code, @Field("password") String newPassword);
    //退出登录
    @GET("sys/logout")
    Flowable<BaseResults> logout(@Header("token") String token);
    //登录-密码
    @FormUrlEncoded
    @POST("sys/mobile/loginByPassword")
    Flowable<BaseResults> loginWithPassword(@Field("username") String user, @Field("password") String pwd);
    //登录-验证码
    @POST("sys/mobile/login")
    Flowable<BaseResults> loginWithCode(@Query("mobile") String mobile, @Query("time") String time,
                                        @Query("code") String code);
    //注册
    @FormUrlEncoded
    @POST("sys/mobile/register")
    Flowable<BaseResults> register(@Field("mobile") String mobile,@Field("password") String pwd,
                                        @Field("time") String time,@Field("code") String code);
    //获取用户信息
    @GET("sys/user/mobile/info")
    Flowable<UserInfoResults> getUserInfo(@Header("token") String token);
    //实名认证
    @Headers("Content-Type: application/json;charset=utf-8")
    @POST("sys/user/realNameText")
    Flowable<BaseResults> certification(@Header("token") String token, @Body RequestBody requestBody);

    //检查新版本
    @Headers("Content-Type: application/json;charset=utf-8")
    @POST("apk/version/checkVersion")
    Flowable<CheckVersionResults> getNewVersion(@Body RequestBody requestBody);
    //获取首页Banner列表
    @GET("advertiser/home/mobile/list")
    Flowable<BannerListResults> getHomeBannerList();
    //获取首页Banner详情
    @GET("advertiser/home/mobile/getHomeAdvertiserInfo/{indexId}")
    Flowable<BannerInfoResults> getHomeBannerInfo(@Path("indexId") String indexId);
    //任务上传
    @Multipart
    @POST("task/manage/upload")
    Flowable<BaseResults> upload(@Part MultipartBody.Part file);
    //任务提交
    @Headers("Content-Type: application/json;charset=utf-8")
    @POST("task/order/mobile/submit/order")
    Flowable<BaseResults> submitOrder(@Header("token") String token,@Body RequestBody requestBody);
    //任务提交-文件
    @Headers("Content-Type: application/json;charset=utf-8")
    @POST("task/order/mobile/submitFile/order")
    Flowable<BaseResults> submitFileOrder(@Header("token") String token,@Body RequestBody requestBody);

    //签到相关
    @GET("sign/manager/signInfoV2")
    Flowable<SignInfoRueslts> getSignInfo(@Header("token") String token);
    //查询是否签到
    @GET("sign/manager/query")
    Flowable<isSignResults> querySign(@Header("token") String token);

    //查询参数值
    @GET("param/manager/getValue/{key}")
    Flowable<BaseResults<CheckValueModel>> checkValue(@Path("key") String key);

    /**
     * Posts a caller-built JSON body with the token header. Which fields the body holds is decided
     * by the caller, and the reply is read only as a plain BaseResults code and message.
     */
    @Headers("Content-Type: application/json;charset=utf-8")
    @POST("card/manager/signUse")
    Flowable<BaseResults> sign2code(@Header("token") String token,@Body RequestBody requestBody);

    /**
     * Unlike its neighbours, this POST takes no body parameter. Only the token header and the
     * fixed Content-Type header come from this declaration, with no caller-supplied payload.
     */
    @Headers("Content-Type: application/json;charset=utf-8")
    @POST("card/manager/signExtraAwardV2")
    Flowable<BaseResults> signExtra(@Header("token") String token);

    /**
     * Same shape as sign2code: token header plus a caller-built JSON body, answered with a plain
     * BaseResults that the caller checks by code.
     */
    @Headers("Content-Type: application/json;charset=utf-8")
    @POST("sign/manager/sign")
    Flowable<BaseResults> sign(@Header("token") String token,@Body RequestBody requestBody);

    /**
     * The only one of these JSON POSTs with a typed result, SignListResults. The method takes no
     * date argument, so any month selection has to travel inside the caller's request body.
     */
    @Headers("Content-Type: application/json;charset=utf-8")
    @POST("sign/manager/queryUserMonthSignDay")
    Flowable<SignListResults> queryUserMonthsignDay(@Header("token") String token,@Body RequestBody requestBody);

    //广告位配置
    @GET("tenancy/manager/getAdvertiserSlots/{key}/{tenancyId}")
    Flowable<AdConfigResults>getAdConfig(@Path("key") String key, @Path("tenancyId") String tenancyId);

    //首页任务列表
    @GET("task/manage/mobile/list")
    Flowable<HomeTaskResults> getHomeTaskList(@Header("token") String token, @Query("limit")int limit,@Query("current") int current,@Query("keywords") String keywords);

    //保存广告观看记录
    @Headers("Content-Type: application/json;charset=utf-8")
    @POST("advertiser/record/save")
    Flowable<BaseResults> saveAD(@Body RequestBody requestBody);

}

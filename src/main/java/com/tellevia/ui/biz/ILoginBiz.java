package com.tellevia.ui.biz;

import com.tellevia.global.HttpBean;
import com.tellevia.ui.bean.SmsCode;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Retrofit endpoints for accounts and login. The POST methods send a raw Map as the JSON body, so
 * key names and value types are not checked at compile time and must match what the server
 * expects. The two getPin overloads go to different paths. The five-argument one uses
 * /webapi/setting/getPinByToken. The seven-argument one uses /webapi/login/getPin and also sends
 * phonenumber and messageType. The String parameters bind by position, so argument order matters.
 * The second getPin puts phonenumber between version and model, and logout takes systemVersion
 * before model, unlike checkUserId and getPin. messageType is a primitive int, so it is always
 * sent, while a null String argument is dropped from the query. login returns its data untyped as
 * Object.
 */
public interface ILoginBiz {
    /**
     * 注册用户
     * @param map
     * @return
     */
    @Headers({"Content-Type:application/json;charset=utf-8", "Accept:application/json"})
    @POST("/webapi/login/register")
    Call<HttpBean> register(@Body Map map);

    /**
     * 用户登陆
     * @param map
     * @return
     */
    @Headers({"Content-Type:application/json;charset=utf-8", "Accept:application/json"})
    @POST("/webapi/login/login")
    Call<HttpBean<Object>> login(@Body Map map);


    /**
     * 更改手机号
     * @param map
     * @return
     */
    @Headers({"Content-Type:application/json;charset=utf-8", "Accept:application/json"})
    @POST("/webapi/setting/changePhonenumber")
    Call<HttpBean> changePhone(@Body Map map);

    /**
     * 查检用户名是否合法
     * @param token 认证
     * @param deviceId 设备的唯一标识
     * @param version App版本号
     * @param model 设备型号
     * @param systemVersion 系统版本
     * @param userId 用户ID
     * @return
     */
    @GET("/webapi/login/checkUserId")
    Call<HttpBean> checkUserId(@Query("token") String token,
                               @Query("deviceId") String deviceId,
                               @Query("version") String version,
                               @Query("model") String model,
                               @Query("systemVersion") String systemVersion,
                               @Query("userId") String userId);

    /**
     * 发送验证码
     * @param token 认证
     * @param deviceId 设备的唯一标识
     * @param version App版本号
     * @param model 设备型号
     * @param systemVersion 系统版本
     * @return
     */
    @GET("/webapi/setting/getPinByToken")
    Call<HttpBean<SmsCode>> getPin(@Query("token") String token,
                                   @Query("deviceId") String deviceId,
                                   @Query("version") String version,
                                   @Query("model") String model,
                                   @Query("systemVersion") String systemVersion);
    /**
     * 发送验证码
     * @param token 认证
     * @param deviceId 设备的唯一标识
     * @param version App版本号
     * @param model 设备型号
     * @param systemVersion 系统版本
     * @param messageType 消息类型
     * @return
     */
    @GET("/webapi/login/getPin")
    Call<HttpBean<SmsCode>> getPin(@Query("token") String token,
                                   @Query("deviceId") String deviceId,
                                   @Query("version") String version,
                                   @Query("phonenumber") String phonenumber,
                                   @Query("model") String model,
                                   @Query("messageType") int messageType,
                                   @Query("systemVersion") String systemVersion);
    /**
     * 忘记密码
     * @param map
     * @return
     */
    @Headers({"Content-Type:application/json;charset=utf-8", "Accept:application/json"})
    @POST("/webapi/login/reset")
    Call<HttpBean> forgetPassWord(@Body Map map);

    /**
     * 校验验证码
     * @param map
     * @return
     */
    @Headers({"Content-Type:application/json;charset=utf-8", "Accept:application/json"})
    @POST("/webapi/setting/validPinByToken")
    Call<HttpBean> checkPin(@Body Map map);

    /**
     * 更改密码
     * @param map
     * @return
     */
    @Headers({"Content-Type:application/json;charset=utf-8", "Accept:application/json"})
    @POST("/webapi/setting/updatePassWord")
    Call<HttpBean> updatePassWord(@Body Map map);

    /**
     * 用户注销
     * @param token 认证
     * @param deviceId 设备的唯一标识
     * @param version App版本号
     * @param model 设备型号
     * @param systemVersion 系统版本
     * @return
     */
    @GET("/webapi/setting/logout")
    Call<HttpBean> logout(@Query("token") String token,
                             @Query("deviceId") String deviceId,
                             @Query("version") String version,
                             @Query("systemVersion") String systemVersion,
                             @Query("model") String model);
}

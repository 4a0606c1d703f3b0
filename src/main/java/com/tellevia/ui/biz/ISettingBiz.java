package com.tellevia.ui.biz;

import com.tellevia.global.HttpBean;
import com.tellevia.ui.bean.SosList;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * 系统设置
 */
public interface ISettingBiz {
    /**
     * 获取配置信息
     * @param token
     * @param deviceId
     * @param version
     * @param model
     * @param systemVersion
     * @return
     */
    @GET("/webapi/config/configInfo")
    Call<HttpBean<Map<String, String>>> getConfig(@Query("token") String token,
                                      @Query("deviceId") String deviceId,
                                      @Query("version") String version,
                                      @Query("model") String model,
                                      @Query("systemVersion") String systemVersion);
    /**
     * 上传位置信息
     * @return
     */
    @Headers({"Content-Type:application/json;charset=utf-8", "Accept:application/json"})
    @POST("/webapi/setting/locationinfo")
    Call<HttpBean> setLocation(@Body Map map);

    /**
     * 获取关注的国家
     * @return
     */
    @GET("/webapi/setting/followCountry")
    Call<HttpBean<Map<String, String>>> followCountry(@Query("token") String token,
                                                      @Query("deviceId") String deviceId,
                                                      @Query("version") String version,
                                                      @Query("model") String model,
                                                      @Query("systemVersion") String systemVersion);

    /**
     * 设置国家编号
     * @return
     */
    @Headers({"Content-Type:application/json;charset=utf-8", "Accept:application/json"})
    @POST("/webapi/setting/contury")
    Call<HttpBean> setCountry(@Body Map map);

    /**
     * 按国家编号获取求助电话列表
     * @param countryCode 国家编号
     * @return
     */
    @GET("/webapi/countryinfo/getPhoneNumberByCode")
    Call<HttpBean<SosList>> getSosList(@Query("token") String token,
                                       @Query("countryCode") String countryCode);
}

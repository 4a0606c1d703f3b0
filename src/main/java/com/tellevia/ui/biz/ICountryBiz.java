package com.tellevia.ui.biz;

import com.tellevia.global.HttpBean;
import com.tellevia.ui.bean.CountryList;
import com.tellevia.ui.bean.InfoList;
import com.tellevia.ui.bean.SosList;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Retrofit endpoints for country data. Arguments bind by position, and the query values are all
 * Strings, so passing them in another order still compiles but sends the wrong values. Note that
 * getCountries takes model before systemVersion. getInfoList and getInfoListByAES call the same
 * path with the same parameters and differ only in how the reply is typed: the AES variant leaves
 * the data as Object for the caller to decode. A null query argument is left out of the URL.
 * setCountry and getSosList repeat routes that ISettingBiz also declares.
 */
public interface ICountryBiz {
    /**
     * 获取国家列表
     * @param token 认证
     * @param deviceId 设备唯一标识
     * @param version APP版本号
     * @param systemVersion 系统版本号
     * @param model 手机型号
     * @return
     */
    @GET("/webapi/countryinfo/countrycode")
    Call<HttpBean<CountryList>> getCountries(@Query("token") String token,
                                             @Query("deviceId") String deviceId,
                                             @Query("version") String version,
                                             @Query("model") String model,
                                             @Query("systemVersion") String systemVersion);

    /**
     * 获取地图及其他信息
     * @param countryCode 国家编号
     * @param token 认证
     * @param deviceId 设备唯一标识
     * @param version APP版本号
     * @param model 设备型号
     * @param systemVersion 系统版本号
     * @return
     */
    @GET("/webapi/countryinfo/getOtherInfo")
    Call<HttpBean<InfoList>> getInfoList(@Query("token") String token,
                                         @Query("deviceId") String deviceId,
                                         @Query("version") String version,
                                         @Query("model") String model,
                                         @Query("systemVersion") String systemVersion,
                                         @Query("countryCode") String countryCode);
    /**
     * 获取地图及其他信息，采用AES加密
     * @param countryCode 国家编号
     * @param token 认证
     * @param deviceId 设备唯一标识
     * @param version APP版本号
     * @param model 设备型号
     * @param systemVersion 系统版本号
     * @return
     */
    @GET("/webapi/countryinfo/getOtherInfo")
    Call<HttpBean<Object>> getInfoListByAES(@Query("token") String token,
                                            @Query("deviceId") String deviceId,
                                            @Query("version") String version,
                                            @Query("model") String model,
                                            @Query("systemVersion") String systemVersion,
                                            @Query("countryCode") String countryCode);
    /**
     * 按国家编号获取求助电话列表
     * @param countryCode 国家编号
     * @return
     */
    @GET("/webapi/countryinfo/getPhoneNumberByCode")
    Call<HttpBean<SosList>> getSosList(@Query("token") String token,
                                       @Query("countryCode") String countryCode);
    /**
     * 设置国家编号
     * @return
     */
    @Headers({"Content-Type:application/json;charset=utf-8", "Accept:application/json"})
    @POST("/webapi/setting/contury")
    Call<HttpBean> setCountry(@Body Map map);

}

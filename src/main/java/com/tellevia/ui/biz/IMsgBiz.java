/*
 * Declares Retrofit GET requests for message lists, one Call per request, each wrapping an
 * HttpBean whose payload is typed only as Object, so callers must convert the data themselves.
 * Every method sends token, deviceId, version, model and systemVersion as query parameters,
 * followed by request-specific filters. Retrofit generates the implementation from these
 * annotations. Each returned Call can be run once, via execute or enqueue; clone it to retry.
 */
package com.tellevia.ui.biz;

import com.tellevia.global.HttpBean;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * The two getAllInfoList overloads reach different endpoints: the seven-argument form goes to
 * /webapi/info/list without countryCode, and the nine-argument form goes to /webapi/info/allList
 * with countryCode and queryType. Adding or dropping arguments at a call site therefore silently
 * changes the endpoint. The pageSize, infoId and queryType parameters are primitive ints, so they
 * can never be null and are always included in the query, even when their value is 0.
 */
public interface IMsgBiz {

    /**
     * 获取消息列表
     * @param token
     * @param deviceId
     * @param version
     * @param model
     * @param systemVersion
     * @param countryCode
     * @param pageSize
     * @param infoId
     * @return
     */
    @GET("/webapi/info/list")
    Call<HttpBean<Object>> getInfoList(@Query("token") String token,
                                       @Query("deviceId") String deviceId,
                                       @Query("version") String version,
                                       @Query("model") String model,
                                       @Query("systemVersion") String systemVersion,
                                       @Query("countryCode") String countryCode,
                                       @Query("pageSize") int pageSize,
                                       @Query("infoId") int infoId);

    /**
     * 获取所有消息列表
     * @param token
     * @param deviceId
     * @param version
     * @param model
     * @param systemVersion
     * @param pageSize
     * @param infoId
     * @return
     */
    @GET("/webapi/info/list")
    Call<HttpBean<Object>> getAllInfoList(@Query("token") String token,
                                       @Query("deviceId") String deviceId,
                                       @Query("version") String version,
                                       @Query("model") String model,
                                       @Query("systemVersion") String systemVersion,
                                       @Query("pageSize") int pageSize,
                                       @Query("infoId") int infoId);

    /**
     * 获取消息列表
     * @param countryCode
     * @param queryType
     * @param pageSize
     * @param infoId
     * @return
     */
    @GET("/webapi/info/infoList")
    Call<HttpBean<Object>> getInfoListByCountry(@Query("token") String token,
                                       @Query("deviceId") String deviceId,
                                       @Query("version") String version,
                                       @Query("model") String model,
                                       @Query("systemVersion") String systemVersion,
                                       @Query("countryCode") String countryCode,
                                       @Query("queryType") int queryType,
                                       @Query("pageSize") int pageSize,
                                       @Query("infoId") int infoId);

    /**
     * 获取所有消息列表
     * @param token
     * @param deviceId
     * @param version
     * @param model
     * @param systemVersion
     * @param countryCode
     * @param queryType
     * @param pageSize
     * @param infoId
     * @return
     */
    @GET("/webapi/info/allList")
    Call<HttpBean<Object>> getAllInfoList(@Query("token") String token,
                                          @Query("deviceId") String deviceId,
                                          @Query("version") String version,
                                          @Query("model") String model,
                                          @Query("systemVersion") String systemVersion,
                                          @Query("countryCode") String countryCode,
                                          @Query("queryType") int queryType,
                                          @Query("pageSize") int pageSize,
                                          @Query("infoId") int infoId);

}

/*
 * Declares two Retrofit calls that each POST form-encoded fields to the client's base URL, because
 * the path is ".". The api field selects the operation, and results arrive as Flowable streams of
 * Result.
 */
package com.evvenix.net.update.net;

import com.evvenix.net.Result;
import com.evvenix.net.update.entity.AppUpgradeApkBean;
import com.evvenix.net.update.entity.ReleaseNoteEntity;

import io.reactivex.Flowable;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface IUpdateService {
    @POST(".")
    @FormUrlEncoded
    Flowable<Result<AppUpgradeApkBean>> checkVersion(@Field("api") String api, @Field("params[version_code]") String version, @Field("params[channel]") String channel);

    @POST(".")
    @FormUrlEncoded
    Flowable<Result<List<ReleaseNoteEntity>>> checkReleasrNote(@Field("api") String api);
}

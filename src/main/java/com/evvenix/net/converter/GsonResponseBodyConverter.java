/*
 * Parses a response body in two passes: first into Result to check the server status, then into
 * the target type through the adapter. A code other than 200 becomes an ApiException, and a
 * signature-expired reply also updates the clock offset through TimeSync. A 200 reply whose task
 * code is 200 and whose message is non-empty schedules a ShowDialogTask on the main thread.
 */
package com.evvenix.net.converter;

import android.text.TextUtils;

import app.ui.LogUtils;

import com.evvenix.net.Result;
import com.evvenix.net.exception.ApiError;
import com.evvenix.net.exception.ApiException;
import com.evvenix.net.sign.TimeSync;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.pelrodex.base.BaseApplication;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.Charset;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import retrofit2.Converter;

public class GsonResponseBodyConverter<T> implements Converter<ResponseBody, T> {

    private static final Charset UTF_8 = Charset.forName("UTF-8");

    private final Gson gson;
    private final TypeAdapter<T> adapter;

    public GsonResponseBodyConverter(Gson gson, TypeAdapter<T> adapter) {
        this.gson = gson;
        this.adapter = adapter;
    }

    @Override
    public T convert(ResponseBody value) throws IOException {
        // The body can be read only once, so it is kept as a string and reused for both parses. It
        // must be JSON that Result can read.
        String temp=value.string();
        Result result = gson.fromJson(temp, Result.class);
        if (result.getCode() != 200) {
            value.close();
            ApiError apiError;
            // A 1021 reply carries the server time. Saving it updates the TimeSync offset, so
            // later signed URLs use server-aligned time.
            if(result.getCode()==1021){
                apiError=ApiError.SIG_CHECK_EXPIRED;
                long serverTime=result.getServer_time();
                TimeSync.saveServerTime(BaseApplication.appContext,serverTime);
            }else if(result.getCode()==1020){
                apiError=ApiError.SIG_CHECK_WRONG;
            }else
            {
                apiError=ApiError.ERROR_OTHER;
            }
            LogUtils.logError("convert exception : " + result.getMessage());
            throw new ApiException(result.getMessage(),result.getCode(),apiError);
        }else{
            try{
                int code=result.getTask_code();
                String message=result.getMessage();
                if(200==code&&!TextUtils.isEmpty(message)){
                    // Posted to the main handler with a 1000 ms delay. Any failure in this block
                    // is only printed and never stops the parse.
                    BaseApplication.mainHandler.postDelayed(new ShowDialogTask(this,message),1000);
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        MediaType contentType = value.contentType();
        Charset charset = contentType != null ? contentType.charset(UTF_8) : UTF_8;
        // Rebuilds a stream from the cached string, because the original body has already been
        // consumed.
        InputStream inputStream=new ByteArrayInputStream(temp.getBytes());
        Reader reader = new InputStreamReader(inputStream, charset);
        JsonReader jsonReader = gson.newJsonReader(reader);
        try {
            return adapter.read(jsonReader);
        } finally {
            value.close();
        }
    }
}

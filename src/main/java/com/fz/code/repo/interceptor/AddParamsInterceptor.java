/*
 * Adds common device, version, channel and signature parameters to each OkHttp request it sees,
 * then passes the request on. POST is handled in three ways: form bodies are rebuilt with the
 * extra fields appended, and JSON bodies are parsed, merged with the fields and serialized again.
 * Any other body keeps its content, while its JSON keys, if it has any, and the fields are copied
 * into the URL query. All other methods get the fields as query parameters, and the URL decides
 * whether coid, ncoid, channel and union_id are included. A _tid and _sign pair is fetched per
 * request, and addSpecailParam adds extra device fields only while the union id is empty.
 */
package com.fz.code.repo.interceptor;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.reflect.TypeToken;

import app.util2.AppContextHolder;
import app.util2.DeviceParamUtils;
import app.util2.DeviceUtils2;
import core.base.common.utils.sign.SignParamUtils;

import java.io.IOException;
import java.util.HashMap;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.Buffer;

/**
 * Holds no per-request state; device values are read from DeviceParamUtils and DeviceUtils2 on
 * each call.
 */
public class AddParamsInterceptor implements Interceptor {
    private static final String TAG = "AddParamsInterceptor";
    public AddParamsInterceptor() {
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request originRequest = chain.request();
        // Only POST takes this path; GET, PUT, DELETE and every other method fall through to the
        // final else.
        if (originRequest.method().equals("POST")) {
            // Form bodies skip this block and are rebuilt further down; any other POST body, such
            // as JSON or plain text, is handled here.
            if(!(originRequest.body() instanceof FormBody)){
                String tid = SignParamUtils.getTid();
                // The sign is computed from the tid fetched on the previous line, and the two are
                // sent together as _tid and _sign.
                String sign = SignParamUtils.getSign(tid);
                Request.Builder requestBuilder = originRequest.newBuilder();
                // Starts from the original URL. The special device fields are added first, so they
                // come before the common fields in the query.
                HttpUrl.Builder requestbBuilder = originRequest.url().newBuilder();
                //增加一些公共信息
                addSpecailParam(originRequest.url().toString(),requestbBuilder);
                // Used only by the JSON branch, which puts union_id, coid and ncoid in the URL as
                // well as in the body. Here String.valueOf turns a null into the text "null",
                // while the body uses an empty string for a missing union id.
                HttpUrl url = requestbBuilder.build().newBuilder()
                        .addQueryParameter("union_id", String.valueOf(DeviceParamUtils.getDeviceUnionId()))
                        .addQueryParameter("coid", String.valueOf(DeviceParamUtils.getCoid()))
                        .addQueryParameter("ncoid", String.valueOf(DeviceParamUtils.getNcoid()))
                        .build();
                Log.d(TAG,"intercept url: " + originRequest.url().toString() + " newUrl: " + url);
                RequestBody requestBody = originRequest.body();
                // A body without a content type is handled as a non-JSON body.
                MediaType contentType = requestBody.contentType();
                String mediaTypeStr = contentType != null ? contentType.toString() : "";
                Log.d(TAG,"mediaTypeStr: " + mediaTypeStr);
                Request requesst = null;
                // This is a substring test, so "application/json; charset=utf-8" also matches; any
                // other type, or none, takes the query-parameter branch.
                if (mediaTypeStr.contains("application/json")){
                    HashMap<String, Object> map = null;
                    try {
                        Buffer buffer = new Buffer();
                        // Writes the body into an in-memory buffer to read it as UTF-8 text. The
                        // request sent on gets a new body built from the merged map instead.
                        requestBody.writeTo(buffer);
                        String value = buffer.readUtf8();
                        buffer.close();
                        if (!TextUtils.isEmpty(value)){
                            Log.d(TAG,"请求参数-----: " + value);
                            // Values are read as JSON elements, so nested objects, arrays and
                            // numbers are kept as sent. A body that still fails to parse is
                            // rebuilt from the common fields alone.
                            map = new Gson().fromJson(value,
                                    new TypeToken<HashMap<String, JsonElement>>() {
                                    }.getType());
                            // An empty object such as {} is replaced by a fresh map, and a
                            // non-empty map is kept as parsed.
                            if (map.keySet().size() > 0){
                            }else {
                                map = new HashMap<>();
                            }
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    //增加一些公共特殊信息
                    String newUnionId = DeviceParamUtils.getDeviceUnionId();

                    // An empty body or a parse failure leaves map null, and the common fields are
                    // still written into a new map.
                    if (map == null){
                        map = new HashMap<>();
                    }
                    // put replaces same-named keys from the client body, so a body
                    // {"coid":"x","a":1} keeps a but its coid becomes the device value.
                    map.put("coid", DeviceParamUtils.getCoid());
                    map.put("ncoid", DeviceParamUtils.getNcoid());
                    map.put("verName", "" + DeviceUtils2.getVersionName(AppContextHolder.getAppContext()));
                    map.put("verCode", "" + DeviceUtils2.getVersionCode(AppContextHolder.getAppContext()));
                    map.put("installChannel",DeviceParamUtils.getChannelId());
                    map.put("union_id",!TextUtils.isEmpty(newUnionId)?newUnionId:"");
                    map.put("FirstLinkTime",DeviceUtils2.getFirstLinkTime());
                    map.put("_tid", tid);
                    map.put("channel",DeviceParamUtils.getChannelId());
                    map.put("_sign", sign);
                    // The map mixes JsonElement values from the body with plain strings added
                    // here. Key order follows HashMap iteration, not the original body.
                    String jsonStr = new Gson().toJson(map);
                    Log.d(TAG,"jsonStr: " + jsonStr);
                    // The new body is always typed application/json with UTF-8, whatever charset
                    // the original declared.
                    RequestBody newBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonStr);
                    requesst = requestBuilder.url(url).post(newBody).build();
                }else {


                    // The body is not replaced in this branch. Its text is parsed only so that its
                    // top-level keys can be copied into the query.
                    try {
                        Buffer buffer = new Buffer();
                        requestBody.writeTo(buffer);
                        String value = buffer.readUtf8();
                        buffer.close();
                        if (!TextUtils.isEmpty(value)){
                            Log.d(TAG,"请求参数-----: " + value);
                            HashMap<String,Object> map = new Gson().fromJson(value,
                                    new TypeToken<HashMap<String, JsonElement>>() {
                                    }.getType());
                            if (map.keySet().size() > 0){
                                for (String key :
                                        map.keySet()) {
                                    // Primitive values are sent as their original text, so a value
                                    // of 5 is sent as "5". A null value is sent as "null".
                                    Log.d(TAG,"addSpecailParam key: " + key + " value: "+ queryValue(map.get(key)));
                                    // addQueryParameter appends, so a key already in the URL
                                    // appears twice: ?a=1 with a body {"a":2} gives ?a=1&a=2.
                                    requestbBuilder.addQueryParameter(key,queryValue(map.get(key)));
                                }
                            }
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    //增加一些公共特殊信息
                    String newUnionId = DeviceParamUtils.getDeviceUnionId();
                    // These are added after the body keys, so a body key named coid or _sign ends
                    // up in the query next to these values rather than being replaced.
                    requestbBuilder.addQueryParameter("coid", DeviceParamUtils.getCoid());
                    requestbBuilder.addQueryParameter("ncoid", DeviceParamUtils.getNcoid());
                    requestbBuilder.addQueryParameter("verName", "" + DeviceUtils2.getVersionName(AppContextHolder.getAppContext()));
                    requestbBuilder.addQueryParameter("verCode", "" + DeviceUtils2.getVersionCode(AppContextHolder.getAppContext()));
                    requestbBuilder.addQueryParameter("installChannel",DeviceParamUtils.getChannelId());
                    requestbBuilder.addQueryParameter("union_id",!TextUtils.isEmpty(newUnionId)?newUnionId:"");
                    requestbBuilder.addQueryParameter("FirstLinkTime",DeviceUtils2.getFirstLinkTime());
                    requestbBuilder.addQueryParameter("_tid", tid);
                    requestbBuilder.addQueryParameter("channel",DeviceParamUtils.getChannelId());
                    requestbBuilder.addQueryParameter("_sign", sign);
                    // Only the URL changes; newBuilder keeps the method, headers and original
                    // body.
                    requesst = requestBuilder.url(requestbBuilder.build()).build();
                }


                return chain.proceed(requesst);
            }



            String tid = SignParamUtils.getTid();
            String sign = SignParamUtils.getSign(tid);
            FormBody originalBody = (FormBody) originRequest.body();
            FormBody.Builder formBodyBuilder = new FormBody.Builder();
            // Copies each pair in its already-encoded form, so the original values are not encoded
            // a second time.
            for (int i = 0; i < originalBody.size(); i++) {
                formBodyBuilder.addEncoded(originalBody.encodedName(i), originalBody.encodedValue(i));
            }
            //增加一些公共特殊信息
            String union_id = DeviceParamUtils.getDeviceUnionId();
            // When special device fields are added, they follow the original pairs and come before
            // the common ones.
            addSpecailParam(originRequest.url().toString(),formBodyBuilder);
            // addEncoded takes values as already encoded, so these device strings go into the form
            // without percent-encoding; channel and installChannel carry the same getChannelId
            // value.
            formBodyBuilder.addEncoded("coid", DeviceParamUtils.getCoid()).
                    addEncoded("ncoid", DeviceParamUtils.getNcoid())
                    .addEncoded("channel",DeviceParamUtils.getChannelId())
                    .addEncoded("FirstLinkTime",DeviceUtils2.getFirstLinkTime())
                    .addEncoded("verCode", "" + DeviceUtils2.getVersionCode(AppContextHolder.getAppContext()))
                    .addEncoded("verName", "" + DeviceUtils2.getVersionName(AppContextHolder.getAppContext()))
                    .addEncoded("installChannel",DeviceParamUtils.getChannelId())
                    .addEncoded("union_id",!TextUtils.isEmpty(union_id)?union_id:"")
                    .addEncoded("_tid", tid)
                    .addEncoded("_sign", sign);

            FormBody formBody = formBodyBuilder.build();
            Request.Builder requestBuilder = originRequest.newBuilder();

            // post replaces the body but keeps the URL and headers, so this branch adds no query
            // parameters.
            Request newRequst = requestBuilder.post(formBody).build();
            return chain.proceed(newRequst);
        }else {
            String tid = SignParamUtils.getTid();
            String sign = SignParamUtils.getSign(tid);
            Request.Builder requestBuilder = originRequest.newBuilder();
            HttpUrl.Builder requestbBuilder = originRequest.url().newBuilder();
            //增加一些公共特殊信息
            addSpecailParam(originRequest.url().toString(),requestbBuilder);
            String union_id = DeviceParamUtils.getDeviceUnionId();
            Log.d("adjust_log", "AddParamsInterceptor unionId: "+union_id);
            // Both tests are substring matches on the full URL, and device/uid is checked first.
            // These requests get coid, ncoid and union_id but no channel.
            if (originRequest.url().toString().contains("device/uid")) {
                requestbBuilder.addQueryParameter("coid", DeviceParamUtils.getCoid()).
                        addQueryParameter("ncoid", DeviceParamUtils.getNcoid()).
                        addQueryParameter("union_id", TextUtils.isEmpty(union_id)?"": union_id);
            }else if(originRequest.url().toString().contains("device/system")){
                // device/system requests get no coid, ncoid, channel or union_id
            }else {
                // All other URLs get channel as well as the fields sent for device/uid.
                requestbBuilder.addQueryParameter("coid", DeviceParamUtils.getCoid()).
                        addQueryParameter("ncoid", DeviceParamUtils.getNcoid()).
                        addQueryParameter("channel",DeviceParamUtils.getChannelId())
                        .addQueryParameter("union_id",TextUtils.isEmpty(union_id)?"":union_id);
            }
            // These six fields are added to every non-POST URL, device/system ones included.
            requestbBuilder.addQueryParameter("verName", "" + DeviceUtils2.getVersionName(AppContextHolder.getAppContext()))
                    .addQueryParameter("verCode", "" + DeviceUtils2.getVersionCode(AppContextHolder.getAppContext()))
                    .addQueryParameter("installChannel",DeviceParamUtils.getChannelId())
                    .addQueryParameter("FirstLinkTime", DeviceUtils2.getFirstLinkTime())
                    .addQueryParameter("_tid", tid)
                    .addQueryParameter("_sign", sign);

            HttpUrl updatedUrl = requestbBuilder.build();
            Request requesst = requestBuilder.url(updatedUrl).build();

            requestBuilder.build();
            return chain.proceed(requesst);

        }

    }

    /**
     * Turns a parsed JSON value into query text. A primitive gives its raw text, so the string
     * "abc" becomes abc without quotes, and an object or array gives its JSON form, such as [1,2].
     */
    private static String queryValue(Object value) {
        if (value instanceof JsonPrimitive) {
            return ((JsonPrimitive) value).getAsString();
        }
        return value.toString();
    }

    /**
     * Adds device details for a few endpoints, and only while no union id is known. Once
     * getDeviceUnionId returns a non-empty value, this does nothing.
     */
    private void addSpecailParam(String url ,FormBody.Builder builder) {
        if(!TextUtils.isEmpty(DeviceParamUtils.getDeviceUnionId())) {
            return;
        }
        // This is a substring match on the full URL, so a query string that contains one of these
        // paths also counts.
        if(url.contains("/Stat/AdverLog") || url.contains("/active/deviceinfo") ) {
            // resolution joins width and height with *, so a 1080 by 2400 screen gives
            // "1080*2400".
            builder.addEncoded("imei", DeviceParamUtils.getImei())
                    .addEncoded("oaid",DeviceParamUtils.getOaid())
                    .addEncoded("androidId",DeviceParamUtils.getAndroidId())
                    .addEncoded("deviceModel",DeviceParamUtils.getPhoneModel())
                    .addEncoded("manufacture",DeviceParamUtils.getAndroidDeviceProduct())
                    .addEncoded("brand",DeviceParamUtils.getPhoneBrand())
                    .addEncoded("density",DeviceParamUtils.getScreenDensity())
                    .addEncoded("resolution",DeviceParamUtils.getScreenW()+"*"+DeviceParamUtils.getScreenH())
                    .addEncoded("sdk_ver",""+DeviceParamUtils.getAndroidSDKVersion())
                    .addEncoded("systemVer",DeviceParamUtils.getSystemVersion());
        }else if(url.contains("/AdsSwitch/GetSwitch") || url.contains("/AppKeeper/GetCommonSwitchList")) {
            builder.addEncoded("manufacture",DeviceParamUtils.getAndroidDeviceProduct());
        }
    }


    /**
     * Query-parameter counterpart of the form version above, with the same conditions and fields;
     * change both together to keep the POST and non-POST paths alike.
     */
    private void addSpecailParam(String url ,HttpUrl.Builder builder) {
        if(!TextUtils.isEmpty(DeviceParamUtils.getDeviceUnionId())) {
            return;
        }
        if(url.contains("/Stat/AdverLog") || url.contains("/active/deviceinfo") ) {
            builder.addQueryParameter("imei", DeviceParamUtils.getImei())
                    .addQueryParameter("oaid",DeviceParamUtils.getOaid())
                    .addQueryParameter("androidId",DeviceParamUtils.getAndroidId())
                    .addQueryParameter("deviceModel",DeviceParamUtils.getPhoneModel())
                    .addQueryParameter("manufacture",DeviceParamUtils.getAndroidDeviceProduct())
                    .addQueryParameter("brand",DeviceParamUtils.getPhoneBrand())
                    .addQueryParameter("density",DeviceParamUtils.getScreenDensity())
                    .addQueryParameter("resolution",DeviceParamUtils.getScreenW()+"*"+DeviceParamUtils.getScreenH())
                    .addQueryParameter("sdk_ver",""+DeviceParamUtils.getAndroidSDKVersion())
                    .addQueryParameter("systemVer",DeviceParamUtils.getSystemVersion());
        }else if(url.contains("/AdsSwitch/GetSwitch") || url.contains("/AppKeeper/GetCommonSwitchList")) {
            builder.addQueryParameter("manufacture",DeviceParamUtils.getAndroidDeviceProduct());
        }
    }
}

/*
 * Replaces each POST body or GET query with the value Love.e returns for it and a shared key, and
 * adds the x-r-a, x-c-i and x-n-i headers. When the reply is a 200 with an x-r-a header of "1",
 * the response body is swapped for the value Love.d2 returns. The key is kept in the static Holder
 * and filled lazily by initAesKey, so every request shares it. Other methods go out unchanged but
 * still get the response step, and any non-IO failure is rethrown as an IOException.
 */
package com.fz.code.repo.interceptor;

import android.text.TextUtils;
import android.util.Log;

import com.agg.common.love.Love;

import core.security.crypto.rsa.RsaUtils;
import app.util2.AppContextHolder;
import app.util2.DeviceParamUtils;
import app.signature.SignatureUtil;

import java.io.IOException;
import java.net.URLEncoder;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;

public class EncryInterceptor implements Interceptor {
    private static final String TAG = "EncryInterceptor";

    /**
     * One static field shared by every interceptor instance and every thread.
     */
    public static class Holder {
        public static String mAesKey;
    }

    public static String getAesKey(){
        return Holder.mAesKey;
    }

    /**
     * Double-checked lazy initialisation: the lock is taken only while the key is empty, and an
     * empty result leaves it empty, so the next request tries again.
     */
    public static void initAesKey(){
        if (TextUtils.isEmpty(Holder.mAesKey)) {
            synchronized (Holder.class) {
                if (TextUtils.isEmpty(Holder.mAesKey)) {

                    Holder.mAesKey = Love.g(AppContextHolder.getAppContext(), "11");
                }
            }
        }
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        // Everything runs inside this try, so failures other than IOException, such as a
        // NumberFormatException from a non-numeric coid, reach OkHttp as an IOException.
        try {
            Request request = chain.request();
            HttpUrl url = request.url();
            url.encodedPath();
            // This type is used for a decoded response to a non-POST request; the POST branch
            // replaces it with the request body's type.
            MediaType mediaType = MediaType.parse("text/plain; charset=utf-8");
            SignatureUtil.initSo();
            initAesKey();
            Log.i(TAG, "encrypt start url = " + url.toString());
            if (request.method().equals("POST")) {
                RequestBody originalBody = request.body();
                Buffer buffer = new Buffer();
                originalBody.writeTo(buffer);
                String originalString = buffer.readUtf8();
                mediaType = originalBody.contentType();
                Log.d(TAG,"请求参数: " +originalString +" mediaType: "+mediaType);
                buffer.close();
                Log.i(TAG, "EncryInterceptor POST the request method is post form ");

                Log.i(TAG, "EncryInterceptor POST params string is " + url.toString() + "?" + originalString);

                Log.i(TAG, "EncryInterceptor POST the aes random key is " + (TextUtils.isEmpty(Holder.mAesKey) ? "empty" : "***"));

                // coid and ncoid are parsed as ints for Love.gr. Its result and the key go to
                // RsaUtils.encryptByPublicKey, and the output is sent in the x-r-a header.
                String key = RsaUtils.encryptByPublicKey(Holder.mAesKey, Love.gr(AppContextHolder.getAppContext(),
                        Integer.parseInt(DeviceParamUtils.getCoid()), Integer.parseInt(DeviceParamUtils.getNcoid())));
                Log.i(TAG + " POST", "the key encrypt by rsa is " + key);

                // The whole body text, form or JSON, is replaced by what Love.e returns, and the
                // new body keeps the original content type.
                String modifiedString = Love.e(AppContextHolder.getAppContext(), originalString, Holder.mAesKey);

                RequestBody newBody = RequestBody.create(mediaType, modifiedString);
                Log.i(TAG, "EncryInterceptor POST the params string encrypt by aes is " + modifiedString);


                request = request.newBuilder()
                        .header("Content-Type", newBody.contentType().toString())
                        .header("Content-Length", String.valueOf(newBody.contentLength()))
                        .method(request.method(), newBody).header("x-r-a", key)
                        .header("x-c-i", DeviceParamUtils.getCoid())
                        .header("x-n-i", DeviceParamUtils.getNcoid())
                        .build();


            } else if (request.method().equals("GET")) {
                Log.i(TAG, "EncryInterceptor the request method is get ");
                // Only GET is rewritten here. PUT, DELETE and other methods go out unchanged,
                // though their responses are still checked below.
                url = request.url();
                String protocol = url.scheme();
                String host = url.host();
                String path = url.encodedPath();
                String originalQuery = url.encodedQuery();
                Log.i(TAG, "EncryInterceptor GET params string is " + url.toString());
                Log.i(TAG, "EncryInterceptor GET the aes random key is " + (TextUtils.isEmpty(Holder.mAesKey) ? "empty" : "***"));
                String key = RsaUtils.encryptByPublicKey(Holder.mAesKey, Love.gr(AppContextHolder.getAppContext(),
                        Integer.parseInt(DeviceParamUtils.getCoid()), Integer.parseInt(DeviceParamUtils.getNcoid())));
                Log.i(TAG, "EncryInterceptor GET the key encrypt by rsa is " + key);
                if (!TextUtils.isEmpty(originalQuery)) {
                    // The result is URL-encoded as UTF-8 and becomes the whole query, so the
                    // server receives one string with no name=value pairs.
                    String modifiedQuery = URLEncoder.encode(Love.e(AppContextHolder.getAppContext(), originalQuery, Holder.mAesKey), "utf-8");
                    Log.i(TAG + " GET", "the params string encrypt by aes is " + modifiedQuery);


                    Log.i(TAG + " GET", "newrequest is " + url.toString() + "?" + modifiedQuery);
                    request = request.newBuilder().header("x-r-a", key)
                            .header("x-c-i", DeviceParamUtils.getCoid())
                            .header("x-n-i", DeviceParamUtils.getNcoid())
                            .url(protocol + "://" + host + ":" + url.port() + path + "?" + modifiedQuery)
                            .build();
                } else {
                    Log.i(TAG + " GET", "params string  is null ");
                    Log.i(TAG + " GET", "newrequest is " + url.toString());
                    request = request.newBuilder().header("x-r-a", key)
                            .header("x-c-i", DeviceParamUtils.getCoid())
                            .header("x-n-i", DeviceParamUtils.getNcoid())
                            .url(protocol + "://" + host + ":" + url.port() + path).build();
                }

            }
            Log.i(TAG, "url " + url.toString() + " request end..\n\n\n");
            // url still holds the original URL, so the logs below show that URL, not the rewritten
            // one.
            Response originalResponse = chain.proceed(request);
            String respHeader = originalResponse.header("x-r-a");
            Log.d(TAG,"EncryInterceptor respHeader: " + respHeader);
            // The body is replaced only for a 200 reply whose x-r-a header equals "1"; any other
            // reply is returned as received.
            if (originalResponse.code() == 200 && (respHeader != null && "1".equals(respHeader))) {

                ResponseBody responseBody = originalResponse.body();
                // string() reads the whole body into memory and consumes it, which is why a new
                // body is built below.
                String responseOriginalString = responseBody.string();
                Log.i(TAG, url.toString() + " response is " + responseOriginalString);
                String responseDecryptString = Love.d2(AppContextHolder.getAppContext(), responseOriginalString, Holder.mAesKey);
                Log.i(TAG, url.toString() + " response decrypt is " + responseDecryptString);
                responseBody.close();
                // mediaType sets the new body's type, so a reply to a POST gets the request body's
                // type and any other reply gets text/plain with UTF-8.
                responseBody = ResponseBody.create(mediaType, responseDecryptString);
                originalResponse = originalResponse.newBuilder().body(responseBody).build();
            }
            return originalResponse;
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        } catch (Throwable e) {
            e.printStackTrace();
            throw new IOException(e);
        }
    }
}

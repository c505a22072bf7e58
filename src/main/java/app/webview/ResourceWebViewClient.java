/*
 * Serves WebView requests from local files when AppConfig maps the URL to an existing regular
 * file, and otherwise leaves loading to the default WebViewClient behaviour. Both
 * shouldInterceptRequest overloads go through loadResource, which asks AppConfig.resolveRealFile
 * for a file and passes it to toResponse. A null response from that chain means "not handled
 * here". Page start and finish are only logged.
 */
package app.webview;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.webkit.WebResourceRequest;
import android.webkit.MimeTypeMap;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.mgc.leto.game.base.config.AppConfig;
import com.mgc.leto.game.base.trace.LetoTrace;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.Locale;

public class ResourceWebViewClient extends WebViewClient {
    private AppConfig appConfig;

    public ResourceWebViewClient(AppConfig config) {
        this.appConfig = config;
    }

    private WebResourceResponse loadResource(Context context, String url) {
        File file = appConfig.resolveRealFile(context, url);
        return toResponse(file);
    }

    /**
     * Returns null for a null file, a missing file or a directory, and also when opening fails
     * with FileNotFoundException. The encoding is always reported as UTF-8, even for binary
     * content. The open stream is handed to the WebView inside the response.
     */
    private WebResourceResponse toResponse(File file) {
        if (file != null && file.exists() && file.isFile()) {
            try {
                return new WebResourceResponse(mimeTypeOf(file), "UTF-8", new FileInputStream(file));
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    private static String mimeTypeOf(File file) {
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        String type = dot < 0 ? null : MimeTypeMap.getSingleton()
                .getMimeTypeFromExtension(name.substring(dot + 1).toLowerCase(Locale.ROOT));
        return type != null ? type : "image/*";
    }

    @Override
    public void onPageFinished(WebView webView, String s) {
        super.onPageFinished(webView, s);
        LetoTrace.d("LetoWebViewClient", "onPageFinished");
    }

    @Override
    public void onPageStarted(WebView webView, String url, Bitmap favicon) {
        super.onPageStarted(webView, url, favicon);
        LetoTrace.d("LetoWebViewClient", "onPageStarted");
    }

    /**
     * This request-object overload is the one used from API 21 on.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        String url = request.getUrl().toString();
        LetoTrace.d("InterceptRequest", String.format("url=%s", url));
        WebResourceResponse lxWebResourceResponse = loadResource(view.getContext(), url);
        // When no local file matches, the request goes on to normal network loading.
        if (lxWebResourceResponse == null) {
            return super.shouldInterceptRequest(view, request);
        }
        return lxWebResourceResponse;
    }

    /**
     * This string-URL overload covers older WebViews and applies the same local-file lookup and
     * fallback.
     */
    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        LetoTrace.d("InterceptRequest", String.format("url=%s", url));
        WebResourceResponse lxWebResourceResponse = loadResource(view.getContext(), url);
        if (lxWebResourceResponse == null) {
            return super.shouldInterceptRequest(view, url);
        }
        return lxWebResourceResponse;
    }

}

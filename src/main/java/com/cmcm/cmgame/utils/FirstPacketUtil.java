/*
 * Serves a game's web resources from local storage instead of the network. loadUrl parses the game
 * URL into a base URL, game id and version, then looks for an unpacked copy of that version. If
 * there is none, it downloads and unzips a resource zip, and loads the page in the IWebView
 * whether that succeeds or fails. While interception is on, getInterceptResponse maps a URL
 * through urlToFileMap or by swapping the base URL for the local root, and wraps the file in a
 * WebResourceResponse. Fields such as baseUrl, gameId and interceptEnabled are shared by these
 * steps.
 */
package com.cmcm.cmgame.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.webkit.WebResourceResponse;

import com.cmcm.cmgame.log.LogFacade;
import com.cmcm.cmgame.download.DownloadManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FirstPacketUtil {
    /**
     * Shared by all instances, and recomputed by each constructor call.
     */
    public  static boolean sFirstOpen;
    private String firstZipName = "";
    private String firstZipUrl;
    private  String dataDir;
    private  String firstDir;
    public  static  final String FIRST_ROOT_DIR = "first";
    /**
     * Counts files not found for base-URL requests; reset on each loadUrl, and once it passes ten
     * it turns interception off.
     */
    private  int missCount = 0;
    private String currentUrl;
    private  String baseUrl;
    private  String gameId;
    private Handler mainHandler;
    private String zipVersion;
    /**
     * False after construction and set true by each loadUrl; haveUpdate returns it.
     */
    private Boolean hasUpdate;
    private IWebView webView;
    /**
     * Gates every lookup; set from parseUrl in loadUrl, then updated by the unzip result, download
     * failure and the miss counter.
     */
    private Boolean interceptEnabled;
    
    /**
     * Fixed URLs whose files sit directly under the first directory with the given names, checked
     * before the base-URL mapping.
     */
    public  static HashMap<String, String> urlToFileMap = new HashMap<String, String>() {{
        put("https://cdn.example/cmplaysdk/loader.js", "loader.js");
        put("https://cdn.example/cmplaysdk2/loader.js", "loader2.js");
        put("https://cdn.example/cmplaysdk/cm/cmplay.2e834.js", "cmplay.2e834.js");
        put("https://cdn.example/cmplaysdk2/cm/cmplay.2e834.js", "cmplay.2e834_2.js");
    }} ;

    public FirstPacketUtil(Context context) {
        dataDir = context.getApplicationInfo().dataDir;
        firstDir = dataDir + "/" + FIRST_ROOT_DIR;
        hasUpdate = false;
        sFirstOpen = (boolean) ConfigStore.get("", "fpack", hasUpdate, boolean.class);
        // sFirstOpen ends true only when both the fpack config value and isFirstPackageOpen are
        // true.
        sFirstOpen &= PreferencesUtils.isFirstPackageOpen();
        mainHandler = new Handler(Looper.getMainLooper());
    }

    //将 shouldInterceptRequest 用到的 url 下载下来
    public static void downloadCmplayJs(Context context) {
        // Files go into the same first directory that getInterceptResponseStream reads from, and
        // no completion callback is passed.
        String dir = context.getApplicationInfo().dataDir + "/" + FIRST_ROOT_DIR;
        for (Map.Entry<String, String> entry : urlToFileMap.entrySet()) {
            DownloadManager.getInstance().download(entry.getKey(), dir, entry.getValue(), null);
        }
    }

    //下载资源包
    public void downloadFirstZip(String firstZipUrl) {
        // When interception is off, the URL is parsed here so that firstZipUrl and firstZipName
        // get filled in; the next line skips the download if they are still unset.
        if(!interceptEnabled){
            interceptEnabled = parseUrl(firstZipUrl);
        }
        if(this.firstZipUrl == null || firstZipName.equals("")) return;
        final long startTime = System.currentTimeMillis();
        // The zip is saved in the app data directory, not under first, and deleted only after a
        // successful unzip.
        DownloadManager.getInstance().download(this.firstZipUrl, dataDir, firstZipName, new DownloadManager.DownloadCallback() {
            @Override
            public void onSuccess(File file) {
                // Clears this game's directory before unzipping, keeping files fetched by
                // downloadCmplayJs.
                FileUtils.deleteDir(firstDir + "/" + gameId);
                try {
                    ZipUtils.unzip(file.getAbsolutePath(), firstDir);
                    // Interception is switched on only after the unzip finishes without throwing.
                    interceptEnabled = true;
                    FileUtils.delete(file);
                    LogFacade.debug("gamesdk_first_packet", "download and unzip onSuccess: time=" +  (System.currentTimeMillis()-startTime));
                } catch (Exception e) {
                    interceptEnabled = false;
                    LogFacade.error("gamesdk_first_packet", e.getMessage());
                }finally {
                    // In every outcome the pending page is loaded, posted to the main looper; it
                    // is served from the unpacked files only if interception ended up enabled.
                    if(webView != null && mainHandler != null){
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                webView.loadUrl(currentUrl);
                            }
                        });
                    }
                }
            }

            @Override
            public void onFailed(Exception e) {
                LogFacade.error("gamesdk_first_packet", "onDownloadFailed: " + firstZipName + " not found");
                // After a failed download interception is off, so the page that follows makes no
                // local lookups.
                interceptEnabled = false;
                if(webView != null && mainHandler != null){
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            webView.loadUrl(currentUrl);
                        }
                    });
                }
            }

            @Override
            public void onProgress(int progress) {
            }
        });
    }

    public WebResourceResponse getInterceptResponse(String url){
        if(!interceptEnabled){
            return null;
        }
        try {
            String  mimeType = "*";
            // The MIME type is chosen by suffix alone; for example main.js?t=1 ends with none of
            // these and keeps the wildcard type.
            if(url.endsWith(".html")){
                mimeType = "text/html";
            }else if(url.endsWith(".js")){
                mimeType = "application/javascript";
            }else if(url.endsWith(".css")){
                mimeType = "text/css";
            }else if(url.endsWith(".png") || url.endsWith(".jpg")){
                mimeType = "image/jpeg";
            }

            final FileInputStream fileInputStream = getInterceptResponseStream(url);
            // A null stream means no local file, and null is then returned so the request is not
            // intercepted.
            if(fileInputStream != null) {
                WebResourceResponse response = new WebResourceResponse(mimeType, "utf-8", fileInputStream);
                return response;
            }
        }catch (Exception e){
            LogFacade.errorWithThrowable("gamesdk_first_packet", "getInterceptResponse: ", e);
        }
        return null;
    }
    
    public FileInputStream getInterceptResponseStream(String url){
        if(!interceptEnabled){
            return null;
        }
        try {
            // The lookup needs an exact match, so a fixed URL carrying a query string falls
            // through to the base-URL mapping.
            if(urlToFileMap!= null && urlToFileMap.containsKey(url)){
                try {
                    String filePath = firstDir + "/" + urlToFileMap.get(url);
                    File file = new File(filePath);
                    if (file.exists()) {
                        LogFacade.debug("gamesdk_first_packet",file.getAbsolutePath() + " exit");
                        FileInputStream inputStream = new FileInputStream(file);
                        return inputStream;
                    } else {
                        LogFacade.error("gamesdk_first_packet",file.getAbsolutePath() + " not exit");
                        return null;
                    }
                } catch (Exception e) {
                    LogFacade.error("gamesdk_first_packet", "shouldInterceptRequest: " + e.getMessage());
                }
            }
 
            if (url.startsWith(baseUrl) && firstDir != null) {
                String linkUrl = url;
                if(url.contains("?")){
                    linkUrl = url.substring(0, url.lastIndexOf("?"));
                }
                try {
                    String filePath = linkUrl.replace(baseUrl, firstDir);
                    File file = new File(filePath);
                    // The canonical-path check rejects URLs whose .. segments would resolve
                    // outside the first directory.
                    if (!isInsideFirstDir(file)) {
                        LogFacade.error("gamesdk_first_packet", file.getAbsolutePath() + " is outside " + firstDir);
                        return null;
                    }
                    if (file.exists()) {
                        LogFacade.debug("gamesdk_first_packet",file.getAbsolutePath() + " exist");
                        FileInputStream inputStream = null;
                        inputStream = new FileInputStream(file);
                        return inputStream;
                    } else {
                        // On the eleventh missing file since the last loadUrl, interception turns
                        // off for the rest of that page.
                        ++missCount;
                        if(missCount > 10){
                            interceptEnabled = false;
                        }
                        LogFacade.error("gamesdk_first_packet",file.getAbsolutePath() + " not exist");
                        return null;
                    }
                } catch (Exception e) {
                    LogFacade.error("gamesdk_first_packet", "shouldInterceptRequest: " + e.getMessage());
                }
            }
        }catch (Exception e){
            LogFacade.errorWithThrowable("gamesdk_first_packet", "getInterceptResponse: ", e);
        }
        return null;
    }
    
    public  boolean haveUpdate() {
        return hasUpdate;
    }

    private boolean isInsideFirstDir(File file) throws IOException {
        // The separator is appended so that a sibling directory such as first2 does not pass the
        // prefix test.
        String base = new File(firstDir).getCanonicalPath() + File.separator;
        return file.getCanonicalPath().startsWith(base);
    }
    
    public void loadUrl(String url, IWebView webView) {
        LogFacade.debug("gamesdk_first_packet", "url: " + currentUrl);
        this.currentUrl = url;
        this.webView = webView;
        // Resetting the miss count and parsing again for each page stops one page's misses or
        // parse failure from carrying over to the next.
        missCount = 0;
        interceptEnabled = parseUrl(url);
        hasUpdate = true;
        // The zip is fetched only when the URL parsed and no cached copy of this version exists;
        // otherwise the page loads at once.
        if (interceptEnabled && !checkCachedZip()) {
            downloadFirstZip(this.currentUrl);
        } else {
            this.webView.loadUrl(url);
        }
    }
    
    // 解析 url 获取一些信息
    private boolean parseUrl(String url){
        if(url == null) return  false;
        String []urlParts = url.split("/");
        // URLs with five or fewer segments return false and leave the parsed fields unchanged.
        if (urlParts.length > 5){
            try {
                String protocol = urlParts[0];
                baseUrl = protocol + "//" + urlParts[2] + "/" + urlParts[3];
                gameId = urlParts[4];
                zipVersion = urlParts[5];
                firstZipName = "resource_" + gameId + "_" + zipVersion + ".zip";
                firstZipUrl = url.substring(0, url.lastIndexOf("/") + 1) + firstZipName;
                LogFacade.debug("gamesdk_first_packet", "mFirstZipFileUrl = " + firstZipUrl);
                LogFacade.debug("gamesdk_first_packet", "mVersion:" + zipVersion);
                return  true;
            }catch (Exception e){
                return false;
            }
        }
        return false;
    }
    
    private   boolean checkCachedZip() {
        // Each entry under first/gameId is treated as a version; entries with any other name are
        // deleted, so only the current version stays on disk.
        String filePath = firstDir + "/" + gameId;
        List<File> fileList = FileUtils.listFiles(filePath);
        boolean haveFirst = false;
        if (fileList != null) {
            for (File file : fileList) {
                String oldVersion = file.getName();
                if (oldVersion.equals(zipVersion)) {
                    haveFirst = true;
                    LogFacade.debug("gamesdk_first_packet", " haveFirstZip: " + firstZipName + " exist");
                } else {
                    // 删除旧版本
                    FileUtils.delete(file);
                }
            }
        }
        LogFacade.debug("gamesdk_first_packet", " not haveFirstZip: " + firstZipName);
        // True only if an entry named exactly zipVersion was found.
        return haveFirst;
    }
}

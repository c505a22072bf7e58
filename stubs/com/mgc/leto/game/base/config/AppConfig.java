// Stand-in for the mini-game SDK's AppConfig, not the real SDK: the settings of one running mini-game and
// its file locations.
package com.mgc.leto.game.base.config;

import android.content.Context;

import com.mgc.leto.game.base.bean.GameModel;
import com.mgc.leto.game.base.utils.StorageUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class AppConfig {
    private String appId;
    private String userId;
    private String baseUrl;
    private String clientKey;
    private String mgcVersion;
    private String gameName;
    private String iconUrl;
    private String requestedOrientation = "portrait";
    private int scene;
    private int packageType;
    private int classify;
    private int compact;
    private boolean adEnabled;
    private boolean highCoin;
    private boolean guessYouLikeEnabled;
    private final List<IAppConfigListener> listeners = new ArrayList<>();

    public AppConfig(String appId, String userId) {
        this.appId = appId;
        this.userId = userId;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getUserId() {
        return userId;
    }

    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public String getClientKey() {
        return clientKey;
    }

    public void setClientKey(String clientKey) {
        this.clientKey = clientKey;
    }

    public String getMgcGameVersion() {
        return mgcVersion;
    }

    public void setMgcVersion(String mgcVersion) {
        this.mgcVersion = mgcVersion;
    }

    public String getGameName() {
        return gameName;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getRequestedOrientation() {
        return requestedOrientation;
    }

    public int getScene() {
        return scene;
    }

    public void setScene(int scene) {
        this.scene = scene;
    }

    public int getPackageType() {
        return packageType;
    }

    public void setPackageType(int packageType) {
        this.packageType = packageType;
    }

    public void setClassify(int classify) {
        this.classify = classify;
    }

    public int getCompact() {
        return compact;
    }

    public boolean isAdEnabled() {
        return adEnabled;
    }

    public void setAdEnabled(boolean adEnabled) {
        this.adEnabled = adEnabled;
    }

    public boolean isHighCoin() {
        return highCoin;
    }

    public boolean isGuessYouLikeEnabled() {
        return guessYouLikeEnabled;
    }

    public void addListener(IAppConfigListener listener) {
        listeners.add(listener);
    }

    /** Takes the game's settings that the server sent, and tells the listeners. */
    public void update(GameModel game) {
        gameName = game.getName();
        iconUrl = game.getIcon();
        guessYouLikeEnabled = game.isGuessYouLike();
        for (IAppConfigListener listener : new ArrayList<>(listeners)) {
            listener.onAppConfigUpdated();
        }
    }

    /** The game's temporary files: <leto dir>/<appId>/tmp, made on first use. */
    public String getMiniAppTempPath(Context context) {
        File dir = new File(new File(StorageUtil.getLetoDir(context), String.valueOf(appId)), "tmp");
        dir.mkdirs();
        return dir.getAbsolutePath();
    }

    /** A game path ("leto://name" or a plain name) as a file in the temporary folder. */
    public String resolveRealPath(Context context, String path) {
        String name = path.startsWith(StorageUtil.SCHEME) ? path.substring(StorageUtil.SCHEME.length()) : path;
        return new File(getMiniAppTempPath(context), name).getAbsolutePath();
    }

    /** The local copy of a resource the game page asks for by URL, or null when there is none. */
    public File resolveRealFile(Context context, String url) {
        if (url == null) {
            return null;
        }
        String path = url.startsWith(StorageUtil.SCHEME) ? url : android.net.Uri.parse(url).getLastPathSegment();
        if (path == null) {
            return null;
        }
        File file = new File(resolveRealPath(context, path));
        return file.isFile() ? file : null;
    }
}

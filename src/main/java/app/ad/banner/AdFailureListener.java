package app.ad.banner;

/**
 * Told when an ad can't go on without something from its host. A failure code is handed on as a
 * requesting code: the host opens the screen that fixes it (e.g. allowing installs, code 96) and
 * matches the returning result by that code.
 */
public abstract class AdFailureListener {

    public void onFailure(int code) {
        onRequestingCode(code);
    }

    public abstract void onRequestingCode(int code);
}

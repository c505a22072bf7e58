package app.profile;

/**
 * The build profile the app runs as; its name goes into the device report.
 */
public class AppProfile {

    private static final AppProfile INSTANCE = new AppProfile("pro");

    public final String name;

    private AppProfile(String name) {
        this.name = name;
    }

    public static AppProfile getInstance() {
        return INSTANCE;
    }
}

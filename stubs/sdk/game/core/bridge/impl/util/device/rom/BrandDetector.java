// Stand-in for the mini-game SDK's BrandDetector, not the real SDK: tells the phone's maker from Build.
package sdk.game.core.bridge.impl.util.device.rom;

import android.os.Build;

import java.util.Locale;

public class BrandDetector {
    private static final BrandDetector INSTANCE = new BrandDetector();

    public static BrandDetector getInstance() {
        return INSTANCE;
    }

    private boolean is(String... names) {
        String maker = (Build.MANUFACTURER + " " + Build.BRAND).toLowerCase(Locale.ROOT);
        for (String name : names) {
            if (maker.contains(name)) {
                return true;
            }
        }
        return false;
    }

    public boolean isHuawei() { return is("huawei", "honor"); }

    public boolean isXiaomi() { return is("xiaomi", "redmi"); }

    public boolean isOppo() { return is("oppo"); }

    public boolean isVivo() { return is("vivo"); }

    public boolean isSamsung() { return is("samsung"); }

    public boolean isMeizu() { return is("meizu"); }
}

// Stand-in for the mini-game SDK's SystemPropertyReader, not the real SDK: reads Android system properties.
package sdk.game.core.bridge.impl.util.device.rom;

public class SystemPropertyReader {
    private static final SystemPropertyReader INSTANCE = new SystemPropertyReader();

    public static SystemPropertyReader getInstance() {
        return INSTANCE;
    }

    /** The property's value, or "" when it is unset or can't be read. */
    public String read(String key) {
        try {
            Object value = Class.forName("android.os.SystemProperties").getMethod("get", String.class).invoke(null, key);
            return value == null ? "" : value.toString();
        } catch (ReflectiveOperationException | RuntimeException e) {
            return "";
        }
    }
}

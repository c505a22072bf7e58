/*
 * Plain mutable holder for cache metadata; status starts at -1.
 */
package app.device;

import java.util.List;

public final class CacheMeta {
    public int status = -1;
    public String path;
    public String name;
    public List<String> tags;
}

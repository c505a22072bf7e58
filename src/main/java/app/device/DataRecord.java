/*
 * Plain mutable holder pairing a key and version with ContentValues.
 */
package app.device;

import android.content.ContentValues;

public final class DataRecord {
    public String key;
    public int version;
    public ContentValues values;
}

/*
 * Holds one configuration entry (a function type, a section name, a priority and a data string)
 * and lets it travel through Android Parcels and Java serialization. Ordering compares priorities
 * only, so sorting a list of entries puts the lowest priority value first.
 */
package com.cmcm.cmgame.config;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class ConfigInfo implements Parcelable, Serializable, Comparable {
    private int func_type;
    private String section;
    private String data;//配置数据
    private int priority;//优先级

    @Override
    public int compareTo(Object another) {
        // The argument is cast without a check, so comparing with a non-ConfigInfo throws
        // ClassCastException, and a null argument throws NullPointerException when its priority is
        // read.
        ConfigInfo anotherOne = (ConfigInfo) another;
        return comparePriority(anotherOne);
    }

    public ConfigInfo() {
    }

    public void setFuncType(int funcType) {
        this.func_type = funcType;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    @Override
    public String toString() {
        return "ConfigInfo [func_type=" + func_type + ", section=" + section
                + ", priority=" + priority + ", data=" + data + "]";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Fields are written in the order func_type, section, priority, data; the Parcel
        // constructor must read them in this same order, or values land in the wrong fields.
        dest.writeInt(this.func_type);
        dest.writeString(this.section);
        dest.writeInt(this.priority);
        dest.writeString(this.data);
    }

    public ConfigInfo(Parcel in) {
        this.func_type = in.readInt();
        this.section = in.readString();
        this.priority = in.readInt();
        this.data = in.readString();
    }

    /**
     * The Android Parcelable framework looks up this static CREATOR field to rebuild instances,
     * and it delegates to the Parcel constructor.
     */
    public static final Creator<ConfigInfo> CREATOR = new Creator<ConfigInfo>() {

        @Override
        public ConfigInfo createFromParcel(Parcel source) {

            return new ConfigInfo(source);
        }

        @Override
        public ConfigInfo[] newArray(int size) {

            return new ConfigInfo[size];
        }
    };

    public String getSection() {
        return section;
    }

    public String getData() {
        return data;
    }

    public void setSection(String section) {
        this.section = section;
    }

    public void setData(String data) {
        this.data = data;
    }

    /**
     * 比较优先级
     *
     * @param b
     * @return this与参数对象b的优先级之差
     */
    public int comparePriority(ConfigInfo b) {
        // The result is negative when this entry has the lower priority, zero when they are equal
        // and positive otherwise; for example, priorities 3 and 5 give -2, so 3 sorts first.
        return this.priority - b.priority;
    }
}

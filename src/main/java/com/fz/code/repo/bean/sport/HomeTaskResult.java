/*
 * Holds a response payload that is a list of HomeTaskData records, each a flat set of task fields.
 * No setters are declared here, so in this class the fields can only be read. Getters return
 * stored values unchanged, with no defaults filled in for null strings and 0 for unset ints.
 */
package com.fz.code.repo.bean.sport;

import com.fz.code.repo.bean.BaseResult;

import java.util.List;

public class HomeTaskResult extends BaseResult{

    /**
     * getData returns the stored list itself, which is null when nothing was assigned and may also
     * be empty.
     */
    private List<HomeTaskData> data;

    public List<HomeTaskData> getData() {
        return data;
    }

    public static class HomeTaskData{
        private String appid;
        private String code;
        /**
         * completeTimes and finishTimes are independent ints; nothing here compares them or keeps
         * finishTimes at or below completeTimes, so a check such as 2 of 3 done belongs to the
         * caller.
         */
        private int completeTimes;// 要完成的次数
        private String cornerIcon;
        private String describe;
        private int finishTimes;//完成次数
        private String icon;
        private String id;
        private String path;
        /**
         * Primitive ints such as position and type read 0 when unset, so 0 also stands for
         * missing.
         */
        private int position;
        private String tag;
        private String title;
        private int type;

        public String getAppid() {
            return appid;
        }

        public String getCode() {
            return code;
        }

        public int getCompleteTimes() {
            return completeTimes;
        }

        public String getCornerIcon() {
            return cornerIcon;
        }

        public String getDescribe() {
            return describe;
        }

        public int getFinishTimes() {
            return finishTimes;
        }

        public String getIcon() {
            return icon;
        }

        public String getId() {
            return id;
        }

        public String getPath() {
            return path;
        }

        public int getPosition() {
            return position;
        }

        public String getTag() {
            return tag;
        }

        public String getTitle() {
            return title;
        }

        public int getType() {
            return type;
        }
    }
}

package com.fz.code.repo.bean.sport;

import com.fz.code.repo.bean.BaseResult;

import java.util.List;

/**
 * One level of the area tree (provinces for parent 0, then cities, then counties).
 */
public class AddressListResult extends BaseResult {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private List<AreaList> areaList;

        public List<AreaList> getAreaList() {
            return areaList;
        }

        /**
         * An area; its id is the parent id of the next level.
         */
        public static class AreaList {

            private int id;
            private String areaname;

            public int getId() {
                return id;
            }

            public String getAreaname() {
                return areaname;
            }
        }
    }
}

package com.fz.code.repo.bean.sport;

import com.fz.code.repo.bean.BaseResult;

import java.io.Serializable;
import java.util.List;

/**
 * The user's delivery addresses.
 */
public class AddrListResult extends BaseResult {

    private List<AddrData> data;

    public List<AddrData> getData() {
        return data;
    }

    /**
     * Serializable because screens hand it over in intents and fragment arguments. isDefault and
     * isTop are 0/1 flags.
     */
    public static class AddrData implements Serializable {

        private int addressId;
        private String name;
        private String phone;
        private String province;
        private String city;
        private String county;
        private String address;
        private int isDefault;
        private int isTop;

        public int getAddressId() {
            return addressId;
        }

        public String getName() {
            return name;
        }

        public String getPhone() {
            return phone;
        }

        public String getProvince() {
            return province;
        }

        public String getCity() {
            return city;
        }

        public String getCounty() {
            return county;
        }

        public String getAddress() {
            return address;
        }

        public int getIsDefault() {
            return isDefault;
        }

        public int getIsTop() {
            return isTop;
        }
    }
}

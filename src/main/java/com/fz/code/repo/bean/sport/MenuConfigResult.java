package com.fz.code.repo.bean.sport;

import com.fz.code.repo.bean.BaseResult;

import java.util.List;

/**
 * The home menu entries, identified by code (for example "game").
 */
public class MenuConfigResult extends BaseResult {

    private MenuConfigData data;

    public MenuConfigData getData() {
        return data;
    }

    public static class MenuConfigData {

        private List<MenuConfigList> menuList;

        public List<MenuConfigList> getMenuList() {
            return menuList;
        }

        public static class MenuConfigList {

            private String code;

            public String getCode() {
                return code;
            }
        }
    }
}

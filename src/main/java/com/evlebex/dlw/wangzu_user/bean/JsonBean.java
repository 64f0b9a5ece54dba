/*
 * Gives the province picker its rows: each JsonBean is one province whose name is its picker text,
 * holding cities that each hold a list of district names.
 */
package com.evlebex.dlw.wangzu_user.bean;

import com.bigkoo.pickerview.model.IPickerViewData;

import java.util.List;

/**
 * 省份数据（assets/province.json 的一项）：省名、城市及其区县
 */
public class JsonBean implements IPickerViewData {
    private String name;
    private List<CityBean> city;

    public List<CityBean> getCityList() {
        return city;
    }

    @Override
    public String getPickerViewText() {
        return name;
    }

    public static class CityBean {
        private String name;
        /**
         * District names as plain strings; a picker that needs picker text would have to wrap
         * them.
         */
        private List<String> area;

        public String getName() {
            return name;
        }

        public List<String> getArea() {
            return area;
        }
    }
}

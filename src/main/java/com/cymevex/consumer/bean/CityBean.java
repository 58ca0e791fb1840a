/*
 * Holds one city's name, the only value CityModelImp groups and searches on.
 */
package com.cymevex.consumer.bean;

public class CityBean {

    /**
     * city_name : 深圳市
     */

    private String city_name;

    public String getCity_name() {
        return city_name;
    }
}

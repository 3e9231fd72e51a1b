/*
 * Holds seventeen String properties with plain getters and setters and a toString, stored and
 * returned unchanged. It implements Serializable so instances can be written as objects; every
 * numeric-looking value, coordinates included, stays text until a caller parses it.
 */
package com.lanlatro.epark.aq.model;

import java.io.Serializable;

/**
 * Without a declared serialVersionUID the id is computed from the class shape, so adding a field
 * makes older serialized copies unreadable.
 */
public class CollectModel implements Serializable {
    private String address;
    /**
     * capacity_num and free_num are text, so string comparison misorders them, with "9" sorting
     * after "10"; parse with Integer.parseInt first, which throws NumberFormatException on null or
     * non-digit input.
     */
    private String capacity_num;
    /**
     * collect_id and id are separate strings; nothing here ties one to the other or requires
     * either to be set.
     */
    private String collect_id;
    private String collecttime;
    private String collecttype;
    private String cust_id;
    private String feelevel;
    private String free_num;
    private String freetime;
    private String id;
    /**
     * lat and lng are strings, so building a coordinate needs Double.parseDouble on each; "31.5"
     * gives 31.5, while null throws NullPointerException.
     */
    private String lat;
    private String lng;
    private String name;
    private String park_code;
    /**
     * photokey is stored as text only; this class holds no image data.
     */
    private String photokey;
    private String remark;
    /**
     * score is text, so averaging scores like "4.5" and "3.5" needs parsing before the result 4.0
     * can be computed.
     */
    private String score;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCapacity_num() {
        return capacity_num;
    }

    public void setCapacity_num(String capacity_num) {
        this.capacity_num = capacity_num;
    }

    public String getCollect_id() {
        return collect_id;
    }

    public void setCollect_id(String collect_id) {
        this.collect_id = collect_id;
    }

    public String getCollecttime() {
        return collecttime;
    }

    public void setCollecttime(String collecttime) {
        this.collecttime = collecttime;
    }

    public String getCollecttype() {
        return collecttype;
    }

    public void setCollecttype(String collecttype) {
        this.collecttype = collecttype;
    }

    public String getCust_id() {
        return cust_id;
    }

    public void setCust_id(String cust_id) {
        this.cust_id = cust_id;
    }

    public String getFeelevel() {
        return feelevel;
    }

    public void setFeelevel(String feelevel) {
        this.feelevel = feelevel;
    }

    public String getFree_num() {
        return free_num;
    }

    public void setFree_num(String free_num) {
        this.free_num = free_num;
    }

    public String getFreetime() {
        return freetime;
    }

    public void setFreetime(String freetime) {
        this.freetime = freetime;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLng() {
        return lng;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPark_code() {
        return park_code;
    }

    public void setPark_code(String park_code) {
        this.park_code = park_code;
    }

    public String getPhotokey() {
        return photokey;
    }

    public void setPhotokey(String photokey) {
        this.photokey = photokey;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    @Override
    public String toString() {
        // Lists all seventeen properties in declaration order; a null value prints as the text
        // null, so it reads the same as a field set to "null".
        return "CollectModel{" +
                "address='" + address + '\'' +
                ", capacity_num='" + capacity_num + '\'' +
                ", collect_id='" + collect_id + '\'' +
                ", collecttime='" + collecttime + '\'' +
                ", collecttype='" + collecttype + '\'' +
                ", cust_id='" + cust_id + '\'' +
                ", feelevel='" + feelevel + '\'' +
                ", free_num='" + free_num + '\'' +
                ", freetime='" + freetime + '\'' +
                ", id='" + id + '\'' +
                ", lat='" + lat + '\'' +
                ", lng='" + lng + '\'' +
                ", name='" + name + '\'' +
                ", park_code='" + park_code + '\'' +
                ", photokey='" + photokey + '\'' +
                ", remark='" + remark + '\'' +
                ", score='" + score + '\'' +
                '}';
    }
}

/*
 * Holds one report record as a plain bean of seventeen fields, each with a getter and setter and
 * no other logic; there is no toString, so printing it shows only the class name and hash code.
 */
package com.lanlatro.epark.aq.model;

public class StopReportModel {

    /**
     * Primitive int, so an unset id reads 0, not null; the same holds for peccancyOrigin.
     */
    private int id;
    private String parkName;
    private String parkCode;
    private String carId;
    private String carColor;
    /**
     * Typed Object, like pdaId, pdaMacAddress, pdaEmpId and cusIdentId, so it accepts a String, a
     * number or null alike; callers must check the runtime type before casting.
     */
    private Object berthNum;
    private String desc;
    /**
     * A single String, not a list; nothing here splits it or defines a separator.
     */
    private String imgList;
    private Object pdaId;
    private Object pdaMacAddress;
    private Object pdaEmpId;
    private String cusId;
    private Object cusIdentId;
    private String cusMacAddress;
    /**
     * Both time fields are raw text; no format is parsed or checked.
     */
    private String peccancyTime;
    private int peccancyOrigin;
    private String addTime;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getParkName() {
        return parkName;
    }

    public void setParkName(String parkName) {
        this.parkName = parkName;
    }

    public String getParkCode() {
        return parkCode;
    }

    public void setParkCode(String parkCode) {
        this.parkCode = parkCode;
    }

    public String getCarId() {
        return carId;
    }

    /**
     * carId and carColor are set independently; nothing keeps them consistent with each other.
     */
    public void setCarId(String carId) {
        this.carId = carId;
    }

    public String getCarColor() {
        return carColor;
    }

    public void setCarColor(String carColor) {
        this.carColor = carColor;
    }

    /**
     * Returns the stored reference itself; no copy or conversion is made.
     */
    public Object getBerthNum() {
        return berthNum;
    }

    /**
     * Accepts any object, including null, with no type check.
     */
    public void setBerthNum(Object berthNum) {
        this.berthNum = berthNum;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getImgList() {
        return imgList;
    }

    public void setImgList(String imgList) {
        this.imgList = imgList;
    }

    public Object getPdaId() {
        return pdaId;
    }

    public void setPdaId(Object pdaId) {
        this.pdaId = pdaId;
    }

    public Object getPdaMacAddress() {
        return pdaMacAddress;
    }

    public void setPdaMacAddress(Object pdaMacAddress) {
        this.pdaMacAddress = pdaMacAddress;
    }

    public Object getPdaEmpId() {
        return pdaEmpId;
    }

    public void setPdaEmpId(Object pdaEmpId) {
        this.pdaEmpId = pdaEmpId;
    }

    public String getCusId() {
        return cusId;
    }

    public void setCusId(String cusId) {
        this.cusId = cusId;
    }

    public Object getCusIdentId() {
        return cusIdentId;
    }

    public void setCusIdentId(Object cusIdentId) {
        this.cusIdentId = cusIdentId;
    }

    public String getCusMacAddress() {
        return cusMacAddress;
    }

    public void setCusMacAddress(String cusMacAddress) {
        this.cusMacAddress = cusMacAddress;
    }

    public String getPeccancyTime() {
        return peccancyTime;
    }

    public void setPeccancyTime(String peccancyTime) {
        this.peccancyTime = peccancyTime;
    }

    public int getPeccancyOrigin() {
        return peccancyOrigin;
    }

    /**
     * Any int is accepted; no range of origin values is enforced here.
     */
    public void setPeccancyOrigin(int peccancyOrigin) {
        this.peccancyOrigin = peccancyOrigin;
    }

    public String getAddTime() {
        return addTime;
    }

    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }
}

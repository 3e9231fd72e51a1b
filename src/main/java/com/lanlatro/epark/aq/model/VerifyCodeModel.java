/*
 * Holds four String values of a verification-code record with getters, setters and a toString; the
 * class holds no expiry or matching logic of its own.
 */
package com.lanlatro.epark.aq.model;

public class VerifyCodeModel {

    private String checktoken;
    private String datavalid;
    /**
     * overtime is raw text; it is never parsed or compared with the clock here.
     */
    private String overtime;
    private String rands;

    public String getChecktoken() {
        return checktoken;
    }

    public void setChecktoken(String checktoken) {
        this.checktoken = checktoken;
    }

    public String getDatavalid() {
        return datavalid;
    }

    public void setDatavalid(String datavalid) {
        this.datavalid = datavalid;
    }

    public String getOvertime() {
        return overtime;
    }

    public void setOvertime(String overtime) {
        this.overtime = overtime;
    }

    public String getRands() {
        return rands;
    }

    public void setRands(String rands) {
        this.rands = rands;
    }

    @Override
    public String toString() {
        // Unset fields print as 'null' inside quotes.
        return "VerifyCodeModel{" +
                "checktoken='" + checktoken + '\'' +
                ", datavalid='" + datavalid + '\'' +
                ", overtime='" + overtime + '\'' +
                ", rands='" + rands + '\'' +
                '}';
    }
}

/*
 * Holds one record of 20 data fields plus a check flag, and can travel in two ways. One is an
 * Android Parcel, through writeToParcel and the CREATOR that calls the private Parcel constructor.
 * The other is Java serialization, which carries every instance field because none is transient.
 * The Parcel path works only while writeToParcel and the constructor handle the same 18 values in
 * the same order. inphoto, region_name and result are not written, so a copy rebuilt from a Parcel
 * has those three set to null.
 */
package com.lanlatro.epark.aq.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class EscapeModel implements Parcelable, Serializable {
    /**
     * Android looks up this public static CREATOR field by name when unmarshalling.
     * createFromParcel hands the Parcel to the private constructor. newArray returns an array of
     * the requested size with every slot null.
     */
    public static final Creator<EscapeModel> CREATOR = new Creator<EscapeModel>() {
        public EscapeModel createFromParcel(Parcel in) {
            return new EscapeModel(in);
        }

        public EscapeModel[] newArray(int size) {
            return new EscapeModel[size];
        }
    };
    /**
     * check defaults to false. In a Parcel it goes first, as the int 1 or 0, ahead of every other
     * value.
     */
    private boolean check = false;
    private String car_id;
    private String cartype;
    private String chargeamt;
    private String inbatch;
    private String inoperno;
    private String inphoto;
    private String intime;
    private String outtime;
    private String park_code;
    private String park_name;
    /**
     * parkamt and preamt are doubles, while chargeamt and tradeamount are strings. Only these two
     * use readDouble and writeDouble, at their own fixed positions in the Parcel sequence.
     */
    private double parkamt;
    private String parktime;
    private double preamt;
    private String region_code;
    private String region_name;
    private String result;
    private String seat_code1;
    private String seatno1;
    private String serialno;
    private String tradeamount;

    /**
     * Reads values back in exactly the order writeToParcel wrote them. A Parcel carries no field
     * names, so swapping or inserting a line in only one of the two methods misaligns every later
     * read. Any int other than 1 for check gives false. This is the only constructor declared, so
     * outside this class an instance comes only from CREATOR.createFromParcel or from Java
     * deserialization.
     */
    private EscapeModel(Parcel in) {
        this.check = in.readInt() == 1;
        this.car_id = in.readString();
        this.cartype = in.readString();
        this.seat_code1 = in.readString();
        this.seatno1 = in.readString();
        this.inoperno = in.readString();
        this.inbatch = in.readString();
        this.park_code = in.readString();
        this.intime = in.readString();
        this.outtime = in.readString();
        this.preamt = in.readDouble();
        this.parktime = in.readString();
        this.parkamt = in.readDouble();
        this.chargeamt = in.readString();
        this.region_code = in.readString();
        this.serialno = in.readString();
        this.park_name = in.readString();
        this.tradeamount = in.readString();
    }

    public String getCar_id() {
        return this.car_id;
    }

    public void setCar_id(String car_id) {
        this.car_id = car_id;
    }

    public String getCartype() {
        return this.cartype;
    }

    public void setCartype(String cartype) {
        this.cartype = cartype;
    }

    public String getChargeamt() {
        return this.chargeamt;
    }

    public void setChargeamt(String chargeamt) {
        this.chargeamt = chargeamt;
    }

    public String getInbatch() {
        return this.inbatch;
    }

    public void setInbatch(String inbatch) {
        this.inbatch = inbatch;
    }

    public String getInoperno() {
        return this.inoperno;
    }

    public void setInoperno(String inoperno) {
        this.inoperno = inoperno;
    }

    public String getInphoto() {
        return this.inphoto;
    }

    public void setInphoto(String inphoto) {
        this.inphoto = inphoto;
    }

    public String getIntime() {
        return this.intime;
    }

    public void setIntime(String intime) {
        this.intime = intime;
    }

    public String getOuttime() {
        return this.outtime;
    }

    public void setOuttime(String outtime) {
        this.outtime = outtime;
    }

    public String getPark_code() {
        return this.park_code;
    }

    public void setPark_code(String park_code) {
        this.park_code = park_code;
    }

    public String getPark_name() {
        return this.park_name;
    }

    public void setPark_name(String park_name) {
        this.park_name = park_name;
    }

    public double getParkamt() {
        return this.parkamt;
    }

    public void setParkamt(double parkamt) {
        this.parkamt = parkamt;
    }

    public String getParktime() {
        return this.parktime;
    }

    public void setParktime(String parktime) {
        this.parktime = parktime;
    }

    public double getPreamt() {
        return this.preamt;
    }

    public void setPreamt(double preamt) {
        this.preamt = preamt;
    }

    public String getRegion_code() {
        return this.region_code;
    }

    public void setRegion_code(String region_code) {
        this.region_code = region_code;
    }

    public String getRegion_name() {
        return this.region_name;
    }

    public void setRegion_name(String region_name) {
        this.region_name = region_name;
    }

    public String getResult() {
        return this.result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getSeat_code1() {
        return this.seat_code1;
    }

    public void setSeat_code1(String seat_code1) {
        this.seat_code1 = seat_code1;
    }

    public String getSeatno1() {
        return this.seatno1;
    }

    public void setSeatno1(String seatno1) {
        this.seatno1 = seatno1;
    }

    public String getSerialno() {
        return this.serialno;
    }

    public void setSerialno(String serialno) {
        this.serialno = serialno;
    }

    public String getTradeamount() {
        return this.tradeamount;
    }

    public void setTradeamount(String tradeamount) {
        this.tradeamount = tradeamount;
    }

    /**
     * check is separate from the 20 data fields. toString prints it last and without quotes,
     * although it is declared first.
     */
    public boolean isCheck() {
        return this.check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    /**
     * Wraps the two double amounts in quotes like the strings, so a parkamt of 12.5 shows as
     * parkamt='12.5'. Null strings print as 'null', and check comes last without quotes.
     */
    public String toString() {
        return "EscapeModel{car_id='" + this.car_id + '\'' + ", cartype='" + this.cartype + '\'' + ", chargeamt='" + this.chargeamt + '\'' + ", inbatch='" + this.inbatch + '\'' + ", inoperno='" + this.inoperno + '\'' + ", inphoto='" + this.inphoto + '\'' + ", intime='" + this.intime + '\'' + ", outtime='" + this.outtime + '\'' + ", park_code='" + this.park_code + '\'' + ", park_name='" + this.park_name + '\'' + ", parkamt='" + this.parkamt + '\'' + ", parktime='" + this.parktime + '\'' + ", preamt='" + this.preamt + '\'' + ", region_code='" + this.region_code + '\'' + ", region_name='" + this.region_name + '\'' + ", result='" + this.result + '\'' + ", seat_code1='" + this.seat_code1 + '\'' + ", seatno1='" + this.seatno1 + '\'' + ", serialno='" + this.serialno + '\'' + ", tradeamount='" + this.tradeamount + '\'' + ", check=" + this.check + '}';
    }

    /**
     * Returns 0, meaning the Parcel contents include no file descriptors. This holds because only
     * ints, doubles and strings are written.
     */
    public int describeContents() {
        return 0;
    }

    /**
     * This write order is the Parcel format, and it must match the Parcel constructor step for
     * step. A field added to the class does not cross a Parcel until it is written here and read
     * there at the same position.
     */
    public void writeToParcel(Parcel dest, int flags) {
        // A boolean is written as an int: 1 for true and 0 for false.
        dest.writeInt(this.check ? 1 : 0);
        dest.writeString(this.car_id);
        dest.writeString(this.cartype);
        dest.writeString(this.seat_code1);
        dest.writeString(this.seatno1);
        dest.writeString(this.inoperno);
        dest.writeString(this.inbatch);
        dest.writeString(this.park_code);
        dest.writeString(this.intime);
        dest.writeString(this.outtime);
        dest.writeDouble(this.preamt);
        dest.writeString(this.parktime);
        dest.writeDouble(this.parkamt);
        dest.writeString(this.chargeamt);
        dest.writeString(this.region_code);
        dest.writeString(this.serialno);
        dest.writeString(this.park_name);
        dest.writeString(this.tradeamount);
    }
}

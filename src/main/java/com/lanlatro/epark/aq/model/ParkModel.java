/*
 * Holds a park record as String properties. Three of them (name, address and ptype) are set at
 * construction, and the rest through setters; all are read through matching getters and printed by
 * toString. No value is parsed, validated or computed from another, and no call order is needed
 * beyond construction. toString prints only the fields declared in this class, nothing inherited
 * from BaseParkModel. Several pairs of similar names, such as fee_desc and feedesc or appoint_num
 * and appoint_number, are separate fields, so setting one leaves the other untouched.
 */
package com.lanlatro.epark.aq.model;

import java.io.Serializable;

/**
 * ParkModel is Serializable with no explicit serialVersionUID, so the runtime derives one from the
 * class shape. Adding, removing or retyping a field changes that value, and objects serialized
 * earlier fail to read back. Whether inherited state is serialized follows Java's rules for
 * BaseParkModel, which this class does not control.
 */
public class ParkModel extends BaseParkModel implements Serializable {

    /**
     * All fields are Strings, including ones named like coordinates, counts, prices and times, so
     * callers must parse them. Every field other than name, address and ptype starts as null, and
     * callers must expect null wherever no setter has run.
     */
    private String address;
    private String addtime;
    private String appoint_num;
    private String appointflag;
    private String audit;
    private String business_code;
    private String capacity_desc;
    private String capacity_num;
    private String charge_num;
    private String collect_time;
    private String collector;
    private String cust_id;
    /**
     * Flag-like fields such as delflag, isonline, open_flag and share_state are plain text. Any
     * test of them must compare strings, and an unset flag is null rather than false.
     */
    private String delflag;
    private String end_time;
    /**
     * fee_desc and feedesc are two distinct fields, each with its own accessors, and both appear
     * in toString; code that fills one will not see a value in the other.
     */
    private String fee_desc;
    private String feeamt;
    private String feedesc;
    private String feeindex;
    private String feelevel;
    private String free_num;
    private String freetime;
    private String heartime;
    private String id;
    private String islockfix;
    private String isonline;
    private String jointime;
    /**
     * lat and lng are kept as text in whatever format they were set with. No range check or
     * numeric conversion happens here, so any use of them as numbers is left to the caller.
     */
    private String lat;
    private String lng;
    private String logon;
    private String maxvermembertable;
    private String member_num;
    private String membercarflag;
    private String name;
    private String node_id;
    private String open_flag;
    private String park_code;
    private String photokey;
    private String ptype;
    private String region_code;
    private String region_name;
    private String remark;
    /**
     * score, seat_count and the other count-like fields have no default value, so an unset one
     * reads back as null, not zero.
     */
    private String score;
    private String seat_count;
    private String seatarea;
    private String share_state;
    private String start_time;
    private String status;
    private String subtype;
    private String temp_num;
    private String user_id;
    private String utime;
    /**
     * appoint_number through total_appoint_number form a later block with the same plain
     * accessors. appoint_number is separate from appoint_num above, and distance is stored exactly
     * as given rather than computed from lat and lng.
     */
    private String appoint_number;
    private String busmodel;
    private String busyear;
    private String distance;
    private String min_appoint_price;
    private String min_appoint_time;
    private String property;
    private String row_no;
    private String total_appoint_number;


    /**
     * The only constructor takes name, address and ptype and stores them as given, with no null or
     * empty check. No no-argument constructor is declared, so callers must supply these three
     * values, and tools that create objects through a no-argument constructor cannot build this
     * class. The implicit super() call requires BaseParkModel to offer an accessible no-argument
     * constructor.
     */
    public ParkModel(String name, String address, String ptype) {
        this.name = name;
        this.address = address;
        this.ptype = ptype;
    }

    /**
     * The getters and setters below read and replace fields directly. A setter can overwrite the
     * name, address or ptype set by the constructor, including with null.
     */
    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getAddtime() {
        return addtime;
    }

    public void setAddtime(String addtime) {
        this.addtime = addtime;
    }

    public String getAppoint_num() {
        return appoint_num;
    }

    public void setAppoint_num(String appoint_num) {
        this.appoint_num = appoint_num;
    }

    public String getAppointflag() {
        return appointflag;
    }

    public void setAppointflag(String appointflag) {
        this.appointflag = appointflag;
    }

    public String getAudit() {
        return audit;
    }

    public void setAudit(String audit) {
        this.audit = audit;
    }

    public String getBusiness_code() {
        return business_code;
    }

    public void setBusiness_code(String business_code) {
        this.business_code = business_code;
    }

    public String getCapacity_desc() {
        return capacity_desc;
    }

    public void setCapacity_desc(String capacity_desc) {
        this.capacity_desc = capacity_desc;
    }

    public String getCapacity_num() {
        return capacity_num;
    }

    public void setCapacity_num(String capacity_num) {
        this.capacity_num = capacity_num;
    }

    public String getCharge_num() {
        return charge_num;
    }

    public void setCharge_num(String charge_num) {
        this.charge_num = charge_num;
    }

    public String getCollect_time() {
        return collect_time;
    }

    public void setCollect_time(String collect_time) {
        this.collect_time = collect_time;
    }

    public String getCollector() {
        return collector;
    }

    public void setCollector(String collector) {
        this.collector = collector;
    }

    public String getCust_id() {
        return cust_id;
    }

    public void setCust_id(String cust_id) {
        this.cust_id = cust_id;
    }

    public String getDelflag() {
        return delflag;
    }

    public void setDelflag(String delflag) {
        this.delflag = delflag;
    }

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public String getFee_desc() {
        return fee_desc;
    }

    public void setFee_desc(String fee_desc) {
        this.fee_desc = fee_desc;
    }

    public String getFeeamt() {
        return feeamt;
    }

    public void setFeeamt(String feeamt) {
        this.feeamt = feeamt;
    }

    public String getFeedesc() {
        return feedesc;
    }

    public void setFeedesc(String feedesc) {
        this.feedesc = feedesc;
    }

    public String getFeeindex() {
        return feeindex;
    }

    public void setFeeindex(String feeindex) {
        this.feeindex = feeindex;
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

    public String getHeartime() {
        return heartime;
    }

    public void setHeartime(String heartime) {
        this.heartime = heartime;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getIslockfix() {
        return islockfix;
    }

    public void setIslockfix(String islockfix) {
        this.islockfix = islockfix;
    }

    public String getIsonline() {
        return isonline;
    }

    public void setIsonline(String isonline) {
        this.isonline = isonline;
    }

    public String getJointime() {
        return jointime;
    }

    public void setJointime(String jointime) {
        this.jointime = jointime;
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

    public String getLogon() {
        return logon;
    }

    public void setLogon(String logon) {
        this.logon = logon;
    }

    public String getMaxvermembertable() {
        return maxvermembertable;
    }

    public void setMaxvermembertable(String maxvermembertable) {
        this.maxvermembertable = maxvermembertable;
    }

    public String getMember_num() {
        return member_num;
    }

    public void setMember_num(String member_num) {
        this.member_num = member_num;
    }

    public String getMembercarflag() {
        return membercarflag;
    }

    public void setMembercarflag(String membercarflag) {
        this.membercarflag = membercarflag;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNode_id() {
        return node_id;
    }

    public void setNode_id(String node_id) {
        this.node_id = node_id;
    }

    public String getOpen_flag() {
        return open_flag;
    }

    public void setOpen_flag(String open_flag) {
        this.open_flag = open_flag;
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

    /**
     * ptype is required at construction but is an ordinary mutable field afterwards, and no set of
     * allowed values is enforced here.
     */
    public String getPtype() {
        return ptype;
    }

    public void setPtype(String ptype) {
        this.ptype = ptype;
    }

    public String getRegion_code() {
        return region_code;
    }

    public void setRegion_code(String region_code) {
        this.region_code = region_code;
    }

    public String getRegion_name() {
        return region_name;
    }

    public void setRegion_name(String region_name) {
        this.region_name = region_name;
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

    public String getSeat_count() {
        return seat_count;
    }

    public void setSeat_count(String seat_count) {
        this.seat_count = seat_count;
    }

    public String getSeatarea() {
        return seatarea;
    }

    public void setSeatarea(String seatarea) {
        this.seatarea = seatarea;
    }

    public String getShare_state() {
        return share_state;
    }

    public void setShare_state(String share_state) {
        this.share_state = share_state;
    }

    public String getStart_time() {
        return start_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getSubtype() {
        return subtype;
    }

    public void setSubtype(String subtype) {
        this.subtype = subtype;
    }


    /**
     * temp_num, member_num, free_num and capacity_num are stored independently; no code here keeps
     * them in any sum or bound relation to one another.
     */
    public String getTemp_num() {
        return temp_num;
    }

    public void setTemp_num(String temp_num) {
        this.temp_num = temp_num;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getUtime() {
        return utime;
    }

    public void setUtime(String utime) {
        this.utime = utime;
    }


    public String getAppoint_number() {
        return appoint_number;
    }

    public void setAppoint_number(String appoint_number) {
        this.appoint_number = appoint_number;
    }

    public String getBusmodel() {
        return busmodel;
    }

    public void setBusmodel(String busmodel) {
        this.busmodel = busmodel;
    }

    public String getBusyear() {
        return busyear;
    }

    public void setBusyear(String busyear) {
        this.busyear = busyear;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getMin_appoint_price() {
        return min_appoint_price;
    }

    /**
     * setMin_appoint_price stores the text as is, without comparing it to min_appoint_time or any
     * other field.
     */
    public void setMin_appoint_price(String min_appoint_price) {
        this.min_appoint_price = min_appoint_price;

    }

    public String getMin_appoint_time() {
        return min_appoint_time;
    }

    public void setMin_appoint_time(String min_appoint_time) {
        this.min_appoint_time = min_appoint_time;
    }

    public String getProperty() {
        return property;
    }

    public void setProperty(String property) {
        this.property = property;
    }

    public String getRow_no() {
        return row_no;
    }

    public void setRow_no(String row_no) {
        this.row_no = row_no;
    }

    public String getTotal_appoint_number() {
        return total_appoint_number;
    }

    /**
     * setTotal_appoint_number does not check the value against appoint_number or appoint_num; each
     * of the three is stored on its own.
     */
    public void setTotal_appoint_number(String total_appoint_number) {
        this.total_appoint_number = total_appoint_number;
    }

    /**
     * Concatenates every field declared in ParkModel in declaration order, each quoted, without
     * calling super.toString(), so inherited state never shows. A null field prints as 'null'. For
     * example, an instance built as new ParkModel("P", "Addr", "1") shows address='Addr',
     * name='P', ptype='1' and 'null' for every other field.
     */
    @Override
    public String toString() {
        // A field added to the class is missing from this output until a matching line is added
        // here. The output order follows the field declarations above, not the order of the
        // constructor's parameters.
        return "ParkModel{" +
                "address='" + address + '\'' +
                ", addtime='" + addtime + '\'' +
                ", appoint_num='" + appoint_num + '\'' +
                ", appointflag='" + appointflag + '\'' +
                ", audit='" + audit + '\'' +
                ", business_code='" + business_code + '\'' +
                ", capacity_desc='" + capacity_desc + '\'' +
                ", capacity_num='" + capacity_num + '\'' +
                ", charge_num='" + charge_num + '\'' +
                ", collect_time='" + collect_time + '\'' +
                ", collector='" + collector + '\'' +
                ", cust_id='" + cust_id + '\'' +
                ", delflag='" + delflag + '\'' +
                ", end_time='" + end_time + '\'' +
                ", fee_desc='" + fee_desc + '\'' +
                ", feeamt='" + feeamt + '\'' +
                ", feedesc='" + feedesc + '\'' +
                ", feeindex='" + feeindex + '\'' +
                ", feelevel='" + feelevel + '\'' +
                ", free_num='" + free_num + '\'' +
                ", freetime='" + freetime + '\'' +
                ", heartime='" + heartime + '\'' +
                ", id='" + id + '\'' +
                ", islockfix='" + islockfix + '\'' +
                ", isonline='" + isonline + '\'' +
                ", jointime='" + jointime + '\'' +
                ", lat='" + lat + '\'' +
                ", lng='" + lng + '\'' +
                ", logon='" + logon + '\'' +
                ", maxvermembertable='" + maxvermembertable + '\'' +
                ", member_num='" + member_num + '\'' +
                ", membercarflag='" + membercarflag + '\'' +
                ", name='" + name + '\'' +
                ", node_id='" + node_id + '\'' +
                ", open_flag='" + open_flag + '\'' +
                ", park_code='" + park_code + '\'' +
                ", photokey='" + photokey + '\'' +
                ", ptype='" + ptype + '\'' +
                ", region_code='" + region_code + '\'' +
                ", region_name='" + region_name + '\'' +
                ", remark='" + remark + '\'' +
                ", score='" + score + '\'' +
                ", seat_count='" + seat_count + '\'' +
                ", seatarea='" + seatarea + '\'' +
                ", share_state='" + share_state + '\'' +
                ", start_time='" + start_time + '\'' +
                ", status='" + status + '\'' +
                ", subtype='" + subtype + '\'' +
                ", temp_num='" + temp_num + '\'' +
                ", user_id='" + user_id + '\'' +
                ", utime='" + utime + '\'' +
                ", appoint_number='" + appoint_number + '\'' +
                ", busmodel='" + busmodel + '\'' +
                ", busyear='" + busyear + '\'' +
                ", distance='" + distance + '\'' +
                ", min_appoint_price='" + min_appoint_price + '\'' +
                ", min_appoint_time='" + min_appoint_time + '\'' +
                ", property='" + property + '\'' +
                ", row_no='" + row_no + '\'' +
                ", total_appoint_number='" + total_appoint_number + '\'' +
                '}';
    }
}

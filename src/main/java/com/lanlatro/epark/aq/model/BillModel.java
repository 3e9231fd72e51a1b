/*
 * Holds one bill record as forty-one String properties, each with a getter that returns the stored
 * value and a setter that replaces it, plus a toString that prints them all. Nothing is derived,
 * checked or shared between properties: every value stays exactly as the last setter call left it.
 * No constructor is declared, so a new instance starts with every property null and can be filled
 * in any order.
 */
package com.lanlatro.epark.aq.model;

/**
 * Declares no Serializable interface, so java.io object serialization rejects an instance with
 * NotSerializableException, while CalcParkingModel, CarMemberModel and CollectModel do implement
 * it.
 */
public class BillModel {
    /**
     * Every property is typed String, even the amount-, time- and number-named ones, so any
     * arithmetic, date handling or comparison needs the caller to parse the text and cope with
     * null or malformed values.
     */
    private String assets_subtype;
    private String assets_type;
    private String batch_number;
    private String comm_code;
    private String commname;
    private String commprovider;
    private String commtype;
    private String cust_id;
    private String cust_name;
    private String delivery_area;
    private String delivery_place;
    private String description;
    /**
     * Kept as text, so "5.00" is not the number 5: joining it with a tradeamount of "10.00" by the
     * + operator gives "5.0010.00", not 15.
     */
    private String eleccouponAmt;
    private String endtime;
    /**
     * A String id, whereas CarMemberModel keeps its id as an int, so ids from the two models
     * cannot be compared with == or equals without converting one side.
     */
    private String id;
    private String inphoto;
    /**
     * invoice and the three invoice_ fields below are set independently; nothing here keeps them
     * consistent, so a title can exist with no type and the reverse.
     */
    private String invoice;
    private String invoice_content;
    private String invoice_title;
    private String invoice_type;
    private String lc_id;
    private String logisticsnumber;
    private String order_number;
    /**
     * Free text with no allowed-value list enforced here; any mapping from this string to a
     * display state must handle unknown or null values itself.
     */
    private String orderstate;
    private String ordertime;
    private String outphoto;
    private String post_code;
    private String problem;
    private String problem_desc;
    /**
     * The recv fields and post_code are separate and unvalidated, so a partial address with some
     * of them null is a valid state of this object.
     */
    private String recvaddress;
    private String recvmobile;
    private String recvname;
    private String recvtime;
    private String remark;
    private String sendtime;
    private String trace_index;
    private String trade_digest_code;
    private String tradeamount;
    private String tradenumber;
    private String tradetype;
    private String usingobj;

    /**
     * Returns the stored reference as is, or null when setAssets_subtype was never called; every
     * getter below behaves the same way.
     */
    public String getAssets_subtype() {
        return assets_subtype;
    }

    /**
     * Overwrites the previous value with whatever is passed, including null or an empty string,
     * with no trimming or format check; every setter below follows this rule.
     */
    public void setAssets_subtype(String assets_subtype) {
        this.assets_subtype = assets_subtype;
    }

    public String getAssets_type() {
        return assets_type;
    }

    public void setAssets_type(String assets_type) {
        this.assets_type = assets_type;
    }

    public String getBatch_number() {
        return batch_number;
    }

    public void setBatch_number(String batch_number) {
        this.batch_number = batch_number;
    }

    public String getComm_code() {
        return comm_code;
    }

    public void setComm_code(String comm_code) {
        this.comm_code = comm_code;
    }

    public String getCommname() {
        return commname;
    }

    public void setCommname(String commname) {
        this.commname = commname;
    }

    public String getCommprovider() {
        return commprovider;
    }

    public void setCommprovider(String commprovider) {
        this.commprovider = commprovider;
    }

    public String getCommtype() {
        return commtype;
    }

    public void setCommtype(String commtype) {
        this.commtype = commtype;
    }

    public String getCust_id() {
        return cust_id;
    }

    public void setCust_id(String cust_id) {
        this.cust_id = cust_id;
    }

    public String getCust_name() {
        return cust_name;
    }

    public void setCust_name(String cust_name) {
        this.cust_name = cust_name;
    }

    public String getDelivery_area() {
        return delivery_area;
    }

    public void setDelivery_area(String delivery_area) {
        this.delivery_area = delivery_area;
    }

    public String getDelivery_place() {
        return delivery_place;
    }

    public void setDelivery_place(String delivery_place) {
        this.delivery_place = delivery_place;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * Returns eleccouponAmt as the exact text set, so "0" and null are different states a caller
     * must tell apart before treating either as zero.
     */
    public String getEleccouponAmt() {
        return eleccouponAmt;
    }

    public void setEleccouponAmt(String eleccouponAmt) {
        this.eleccouponAmt = eleccouponAmt;
    }

    public String getEndtime() {
        return endtime;
    }

    public void setEndtime(String endtime) {
        this.endtime = endtime;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * inphoto and outphoto are only strings; this class holds no image data and does not check
     * that the text refers to anything.
     */
    public String getInphoto() {
        return inphoto;
    }

    public void setInphoto(String inphoto) {
        this.inphoto = inphoto;
    }

    public String getInvoice() {
        return invoice;
    }

    public void setInvoice(String invoice) {
        this.invoice = invoice;
    }

    public String getInvoice_content() {
        return invoice_content;
    }

    public void setInvoice_content(String invoice_content) {
        this.invoice_content = invoice_content;
    }

    public String getInvoice_title() {
        return invoice_title;
    }

    public void setInvoice_title(String invoice_title) {
        this.invoice_title = invoice_title;
    }

    public String getInvoice_type() {
        return invoice_type;
    }

    public void setInvoice_type(String invoice_type) {
        this.invoice_type = invoice_type;
    }

    public String getLc_id() {
        return lc_id;
    }

    public void setLc_id(String lc_id) {
        this.lc_id = lc_id;
    }

    public String getLogisticsnumber() {
        return logisticsnumber;
    }

    public void setLogisticsnumber(String logisticsnumber) {
        this.logisticsnumber = logisticsnumber;
    }

    /**
     * order_number, tradenumber and id are three independent strings; no code here links them or
     * requires any of them to be unique.
     */
    public String getOrder_number() {
        return order_number;
    }

    public void setOrder_number(String order_number) {
        this.order_number = order_number;
    }

    public String getOrderstate() {
        return orderstate;
    }

    public void setOrderstate(String orderstate) {
        this.orderstate = orderstate;
    }

    public String getOrdertime() {
        return ordertime;
    }

    public void setOrdertime(String ordertime) {
        this.ordertime = ordertime;
    }

    public String getOutphoto() {
        return outphoto;
    }

    public void setOutphoto(String outphoto) {
        this.outphoto = outphoto;
    }

    public String getPost_code() {
        return post_code;
    }

    public void setPost_code(String post_code) {
        this.post_code = post_code;
    }

    public String getProblem() {
        return problem;
    }

    public void setProblem(String problem) {
        this.problem = problem;
    }

    public String getProblem_desc() {
        return problem_desc;
    }

    public void setProblem_desc(String problem_desc) {
        this.problem_desc = problem_desc;
    }

    public String getRecvaddress() {
        return recvaddress;
    }

    public void setRecvaddress(String recvaddress) {
        this.recvaddress = recvaddress;
    }

    public String getRecvmobile() {
        return recvmobile;
    }

    public void setRecvmobile(String recvmobile) {
        this.recvmobile = recvmobile;
    }

    public String getRecvname() {
        return recvname;
    }

    public void setRecvname(String recvname) {
        this.recvname = recvname;
    }

    public String getRecvtime() {
        return recvtime;
    }

    public void setRecvtime(String recvtime) {
        this.recvtime = recvtime;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getSendtime() {
        return sendtime;
    }

    public void setSendtime(String sendtime) {
        this.sendtime = sendtime;
    }

    /**
     * trace_index is a String, so ordering records by it sorts text, where "10" comes before "9".
     */
    public String getTrace_index() {
        return trace_index;
    }

    public void setTrace_index(String trace_index) {
        this.trace_index = trace_index;
    }

    public String getTrade_digest_code() {
        return trade_digest_code;
    }

    public void setTrade_digest_code(String trade_digest_code) {
        this.trade_digest_code = trade_digest_code;
    }

    /**
     * Returns the text unchanged; a caller that needs a number must parse it, e.g.
     * Double.parseDouble("12.5") gives 12.5, while null throws NullPointerException and "abc"
     * throws NumberFormatException.
     */
    public String getTradeamount() {
        return tradeamount;
    }

    public void setTradeamount(String tradeamount) {
        this.tradeamount = tradeamount;
    }

    public String getTradenumber() {
        return tradenumber;
    }

    public void setTradenumber(String tradenumber) {
        this.tradenumber = tradenumber;
    }

    public String getTradetype() {
        return tradetype;
    }

    public void setTradetype(String tradetype) {
        this.tradetype = tradetype;
    }

    public String getUsingobj() {
        return usingobj;
    }

    public void setUsingobj(String usingobj) {
        this.usingobj = usingobj;
    }

    /**
     * Because every property is printed, logging this string also writes recvname, recvmobile and
     * recvaddress wherever the log goes.
     */
    @Override
    public String toString() {
        // Concatenates every property in declaration order with its value in single quotes;
        // concatenation turns a null into the text null, so an unset property and one set to the
        // string "null" print identically.
        return "MemberCardModel{" +
                "assets_subtype='" + assets_subtype + '\'' +
                ", assets_type='" + assets_type + '\'' +
                ", batch_number='" + batch_number + '\'' +
                ", comm_code='" + comm_code + '\'' +
                ", commname='" + commname + '\'' +
                ", commprovider='" + commprovider + '\'' +
                ", commtype='" + commtype + '\'' +
                ", cust_id='" + cust_id + '\'' +
                ", cust_name='" + cust_name + '\'' +
                ", delivery_area='" + delivery_area + '\'' +
                ", delivery_place='" + delivery_place + '\'' +
                ", description='" + description + '\'' +
                ", eleccouponAmt='" + eleccouponAmt + '\'' +
                ", endtime='" + endtime + '\'' +
                ", id='" + id + '\'' +
                ", inphoto='" + inphoto + '\'' +
                ", invoice='" + invoice + '\'' +
                ", invoice_content='" + invoice_content + '\'' +
                ", invoice_title='" + invoice_title + '\'' +
                ", invoice_type='" + invoice_type + '\'' +
                ", lc_id='" + lc_id + '\'' +
                ", logisticsnumber='" + logisticsnumber + '\'' +
                ", order_number='" + order_number + '\'' +
                ", orderstate='" + orderstate + '\'' +
                ", ordertime='" + ordertime + '\'' +
                ", outphoto='" + outphoto + '\'' +
                ", post_code='" + post_code + '\'' +
                ", problem='" + problem + '\'' +
                ", problem_desc='" + problem_desc + '\'' +
                ", recvaddress='" + recvaddress + '\'' +
                ", recvmobile='" + recvmobile + '\'' +
                ", recvname='" + recvname + '\'' +
                ", recvtime='" + recvtime + '\'' +
                ", remark='" + remark + '\'' +
                ", sendtime='" + sendtime + '\'' +
                ", trace_index='" + trace_index + '\'' +
                ", trade_digest_code='" + trade_digest_code + '\'' +
                ", tradeamount='" + tradeamount + '\'' +
                ", tradenumber='" + tradenumber + '\'' +
                ", tradetype='" + tradetype + '\'' +
                ", usingobj='" + usingobj + '\'' +
                '}';
    }
}

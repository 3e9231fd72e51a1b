/*
 * Holds one invoice record: order and request numbers, type, nature and status codes, buyer and
 * seller identity, tax, bank and address fields, amount, apply and finish dates, download link and
 * customer id. Every field has a plain getter and setter, and toString prints all twenty-three in
 * declaration order. Nothing is derived or validated, so an unset int or long reads as 0, an unset
 * double as 0.0 and an unset String as null.
 */
package com.lanlatro.epark.aq.model;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the runtime computes one from the class structure. Adding,
 * removing or retyping a field makes copies serialized before the change fail to deserialize.
 */
public class InvoiceHistoryModel implements Serializable {
    //ID
    private int id;
    //订单号
    private String orderNumber;
    //发票请求流水号
    private String fpqqlsh;
    //开票类型
    private int invoiceType;
    //开票性质
    private int invoiceKptype;
    //抬头类型
    private String taitouName;
    //抬头名称
    private String buyerName;
    //开票金额
    private double money;
    //开票申请日期
    private long invoiceApplyDate;
    //开票完成时间
    private String invoiceDate;
    //购方银行账号
    private String buyerBankAccount;
    //购方开户行
    private String buyerBank;
    //开票状态
    private int invoiceStatus;
    //发票代码
    private String fpdm;
    //发票号码
    private String fphm;
    //购货方地址
    private String buyerAddress;
    //销货方地址
    private String sellerAddress;
    //购方纳税人识别号
    private String buyerTaxNo;
    //销货方纳税人识别号
    private String sellerTaxNo;
    //购买方手机号
    private String buyerPhone;
    //货物或应税劳务名称
    private String spmc;
    //发票下载链接
    private String invoiceUrl;
    //用户ID
    private long custId;

    /**
     * id is an int while custId is a long, so a custId value cannot be stored into id without a
     * narrowing cast.
     */
    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getOrderNumber() {
        return orderNumber;
    }

    public void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
    }

    public String getFpqqlsh() {
        return fpqqlsh;
    }

    public void setFpqqlsh(String fpqqlsh) {
        this.fpqqlsh = fpqqlsh;
    }

    /**
     * invoiceType, invoiceKptype and invoiceStatus are bare int codes, and nothing in this class
     * defines or checks which values are allowed.
     */
    public int getInvoiceType() {
        return invoiceType;
    }

    public void setInvoiceType(int invoiceType) {
        this.invoiceType = invoiceType;
    }

    public int getInvoiceKptype() {
        return invoiceKptype;
    }

    public void setInvoiceKptype(int invoiceKptype) {
        this.invoiceKptype = invoiceKptype;
    }

    public String getTaitouName() {
        return taitouName;
    }

    public void setTaitouName(String taitouName) {
        this.taitouName = taitouName;
    }

    public String getBuyerName() {
        return buyerName;
    }

    public void setBuyerName(String buyerName) {
        this.buyerName = buyerName;
    }

    /**
     * The amount is a double here, unlike InvoiceModel, which carries its trade amount as a
     * String.
     */
    public double getMoney() {
        return money;
    }

    public void setMoney(double money) {
        this.money = money;
    }

    /**
     * The apply date is a long but the finish date from getInvoiceDate is a String, so comparing
     * or ordering the two needs one side converted first.
     */
    public long getInvoiceApplyDate() {
        return invoiceApplyDate;
    }

    public void setInvoiceApplyDate(long invoiceApplyDate) {
        this.invoiceApplyDate = invoiceApplyDate;
    }

    public String getInvoiceDate() {
        return invoiceDate;
    }

    public void setInvoiceDate(String invoiceDate) {
        this.invoiceDate = invoiceDate;
    }

    public String getBuyerBankAccount() {
        return buyerBankAccount;
    }

    public void setBuyerBankAccount(String buyerBankAccount) {
        this.buyerBankAccount = buyerBankAccount;
    }

    public String getBuyerBank() {
        return buyerBank;
    }

    public void setBuyerBank(String buyerBank) {
        this.buyerBank = buyerBank;
    }

    /**
     * A new instance reports status 0 until setInvoiceStatus is called.
     */
    public int getInvoiceStatus() {
        return invoiceStatus;
    }

    public void setInvoiceStatus(int invoiceStatus) {
        this.invoiceStatus = invoiceStatus;
    }

    /**
     * fpdm and fphm are kept as strings, so any leading zeros in either survive unchanged.
     */
    public String getFpdm() {
        return fpdm;
    }

    public void setFpdm(String fpdm) {
        this.fpdm = fpdm;
    }

    public String getFphm() {
        return fphm;
    }

    public void setFphm(String fphm) {
        this.fphm = fphm;
    }

    public String getBuyerAddress() {
        return buyerAddress;
    }

    public void setBuyerAddress(String buyerAddress) {
        this.buyerAddress = buyerAddress;
    }

    public String getSellerAddress() {
        return sellerAddress;
    }

    public void setSellerAddress(String sellerAddress) {
        this.sellerAddress = sellerAddress;
    }

    public String getBuyerTaxNo() {
        return buyerTaxNo;
    }

    public void setBuyerTaxNo(String buyerTaxNo) {
        this.buyerTaxNo = buyerTaxNo;
    }

    public String getSellerTaxNo() {
        return sellerTaxNo;
    }

    public void setSellerTaxNo(String sellerTaxNo) {
        this.sellerTaxNo = sellerTaxNo;
    }

    public String getBuyerPhone() {
        return buyerPhone;
    }

    public void setBuyerPhone(String buyerPhone) {
        this.buyerPhone = buyerPhone;
    }

    public String getSpmc() {
        return spmc;
    }

    public void setSpmc(String spmc) {
        this.spmc = spmc;
    }

    /**
     * The link is held exactly as given, and nothing here checks that it is well formed or
     * non-empty.
     */
    public String getInvoiceUrl() {
        return invoiceUrl;
    }

    public void setInvoiceUrl(String invoiceUrl) {
        this.invoiceUrl = invoiceUrl;
    }

    public long getCustId() {
        return custId;
    }

    public void setCustId(long custId) {
        this.custId = custId;
    }

    /**
     * Lists every field in declaration order, and a field added to the class appears here only if
     * it is appended by hand.
     */
    @Override
    public String toString() {
        return "InvoiceHistoryModel{" +
                "id=" + id +
                ", orderNumber='" + orderNumber + '\'' +
                ", fpqqlsh='" + fpqqlsh + '\'' +
                ", invoiceType=" + invoiceType +
                ", invoiceKptype=" + invoiceKptype +
                ", taitouName='" + taitouName + '\'' +
                ", buyerName='" + buyerName + '\'' +
                ", money=" + money +
                ", invoiceApplyDate=" + invoiceApplyDate +
                ", invoiceDate='" + invoiceDate + '\'' +
                ", buyerBankAccount='" + buyerBankAccount + '\'' +
                ", buyerBank='" + buyerBank + '\'' +
                ", invoiceStatus=" + invoiceStatus +
                ", fpdm='" + fpdm + '\'' +
                ", fphm='" + fphm + '\'' +
                ", buyerAddress='" + buyerAddress + '\'' +
                ", sellerAddress='" + sellerAddress + '\'' +
                ", buyerTaxNo='" + buyerTaxNo + '\'' +
                ", sellerTaxNo='" + sellerTaxNo + '\'' +
                ", buyerPhone='" + buyerPhone + '\'' +
                ", spmc='" + spmc + '\'' +
                ", invoiceUrl='" + invoiceUrl + '\'' +
                ", custId=" + custId +
                '}';
    }
}

package com.lanlatro.epark.aq.enums;

/**
 * 常量定义
 */
public class Constant{

    /**
     * Paging states for list loads: first load, next page, and no more pages.
     */
    public interface RefreshType {
        int INIT_DATA = 0;
        int MORE_DATA = 1;
        int LOAD_COMPLETE = 2;
    }

    //搜索历史类型
    public interface SearchHistoryType{
        int AFFORDABLE = 0;//承免车位
        int SHARE = 1;//共享车位
    }

    //车位类型
    public interface SubParkType{
        int TOLL=1;//收费车位
        int PARTY_AND_GOVERNMENT_ORGANS=2;//党政机关
        int INDIVIDUAL_UNITS=3;//企事业单位
        int FREE=4;//免费车位
        int TIME_FREE=5;//有次限免车位

        /**
         * Place categories use 21 to 28, kept apart from the charging categories 1 to 5 above.
         */
        int CIRCLE=21; //商圈
        int RESORTS=22;//风景名楼
        int GUESTHOUSE=23;//宾馆
        int HOTELS=24;//酒店
        int GOVERNMENT=25;//政府
        int COMMUNITY=26;//社区
        int PARK=27;//住宅
        int OFFICE=28;//办公
    }

    /**
     * Here FREE is 2, while SubParkType.FREE is 4, so codes from the two groups must not be mixed.
     */
    public interface BillingMethod{
        int ALL = 0;//全部
        int TOLL = 1;//临时车位(收费)
        int FREE = 2;//承免车位
    }

    //路内路外标识
    public interface ParkType{
        /**
         * These codes are strings, not ints, so compare them with equals.
         */
        String ALL = "0";
        String ROAD_INSIDE = "1";//路内
        String ROAD_OUTER = "2";//路外
    }

    /**
     * 缴费方式标识
     * 0：所有支付方式
     * 1：支持现金缴费
     * 2：支持会员车
     * 3：支持在线支付
     * 4：支持自助缴费机
     * 5: 组合支付
     * 6: 支持市民卡支付
     * 7: 城市卡
     *
     */
    public interface PayFlag{
        int ANY = 0;
        int CASH_PAYMENT = 1;
        int MEMBERS_CAR = 2;
        int PAY_ONLINE = 3;
        int SELF_SERVICE_PAYMENT = 4;
        int MIX_PAY = 5;
        int NEAST_VALUE = 6;
        int CITY_CARD = 7;
    }

}

package com.lanlatro.epark.aq.model;

/**
 * 用户充值结果，即一条充值流水（RechargeModel）
 */
public class ChongZhiModel extends RechargeModel {
}

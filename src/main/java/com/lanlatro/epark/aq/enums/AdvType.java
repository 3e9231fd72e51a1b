/*
 * Enumerates advertising slot types; only one constant is declared.
 */
package com.lanlatro.epark.aq.enums;

/**
 * 广告位类型
 */
public enum AdvType {
    首页顶部
}

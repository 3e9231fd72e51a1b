/*
 * Three API environment constants; ordinals 0, 1, 2 follow declaration order.
 */
package com.lanlatro.epark.aq.enums;

/**
 * 接口地址类型：开发、测试、正式
 */
public enum ApIType {
    开发, 测试, 正式
}

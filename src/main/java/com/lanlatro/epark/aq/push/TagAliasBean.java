/*
 * Holds one tag request: action code, tag set and alias flag.
 */
package com.lanlatro.epark.aq.push;

import java.util.Set;

/**
 * 标签操作参数，action 见 TagAliasOperatorHelper
 */
public class TagAliasBean {
    public int action;
    public Set<String> tags;
    public boolean isAliasAction;
}

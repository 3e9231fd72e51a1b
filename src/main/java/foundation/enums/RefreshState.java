/*
 * Where a list load came from; setListData appends rows only for LS_LoadMore.
 */
package foundation.enums;

/**
 * 列表加载状态
 */
public enum RefreshState {
    LS_INIT, LS_Refresh, LS_LoadMore
}

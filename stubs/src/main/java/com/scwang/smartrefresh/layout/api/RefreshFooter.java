// Stand-in for SmartRefreshLayout 1.1.x (not served): marker for a load-more footer.
package com.scwang.smartrefresh.layout.api;

public interface RefreshFooter {
}

/*
 * Callback with two hooks, onRefresh and onLoadMore, that an implementer fills in for each action.
 */
package com.soltenix.youyue.view.ReloadAndRefreshView;

public interface RefreshAndLoadListener {
    public void onRefresh();
    public void onLoadMore();
}

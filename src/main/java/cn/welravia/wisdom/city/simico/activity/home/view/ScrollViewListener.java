/*
 * Callback receiving a ListenerScrollView's new and previous scroll positions.
 */
package cn.welravia.wisdom.city.simico.activity.home.view;

public interface ScrollViewListener {
    void onScrollChanged(ListenerScrollView scrollView,
                         int x, int y, int oldx, int oldy);

}

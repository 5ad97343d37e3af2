package cn.welravia.widget;

/**
 * {@link InterceptViewPager} 拦截的手势方向
 */
public enum InterceptType {
	/** 拦截横向滑动，不交给上层容器 */
	INTERCEPT_TRANSVERSE
}

/*
 * Declares an empty PopupWindow subclass that adds no behaviour of its own.
 */
package cn.welravia.external.tourism.tools;

import android.widget.PopupWindow;

public class TestPopWindow extends PopupWindow {
}

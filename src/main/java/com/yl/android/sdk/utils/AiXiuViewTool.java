/*
 * Declares an empty class with no fields or methods.
 */
package com.yl.android.sdk.utils;

public class AiXiuViewTool {
}

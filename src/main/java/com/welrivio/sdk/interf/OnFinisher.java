/*
 * Single no-argument callback fired once some work has finished.
 */
package com.welrivio.sdk.interf;

/**
 * Callback invoked when work has finished.
 */
public interface OnFinisher {
    void onFinished();
}

/*
 * Relays every a(String, int) call to the d it was built with, via d.access$6600.
 */
package com.iflytek.common.a;

final class g implements b {
    final d a;

    g(d owner) {
        this.a = owner;
    }

    // forwards the callback to the owning instance
    @Override
    public final void a(String text, int code) {
        d.access$6600(this.a, text, code);
    }
}

/*
 * Stand-in for outside code: a small helper class of a closed library that the items call to build
 * their StaticLayout (API 23 and later). It is not that library's code; it does what the items need:
 * the same layout as their pre-23 branch (spacing add 0, multiplier 1, no font padding).
 */
package com.google.android.gms.internal.measurement;

import android.text.StaticLayout;
import android.text.TextPaint;

public final class k1_2 {
    private k1_2() {
    }

    public static StaticLayout.Builder n(CharSequence text, int length, TextPaint paint, int width) {
        return StaticLayout.Builder.obtain(text, 0, length, paint, width);
    }

    public static StaticLayout.Builder h(StaticLayout.Builder builder) {
        return builder.setLineSpacing(0f, 1f);
    }

    public static StaticLayout.Builder B(StaticLayout.Builder builder) {
        return builder.setIncludePad(false);
    }
}

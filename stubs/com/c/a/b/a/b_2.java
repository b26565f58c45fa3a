// Replacement for the image loader's failure reason: wraps the served
// com.nostra13.universalimageloader.core.assist.FailReason.
package com.c.a.b.a;

import com.nostra13.universalimageloader.core.assist.FailReason;

public class b_2 {
    private final FailReason reason;

    public b_2(FailReason reason) {
        this.reason = reason;
    }

    @Override
    public String toString() {
        return String.valueOf(reason.getType());
    }
}

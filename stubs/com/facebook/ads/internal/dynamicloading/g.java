// Stand-in for Facebook Audience Network's dynamic-loader method recorder: a is the last method
// called through its proxy.
package com.facebook.ads.internal.dynamicloading;

import java.lang.reflect.Method;

public final class g {
    public Method a;
}

/*
 * Proxy handler that stores every invoked Method except toString into the recorder's field a and
 * returns null, so a call is captured without any method being run.
 */
package com.facebook.ads.internal.dynamicloading;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

public final class MethodRecordingHandler implements InvocationHandler {

    public final g recorder;

    public MethodRecordingHandler(g recorder) {
        this.recorder = recorder;
    }

    @Override // java.lang.reflect.InvocationHandler
    public final Object invoke(Object proxy, Method method, Object[] args) {
        if (!"toString".equals(method.getName())) {
            this.recorder.a = method;
        }
        return null;
    }
}

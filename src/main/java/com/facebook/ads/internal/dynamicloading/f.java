package com.facebook.ads.internal.dynamicloading;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

public final class f implements InvocationHandler {

    public final g a;

    public f(g recorder) {
        this.a = recorder;
    }

    @Override // java.lang.reflect.InvocationHandler
    public final Object invoke(Object proxy, Method method, Object[] args) {
        if (!"toString".equals(method.getName())) {
            this.a.a = method;
        }
        return null;
    }
}

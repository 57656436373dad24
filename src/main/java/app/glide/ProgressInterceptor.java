package app.glide;

import d7.a0_2;
import d7.j0_2;
import d7.l0_2;
import d7.m0_2;
import d7.p0_2;
import d7.z_2;

import h7.h_2;

public final class ProgressInterceptor implements a0_2 {
    @Override
    public final m0_2 intercept(z_2 chain) {
        h_2 httpchain = (h_2) chain;
        g7.c_2 exchange = httpchain.d;
        g7.g streamAllocation = httpchain.b;
        j0_2 request = httpchain.f;
        // Proceeds with the request, then rebuilds the response with its body wrapped to report
        // progress under the request URL to the shared listener.
        m0_2 originalResponse = httpchain.a(request, streamAllocation, httpchain.c, exchange);
        l0_2 builder = new l0_2(originalResponse);
        p0_2 responseBody = originalResponse.g;
        String url=request.a.i;
        builder.g=new ProgressResponseBody(url,ImageTaskCache.updateListener,responseBody);
        return builder.a();
    }
}

/*
 * OkHttp interceptor that lets the request go ahead unchanged, then swaps the response body for a
 * ProgressResponseBody so that reading the body reports progress, keyed by the request URL, to
 * ProgressManager.updateListener.
 */
package app.glide;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.internal.connection.RealConnection;
import okhttp3.internal.connection.StreamAllocation;
import okhttp3.internal.http.RealInterceptorChain;

public final class ProgressInterceptor implements Interceptor {
    @Override
    public final Response intercept(Interceptor.Chain chain) throws IOException {
        // The cast requires OkHttp's own RealInterceptorChain; any other Chain type throws
        // ClassCastException.
        RealInterceptorChain httpchain = (RealInterceptorChain) chain;
        RealConnection exchange = (RealConnection) httpchain.connection();
        StreamAllocation streamAllocation = httpchain.streamAllocation();
        Request request = httpchain.request();
        Response originalResponse = httpchain.proceed(request, streamAllocation, httpchain.httpStream(), exchange);
        Response.Builder builder = originalResponse.newBuilder();
        ResponseBody responseBody = originalResponse.body();
        String url=request.url().toString();
        builder.body(new ProgressResponseBody(url,ProgressManager.updateListener,responseBody));
        return builder.build();
    }
}

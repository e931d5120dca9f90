/*
 * Follows the same signing flow as the HttpClient variant, but for okhttp3. The String body is
 * signed as UTF-8 bytes, and the result is an okhttp3 Request. access fills a DefaultRequest with
 * the endpoint, decoded parameters, method, headers and body, then signs it with ak and sk. The
 * signed headers then go to createRequest, which picks the builder call for the method and appends
 * each header.
 */
package com.cloud.apigateway.sdk.utils;

import com.cloud.sdk.DefaultRequest;
import com.cloud.sdk.auth.credentials.BasicCredentials;
import com.cloud.sdk.auth.signer.SignerFactory;
import com.cloud.sdk.http.HttpMethodName;

import java.io.ByteArrayInputStream;
import java.net.URISyntaxException;
import java.net.URL;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * okhttp3配置
 */
public class AccessServiceOkhttpImpl extends AccessServiceOkhttp {
    public AccessServiceOkhttpImpl(String ak, String sk) {
        super(ak, sk);
    }

    @Override
    public okhttp3.Request access(String url, Map<String, String> headers, String content, HttpMethodName method) throws Exception {
        String newUrl = url;
        String queryString = "";

        com.cloud.sdk.Request request = new DefaultRequest();
        try {
            // The query split works the same way as in AccessServiceImpl. Text after the first "?"
            // becomes decoded parameters, each pair splits on "=" with limit 2, a missing value
            // becomes empty, and a repeated key keeps the last value.
            if (url.contains("?")) {
                newUrl = url.substring(0, url.indexOf("?"));
                queryString = url.substring(url.indexOf("?") + 1);
            }
            URL u = new URL(newUrl);
            request.setEndpoint(u.toURI());
            if (url.contains("?")) {
                Map<String, String> parametersFilter = new HashMap();
                if (!(queryString == null || "".equals(queryString))) {
                    String[] pairs = queryString.split("&");
                    for (String pair : pairs) {
                        String key;
                        String value;
                        String[] values = pair.split("=", 2);
                        key = values[0];
                        value = values.length >= 2 ? values[1] : "";
                        parametersFilter.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
                    }
                    request.setParameters(parametersFilter);
                }
            }
        } catch (URISyntaxException e1) {
            // Only a URISyntaxException is caught and printed, after which signing still runs. A
            // MalformedURLException from new URL propagates to the caller.
            e1.printStackTrace();
        }

        request.setHttpMethod(method);
        if (headers != null) {
            request.setHeaders(headers);
        }
        // The signer sees the body as UTF-8 bytes, the same encoding createRequest uses for the
        // body it sends.
        if (content != null) {
            request.setContent(new ByteArrayInputStream(content.getBytes("UTF-8")));
        }

        SignerFactory.getSigner().sign(request, new BasicCredentials(this.ak, this.sk));

        // Only the signed request's headers are carried over. The original url, query included, is
        // what gets sent.
        return createRequest(url, request.getHeaders(), content, method);
    }

    /**
     * @param url 请求的地址
     * @param headers 请求头信息
     * @param content body参数
     * @param httpMethod 请求方法
     * @return 带签名请求头的okhttp请求
     */
    private static Request createRequest(String url, Map<String, String> headers, String content, HttpMethodName httpMethod) throws Exception {
        Request request = null;
        RequestBody requestBody = null;
        // okhttp3 MediaType.parse returns null for a string it cannot parse, so the body carries
        // no content type.
        MediaType mediaType = MediaType.parse("");

        if (content != null) {
            requestBody = RequestBody.create(mediaType, content.getBytes("UTF-8"));
        }
        // POST, PUT and PATCH get a body only when content is non-null. DELETE, GET, HEAD and
        // OPTIONS never attach the content.
        if (httpMethod == HttpMethodName.POST) {
            Request.Builder builder = new Request.Builder();
            builder.url(url);
            if (requestBody != null) {
                builder.post(requestBody);
            }
            request = builder.build();
        } else if (httpMethod == HttpMethodName.PUT) {
            Request.Builder builder = new Request.Builder();
            builder.url(url);
            if (requestBody != null) {
                builder.put(requestBody);
            }
            request = builder.build();
        } else if (httpMethod == HttpMethodName.PATCH) {
            Request.Builder builder = new Request.Builder();
            builder.url(url);
            if (requestBody != null) {
                builder.patch(requestBody);
            }
            request = builder.build();
        } else if (httpMethod == HttpMethodName.DELETE) {
            request = new Request.Builder().url(url).delete().build();
        } else if (httpMethod == HttpMethodName.GET) {
            request = new Request.Builder().url(url).get().build();
        } else if (httpMethod == HttpMethodName.HEAD) {
            request = new Request.Builder().url(url).head().build();
        } else if (httpMethod == HttpMethodName.OPTIONS) {
            request = new Request.Builder().url(url).method("OPTIONS", null).build();
        } else {
            throw new RuntimeException("Unknown HTTP method name: " + httpMethod);
        }
        // Request is immutable, so each header rebuilds it through newBuilder. addHeader appends
        // rather than replaces, so a name already on the request would appear twice.
        for (String name : headers.keySet()) {
            request = request.newBuilder().addHeader(name, headers.get(name)).build();
        }
        return request;
    }
}

/*
 * Signs an outgoing request with the ak and sk pair held by AccessService and turns it into an
 * Apache HttpClient request. access splits the URL into an endpoint and decoded query parameters,
 * then loads the method, headers and body into an SDK DefaultRequest. The signer then adds its
 * headers, and createRequest builds the matching HttpRequestBase. Every signed header is copied
 * onto it except Content-Length.
 */
package com.cloud.apigateway.sdk.utils;

import com.cloud.sdk.DefaultRequest;
import com.cloud.sdk.Request;
import com.cloud.sdk.auth.credentials.BasicCredentials;
import com.cloud.sdk.auth.signer.SignerFactory;
import com.cloud.sdk.http.HttpMethodName;

import java.io.InputStream;
import java.net.URISyntaxException;
import java.net.URL;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.Header;
import org.apache.http.HttpHeaders;
import org.apache.http.client.methods.HttpDelete;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpHead;
import org.apache.http.client.methods.HttpOptions;
import org.apache.http.client.methods.HttpPatch;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpPut;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.entity.InputStreamEntity;

public class AccessServiceImpl extends AccessService {
    public AccessServiceImpl(String ak, String sk) {
        super(ak, sk);
    }

    @Override
    public HttpRequestBase access(String url, Map<String, String> headers, InputStream content, Long contentLength, HttpMethodName method) throws Exception {
        String newUrl = url;
        String queryString = "";

        Request request = new DefaultRequest();
        try {
            if (url.contains("?")) {
                newUrl = url.substring(0, url.indexOf("?"));
                queryString = url.substring(url.indexOf("?") + 1);
            }
            URL u = new URL(newUrl);

            request.setEndpoint(u.toURI());
            if (url.contains("?")) {
                Map<String, String> parametersFilter = new HashMap<String, String>();
                // queryString cannot be null at this point. The check only skips a trailing "?"
                // with nothing after it, which leaves no parameters set.
                if (!(queryString == null || "".equals(queryString))) {
                    String[] pairs = queryString.split("&");
                    for (String pair : pairs) {
                        String key;
                        String value;
                        // With limit 2, "x=a=b" gives key x and value a=b. A pair without "=" gets
                        // an empty value. For a repeated key the map keeps the last value.
                        String[] values = pair.split("=", 2);
                        key = values[0];
                        value = values.length >= 2 ? values[1] : "";
                        // Keys and values are URL-decoded only for signing. The still-encoded url
                        // is what the HTTP request below is built from.
                        parametersFilter.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
                    }
                    request.setParameters(parametersFilter);
                }
            }
        } catch (URISyntaxException e1) {
            // Only URI conversion errors end up here. Like a MalformedURLException from new URL,
            // they reach the caller: without an endpoint nothing can be signed.
            throw e1;
        }

        request.setHttpMethod(method);
        if (headers != null) {
            request.setHeaders(headers);
        }
        request.setContent(content);

        // Signing comes after the method, headers, parameters and content are set. The headers
        // read back afterwards include whatever the signer added.
        SignerFactory.getSigner().sign(request, new BasicCredentials(this.ak, this.sk));

        // The full original url, query included, becomes the request target. The body passed on is
        // the stream the signed request holds.
        HttpRequestBase httpRequest = createRequest(url, null, request.getContent(), contentLength, method);

        Map<String, String> requestHeaders = request.getHeaders();
        for (String name : requestHeaders.keySet()) {
            // HttpClient sets Content-Length from the entity and rejects a request that already
            // carries that header, so the copied one is skipped.
            if (name.equalsIgnoreCase(HttpHeaders.CONTENT_LENGTH)) {
                continue;
            }
            // Re-reading the UTF-8 bytes as ISO-8859-1 turns each byte into one char, so non-ASCII
            // values go out as their UTF-8 bytes. For example, "é" becomes the two chars "Ã©".
            httpRequest.addHeader(name, new String(requestHeaders.get(name).getBytes("UTF-8"), "ISO-8859-1"));
        }
        return httpRequest;
    }

    /**
     * Builds the Apache HttpClient request for the given method, attaching the body for POST, PUT and PATCH.
     */
    private static HttpRequestBase createRequest(String url, Header header, InputStream content, Long contentLength, HttpMethodName httpMethod) {
        HttpRequestBase httpRequest = null;

        // Only POST, PUT and PATCH attach a body. For these, contentLength must be non-null
        // whenever content is, because it is unboxed. Content is dropped for GET, DELETE, OPTIONS
        // and HEAD.
        if (httpMethod == HttpMethodName.POST) {
            HttpPost postMethod = new HttpPost(url);

            if (content != null) {
                InputStreamEntity entity = new InputStreamEntity(content, contentLength.longValue());
                postMethod.setEntity(entity);
            }

            httpRequest = postMethod;
        } else if (httpMethod == HttpMethodName.PUT) {
            HttpPut putMethod = new HttpPut(url);

            if (content != null) {
                InputStreamEntity entity = new InputStreamEntity(content, contentLength.longValue());
                putMethod.setEntity(entity);
            }
            httpRequest = putMethod;
        } else if (httpMethod == HttpMethodName.PATCH) {
            HttpPatch patchMethod = new HttpPatch(url);

            if (content != null) {
                InputStreamEntity entity = new InputStreamEntity(content, contentLength.longValue());
                patchMethod.setEntity(entity);
            }
            httpRequest = patchMethod;
        } else if (httpMethod == HttpMethodName.GET) {
            httpRequest = new HttpGet(url);
        } else if (httpMethod == HttpMethodName.DELETE) {
            httpRequest = new HttpDelete(url);
        } else if (httpMethod == HttpMethodName.OPTIONS) {
            httpRequest = new HttpOptions(url);
        } else if (httpMethod == HttpMethodName.HEAD) {
            httpRequest = new HttpHead(url);
        } else {
            // Any other value, null included, ends here because every == comparison above is
            // false.
            throw new RuntimeException("Unknown HTTP method name: " + httpMethod);
        }
        httpRequest.addHeader(header);
        return httpRequest;
    }
}

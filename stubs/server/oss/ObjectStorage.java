// Stand-in for Aliyun OSS, the object storage the app uploads photos and videos to with the OSS
// Android SDK. Mounted on the backend stand-in's loopback server under the bucket's own domain (its
// get_sts answer names https://localhost:PORT as the endpoint, so the SDK addresses objects as
// /<object key> there, signing them as /<bucket>/<object key>). PUT stores an object after checking
// the OSS header signature (Authorization "OSS <AccessKeyId>:<Signature>", Base64 HMAC-SHA1 of the
// canonical string with the AccessKeySecret) and the x-oss-security-token against the STS credentials the backend handed
// out; GET serves stored objects back (public read). Errors answer as OSS does: an XML
// <Error> with Code and Message.
package oss;

import backend.BackendServer;

import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Keeps each stored object in memory as only its bytes and Content-Type, so unlike OSS it drops
 * x-oss-meta-* headers and a GET returns no user metadata.
 */
public class ObjectStorage implements HttpHandler {

    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    private final BackendServer backend;
    private final String bucket;
    private final Map<String, byte[]> objects = new LinkedHashMap<>();
    private final Map<String, String> contentTypes = new LinkedHashMap<>();
    private boolean outage;

    private ObjectStorage(BackendServer backend, String bucket) {
        this.backend = backend;
        this.bucket = bucket;
    }

    /** Serves the backend's bucket under backend.storageUrl() + "/". */
    public static ObjectStorage attach(BackendServer backend) {
        ObjectStorage storage = new ObjectStorage(backend, backend.bucket());
        backend.mountStorage(storage);
        return storage;
    }

    /** The keys of the stored objects, in upload order. */
    public synchronized List<String> keys() {
        return new ArrayList<>(objects.keySet());
    }

    /** A stored object's bytes, or null. */
    public synchronized byte[] object(String key) {
        return objects.get(key);
    }

    /** For tests: while down, every request is answered 503 ServiceUnavailable. */
    public synchronized void setOutage(boolean down) {
        outage = down;
    }

    /** Where GET serves an object. */
    public String url(String key) {
        return backend.storageUrl() + "/" + key;
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        try {
            String method = exchange.getRequestMethod();
            String key = exchange.getRequestURI().getPath().substring(1);
            boolean down;
            synchronized (this) {
                down = outage;
            }
            if (down) {
                error(exchange, 503, "ServiceUnavailable", "The service is unavailable. Please try again later.");
            } else if (key.isEmpty()) {
                // Unlike OSS, where a signed GET on the bucket root lists its objects, this stub
                // refuses every request with an empty key.
                error(exchange, 403, "AccessDenied", "Listing the bucket is not allowed.");
            } else if ("PUT".equals(method)) {
                put(exchange, key);
            } else if ("GET".equals(method)) {
                get(exchange, key);
            } else {
                // Only PUT and GET are served here. OSS also serves HEAD, DELETE, POST and
                // multipart uploads, and all of these get 405 in this stub.
                error(exchange, 405, "MethodNotAllowed", "The specified method is not allowed against this resource.");
            }
        } finally {
            exchange.close();
        }
    }

    private void put(HttpExchange exchange, String key) throws IOException {
        Headers headers = exchange.getRequestHeaders();
        String authorization = headers.getFirst("Authorization");
        if (authorization == null || !authorization.startsWith("OSS ") || !authorization.contains(":")) {
            error(exchange, 403, "AccessDenied", "You have no right to access this object because of bucket acl.");
            return;
        }
        String accessKeyId = authorization.substring(4, authorization.lastIndexOf(':'));
        String signature = authorization.substring(authorization.lastIndexOf(':') + 1);
        JSONObject credential = backend.stsCredential(accessKeyId);
        if (credential == null) {
            error(exchange, 403, "InvalidAccessKeyId", "The OSS Access Key Id you provided does not exist in our records.");
            return;
        }
        if (!credential.getString("securityToken").equals(headers.getFirst("x-oss-security-token"))) {
            error(exchange, 403, "InvalidSecurityToken", "The security token you provided is invalid.");
            return;
        }
        if (LocalDateTime.parse(credential.getString("expiration"), TIME).isBefore(LocalDateTime.now())) {
            error(exchange, 403, "SecurityTokenExpired", "The security token you provided has expired.");
            return;
        }
        // The Date header is signed but never compared with the clock, unlike OSS, which answers
        // RequestTimeTooSkewed when a request is more than 15 minutes off.
        String stringToSign = stringToSign(exchange.getRequestMethod(), headers, "/" + bucket + "/" + key);
        if (!hmacSha1(credential.getString("accessKeySecret"), stringToSign).equals(signature)) {
            error(exchange, 403, "SignatureDoesNotMatch", "The request signature we calculated does not match the "
                    + "signature you provided. Check your key and signing method.");
            return;
        }
        byte[] body = exchange.getRequestBody().readAllBytes();
        String contentMd5 = headers.getFirst("Content-MD5");
        if (contentMd5 != null && !contentMd5.equals(Base64.getEncoder().encodeToString(md5(body)))) {
            error(exchange, 400, "InvalidDigest", "The Content-MD5 you specified is not valid.");
            return;
        }
        synchronized (this) {
            objects.put(key, body);
            contentTypes.put(key, headers.getFirst("Content-Type"));
        }
        exchange.getResponseHeaders().set("ETag", "\"" + hex(md5(body)) + "\"");
        exchange.getResponseHeaders().set("x-oss-request-id", requestId());
        exchange.sendResponseHeaders(200, -1);
    }

    private void get(HttpExchange exchange, String key) throws IOException {
        byte[] body;
        String contentType;
        synchronized (this) {
            body = objects.get(key);
            contentType = contentTypes.get(key);
        }
        if (body == null) {
            error(exchange, 404, "NoSuchKey", "The specified key does not exist.");
            return;
        }
        exchange.getResponseHeaders().set("Content-Type", contentType == null ? "application/octet-stream" : contentType);
        exchange.getResponseHeaders().set("ETag", "\"" + hex(md5(body)) + "\"");
        exchange.getResponseHeaders().set("x-oss-request-id", requestId());
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /**
     * VERB \n Content-MD5 \n Content-Type \n Date \n then each x-oss-* header as "name:value\n"
     * (lower-case names, sorted), then the resource /bucket/key.
     */
    private static String stringToSign(String method, Headers headers, String resource) {
        StringBuilder s = new StringBuilder(method).append('\n');
        s.append(first(headers, "Content-MD5")).append('\n');
        s.append(first(headers, "Content-Type")).append('\n');
        s.append(first(headers, "Date")).append('\n');
        TreeMap<String, String> ossHeaders = new TreeMap<>();
        for (Map.Entry<String, List<String>> h : headers.entrySet()) {
            String name = h.getKey().toLowerCase();
            if (name.startsWith("x-oss-")) {
                ossHeaders.put(name, h.getValue().get(0).trim());
            }
        }
        for (Map.Entry<String, String> h : ossHeaders.entrySet()) {
            s.append(h.getKey()).append(':').append(h.getValue()).append('\n');
        }
        // The resource never carries sub-resources from the query string, such as ?acl, which OSS
        // adds to the canonical resource before signing.
        return s.append(resource).toString();
    }

    private static String first(Headers headers, String name) {
        String value = headers.getFirst(name);
        return value == null ? "" : value.trim();
    }

    private static String hmacSha1(String secret, String data) {
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(secret.getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
            return Base64.getEncoder().encodeToString(mac.doFinal(data.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] md5(byte[] data) {
        try {
            return MessageDigest.getInstance("MD5").digest(data);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format("%02X", b));
        }
        return sb.toString();
    }

    private static String requestId() {
        return UUID.randomUUID().toString().replace("-", "").toUpperCase();
    }

    private void error(HttpExchange exchange, int status, String code, String message) throws IOException {
        String requestId = requestId();
        // HostId here is the server's local IP address, while OSS puts a host name there.
        byte[] xml = ("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<Error>\n  <Code>" + code + "</Code>\n  <Message>"
                + message + "</Message>\n  <RequestId>" + requestId + "</RequestId>\n  <HostId>"
                + exchange.getLocalAddress().getAddress().getHostAddress() + "</HostId>\n</Error>\n")
                .getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/xml");
        exchange.getResponseHeaders().set("x-oss-request-id", requestId);
        exchange.sendResponseHeaders(status, xml.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(xml);
        }
    }
}

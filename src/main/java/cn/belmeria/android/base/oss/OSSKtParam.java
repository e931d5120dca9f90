/*
 * Plain holder filled from the STS reply's JSON, with no checks or parsing. It has no domain
 * field. The bucket has a setter, but it is read through requiredBucket instead of a getBucket
 * getter. A getter-based serializer therefore writes no bucket property when it outputs this
 * object.
 */
package cn.belmeria.android.base.oss;

/**
 * The same STS reply as OSSParam, read by the Kotlin upload helper; the bucket is read through
 * requiredBucket().
 */
public class OSSKtParam {
    private String endpoint;
    private String bucket;
    private String accessKeyId;
    private String accessKeySecret;
    private String securityToken;
    /**
     * Kept as the raw text; nothing here parses it or checks whether the credentials have lapsed.
     */
    private String expiration;

    /**
     * Returns the stored bucket unchanged, or null if setBucket was never called.
     */
    public String requiredBucket() {
        return bucket;
    }

    public void setBucket(String bucket) {
        this.bucket = bucket;
    }

    public String getEndpoint() {
        return endpoint;
    }

    public void setEndpoint(String endpoint) {
        this.endpoint = endpoint;
    }

    public String getAccessKeyId() {
        return accessKeyId;
    }

    public void setAccessKeyId(String accessKeyId) {
        this.accessKeyId = accessKeyId;
    }

    public String getAccessKeySecret() {
        return accessKeySecret;
    }

    public void setAccessKeySecret(String accessKeySecret) {
        this.accessKeySecret = accessKeySecret;
    }

    public String getSecurityToken() {
        return securityToken;
    }

    public void setSecurityToken(String securityToken) {
        this.securityToken = securityToken;
    }

    public String getExpiration() {
        return expiration;
    }

    public void setExpiration(String expiration) {
        this.expiration = expiration;
    }
}

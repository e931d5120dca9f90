/*
 * Plain holder for the STS credentials, with a getter and a setter for every property, so fastjson
 * can both fill it and write it out. Unlike OSSKtParam it also carries domain. Nothing here
 * validates the values or parses expiration; callers must check lapse themselves.
 */
package cn.belmeria.android.base.oss;

/**
 * Temporary (STS) upload credentials from /passport/api/oss/get_sts; expiration is
 * "yyyy-MM-dd HH:mm:ss".
 */
public class OSSParam {
    private String endpoint;
    private String bucket;
    /**
     * Of the two credential holders, only this one carries domain.
     */
    private String domain;
    private String accessKeyId;
    private String accessKeySecret;
    private String securityToken;
    /**
     * Held as text in the documented format; any comparison with the clock has to parse it first.
     */
    private String expiration;

    public String getEndpoint() {
        return endpoint;
    }

    public void setEndpoint(String endpoint) {
        this.endpoint = endpoint;
    }

    public String getBucket() {
        return bucket;
    }

    public void setBucket(String bucket) {
        this.bucket = bucket;
    }

    public String getDomain() {
        return domain;
    }

    public void setDomain(String domain) {
        this.domain = domain;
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

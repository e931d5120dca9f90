package cn.belmeria.app.life.edu.teacher;

import java.net.InetAddress;
import java.net.UnknownHostException;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The device's rule for numeric addresses (registered in robolectric.properties): only an IPv4 or IPv6 literal is
 * one. Robolectric's own shadow resolves the name instead, so "localhost" counts as an IP address there, and the
 * OSS SDK, which takes no https endpoint with an IP address, would refuse the object storage's https://localhost.
 */
@Implements(className = "libcore.net.InetAddressUtils", isInAndroidSdk = false, minSdk = 29)
public class ShadowNumericAddresses {
    @Implementation
    protected static InetAddress parseNumericAddressNoThrow(String address) {
        if (!address.matches("[0-9.]+|[0-9a-fA-F:.]*:[0-9a-fA-F:.]*")) return null;
        try {
            return InetAddress.getByName(address); // a literal: parsed, not looked up
        } catch (UnknownHostException e) {
            return null;
        }
    }
}

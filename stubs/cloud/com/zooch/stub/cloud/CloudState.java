/*
 * Stand-in for the app's servers: the state they keep, in memory for one run. Users with salted,
 * hashed passwords (the app sends the MD5 of a password; that is hashed again here), login tokens
 * with an expiry, the SMS codes sent (the stand-in's "inbox": codeSentTo()) and the published
 * version files (app, device config, firmware). Areas keep their own tables beside these.
 */
package com.zooch.stub.cloud;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class CloudState {

    /** How long a login token is good for. */
    public static final long TOKEN_LIFETIME_MS = 7L * 24 * 60 * 60 * 1000;

    public static class User {
        public final String id;
        public final String phonenumber;
        String salt;
        String passwordHash;
        public String registeredid;
        public String nickname;
        public String gender;
        public String avatar;
        public String notification = "1";
        public String shortmessage = "1";

        User(String id, String phonenumber) {
            this.id = id;
            this.phonenumber = phonenumber;
        }
    }

    private static class Token {
        final String userId;
        long expiresAt;

        Token(String userId, long expiresAt) {
            this.userId = userId;
            this.expiresAt = expiresAt;
        }
    }

    private final SecureRandom random = new SecureRandom();
    private final Map<String, User> usersByPhone = new LinkedHashMap<>();
    private final Map<String, Token> tokens = new LinkedHashMap<>();
    private final Map<String, String> codes = new LinkedHashMap<>();
    private final List<Version> versions = new ArrayList<>();

    /** One published file: its name (platform or firmware), version, link, notes and MD5. */
    public static class Version {
        public final String name;
        public final String version;
        public final String downloadlink;
        public final String remark;
        public final String checksum;

        public Version(String name, String version, String downloadlink, String remark, String checksum) {
            this.name = name;
            this.version = version;
            this.downloadlink = downloadlink;
            this.remark = remark;
            this.checksum = checksum;
        }
    }

    // ---- users ----

    public synchronized User user(String phoneOrId) {
        User u = usersByPhone.get(phoneOrId);
        if (u != null) {
            return u;
        }
        for (User each : usersByPhone.values()) {
            if (each.id.equals(phoneOrId)) {
                return each;
            }
        }
        return null;
    }

    /** A new user, or null when the phone number is taken. */
    public synchronized User addUser(String phone, String password) {
        if (usersByPhone.containsKey(phone)) {
            return null;
        }
        User u = new User(hex(12), phone);
        setPassword(u, password);
        usersByPhone.put(phone, u);
        return u;
    }

    public synchronized void setPassword(User u, String password) {
        u.salt = hex(8);
        u.passwordHash = hash(u.salt, password);
    }

    public synchronized boolean checkPassword(User u, String password) {
        return password != null && u.passwordHash.equals(hash(u.salt, password));
    }

    // ---- tokens ----

    public synchronized String issueToken(User u) {
        String token = hex(24);
        tokens.put(token, new Token(u.id, System.currentTimeMillis() + TOKEN_LIFETIME_MS));
        return token;
    }

    /** The user an "Authorization: <type> <token>" header names, or null (unknown or expired). */
    public synchronized User userForAuthorization(String header) {
        if (header == null) {
            return null;
        }
        String token = header.substring(header.indexOf(' ') + 1).trim();
        Token t = tokens.get(token);
        if (t == null) {
            return null;
        }
        if (t.expiresAt < System.currentTimeMillis()) {
            tokens.remove(token);
            return null;
        }
        return user(t.userId);
    }

    /** Ends a token's life now (as if its time had run out). */
    public synchronized void expireToken(String token) {
        Token t = tokens.get(token);
        if (t != null) {
            t.expiresAt = 0;
        }
    }

    // ---- SMS codes ----

    /** A fresh 6-digit code for the phone number; it replaces any earlier one. */
    public synchronized String sendCode(String phone) {
        String code = String.format(Locale.ROOT, "%06d", random.nextInt(1_000_000));
        codes.put(phone, code);
        return code;
    }

    /** The last code sent to the phone number (what the user would read in the SMS), or null. */
    public synchronized String codeSentTo(String phone) {
        return codes.get(phone);
    }

    /** True when the code is the one sent to the phone; a code is used once. */
    public synchronized boolean useCode(String phone, String code) {
        if (code != null && code.equals(codes.get(phone))) {
            codes.remove(phone);
            return true;
        }
        return false;
    }

    // ---- version files ----

    /** Publishes a version; the newest published comes first in answers. */
    public synchronized void publish(Version v) {
        versions.add(0, v);
    }

    /** The published versions whose name matches (case ignored), or all of them for null. */
    public synchronized List<Version> versions(String name) {
        List<Version> out = new ArrayList<>();
        for (Version v : versions) {
            if (name == null || v.name.equalsIgnoreCase(name)) {
                out.add(v);
            }
        }
        return out;
    }

    // ---- helpers ----

    private String hex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) {
            sb.append(String.format("%02x", x & 0xff));
        }
        return sb.toString();
    }

    private static String hash(String salt, String password) {
        try {
            MessageDigest sha = MessageDigest.getInstance("SHA-256");
            byte[] d = sha.digest((salt + ":" + password).getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte x : d) {
                sb.append(String.format("%02x", x & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}

/*
 * Serves the upload side of Qiniu from the shared in-memory store. It issues upload tokens signed
 * with HMAC-SHA1 that stay valid for an hour. Form uploads are checked for signature, expiry, file
 * and an optional CRC32, then stored under their key. Stored keys, or else bundled resource files,
 * are served back by key.
 */
package stubserver;

import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.InputStream;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.UUID;
import java.util.zip.CRC32;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import static stubserver.StubServer.Raw;
import static stubserver.StubServer.Req;

/** Qiniu's side of the upload: upload tokens (IBaseApi), the form upload at "/", and the files at /files/key. */
class Qiniu {
    private static final String ACCESS_KEY = "stub-access-key";
    private static final byte[] SECRET_KEY = "stub-secret-key".getBytes(StandardCharsets.UTF_8);
    private final Store db;

    Qiniu(StubServer s) {
        db = s.store;
        s.auth("/v1/base/qiniu/uploadToken", r -> {
            JsonObject policy = new JsonObject();
            policy.addProperty("scope", "ysdinghuo");
            policy.addProperty("deadline", System.currentTimeMillis() / 1000 + 3600);
            String encoded = b64(policy.toString().getBytes(StandardCharsets.UTF_8));
            JsonObject config = new JsonObject();
            config.addProperty("token_", ACCESS_KEY + ":" + sign(encoded) + ":" + encoded);
            config.addProperty("url_", db.base + "/files");
            return config;
        });
        s.open("/", this::upload);
        s.open("/files/*", this::file);
    }

    /** The form upload as Qiniu answers it: {hash, key}, or {error} with Qiniu's status codes. */
    private Raw upload(Req r) throws Exception {
        String[] token = r.s("token") == null ? new String[0] : r.s("token").split(":");
        byte[] data = r.files.get("file");
        String key = r.s("key");
        Raw out;
        if (token.length != 3 || !token[1].equals(sign(token[2]))) {
            out = error(401, "bad token");
        } else if (StubServer.GSON.fromJson(new String(Base64.getUrlDecoder().decode(token[2]), StandardCharsets.UTF_8), JsonObject.class)
                .get("deadline").getAsLong() < System.currentTimeMillis() / 1000) {
            out = error(401, "expired token");
        } else if (data == null) {
            out = error(400, "file not specified");
        } else if (r.s("crc32") != null && Long.parseLong(r.s("crc32")) != crc32(data)) {
            out = error(406, "crc32 not match");
        } else {
            byte[] sha1 = MessageDigest.getInstance("SHA-1").digest(data);
            byte[] etag = new byte[21];
            // Every size gets a single whole-file SHA-1 after this prefix; Qiniu's etag has this
            // form only for files up to 4 MB, and larger files get block-wise hashing.
            etag[0] = 0x16;
            System.arraycopy(sha1, 0, etag, 1, 20);
            String hash = b64(etag);
            if (key == null) key = hash;
            if (db.files.containsKey(key) || key.contains("..")) {
                out = error(614, "file exists");
            } else {
                db.files.put(key, data);
                JsonObject ok = new JsonObject();
                ok.addProperty("hash", hash);
                ok.addProperty("key", key);
                out = Raw.json(200, ok);
            }
        }
        out.headers.put("X-Reqid", UUID.randomUUID().toString().replace("-", ""));
        return out;
    }

    /** An uploaded file, else a seeded one (stubserver/files/). */
    private Raw file(Req r) throws IOException {
        String key = r.path.substring("/files/".length());
        byte[] data = db.files.get(key);
        if (data == null && !key.contains("..")) {
            try (InputStream in = Qiniu.class.getResourceAsStream("files/" + key)) {
                data = in == null ? null : StubServer.readAll(in);
            }
        }
        if (data == null) return error(404, "file not found");
        String type = URLConnection.guessContentTypeFromName(key);
        return new Raw(200, type == null ? "application/octet-stream" : type, data);
    }

    private static Raw error(int code, String message) {
        JsonObject e = new JsonObject();
        e.addProperty("error", message);
        return Raw.json(code, e);
    }

    private static String sign(String encodedPolicy) throws Exception {
        Mac mac = Mac.getInstance("HmacSHA1");
        mac.init(new SecretKeySpec(SECRET_KEY, "HmacSHA1"));
        return b64(mac.doFinal(encodedPolicy.getBytes(StandardCharsets.UTF_8)));
    }

    private static String b64(byte[] b) {
        return Base64.getUrlEncoder().encodeToString(b);
    }

    private static long crc32(byte[] data) {
        CRC32 c = new CRC32();
        c.update(data);
        return c.getValue();
    }
}

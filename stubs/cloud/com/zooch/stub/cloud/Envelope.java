/*
 * Stand-in for the app's servers: the app's request/response envelope, done with the app's own
 * AesUtil and the key strings its converters pass (network/converter/primary for the main API,
 * network/converter/secondary for the short-timeout client). PLAIN is the long-timeout client.
 */
package com.zooch.stub.cloud;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.pelretra.utils.AesUtil;

import java.util.ArrayList;
import java.util.List;

public enum Envelope {
    PLAIN(null, null),
    PRIMARY("<aes-key>", "<aes-iv>"),
    SECONDARY("<aes-key-2>", "<aes-iv-2>");

    private final String key;
    private final String iv;

    Envelope(String key, String iv) {
        this.key = key;
        this.iv = iv;
    }

    /** Request body as the handler reads it: {"data": AES(json)} is opened, anything else is kept. */
    public String open(String body) {
        if (key == null || body == null || body.trim().isEmpty()) {
            return body;
        }
        JsonElement e = JsonParser.parseString(body);
        if (e.isJsonObject() && e.getAsJsonObject().has("data") && e.getAsJsonObject().get("data").isJsonPrimitive()) {
            String plain = AesUtil.decryptCbc(e.getAsJsonObject().get("data").getAsString(), key, iv);
            if (plain != null) {
                return plain;
            }
        }
        return body;
    }

    /**
     * Answer text: {"data": AES(text)}. The app's response converter strips backslashes and wraps
     * collection answers in [ ] itself, joining items written with "==-==" between them: so an
     * array goes as nothing (empty), its one item, or "[a==-==b…]"; no JSON escapes are used.
     */
    public String seal(JsonElement json) {
        if (key == null) {
            return String.valueOf(json);
        }
        String text;
        if (json != null && json.isJsonArray()) {
            JsonArray array = json.getAsJsonArray();
            List<String> items = new ArrayList<>();
            for (JsonElement item : array) {
                items.add(item.toString());
            }
            text = items.size() == 1 ? items.get(0) : items.isEmpty() ? "" : "[" + String.join("==-==", items) + "]";
        } else {
            text = String.valueOf(json);
        }
        JsonObject envelope = new JsonObject();
        envelope.addProperty("data", AesUtil.encryptCbc(text, key, iv));
        return envelope.toString();
    }
}

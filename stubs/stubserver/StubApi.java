/* Stand-in for the app's API server (not served): answers each `api` method from the JSON data set in
 * stubserver/data/, in the envelope that com.evvenix.net reads, and keeps what is written in memory for the run.
 *
 * Extension recipe (mostly data): add stubserver/data/<part>.json and its name to `parts` in server.properties.
 * A part file holds "tables" (name -> list of items, or a record object; shared by all parts, so a part may use
 * another's table) and "methods" (api name, or "host/api" for one host only -> one rule):
 *   {"data": X}                       answers X; a string "${name}" in X stands for that table, "${now}" for the time
 *                                     ("${datetime}": the time as "yyyy-MM-dd HH:mm:ss")
 *   {"list": T, "where": {...}, "after": F, "page": F, "size": F, "limit": 20}
 *                                     items of T whose fields equal the given form fields ("where": {form field: item
 *                                     field}, skipped when the form field is absent or empty; a key "!f": item field f
 *                                     absent or empty; a key "=F": form field F, required; a key "?F": form field F, an
 *                                     absent or empty F picking the items whose field is absent or empty; a key "<F" or
 *                                     ">=F": form field F as a number below the item field, or not below it; a key "~F":
 *                                     the item field holds form field F as a part); "newest": T puts
 *                                     them newest first by their number field T (a time, or an id that
 *                                     grows, for items of the same second); then paged: after the
 *                                     item whose id is form field F ("0"/empty: from the start), or by page number F
 *                                     (from 1; "pageFrom": 0 for callers counting from 0), page size form field F or "limit"
 *   {"get": T, "where": {...}}        the first item matching every "where" field (each one required); with
 *                                     "else": X, X (resolved as "data") when none matches, answered as it is (no
 *                                     "answer" or "then"); else with "fail": {form field: text}, the error text of
 *                                     the first "where" field that no item meets
 *   {"pick": T, "by": F}              for each comma-separated value of form field F, in that order, the item whose
 *                                     "key" is that value (values not found are skipped, a repeated one repeats it)
 *   {"add": T, "fields": {...}, "set": {...}}     appends an item with a new id; "fields": {item field: form field}
 *                                     (or {item field: {...}}: an object filled the same way) or "params" for every
 *                                     params[x] field; "set": fixed values (resolved as "data")
 *   {"update": T, "where": {...}, "fields": ..., "set": ...}   changes the matching items (a record: no "where");
 *                                     "else" and "fail" as for "get"; with "deep": true, T may name several tables (comma
 *                                     separated) and the items are the objects inside them at any depth
 *   {"delete": T, "where": {...}}     removes the matching items
 * An "add" or "update" rule may add "plus": {item field: form field, or a number}: the field grows by that number
 * (a credit, a like); and "lists": {item field: {"pick": T, "by": F, "key": K, "fields": ..., "set": ..., "count": C}}:
 * the field is a list of one object for each of the form fields F[0], F[1], ... (up to the first absent one) whose
 * value is the K ("id" unless named) of an item of T, filled as "fields" and "set" say with that item's fields as
 * the form fields "item[x]"; item field C gets the list's length (the pictures of a post, from their uploads).
 * Any rule may add "then": [rules], run after it with the form fields and, as "item[x]", the fields of the item it
 * answered (a sign-in credits its coins and writes their record).
 * Any rule may add "with": {name: rule}: each rule runs first, and the fields of the item it answered are the form
 * fields "name[x]" of the rule (a new comment takes the name and avatar of the user whose userId sent it).
 * A "list" rule may add "children": {field: F}: each answered item gets under field the items of the same table
 * whose field F holds its id (the replies under a comment).
 * Any rule may add "each": F: it runs once for each object of the JSON array in form field F, with that object's
 * fields as "each[x]", and answers its "answer", else the list of their answers (a sync sends all of a user's plans
 * in one field); and "unless": {form field: value}: it is skipped, answering nothing, where the form field has that
 * value (a plan synced as deleted).
 * Any rule may add "answer": X (resolved as "data") to answer X instead of the item(s), and "key": the item field
 * that holds the id ("id" unless named) for "after" and "add".
 * A method's rule may add "message": X (resolved as "data"): the envelope's "message" ("" unless given), the text
 * that some screens show (a sent task screenshot).
 * Errors: unknown api 404, a required field missing 400, no such item 404 (the "fail" text, if any), a bad
 * secretSignature 1020, a bad rule 500.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.TreeMap;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

final class StubApi {
    private final Properties conf;
    private final Map<String, JsonObject> methods = new HashMap<>();
    private final Map<String, JsonElement> tables = new HashMap<>();

    private static final class Fail extends Exception {
        final int code;

        Fail(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    StubApi(Properties conf) throws IOException {
        this.conf = conf;
        for (String part : conf.getProperty("parts").split(",")) {
            try (InputStream in = StubApi.class.getResourceAsStream("data/" + part.trim() + ".json")) {
                if (in == null) throw new IOException("no data file for part " + part);
                JsonObject o = new JsonParser().parse(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
                if (o.has("tables")) for (Map.Entry<String, JsonElement> e : o.getAsJsonObject("tables").entrySet()) tables.put(e.getKey(), e.getValue());
                for (Map.Entry<String, JsonElement> e : o.getAsJsonObject("methods").entrySet()) methods.put(e.getKey(), e.getValue().getAsJsonObject());
            }
        }
    }

    /** The answer to one call: f holds the query and form fields; encode is the request's "encode: true" header. */
    synchronized String answer(String host, Map<String, String> f, boolean encode) {
        long now = System.currentTimeMillis() / 1000;
        JsonObject env = new JsonObject();
        JsonElement data;
        try {
            String api = f.get("api");
            JsonObject rule = methods.containsKey(host + "/" + api) ? methods.get(host + "/" + api) : methods.get(api);
            if (rule == null) throw new Fail(404, "unknown api: " + api);
            checkSign(f);
            data = run(rule, f, env, now);
            if (encode) data = new JsonPrimitive(encrypt(data.toString(), digest("WOQU_" + conf.getProperty("app.package") + "_" + f.getOrDefault("nonce", "") + "_" + now)));
            env.addProperty("code", 200);
            env.add("message", rule.has("message") ? resolve(rule.get("message"), now) : new JsonPrimitive(""));
        } catch (Fail | RuntimeException e) {
            env.addProperty("code", e instanceof Fail ? ((Fail) e).code : 500);
            env.addProperty("message", e instanceof Fail ? e.getMessage() : e.toString());
            data = null;
        }
        env.addProperty("server_time", now);
        env.add("data", data);
        return env.toString();
    }

    private JsonElement run(JsonObject rule, Map<String, String> f, JsonObject env, long now) throws Fail {
        if (rule.has("each")) {
            JsonObject one = rule.deepCopy();
            one.remove("each");
            JsonArray all = new JsonArray();
            for (JsonElement e : new JsonParser().parse(f.getOrDefault(str(rule, "each"), "")).getAsJsonArray()) {
                Map<String, String> g = new HashMap<>(f);
                for (Map.Entry<String, JsonElement> x : e.getAsJsonObject().entrySet()) {
                    if (x.getValue().isJsonPrimitive()) g.put("each[" + x.getKey() + "]", x.getValue().getAsString());
                }
                all.add(run(one, g, env, now));
            }
            return rule.has("answer") ? resolve(rule.get("answer"), now) : all;
        }
        if (rule.has("unless")) {
            for (Map.Entry<String, JsonElement> u : rule.getAsJsonObject("unless").entrySet()) if (u.getValue().getAsString().equals(f.get(u.getKey()))) return JsonNull.INSTANCE;
        }
        if (rule.has("data")) return resolve(rule.get("data"), now);
        if (rule.has("with")) {
            f = new HashMap<>(f);
            for (Map.Entry<String, JsonElement> w : rule.getAsJsonObject("with").entrySet()) {
                put(f, w.getKey(), run(w.getValue().getAsJsonObject(), f, new JsonObject(), now));
            }
        }
        String name, key = rule.has("key") ? str(rule, "key") : "id";
        JsonElement answer = null;
        if ((name = str(rule, "list")) != null) {
            JsonArray all = new JsonArray();
            for (JsonElement e : list(name)) if (matches(e.getAsJsonObject(), rule, f, false)) all.add(e);
            if (rule.has("newest")) {
                List<JsonElement> sorted = new ArrayList<>();
                all.forEach(sorted::add);
                String time = str(rule, "newest");
                sorted.sort(Comparator.comparingInt((JsonElement e) -> num(str(e.getAsJsonObject(), time), 0)).reversed());
                all = new JsonArray();
                sorted.forEach(all::add);
            }
            int size = num(f.get(str(rule, "size")), rule.has("limit") ? rule.get("limit").getAsInt() : 20);
            int from = 0;
            String after = f.get(str(rule, "after"));
            if (after != null && !after.isEmpty() && !"0".equals(after)) {
                from = all.size();
                for (int i = 0; i < all.size(); i++) if (after.equals(str(all.get(i).getAsJsonObject(), key))) from = i + 1;
            } else if (rule.has("page")) {
                int first = rule.has("pageFrom") ? rule.get("pageFrom").getAsInt() : 1;
                from = Math.max(0, num(f.get(str(rule, "page")), first) - first) * size;
            }
            JsonArray page = new JsonArray();
            for (int i = from; i < all.size() && i < from + size; i++) page.add(all.get(i));
            if (rule.has("children")) {
                for (Map.Entry<String, JsonElement> c : rule.getAsJsonObject("children").entrySet()) {
                    for (JsonElement e : page) {
                        JsonArray kids = new JsonArray();
                        for (JsonElement k : list(name)) if (str(e.getAsJsonObject(), "id").equals(str(k.getAsJsonObject(), c.getValue().getAsString()))) kids.add(k);
                        e.getAsJsonObject().add(c.getKey(), kids);
                    }
                }
            }
            env.addProperty("total_size", all.size());
            env.addProperty("list_size", page.size());
            answer = page;
        } else if ((name = str(rule, "get")) != null) {
            try {
                answer = first(name, rule, f);
            } catch (Fail e) {
                if (!rule.has("else")) throw e;
                return resolve(rule.get("else"), now);
            }
        } else if ((name = str(rule, "pick")) != null) {
            JsonArray picked = new JsonArray();
            for (String v : f.getOrDefault(str(rule, "by"), "").split(","))
                for (JsonElement e : list(name)) if (v.equals(str(e.getAsJsonObject(), key))) { picked.add(e); break; }
            answer = picked;
        } else if ((name = str(rule, "add")) != null) {
            JsonArray items = list(name);
            JsonObject item = new JsonObject();
            int id = 0;
            for (JsonElement e : items) id = Math.max(id, num(str(e.getAsJsonObject(), key), 0));
            item.addProperty(key, String.valueOf(id + 1));
            fill(item, rule, f, now);
            items.add(item);
            answer = item;
        } else if ((name = str(rule, "update")) != null) {
            JsonElement t = rule.has("deep") ? nested(name) : table(name);
            if (t.isJsonObject()) {
                fill(t.getAsJsonObject(), rule, f, now);
                answer = t;
            } else {
                JsonArray changed = new JsonArray();
                for (JsonElement e : t.getAsJsonArray()) if (matches(e.getAsJsonObject(), rule, f, true)) changed.add(e);
                if (changed.size() == 0 && !rule.has("else")) throw noMatch(name, rule, f);
                for (JsonElement e : changed) fill(e.getAsJsonObject(), rule, f, now);
                answer = changed.size() == 0 ? resolve(rule.get("else"), now) : changed.size() == 1 ? changed.get(0) : changed;
            }
        } else if ((name = str(rule, "delete")) != null) {
            boolean removed = false;
            for (Iterator<JsonElement> it = list(name).iterator(); it.hasNext(); ) {
                if (matches(it.next().getAsJsonObject(), rule, f, true)) {
                    it.remove();
                    removed = true;
                }
            }
            answer = new JsonPrimitive(removed);
        }
        if (rule.has("then")) {
            Map<String, String> g = new HashMap<>(f);
            put(g, "item", answer);
            for (JsonElement then : rule.getAsJsonArray("then")) run(then.getAsJsonObject(), g, new JsonObject(), now);
        }
        if (rule.has("answer")) return resolve(rule.get("answer"), now);
        if (answer == null) throw new Fail(500, "bad rule");
        return answer;
    }

    /** The primitive fields of an answered item as the form fields "name[x]". */
    private static void put(Map<String, String> f, String name, JsonElement answer) {
        if (answer != null && answer.isJsonObject()) {
            for (Map.Entry<String, JsonElement> e : answer.getAsJsonObject().entrySet()) {
                if (e.getValue().isJsonPrimitive()) f.put(name + "[" + e.getKey() + "]", e.getValue().getAsString());
            }
        }
    }

    private JsonObject first(String name, JsonObject rule, Map<String, String> f) throws Fail {
        for (JsonElement e : list(name)) if (matches(e.getAsJsonObject(), rule, f, true)) return e.getAsJsonObject();
        throw noMatch(name, rule, f);
    }

    /** No item matches: the "fail" text of the first "where" pair that leaves none, else a plain 404. */
    private Fail noMatch(String name, JsonObject rule, Map<String, String> f) throws Fail {
        JsonObject fail = rule.has("fail") ? rule.getAsJsonObject("fail") : new JsonObject();
        List<JsonElement> left = new ArrayList<>();
        list(name).forEach(left::add);
        if (rule.has("where")) {
            for (Map.Entry<String, JsonElement> w : rule.getAsJsonObject("where").entrySet()) {
                for (Iterator<JsonElement> it = left.iterator(); it.hasNext(); ) if (!holds(it.next().getAsJsonObject(), w, f, true)) it.remove();
                if (left.isEmpty() && fail.has(w.getKey())) return new Fail(404, str(fail, w.getKey()));
            }
        }
        return new Fail(404, "no such item in " + name);
    }

    /** Every "where" pair holds. */
    private boolean matches(JsonObject item, JsonObject rule, Map<String, String> f, boolean required) throws Fail {
        if (!rule.has("where")) return true;
        for (Map.Entry<String, JsonElement> w : rule.getAsJsonObject("where").entrySet()) if (!holds(item, w, f, required)) return false;
        return true;
    }

    /** One "where" pair; a pair whose form field is absent fails the call when required, else is skipped. */
    private static boolean holds(JsonObject item, Map.Entry<String, JsonElement> w, Map<String, String> f, boolean required) throws Fail {
        String k = w.getKey();
        if (k.startsWith("!")) {
            String have = str(item, k.substring(1));
            return have == null || have.isEmpty();
        }
        String op = k.startsWith("<") ? "<" : k.startsWith(">=") ? ">=" : k.startsWith("=") ? "=" : k.startsWith("~") ? "~" : k.startsWith("?") ? "?" : "";
        String v = f.get(k.substring(op.length()));
        String have = str(item, w.getValue().getAsString());
        if (v == null || v.isEmpty()) {
            if ("?".equals(op)) return have == null || have.isEmpty();
            if (required || "=".equals(op)) throw new Fail(400, "missing " + k.substring(op.length()));
            return true;
        }
        if (op.isEmpty() || "=".equals(op) || "?".equals(op)) return v.equals(have);
        if ("~".equals(op)) return have != null && have.contains(v);
        return "<".equals(op) ? num(v, 0) < num(have, 0) : num(v, 0) >= num(have, 0);
    }

    private void fill(JsonObject item, JsonObject rule, Map<String, String> f, long now) throws Fail {
        JsonElement fields = rule.get("fields");
        if (fields != null && fields.isJsonPrimitive()) {
            for (Map.Entry<String, String> e : f.entrySet()) {
                String k = e.getKey();
                if (k.startsWith("params[") && k.endsWith("]")) item.addProperty(k.substring(7, k.length() - 1), e.getValue());
            }
        } else if (fields != null) {
            for (Map.Entry<String, JsonElement> e : fields.getAsJsonObject().entrySet()) {
                if (e.getValue().isJsonObject()) {
                    JsonObject part = new JsonObject();
                    part.add("fields", e.getValue());
                    JsonObject nested = new JsonObject();
                    fill(nested, part, f, now);
                    item.add(e.getKey(), nested);
                    continue;
                }
                String v = f.get(e.getValue().getAsString());
                if (v != null) item.addProperty(e.getKey(), v);
            }
        }
        if (rule.has("lists")) {
            for (Map.Entry<String, JsonElement> e : rule.getAsJsonObject("lists").entrySet()) {
                JsonObject spec = e.getValue().getAsJsonObject();
                String by = str(spec, "by"), key = spec.has("key") ? str(spec, "key") : "id";
                JsonArray objects = new JsonArray();
                for (int i = 0; f.containsKey(by + "[" + i + "]"); i++) {
                    for (JsonElement t : list(str(spec, "pick"))) {
                        if (!f.get(by + "[" + i + "]").equals(str(t.getAsJsonObject(), key))) continue;
                        Map<String, String> g = new HashMap<>(f);
                        put(g, "item", t);
                        JsonObject o = new JsonObject();
                        fill(o, spec, g, now);
                        objects.add(o);
                        break;
                    }
                }
                item.add(e.getKey(), objects);
                if (spec.has("count")) item.addProperty(str(spec, "count"), objects.size());
            }
        }
        if (rule.has("set")) for (Map.Entry<String, JsonElement> e : rule.getAsJsonObject("set").entrySet()) item.add(e.getKey(), resolve(e.getValue(), now));
        if (rule.has("plus")) {
            for (Map.Entry<String, JsonElement> e : rule.getAsJsonObject("plus").entrySet()) {
                JsonPrimitive by = e.getValue().getAsJsonPrimitive();
                item.addProperty(e.getKey(), num(str(item, e.getKey()), 0) + (by.isNumber() ? by.getAsInt() : num(f.get(by.getAsString()), 0)));
            }
        }
    }

    /** A deep copy of x with "${name}" strings replaced by that table (or "${now}" by the server time). */
    private JsonElement resolve(JsonElement x, long now) {
        if (x.isJsonPrimitive() && x.getAsJsonPrimitive().isString()) {
            String s = x.getAsString();
            if (!s.startsWith("${") || !s.endsWith("}")) return x;
            String name = s.substring(2, s.length() - 1);
            if ("datetime".equals(name)) return new JsonPrimitive(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(now * 1000)));
            return "now".equals(name) ? new JsonPrimitive(now) : tables.containsKey(name) ? resolve(tables.get(name), now) : x;
        }
        if (x.isJsonArray()) {
            JsonArray a = new JsonArray();
            for (JsonElement e : x.getAsJsonArray()) a.add(resolve(e, now));
            return a;
        }
        if (x.isJsonObject()) {
            JsonObject o = new JsonObject();
            for (Map.Entry<String, JsonElement> e : x.getAsJsonObject().entrySet()) o.add(e.getKey(), resolve(e.getValue(), now));
            return o;
        }
        return x;
    }

    private JsonElement table(String name) throws Fail {
        JsonElement t = tables.get(name);
        if (t == null) throw new Fail(500, "no table " + name);
        return t;
    }

    private JsonArray list(String name) throws Fail {
        return table(name).getAsJsonArray();
    }

    /** Every object inside the named tables (comma separated), at any depth. */
    private JsonArray nested(String names) throws Fail {
        JsonArray out = new JsonArray();
        for (String name : names.split(",")) collect(table(name.trim()), out);
        return out;
    }

    private static void collect(JsonElement x, JsonArray out) {
        if (x.isJsonObject()) {
            out.add(x);
            for (Map.Entry<String, JsonElement> e : x.getAsJsonObject().entrySet()) collect(e.getValue(), out);
        } else if (x.isJsonArray()) {
            for (JsonElement e : x.getAsJsonArray()) collect(e, out);
        }
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = key == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static int num(String s, int fallback) {
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    /** ApiSigner signs the sorted fields without secretSignature; texts over 1024 chars go unsigned. */
    private void checkSign(Map<String, String> f) throws Fail {
        String sign = f.get("secretSignature");
        if (sign == null) return;
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : new TreeMap<>(f).entrySet()) {
            if ("secretSignature".equals(e.getKey())) continue;
            if (sb.length() > 0) sb.append('&');
            sb.append(e.getKey()).append('=').append(e.getValue());
        }
        if (sb.length() <= 1024 && !digest(sb.toString()).equals(sign)) throw new Fail(1020, "sign error");
    }

    /** The keyed MD5 that stubs/native (stub_digest.h) computes: over the UTF-16LE units of text + secret, as hex. */
    String digest(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest((text + conf.getProperty("secret")).getBytes(StandardCharsets.UTF_16LE))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** As AesDecryptor reads it: AES/CBC with the first 16 key chars and its IV, in Base64. */
    private static String encrypt(String text, String key) {
        try {
            Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
            c.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.substring(0, 16).getBytes(StandardCharsets.US_ASCII), "AES"),
                    new IvParameterSpec("1380392279129306".getBytes(StandardCharsets.US_ASCII)));
            return Base64.getEncoder().encodeToString(c.doFinal(text.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}

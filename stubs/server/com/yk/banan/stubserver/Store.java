/*
 * Part of the backend stand-in (see StubServer): the in-memory store, seeded from seed.json.
 * Each table is a list of rows (name to value); new rows get the next id of their table.
 */
package com.yk.banan.stubserver;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Store {
    private final Map<String, List<Map<String, Object>>> tables;

    public Store(Map<String, List<Map<String, Object>>> tables) {
        this.tables = tables;
    }

    public static Store seeded() {
        try (Reader reader = new InputStreamReader(
                Store.class.getResourceAsStream("seed.json"), StandardCharsets.UTF_8)) {
            Map<String, List<Map<String, Object>>> tables = new Gson().fromJson(reader,
                    new TypeToken<LinkedHashMap<String, List<LinkedHashMap<String, Object>>>>() { }.getType());
            return new Store(tables);
        } catch (Exception e) {
            throw new IllegalStateException("seed.json could not be read", e);
        }
    }

    /** The envelope every endpoint answers with; parsing classes read msg or message. */
    public static Map<String, Object> reply(Object code, String message, Object data) {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("code", code);
        reply.put("msg", message);
        reply.put("message", message);
        reply.put("data", data);
        return reply;
    }

    public static Map<String, Object> ok(Object data) {
        return reply("0", "成功", data);
    }

    public List<Map<String, Object>> table(String name) {
        List<Map<String, Object>> rows = tables.get(name);
        if (rows == null) {
            rows = new ArrayList<>();
            tables.put(name, rows);
        }
        return rows;
    }

    /**
     * Once the server's address is known: the seed's addresses on this server (values, or parts of
     * comma-separated values, starting "h5/", "media/" or "live/", also in a row's list of rows or nested row) become full addresses.
     */
    public void complete(String base) {
        for (List<Map<String, Object>> rows : tables.values()) {
            complete(rows, base);
        }
    }

    @SuppressWarnings("unchecked")
    private static void complete(List<?> rows, String base) {
        for (Object row : rows) {
            if (!(row instanceof Map)) {
                continue;
            }
            for (Map.Entry<String, Object> field : ((Map<String, Object>) row).entrySet()) {
                if (field.getValue() instanceof String && ((String) field.getValue()).matches("((h5|media|live)/[^,]*,?)+")) {
                    field.setValue(((String) field.getValue()).replaceAll("(^|,)(?=h5/|media/|live/)", "$1" + base));
                } else if (field.getValue() instanceof List || field.getValue() instanceof Map) {
                    complete(field.getValue() instanceof Map ? Collections.singletonList(field.getValue()) : (List<?>) field.getValue(), base);
                }
            }
        }
    }

    /** Whether some row of some table holds the text in one of its values, nested ones too (an address it lists). */
    public boolean holds(String text) {
        for (List<Map<String, Object>> rows : tables.values()) {
            for (Map<String, Object> row : rows) {
                for (Object value : row.values()) {
                    if (String.valueOf(value).contains(text)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /** The first row of the table whose field equals the value (compared as text), or null. */
    public Map<String, Object> find(String table, String field, Object value) {
        for (Map<String, Object> row : table(table)) {
            if (same(row.get(field), value)) {
                return row;
            }
        }
        return null;
    }

    /** The rows whose field equals the value (compared as text). */
    public List<Map<String, Object>> where(String table, String field, Object value) {
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> row : table(table)) {
            if (same(row.get(field), value)) {
                found.add(row);
            }
        }
        return found;
    }

    /** Adds the row with the next id of its table and returns it. */
    public Map<String, Object> insert(String table, Map<String, Object> row) {
        long max = 0;
        for (Map<String, Object> existing : table(table)) {
            max = Math.max(max, (long) Double.parseDouble(String.valueOf(existing.get("id"))));
        }
        row.put("id", max + 1);
        table(table).add(row);
        return row;
    }

    /** The rows after lastId (rows ordered newest first; an empty lastId starts at the top), at most size. */
    public static List<Map<String, Object>> pageAfter(List<Map<String, Object>> rows, String lastId, int size) {
        int start = 0;
        if (lastId != null && !lastId.isEmpty() && !"0".equals(lastId)) {
            for (int i = 0; i < rows.size(); i++) {
                if (same(rows.get(i).get("id"), lastId)) {
                    start = i + 1;
                }
            }
        }
        return new ArrayList<>(rows.subList(Math.min(start, rows.size()), Math.min(start + size, rows.size())));
    }

    static boolean same(Object a, Object b) {
        return a != null && b != null && text(a).equals(text(b));
    }

    /** Gson reads JSON numbers as doubles: 1.0 is compared as 1. */
    static String text(Object value) {
        if (value instanceof Double && ((Double) value) == Math.floor((Double) value)) {
            return String.valueOf(((Double) value).longValue());
        }
        return String.valueOf(value);
    }
}

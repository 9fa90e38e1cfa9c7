// Part of the stand-in for the salon backend, which can't be had here (see ZenneriaServer):
// reads a form-urlencoded or multipart request body the way the app's Retrofit 1 client writes it.
package com.zenneria.ssa.server;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class Form {
    private static final Pattern BRACKETS = Pattern.compile("\\[([^\\]]*)\\]");

    final Map<String, List<String>> fields = new LinkedHashMap<>();
    byte[] file;

    static Form parse(String contentType, byte[] body) {
        Form f = new Form();
        if (contentType != null && contentType.startsWith("multipart/")) {
            f.multipart(contentType.substring(contentType.indexOf("boundary=") + 9).replace("\"", ""), body);
        } else if (body.length > 0) {
            for (String pair : new String(body, StandardCharsets.UTF_8).split("&")) {
                if (pair.isEmpty()) continue;
                int eq = pair.indexOf('=');
                f.add(decode(eq < 0 ? pair : pair.substring(0, eq)), eq < 0 ? "" : decode(pair.substring(eq + 1)));
            }
        }
        return f;
    }

    private static String decode(String s) {
        return URLDecoder.decode(s, StandardCharsets.UTF_8);
    }

    private void add(String key, String value) {
        fields.computeIfAbsent(key, k -> new ArrayList<>()).add(value);
    }

    private void multipart(String boundary, byte[] body) {
        byte[] sep = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int at = indexOf(body, sep, 0);
        while (at >= 0) {
            int start = at + sep.length + 2;                       // skip the CRLF after the boundary
            int next = indexOf(body, sep, start);
            if (next < 0 || start >= body.length) break;
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            byte[] content = java.util.Arrays.copyOfRange(body, headEnd + 4, next - 2);
            Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(head);
            if (name.find()) {
                if (head.contains("filename=")) file = content;
                else add(name.group(1), new String(content, StandardCharsets.UTF_8));
            }
            at = next;
        }
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) if (data[i + j] != pattern[j]) continue outer;
            return i;
        }
        return -1;
    }

    boolean has(String key) {
        return fields.containsKey(key);
    }

    String get(String key) {
        List<String> v = fields.get(key);
        return v == null ? null : v.get(0);
    }

    /** The value, trimmed, or null when the key is absent or blank. */
    String text(String key) {
        String v = get(key);
        return v == null || v.trim().isEmpty() ? null : v.trim();
    }

    List<String> all(String key) {
        return fields.getOrDefault(key, Collections.emptyList());
    }

    double number(String key, double otherwise) {
        try {
            return Double.parseDouble(text(key));
        } catch (RuntimeException e) {
            return otherwise;
        }
    }

    int integer(String key, int otherwise) {
        return (int) number(key, otherwise);
    }

    Long time(String key) {
        String v = text(key);
        return v == null || !v.matches("\\d+") ? null : Long.valueOf(v);
    }

    /**
     * Entries named prefix[a][b] or prefix[a][b][c], grouped by a and then b, each b holding its
     * values in the order of c. Retrofit sends a @FieldMap in hash order, so a, b and c are sorted.
     */
    Map<String, Map<String, List<String>>> groups(String prefix) {
        List<String[]> rows = new ArrayList<>();
        for (Map.Entry<String, List<String>> e : fields.entrySet()) {
            if (!e.getKey().startsWith(prefix + "[")) continue;
            Matcher m = BRACKETS.matcher(e.getKey().substring(prefix.length()));
            List<String> path = new ArrayList<>();
            while (m.find()) path.add(m.group(1));
            if (path.size() < 2) continue;
            rows.add(new String[]{path.get(0), path.get(1), path.size() > 2 ? path.get(2) : "", e.getValue().get(0)});
        }
        Comparator<String> order = (x, y) -> x.matches("\\d+") && y.matches("\\d+") ? Long.compare(Long.parseLong(x), Long.parseLong(y)) : x.compareTo(y);
        rows.sort((x, y) -> {
            int c = order.compare(x[0], y[0]);
            return c != 0 ? c : order.compare(x[2], y[2]);
        });
        Map<String, Map<String, List<String>>> out = new LinkedHashMap<>();
        for (String[] r : rows) {
            out.computeIfAbsent(r[0], k -> new LinkedHashMap<>()).computeIfAbsent(r[1], k -> new ArrayList<>()).add(r[3]);
        }
        return out;
    }

    static String first(Map<String, List<String>> group, String key) {
        List<String> v = group.get(key);
        return v == null || v.get(0).trim().isEmpty() ? null : v.get(0).trim();
    }
}

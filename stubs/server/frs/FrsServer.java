// Stand-in for Huawei Cloud Face Recognition Service (FRS v2 REST API, as the huaweicloud-sdk-frs client calls it):
// POST /v2/{project_id}/face-detect, POST /v2/{project_id}/face-sets/{name}/faces (add by base64),
// POST /v2/{project_id}/face-sets/{name}/search (search by base64) and DELETE /v2/{project_id}/face-sets/{name}.
// Face sets live in memory; a face set is created by its first added face.
//
// Detection rule (no served package recognises faces, so "faces" are drawn): the background is near white
// (every channel >= 160); each 4-connected region of other pixels with at least 64 pixels is a face, its
// bounding box is the face box (regions ordered top to bottom, then left to right). A face's feature is the
// mean colour of its region, so one person is one colour in the test images. Search takes the largest face
// of the image sent, and similarity = 1 - (colour distance / largest possible distance); matches below the
// request's threshold (default 0.93) are dropped, the best top_n (default 10) are answered.
// The seeded class photos (stubs/server/data/files/photo-*.png) follow the rule: red = st-1, blue = st-2,
// green = st-3 (photo-2's blue face is 60x60, below the app's minimum face size).
// Every call must carry the SDK's AK/SK signature header (Authorization: SDK-HMAC-SHA256 ...).
package frs;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

/**
 * Runs a loopback HTTP server on a cached thread pool whose one handler checks the Authorization
 * header, matches the path against PATH and dispatches to face detection, adding faces, searching
 * or deleting a set, answering JSON built by result or error. The face sets and the request log
 * are guarded by the instance lock, so the public addFaces, faces and requests methods used to
 * seed and inspect the server see the same data as HTTP calls. Every image route goes image, then
 * decode, then detect, and a BadRequest thrown along the way becomes a 400 carrying its code. The
 * private constructor makes start the only way to get a server, and stop ends it.
 */
public class FrsServer {
    private static final int BACKGROUND = 160;
    private static final int MIN_FACE_PIXELS = 64;
    private static final double MAX_DISTANCE = Math.sqrt(3 * 255.0 * 255.0);
    private static final Pattern PATH = Pattern.compile("/v2/([^/]+)/(face-detect|face-sets/([^/]+)(/faces|/search)?)");

    private final HttpServer http;
    /** face set name -> faces (face_id, bounding_box, external_fields, feature rgb) */
    private final Map<String, List<JSONObject>> faceSets = new LinkedHashMap<>();
    private final List<String> requests = new ArrayList<>();

    private FrsServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.setExecutor(Executors.newCachedThreadPool());
        http.createContext("/", this::handle);
    }

    public static FrsServer start(int port) throws IOException {
        FrsServer s = new FrsServer(port);
        s.http.start();
        return s;
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    /** Adds the faces of an image to a face set as the add-faces call does; answers the added faces. */
    public synchronized JSONArray addFaces(String faceSetName, byte[] image, Map<String, ?> externalFields) {
        List<JSONObject> set = faceSets.computeIfAbsent(faceSetName, k -> new ArrayList<>());
        JSONArray added = new JSONArray();
        for (Face f : detect(decode(image))) {
            JSONObject face = new JSONObject(true);
            face.put("face_id", UUID.randomUUID().toString().replace("-", "").substring(0, 12));
            face.put("bounding_box", f.box());
            face.put("external_fields", externalFields == null ? new JSONObject() : new JSONObject(new LinkedHashMap<>(externalFields)));
            face.put("feature", f.rgb);
            set.add(face);
            JSONObject r = copy(face);
            r.remove("feature");
            added.add(r);
        }
        return added;
    }

    /** The faces stored in a face set (without features), or null if there is no such set. */
    public synchronized List<JSONObject> faces(String faceSetName) {
        List<JSONObject> set = faceSets.get(faceSetName);
        if (set == null) return null;
        List<JSONObject> r = new ArrayList<>();
        for (JSONObject f : set) {
            JSONObject c = copy(f);
            c.remove("feature");
            r.add(c);
        }
        return r;
    }

    /** "METHOD path" of every call received, in order. */
    public synchronized List<String> requests() {
        return new ArrayList<>(requests);
    }

    // ---------------------------------------------------------------- HTTP

    private void handle(HttpExchange ex) throws IOException {
        try {
            String method = ex.getRequestMethod();
            String path = ex.getRequestURI().getPath();
            byte[] raw = ex.getRequestBody().readAllBytes();
            synchronized (this) {
                requests.add(method + " " + path);
            }
            String auth = ex.getRequestHeaders().getFirst("Authorization");
            // Only the form of the header is checked here, so any Access and Signature values
            // pass, whereas the real gateway verifies the HMAC signature against the secret key
            // and the signed request.
            if (auth == null || !auth.startsWith("SDK-HMAC-SHA256 Access=") || !auth.contains("Signature=")) {
                send(ex, 401, error("APIGW.0301", "Incorrect IAM authentication information"));
                return;
            }
            Matcher m = PATH.matcher(path);
            if (!m.matches()) {
                send(ex, 404, error("APIGW.0101", "The API does not exist or has not been published"));
                return;
            }
            JSONObject body = raw.length == 0 ? new JSONObject() : JSON.parseObject(new String(raw, StandardCharsets.UTF_8));
            String setName = m.group(3);
            String op = m.group(4);
            synchronized (this) {
                if ("face-detect".equals(m.group(2)) && "POST".equals(method)) {
                    JSONArray faces = new JSONArray();
                    for (Face f : detect(decode(image(body)))) {
                        JSONObject face = new JSONObject();
                        face.put("bounding_box", f.box());
                        faces.add(face);
                    }
                    send(ex, 200, result("faces", faces));
                } else if ("/faces".equals(op) && "POST".equals(method)) {
                    JSONArray added = addFaces(setName, image(body), body.getJSONObject("external_fields"));
                    if (added.isEmpty()) {
                        send(ex, 400, error("FRS.0404", "No face detected in the image"));
                        return;
                    }
                    JSONObject r = result("faces", added);
                    r.put("face_set_name", setName);
                    r.put("face_set_id", Integer.toHexString(setName.hashCode()));
                    send(ex, 200, r);
                } else if ("/search".equals(op) && "POST".equals(method)) {
                    search(ex, setName, body);
                } else if (op == null && "DELETE".equals(method)) {
                    if (faceSets.remove(setName) == null) {
                        send(ex, 400, error("FRS.0004", "The face set does not exist: " + setName));
                        return;
                    }
                    send(ex, 200, result("face_set_name", setName));
                } else {
                    send(ex, 405, error("APIGW.0102", "Method not allowed"));
                }
            }
        } catch (BadRequest e) {
            send(ex, 400, error(e.code, e.getMessage()));
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, error("FRS.0500", "Internal error"));
        } finally {
            ex.close();
        }
    }

    private void search(HttpExchange ex, String setName, JSONObject body) throws IOException {
        List<JSONObject> set = faceSets.get(setName);
        if (set == null) {
            throw new BadRequest("FRS.0004", "The face set does not exist: " + setName);
        }
        List<Face> found = detect(decode(image(body)));
        if (found.isEmpty()) {
            throw new BadRequest("FRS.0404", "No face detected in the image");
        }
        Face probe = found.stream().max(Comparator.comparingInt(f -> f.pixels)).get();
        double threshold = body.containsKey("threshold") ? body.getDoubleValue("threshold") : 0.93;
        int topN = body.containsKey("top_n") ? body.getIntValue("top_n") : 10;
        JSONArray returnFields = body.getJSONArray("return_fields");
        List<JSONObject> matches = new ArrayList<>();
        for (JSONObject face : set) {
            int[] rgb = (int[]) face.get("feature");
            double d = Math.sqrt(sq(rgb[0] - probe.rgb[0]) + sq(rgb[1] - probe.rgb[1]) + sq(rgb[2] - probe.rgb[2]));
            double similarity = Math.round((1 - d / MAX_DISTANCE) * 10000) / 10000.0;
            if (similarity < threshold) continue;
            JSONObject r = new JSONObject(true);
            r.put("face_id", face.getString("face_id"));
            r.put("bounding_box", face.getJSONObject("bounding_box"));
            r.put("similarity", similarity);
            JSONObject fields = new JSONObject(true);
            for (Map.Entry<String, Object> e : face.getJSONObject("external_fields").entrySet()) {
                if (returnFields == null || returnFields.contains(e.getKey())) fields.put(e.getKey(), e.getValue());
            }
            r.put("external_fields", fields);
            matches.add(r);
        }
        matches.sort(Comparator.comparingDouble((JSONObject r) -> r.getDoubleValue("similarity")).reversed());
        send(ex, 200, result("faces", new JSONArray(new ArrayList<>(matches.subList(0, Math.min(topN, matches.size()))))));
    }

    // ---------------------------------------------------------------- detection

    private static final class Face {
        int left = Integer.MAX_VALUE, top = Integer.MAX_VALUE, right, bottom, pixels;
        final int[] rgb = new int[3];

        JSONObject box() {
            JSONObject b = new JSONObject(true);
            b.put("width", right - left + 1);
            b.put("top_left_y", top);
            b.put("top_left_x", left);
            b.put("height", bottom - top + 1);
            return b;
        }
    }

    private static List<Face> detect(BufferedImage img) {
        int w = img.getWidth(), h = img.getHeight();
        boolean[] seen = new boolean[w * h];
        List<Face> faces = new ArrayList<>();
        ArrayDeque<int[]> queue = new ArrayDeque<>();
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                if (seen[y * w + x] || background(img.getRGB(x, y))) continue;
                Face f = new Face();
                long r = 0, g = 0, b = 0;
                seen[y * w + x] = true;
                queue.add(new int[]{x, y});
                while (!queue.isEmpty()) {
                    int[] p = queue.poll();
                    int c = img.getRGB(p[0], p[1]);
                    r += (c >> 16) & 0xff;
                    g += (c >> 8) & 0xff;
                    b += c & 0xff;
                    f.pixels++;
                    f.left = Math.min(f.left, p[0]);
                    f.right = Math.max(f.right, p[0]);
                    f.top = Math.min(f.top, p[1]);
                    f.bottom = Math.max(f.bottom, p[1]);
                    int[][] next = {{p[0] + 1, p[1]}, {p[0] - 1, p[1]}, {p[0], p[1] + 1}, {p[0], p[1] - 1}};
                    for (int[] n : next) {
                        if (n[0] < 0 || n[1] < 0 || n[0] >= w || n[1] >= h || seen[n[1] * w + n[0]]) continue;
                        seen[n[1] * w + n[0]] = true;
                        if (!background(img.getRGB(n[0], n[1]))) queue.add(n);
                    }
                }
                if (f.pixels < MIN_FACE_PIXELS) continue;
                f.rgb[0] = (int) (r / f.pixels);
                f.rgb[1] = (int) (g / f.pixels);
                f.rgb[2] = (int) (b / f.pixels);
                faces.add(f);
            }
        }
        faces.sort(Comparator.comparingInt((Face f) -> f.top).thenComparingInt(f -> f.left));
        return faces;
    }

    private static boolean background(int c) {
        return ((c >> 16) & 0xff) >= BACKGROUND && ((c >> 8) & 0xff) >= BACKGROUND && (c & 0xff) >= BACKGROUND;
    }

    private static byte[] image(JSONObject body) {
        String b64 = body.getString("image_base64");
        if (b64 == null || b64.isEmpty()) {
            throw new BadRequest("FRS.0002", "image_base64 is required");
        }
        try {
            return Base64.getMimeDecoder().decode(b64);
        } catch (IllegalArgumentException e) {
            throw new BadRequest("FRS.0003", "image_base64 is not valid Base64");
        }
    }

    private static BufferedImage decode(byte[] bytes) {
        try {
            BufferedImage img = ImageIO.read(new ByteArrayInputStream(bytes));
            if (img == null) throw new BadRequest("FRS.0003", "The image format is not supported");
            return img;
        } catch (IOException e) {
            throw new BadRequest("FRS.0003", "The image cannot be read");
        }
    }

    // ---------------------------------------------------------------- helpers

    private static double sq(double v) {
        return v * v;
    }

    private static JSONObject copy(JSONObject o) {
        return JSON.parseObject(o.toJSONString());
    }

    private static JSONObject result(String key, Object value) {
        JSONObject r = new JSONObject(true);
        r.put(key, value);
        return r;
    }

    private static JSONObject error(String code, String msg) {
        JSONObject r = new JSONObject(true);
        r.put("error_code", code);
        r.put("error_msg", msg);
        return r;
    }

    private static void send(HttpExchange ex, int status, JSONObject body) throws IOException {
        byte[] b = body.toJSONString().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().add("Content-Type", "application/json;charset=UTF-8");
        ex.getResponseHeaders().add("X-Request-Id", UUID.randomUUID().toString().replace("-", ""));
        ex.sendResponseHeaders(status, b.length);
        ex.getResponseBody().write(b);
    }

    private static final class BadRequest extends RuntimeException {
        final String code;

        BadRequest(String code, String msg) {
            super(msg);
            this.code = code;
        }
    }
}

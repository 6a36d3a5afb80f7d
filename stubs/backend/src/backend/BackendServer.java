/*
 * Stand-in for the app's own backend, which can't be had here. A small working replacement on the
 * loopback: it answers the endpoints the app's API interfaces declare, computing each answer from
 * the request and the data set in stubs/backend/data.json. Only the JDK's HTTP server and Gson.
 * Start: BackendServer [port] (or -Dbackend.port=...), default 8089; -Dbackend.data=... names the
 * data file (default stubs/backend/data.json).
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicLong;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

/**
 * An HTTP server on the loopback that answers the app's backend calls from the JSON data set it
 * reads once at construction, keeping everything the calls change (access and refresh tokens, new
 * accounts, saved and hidden listings, saved searches, message threads, uploaded files, reports)
 * in memory for the life of the process. Callers construct it, call start(), and end with close(),
 * which stops the server and its four-thread pool. Every request goes through handle, which parses
 * it into a Req and passes it to route. Req merges query, form or JSON body, and the nested search
 * filters into one parameter object. Route then picks a handler by matching substrings of the
 * path. A BadRequest thrown anywhere becomes a JSON error with its status, and any other runtime
 * exception becomes a 500. Calls to mobile.json are the exception: they catch their own errors and
 * answer HTTP 200 with the error code in the body.
 */
public final class BackendServer implements AutoCloseable {

    static final int DEFAULT_PORT = 8089;
    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    private final HttpServer server;
    private final JsonObject data;
    private final Map<String, JsonObject> listings = new LinkedHashMap<>();
    private final Map<String, JsonObject> users = new ConcurrentHashMap<>();          // email -> user
    private final Map<String, String> tokens = new ConcurrentHashMap<>();             // token -> uuid
    private final Map<String, String> refreshTokens = new ConcurrentHashMap<>();      // refresh -> uuid
    private final Map<String, Map<String, JsonObject>> searches = new ConcurrentHashMap<>(); // uuid -> id -> search
    private final Map<String, Set<String>> saved = new ConcurrentHashMap<>();
    private final Map<String, Set<String>> hidden = new ConcurrentHashMap<>();
    /** Each user's recently viewed listings, with the time (unix seconds) the app last viewed each. */
    private final Map<String, Map<String, String>> recent = new ConcurrentHashMap<>();
    private final Map<String, Long> pushRead = new ConcurrentHashMap<>();
    private final Map<String, String> deviceTokens = new ConcurrentHashMap<>();       // token -> uuid or ""
    private final List<JsonObject> threads = new ArrayList<>();
    private final List<JsonObject> reports = new ArrayList<>();
    private final Map<String, Res> files = new ConcurrentHashMap<>();                 // attachment id -> the file as served
    private final AtomicLong ids = new AtomicLong(1000);

    public BackendServer(int port, Path dataFile) throws IOException {
        data = JsonParser.parseString(Files.readString(dataFile)).getAsJsonObject();
        for (JsonElement e : data.getAsJsonArray("listings")) listings.put(str(e, "id"), e.getAsJsonObject());
        for (JsonElement e : data.getAsJsonArray("users")) {
            users.put(str(e, "email").toLowerCase(Locale.ROOT), e.getAsJsonObject());
            // The listings a user has saved before this run, as the backend keeps them.
            if (e.getAsJsonObject().has("saved")) e.getAsJsonObject().getAsJsonArray("saved").forEach(id -> saved.computeIfAbsent(str(e, "uuid"), k -> ConcurrentHashMap.newKeySet()).add(id.getAsString()));
        }
        for (JsonElement e : data.getAsJsonArray("threads")) threads.add(e.getAsJsonObject());
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.setExecutor(Executors.newFixedThreadPool(4));
        server.createContext("/", this::handle);
    }

    public BackendServer start() {
        server.start();
        return this;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** The base URL to give the app, for example http://127.0.0.1:8089/. */
    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    /** The device tokens uploaded so far, each with the uuid of the user who sent it ("" for a guest). */
    public Map<String, String> deviceTokens() {
        return Map.copyOf(deviceTokens);
    }

    /** Lets the access tokens issued so far run out, as their lifetime would; their refresh tokens stay valid. */
    public void expireTokens() {
        tokens.clear();
    }

    /** The error reports, user reports and feedback received so far, as they were sent. */
    public List<JsonObject> reports() {
        synchronized (reports) { return List.copyOf(reports); }
    }

    @Override
    public void close() {
        server.stop(0);
        ((java.util.concurrent.ExecutorService) server.getExecutor()).shutdownNow();
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger("backend.port", DEFAULT_PORT);
        Path file = Path.of(System.getProperty("backend.data", "stubs/backend/data.json"));
        BackendServer s = new BackendServer(port, file).start();
        System.out.println("Backend stand-in listening on " + s.baseUrl());
    }

    // ---------------------------------------------------------------- plumbing

    /** One request: method, path, merged parameters, raw body, caller. */
    private final class Req {
        final HttpExchange ex;
        final String method;
        final String path;
        final Map<String, String> query = new LinkedHashMap<>();
        final String body;
        final byte[] raw;
        final JsonObject params = new JsonObject();

        Req(HttpExchange ex) throws IOException {
            this.ex = ex;
            method = ex.getRequestMethod();
            path = ex.getRequestURI().getRawPath();
            parseForm(ex.getRequestURI().getRawQuery(), query);
            raw = ex.getRequestBody().readAllBytes();
            body = new String(raw, StandardCharsets.UTF_8);
            query.forEach((k, v) -> params.add(k, valueOf(v)));
            String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            JsonObject b = null;
            if (!body.isBlank() && (type.contains("json") || body.trim().startsWith("{"))) {
                try { b = JsonParser.parseString(body).getAsJsonObject(); } catch (RuntimeException ignored) { }
            } else if (!body.isBlank() && type.contains("x-www-form-urlencoded")) {
                Map<String, String> form = new LinkedHashMap<>();
                parseForm(body, form);
                b = new JsonObject();
                for (Map.Entry<String, String> f : form.entrySet()) b.add(f.getKey(), valueOf(f.getValue()));
            }
            if (b != null) {
                b.entrySet().forEach(e -> params.add(e.getKey(), e.getValue()));
                // Search calls nest their filters; they are read as plain parameters too.
                for (String nested : new String[]{"additional_params", "source_params"}) {
                    JsonElement n = b.get(nested);
                    if (n != null && n.isJsonObject()) n.getAsJsonObject().entrySet().forEach(e -> params.add(e.getKey(), e.getValue()));
                }
            }
        }

        JsonObject bodyJson() {
            try { return JsonParser.parseString(body).getAsJsonObject(); } catch (RuntimeException e) { return null; }
        }

        String p(String... names) {
            for (String n : names) {
                JsonElement v = params.get(n);
                if (v == null || v.isJsonNull()) continue;
                String s = v.isJsonPrimitive() ? v.getAsString() : v.toString();
                if (!s.isEmpty()) return s;
            }
            return null;
        }

        /** The uuid of the caller's bearer token (or, on mobile.json, session cookie), or null. */
        String user() {
            String auth = ex.getRequestHeaders().getFirst("Authorization");
            if (auth != null && auth.startsWith("Bearer ")) return tokens.get(auth.substring(7).trim());
            String cookie = ex.getRequestHeaders().getFirst("Cookie");
            Matcher m = Pattern.compile("PHPSESSID=([^;\\s]+)").matcher(cookie == null ? "" : cookie);
            return m.find() ? tokens.get(m.group(1)) : null;
        }

        String base() {
            String host = ex.getRequestHeaders().getFirst("Host");
            return "http://" + (host != null ? host : "127.0.0.1:" + port()) + "/";
        }
    }

    private record Res(int status, String contentType, byte[] body) {
        static Res json(int status, JsonElement body) {
            return new Res(status, "application/json; charset=utf-8", GSON.toJson(body).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static JsonElement valueOf(String v) {
        String t = v.trim();
        if (t.startsWith("{") || t.startsWith("[")) {
            try { return JsonParser.parseString(t); } catch (RuntimeException ignored) { }
        }
        return new JsonPrimitive(v);
    }

    private static void parseForm(String raw, Map<String, String> into) {
        if (raw == null || raw.isEmpty()) return;
        for (String pair : raw.split("&")) {
            int i = pair.indexOf('=');
            String k = URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), StandardCharsets.UTF_8);
            String v = i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8);
            into.merge(k, v, (a, b) -> a + "," + b);
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        Res res;
        try {
            res = route(new Req(ex));
        } catch (BadRequest e) {
            res = error(e.status, e.getMessage());
        } catch (RuntimeException e) {
            res = error(500, String.valueOf(e));
        }
        ex.getResponseHeaders().set("Content-Type", res.contentType);
        byte[] body = res.body;
        ex.sendResponseHeaders(res.status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private static final class BadRequest extends RuntimeException {
        final int status;

        BadRequest(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    /** The error body the app parses (WsApiError). */
    private static Res error(int status, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("name", status == 401 ? "UnauthorizedError" : status == 404 ? "NotFoundError" : status == 409 ? "ConflictError" : status >= 500 ? "InternalServerError" : "BadRequestError");
        o.addProperty("error", reason(status));
        o.addProperty("message", message);
        o.addProperty("displayMessage", message);
        return Res.json(status, o);
    }

    private static String reason(int status) {
        return switch (status) {
            case 400 -> "Bad Request";
            case 401 -> "Unauthorized";
            case 404 -> "Not Found";
            case 409 -> "Conflict";
            default -> "Internal Server Error";
        };
    }

    /** mobile.json answers: HTTP 200 with the error in the body's code, as the app's deserializer reads it. */
    private static Res legacyError(int code, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("error", reason(code));
        o.addProperty("desc", message);
        return Res.json(200, o);
    }

    private static Res ok(JsonElement body) {
        return Res.json(200, body);
    }

    private String need(Req r) {
        String uuid = r.user();
        if (uuid == null) throw new BadRequest(401, "Login required");
        return uuid;
    }

    private JsonObject listing(String id) {
        JsonObject l = id == null ? null : listings.get(id);
        if (l == null) throw new BadRequest(404, "Property " + id + " not found");
        return l;
    }

    private static final Pattern GEO_FILE = Pattern.compile("geo/(\\w+)/(\\d+)$");
    private static final Pattern POLYGONS = Pattern.compile("/(\\d+)/1/(\\d+)$");

    private Res route(Req r) {
        String path = r.path;
        String m = r.method;
        String[] seg;
        if (path.endsWith("mobile.json")) return mobile(r, String.valueOf(r.query.get("serviceAction")));
        if (path.startsWith("/photos/")) return photo(path);
        if (path.contains("/icons/")) return photo("/photos/0/0.jpg");
        if (path.endsWith("/staticmap")) return staticMap(r);
        if ((seg = after(path, "b2c/v1/properties/")) != null && seg.length > 0) {
            if (seg[0].equals("count")) return ok(obj("count", filter(r).size()));
            if (seg[0].equals("markers")) return markers(r);
            JsonObject l = listing(seg[0]);
            if (seg.length > 1 && seg[1].equals("error") && m.equals("POST")) return reportError(r, l);
            if (seg.length > 1 && seg[1].equals("description")) {
                String lang = lang(r);
                JsonObject d = l.getAsJsonObject("description");
                if (!d.has(lang)) throw new BadRequest(400, "No description in " + lang);
                return ok(obj("lang", lang, "description", d.get(lang).getAsString()));
            }
        }
        if (path.endsWith("b2c/v1/utility/errorTypes")) return ok(data.get("errorTypes"));
        if ((seg = after(path, "b2c/v1/users/searches")) != null) return searches(r, seg);
        if ((seg = after(path, "b2c/v1/users/properties/")) != null && seg.length == 2) {
            String uuid = need(r);
            listing(seg[1]);
            Set<String> set = (seg[0].equals("saved") ? saved : hidden).computeIfAbsent(uuid, k -> ConcurrentHashMap.newKeySet());
            boolean on = m.equals("PUT");
            if (on) set.add(seg[1]); else set.remove(seg[1]);
            return ok(obj("id", seg[1], seg[0], on));
        }
        if (path.endsWith("b2c/v1/geography/autocomplete")) return autocomplete(r);
        if (path.endsWith("b2c/v1/geography/subway-lines")) return subwayLines(r);
        if (path.endsWith("b2c/v1/geography/isocrone")) return isochrone(r);
        if ((seg = after(path, "b2c/v1/agencies/")) != null) {
            JsonObject a = agency(seg[0], "agency");
            if (seg.length > 1 && seg[1].equals("visit-booking-info")) return visitBooking(a);
            return ok(agencyDetail(a));
        }
        if ((seg = after(path, "b2c/v1/courts/")) != null) return ok(agencyDetail(agency(seg[0], "court")));
        if ((seg = after(path, "b2c/v1/messaging/attachments/")) != null && seg.length == 1 && files.containsKey(seg[0]))
            return files.get(seg[0]); // fetched by the download service, which sends no token
        if ((seg = after(path, "b2c/v1/messaging")) != null) return messaging(r, seg);
        if ((seg = after(path, "auth/v1/")) != null) return auth(r, seg[0]);
        if ((seg = after(path, "notifications/push-history/")) != null) return pushHistory(r, seg[0]);
        if (path.endsWith("geocoder/autocomplete")) return geocoder(r);
        if (path.endsWith("email/feedback")) return feedback(r);
        if (path.endsWith("versions.json")) return ok(obj("geo", arr(data.get("geoVersion").getAsLong())));
        Matcher g = Pattern.compile("(zones|microzones|metro|metrostations|counties|maps)\\.json$").matcher(path);
        if (g.find()) return geoSync(r, g.group(1));
        if ((g = GEO_FILE.matcher(path)).find()) return ok(geoRows(g.group(1), r.query.get("fields")));
        if ((g = POLYGONS.matcher(path)).find()) {
            long city = Long.parseLong(g.group(2));
            if (city(city) == null) throw new BadRequest(404, "City " + city + " not found");
            // GeoJSON, under the media type by which the app picks its GeoJSON parser.
            return new Res(200, "application/vnd.geo+json", GSON.toJson(path.contains("metro") ? metroPolyline(city) : zonePolygons(city)).getBytes(StandardCharsets.UTF_8));
        }
        if (path.matches("/v[\\d.]+/me")) return facebookMe(r);
        throw new BadRequest(404, "No such endpoint: " + m + " " + path);
    }

    /** The path segments after marker, or null when the path doesn't hold it. */
    private static String[] after(String path, String marker) {
        int i = path.indexOf(marker);
        if (i < 0) return null;
        String rest = path.substring(i + marker.length());
        if (rest.startsWith("/")) rest = rest.substring(1);
        String[] s = rest.isEmpty() ? new String[0] : rest.split("/");
        for (int k = 0; k < s.length; k++) s[k] = URLDecoder.decode(s[k], StandardCharsets.UTF_8);
        return s;
    }

    // ---------------------------------------------------------------- listings, search

    private static final String[] CONTRACT = {"contratto", "idContratto", "fkContratto", "contract", "t"};
    private static final String[] CATEGORY = {"idCategoria", "fkCategoria", "categoria", "category", "cat"};
    private static final String[] TYPE = {"idTipologia", "fkTipologia", "tipologia", "typology"};
    /**
     * The filters screen's homes typologies (its "tipologia" codes) by the type of data.json each stands for: flat, attic or
     * penthouse, house, studio. Its other codes (loft, rustico, villa, duplex) name types the data set has none of.
     */
    private static final Map<String, String> TYPE_CODES = Map.of("RE1", "4", "RE2", "12", "RE4", "7", "RE11", "11");
    private static final String[] CITY = {"idComune", "fkComune", "city", "c"};
    private static final String[] ZONE = {"idMacrozona", "fkMacrozona", "idZona", "zones"};
    private static final String[] MICROZONE = {"idMicrozona", "fkMicrozona", "microzones"};

    /** The listings that match the request's filters (not hidden for the caller), unsorted. */
    private List<JsonObject> filter(Req r) {
        Set<String> types = ids(r.p(TYPE)).stream().map(t -> TYPE_CODES.getOrDefault(t, t)).collect(Collectors.toSet());
        Set<String> cities = ids(r.p(CITY));
        Set<String> zones = ids(r.p(ZONE));
        Set<String> micro = ids(r.p(MICROZONE));
        Set<String> metro = ids(r.p("fkMetro", "idMetro"));
        Set<String> roomTypes = ids(r.p("sottotipologia"));   // the filters screen's room types (ST_03_01...)
        // The results list sends its place as "luogo": {type city|prov|zones|metro|point|area, id, list}.
        String luogo = r.p("luogo");
        List<double[]> area = null;   // a drawn or visible area: its corners as {lat, lng}
        Set<String> counties = new HashSet<>();
        double[] circle = null;   // a point's circle: {lat, lng, radius in metres}
        Map<String, Set<String>> lines = new HashMap<>();   // metro lines picked, each with its stations picked (none: the whole line)
        if (luogo != null && luogo.startsWith("{")) {
            JsonObject place = JsonParser.parseString(luogo).getAsJsonObject();
            switch (str(place, "type")) {
                case "city": cities.addAll(ids(str(place, "id"))); break;
                case "prov": counties.addAll(ids(str(place, "id"))); break;
                case "zones": zones.addAll(ids(str(place, "list"))); break;
                // "line;line[station,station];...": a listing is at the station of its line nearest to it.
                case "metro": for (String line : str(place, "list").split(";")) lines.put(line.replaceAll("\\[.*", "").trim(), ids(line.replaceAll("^[^\\[]*", ""))); break;
                case "point": circle = java.util.Arrays.stream(str(place, "list").split(";")).mapToDouble(v -> parse(v, 0)).toArray(); break;
                case "area": area = polygon(str(place, "list")); break;
                default: break;
            }
        }
        // The map search sends its search's area (points) or else the visible region (gh_tile) as corners, "lat,lng lat,lng ...".
        String region = r.p("points", "gh_tile");
        if (region != null && area == null) area = polygon(region.replace(",", ";").replace(" ", "|"));
        String contract = r.p(CONTRACT), category = r.p(CATEGORY), agency = r.p("agid", "idAgenzia", "courtId");
        double[] price = range(r, "prezzoMinimo", "prezzoMassimo", "minPrice", "maxPrice", "prezzo_da", "prezzo_a");
        double[] surface = range(r, "superficieMinima", "superficieMassima", "minSurface", "maxSurface", "superficie_da", "superficie_a");
        double[] rooms = range(r, "localiMinimo", "localiMassimo", "minRooms", "maxRooms", "locali_da", "locali_a");
        double[] bedrooms = range(r, "camereMinimo", "camereMassimo", "numBedrooms", "maxBedrooms");
        double[] box = bounds(r);
        List<String> tiles = tiles(r);
        // The filters screen names contracts V (sale) and A (rent), the map v and a; categories are RE (homes), ST (rooms) or a
        // business kind, and the map's web categories 1 (homes), 4 (rooms) or a business kind's (20-26).
        if ("V".equalsIgnoreCase(contract)) contract = "1"; else if ("A".equalsIgnoreCase(contract)) contract = "2";
        if (category != null && !category.matches("[124]")) category = "RE".equals(category) ? "1" : "ST".equals(category) ? "4" : "2";
        Set<String> hid = r.user() == null ? Set.of() : hidden.getOrDefault(r.user(), Set.of());
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject l : listings.values()) {
            if (hid.contains(str(l, "id"))) continue;
            if (contract != null && !contract.equals(str(l, "contract"))) continue;
            if (category != null && !category.equals(str(l, "category"))) continue;
            if (agency != null && !agency.equals(str(l, "agencyId"))) continue;
            if (!types.isEmpty() && !types.contains(str(l, "typeId"))) continue;
            if (!roomTypes.isEmpty() && !roomTypes.contains(str(l, "roomType"))) continue;
            if (!cities.isEmpty() && !cities.contains(str(l, "cityId"))) continue;
            if (!zones.isEmpty() && !zones.contains(str(l, "zoneId"))) continue;
            if (!micro.isEmpty() && !micro.contains(str(l, "microzoneId"))) continue;
            if (!metro.isEmpty() && l.getAsJsonArray("metroLines").asList().stream().noneMatch(x -> metro.contains(x.getAsString()))) continue;
            if (!lines.isEmpty() && l.getAsJsonArray("metroLines").asList().stream().map(JsonElement::getAsString)
                    .noneMatch(x -> lines.containsKey(x) && (lines.get(x).isEmpty() || lines.get(x).contains(station(l, x))))) continue;
            if (!counties.isEmpty() && !counties.contains(str(find("cities", str(l, "cityId")), "county"))) continue;
            if (!in(price, num(l, "price")) || !in(surface, num(l, "surface")) || !in(rooms, num(l, "rooms")) || !in(bedrooms, num(l, "bedrooms"))) continue;
            double lat = num(l, "latitude"), lng = num(l, "longitude");
            if (box != null && (lat < box[0] || lat > box[2] || lng < box[1] || lng > box[3])) continue;
            if (area != null && !inside(area, lat, lng)) continue;
            if (circle != null && dist(circle, lat, lng) * 111195 > circle[2]) continue;   // degrees to metres
            if (!tiles.isEmpty() && tiles.stream().noneMatch(geohash(lat, lng, 9)::startsWith)) continue;
            out.add(l);
        }
        return out;
    }

    /** The id of the station of the metro line nearest to the listing. */
    private String station(JsonObject l, String line) {
        return data.getAsJsonArray("metroStations").asList().stream().filter(s -> str(s, "fkMetro").equals(line))
                .min(Comparator.comparingDouble(s -> dist(new double[]{num(s, "lat"), num(s, "lng")}, num(l, "latitude"), num(l, "longitude"))))
                .map(s -> str(s, "id")).orElse(null);
    }

    /** The corners of an area sent as "lat;lng|lat;lng|...". */
    private static List<double[]> polygon(String list) {
        List<double[]> out = new ArrayList<>();
        for (String corner : list.split("\\|")) {
            String[] v = corner.split(";");
            if (v.length == 2) out.add(new double[]{parse(v[0], 0), parse(v[1], 0)});
        }
        // Four corners are a visible region, sent west, north, south, east (map/MapRegionKt): the area they bound is their ring around the centre.
        if (out.size() == 4) {
            double lat = out.stream().mapToDouble(c -> c[0]).average().orElse(0), lng = out.stream().mapToDouble(c -> c[1]).average().orElse(0);
            out.sort(Comparator.comparingDouble(c -> Math.atan2(c[0] - lat, c[1] - lng)));
        }
        return out;
    }

    /** Whether the point lies inside the polygon (ray casting). */
    private static boolean inside(List<double[]> polygon, double lat, double lng) {
        boolean in = false;
        for (int i = 0, j = polygon.size() - 1; i < polygon.size(); j = i++) {
            double[] a = polygon.get(i), b = polygon.get(j);
            if ((a[0] > lat) != (b[0] > lat) && lng < (b[1] - a[1]) * (lat - a[0]) / (b[0] - a[0]) + a[1]) in = !in;
        }
        return in;
    }

    private static Set<String> ids(String list) {
        Set<String> s = new HashSet<>();
        if (list != null) for (String v : list.replaceAll("[\\[\\]\"]", "").split("[,;]")) if (!v.isBlank()) s.add(v.trim().replaceAll("\\.0$", ""));
        return s;
    }

    /** The range whose bounds are sent under any of the (min, max) pairs of parameter names. */
    private static double[] range(Req r, String... minMax) {
        String[] min = new String[minMax.length / 2], max = new String[minMax.length / 2];
        for (int i = 0; i < min.length; i++) { min[i] = minMax[2 * i]; max[i] = minMax[2 * i + 1]; }
        return new double[]{parse(r.p(min), Double.NEGATIVE_INFINITY), parse(r.p(max), Double.POSITIVE_INFINITY)};
    }

    private static double parse(String v, double dflt) {
        if (v == null) return dflt;
        try { return Double.parseDouble(v.trim()); } catch (NumberFormatException e) { throw new BadRequest(400, "Not a number: " + v); }
    }

    private static boolean in(double[] range, double v) {
        return v >= range[0] && v <= range[1];
    }

    /** {minLat, minLng, maxLat, maxLng} from the request, or null for no bounds. */
    private static double[] bounds(Req r) {
        String s = r.p("bounds", "mbr", "vrt");
        if (s != null) {
            String[] v = s.split("[,;| ]+");
            if (v.length != 4) throw new BadRequest(400, "Bounds need four numbers: " + s);
            double a = parse(v[0], 0), b = parse(v[1], 0), c = parse(v[2], 0), d = parse(v[3], 0);
            return new double[]{Math.min(a, c), Math.min(b, d), Math.max(a, c), Math.max(b, d)};
        }
        String minLat = r.p("minLat", "latMin", "latitudineMinima"), maxLat = r.p("maxLat", "latMax", "latitudineMassima");
        String minLng = r.p("minLng", "lngMin", "longitudineMinima"), maxLng = r.p("maxLng", "lngMax", "longitudineMassima");
        if (minLat == null && maxLat == null && minLng == null && maxLng == null) return null;
        return new double[]{parse(minLat, -90), parse(minLng, -180), parse(maxLat, 90), parse(maxLng, 180)};
    }

    private static List<String> tiles(Req r) {
        List<String> out = new ArrayList<>();
        for (String key : new String[]{"geo_hash_tile", "geo_hash_value", "gh_value"}) {
            JsonElement t = r.params.get(key);
            if (t == null || t.isJsonNull()) continue;
            if (t.isJsonArray()) t.getAsJsonArray().forEach(x -> out.add(x.getAsString()));
            else out.addAll(ids(t.getAsString()));
        }
        return out;
    }

    private static void sort(List<JsonObject> list, Req r) {
        // The results screen sends its sort order's short codes: of (p price, s surface, l rooms, d date), od (a, d).
        String field = String.valueOf(r.p("order_field", "orderField", "criterio", "of")).toLowerCase(Locale.ROOT);
        String key = switch (field) {
            case "prezzo", "price", "p" -> "price";
            case "superficie", "surface", "s" -> "surface";
            case "locali", "rooms", "l" -> "rooms";
            default -> "created";
        };
        String dir = r.p("order_direction", "orderDirection", "ordine", "od");
        boolean desc = dir == null ? key.equals("created") : dir.equalsIgnoreCase("desc") || dir.equalsIgnoreCase("d");
        Comparator<JsonObject> c = Comparator.comparingDouble(l -> num(l, key));
        list.sort(desc ? c.reversed() : c);
    }

    /** The page asked for: current_offset/offset, or page (1-based), and size/limit. */
    private static JsonObject page(List<JsonObject> all, Req r, JsonObject out, java.util.function.Function<JsonObject, JsonObject> map) {
        int size = (int) parse(r.p("size", "limit", "page_size", "maxResults"), 20);
        if (size <= 0 || size > 100) throw new BadRequest(400, "Bad page size " + size);
        String off = r.p("current_offset", "offset", "start");
        int offset = off != null ? (int) parse(off, 0) : ((int) parse(r.p("page", "pag"), 1) - 1) * size;
        if (offset < 0) throw new BadRequest(400, "Bad offset " + offset);
        JsonObject ads = new JsonObject();
        for (int i = offset; i < Math.min(all.size(), offset + size); i++) ads.add(String.valueOf(i - offset), map.apply(all.get(i)));
        out.addProperty("code", 0);
        out.addProperty("success", "1");
        out.addProperty("status", 1);
        out.addProperty("total_results", all.size());
        out.addProperty("count", ads.size());
        out.addProperty("current_offset", offset);
        out.addProperty("page_size", size);
        out.addProperty("current_page", offset / size + 1);
        out.addProperty("page_count", (all.size() + size - 1) / size);
        out.add("ads", ads);
        // The same page as the app's results parser reads it: data.n (total), data.tot (pages), data.ads (a list).
        JsonArray list = new JsonArray();
        ads.entrySet().forEach(e -> list.add(e.getValue()));
        out.add("data", obj("n", all.size(), "tot", (all.size() + size - 1) / size, "ads", list));
        return out;
    }

    private Res mobile(Req r, String action) {
        try {
            switch (action) {
                case "search": {
                    List<JsonObject> found = filter(r);
                    sort(found, r);
                    JsonObject out = page(found, r, new JsonObject(), l -> ad(l, r, false));
                    // The results list reads the page under "data": n results, tot pages, the ads as a list.
                    JsonArray list = new JsonArray();
                    for (Map.Entry<String, JsonElement> e : out.getAsJsonObject("ads").entrySet()) list.add(e.getValue());
                    out.add("data", obj("n", out.get("total_results"), "tot", out.get("page_count"), "ads", list));
                    return ok(out);
                }
                case "detail": {
                    String id = r.p("id", "aid", "idAnnuncio", "adId");
                    if (id == null) return legacyError(400, "Missing ad id");
                    if (r.p("besteffort") != null) { // a group of ads (aid as a comma list): the known ones under data.list
                        JsonArray list = new JsonArray();
                        for (String one : id.split(",")) if (listings.containsKey(one)) list.add(ad(listings.get(one), r, true));
                        return ok(obj("code", "0", "desc", "", "data", obj("list", list, "logged", r.user() != null ? "1" : "0")));
                    }
                    JsonObject ad = ad(listing(id), r, true);
                    ad.addProperty("code", 0);
                    return ok(ad);
                }
                case "last_ads": {
                    List<JsonObject> all = filter(r);
                    all.sort(Comparator.comparingDouble((JsonObject l) -> num(l, "created")).reversed());
                    return ok(page(all, r, new JsonObject(), l -> ad(l, r, false)));
                }
                case "similar_ads": {
                    JsonObject ref = listing(r.p("aid", "id"));
                    List<JsonObject> all = new ArrayList<>();
                    for (JsonObject l : listings.values())
                        if (l != ref && str(l, "contract").equals(str(ref, "contract")) && str(l, "category").equals(str(ref, "category"))) all.add(l);
                    double price = num(ref, "price");
                    all.sort(Comparator.comparingDouble(l -> Math.abs(num(l, "price") - price)));
                    return ok(page(all.subList(0, Math.min(6, all.size())), r, new JsonObject(), l -> ad(l, r, false)));
                }
                case "map_search": {
                    // The app's map search parser reads data.groups (lat, lon, geohash, count, mbr) and data.next_zoom_level.
                    JsonArray groups = new JsonArray();
                    JsonObject markers = markerGroups(r);
                    for (JsonElement g : markers.getAsJsonArray("groups")) {
                        JsonObject o = g.getAsJsonObject();
                        groups.add(obj("geohash", o.get("idGH"), "lat", o.get("lat"), "lon", o.get("lng"), "count", o.get("count"), "mbr", o.get("mbr")));
                    }
                    return ok(obj("code", 0, "data", obj("groups", groups, "next_zoom_level", markers.get("nextZoomLevel").isJsonNull() ? null : markers.get("nextZoomLevel").getAsString())));
                }
                case "get_polygon": {
                    JsonObject polygons = new JsonObject();
                    Set<String> zones = ids(r.p(ZONE));
                    Set<String> cities = ids(r.p(CITY));
                    if (zones.isEmpty() && cities.isEmpty()) return legacyError(400, "Missing zone or city");
                    for (JsonElement z : data.getAsJsonArray("zones"))
                        if (zones.contains(str(z, "id")) || cities.contains(str(z, "cityId"))) polygons.add(str(z, "id"), hexagon(num(z, "lat"), num(z, "lng"), false));
                    if (polygons.size() == 0) return legacyError(404, "No such zone");
                    return ok(obj("code", 0, "success", "1", "polygons", polygons));
                }
                case "contact_agenzia": return contact(r);
                case "call_tracker": {
                    listing(r.p("id", "aid", "idAnnuncio"));
                    return ok(obj("code", 0, "success", "1", "tracked", true));
                }
                case "resolveurl": {
                    String url = r.p("url");
                    if (url == null) return legacyError(400, "Missing url");
                    Matcher m = Pattern.compile("(\\d{6,})").matcher(url);
                    if (m.find() && listings.containsKey(m.group(1)))
                        return ok(obj("code", 0, "success", "1", "type", "detail", "id", m.group(1),
                                "data", obj("type", "detail", "params", obj("aid", m.group(1), "rty", "ad"))));
                    // A conversation's page (…/messaging/{thread}): the thread as the messaging API gives it to the
                    // caller, a participant; to anyone else the link names no thread.
                    Matcher t = Pattern.compile("/messaging/([\\w-]+)").matcher(url);
                    JsonObject thread = t.find() ? threads.stream().filter(x -> str(x, "id").equals(t.group(1))).findFirst().orElse(null) : null;
                    if (thread != null) {
                        String uuid = r.user();
                        boolean mine = uuid != null && thread.getAsJsonArray("participants").contains(new JsonPrimitive(uuid));
                        return ok(obj("code", 0, "success", "1", "type", "thread",
                                "data", obj("type", "thread", "params", mine ? thread(thread, uuid, r, 1) : null)));
                    }
                    // A search page (…/sale|rent/{city}/): homes on sale or to rent in the city so named, in the web
                    // services' search form.
                    Matcher q = Pattern.compile("/(sale|rent)/([^/?#]+)").matcher(url);
                    JsonElement city = null;
                    if (q.find()) for (JsonElement c : data.getAsJsonArray("cities"))
                        if (str(c, "name").toLowerCase(Locale.ROOT).replace(' ', '-').equals(q.group(2).toLowerCase(Locale.ROOT))) city = c;
                    if (city == null) return legacyError(404, "No page for " + url);
                    // Contracts 1 (sale) and 2 (rent), and the page's price bounds as the app's pm/px, as the web services' search form has them.
                    JsonObject params = obj("fkCategoria", "1", "fkContratto", q.group(1).equals("sale") ? "1" : "2", "fkComune", str(city, "id"));
                    for (Matcher p = Pattern.compile("[?&]prezzo(Minimo|Massimo)=(\\d+)").matcher(url); p.find(); ) params.addProperty(p.group(1).equals("Minimo") ? "pm" : "px", p.group(2));
                    return ok(obj("code", 0, "success", "1", "type", "search", "data", obj("type", "search", "params", params)));
                }
                case "bookmark_eval_property": return r.p("superficie", "surface") == null && r.user() != null ? valuations(r) : evaluate(r);
                case "getSearches": return syncSearches(r);
                case "convertSearches": return convertSearches(r);
                case "getAds": return syncAds(r);
                default: return legacyError(404, "Unknown serviceAction " + action);
            }
        } catch (BadRequest e) {
            return legacyError(e.status, e.getMessage());
        }
    }

    /** A listing in the app's ad form (the keys its ad mapper reads). */
    private JsonObject ad(JsonObject l, Req r, boolean full) {
        String id = str(l, "id");
        boolean rent = str(l, "contract").equals("2");
        long price = (long) num(l, "price");
        JsonObject a = new JsonObject();
        a.addProperty("id", id);
        a.addProperty("rty", "ad");
        a.addProperty("title", str(l, "title"));
        a.addProperty("city", name("cities", l.get("cityId")));
        a.addProperty("address1", str(l, "address"));
        a.addProperty("prezzo", String.valueOf(price));
        a.addProperty("prezzo_formatted_label", "€ " + String.format(Locale.US, "%,d", price) + (rent ? "/month" : ""));
        a.addProperty("contr", str(l, "contract"));
        a.addProperty("contr_nome", rent ? "Rent" : "Sale");
        a.addProperty("cat_id", str(l, "category"));
        a.addProperty("tip_id", str(l, "typeId"));
        a.addProperty("tipologia", str(l, "typeName"));
        a.addProperty("rooms", str(l, "rooms"));
        a.addProperty("formatted_rooms_label", str(l, "rooms") + " rooms");
        a.addProperty("bedroom", str(l, "bedrooms"));
        a.addProperty("formatted_bathrooms_label", str(l, "bathrooms") + " bathrooms");
        a.addProperty("surface", str(l, "surface"));
        a.addProperty("formatted_surface_label", str(l, "surface") + " m²");
        a.addProperty("piano", str(l, "floor"));
        // The energy class as the detail reads it: one consumption row, coloured by its place on the A-G scale.
        String energy = str(l, "energyClass");
        String[] scale = {"#00A651", "#50B848", "#BED630", "#FFF200", "#FDB913", "#F37021", "#ED1C24"};
        a.add("energy_class", obj("consumptions", obj("0", obj("label", "Energy class", "value", energy,
                "color", scale[Math.max(0, "ABCDEFG".indexOf(energy.isEmpty() ? 'G' : energy.charAt(0)))]))));
        a.addProperty("latitude", str(l, "latitude"));
        a.addProperty("longitude", str(l, "longitude"));
        a.addProperty("geoHash", geohash(num(l, "latitude"), num(l, "longitude"), 9));
        a.addProperty("creation_date", String.valueOf((long) num(l, "created")));
        a.addProperty("is_luxury", l.get("luxury").getAsBoolean() ? "1" : "0");
        // The app opens a new build only as a unit of its project, which hands the unit its parent (see porzioni below).
        a.addProperty("is_nuove_costruzioni", "0");
        JsonObject agency = agency(str(l, "agencyId"), null);
        a.addProperty("is_asta", str(agency, "type").equals("court") ? "1" : "0");
        JsonArray photos = new JsonArray();
        for (int i = 1; i <= num(l, "photos"); i++) photos.add(r.base() + "photos/" + id + "/" + i + ".jpg");
        a.addProperty("thumb", photos.get(0).getAsString());
        a.add("immagini", photos);
        a.addProperty("link", r.base() + "ads/" + id + "/");
        a.add("webservices_query", obj("id", id, "aid", id, "rty", "ad"));
        String uuid = r.user();
        a.addProperty("saved", uuid != null && saved.getOrDefault(uuid, Set.of()).contains(id) ? "1" : "0");
        JsonObject ag = obj("idagenzia", str(agency, "id"), "name", str(agency, "name"), "is_agenzia", str(agency, "type").equals("agency") ? "1" : "0",
                "logo", r.base() + "photos/agency" + str(agency, "id") + "/1.jpg", "city", str(agency, "city"), "address", str(agency, "address"));
        if (str(agency, "type").equals("court")) ag.addProperty("courtid", str(agency, "id"));
        // An advertiser without a page of its own is known by its office alone.
        if (agency.has("page") && !agency.get("page").getAsBoolean()) ag.remove("idagenzia");
        a.add("agency", ag);
        if (full) {
            a.addProperty("is_full_detail", "1");
            String lang = lang(r);
            JsonObject d = l.getAsJsonObject("description");
            // A listing written in one language is shown in it; the app offers a translation.
            String shown = l.has("descriptionLanguage") ? str(l, "descriptionLanguage") : d.has(lang) ? lang : "en";
            a.addProperty("description", d.get(shown).getAsString());
            a.addProperty("description_language", shown);
            a.addProperty("description_token", Integer.toHexString(id.hashCode()));
            // The detail's lists are read as objects keyed by position (as the app's ad mapper reads a map).
            a.add("immagini", indexed(photos));
            a.add("immagini_hd", indexed(photos));
            // Floor plans (pictures, and the page showing them), videos and a virtual tour, where the listing has them.
            if (l.has("plans")) {
                JsonArray plans = new JsonArray();
                for (int i = 1; i <= num(l, "plans"); i++) plans.add(r.base() + "photos/" + id + "/plan" + i + ".jpg");
                a.add("planimetrie", indexed(plans));
                a.add("planimetrie_hd", indexed(plans));
                a.add("fotoplan", obj("url", r.base() + "ads/" + id + "/plans/"));
            }
            if (l.has("videos")) a.add("videos", indexed(l.getAsJsonArray("videos")));
            if (l.has("virtualTour")) a.add("vtour", obj("url", r.base() + "ads/" + id + "/tour/"));
            if (l.has("documents")) {
                // The listing's documents, each a file under the ad's page.
                JsonObject docs = new JsonObject();
                for (JsonElement doc : l.getAsJsonArray("documents")) {
                    String file = str(doc, "file");
                    String ext = file.substring(file.lastIndexOf('.') + 1);
                    docs.add(String.valueOf(docs.size()), obj("title", str(doc, "title"), "type", ext.toUpperCase(Locale.ROOT), "ext", ext, "icon", ext,
                            "link", r.base() + "ads/" + id + "/docs/" + file));
                }
                a.add("extDetail", obj("documents", obj("title", "Documents", "list", docs)));
            }
            if (l.has("units")) {
                // The units the listing groups (its portions), each as in the results, the new builds among them flagged.
                JsonObject units = new JsonObject();
                for (JsonElement u : l.getAsJsonArray("units")) {
                    JsonObject listed = listing(u.getAsString()), unit = ad(listed, r, false);
                    unit.addProperty("is_nuove_costruzioni", listed.get("newBuild").getAsBoolean() ? "1" : "0");
                    units.add(String.valueOf(units.size()), unit);
                }
                a.add("porzioni", units);
            }
            // The key features, from the listing's own figures.
            JsonObject features = new JsonObject();
            for (String[] f : new String[][] {{"rooms", "Rooms", ""}, {"bedrooms", "Bedrooms", ""}, {"bathrooms", "Bathrooms", ""}, {"surface", "Surface", " m²"}, {"floor", "Floor", ""}})
                if (!str(l, f[0]).isEmpty()) features.add(String.valueOf(features.size()), obj("key", f[0], "label", f[1], "value", str(l, f[0]) + f[2]));
            a.add("keyFeatures", features);
            if (!rent) {
                // A mortgage of 80% of the price over 25 years at a fixed 3.5%, its monthly payment by the annuity formula.
                long loan = price * 80 / 100;
                double monthly = 0.035 / 12;
                long payment = Math.round(loan * monthly / (1 - Math.pow(1 + monthly, -25 * 12)));
                a.add("mutuiDetail", obj("durata", "25", "rata", "€ " + String.format(Locale.US, "%,d", payment), "tasso", "3.5",
                        "importo", "€ " + String.format(Locale.US, "%,d", loan), "perc_mutuo", "80", "perc_anticipo", "20",
                        "prezzo", "€ " + String.format(Locale.US, "%,d", price), "url", r.base() + "ads/" + id + "/mortgage/"));
            }
            if (l.has("surfaces")) {
                // The room-by-room surfaces, with their total.
                JsonObject rows = new JsonObject();
                long total = 0;
                for (JsonElement room : l.getAsJsonArray("surfaces")) {
                    rows.add(String.valueOf(rows.size()), obj("0", str(room, "name"), "1", (long) num(room, "m2") + " m²"));
                    total += (long) num(room, "m2");
                }
                a.add("consistenze", obj("header", obj("0", obj("0", "Room", "1", "Surface")), "rows", rows,
                        "tot", obj("0", obj("key", "surface", "label", "Total surface", "value", total + " m²"))));
            }
            ag.add("coordinate", obj("latitude", str(agency, "lat"), "longitude", str(agency, "lng")));
            ag.add("phones", obj("0", obj("type", "phone", "value", str(agency, "phone"), "number", str(agency, "phone"))));
            if (agency.has("mobile")) ag.getAsJsonObject("phones").add("1", obj("type", "cellulare", "value", str(agency, "mobile"), "number", str(agency, "mobile")));
            ag.addProperty("hasVisitButton", !agency.getAsJsonArray("hours").isEmpty());
            // The user's latest thread about the listing: a visit request, or a message they sent or got.
            if (uuid != null) synchronized (threads) {
                threads.stream().filter(t -> str(t, "adId").equals(id) && t.getAsJsonArray("participants").contains(new JsonPrimitive(uuid)))
                        .max(Comparator.comparingLong(BackendServer::lastAt)).ifPresent(t -> {
                            JsonArray m = t.getAsJsonArray("messages");
                            String type = t.has("visit") ? "visit-request" : !m.isEmpty() && str(m.get(m.size() - 1), "author").equals(uuid) ? "sent-message" : "received-message";
                            a.add("last_message", obj("threadId", str(t, "id"), "createdAt", String.valueOf(lastAt(t) / 1000), "type", type));
                        });
            }
        }
        return a;
    }

    private static JsonObject indexed(JsonArray list) {
        JsonObject o = new JsonObject();
        for (JsonElement e : list) o.add(String.valueOf(o.size()), e);
        return o;
    }

    private String lang(Req r) {
        String l = r.p("language", "lang");
        if (l == null) l = r.ex.getRequestHeaders().getFirst("Accept-Language");
        return l == null || l.length() < 2 ? "en" : l.substring(0, 2).toLowerCase(Locale.ROOT);
    }

    // ---------------------------------------------------------------- markers

    private Res markers(Req r) {
        return ok(markerGroups(r));
    }

    /** Matching listings grouped by geohash cell, the cell size following the zoom. */
    private JsonObject markerGroups(Req r) {
        int zoom = (int) parse(r.p("geo_hash_zoom", "zoom", "z", "gh_zoom"), 13);
        int precision = Math.max(1, Math.min(9, (zoom - 1) / 2));
        Map<String, List<JsonObject>> cells = new LinkedHashMap<>();
        for (JsonObject l : filter(r)) cells.computeIfAbsent(geohash(num(l, "latitude"), num(l, "longitude"), precision), k -> new ArrayList<>()).add(l);
        Set<String> mine = r.user() == null ? Set.of() : saved.getOrDefault(r.user(), Set.of());
        JsonArray groups = new JsonArray();
        boolean clustered = false;
        for (Map.Entry<String, List<JsonObject>> c : cells.entrySet()) {
            List<JsonObject> ls = c.getValue();
            double lat = 0, lng = 0, minLat = 90, minLng = 180, maxLat = -90, maxLng = -180;
            long minPrice = Long.MAX_VALUE;
            for (JsonObject l : ls) {
                double a = num(l, "latitude"), b = num(l, "longitude");
                lat += a / ls.size();
                lng += b / ls.size();
                minLat = Math.min(minLat, a); maxLat = Math.max(maxLat, a);
                minLng = Math.min(minLng, b); maxLng = Math.max(maxLng, b);
                minPrice = Math.min(minPrice, (long) num(l, "price"));
            }
            clustered |= ls.size() > 1;
            groups.add(obj("idGH", c.getKey(), "lat", lat, "lng", lng, "type", ls.size() == 1 ? "pin" : "cluster",
                    "saved", ls.stream().anyMatch(l -> mine.contains(str(l, "id"))), "count", ls.size(),
                    "price", "€ " + String.format(Locale.US, "%,d", minPrice), "mbr", minLat + "," + minLng + "," + maxLat + "," + maxLng));
        }
        return obj("groups", groups, "nextZoomLevel", clustered ? (Object) (float) Math.min(zoom + 2, 18) : null);
    }

    private static final String BASE32 = "0123456789bcdefghjkmnpqrstuvwxyz";

    static String geohash(double lat, double lng, int precision) {
        double[] la = {-90, 90}, lo = {-180, 180};
        StringBuilder sb = new StringBuilder();
        boolean even = true;
        int bit = 0, ch = 0;
        while (sb.length() < precision) {
            double[] rg = even ? lo : la;
            double v = even ? lng : lat, mid = (rg[0] + rg[1]) / 2;
            ch <<= 1;
            if (v >= mid) { ch |= 1; rg[0] = mid; } else rg[1] = mid;
            even = !even;
            if (++bit == 5) { sb.append(BASE32.charAt(ch)); bit = 0; ch = 0; }
        }
        return sb.toString();
    }

    // ---------------------------------------------------------------- geography

    private JsonObject find(String table, Object id) {
        for (JsonElement e : data.getAsJsonArray(table)) if (str(e, "id").equals(String.valueOf(id))) return e.getAsJsonObject();
        return null;
    }

    private JsonObject city(long id) {
        return find("cities", id);
    }

    private String name(String table, JsonElement id) {
        JsonObject o = id == null || id.isJsonNull() ? null : find(table, id.getAsString());
        return o == null ? null : str(o, "name");
    }

    private JsonObject agency(String id, String type) {
        JsonObject a = find("agencies", id);
        if (a == null || (type != null && !type.equals(str(a, "type")))) throw new BadRequest(404, "No " + (type == null ? "advertiser" : type) + " " + id);
        return a;
    }

    private static String fold(String s) {
        return java.text.Normalizer.normalize(s, java.text.Normalizer.Form.NFD).replaceAll("\\p{M}", "").toLowerCase(Locale.ROOT);
    }

    /** Places whose name starts (or a word of it starts) with the query, nearest to proximity first, down to the
     *  level minLevel (1 province, 2 city, 3 zone, 6 microzone, 8 station). */
    private Res autocomplete(Req r) {
        String q = r.p("query");
        if (q == null || q.isBlank()) throw new BadRequest(400, "Missing query");
        int minLevel = (int) parse(r.p("minLevel"), 9);
        String level = r.p("level"), parent = r.p("cityParent");
        double[] near = latLng(r.p("proximity"), false);
        String fq = fold(q.trim());
        List<JsonObject> hits = new ArrayList<>();
        String[][] tables = {{"counties", "1"}, {"cities", "2"}, {"zones", "3"}, {"microzones", "6"}, {"metroStations", "8"}};
        for (String[] t : tables) {
            int lv = Integer.parseInt(t[1]);
            if (lv > minLevel || (level != null && !level.equals(t[1]))) continue;
            for (JsonElement e : data.getAsJsonArray(t[0])) {
                JsonObject o = e.getAsJsonObject();
                String n = fold(str(o, "name"));
                if (!n.startsWith(fq) && !n.contains(" " + fq) && !n.contains("-" + fq)) continue;
                String cityId = switch (lv) {
                    case 2 -> str(o, "id");
                    case 3 -> str(o, "cityId");
                    case 6 -> str(find("zones", str(o, "zoneId")), "cityId");
                    case 8 -> "1";
                    default -> null;
                };
                if (parent != null && !parent.equals(cityId)) continue;
                JsonObject item = obj("id", str(o, "id"), "type", lv, "name", str(o, "name"),
                        "label", cityId != null && lv > 2 ? str(o, "name") + ", " + str(city(Long.parseLong(cityId)), "name") : str(o, "name"),
                        "center", obj("latitude", num(o, "lat"), "longitude", num(o, "lng")));
                if (cityId != null) item.addProperty("cityId", cityId);
                hits.add(item);
            }
        }
        if (near != null) hits.sort(Comparator.comparingDouble(h -> dist(near, num(h.getAsJsonObject("center"), "latitude"), num(h.getAsJsonObject("center"), "longitude"))));
        JsonArray out = new JsonArray();
        hits.stream().limit(10).forEach(out::add);
        return ok(out);
    }

    private static double dist(double[] p, double lat, double lng) {
        return Math.hypot(p[0] - lat, (p[1] - lng) * Math.cos(Math.toRadians(lat)));
    }

    /** "lat,lng" (or "lng,lat" when lngFirst) as {lat, lng}; null when absent. */
    private static double[] latLng(String s, boolean lngFirst) {
        if (s == null) return null;
        String[] v = s.split("[,;| ]+");
        if (v.length < 2) throw new BadRequest(400, "Bad position: " + s);
        double a = parse(v[0], 0), b = parse(v[1], 0);
        return lngFirst ? new double[]{b, a} : new double[]{a, b};
    }

    private Res geocoder(Req r) {
        if (r.method.equals("POST")) return ok(obj("status", "OK", "requestId", UUID.randomUUID().toString()));
        String q = r.p("q");
        if (q == null || q.isBlank()) throw new BadRequest(400, "Missing q");
        int limit = (int) parse(r.p("limit"), 5);
        String fq = fold(q);
        JsonArray results = new JsonArray();
        for (JsonObject l : listings.values()) {
            if (results.size() >= limit) break;
            String city = name("cities", l.get("cityId"));
            if (!fold(str(l, "address") + " " + city).contains(fq)) continue;
            results.add(obj("formatted_address", str(l, "address") + ", " + city, "address", str(l, "address"), "context", city,
                    "geometry", obj("location", obj("lat", num(l, "latitude"), "lng", num(l, "longitude"))), "type", "address"));
        }
        return ok(obj("results", results, "status", results.size() == 0 ? "ZERO_RESULTS" : "OK", "requestId", UUID.randomUUID().toString()));
    }

    private Res subwayLines(Req r) {
        JsonArray out = new JsonArray();
        for (JsonElement line : data.getAsJsonArray("metroLines")) {
            long cityId = line.getAsJsonObject().get("fkCity").getAsLong();
            double minLat = 90, minLng = 180, maxLat = -90, maxLng = -180;
            for (JsonElement s : data.getAsJsonArray("metroStations")) {
                if (!str(s, "fkMetro").equals(str(line, "id"))) continue;
                minLat = Math.min(minLat, num(s, "lat")); maxLat = Math.max(maxLat, num(s, "lat"));
                minLng = Math.min(minLng, num(s, "lng")); maxLng = Math.max(maxLng, num(s, "lng"));
            }
            out.add(obj("municipalityId", String.valueOf(cityId), "name", str(city(cityId), "name"), "icon", r.base() + "icons/metro-" + cityId + ".png",
                    "center", obj("latitude", (minLat + maxLat) / 2, "longitude", (minLng + maxLng) / 2),
                    "rect", obj("upperRight", obj("latitude", maxLat, "longitude", maxLng), "bottomLeft", obj("latitude", minLat, "longitude", minLng))));
        }
        return ok(out);
    }

    /** A circle (GeoJSON) of what one reaches in range minutes by the given transportation. */
    private Res isochrone(Req r) {
        double[] p = latLng(r.p("locations"), true);
        if (p == null) throw new BadRequest(400, "Missing locations");
        double minutes = parse(r.p("range"), -1);
        if (minutes <= 0) throw new BadRequest(400, "Missing range");
        double kmh = switch (String.valueOf(r.p("transportation"))) {
            case "walking", "walk", "foot" -> 5;
            case "cycling", "bike", "bicycle" -> 15;
            case "public_transport", "transit", "public" -> 20;
            case "driving", "car" -> 35;
            default -> throw new BadRequest(400, "Unknown transportation " + r.p("transportation"));
        };
        double km = kmh * minutes / 60;
        JsonArray ring = new JsonArray();
        int n = r.p("simplify") != null ? 12 : 36;
        for (int i = 0; i <= n; i++) {
            double a = 2 * Math.PI * i / n;
            ring.add(arr(p[1] + km / (111.32 * Math.cos(Math.toRadians(p[0]))) * Math.sin(a), p[0] + km / 110.57 * Math.cos(a)));
        }
        JsonObject feature = obj("type", "Feature", "properties", obj("range", minutes, "transportation", r.p("transportation")),
                "geometry", obj("type", "Polygon", "coordinates", arr(ring)));
        return ok(obj("type", "FeatureCollection", "features", arr(feature)));
    }

    /** A hexagon around a zone's centre: [[lat, lng]...], or GeoJSON's [[lng, lat]...]. */
    private static JsonArray hexagon(double lat, double lng, boolean lngFirst) {
        JsonArray ring = new JsonArray();
        for (int i = 0; i <= 6; i++) {
            double a = Math.PI / 3 * i, la = lat + 0.006 * Math.sin(a), lo = lng + 0.009 * Math.cos(a);
            ring.add(lngFirst ? arr(lo, la) : arr(la, lo));
        }
        return ring;
    }

    private JsonObject zonePolygons(long city) {
        JsonArray features = new JsonArray();
        for (JsonElement z : data.getAsJsonArray("zones"))
            if (z.getAsJsonObject().get("cityId").getAsLong() == city)
                features.add(obj("type", "Feature", "id", str(z, "id"), "properties", obj("id", str(z, "id"), "idEurekasa", str(z, "id"), "name", str(z, "name")),
                        "geometry", obj("type", "Polygon", "coordinates", arr(hexagon(num(z, "lat"), num(z, "lng"), true)))));
        return obj("type", "FeatureCollection", "features", features);
    }

    private JsonObject metroPolyline(long city) {
        JsonArray features = new JsonArray();
        for (JsonElement line : data.getAsJsonArray("metroLines")) {
            if (line.getAsJsonObject().get("fkCity").getAsLong() != city) continue;
            List<JsonObject> stops = new ArrayList<>();
            for (JsonElement s : data.getAsJsonArray("metroStations")) if (str(s, "fkMetro").equals(str(line, "id"))) stops.add(s.getAsJsonObject());
            stops.sort(Comparator.comparingDouble(s -> num(s, "stopNumber")));
            JsonArray coords = new JsonArray();
            stops.forEach(s -> coords.add(arr(num(s, "lng"), num(s, "lat"))));
            features.add(obj("type", "Feature", "id", str(line, "id"), "properties", obj("id", str(line, "id"), "name", str(line, "name"), "color", str(line, "color")),
                    "geometry", obj("type", "LineString", "coordinates", coords)));
        }
        return obj("type", "FeatureCollection", "features", features);
    }

    private static final Map<String, String> GEO_TABLE = Map.of("zones", "zones", "microzones", "microzones", "metro", "metroLines",
            "metrostations", "metroStations", "counties", "counties", "maps", "cities");

    /** A sync answer names the file of the rows between the versions; the file is served under geo/. */
    private Res geoSync(Req r, String name) {
        String nation = r.p("nation");
        if (nation != null && !nation.equalsIgnoreCase(str(data, "nation"))) throw new BadRequest(404, "No geography for " + nation);
        long to = (long) parse(r.p("toVersion"), data.get("geoVersion").getAsLong());
        long from = (long) parse(r.p("fromVersion"), 0);
        if (to > data.get("geoVersion").getAsLong() || from > to) throw new BadRequest(400, "No version " + from + "-" + to);
        String fields = r.query.getOrDefault("fields", "");
        String file = "geo/" + name + "/" + to + "?fields=" + URLEncoder.encode(fields, StandardCharsets.UTF_8);
        return ok(obj("ver_from", String.valueOf(from), "ver_to", String.valueOf(to), "size", GSON.toJson(geoRows(name, fields)).length(), "url", r.base() + file));
    }

    private JsonArray geoRows(String name, String fields) {
        String table = GEO_TABLE.get(name);
        if (table == null) throw new BadRequest(404, "No geography " + name);
        JsonArray out = new JsonArray();
        for (JsonElement e : data.getAsJsonArray(table)) {
            JsonObject o = e.getAsJsonObject();
            JsonObject i18n = obj("fr", str(o, "name"), "de", str(o, "name"), "en", str(o, "name"));
            Map<String, Object> all = new LinkedHashMap<>();
            all.put("id", o.get("id"));
            all.put("name", str(o, "name"));
            all.put("nome", str(o, "name"));
            all.put("i18n", GSON.toJson(i18n)); // the app keeps it as JSON text
            all.put("disabled", false);
            all.put("enabled", 1);
            all.put("activeMask", 1);
            all.put("active_mask", 1);
            switch (name) {
                case "zones" -> { all.put("idMacrozona", o.get("id")); all.put("fkComune", o.get("cityId")); }
                case "microzones" -> {
                    all.put("idMicrozona", o.get("id"));
                    all.put("fkMacrozona", o.get("zoneId"));
                    all.put("fkComune", find("zones", str(o, "zoneId")).get("cityId"));
                }
                case "metro" -> { all.put("label", str(o, "label")); all.put("fkCity", o.get("fkCity")); }
                case "metrostations" -> {
                    all.put("latitude", o.get("lat")); all.put("longitude", o.get("lng"));
                    all.put("fkMetro", o.get("fkMetro")); all.put("stopNumber", o.get("stopNumber"));
                }
                case "counties" -> {
                    all.put("idProvincia", o.get("id")); all.put("fkRegione", 1);
                    all.put("prov_latitudine", o.get("lat")); all.put("prov_longitudine", o.get("lng"));
                }
                case "maps" -> {
                    all.put("idCartina", o.get("id")); all.put("version", data.get("geoVersion"));
                    all.put("type", str(o, "id").equals("1") ? "mivenia" : "zones");
                }
                default -> { }
            }
            JsonObject row = new JsonObject();
            List<String> wanted = fields == null || fields.isEmpty() ? new ArrayList<>(all.keySet()) : List.of(fields.split(","));
            for (String f : wanted) row.add(f, GSON.toJsonTree(all.get(f)));
            out.add(row);
        }
        return out;
    }

    // ---------------------------------------------------------------- agencies, reports, evaluation

    private JsonObject agencyDetail(JsonObject a) {
        String id = str(a, "id");
        JsonArray agents = new JsonArray();
        for (JsonObject u : users.values())
            if (id.equals(str(u, "agencyId"))) agents.add(obj("id", Math.abs((long) str(u, "uuid").hashCode()), "name", str(u, "name"), "surname", str(u, "surname")));
        JsonObject city = null;
        for (JsonElement c : data.getAsJsonArray("cities")) if (str(c, "name").equals(str(a, "city"))) city = c.getAsJsonObject();
        JsonObject county = city == null ? null : find("counties", str(city, "county"));
        long count = listings.values().stream().filter(l -> str(l, "agencyId").equals(id)).count();
        JsonObject geo = city == null ? null : obj("municipality", obj("id", city.get("id"), "name", str(city, "name")),
                "province", obj("id", str(county, "id"), "name", str(county, "name")),
                "geolocation", obj("latitude", num(a, "lat"), "longitude", num(a, "lng")), "address", str(a, "address"));
        String slug = fold(str(a, "name")).replaceAll("[^a-z0-9]+", "-");
        return obj("id", Long.parseLong(id), "type", str(a, "type"), "name", str(a, "name"), "webUrl", "http://127.0.0.1/" + str(a, "type") + "/" + slug,
                "description", str(a, "name") + ", " + str(a, "address") + ", " + str(a, "city"), "keyUrl", slug, "constructorFlag", 0,
                "agents", agents, "geography", geo, "contacts", obj("phones", arr(obj("type", "phone", "num", str(a, "phone")))),
                "realEstateCount", count, "realEstateSoldCount", 0, "schedule", schedule(a));
    }

    /** The week's opening hours: the visit hours joined into periods (an hour each), Monday to Saturday as visits are. */
    private static JsonArray schedule(JsonObject a) {
        JsonArray periods = new JsonArray();
        java.time.LocalTime start = null, end = null;
        for (JsonElement h : a.getAsJsonArray("hours")) {
            java.time.LocalTime t = java.time.LocalTime.parse(h.getAsString());
            if (end != null && !t.equals(end)) { periods.add(start + "-" + end); start = null; }
            if (start == null) start = t;
            end = t.plusHours(1);
        }
        if (start != null) periods.add(start + "-" + end);
        JsonArray week = new JsonArray();
        for (DayOfWeek d : DayOfWeek.values()) {
            boolean open = d != DayOfWeek.SUNDAY && !periods.isEmpty();
            week.add(obj("label", d.getDisplayName(java.time.format.TextStyle.FULL, Locale.ENGLISH).toLowerCase(Locale.ROOT),
                    "periods", open ? periods : new JsonArray(), "isOpen", open, "isToday", d == LocalDate.now().getDayOfWeek()));
        }
        return week;
    }

    /** Free slots of the coming six working days at the agency's hours; slots taken by contacts are inactive.
     *  A slot's id names its hour (1 for the first hour, each day alike), as the app shows one box per id. */
    private Res visitBooking(JsonObject a) {
        JsonArray dates = new JsonArray();
        LocalDate d = LocalDate.now();
        while (dates.size() < 6) {
            d = d.plusDays(1);
            if (d.getDayOfWeek() == DayOfWeek.SUNDAY) continue;
            JsonArray slots = new JsonArray();
            int slotId = 1;
            for (JsonElement h : a.getAsJsonArray("hours")) {
                String label = h.getAsString();
                String when = d + " " + label;
                boolean taken = threads.stream().anyMatch(t -> when.equals(str(t, "visit")));
                slots.add(obj("id", slotId++, "label", label, "active", !taken));
            }
            dates.add(obj("date", d.toString(), "slots", slots));
        }
        return ok(obj("virtual", a.get("virtualVisits").getAsBoolean(), "dates", dates));
    }

    private Res reportError(Req r, JsonObject l) {
        JsonObject b = r.bodyJson();
        if (b == null) throw new BadRequest(400, "Missing body");
        int type = b.has("errorId") ? b.get("errorId").getAsInt() : -1;
        if (find("errorTypes", type) == null) throw new BadRequest(400, "Unknown error type " + type);
        if (!str(b, "email").contains("@")) throw new BadRequest(400, "Bad email");
        if (!b.has("privacy") || !b.get("privacy").getAsBoolean()) throw new BadRequest(400, "Privacy not accepted");
        b.addProperty("propertyId", str(l, "id"));
        synchronized (reports) { reports.add(b); }
        return ok(new JsonObject());
    }

    /** A price range from the average price per m² of comparable listings in the city. */
    private Res evaluate(Req r) {
        double surface = parse(r.p("superficie", "surface"), -1);
        if (surface <= 0) return legacyError(400, "Missing surface");
        String city = r.p(CITY), contract = r.p(CONTRACT);
        List<Double> perM2 = new ArrayList<>();
        for (JsonObject l : listings.values())
            if ((city == null || city.equals(str(l, "cityId"))) && str(l, "contract").equals(contract == null ? "1" : contract))
                perM2.add(num(l, "price") / num(l, "surface"));
        if (perM2.isEmpty()) return legacyError(404, "No comparable listings");
        double avg = perM2.stream().mapToDouble(x -> x).average().orElse(0);
        double min = perM2.stream().mapToDouble(x -> x).min().orElse(0), max = perM2.stream().mapToDouble(x -> x).max().orElse(0);
        return ok(obj("code", 0, "success", "1", "comparables", perM2.size(),
                "estimate", obj("min", Math.round(min * surface), "avg", Math.round(avg * surface), "max", Math.round(max * surface))));
    }

    private Res contact(Req r) {
        String adId = r.p("id", "aid", "idAnnuncio", "adId"), agencyId = r.p("idagenzia");
        // An agency's own page sends its id and no ad: the message goes to that agency, in a thread with no ad.
        JsonObject l = adId == null && agencyId != null ? obj("agencyId", str(agency(agencyId, null), "id")) : listing(adId);
        String email = r.p("email", "mail");
        String text = r.p("message", "messaggio", "text");
        if (email == null || !email.contains("@")) return legacyError(400, "Bad email");
        if (text == null || text.isBlank()) return legacyError(400, "Missing message");
        String uuid = r.user();
        JsonObject agent = null;
        for (JsonObject u : users.values()) if (str(l, "agencyId").equals(str(u, "agencyId"))) agent = u;
        String to = agent != null ? str(agent, "uuid") : "agency-" + str(l, "agencyId");
        String from = uuid != null ? uuid : "guest-" + fold(email);
        long now = System.currentTimeMillis();
        JsonObject thread, message;
        synchronized (threads) {
            thread = threads.stream().filter(t -> str(t, "adId").equals(str(l, "id")) && t.getAsJsonArray("participants").contains(new JsonPrimitive(from))
                    && t.getAsJsonArray("participants").contains(new JsonPrimitive(to))).findFirst().orElse(null);
            if (thread == null) {
                thread = obj("id", "t-" + ids.incrementAndGet(), "adId", str(l, "id"), "participants", arr(from, to), "createdAt", now, "messages", new JsonArray());
                threads.add(thread);
            }
            if (r.p("visit_date") != null) thread.addProperty("visit", r.p("visit_date") + " " + r.p("visit_time"));
            // A visit request names the days and hours that suit the user; the first of each is the slot asked for.
            if (r.p("availableDays") != null && r.p("availableHours") != null)
                thread.addProperty("visit", r.p("availableDays").split(",")[0] + " " + r.p("availableHours").split(",")[0]);
            thread.getAsJsonArray("messages").add(message = obj("id", ids.incrementAndGet(), "author", from, "text", text, "createdAt", now));
        }
        // The app's contact form reads a string code and the contact's id under data.
        return ok(obj("code", "0", "success", "1", "desc", "Message sent", "data", obj("contactId", str(message, "id")), "threadId", str(thread, "id")));
    }

    private Res feedback(Req r) {
        String type = String.valueOf(r.ex.getRequestHeaders().getFirst("Content-Type"));
        if (!type.startsWith("multipart/")) throw new BadRequest(400, "Expected multipart/form-data");
        // Each part: its name, then its headers' end and its content up to the next boundary.
        Matcher m = Pattern.compile("name=\"([^\"]+)\".*?\r\n\r\n(.*?)\r\n--", Pattern.DOTALL).matcher(r.body);
        JsonArray parts = new JsonArray();
        JsonObject values = new JsonObject();
        while (m.find()) { parts.add(m.group(1)); values.addProperty(m.group(1), m.group(2)); }
        if (parts.isEmpty()) throw new BadRequest(400, "Empty feedback");
        JsonObject f = obj("id", ids.incrementAndGet(), "parts", parts, "values", values);
        synchronized (reports) { reports.add(f); }
        return ok(f);
    }

    // ---------------------------------------------------------------- background sync (mobile.json)

    /** The caller's property valuations, as the valuations list reads them: {code:"0", data:{list:[{token,…}]}}. */
    private Res valuations(Req r) {
        JsonArray list = new JsonArray();
        JsonElement mine = byUuid(need(r)).get("valuations");
        if (mine != null) for (JsonElement v : mine.getAsJsonArray()) list.add(v);
        return ok(obj("code", "0", "data", obj("list", list)));
    }

    /** The sync's posted actions (a JSON array of objects, as text). */
    private static List<JsonObject> actions(Req r) {
        List<JsonObject> out = new ArrayList<>();
        JsonElement a = r.params.get("actions");
        if (a != null && a.isJsonPrimitive()) a = valueOf(a.getAsString());
        if (a != null && a.isJsonArray()) for (JsonElement e : a.getAsJsonArray()) if (e.isJsonObject()) out.add(e.getAsJsonObject());
        return out;
    }

    /** A saved search in the web services' form the search sync reads: its query's entries (under their web keys), id, name, times and source. */
    private static JsonObject webSearch(JsonObject s) {
        JsonObject w = new JsonObject();
        webQuery(s.get("query")).entrySet().forEach(e -> w.add(e.getKey(), e.getValue()));
        w.addProperty("_source", "saved");
        w.addProperty("idRicerca", str(s, "id"));
        w.addProperty("nomeRicerca", str(s, "searchName"));
        long modified = (long) num(s, s.has("modifiedAt") ? "modifiedAt" : "createdAt");
        w.addProperty("last_modification_time", modified / 1000);
        w.addProperty("data", (long) num(s, "createdAt") / 1000);
        return w;
    }

    /**
     * Search sync: each saved action without id_saved becomes a new saved search of the caller, one with id_saved updates
     * it; an unknown action with id_saved drops it. Answers all the caller's saved searches.
     */
    private Res syncSearches(Req r) {
        Map<String, JsonObject> mine = searches.computeIfAbsent(need(r), k -> new ConcurrentHashMap<>());
        long now = System.currentTimeMillis();
        for (JsonObject a : actions(r)) {
            String id = a.has("id_saved") ? str(a, "id_saved") : null;
            switch (str(a, "type")) {
                case "saved" -> {
                    JsonObject old = id == null ? null : mine.get(id);
                    if (id == null || old == null) id = String.valueOf(ids.incrementAndGet());
                    JsonObject s = obj("id", id, "searchName", str(a, "search_name"), "query", a.get("query"),
                            "createdAt", old != null ? old.get("createdAt") : now, "modifiedAt", now);
                    mine.put(id, s);
                }
                case "unknown" -> { if (id != null) mine.remove(id); }
                default -> { }
            }
        }
        JsonArray list = new JsonArray();
        mine.values().forEach(s -> list.add(webSearch(s)));
        return ok(obj("code", "0", "data", obj("list", list)));
    }

    /** Converts a guest's outdated searches: each action's query comes back as a recent web search, with its times. */
    private Res convertSearches(Req r) {
        JsonArray list = new JsonArray();
        for (JsonObject a : actions(r)) {
            JsonElement q = a.get("query");
            if (q == null || !q.isJsonObject()) continue;
            JsonObject w = q.getAsJsonObject().deepCopy();
            w.addProperty("_source", "recent");
            w.addProperty("idUltimaRicerca", String.valueOf(ids.incrementAndGet()));
            w.add("dataPrimaVisita", a.get("lastmodification_timestamp"));
            w.add("dataUltimaVisita", a.get("lastview_timestamp"));
            list.add(w);
        }
        return ok(obj("code", "0", "data", obj("list", list)));
    }

    /**
     * Ad sync: an action's adstate names the ad's flags ("saved|recent"); for an ad changed on the device, saved,
     * blacklisted and recent are kept as the caller's saved, hidden and recently viewed listings (a viewed one with its
     * lastview_ts). Answers them all with their states (and a viewed one's lastview_ts).
     */
    private Res syncAds(Req r) {
        String uuid = need(r);
        Set<String> mySaved = saved.computeIfAbsent(uuid, k -> ConcurrentHashMap.newKeySet());
        Set<String> myHidden = hidden.computeIfAbsent(uuid, k -> ConcurrentHashMap.newKeySet());
        Map<String, String> myRecent = recent.computeIfAbsent(uuid, k -> new ConcurrentHashMap<>());
        for (JsonObject a : actions(r)) {
            String aid = str(a, "aid");
            // Only a change made on the device is applied; otherwise the backend's state stands.
            if (!listings.containsKey(aid) || !"1".equals(str(a, "has_local_changes"))) continue;
            List<String> state = List.of(str(a, "adstate").split("\\|"));
            if (state.contains("saved")) mySaved.add(aid); else mySaved.remove(aid);
            if (state.contains("blacklisted")) myHidden.add(aid); else myHidden.remove(aid);
            if (state.contains("recent")) myRecent.put(aid, str(a, "lastview_ts")); else myRecent.remove(aid);
        }
        JsonArray list = new JsonArray();
        Set<String> all = new java.util.TreeSet<>(mySaved);
        all.addAll(myHidden);
        all.addAll(myRecent.keySet());
        for (String aid : all) {
            List<String> state = new ArrayList<>();
            if (mySaved.contains(aid)) state.add("saved");
            if (myHidden.contains(aid)) state.add("blacklisted");
            if (myRecent.containsKey(aid)) state.add("recent");
            JsonObject ad = obj("aid", aid, "rty", "ad", "adstate", String.join("|", state), "ad_ts", String.valueOf((long) num(listing(aid), "created") / 1000));
            if (myRecent.containsKey(aid)) ad.addProperty("lastview_ts", myRecent.get(aid));
            list.add(ad);
        }
        return ok(obj("code", "0", "data", obj("list", list)));
    }

    // ---------------------------------------------------------------- accounts

    /** The Facebook user an access token was issued to (data.json's facebookUsers, keyed by token). */
    private JsonObject facebookUser(String token) {
        JsonObject fb = data.getAsJsonObject("facebookUsers");
        if (token == null || !fb.has(token)) throw new BadRequest(401, "Invalid Facebook access token");
        return fb.getAsJsonObject(token);
    }

    /** Facebook's Graph "me" (the SDK's {@code GET /v{version}/me?access_token=&fields=}): the token's user, with the fields asked for. */
    private Res facebookMe(Req r) {
        // Unlike Facebook's Graph API, which checks an access token with Facebook, this accepts
        // only the tokens listed under facebookUsers in the data file and answers with the name,
        // surname and email of the matching account in users, not of a Facebook profile.
        JsonObject fb = facebookUser(r.p("access_token"));
        JsonObject u = users.get(str(fb, "email").toLowerCase(Locale.ROOT));
        JsonObject all = obj("id", str(fb, "id"), "first_name", str(u, "name"), "last_name", str(u, "surname"),
                "name", str(u, "name") + " " + str(u, "surname"), "email", str(u, "email"));
        JsonObject me = new JsonObject();
        for (String f : (r.p("fields") == null ? "id,name" : r.p("fields")).split(",")) if (all.has(f)) me.add(f, all.get(f));
        return ok(me);
    }

    private Res auth(Req r, String action) {
        JsonObject b = r.bodyJson();
        switch (action) {
            case "login": {
                if (b == null) throw new BadRequest(400, "Missing body");
                if (b.has("refreshToken")) {
                    String uuid = refreshTokens.get(str(b, "refreshToken"));   // valid until logout: requests that expire together renew with the same one
                    if (uuid == null) throw new BadRequest(401, "Unknown refresh token");
                    return ok(profile(byUuid(uuid), true, r));
                }
                if (b.has("token") && "google3".equals(str(b, "accountType"))) {
                    // A Google ID token (header.payload.signature) names its account's email; the signature can't be checked here.
                    String[] parts = str(b, "token").split("\\.");
                    if (parts.length < 2) throw new BadRequest(401, "Bad Google ID token");
                    JsonObject claims = JsonParser.parseString(new String(java.util.Base64.getUrlDecoder().decode(parts[1]), StandardCharsets.UTF_8)).getAsJsonObject();
                    JsonObject u = users.get(str(claims, "email").toLowerCase(Locale.ROOT));
                    if (u == null) throw new BadRequest(401, "No account for this Google user");
                    return ok(profile(u, true, r));
                }
                if (b.has("token") && "facebook".equals(str(b, "accountType"))) {
                    JsonObject u = users.get(str(facebookUser(str(b, "token")), "email").toLowerCase(Locale.ROOT));
                    if (u == null) throw new BadRequest(401, "No account for this Facebook user");
                    return ok(profile(u, true, r));
                }
                if (b.has("token")) throw new BadRequest(401, "Social accounts can't be checked here");
                JsonObject u = users.get(str(b, "email").toLowerCase(Locale.ROOT));
                if (u == null || !str(u, "password").equals(str(b, "password"))) throw new BadRequest(401, "Wrong email or password");
                return ok(profile(u, true, r));
            }
            case "logout": {
                String auth = String.valueOf(r.ex.getRequestHeaders().getFirst("Authorization"));
                String uuid = tokens.remove(auth.replace("Bearer ", "").trim());
                if (uuid == null) throw new BadRequest(401, "Not logged in");
                refreshTokens.values().removeIf(uuid::equals);
                return ok(new JsonObject());
            }
            case "profile":
                return ok(profile(byUuid(need(r)), false, r));
            case "registration": {
                if (b == null || !str(b, "email").contains("@")) throw new BadRequest(400, "Bad email");
                if (str(b, "firstName").isEmpty() || str(b, "lastName").isEmpty()) throw new BadRequest(400, "Name required");
                if (b.has("privacy") && !b.get("privacy").getAsBoolean()) throw new BadRequest(400, "Privacy not accepted");
                String key = str(b, "email").toLowerCase(Locale.ROOT);
                JsonObject u = obj("uuid", "u-" + UUID.randomUUID(), "email", str(b, "email"), "password", str(b, "password"),
                        "name", str(b, "firstName"), "surname", str(b, "lastName"), "phone", b.has("phoneNumber") ? str(b, "phoneNumber") : null);
                if (users.putIfAbsent(key, u) != null) throw new BadRequest(409, "Email already registered");
                return ok(profile(u, true, r));
            }
            case "password-recovery": {
                if (b == null || str(b, "email").isBlank()) throw new BadRequest(400, "Missing email");
                if (!users.containsKey(str(b, "email").toLowerCase(Locale.ROOT))) throw new BadRequest(404, "No account for this email");
                return ok(new JsonObject());
            }
            case "device-token": {
                String token = b == null ? "" : str(b, "deviceToken");
                if (token.isEmpty()) throw new BadRequest(400, "Missing deviceToken");
                String uuid = r.user();
                if (r.method.equals("DELETE")) {
                    if (deviceTokens.remove(token) == null) throw new BadRequest(404, "Unknown device token");
                    return ok(new JsonObject());
                }
                boolean isNew = deviceTokens.put(token, uuid == null ? "" : uuid) == null;
                return ok(obj("deviceToken", token, "isNew", isNew, "result", 1, "isLogged", uuid != null, "type", 1));
            }
            default:
                throw new BadRequest(404, "No such endpoint auth/v1/" + action);
        }
    }

    private JsonObject byUuid(String uuid) {
        for (JsonObject u : users.values()) if (str(u, "uuid").equals(uuid)) return u;
        throw new BadRequest(401, "Unknown user");
    }

    /** The app's login/profile answer; with tokens when issue is set. */
    private JsonObject profile(JsonObject u, boolean issue, Req r) {
        JsonObject p = obj("name", str(u, "name"), "surname", str(u, "surname"), "email", str(u, "email"), "phone", u.get("phone"),
                "uuid", str(u, "uuid"), "socials", obj("uuid", str(u, "uuid")), // the user's id in messaging
                "b2c", obj("isComplete", u.get("phone") != null && !u.get("phone").isJsonNull()));
        if (u.has("agencyId")) {
            JsonObject a = agency(str(u, "agencyId"), "agency");
            p.add("b2b", obj("agentData", obj("agentId", Math.abs((long) str(u, "uuid").hashCode()), "uuid", str(u, "uuid"), "role", obj("name", "agent")),
                    "agencyData", obj("agencyId", a.get("id").getAsLong(), "name", str(a, "name"), "address", str(a, "address"), "flagSmartphone", true, "hasGetrixContract", false)));
        }
        if (issue) {
            String token = UUID.randomUUID().toString(), refresh = UUID.randomUUID().toString();
            tokens.put(token, str(u, "uuid"));
            refreshTokens.put(refresh, str(u, "uuid"));
            p.add("authentication", obj("token", token, "refreshToken", refresh));
            r.ex.getResponseHeaders().add("Set-Cookie", "PHPSESSID=" + token + "; Path=/");
        }
        return p;
    }

    // ---------------------------------------------------------------- saved searches, push history

    private Res searches(Req r, String[] seg) {
        String uuid = need(r);
        Map<String, JsonObject> mine = searches.computeIfAbsent(uuid, k -> new ConcurrentHashMap<>());
        if (seg.length == 0 && r.method.equals("GET")) {
            JsonArray out = new JsonArray();
            mine.values().forEach(out::add);
            return ok(out);
        }
        if (seg.length == 0 && r.method.equals("POST")) {
            JsonObject s = checkSearch(r.bodyJson());
            String id = String.valueOf(ids.incrementAndGet());
            s.addProperty("id", id);
            s.addProperty("createdAt", System.currentTimeMillis());
            mine.put(id, s);
            return ok(obj("id", id));
        }
        if (seg.length == 1) {
            JsonObject old = mine.get(seg[0]);
            if (old == null) throw new BadRequest(404, "No saved search " + seg[0]);
            if (r.method.equals("DELETE")) {
                mine.remove(seg[0]);
                return ok(new JsonObject());
            }
            if (r.method.equals("PATCH") || r.method.equals("PUT")) {
                JsonObject s = checkSearch(r.bodyJson());
                s.addProperty("id", seg[0]);
                s.add("createdAt", old.get("createdAt"));
                mine.put(seg[0], s);
                return ok(obj("id", seg[0]));
            }
            if (r.method.equals("GET")) return ok(old);
        }
        throw new BadRequest(400, "Bad saved-search call");
    }

    private static JsonObject checkSearch(JsonObject b) {
        if (b == null) throw new BadRequest(400, "Missing body");
        if (str(b, "searchName").isBlank()) throw new BadRequest(400, "searchName required");
        if (!b.has("query") || !b.get("query").isJsonObject()) throw new BadRequest(400, "query required");
        return b;
    }

    private Res pushHistory(Req r, String searchId) {
        String uuid = need(r);
        JsonObject s = searches.getOrDefault(uuid, Map.of()).get(searchId);
        if (s == null) throw new BadRequest(404, "No saved search " + searchId);
        long ts = (long) parse(r.p("timestamp"), System.currentTimeMillis());
        if (r.method.equals("PUT")) {
            pushRead.put(uuid + "/" + searchId, ts);
            return ok(obj("id", searchId, "readUntil", ts));
        }
        return ok(obj("search", webSearch(s), "timestamp", ts, "notificationId", searchId + "-" + ts));
    }

    /**
     * A saved search's query, as the app's results send it (t contract v/a, c city, pr province, z2/z3 zones, cat category,
     * lt/ln/radius circle, points polygon), under the web services' keys its sync and push parsers read; other keys (pm/px, sm/sx, lm/lx, metro_lines ...)
     * are the same in both. The app leaves its default category (RE, web category 1) out of the query.
     */
    private static JsonObject webQuery(JsonElement query) {
        JsonObject w = new JsonObject();
        if (query == null || !query.isJsonObject()) return w;
        JsonObject q = query.getAsJsonObject();
        Map<String, String> names = Map.of("c", "fkComune", "pr", "fkProvincia", "z2", "fkMacrozonaV2", "cat", "fkCategoria");
        for (Map.Entry<String, JsonElement> e : q.entrySet()) {
            switch (e.getKey()) {
                case "t" -> w.addProperty("fkContratto", "a".equalsIgnoreCase(str(q, "t")) ? "2" : "1");
                case "lt", "ln", "radius" -> w.addProperty("poligono", GSON.toJson(obj("mode", "circle",
                        "area", obj("center", arr(num(q, "lt"), num(q, "ln")), "radius", num(q, "radius")))));
                case "points" -> {
                    JsonArray area = new JsonArray();
                    for (String point : str(q, "points").trim().split("\\s+")) {
                        String[] ll = point.split(",");
                        area.add(arr(Double.parseDouble(ll[0]), Double.parseDouble(ll[1])));
                    }
                    w.addProperty("poligono", GSON.toJson(obj("mode", "polygon", "area", area)));
                }
                default -> w.add(names.getOrDefault(e.getKey(), e.getKey()), e.getValue());
            }
        }
        if (!w.has("fkCategoria")) w.addProperty("fkCategoria", "1");
        return w;
    }

    // ---------------------------------------------------------------- messaging

    /**
     * b2c/v1/messaging/user-info, threads (GET, page/limit/unreadOnly), threads/{id} (GET),
     * threads/{id}/messages (GET size/nextId, POST send), threads/{id}/read (PATCH, {message:{sentAt}}),
     * threads/{id}/status (POST, {user, thread:{id, status, note}}).
     */
    private Res messaging(Req r, String[] seg) {
        String uuid = need(r);
        List<JsonObject> mine = new ArrayList<>();
        synchronized (threads) {
            for (JsonObject t : threads) if (t.getAsJsonArray("participants").contains(new JsonPrimitive(uuid))) mine.add(t);
        }
        if (seg.length == 1 && seg[0].equals("user-info")) {
            int unread = mine.stream().mapToInt(t -> unread(t, uuid)).sum();
            return ok(obj("results", obj("threads", obj("unread", unread), "user", obj("uuid", uuid))));
        }
        if (seg.length == 1 && seg[0].equals("threads")) {
            boolean unreadOnly = "true".equals(r.p("unreadOnly"));
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject t : mine) if (!unreadOnly || unread(t, uuid) > 0) list.add(t);
            list.sort(Comparator.comparingLong((JsonObject t) -> lastAt(t)).reversed());
            int page = (int) parse(r.p("page"), 1), limit = (int) parse(r.p("limit"), 20);
            JsonArray out = new JsonArray();
            list.stream().skip((long) (page - 1) * limit).limit(limit).forEach(t -> out.add(thread(t, uuid, r, 1)));
            return ok(obj("results", out, "counts", obj("found", list.size())));
        }
        JsonObject named = seg.length == 2 && seg[0].equals("threads") && Set.of("read", "status", "messages").contains(seg[1]) ? r.bodyJson() : null;
        if (named != null && named.has("thread") && named.get("thread").isJsonObject()) // the app names the thread in the body
            return messaging(r, new String[]{"threads", str(named.get("thread"), "id"), seg[1]});
        if (seg.length >= 2 && seg[0].equals("threads")) {
            JsonObject t = mine.stream().filter(x -> str(x, "id").equals(seg[1])).findFirst().orElseThrow(() -> new BadRequest(404, "No thread " + seg[1]));
            if (seg.length == 2) return ok(obj("results", thread(t, uuid, r, Integer.MAX_VALUE)));
            JsonArray msgs = t.getAsJsonArray("messages");
            switch (seg[2]) {
                case "messages":
                    if (r.method.equals("POST")) {
                        JsonObject b = r.bodyJson();
                        JsonElement content = b == null || !b.has("message") ? null : b.getAsJsonObject("message").get("content");
                        String text = content != null ? str(content, content.isJsonObject() && content.getAsJsonObject().has("text_plain") ? "text_plain" : "textPlain") : b == null ? "" : str(b, "text");
                        // Files uploaded to this thread beforehand, named by the id their upload answered.
                        JsonArray carried = new JsonArray();
                        JsonElement sentFiles = b == null || !b.has("message") ? null : b.getAsJsonObject("message").get("attachments");
                        if (sentFiles != null && sentFiles.isJsonArray()) for (JsonElement f : sentFiles.getAsJsonArray()) {
                            JsonObject stored = t.has("files") ? t.getAsJsonObject("files").getAsJsonObject(str(f, "id")) : null;
                            if (stored == null) throw new BadRequest(400, "No attachment " + str(f, "id") + " in this thread");
                            carried.add(stored);
                        }
                        if (text.isBlank() && carried.isEmpty()) throw new BadRequest(400, "Empty message");
                        JsonObject m = obj("id", ids.incrementAndGet(), "author", uuid, "text", text, "createdAt", System.currentTimeMillis(), "attachments", carried);
                        synchronized (threads) { msgs.add(m); }
                        return ok(obj("results", obj("message", message(m, t, uuid), "thread", obj("id", str(t, "id")))));
                    }
                    long next = (long) parse(r.p("nextId"), Long.MAX_VALUE);
                    int size = (int) parse(r.p("size"), 20);
                    JsonArray out = new JsonArray();
                    for (int i = msgs.size() - 1; i >= 0 && out.size() < size; i--)
                        if (num(msgs.get(i), "id") < next) out.add(message(msgs.get(i).getAsJsonObject(), t, uuid));
                    return ok(obj("results", out, "counts", obj("found", msgs.size())));
                case "attachments": {
                    if (!r.method.equals("POST")) break;
                    // multipart/form-data with one file part: kept with the thread and served at its url.
                    String type = String.valueOf(r.ex.getRequestHeaders().getFirst("Content-Type"));
                    Matcher bm = Pattern.compile("boundary=\"?([^\";]+)").matcher(type);
                    if (!bm.find()) throw new BadRequest(400, "Expected multipart/form-data");
                    String all = new String(r.raw, StandardCharsets.ISO_8859_1), delimiter = "--" + bm.group(1);
                    int head = all.indexOf(delimiter), start = all.indexOf("\r\n\r\n", head), end = all.indexOf("\r\n" + delimiter, start);
                    Matcher name = Pattern.compile("filename=\"([^\"]*)\"").matcher(head < 0 || start < 0 ? "" : all.substring(head, start));
                    Matcher mime = Pattern.compile("(?i)Content-Type:\\s*(\\S+)").matcher(head < 0 || start < 0 ? "" : all.substring(head, start));
                    if (end < 0 || !name.find()) throw new BadRequest(400, "No file part");
                    String id = String.valueOf(ids.incrementAndGet()), mimeType = mime.find() ? mime.group(1) : "application/octet-stream";
                    files.put(id, new Res(200, mimeType, all.substring(start + 4, end).getBytes(StandardCharsets.ISO_8859_1)));
                    JsonObject f = obj("id", Long.parseLong(id), "filename", name.group(1), "url", r.base() + "b2c/v1/messaging/attachments/" + id, "mimeType", mimeType);
                    synchronized (threads) {
                        if (!t.has("files")) t.add("files", new JsonObject());
                        t.getAsJsonObject("files").add(id, f);
                    }
                    return ok(obj("results", attachment(f, 0, t)));
                }
                case "read": {
                    JsonObject b = r.bodyJson();
                    JsonObject sent = b != null && b.has("message") && b.get("message").isJsonObject() ? b.getAsJsonObject("message") : null;
                    // sentAt is in whole seconds: read up to the end of that second (messages keep milliseconds).
                    long now = sent != null && sent.has("sentAt") ? sent.get("sentAt").getAsLong() * 1000 + 999 : System.currentTimeMillis();
                    t.add("read", t.has("read") ? t.get("read") : new JsonObject());
                    t.getAsJsonObject("read").addProperty(uuid, now);
                    return ok(obj("results", obj("uuid", uuid, "lastRead", now / 1000)));
                }
                case "status": {
                    JsonObject b = r.bodyJson();
                    String status = b != null && b.has("thread") ? str(b.get("thread"), "status") : "";
                    if (!Set.of("active", "blocked", "offensive", "other", "fraud", "phone-only").contains(status)) throw new BadRequest(400, "Bad status " + status);
                    t.addProperty("status", status);
                    // A block's reason (its note) is a user report: kept as sent.
                    if (b.getAsJsonObject("thread").has("note")) synchronized (reports) { reports.add(b); }
                    // No results: the app reads this answer's results as a raw body.
                    return ok(obj("id", str(t, "id"), "status", str(t, "status")));
                }
                default:
            }
        }
        throw new BadRequest(404, "No such messaging call");
    }

    private static long lastRead(JsonObject t, String uuid) {
        return t.has("read") && t.getAsJsonObject("read").has(uuid) ? t.getAsJsonObject("read").get(uuid).getAsLong() : 0;
    }

    private static long lastAt(JsonObject t) {
        JsonArray m = t.getAsJsonArray("messages");
        return m.isEmpty() ? t.get("createdAt").getAsLong() : m.get(m.size() - 1).getAsJsonObject().get("createdAt").getAsLong();
    }

    private static int unread(JsonObject t, String uuid) {
        long read = lastRead(t, uuid);
        int n = 0;
        for (JsonElement m : t.getAsJsonArray("messages")) if (!str(m, "author").equals(uuid) && num(m, "createdAt") > read) n++;
        return n;
    }

    private static JsonObject message(JsonObject m, JsonObject t, String uuid) {
        boolean read = str(m, "author").equals(uuid) || num(m, "createdAt") <= lastRead(t, uuid);
        JsonArray files = new JsonArray();
        if (m.has("attachments")) for (JsonElement f : m.getAsJsonArray("attachments")) files.add(attachment(f.getAsJsonObject(), m.get("id").getAsLong(), t));
        return obj("id", m.get("id").getAsLong(), "author", str(m, "author"), "textPlain", str(m, "text"), "textHtml", str(m, "text"),
                "createdAt", m.get("createdAt").getAsLong() / 1000, "status", read ? "read" : "not-read", "attachments", files);
    }

    /** A stored file as a message names it (message 0: not yet sent). */
    private static JsonObject attachment(JsonObject f, long message, JsonObject t) {
        return obj("id", f.get("id").getAsLong(), "filename", str(f, "filename"), "url", str(f, "url"), "mimeType", str(f, "mimeType"),
                "message", obj("id", message), "thread", obj("id", str(t, "id")));
    }

    private JsonObject thread(JsonObject t, String uuid, Req r, int messages) {
        JsonArray participants = new JsonArray();
        for (JsonElement p : t.getAsJsonArray("participants")) {
            String id = p.getAsString();
            JsonObject u = users.values().stream().filter(x -> str(x, "uuid").equals(id)).findFirst().orElse(null);
            participants.add(obj("uuid", id, "fullName", u == null ? id : str(u, "name") + " " + str(u, "surname"), "lastRead", lastRead(t, id) / 1000,
                    "type", u != null && u.has("agencyId") || id.startsWith("agency-") ? "AGENT" : "PRIVATE", "extra", new JsonObject()));
        }
        JsonArray msgs = t.getAsJsonArray("messages"), last = new JsonArray();
        for (int i = Math.max(0, msgs.size() - messages); i < msgs.size(); i++) last.add(message(msgs.get(i).getAsJsonObject(), t, uuid));
        JsonObject l = listings.get(str(t, "adId"));
        JsonObject ad = l == null ? null : obj("id", str(l, "id"), "rty", "ad", "price", ad(l, r, false).get("prezzo_formatted_label").getAsString(), "title", str(l, "title"),
                "city", name("cities", l.get("cityId")), "address", str(l, "address"), "link", r.base() + "ads/" + str(l, "id") + "/",
                "imageUrl", r.base() + "photos/" + str(l, "id") + "/1.jpg", "isActive", true);
        return obj("id", str(t, "id"), "createdAt", t.get("createdAt").getAsLong() / 1000, "updatedAt", lastAt(t) / 1000,
                "status", obj("type", t.has("status") ? str(t, "status") : "active"), "participants", participants, "messages", last,
                "ad", ad, "unread", unread(t, uuid), "total", msgs.size());
    }

    // ---------------------------------------------------------------- photos

    /** A placeholder photo: a JPEG in a colour taken from the listing id and photo number. */
    private static Res photo(String path) {
        String[] s = path.split("/");
        int seed = (s.length > 2 ? s[2] : "").hashCode() * 31 + (s.length > 3 ? s[3] : "").hashCode();
        return solidImage(320, 240, new java.awt.Color(0x404040 | (seed & 0xBFBFBF)), "jpg", "image/jpeg");
    }

    /** An image of one solid colour, in the given ImageIO format. */
    private static Res solidImage(int width, int height, java.awt.Color color, String format, String mime) {
        java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(width, height, java.awt.image.BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D g = img.createGraphics();
        g.setColor(color);
        g.fillRect(0, 0, width, height);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            javax.imageio.ImageIO.write(img, format, out);
        } catch (IOException e) {
            throw new BadRequest(500, e.toString());
        }
        return new Res(200, mime, out.toByteArray());
    }

    private volatile Map<String, String> lastStaticMap;

    /** The query of the last static map image asked for (the maps renderer's stand-in), or null. */
    public Map<String, String> lastStaticMap() {
        return lastStaticMap;
    }

    /** A static map image as the maps renderer would draw it: here one solid grey PNG of the asked size. */
    private Res staticMap(Req r) {
        lastStaticMap = Map.copyOf(r.query);
        String[] size = r.query.getOrDefault("size", "300x200").split("x");
        return solidImage(Integer.parseInt(size[0]), Integer.parseInt(size[1]), java.awt.Color.LIGHT_GRAY, "png", "image/png");
    }

    // ---------------------------------------------------------------- JSON helpers

    private static String str(JsonElement o, String key) {
        if (o == null || !o.isJsonObject()) return "";
        JsonElement v = o.getAsJsonObject().get(key);
        if (v == null || v.isJsonNull()) return "";
        return v.isJsonPrimitive() ? v.getAsString() : v.toString();
    }

    private static double num(JsonElement o, String key) {
        JsonElement v = o.getAsJsonObject().get(key);
        return v == null || v.isJsonNull() ? 0 : v.getAsDouble();
    }

    private static JsonElement tree(Object v) {
        if (v instanceof JsonElement e) return e;
        return v == null ? JsonNull.INSTANCE : GSON.toJsonTree(v);
    }

    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) o.add((String) kv[i], tree(kv[i + 1]));
        return o;
    }

    static JsonArray arr(Object... items) {
        JsonArray a = new JsonArray();
        for (Object i : items) a.add(tree(i));
        return a;
    }
}

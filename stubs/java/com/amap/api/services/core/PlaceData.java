// Part of the AMap search stand-in, written for this project (not an SDK class): the place list
// /places.json on the class path (stubs/data/places.json) — cities, their districts and streets
// (each with a centre) and named places — and the searches over it.
package com.amap.api.services.core;

import com.amap.api.services.poisearch.Photo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public final class PlaceData {

    private static JSONArray sCities;

    private PlaceData() {
    }

    private static synchronized JSONArray cities() {
        if (sCities == null) {
            try (InputStream in = PlaceData.class.getResourceAsStream("/places.json")) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buf = new byte[8192];
                for (int n; (n = in.read(buf)) > 0; ) {
                    out.write(buf, 0, n);
                }
                sCities = new JSONObject(out.toString("UTF-8")).getJSONArray("cities");
            } catch (IOException | JSONException e) {
                throw new IllegalStateException("places.json unreadable", e);
            }
        }
        return sCities;
    }

    /** "北京" names "北京市", "东城" names "东城区"; codes name a city or district too. */
    private static boolean names(String key, JSONObject region) {
        String name = region.optString("name");
        if (key.equals(name) || key.equals(region.optString("adcode")) || key.equals(region.optString("citycode"))) {
            return true;
        }
        if (!name.startsWith(key) || key.isEmpty()) {
            return false;
        }
        String rest = name.substring(key.length());
        return rest.equals("市") || rest.equals("区") || rest.equals("县") || rest.equals("街道");
    }

    private static List<JSONObject> list(JSONArray array) {
        List<JSONObject> result = new ArrayList<>();
        for (int i = 0; array != null && i < array.length(); i++) {
            result.add(array.optJSONObject(i));
        }
        return result;
    }

    /** The city, district or street the keyword names, or null. */
    public static JSONObject findRegion(String keyword) {
        if (keyword == null) {
            return null;
        }
        String key = keyword.trim();
        for (JSONObject city : list(cities())) {
            if (names(key, city)) {
                return city;
            }
            for (JSONObject district : list(city.optJSONArray("districts"))) {
                if (names(key, district)) {
                    return district;
                }
                for (JSONObject street : list(district.optJSONArray("streets"))) {
                    if (names(key, street)) {
                        return street;
                    }
                }
            }
        }
        return null;
    }

    /** A region's next level down: a city's districts, a district's streets. */
    public static List<JSONObject> subRegions(JSONObject region) {
        return list(region.has("districts") ? region.optJSONArray("districts") : region.optJSONArray("streets"));
    }

    /** The city that is, or holds, the region the name gives; null if none. */
    private static JSONObject cityOf(String name) {
        JSONObject region = findRegion(name);
        for (JSONObject city : list(cities())) {
            if (city == region) {
                return city;
            }
            for (JSONObject district : list(city.optJSONArray("districts"))) {
                if (district == region || list(district.optJSONArray("streets")).contains(region)) {
                    return city;
                }
            }
        }
        return null;
    }

    /**
     * Places matching the keyword (parts split by "|"; empty = any) in title, category or address,
     * and the type if given; within the named city (no limit when the name resolves to none) and
     * within radius metres of center when given (then nearest first). pageNum counts from 1.
     */
    public static ArrayList<PoiItem> search(String keyword, String type, String city, LatLonPoint center,
                                            int radius, int pageNum, int pageSize) {
        JSONObject onlyCity = city == null || city.trim().isEmpty() ? null : cityOf(city.trim());
        ArrayList<PoiItem> found = new ArrayList<>();
        for (JSONObject c : list(cities())) {
            if (onlyCity != null && onlyCity != c) {
                continue;
            }
            for (JSONObject p : list(c.optJSONArray("places"))) {
                String text = p.optString("title") + " " + p.optString("type") + " " + p.optString("address");
                if (!matchesAny(keyword, text) || (type != null && !type.isEmpty() && !p.optString("type").contains(type))) {
                    continue;
                }
                int distance = 0;
                if (center != null) {
                    distance = (int) Math.round(haversine(center.getLatitude(), center.getLongitude(),
                            p.optDouble("lat"), p.optDouble("lon")));
                    if (distance > radius) {
                        continue;
                    }
                }
                found.add(toItem(c, p, distance));
            }
        }
        if (center != null) {
            Collections.sort(found, new Comparator<PoiItem>() {
                @Override
                public int compare(PoiItem a, PoiItem b) {
                    return Integer.compare(a.getDistance(), b.getDistance());
                }
            });
        }
        int from = Math.max(pageNum - 1, 0) * pageSize;
        return new ArrayList<>(found.subList(Math.min(from, found.size()), Math.min(from + pageSize, found.size())));
    }

    /** The place with this id, or null. */
    public static PoiItem byId(String id) {
        for (JSONObject c : list(cities())) {
            for (JSONObject p : list(c.optJSONArray("places"))) {
                if (p.optString("id").equals(id)) {
                    return toItem(c, p, 0);
                }
            }
        }
        return null;
    }

    private static boolean matchesAny(String keyword, String text) {
        if (keyword == null || keyword.trim().isEmpty()) {
            return true;
        }
        for (String part : keyword.split("\\|")) {
            if (!part.trim().isEmpty() && text.contains(part.trim())) {
                return true;
            }
        }
        return false;
    }

    private static PoiItem toItem(JSONObject city, JSONObject p, int distance) {
        List<Photo> photos = new ArrayList<>();
        JSONArray urls = p.optJSONArray("photos");
        for (int i = 0; urls != null && i < urls.length(); i++) {
            photos.add(new Photo(urls.optString(i)));
        }
        return new PoiItem(p.optString("id"), p.optString("title"), p.optString("address"),
                new LatLonPoint(p.optDouble("lat"), p.optDouble("lon")), city.optString("name"),
                p.optString("district"), p.optString("tel"), p.optString("type"), distance, photos);
    }

    /** Great-circle distance in metres. */
    static double haversine(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1), dLon = Math.toRadians(lon2 - lon1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1))
                * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(a));
    }
}

/*
 * Replacement server: SERVER_PATH + /MapMain.aspx, the visitor heat map. The app loads this one address both
 * in a WebView (PassengerFlowHeatMap1, which wants a web page) and as JSON (PassengerFlowHeatMap, a JsonObjectRequest
 * drawn on a Baidu heat map), so the reply goes by the client: a browser (its User-Agent starts with "Mozilla/", as a
 * WebView's does) gets the HTML page, any other client {"FindAreasByHotResult":[...]}. Both are computed from
 * data/heatmap.json: the scenic spots with their entries and exits by day offset; a spot's visitors now are today's
 * entries minus today's exits.
 */
package replacement;

import com.google.gson.reflect.TypeToken;

import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class HeatMapEndpoints {

    static final class Spot {
        String id;
        String name;
        String shortName;
        String areaType;
        double lat;
        double lon;
        List<Flow> flows;
    }

    static final class Flow {
        int day;
        int in;
        int out;
    }

    /** The map area the app shows (south-west and north-east corners). */
    static final double SOUTH = 22.9117;
    static final double WEST = 112.9608;
    static final double NORTH = 22.9526;
    static final double EAST = 113.0083;
    /** Width of the drawing; its height keeps the area's proportions. */
    static final int WIDTH = 1000;

    private HeatMapEndpoints() {
    }

    static void register(ReplacementServer server) {
        Records records = server.records;
        server.route("/MapMain.aspx", call -> {
            List<Spot> spots = records.load("heatmap.json", new TypeToken<List<Spot>>() { }.getType());
            String agent = call.header("User-Agent");
            if (agent != null && agent.startsWith("Mozilla/")) {
                return ReplacementServer.Reply.text(200, "text/html; charset=utf-8", page(spots));
            }
            List<Map<String, Object>> areas = new ArrayList<>();
            for (Spot spot : spots) {
                Flow today = today(spot);
                if (today.in - today.out > 0) {
                    Map<String, Object> area = new LinkedHashMap<>();
                    area.put("ID", spot.id);
                    area.put("Name", spot.name);
                    area.put("ShortName", spot.shortName);
                    area.put("AreaType", spot.areaType);
                    area.put("CoordinateSet", spot.lon + "," + spot.lat);
                    area.put("ExtendField1", String.valueOf(spot.lon));
                    area.put("ExtendField2", String.valueOf(spot.lat));
                    area.put("ExtendField3", "");
                    area.put("InSpotNum", today.in);
                    area.put("OutSpotNum", today.out);
                    area.put("Description", "当前" + (today.in - today.out) + "人");
                    areas.add(area);
                }
            }
            return ReplacementServer.Reply.json(Collections.singletonMap("FindAreasByHotResult", areas));
        });
    }

    /** The spot's entries and exits today (none recorded: 0 and 0). */
    private static Flow today(Spot spot) {
        for (Flow flow : spot.flows) {
            if (flow.day == 0) {
                return flow;
            }
        }
        return new Flow();
    }

    /** The page: one heat spot a scenic spot with visitors, sized by their number, over the map area; then a table. */
    private static String page(List<Spot> spots) {
        double across = (EAST - WEST) * Math.cos(Math.toRadians((SOUTH + NORTH) / 2));
        int height = (int) Math.round(WIDTH * (NORTH - SOUTH) / across);
        int most = 1;
        int total = 0;
        for (Spot spot : spots) {
            Flow today = today(spot);
            most = Math.max(most, today.in - today.out);
            total += Math.max(0, today.in - today.out);
        }
        StringBuilder heat = new StringBuilder();
        StringBuilder labels = new StringBuilder();
        StringBuilder rows = new StringBuilder();
        List<Spot> byVisitors = new ArrayList<>(spots);
        byVisitors.sort((a, b) -> (today(b).in - today(b).out) - (today(a).in - today(a).out));
        for (Spot spot : byVisitors) {
            Flow today = today(spot);
            int now = today.in - today.out;
            long x = Math.round((spot.lon - WEST) / (EAST - WEST) * WIDTH);
            long y = Math.round((NORTH - spot.lat) / (NORTH - SOUTH) * height);
            if (now > 0) {
                long radius = Math.round(30 + 120 * Math.sqrt((double) now / most));
                heat.append(String.format(Locale.ROOT, "<circle cx=\"%d\" cy=\"%d\" r=\"%d\" fill=\"url(#heat)\"/>\n", x, y, radius));
            }
            labels.append(String.format(Locale.ROOT, "<text x=\"%d\" y=\"%d\">%s %d人</text>\n", x, y, escape(spot.name), now));
            rows.append("<tr><td>").append(escape(spot.name)).append("</td><td>").append(now).append("</td><td>")
                    .append(today.in).append("</td><td>").append(today.out).append("</td></tr>\n");
        }
        return "<!DOCTYPE html>\n<html lang=\"zh-CN\">\n<head>\n<meta charset=\"utf-8\">\n"
                + "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1\">\n<title>客流分布热力图</title>\n"
                + "<style>\nbody{margin:0;font-family:sans-serif;background:#0d2233;color:#fff}\n"
                + "h1{font-size:18px;margin:10px}p{margin:0 10px 10px}\n"
                + "svg{display:block;width:100%;height:auto;background:#173a52}\n"
                + "text{fill:#fff;font-size:24px;text-anchor:middle}\n"
                + "table{width:100%;border-collapse:collapse}td,th{padding:6px 10px;border-bottom:1px solid #2c4f68;text-align:right}\n"
                + "td:first-child,th:first-child{text-align:left}\n</style>\n</head>\n<body>\n"
                + "<h1>客流分布热力图</h1>\n<p>当前景区内游客 " + total + " 人，更新于 "
                + LocalTime.now().format(DateTimeFormatter.ofPattern("HH:mm")) + "</p>\n"
                + "<svg viewBox=\"0 0 " + WIDTH + " " + height + "\">\n<defs><radialGradient id=\"heat\">"
                + "<stop offset=\"0\" stop-color=\"#ff2a00\" stop-opacity=\"0.9\"/>"
                + "<stop offset=\"0.5\" stop-color=\"#ffc000\" stop-opacity=\"0.5\"/>"
                + "<stop offset=\"1\" stop-color=\"#30ff60\" stop-opacity=\"0\"/></radialGradient></defs>\n"
                + heat + labels + "</svg>\n"
                + "<table>\n<tr><th>景点</th><th>当前人数</th><th>今日进入</th><th>今日离开</th></tr>\n" + rows
                + "</table>\n</body>\n</html>\n";
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}

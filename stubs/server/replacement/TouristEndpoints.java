/*
 * Replacement server: the tourist-source service on the fixed host in the code (tourist.example/api/index/).
 * The records, data/tourists.json: visitors by source province and day offset, and bookings by the day offset of the
 * booked visit. region sums the visitors of this year (up to today) by province; get-booking sums the bookings by the
 * month of this year the visit falls in.
 */
package replacement;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class TouristEndpoints {

    static final class Visitors {
        int day;
        String province;
        int num;
    }

    static final class Booking {
        int day;
        int num;
    }

    static final class Tourists {
        List<Visitors> sources;
        List<Booking> bookings;
    }

    static final String BASE = "/api/index/";

    private TouristEndpoints() {
    }

    static void register(ReplacementServer server) {
        Records records = server.records;
        server.route(BASE + "region", call -> {
            Tourists tourists = records.load("tourists.json", Tourists.class);
            LocalDate today = records.day(0);
            Map<String, Integer> sums = new LinkedHashMap<>();
            for (Visitors visitors : tourists.sources) {
                LocalDate day = records.day(visitors.day);
                if (day.getYear() == today.getYear() && !day.isAfter(today)) {
                    sums.merge(visitors.province, visitors.num, Integer::sum);
                }
            }
            List<Map<String, Object>> provinces = new ArrayList<>();
            sums.entrySet().stream().sorted((a, b) -> b.getValue() - a.getValue()).forEach(sum -> {
                Map<String, Object> province = new LinkedHashMap<>();
                province.put("name", sum.getKey());
                province.put("num", sum.getValue());
                provinces.add(province);
            });
            Map<String, Object> result = new LinkedHashMap<>();
            result.put("province", provinces);
            return reply(result);
        });
        server.route(BASE + "get-booking", call -> {
            Tourists tourists = records.load("tourists.json", Tourists.class);
            int year = records.day(0).getYear();
            int[] months = new int[12];
            for (Booking booking : tourists.bookings) {
                LocalDate day = records.day(booking.day);
                if (day.getYear() == year) {
                    months[day.getMonthValue() - 1] += booking.num;
                }
            }
            List<String> data = new ArrayList<>();
            List<String> xAxis = new ArrayList<>();
            for (int month = 1; month <= 12; month++) {
                data.add(String.valueOf(months[month - 1]));
                xAxis.add(month + "月");
            }
            Map<String, Object> result = new LinkedHashMap<>();
            result.put("data", data);
            result.put("xAxis", xAxis);
            return reply(result);
        });
    }

    private static ReplacementServer.Reply reply(Map<String, Object> result) {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("code", 0);
        reply.put("result", result);
        return ReplacementServer.Reply.json(reply);
    }
}

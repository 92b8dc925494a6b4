/*
 * Replacement server (visitors, ticket sales and WiFi behaviour): GetCustomersNum, Getcustomernumfortype,
 * Getsumforapplyspotcode, GetData, GetHolidayCustomerNumByCondition, GetTicketSale, GetTicketNumForChannel,
 * Getticketsaletrend, Getticketchannel, GetWifiStayTime90Report and GetUserTurnBackPercentageReport. Computed from
 * data/visitors.json (gate passes of today, day tallies of closed days, bookings), data/sales.json (tickets sold
 * today, day tallies), data/wifi.json and data/holidays.json. Also holds the day-series helpers that the car
 * reports share.
 */
package replacement;

import com.google.gson.reflect.TypeToken;

import java.time.DayOfWeek;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.time.temporal.IsoFields;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

final class StatisticsEndpoints {

    static final String BASE = "/Scenic_Host/TicketStatConfig.svc/rest/";
    static final String SUCCESS = "获取成功";
    static final DateTimeFormatter MONTH_DAY = DateTimeFormatter.ofPattern("MM-dd");
    static final DateTimeFormatter MONTH = DateTimeFormatter.ofPattern("yyyy-MM");

    static final class Visitors {
        int max;
        int warning;
        List<Gate> gates;
        List<Tally> bookings;
        List<Pass> passes;
        List<Tally> days;
    }

    static final class Gate {
        String code;
        String name;
    }

    /** Visitors through one gate in one hour, by ticket type. */
    static final class Pass {
        int day;
        String time;
        String gate;
        String type;
        int in;
        int out;
    }

    /** The count (and amount) of one closed day. */
    static final class Tally {
        int day;
        long num;
        long amount;
    }

    static final class Sales {
        Map<String, Integer> prices;
        String group;
        List<Ticket> tickets;
        List<Tally> days;
    }

    static final class Ticket {
        int day;
        String type;
        String channel;
        String province;
        int num;
    }

    static final class Wifi {
        List<String> buckets;
        List<WifiDay> days;
    }

    static final class WifiDay {
        int day;
        long devices;
        long returning;
        List<Long> stays;
    }

    static final class Holiday {
        String name;
        String date;
        int days;
    }

    /** Counts per day: day tallies of closed days, and the summed detail records of the days that have them. */
    static final class Daily {
        final TreeMap<LocalDate, Long> days = new TreeMap<>();
        final LocalDate today;

        Daily(LocalDate today) {
            this.today = today;
        }

        void add(LocalDate day, long count) {
            days.merge(day, count, Long::sum);
        }

        /** Adds the tallies of the days that have no detail records. */
        void tally(Records records, List<Tally> tallies, boolean amount) {
            for (Tally tally : tallies) {
                days.putIfAbsent(records.day(tally.day), amount ? tally.amount : tally.num);
            }
        }

        long sum(LocalDate from, LocalDate to) {
            long sum = 0;
            if (!from.isAfter(to)) {
                for (long count : days.subMap(from, true, to, true).values()) {
                    sum += count;
                }
            }
            return sum;
        }

        LocalDate first() {
            return days.isEmpty() ? today : days.firstKey();
        }

        /** Each day of this month up to today. */
        List<Map<String, Object>> month(boolean text) {
            List<Map<String, Object>> list = new ArrayList<>();
            for (LocalDate day = today.withDayOfMonth(1); !day.isAfter(today); day = day.plusDays(1)) {
                list.add(point(day.format(MONTH_DAY), sum(day, day), text));
            }
            return list;
        }

        /** Each month of this year up to this one. */
        List<Map<String, Object>> year(boolean text) {
            List<Map<String, Object>> list = new ArrayList<>();
            for (int month = 1; month <= today.getMonthValue(); month++) {
                LocalDate first = LocalDate.of(today.getYear(), month, 1);
                list.add(point(first.format(MONTH), sum(first, first.plusMonths(1).minusDays(1)), text));
            }
            return list;
        }

        /** Each year the records cover from its first day on, up to this one. */
        List<Map<String, Object>> years(boolean text) {
            List<Map<String, Object>> list = new ArrayList<>();
            for (int year = firstYear(); year <= today.getYear(); year++) {
                list.add(point(String.valueOf(year), sum(LocalDate.of(year, 1, 1), LocalDate.of(year, 12, 31)), text));
            }
            return list;
        }

        /** The holiday of each year whose first day the records cover, up to today. */
        List<Map<String, Object>> holiday(Holiday holiday, boolean text) {
            List<Map<String, Object>> list = new ArrayList<>();
            for (int year = first().getYear(); year <= today.getYear(); year++) {
                Long count = holiday(holiday, year);
                if (count != null) {
                    list.add(point(String.valueOf(year), count, text));
                }
            }
            return list;
        }

        /** The count of the holiday in the year; null when the records do not cover its first day. */
        Long holiday(Holiday holiday, int year) {
            LocalDate start = LocalDate.parse(year + "-" + holiday.date);
            if (start.isBefore(first()) || start.isAfter(today)) {
                return null;
            }
            return sum(start, start.plusDays(holiday.days - 1));
        }

        private int firstYear() {
            LocalDate first = first();
            return first.getDayOfYear() == 1 ? first.getYear() : first.getYear() + 1;
        }
    }

    private StatisticsEndpoints() {
    }

    static void register(ReplacementServer server) {
        Records records = server.records;
        server.route(BASE + "GetCustomersNum", call -> {
            Visitors visitors = visitors(records);
            LocalDate today = records.day(0);
            Daily daily = visitorsPerDay(records, visitors);
            int entered = 0;
            int inPark = 0;
            for (Pass pass : today(records, visitors.passes)) {
                entered += pass.in;
                inPark += pass.in - pass.out;
            }
            Map<String, Object> prepare = new LinkedHashMap<>();
            prepare.put("torrow", booked(records, visitors, 1));
            prepare.put("houtian", booked(records, visitors, 2));
            Map<String, Object> totals = new LinkedHashMap<>();
            totals.put("month", daily.sum(today.withDayOfMonth(1), today));
            totals.put("year", daily.sum(today.withDayOfYear(1), today));
            Map<String, Object> result = result();
            result.put("allnum", entered);
            result.put("currnum", inPark);
            result.put("feeling", inPark < visitors.warning / 2 ? 0 : inPark < visitors.warning ? 1 : inPark < visitors.max ? 2 : 3);
            result.put("imageUrl", "");
            result.put("prepare", Collections.singletonList(prepare));
            result.put("totals", Collections.singletonList(totals));
            return reply("GetCustomersNum", result);
        });
        server.route(BASE + "Getcustomernumfortype", call -> {
            Map<String, Long> perType = new LinkedHashMap<>();
            long all = 0;
            for (Pass pass : today(records, visitors(records).passes)) {
                perType.merge(pass.type, (long) pass.in, Long::sum);
                all += pass.in;
            }
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map.Entry<String, Long> entry : perType.entrySet()) {
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("Type", entry.getKey());
                item.put("Sum", entry.getValue());
                item.put("percentage", Math.round(entry.getValue() * 10000.0 / all) / 100.0);
                list.add(item);
            }
            Map<String, Object> result = result();
            result.put("customernum", list);
            return reply("Getcustomernumfortype", result);
        });
        server.route(BASE + "Getsumforapplyspotcode", call -> {
            Visitors visitors = visitors(records);
            List<Pass> passes = today(records, visitors.passes);
            String last = "";
            for (Pass pass : passes) {
                last = pass.time.compareTo(last) > 0 ? pass.time : last;
            }
            List<Map<String, Object>> list = new ArrayList<>();
            for (Gate gate : visitors.gates) {
                int in = 0;
                int out = 0;
                for (Pass pass : passes) {
                    if (pass.gate.equals(gate.code)) {
                        in += pass.in;
                        out += pass.out;
                    }
                }
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("ApplySpotCode", gate.code);
                item.put("FullName", gate.name);
                item.put("StatisDate", records.day(0).format(Records.DAY) + " " + last);
                item.put("CheckInNumToday", in);
                item.put("CheckOutNumToday", out);
                list.add(item);
            }
            Map<String, Object> result = result();
            result.put("sumforapplyspotcode", list);
            return reply("Getsumforapplyspotcode", result);
        });
        server.route(BASE + "GetData", call -> {
            Visitors visitors = visitors(records);
            Daily daily = visitorsPerDay(records, visitors);
            List<Map<String, Object>> day = new ArrayList<>();
            for (Map.Entry<String, Long> slot : inParkPerSlot(records, visitors.passes).entrySet()) {
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("max", visitors.max);
                item.put("warning", visitors.warning);
                item.put("current", Collections.singletonList(point(slot.getKey(), slot.getValue(), true)));
                day.add(item);
            }
            Map<String, Object> result = result();
            result.put("day", day);
            result.put("month", daily.month(true));
            result.put("year", daily.year(true));
            result.put("years", daily.years(true));
            result.put("yuandan", daily.holiday(holiday(records, "元旦"), true));
            result.put("guoqing", daily.holiday(holiday(records, "国庆"), true));
            return reply("GetData", result);
        });
        server.route("/SCENIC_HOST/TicketStatConfig.svc/rest/GetHolidayCustomerNumByCondition", call -> {
            Map<String, Object> result = result();
            int year;
            try {
                year = Integer.parseInt(call.param("Year", String.valueOf(records.day(0).getYear())).trim());
            } catch (NumberFormatException e) {
                result.put("Response", false);
                result.put("ResponseMsg", "年份无效");
                result.put("Facility", new ArrayList<>());
                return reply("GetHolidayCustomerNumByCondition", result);
            }
            Daily daily = visitorsPerDay(records, visitors(records));
            Map<String, Long> perHoliday = new LinkedHashMap<>();
            long all = 0;
            for (Holiday holiday : holidays(records)) {
                Long count = daily.holiday(holiday, year);
                if (count != null) {
                    perHoliday.put(holiday.name, count);
                    all += count;
                }
            }
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map.Entry<String, Long> entry : perHoliday.entrySet()) {
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("CatorgName", entry.getKey());
                item.put("PersonNums", String.valueOf(entry.getValue()));
                item.put("Percent", percent(entry.getValue(), all));
                list.add(item);
            }
            result.put("Facility", list);
            return reply("GetHolidayCustomerNumByCondition", result);
        });
        server.route(BASE + "GetTicketSale", call -> {
            Sales sales = sales(records);
            LocalDate today = records.day(0);
            Daily daily = salesPerDay(records, sales);
            long groupNum = 0;
            long groupAmount = 0;
            for (Ticket ticket : tickets(records, sales)) {
                if (ticket.type.equals(sales.group)) {
                    groupNum += ticket.num;
                    groupAmount += (long) ticket.num * sales.prices.get(ticket.type);
                }
            }
            Map<String, Object> totals = new LinkedHashMap<>();
            totals.put("month", String.valueOf(daily.sum(today.withDayOfMonth(1), today)));
            totals.put("year", String.valueOf(daily.sum(today.withDayOfYear(1), today)));
            Map<String, Object> result = result();
            result.put("money", money(daily.sum(today, today)));
            result.put("groupTotals", money(groupAmount));
            result.put("groupTicketNum", String.valueOf(groupNum));
            result.put("totals", Collections.singletonList(totals));
            return reply("GetTicketSale", result);
        });
        server.route(BASE + "GetTicketNumForChannel", call -> {
            Sales sales = sales(records);
            Map<String, long[]> perChannel = new LinkedHashMap<>();
            for (Ticket ticket : tickets(records, sales)) {
                long[] channel = perChannel.computeIfAbsent(ticket.channel, c -> new long[2]);
                channel[0] += ticket.num;
                channel[1] += (long) ticket.num * sales.prices.get(ticket.type);
            }
            List<Map.Entry<String, long[]>> ranked = new ArrayList<>(perChannel.entrySet());
            ranked.sort((a, b) -> Long.compare(b.getValue()[0], a.getValue()[0]));
            List<Map<String, Object>> rank = new ArrayList<>();
            for (Map.Entry<String, long[]> entry : ranked) {
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("name", entry.getKey());
                item.put("TicketNum", entry.getValue()[0]);
                item.put("Sum", money(entry.getValue()[1]));
                rank.add(item);
            }
            Map<String, Object> result = result();
            result.put("rank", rank);
            return reply("GetTicketNumForChannel", result);
        });
        server.route(BASE + "Getticketsaletrend", call -> {
            LocalDate today = records.day(0);
            Daily daily = salesPerDay(records, sales(records));
            List<Map<String, Object>> days = new ArrayList<>();
            for (LocalDate day = today.minusDays(6); !day.isAfter(today); day = day.plusDays(1)) {
                days.add(point(day.format(MONTH_DAY), daily.sum(day, day), true));
            }
            List<Map<String, Object>> weeks = new ArrayList<>();
            LocalDate monday = today.with(DayOfWeek.MONDAY);
            for (LocalDate week = monday.minusWeeks(6); !week.isAfter(monday); week = week.plusWeeks(1)) {
                weeks.add(point("第" + week.get(IsoFields.WEEK_OF_WEEK_BASED_YEAR) + "周", daily.sum(week, week.plusDays(6)), true));
            }
            Map<String, Object> result = result();
            result.put("SevenDays", days);
            result.put("SevenWeeks", weeks);
            result.put("year", daily.year(true));
            result.put("years", daily.years(true));
            return reply("Getticketsaletrend", result);
        });
        server.route(BASE + "Getticketchannel", call -> {
            Map<String, Long> perChannel = new LinkedHashMap<>();
            Map<String, Long> perProvince = new LinkedHashMap<>();
            long all = 0;
            for (Ticket ticket : tickets(records, sales(records))) {
                perChannel.merge(ticket.channel, (long) ticket.num, Long::sum);
                perProvince.merge(ticket.province, (long) ticket.num, Long::sum);
                all += ticket.num;
            }
            Map<String, Object> result = result();
            result.put("Channel", shares(perChannel, all));
            result.put("Source", shares(perProvince, all));
            return reply("Getticketchannel", result);
        });
        server.route(BASE + "GetWifiStayTime90Report", call -> {
            Wifi wifi = records.load("wifi.json", Wifi.class);
            LocalDate today = records.day(0);
            long[] stays = new long[wifi.buckets.size()];
            for (WifiDay day : wifi.days) {
                LocalDate date = records.day(day.day);
                if (!date.isBefore(today.minusDays(89)) && !date.isAfter(today)) {
                    for (int i = 0; i < stays.length; i++) {
                        stays[i] += day.stays.get(i);
                    }
                }
            }
            List<Map<String, Object>> list = new ArrayList<>();
            for (int i = 0; i < stays.length; i++) {
                list.add(report(wifi.buckets.get(i), String.valueOf(stays[i]), "逗留人数", i + 1, null));
            }
            return ReplacementServer.Reply.json(Collections.singletonMap("GetWifiStayTime90ReportResult", list));
        });
        server.route(BASE + "GetUserTurnBackPercentageReport", call -> {
            Wifi wifi = records.load("wifi.json", Wifi.class);
            LocalDate today = records.day(0);
            LocalDate from = epochDay(call.param("beginDate"), today.minusDays(7));
            LocalDate to = epochDay(call.param("endDate"), today);
            List<WifiDay> days = new ArrayList<>(wifi.days);
            days.sort((a, b) -> Integer.compare(a.day, b.day));
            List<Map<String, Object>> list = new ArrayList<>();
            for (WifiDay day : days) {
                LocalDate date = records.day(day.day);
                if (from != null && to != null && !date.isBefore(from) && !date.isAfter(to) && day.devices > 0) {
                    String rate = String.format(Locale.ROOT, "%.2f", day.returning * 100.0 / day.devices);
                    list.add(report(date.format(MONTH_DAY), rate, "二次返园率", list.size() + 1, date.format(Records.DAY)));
                }
            }
            return ReplacementServer.Reply.json(Collections.singletonMap("GetUserTurnBackPercentageReportResult", list));
        });
    }

    private static Visitors visitors(Records records) {
        return records.load("visitors.json", Visitors.class);
    }

    private static Sales sales(Records records) {
        return records.load("sales.json", Sales.class);
    }

    static List<Holiday> holidays(Records records) {
        return records.load("holidays.json", new TypeToken<List<Holiday>>() { }.getType());
    }

    static Holiday holiday(Records records, String name) {
        for (Holiday holiday : holidays(records)) {
            if (holiday.name.equals(name)) {
                return holiday;
            }
        }
        throw new IllegalStateException("no holiday " + name);
    }

    /** Today's gate passes in the order of the records. */
    private static List<Pass> today(Records records, List<Pass> passes) {
        List<Pass> list = new ArrayList<>();
        for (Pass pass : passes) {
            if (records.day(pass.day).equals(records.day(0))) {
                list.add(pass);
            }
        }
        return list;
    }

    private static List<Ticket> tickets(Records records, Sales sales) {
        List<Ticket> list = new ArrayList<>();
        for (Ticket ticket : sales.tickets) {
            if (records.day(ticket.day).equals(records.day(0))) {
                list.add(ticket);
            }
        }
        return list;
    }

    private static long booked(Records records, Visitors visitors, int offset) {
        long num = 0;
        for (Tally booking : visitors.bookings) {
            if (records.day(booking.day).equals(records.day(offset))) {
                num += booking.num;
            }
        }
        return num;
    }

    /** Visitors in the park at the end of each hour of today: all entries so far less all exits so far. */
    private static Map<String, Long> inParkPerSlot(Records records, List<Pass> passes) {
        TreeMap<String, Long> change = new TreeMap<>();
        for (Pass pass : today(records, passes)) {
            change.merge(pass.time, (long) (pass.in - pass.out), Long::sum);
        }
        return cumulative(change);
    }

    static Map<String, Long> cumulative(TreeMap<String, Long> change) {
        Map<String, Long> slots = new LinkedHashMap<>();
        long now = 0;
        for (Map.Entry<String, Long> entry : change.entrySet()) {
            now += entry.getValue();
            slots.put(entry.getKey(), now);
        }
        return slots;
    }

    private static Daily visitorsPerDay(Records records, Visitors visitors) {
        Daily daily = new Daily(records.day(0));
        for (Pass pass : visitors.passes) {
            daily.add(records.day(pass.day), pass.in);
        }
        daily.tally(records, visitors.days, false);
        return daily;
    }

    /** Sales amount (元) per day. */
    private static Daily salesPerDay(Records records, Sales sales) {
        Daily daily = new Daily(records.day(0));
        for (Ticket ticket : sales.tickets) {
            daily.add(records.day(ticket.day), (long) ticket.num * sales.prices.get(ticket.type));
        }
        daily.tally(records, sales.days, true);
        return daily;
    }

    private static List<Map<String, Object>> shares(Map<String, Long> counts, long all) {
        List<Map.Entry<String, Long>> sorted = new ArrayList<>(counts.entrySet());
        sorted.sort((a, b) -> Long.compare(b.getValue(), a.getValue()));
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map.Entry<String, Long> entry : sorted) {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("type", entry.getKey());
            item.put("percent", percent(entry.getValue(), all));
            list.add(item);
        }
        return list;
    }

    private static Map<String, Object> report(String category, String value, String legend, int sequence, String date) {
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("Category", category);
        item.put("DataValue", value);
        item.put("Legend", legend);
        item.put("Sequence", sequence);
        item.put("BalanceDate", date);
        return item;
    }

    /** One chart point {StatisDate, Totals}; Totals as text or as a number. */
    static Map<String, Object> point(String label, long value, boolean text) {
        Map<String, Object> point = new LinkedHashMap<>();
        point.put("StatisDate", label);
        point.put("Totals", text ? String.valueOf(value) : value);
        return point;
    }

    static String money(long yuan) {
        return String.format(Locale.ROOT, "%.2f", (double) yuan);
    }

    static String percent(long part, long all) {
        return String.format(Locale.ROOT, "%.2f%%", all == 0 ? 0.0 : part * 100.0 / all);
    }

    /** The local day of a Unix time in seconds, the given day when absent, or null when it is no number. */
    static LocalDate epochDay(String seconds, LocalDate otherwise) {
        if (seconds == null || seconds.trim().isEmpty()) {
            return otherwise;
        }
        try {
            return Instant.ofEpochSecond(Long.parseLong(seconds.trim())).atZone(ZoneId.systemDefault()).toLocalDate();
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** The day yyyy-MM-dd, the given day when absent, or null when it is no such day. */
    static LocalDate date(String text, LocalDate otherwise) {
        if (text == null || text.trim().isEmpty()) {
            return otherwise;
        }
        try {
            return LocalDate.parse(text.trim(), Records.DAY);
        } catch (DateTimeParseException e) {
            return null;
        }
    }

    /** A new "Scenic" result with Response true and ResponseMsg 获取成功. */
    static Map<String, Object> result() {
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("Response", true);
        result.put("ResponseMsg", SUCCESS);
        return result;
    }

    /** {"<method>Result": result} as JSON. */
    static ReplacementServer.Reply reply(String method, Object result) {
        return ReplacementServer.Reply.json(Collections.singletonMap(method + "Result", result));
    }
}

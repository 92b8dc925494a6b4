/*
 * Replacement server (vehicles and sightseeing-bus riders): GetCarInProvinceReport,
 * GetCarOutProvinceReport, FindCarForRCStatis, FindCarForRCDay, GetCarChannelForDetails, the lane controls
 * GetUpdateInfoBy{Change,Lock,UnLock}Direciton, GetTodayCarPassenger and GetHistoryCarPassenger. Computed from
 * data/cars.json (lane passes of today, plate origins, day tallies, car parks), data/lanes.json (the lanes' state,
 * which the lane controls change while the server runs), data/buspassengers.json and data/holidays.json.
 */
package replacement;

import com.google.gson.reflect.TypeToken;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

final class CarReportEndpoints {

    static final class Cars {
        String province;
        List<Park> parks;
        List<LanePass> passes;
        List<Origin> sources;
        List<StatisticsEndpoints.Tally> days;
    }

    static final class Park {
        String name;
        int spaces;
    }

    /** Cars through one lane in one hour. */
    static final class LanePass {
        int day;
        String time;
        String lane;
        int in;
        int out;
    }

    /** Cars of one day from one plate city (home province) or province (elsewhere). */
    static final class Origin {
        int day;
        String province;
        String city;
        int num;
    }

    /** A reversible lane: direction 1 inbound, 2 outbound; changeType 1 automatic, 2 set by hand, 3 locked. */
    static final class Lane {
        String name;
        String park;
        int direction;
        int changeType;
    }

    static final class Riders {
        List<Project> projects;
        List<Rider> riders;
    }

    static final class Project {
        String name;
        List<String> stations;
    }

    static final class Rider {
        int day;
        String project;
        String station;
        int num;
    }

    private static final String LANE_RIGHT = "monitored/in/btn";

    private CarReportEndpoints() {
    }

    static void register(ReplacementServer server) {
        Records records = server.records;
        String base = StatisticsEndpoints.BASE;
        server.route(base + "GetCarInProvinceReport", call -> {
            Cars cars = cars(records);
            Map<String, Long> perCity = origins(records, cars, call, true);
            return ReplacementServer.Reply.json(Collections.singletonMap("GetCarInProvinceReportResult", quantities("City", perCity)));
        });
        server.route(base + "GetCarOutProvinceReport", call -> {
            Cars cars = cars(records);
            Map<String, Long> perProvince = origins(records, cars, call, false);
            return ReplacementServer.Reply.json(Collections.singletonMap("GetCarOutProvinceReportResult", quantities("Province", perProvince)));
        });
        server.route(base + "FindCarForRCStatis", call -> {
            Cars cars = cars(records);
            StatisticsEndpoints.Daily daily = new StatisticsEndpoints.Daily(records.day(0));
            for (LanePass pass : cars.passes) {
                daily.add(records.day(pass.day), pass.in);
            }
            daily.tally(records, cars.days, false);
            TreeMap<String, Long> change = new TreeMap<>();
            for (LanePass pass : today(records, cars)) {
                change.merge(pass.time, (long) (pass.in - pass.out), Long::sum);
            }
            List<Map<String, Object>> day = new ArrayList<>();
            for (Map.Entry<String, Long> slot : StatisticsEndpoints.cumulative(change).entrySet()) {
                day.add(StatisticsEndpoints.point(slot.getKey(), slot.getValue(), false));
            }
            Map<String, Object> result = StatisticsEndpoints.result();
            result.put("day", day);
            result.put("month", daily.month(false));
            result.put("year", daily.year(false));
            result.put("years", daily.years(false));
            result.put("yuandan", daily.holiday(StatisticsEndpoints.holiday(records, "元旦"), false));
            result.put("guoqing", daily.holiday(StatisticsEndpoints.holiday(records, "国庆"), false));
            return StatisticsEndpoints.reply("FindCarForRCStatis", result);
        });
        server.route(base + "FindCarForRCDay", call -> {
            Cars cars = cars(records);
            List<Lane> lanes = lanes(records);
            int in = 0;
            int out = 0;
            for (LanePass pass : today(records, cars)) {
                in += pass.in;
                out += pass.out;
            }
            List<Map<String, Object>> parkings = new ArrayList<>();
            for (Park park : cars.parks) {
                int parked = 0;
                for (LanePass pass : today(records, cars)) {
                    Lane lane = lane(lanes, pass.lane);
                    if (lane != null && park.name.equals(lane.park)) {
                        parked += pass.in - pass.out;
                    }
                }
                Map<String, Object> parking = new LinkedHashMap<>();
                parking.put("ParkingName", park.name);
                parking.put("FreeParkingPlot", String.valueOf(Math.max(0, park.spaces - parked)));
                parking.put("SumParkingPlot", String.valueOf(park.spaces));
                parkings.add(parking);
            }
            Map<String, Object> result = StatisticsEndpoints.result();
            result.put("InCount", in);
            result.put("OutCount", out);
            result.put("parkingcarnums", parkings);
            return StatisticsEndpoints.reply("FindCarForRCDay", result);
        });
        server.route(base + "GetCarChannelForDetails", call -> {
            Cars cars = cars(records);
            List<Map<String, Object>> channels = new ArrayList<>();
            for (Lane lane : lanes(records)) {
                int in = 0;
                int out = 0;
                for (LanePass pass : today(records, cars)) {
                    if (pass.lane.equals(lane.name)) {
                        in += pass.in;
                        out += pass.out;
                    }
                }
                Map<String, Object> channel = new LinkedHashMap<>();
                channel.put("DEV_NAME", lane.name);
                channel.put("InCount", in);
                channel.put("OutCount", out);
                channel.put("NOWDIRECTION", lane.direction);
                channel.put("ChangeType", lane.changeType);
                channels.add(channel);
            }
            Map<String, Object> result = StatisticsEndpoints.result();
            result.put("CarChannel", channels);
            return StatisticsEndpoints.reply("GetCarChannelForDetails", result);
        });
        server.route(base + "GetUpdateInfoByChangeDireciton", call -> laneControl(records, call, "GetUpdateInfoByChangeDireciton"));
        server.route(base + "GetUpdateInfoByLockDireciton", call -> laneControl(records, call, "GetUpdateInfoByLockDireciton"));
        server.route(base + "GetUpdateInfoByUnLockDireciton", call -> laneControl(records, call, "GetUpdateInfoByUnLockDireciton"));
        server.route(base + "GetTodayCarPassenger", call ->
                riders(records, "GetTodayCarPassenger", records.day(0), records.day(0)));
        server.route(base + "GetHistoryCarPassenger", call -> riders(records, "GetHistoryCarPassenger",
                StatisticsEndpoints.date(call.param("beginDate"), records.day(0)),
                StatisticsEndpoints.date(call.param("endDate"), records.day(0))));
    }

    private static Cars cars(Records records) {
        return records.load("cars.json", Cars.class);
    }

    private static List<Lane> lanes(Records records) {
        return records.load("lanes.json", new TypeToken<List<Lane>>() { }.getType());
    }

    private static Lane lane(List<Lane> lanes, String name) {
        for (Lane lane : lanes) {
            if (lane.name.equals(name)) {
                return lane;
            }
        }
        return null;
    }

    private static List<LanePass> today(Records records, Cars cars) {
        List<LanePass> list = new ArrayList<>();
        for (LanePass pass : cars.passes) {
            if (records.day(pass.day).equals(records.day(0))) {
                list.add(pass);
            }
        }
        return list;
    }

    /** Cars per plate city of the home province (home) or per other province, between beginDate and endDate. */
    private static Map<String, Long> origins(Records records, Cars cars, ReplacementServer.Call call, boolean home) {
        LocalDate today = records.day(0);
        LocalDate from = StatisticsEndpoints.epochDay(call.param("beginDate"), today.minusDays(5));
        LocalDate to = StatisticsEndpoints.epochDay(call.param("endDate"), today);
        Map<String, Long> counts = new LinkedHashMap<>();
        for (Origin origin : cars.sources) {
            LocalDate day = records.day(origin.day);
            if (from != null && to != null && !day.isBefore(from) && !day.isAfter(to)
                    && origin.province.equals(cars.province) == home) {
                counts.merge(home ? origin.city : origin.province, (long) origin.num, Long::sum);
            }
        }
        return counts;
    }

    private static List<Map<String, Object>> quantities(String key, Map<String, Long> counts) {
        List<Map.Entry<String, Long>> sorted = new ArrayList<>(counts.entrySet());
        sorted.sort((a, b) -> Long.compare(b.getValue(), a.getValue()));
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map.Entry<String, Long> entry : sorted) {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put(key, entry.getKey());
            item.put("Quantity", entry.getValue());
            list.add(item);
        }
        return list;
    }

    /**
     * Reverses (Change), locks (Lock) or unlocks (UnLock) the lane devname for a user with the lane right. Refused
     * (false) for an unknown lane or user, a direction that is not the lane's present one, changing or locking a
     * locked lane, or unlocking one that is not locked.
     */
    private static ReplacementServer.Reply laneControl(Records records, ReplacementServer.Call call, String method) {
        boolean done = false;
        synchronized (records) {
            List<AccountEndpoints.User> users = records.load("users.json", new TypeToken<List<AccountEndpoints.User>>() { }.getType());
            boolean allowed = false;
            for (AccountEndpoints.User user : users) {
                allowed |= user.loginName.equals(call.param("loginName", "")) && user.errStatus == 0 && user.menus.contains(LANE_RIGHT);
            }
            List<Lane> lanes = lanes(records);
            Lane lane = lane(lanes, call.param("devname", ""));
            if (allowed && lane != null && String.valueOf(lane.direction).equals(call.param("direction", "").trim())) {
                if (method.equals("GetUpdateInfoByChangeDireciton") && lane.changeType != 3) {
                    lane.direction = lane.direction == 1 ? 2 : 1;
                    lane.changeType = 2;
                    done = true;
                } else if (method.equals("GetUpdateInfoByLockDireciton") && lane.changeType != 3) {
                    lane.changeType = 3;
                    done = true;
                } else if (method.equals("GetUpdateInfoByUnLockDireciton") && lane.changeType == 3) {
                    lane.changeType = 1;
                    done = true;
                }
            }
            if (done) {
                records.put("lanes.json", ReplacementServer.GSON.toJsonTree(lanes));
            }
        }
        return ReplacementServer.Reply.json(Collections.singletonMap(method + "Result", done));
    }

    /** Sightseeing-bus riders per project (in the file's order) and station, summed over the days from..to. */
    private static ReplacementServer.Reply riders(Records records, String method, LocalDate from, LocalDate to) {
        Riders riders = records.load("buspassengers.json", Riders.class);
        List<Map<String, Object>> list = new ArrayList<>();
        for (Project project : riders.projects) {
            Map<String, Long> perStation = new LinkedHashMap<>();
            for (Rider rider : riders.riders) {
                LocalDate day = records.day(rider.day);
                if (from != null && to != null && rider.project.equals(project.name) && !day.isBefore(from) && !day.isAfter(to)) {
                    perStation.merge(rider.station, (long) rider.num, Long::sum);
                }
            }
            if (perStation.isEmpty()) {
                continue;
            }
            List<Map<String, Object>> persons = new ArrayList<>();
            for (String station : project.stations) {
                Map<String, Object> person = new LinkedHashMap<>();
                person.put("StationName", station);
                person.put("PersonNum", perStation.getOrDefault(station, 0L));
                person.put("ProjectName", project.name);
                persons.add(person);
            }
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("ProjectJsonName", project.name);
            item.put("carPersonData", persons);
            list.add(item);
        }
        return ReplacementServer.Reply.json(Collections.singletonMap(method + "Result", list));
    }
}

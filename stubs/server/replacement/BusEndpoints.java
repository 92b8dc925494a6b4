/*
 * Replacement server: the sightseeing-bus dispatch service (SERVER_PATH + /CarDispatchConfig.svc/rest/)
 * and the real-time service on the fixed host in the code (/RealtimeData/rest/). The records: data/vehicles.json (each
 * vehicle's state now: online, position, speed in km/h, direction, next station), data/stations.json (the stations of
 * the line with their LED numbers and timetables) and data/gps.json (GPS tracks by day offset and time of day, one fix
 * at each station stop). Speeds go out as km/h x 10, the unit the app divides by 10.
 */
package replacement;

import com.google.gson.reflect.TypeToken;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.time.temporal.ChronoUnit;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class BusEndpoints {

    static final class Vehicle {
        int id;
        String vehicleNumber;
        String phone;
        int line;
        boolean online;
        double lat;
        double lon;
        /** km/h. */
        double speed;
        int org;
        int direction;
        String nextStation;
        /** When an offline vehicle was last heard from. */
        int lastDay;
        String lastTime;
    }

    static final class Station {
        int id;
        String name;
        double lat;
        double lon;
        String phone;
        int direction;
        String next;
        /** Timetable: departures from first to last, every so many minutes. */
        String first;
        String last;
        int every;
    }

    static final class Line {
        /** km/h assumed for a standing vehicle's way to its next station. */
        double averageSpeed;
        List<Station> stations;
    }

    static final class Track {
        String phone;
        int day;
        List<Fix> fixes;
    }

    static final class Fix {
        String time;
        double lat;
        double lon;
        double speed;
        int org;
        int dir;
    }

    /** A fix with its date. */
    static final class TimedFix {
        final LocalDateTime at;
        final Fix fix;

        TimedFix(LocalDateTime at, Fix fix) {
            this.at = at;
            this.fix = fix;
        }
    }

    static final String DISPATCH = "/CarDispatchConfig.svc/rest/";
    static final String REALTIME = "/RealtimeData/rest/";
    static final DateTimeFormatter STAMP = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    /** km/h above which a vehicle is speeding (the app's own limit). */
    static final int SPEED_LIMIT = 30;
    /** How near (metres) a fix must be to a station to be in it. */
    static final double STATION_RADIUS = 50;

    private BusEndpoints() {
    }

    static void register(ReplacementServer server) {
        Records records = server.records;
        server.route(DISPATCH + "GetAllStationInfo", call -> {
            LocalTime now = LocalTime.now();
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Station station : line(records).stations) {
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("StationName", station.name);
                row.put("StationLat", String.valueOf(station.lat));
                row.put("StationLon", String.valueOf(station.lon));
                row.put("NextStationName", station.next);
                row.put("DepartureTime", departureIn(station, now));
                row.put("StationPhone", station.phone);
                row.put("Direction", station.direction);
                rows.add(row);
            }
            return ReplacementServer.Reply.json(Collections.singletonMap("GetAllStationInfoResult", rows));
        });
        server.route(DISPATCH + "FindCarPointList2", call -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Vehicle vehicle : vehicles(records)) {
                Map<String, Object> row = vehicleRow(records, vehicle);
                row.put("Status", vehicle.online ? "1" : "0");
                row.put("Lat", micro(vehicle.lat));
                row.put("Lon", micro(vehicle.lon));
                rows.add(row);
            }
            return ReplacementServer.Reply.json(Collections.singletonMap("FindCarPointList2Result", rows));
        });
        server.route(DISPATCH + "FindCarList", call -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Vehicle vehicle : vehicles(records)) {
                Map<String, Object> row = vehicleRow(records, vehicle);
                row.put("Lat", vehicle.lat);
                row.put("Lon", vehicle.lon);
                rows.add(row);
            }
            return ReplacementServer.Reply.json(Collections.singletonMap("FindCarListResult", rows));
        });
        server.route(DISPATCH + "FindPointListNew", call -> {
            LocalDateTime before = stamp(call.param("dtbefore", ""));
            LocalDateTime end = stamp(call.param("dtend", ""));
            String phone = call.param("phone", "");
            List<Map<String, Object>> segments = new ArrayList<>();
            Vehicle vehicle = vehicle(records, phone);
            if (before != null && end != null && vehicle != null) {
                List<TimedFix> fixes = new ArrayList<>();
                for (TimedFix fix : fixes(records, phone)) {
                    if (!fix.at.isBefore(before) && !fix.at.isAfter(end)) {
                        fixes.add(fix);
                    }
                }
                // One segment a leg: a stop (speed 0) ends a segment and starts the next.
                List<Map<String, Object>> segment = new ArrayList<>();
                for (TimedFix fix : fixes) {
                    Map<String, Object> gps = cargps(vehicle, fix);
                    segment.add(gps);
                    if (fix.fix.speed == 0 && segment.size() > 1) {
                        segments.add(Collections.singletonMap("cargps", segment));
                        segment = new ArrayList<>();
                        segment.add(gps);
                    }
                }
                if (segment.size() > 1 || (segments.isEmpty() && !segment.isEmpty())) {
                    segments.add(Collections.singletonMap("cargps", segment));
                }
            }
            return ReplacementServer.Reply.json(Collections.singletonMap("FindPointListNewResult", segments));
        });
        server.route(DISPATCH + "FindCarInfoByPhone", call -> {
            Line line = line(records);
            Station station = stationByPhone(line, call.param("phone", ""));
            Vehicle coming = station == null ? null : nextArrival(line, vehicles(records), station);
            return ReplacementServer.Reply.json(Collections.singletonMap("FindCarInfoByPhoneResult",
                    arrival(line, station, coming)));
        });
        server.route(DISPATCH + "GetCarLedContentByGpsNo", call -> {
            Line line = line(records);
            Station station = stationByPhone(line, call.param("GpsNo", ""));
            List<Map<String, Object>> details = new ArrayList<>();
            if (station != null) {
                LocalTime now = LocalTime.now();
                int in = departureIn(station, now);
                details.add(led(station, 1, station.name + " 开往 " + station.next));
                details.add(led(station, 2, "下一班车 " + now.plusMinutes(in).format(DateTimeFormatter.ofPattern("HH:mm"))));
                Vehicle coming = nextArrival(line, vehicles(records), station);
                details.add(led(station, 3, coming == null ? "暂无车辆到站"
                        : coming.vehicleNumber + " 约" + comeTime(line, coming, station) + "分钟后到站"));
                details.add(led(station, 4, "末班车 " + station.last));
            }
            Map<String, Object> result = new LinkedHashMap<>();
            result.put("Response", station != null);
            result.put("ResponseMsg", station != null ? "获取成功" : "没有该车站");
            result.put("LedDetails", details);
            return ReplacementServer.Reply.json(Collections.singletonMap("GetCarLedContentByGpsNoResult", result));
        });
        server.route(DISPATCH + "GetAllTodayInStationInfo", call -> {
            String name = call.param("stationName", "");
            List<Map<String, Object>> rows = new ArrayList<>();
            Station station = null;
            for (Station each : line(records).stations) {
                if (each.name.equals(name)) {
                    station = each;
                }
            }
            if (station != null) {
                LocalDateTime now = LocalDateTime.of(records.day(0), LocalTime.now());
                // An arrival: a fix in the station (near it, in its direction) after one that was not; today's so far.
                List<Map.Entry<LocalDateTime, Vehicle>> arrivals = new ArrayList<>();
                for (Vehicle vehicle : vehicles(records)) {
                    boolean wasIn = false;
                    for (TimedFix fix : fixes(records, vehicle.phone)) {
                        boolean in = fix.fix.dir == station.direction
                                && distance(fix.fix.lat, fix.fix.lon, station.lat, station.lon) <= STATION_RADIUS;
                        if (in && !wasIn && fix.at.toLocalDate().equals(now.toLocalDate()) && !fix.at.isAfter(now)) {
                            arrivals.add(new AbstractMap.SimpleEntry<>(fix.at, vehicle));
                        }
                        wasIn = in;
                    }
                }
                arrivals.sort(Map.Entry.<LocalDateTime, Vehicle>comparingByKey().reversed());
                for (Map.Entry<LocalDateTime, Vehicle> arrival : arrivals) {
                    Vehicle vehicle = arrival.getValue();
                    String at = arrival.getKey().format(STAMP);
                    Map<String, Object> row = new LinkedHashMap<>();
                    row.put("ID", rows.size() + 1);
                    row.put("CarNo", vehicle.vehicleNumber);
                    row.put("StrInTime", at);
                    row.put("CarLineNum", String.valueOf(vehicle.line));
                    row.put("CreateTime", at);
                    row.put("GpsNo", vehicle.phone);
                    row.put("StationName", station.name);
                    rows.add(row);
                }
            }
            return ReplacementServer.Reply.json(Collections.singletonMap("GetAllTodayInStationInfoResult", rows));
        });
        server.route(REALTIME + "getcarrealtimedata", call -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Vehicle vehicle : vehicles(records)) {
                int speed = tenths(vehicle.speed);
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("VehicleNumber", vehicle.vehicleNumber);
                row.put("Phone", vehicle.phone);
                row.put("BLat", vehicle.lat);
                row.put("BLon", vehicle.lon);
                row.put("Lat", micro(vehicle.lat));
                row.put("Lon", micro(vehicle.lon));
                row.put("LatDB", vehicle.lat);
                row.put("LonDB", vehicle.lon);
                row.put("Org", vehicle.org);
                row.put("Speed", speed);
                row.put("StrSpeed", String.valueOf(speed / 10));
                row.put("Status", status(vehicle));
                row.put("NextStationName", vehicle.online ? vehicle.nextStation : "");
                row.put("UpDownLink", vehicle.direction);
                row.put("CarLineNum", vehicle.line);
                row.put("CarStat", carStat(vehicle));
                row.put("DTime", gpsTime(records, vehicle));
                row.put("GpsTime", gpsTime(records, vehicle));
                row.put("StopStationData", "");
                row.put("StopStationList", new ArrayList<>());
                rows.add(row);
            }
            return ReplacementServer.Reply.json(Collections.singletonMap("GetCarRealtimeDataResult", rows));
        });
        server.route(REALTIME + "GetStationRealtimeData", call -> {
            Line line = line(records);
            Vehicle vehicle = vehicle(records, call.param("phone", ""));
            Station next = null;
            if (vehicle != null && vehicle.online) {
                String direction = call.param("direction", String.valueOf(vehicle.direction));
                for (Station station : line.stations) {
                    if (station.name.equals(vehicle.nextStation) && String.valueOf(station.direction).equals(direction)) {
                        next = station;
                    }
                }
            }
            return ReplacementServer.Reply.json(Collections.singletonMap("GetStationRealtimeDataResult",
                    arrival(line, next, next == null ? null : vehicle)));
        });
    }

    private static Line line(Records records) {
        return records.load("stations.json", Line.class);
    }

    private static List<Vehicle> vehicles(Records records) {
        return records.load("vehicles.json", new TypeToken<List<Vehicle>>() { }.getType());
    }

    private static Vehicle vehicle(Records records, String phone) {
        for (Vehicle vehicle : vehicles(records)) {
            if (vehicle.phone.equals(phone)) {
                return vehicle;
            }
        }
        return null;
    }

    private static Station stationByPhone(Line line, String phone) {
        for (Station station : line.stations) {
            if (station.phone.equals(phone)) {
                return station;
            }
        }
        return null;
    }

    /** The vehicle's recorded fixes, dated and in time order. */
    private static List<TimedFix> fixes(Records records, String phone) {
        List<Track> tracks = records.load("gps.json", new TypeToken<List<Track>>() { }.getType());
        List<TimedFix> fixes = new ArrayList<>();
        for (Track track : tracks) {
            if (track.phone.equals(phone)) {
                LocalDate day = records.day(track.day);
                for (Fix fix : track.fixes) {
                    fixes.add(new TimedFix(LocalDateTime.of(day, LocalTime.parse(fix.time)), fix));
                }
            }
        }
        fixes.sort(Comparator.comparing(fix -> fix.at));
        return fixes;
    }

    /** The fields FindCarPointList2 and FindCarList share (each adds Lat and Lon in its own unit). */
    private static Map<String, Object> vehicleRow(Records records, Vehicle vehicle) {
        // Driving time and distance today so far, from today's track.
        LocalDateTime now = LocalDateTime.of(records.day(0), LocalTime.now());
        double metres = 0;
        long seconds = 0;
        TimedFix previous = null;
        for (TimedFix fix : fixes(records, vehicle.phone)) {
            if (fix.at.toLocalDate().equals(now.toLocalDate()) && !fix.at.isAfter(now)) {
                if (previous != null && previous.fix.speed > 0) {
                    metres += distance(previous.fix.lat, previous.fix.lon, fix.fix.lat, fix.fix.lon);
                    seconds += ChronoUnit.SECONDS.between(previous.at, fix.at);
                }
                previous = fix;
            }
        }
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("ID", vehicle.id);
        row.put("VehicleNumber", vehicle.vehicleNumber);
        row.put("Phone", vehicle.phone);
        row.put("Speed", tenths(vehicle.speed));
        row.put("Org", vehicle.org);
        row.put("AlarmFlag", vehicle.online && tenths(vehicle.speed) / 10 > SPEED_LIMIT ? 1 : 0);
        row.put("CarStat", carStat(vehicle));
        row.put("DTime", gpsTime(records, vehicle));
        row.put("GpsTime", gpsTime(records, vehicle));
        row.put("DrvTime", (int) (seconds / 60));
        row.put("Mileage", (int) Math.round(metres / 1000));
        return row;
    }

    private static Map<String, Object> cargps(Vehicle vehicle, TimedFix fix) {
        int speed = tenths(fix.fix.speed);
        Map<String, Object> gps = new LinkedHashMap<>();
        gps.put("ExtendField1", String.valueOf(fix.fix.lat));
        gps.put("ExtendField2", String.valueOf(fix.fix.lon));
        gps.put("Lat", micro(fix.fix.lat));
        gps.put("Lon", micro(fix.fix.lon));
        gps.put("Org", fix.fix.org);
        gps.put("Speed", speed);
        gps.put("StrSpeed", String.valueOf(speed / 10));
        gps.put("UpDownLink", fix.fix.dir);
        gps.put("StrDTime", fix.at.format(STAMP));
        gps.put("GpsTime", fix.at.format(STAMP));
        gps.put("Phone", vehicle.phone);
        gps.put("VehicleNumber", vehicle.vehicleNumber);
        return gps;
    }

    /** The vehicle due first at the station: of the online vehicles bound for it, the one with the least time to go. */
    private static Vehicle nextArrival(Line line, List<Vehicle> vehicles, Station station) {
        Vehicle best = null;
        for (Vehicle vehicle : vehicles) {
            if (vehicle.online && station.name.equals(vehicle.nextStation)
                    && (best == null || comeTime(line, vehicle, station) < comeTime(line, best, station))) {
                best = vehicle;
            }
        }
        return best;
    }

    /** {PointName, VehicleNumber, Phone, ComeTime, PointID}: the vehicle bound for the station, or PointName "" for none. */
    private static Map<String, Object> arrival(Line line, Station station, Vehicle vehicle) {
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("PointName", vehicle == null ? "" : station.name);
        result.put("VehicleNumber", vehicle == null ? "" : vehicle.vehicleNumber);
        result.put("Phone", vehicle == null ? "" : vehicle.phone);
        result.put("ComeTime", vehicle == null ? 0 : comeTime(line, vehicle, station));
        result.put("PointID", vehicle == null ? 0 : station.id);
        return result;
    }

    /** Whole minutes the vehicle needs to the station at its speed (a standing one at the line's average speed). */
    private static int comeTime(Line line, Vehicle vehicle, Station station) {
        double speed = vehicle.speed > 0 ? vehicle.speed : line.averageSpeed;
        double metres = distance(vehicle.lat, vehicle.lon, station.lat, station.lon);
        return (int) Math.ceil(metres / (speed * 1000 / 60));
    }

    /** Minutes from now to the station's next departure (after the last one: tomorrow's first). */
    private static int departureIn(Station station, LocalTime now) {
        LocalTime first = LocalTime.parse(station.first);
        LocalTime last = LocalTime.parse(station.last);
        int minute = now.getHour() * 60 + now.getMinute();
        for (LocalTime departure = first; !departure.isAfter(last); departure = departure.plusMinutes(station.every)) {
            int at = departure.getHour() * 60 + departure.getMinute();
            if (at >= minute) {
                return at - minute;
            }
        }
        return 24 * 60 - minute + first.getHour() * 60 + first.getMinute();
    }

    private static Map<String, Object> led(Station station, int number, String content) {
        Map<String, Object> detail = new LinkedHashMap<>();
        detail.put("Content", content);
        detail.put("GpsNo", station.phone);
        detail.put("ShowNo", String.valueOf(number));
        detail.put("ShowType", "");
        detail.put("Font", "");
        detail.put("ProgramType", "");
        detail.put("Speed", "");
        detail.put("StandName", station.name);
        detail.put("StopTime", "");
        detail.put("Time", "");
        detail.put("TypeName", "");
        detail.put("ExtendField1", "");
        detail.put("UpType", 0);
        return detail;
    }

    /** 正常, 超速, 停泊 or 离线, by the app's own limits (km/h = Speed / 10, integer division). */
    private static String status(Vehicle vehicle) {
        int speed = tenths(vehicle.speed) / 10;
        if (!vehicle.online) {
            return "离线";
        }
        return speed == 0 ? "停泊" : speed > SPEED_LIMIT ? "超速" : "正常";
    }

    /** 1 no signal, 2 standing, 3 running. */
    private static int carStat(Vehicle vehicle) {
        return !vehicle.online ? 1 : tenths(vehicle.speed) / 10 == 0 ? 2 : 3;
    }

    /** Now for an online vehicle; for an offline one, when it was last heard from. */
    private static String gpsTime(Records records, Vehicle vehicle) {
        LocalDateTime at = vehicle.online ? LocalDateTime.of(records.day(0), LocalTime.now())
                : LocalDateTime.of(records.day(vehicle.lastDay), LocalTime.parse(vehicle.lastTime));
        return at.format(STAMP);
    }

    /** "yyyy-MM-dd HH:mm:ss" (a bare date: its midnight); null when unreadable. */
    private static LocalDateTime stamp(String text) {
        try {
            return text.length() == 10 ? LocalDate.parse(text).atStartOfDay() : LocalDateTime.parse(text, STAMP);
        } catch (DateTimeParseException e) {
            return null;
        }
    }

    private static int tenths(double speed) {
        return (int) Math.round(speed * 10);
    }

    private static int micro(double degrees) {
        return (int) Math.round(degrees * 1000000);
    }

    /** Metres between two nearby points. */
    public static double distance(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLon = Math.toRadians(lon2 - lon1) * Math.cos(Math.toRadians((lat1 + lat2) / 2));
        return 6371000 * Math.sqrt(dLat * dLat + dLon * dLon);
    }
}

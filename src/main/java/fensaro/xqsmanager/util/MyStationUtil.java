package fensaro.xqsmanager.util;

import android.os.Handler;
import android.os.Looper;

import fensaro.xqsmanager.Interface.IStationUtilListener;
import fensaro.xqsmanager.base.MyStation;
import fensaro.xqsmanager.bean.FindListResultBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Counts the cars standing at each station: every car within STATION_RADIUS metres of a
 * station's original point goes into that station's car list. The listener hears back on the UI
 * thread.
 */
public class MyStationUtil {

    /** How near (metres) a car must be to a station's point to count as standing there. */
    private static final double STATION_RADIUS = 50;

    private IStationUtilListener listener;

    private Handler handler = new Handler(Looper.getMainLooper());

    public MyStationUtil(IStationUtilListener listener) {
        this.listener = listener;
    }

    /**
     * Each car goes to the nearest station within the radius; of stations equally near (the two
     * directions of one stop share a point), one with the car's direction wins. The car list is
     * handed back unchanged, so every car is still drawn.
     */
    public void GetParkCarNum(final List<FindListResultBean> cars, final ArrayList<MyStation> stations) {
        try {
            for (FindListResultBean car : cars) {
                MyStation best = null;
                double bestDistance = 0;
                for (MyStation station : stations) {
                    double distance = distance(car.getBLat(), car.getBLon(),
                            station.getRemainLat(), station.getRemainLon());
                    if (distance > STATION_RADIUS) {
                        continue;
                    }
                    if (best == null || distance < bestDistance || (distance == bestDistance
                            && station.getDirection() == car.getUpDownLink()
                            && best.getDirection() != car.getUpDownLink())) {
                        best = station;
                        bestDistance = distance;
                    }
                }
                if (best != null) {
                    best.getCarList().add(car);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            handler.post(new Runnable() {
                @Override
                public void run() {
                    listener.OnFail();
                }
            });
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.OnScuess(stations, cars);
            }
        });
    }

    /** Distance in metres between two nearby points (flat-earth approximation). */
    private static double distance(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLon = Math.toRadians(lon2 - lon1) * Math.cos(Math.toRadians((lat1 + lat2) / 2));
        return 6371000 * Math.sqrt(dLat * dLat + dLon * dLon);
    }
}

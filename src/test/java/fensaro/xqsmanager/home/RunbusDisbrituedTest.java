/*
 * Exercises the sightseeing-bus passenger report against the replacement server and, separately,
 * its row adapter. The first test rebuilds per-project, per-station totals from buspassengers.json
 * for the range from day -2 to day 0. It picks the start date in the date dialog, presses the
 * statistics label and compares totals, station counts, bar shares and project order with the
 * list. The second holds the server's records lock past six seconds of main-looper time and checks
 * that the slow answer is still shown once it arrives. The third feeds Gson-built rows to
 * BusDistributedAdapter to check that a recycled row view is reset for a project without stations.
 */
package fensaro.xqsmanager.home;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import fensaro.xqsmanager.AppTestSupport;
import fensaro.xqsmanager.R;
import fensaro.xqsmanager.bean.GetTodayCarPassenger;
import replacement.ReplacementServer;

import java.time.Duration;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Sightseeing-bus passengers per station for the dates picked, opened as the report list's sixth row would. */
@RunWith(RobolectricTestRunner.class)
public class RunbusDisbrituedTest {

    @Test
    public void listsThePassengersOfThePickedDates() throws Exception {
        ReplacementServer server = AppTestSupport.startServer();
        // The range runs from the records' day -2 to day 0, and the filter below includes both
        // ends.
        LocalDate from = server.records.day(-2);
        LocalDate to = server.records.day(0);
        // riders per project and station over the two dates
        Map<String, Map<String, Integer>> riders = new LinkedHashMap<>();
        JsonObject data = server.records.json("buspassengers.json").getAsJsonObject();
        // Every project gets an empty station map first, so the key order follows the projects
        // array even for a project with no riders in range.
        for (JsonElement each : data.getAsJsonArray("projects")) {
            riders.put(each.getAsJsonObject().get("name").getAsString(), new LinkedHashMap<>());
        }
        for (JsonElement each : data.getAsJsonArray("riders")) {
            JsonObject rider = each.getAsJsonObject();
            LocalDate day = server.records.day(rider.get("day").getAsInt());
            // A rider on either end date counts; merge with Integer::sum adds up counts for the
            // same station, so 4 and 6 at 山北站 give 10.
            if (!day.isBefore(from) && !day.isAfter(to)) {
                riders.get(rider.get("project").getAsString()).merge(rider.get("station").getAsString(), rider.get("num").getAsInt(), Integer::sum);
            }
        }

        // StatisticsFragment's row 6 and the report popup's entry 5 start it so
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RunbusDisbritued.class)
                .putExtra("title", StatisticsFragment.titles[5]).putExtra("index", 5);
        // setup() runs create, start and resume, so the screen's first request is under way before
        // the list is checked.
        RunbusDisbritued activity = Robolectric.buildActivity(RunbusDisbritued.class, intent).setup().get();
        assertEquals("观光车客流量统计", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        ListView list = activity.findViewById(R.id.lv_current_bus);
        // today's figures first
        answered(list, null);
        // Only the start date is changed; the end label keeps the value the screen set, which the
        // totals above take to be day 0.
        pick(activity, R.id.tv_runbus_date_start, from);
        assertEquals("开始" + from, ((TextView) activity.findViewById(R.id.tv_runbus_date_start)).getText().toString());
        // Today's adapter is kept so the wait below can tell the new answer apart from the first
        // list.
        ListAdapter today = list.getAdapter();
        activity.findViewById(R.id.tv_runbus_statictis).performClick();
        answered(list, today);

        Map<String, Integer> down = riders.get("下山乘客");
        // Row 0 is 下山乘客, and its total is the sum over its stations with the 人 suffix: 5, 3 and 2
        // give 10人.
        assertEquals(down.values().stream().mapToInt(Integer::intValue).sum() + "人", text(list, 0, R.id.tv_bus_distributed_ticketnum));
        ListAdapter adapter = list.getAdapter();
        List<String> projects = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            projects.add(((GetTodayCarPassenger) adapter.getItem(i)).getProjectJsonName());
        }
        List<String> expected = new ArrayList<>(riders.keySet());
        // 上山乘客 is in the projects array but is expected to be absent from the list, so the
        // expected order is the projects order without it.
        expected.remove("上山乘客");
        assertEquals(expected, projects);

        // 下山乘客: three stations with their own counts, in list order
        assertEquals("山北站" + down.get("山北站") + "人", text(list, 0, R.id.tv_bus_distributed_shanbei));
        // The ids are matched to positions, not names: the second station is read from the shannan
        // view and the third from the donghu view.
        assertEquals("东湖站" + down.get("东湖站") + "人", text(list, 0, R.id.tv_bus_distributed_shannan));
        assertEquals("山南站" + down.get("山南站") + "人", text(list, 0, R.id.tv_bus_distributed_donghu));
        // and their shares in the bars below them, in the same order
        float total = down.values().stream().mapToInt(Integer::intValue).sum();
        // A fresh view is built for row 0 and its bar container read directly; the bars are taken
        // to be the container's children in station order.
        LinearLayout bars = (LinearLayout) list.getAdapter().getView(0, null, list).findViewById(R.id.ll_bus_distributed);
        int bar = 0;
        for (int count : down.values()) {
            // Each share is truncated, not rounded, because total is a float and the cast drops
            // the fraction: 5, 3 and 2 of 10 give 50%, 30% and 20%, while 2 of 3 gives 66%.
            assertEquals((int) (count / total * 100) + "%", ((TextView) bars.getChildAt(bar++)).getText().toString());
        }
        // 索道购票: two stations, in tickets
        Map<String, Integer> cable = riders.get("索道购票");
        int cableRow = projects.indexOf("索道购票");
        // 索道购票 is counted in 张, and its total is just 山门站 plus 山顶站.
        assertEquals((cable.get("山门站") + cable.get("山顶站")) + "张", text(list, cableRow, R.id.tv_bus_distributed_ticketnum));
        assertEquals("山顶站" + cable.get("山顶站") + "张", text(list, cableRow, R.id.tv_bus_distributed_shannan));
        // 车站换乘分流统计: 观音方向 of all who changed, the rest 未换乘
        Map<String, Integer> change = riders.get("车站换乘分流统计");
        int changeRow = projects.indexOf("车站换乘分流统计");
        assertEquals("观音方向" + change.get("观音方向") + "人", text(list, changeRow, R.id.tv_runbus_distributed_shanbei));
        // The 未换乘 figure is derived as 换乘站总人数 minus 观音方向, so 40 and 15 give 未换乘25人.
        assertEquals("未换乘" + (change.get("换乘站总人数") - change.get("观音方向")) + "人",
                text(list, changeRow, R.id.tv_runbus_distributed_shannan));
    }

    /** Waits for the answer to the screen's request: the list gets a new adapter. */
    private static void answered(ListView list, ListAdapter before) {
        // Idles until the list holds a non-null adapter other than before; passing null as before
        // simply waits for the first answer.
        assertTrue(AppTestSupport.idleUntil(() -> list.getAdapter() != null && list.getAdapter() != before));
    }

    @Test
    public void showsTheAnswerWhenTheServerTakesLongerThanFiveSeconds() throws Exception {
        ReplacementServer server = AppTestSupport.startServer();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RunbusDisbritued.class)
                .putExtra("title", StatisticsFragment.titles[5]).putExtra("index", 5);
        RunbusDisbritued activity;
        // the server holds its answer (its records are busy) for longer than five seconds of the screen's time
        synchronized (server.records) {
            activity = Robolectric.buildActivity(RunbusDisbritued.class, intent).setup().get();
            // The real sleep gives the request's worker time to reach the held server before the
            // main looper is advanced.
            Thread.sleep(300);
            // Six seconds of screen time pass the five-second mark while the answer is still held,
            // and the list must still have no adapter.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
            assertEquals(null, ((ListView) activity.findViewById(R.id.lv_current_bus)).getAdapter());
        }
        ListView list = activity.findViewById(R.id.lv_current_bus);
        // After the lock is released the held answer must still be applied, with 下山乘客 as the first
        // project.
        answered(list, null);
        assertEquals("下山乘客", ((GetTodayCarPassenger) list.getAdapter().getItem(0)).getProjectJsonName());
    }

    @Test
    public void aRowWithoutStationsShowsNoCountsOfTheRowBefore() {
        // There are two rows: 下山乘客 with three stations totalling 10, and 车票购票 with an empty
        // station list.
        List<GetTodayCarPassenger> rows = new Gson().fromJson("[{\"ProjectJsonName\":\"下山乘客\",\"carPersonData\":["
                + "{\"StationName\":\"山北站\",\"PersonNum\":5},{\"StationName\":\"东湖站\",\"PersonNum\":3},{\"StationName\":\"山南站\",\"PersonNum\":2}]},"
                + "{\"ProjectJsonName\":\"车票购票\",\"carPersonData\":[]}]", new TypeToken<List<GetTodayCarPassenger>>() { }.getType());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ListView list = new ListView(activity);
        BusDistributedAdapter adapter = new BusDistributedAdapter(activity, rows);
        View row = adapter.getView(0, null, list);
        assertEquals("10人", ((TextView) row.findViewById(R.id.tv_bus_distributed_ticketnum)).getText().toString());
        // the same view recycled for the row without stations
        adapter.getView(1, row, list);
        assertEquals("车票购票", ((TextView) row.findViewById(R.id.tv_bus_distributed_buyticket)).getText().toString());
        // With no stations the count falls to 0张 and the share to 0%, in place of the 10 and the
        // percentages left from row 0.
        assertEquals("0张", ((TextView) row.findViewById(R.id.tv_bus_distributed_ticketnum)).getText().toString());
        assertEquals("0张", ((TextView) row.findViewById(R.id.tv_bus_distributed_shanbei)).getText().toString());
        assertEquals("0%", ((TextView) row.findViewById(R.id.tv_bus_distributed_percent_shanbei)).getText().toString());
    }

    /**
     * Opens the label's date dialog and sets the date, subtracting one because the picker's months
     * start at zero. It confirms with the positive button, then idles the main looper so the
     * label's listener runs.
     */
    private static void pick(RunbusDisbritued activity, int label, LocalDate date) {
        activity.findViewById(label).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(date.getYear(), date.getMonthValue() - 1, date.getDayOfMonth());
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Builds a new view for the row rather than reading the ListView's children, so it works even
     * when the list has not been laid out.
     */
    private static String text(ListView list, int row, int id) {
        View view = list.getAdapter().getView(row, null, list);
        return ((TextView) view.findViewById(id)).getText().toString();
    }
}

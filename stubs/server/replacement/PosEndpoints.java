/*
 * Replacement server: the point-of-sale service on the fixed host in the code (Constants.Base,
 * /service/AfarPosService.svc/), three POSTs with a JSON body. The records, data/pos.json: the shops (with the share of
 * their sales the scenic area keeps, 联营扣点), the goods (shop and unit price) and the sales (day offset, hour slot,
 * goods, number sold, payment method). Replies carry Code "200" when the asked period has sales, "404" when it has
 * none and "400" for an unreadable body.
 */
package replacement;

import com.google.gson.JsonParseException;

import java.time.LocalDate;
import java.time.LocalTime;
import java.time.format.DateTimeParseException;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class PosEndpoints {

    static final class Shop {
        String ShopId;
        String ShopName;
        double discountRate;
    }

    static final class Goods {
        String GoodsID;
        String GoodsName;
        String shop;
        double price;
    }

    static final class Sale {
        int day;
        String time;
        String goods;
        int num;
        /** alipay, cash, unionpay or wechat. */
        String pay;
    }

    static final class Pos {
        String open;
        String close;
        List<Shop> shops;
        List<Goods> goods;
        List<Sale> sales;
    }

    /** GetStoreDiscount and GetGoodsSale bodies. */
    static final class RangeQuery {
        String StartTime;
        String EndTime;
        String PageSize;
        String Page;
    }

    /** GetDaySaleRatio body. */
    static final class DayQuery {
        String Date;
    }

    static final String BASE = "/service/AfarPosService.svc/";

    private PosEndpoints() {
    }

    static void register(ReplacementServer server) {
        Records records = server.records;
        server.route(BASE + "GetStoreDiscount", call -> {
            Pos pos = records.load("pos.json", Pos.class);
            RangeQuery query = body(call, RangeQuery.class);
            int[] range = range(records, query);
            List<Map<String, Object>> rows = new ArrayList<>();
            if (range != null) {
                for (Shop shop : pos.shops) {
                    double fee = 0;
                    int num = 0;
                    for (Sale sale : pos.sales) {
                        Goods goods = goods(pos, sale.goods);
                        if (goods.shop.equals(shop.ShopId) && sale.day >= range[0] && sale.day <= range[1]) {
                            fee += sale.num * goods.price;
                            num += sale.num;
                        }
                    }
                    if (num > 0) {
                        Map<String, Object> row = new LinkedHashMap<>();
                        row.put("ShopId", shop.ShopId);
                        row.put("ShopName", shop.ShopName);
                        row.put("DiscountFee", money(fee * shop.discountRate));
                        row.put("SalesFee", money(fee));
                        row.put("SalesNum", num);
                        rows.add(row);
                    }
                }
                rows.sort((a, b) -> Double.compare(Double.parseDouble((String) b.get("DiscountFee")),
                        Double.parseDouble((String) a.get("DiscountFee"))));
            }
            return reply(range == null ? "400" : rows.isEmpty() ? "404" : "200", page(rows, query));
        });
        server.route(BASE + "GetGoodsSale", call -> {
            Pos pos = records.load("pos.json", Pos.class);
            RangeQuery query = body(call, RangeQuery.class);
            int[] range = range(records, query);
            List<Map<String, Object>> rows = new ArrayList<>();
            if (range != null) {
                for (Goods goods : pos.goods) {
                    int num = 0;
                    for (Sale sale : pos.sales) {
                        if (sale.goods.equals(goods.GoodsID) && sale.day >= range[0] && sale.day <= range[1]) {
                            num += sale.num;
                        }
                    }
                    if (num > 0) {
                        Map<String, Object> row = new LinkedHashMap<>();
                        row.put("GoodsID", goods.GoodsID);
                        row.put("GoodsName", goods.GoodsName);
                        row.put("SalesNum", num);
                        rows.add(row);
                    }
                }
                rows.sort((a, b) -> (Integer) b.get("SalesNum") - (Integer) a.get("SalesNum"));
            }
            return reply(range == null ? "400" : rows.isEmpty() ? "404" : "200", page(rows, query));
        });
        server.route(BASE + "GetDaySaleRatio", call -> {
            Pos pos = records.load("pos.json", Pos.class);
            DayQuery query = body(call, DayQuery.class);
            Integer day = query == null ? null : offset(records, query.Date);
            String[] methods = {"alipay", "cash", "unionpay", "wechat"};
            String[] keys = {"AlipayFee", "CachFee", "UnionpayFee", "WeChatFee"};
            double[] totals = new double[methods.length];
            List<Map<String, Object>> slots = new ArrayList<>();
            boolean sold = false;
            if (day != null) {
                for (LocalTime slot = LocalTime.parse(pos.open); slot.isBefore(LocalTime.parse(pos.close));
                        slot = slot.plusHours(1)) {
                    String time = slot.toString();
                    Map<String, Object> row = new LinkedHashMap<>();
                    row.put("Time", time);
                    for (int i = 0; i < methods.length; i++) {
                        double fee = 0;
                        for (Sale sale : pos.sales) {
                            if (sale.day == day && sale.time.equals(time) && sale.pay.equals(methods[i])) {
                                fee += sale.num * goods(pos, sale.goods).price;
                                sold = true;
                            }
                        }
                        totals[i] += fee;
                        row.put(keys[i], money(fee));
                    }
                    slots.add(row);
                }
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("TotalSalesFee", money(totals[0] + totals[1] + totals[2] + totals[3]));
            data.put("TotalAlipayFee", money(totals[0]));
            data.put("TotalCachFee", money(totals[1]));
            data.put("TotalUnionpayFee", money(totals[2]));
            data.put("TotalWeChatFee", money(totals[3]));
            data.put("list", sold ? slots : new ArrayList<>());
            return reply(day == null ? "400" : sold ? "200" : "404", data);
        });
    }

    /** The JSON body; null when it is missing or unreadable. */
    private static <T> T body(ReplacementServer.Call call, Class<T> type) {
        try {
            return call.json(type);
        } catch (JsonParseException e) {
            return null;
        }
    }

    private static Goods goods(Pos pos, String id) {
        for (Goods goods : pos.goods) {
            if (goods.GoodsID.equals(id)) {
                return goods;
            }
        }
        throw new IllegalStateException("pos.json: no goods " + id);
    }

    /** The asked dates as day offsets {first, last}; null when unreadable. */
    private static int[] range(Records records, RangeQuery query) {
        Integer first = query == null ? null : offset(records, query.StartTime);
        Integer last = query == null ? null : offset(records, query.EndTime);
        return first == null || last == null ? null : new int[] {Math.min(first, last), Math.max(first, last)};
    }

    /** The yyyy-MM-dd date as a day offset from the server's first day; null when unreadable. */
    private static Integer offset(Records records, String date) {
        try {
            return (int) ChronoUnit.DAYS.between(records.day(0), LocalDate.parse(date));
        } catch (DateTimeParseException | NullPointerException e) {
            return null;
        }
    }

    /** {TotalCount, list}: the rows of the asked page (PageSize rows a page, pages from 1). */
    private static Map<String, Object> page(List<Map<String, Object>> rows, RangeQuery query) {
        int size = number(query == null ? null : query.PageSize, 20);
        int page = number(query == null ? null : query.Page, 1);
        int from = Math.min(rows.size(), Math.max(0, (page - 1) * size));
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("TotalCount", String.valueOf(rows.size()));
        data.put("list", new ArrayList<>(rows.subList(from, Math.min(rows.size(), from + Math.max(size, 0)))));
        return data;
    }

    private static int number(String text, int otherwise) {
        try {
            return Integer.parseInt(text);
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }

    private static ReplacementServer.Reply reply(String code, Map<String, Object> data) {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("Code", code);
        reply.put("Msg", code.equals("200") ? "成功" : code.equals("404") ? "所选时间内没有销售数据" : "参数错误");
        reply.put("Data", data);
        return ReplacementServer.Reply.json(reply);
    }

    private static String money(double fee) {
        return String.format(Locale.ROOT, "%.2f", fee);
    }
}

package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;

import static stubserver.Store.D;
import static stubserver.Store.L;
import static stubserver.Store.S;
import static stubserver.Store.TIME;
import static stubserver.Store.byId;
import static stubserver.Store.round;
import static stubserver.Store.where;
import static stubserver.StubServer.Req;

/** The home statistics (v1/base/home/*), summed from the orders and returns in the asked time window. */
class StatsApi {
    private final Store db;

    StatsApi(StubServer s) {
        db = s.store;
        s.auth("/v1/base/home/manageStatistics", r -> {
            LocalDateTime[] w = window(r, 0);
            List<JsonObject> now = orders(r, w), last = orders(r, window(r, 1));
            JsonObject b = span(w);
            b.addProperty("current_order_total_", sum(now, "order_total_"));
            b.addProperty("income_total_", sum(now, "income_"));
            b.addProperty("sale_order_count_", now.size());
            b.addProperty("last_order_total_", sum(last, "order_total_"));
            return b;
        });
        s.auth("/v1/base/home/orderRrevenue", this::trend);
        s.auth("/v1/base/home/saleBackStatistics", r -> {
            LocalDateTime[] w = window(r, 0);
            List<JsonObject> backs = where(db.backs, b -> Store.in(b, w)
                    && L(byId(db.clients, L(b, "client_id_")), "company_id_") == r.company());
            Set<Long> clients = new HashSet<>();
            for (JsonObject b : backs) clients.add(L(b, "client_id_"));
            JsonObject b = span(w);
            b.addProperty("back_order_count_", backs.size());
            b.addProperty("back_order_total_", sum(backs, "back_total_"));
            b.addProperty("back_client_count_", clients.size());
            return b;
        });
        s.auth("/v1/base/home/clientOrderAnalyze", r -> {
            LocalDateTime[] w = window(r, 0);
            List<JsonObject> list = orders(r, w);
            Set<Long> clients = new HashSet<>();
            for (JsonObject o : list) clients.add(L(o, "client_id_"));
            double total = sum(list, "order_total_");
            JsonObject b = span(w);
            b.addProperty("client_single_price_", clients.isEmpty() ? 0 : round(total / clients.size()));
            b.addProperty("order_avg_count_", clients.isEmpty() ? 0 : list.size() / clients.size());
            b.addProperty("order_avg_total_", list.isEmpty() ? 0 : round(total / list.size()));
            return b;
        });
        s.auth("/v1/base/home/goodsStatistics", r -> {
            LocalDateTime[] w = window(r, 0);
            boolean byType = r.l("type_") == 1;
            return ranking(w, items(orders(r, w)), it -> {
                JsonObject g = byId(db.goods, L(it, "goods_id_"));
                return byType ? top(db.goodsTypes, L(g, "type_id_")) : g;
            }, it -> D(it, "number_") * D(it, "price_"));
        });
        s.auth("/v1/base/home/clientStatistics", r -> {
            LocalDateTime[] w = window(r, 0);
            boolean byRegion = r.l("type_") == 1;
            return ranking(w, orders(r, w), o -> {
                JsonObject c = byId(db.clients, L(o, "client_id_"));
                return byRegion ? top(db.regions, L(c, "client_region_id_")) : byId(db.clientTypes, L(c, "client_type_id_"));
            }, o -> D(o, "order_total_"));
        });
        s.auth("/v1/base/home/salemanStatistics", r -> {
            Map<Long, JsonObject> rows = new LinkedHashMap<>();
            for (JsonObject o : orders(r, window(r, 0))) {
                JsonObject user = byId(db.users, L(byId(db.clients, L(o, "client_id_")), "business_user_id_"));
                if (user == null) continue;
                JsonObject row = rows.computeIfAbsent(L(user, "id_"), id -> {
                    JsonObject n = new JsonObject();
                    n.addProperty("saleman_id_", id);
                    n.addProperty("saleman_name_", S(user, "name_"));
                    n.addProperty("order_count_", 0);
                    n.addProperty("order_total_", 0);
                    return n;
                });
                row.addProperty("order_count_", L(row, "order_count_") + 1);
                row.addProperty("order_total_", round(D(row, "order_total_") + D(o, "income_")));
            }
            List<JsonObject> out = new ArrayList<>(rows.values());
            out.sort((a, b) -> Double.compare(D(b, "order_total_"), D(a, "order_total_")));
            return out;
        });
        s.auth("/v1/base/home/goodsSaleStatistics", r -> {
            Set<Long> regions = Store.subtree(db.regions, r.s("client_region_ids_")), types = Store.subtree(db.goodsTypes, r.s("type_ids_"));
            Map<Long, JsonObject> rows = new LinkedHashMap<>();
            for (JsonObject it : items(inRegions(orders(r, window(r, 0)), regions))) {
                JsonObject g = byId(db.goods, L(it, "goods_id_"));
                if (types != null && !types.contains(L(g, "type_id_"))) continue;
                JsonObject row = rows.computeIfAbsent(L(g, "id_"), id -> g.deepCopy());
                row.addProperty("sale_goods_count_", L(row, "sale_goods_count_") + L(it, "number_"));
                row.addProperty("sale_count_", L(row, "sale_goods_count_"));
                row.addProperty("sale_total_", round(D(row, "sale_total_") + D(it, "number_") * D(it, "price_")));
            }
            JsonObject page = r.page(new ArrayList<>(rows.values()), 10);
            page.addProperty("sale_goods_count_", (long) sum(rows.values(), "sale_goods_count_"));
            page.addProperty("sale_total_", sum(rows.values(), "sale_total_"));
            return page;
        });
        s.auth("/v1/base/home/clientSaleStatistics", r -> {
            Set<Long> regions = Store.subtree(db.regions, r.s("client_region_ids_"));
            long type = r.l("client_type_id_");
            Map<Long, JsonObject> rows = new LinkedHashMap<>();
            int products = 0;
            for (JsonObject o : inRegions(orders(r, window(r, 0)), regions)) {
                JsonObject c = byId(db.clients, L(o, "client_id_"));
                if (type != 0 && L(c, "client_type_id_") != type) continue;
                JsonObject row = rows.computeIfAbsent(L(c, "id_"), id -> c.deepCopy());
                row.addProperty("order_count_", L(row, "order_count_") + 1);
                row.addProperty("order_total_", round(D(row, "order_total_") + D(o, "order_total_")));
                products += L(o, "product_number_");
            }
            JsonObject page = r.page(new ArrayList<>(rows.values()), 10);
            page.addProperty("order_count_", (long) sum(rows.values(), "order_count_"));
            page.addProperty("order_total_", sum(rows.values(), "order_total_"));
            page.addProperty("product_count_", products);
            return page;
        });
    }

    /** The window asked by time_type_ (and begin_time_/end_time_ for 999); back 1 is the one before it. */
    private static LocalDateTime[] window(Req r, int back) {
        r.perm(9);
        return Store.window((int) r.l("time_type_"), r.s("begin_time_"), r.s("end_time_"), back);
    }

    /** The valid (not void) orders of the user's company in a window. */
    private List<JsonObject> orders(Req r, LocalDateTime[] w) {
        return where(db.orders, o -> L(o, "company_id_") == r.company() && L(o, "form_status_") != 999 && Store.in(o, w));
    }

    private List<JsonObject> inRegions(List<JsonObject> orders, Set<Long> regions) {
        return regions == null ? orders : where(orders, o -> regions.contains(L(byId(db.clients, L(o, "client_id_")), "client_region_id_")));
    }

    private static List<JsonObject> items(List<JsonObject> orders) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : orders) o.getAsJsonArray("item_list_").forEach(e -> out.add(e.getAsJsonObject()));
        return out;
    }

    /** The first level of a parent_ tree above (or at) a node. */
    private static JsonObject top(List<JsonObject> flat, long id) {
        JsonObject node = byId(flat, id);
        while (node != null && L(node, "parent_") != 0) node = byId(flat, L(node, "parent_"));
        return node;
    }

    private JsonArray trend(Req r) {
        LocalDateTime[] w = window(r, 0);
        int type = (int) r.l("time_type_");
        List<JsonObject> list = orders(r, w);
        JsonArray out = new JsonArray();
        for (LocalDateTime from = w[0]; from.isBefore(w[1]); ) {
            LocalDateTime to = type == 5 ? from.plusMonths(1) : type == 1 ? from.plusHours(1) : from.plusDays(1);
            LocalDateTime[] node = {from, to};
            List<JsonObject> in = where(list, o -> Store.in(o, node));
            JsonObject n = span(node);
            n.addProperty("node_", out.size() + 1);
            n.addProperty("sale_order_total_", sum(in, "order_total_"));
            n.addProperty("sale_order_income_", sum(in, "income_"));
            n.addProperty("sale_order_count_", in.size());
            out.add(n);
            from = to;
        }
        return out;
    }

    /** CustomerOrderBean rows: the amount of each group, largest first. */
    private static List<JsonObject> ranking(LocalDateTime[] w, List<JsonObject> rows, Function<JsonObject, JsonObject> group,
                                            Function<JsonObject, Double> amount) {
        Map<Long, JsonObject> nodes = new LinkedHashMap<>();
        for (JsonObject row : rows) {
            JsonObject g = group.apply(row);
            if (g == null) continue;
            JsonObject n = nodes.computeIfAbsent(L(g, "id_"), id -> {
                JsonObject x = span(w);
                x.addProperty("node_", id);
                x.addProperty("node_name_", S(g, "name_"));
                return x;
            });
            n.addProperty("sale_order_total_", round(D(n, "sale_order_total_") + amount.apply(row)));
        }
        List<JsonObject> out = new ArrayList<>(nodes.values());
        out.sort((a, b) -> Double.compare(D(b, "sale_order_total_"), D(a, "sale_order_total_")));
        return out;
    }

    private static JsonObject span(LocalDateTime[] w) {
        JsonObject b = new JsonObject();
        b.addProperty("begin_time_", TIME.format(w[0]));
        b.addProperty("end_time_", TIME.format(w[1].minusSeconds(1)));
        return b;
    }

    private static double sum(Iterable<JsonObject> rows, String key) {
        double total = 0;
        for (JsonObject o : rows) total += D(o, key);
        return round(total);
    }
}

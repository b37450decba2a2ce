/*
 * Registers the all-in-one shop routes and the scene routes on the StubServer; handlers read the
 * shared Store and page their rows through r.page. The home page lists the company's goods by
 * units sold, skipping orders whose form_status_ is 999. getGoodsById adds the ids of the
 * neighbouring goods of the same company, or 0 at either end. saveOrder turns productList entries
 * into [goods id, count, product id] items and appends the order built by db.newOrder. Recent use
 * is kept as {user, type, fk} triples in db.recent, newest first, and a repeated entry is moved to
 * the front. Scene rows are copies that also carry their area and style names.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static stubserver.Store.L;
import static stubserver.Store.S;
import static stubserver.Store.byId;
import static stubserver.Store.ofCompany;
import static stubserver.Store.where;
import static stubserver.StubServer.Fail;
import static stubserver.StubServer.GSON;
import static stubserver.StubServer.Req;

/** The all-in-one (tvPad) shop calls: home, goods, orders; and the scene (deploy light) calls. */
class AioApi {
    private final Store db;

    AioApi(StubServer s) {
        db = s.store;
        s.open("/v1/tvPad/home/noAuth/getHomeInfo", r -> {
            long company = r.company("company_");
            JsonObject home = new JsonObject();
            home.add("listTag", GSON.toJsonTree(ofCompany(db.tags, company)));
            home.add("pageBanner", StubServer.all(ofCompany(db.banners, company)));
            home.add("pageGoods", r.page(bestSelling(company), 10));
            home.addProperty("logo_", S(byId(db.companies, company), "logo_"));
            return home;
        });
        s.open("/v1/tvPad/goods/noAuth/searchListForTvPad", r -> r.page(db.findGoods(r.company("company_"),
                r.s("type_"), r.s("brand_"), r.s("style_"), r.s("tag_"), r.s("keyword_")), 20));
        s.open("/v1/tvPad/goods/noAuth/getGoodsById/*", r -> {
            JsonObject g = byId(db.goods, Long.parseLong(r.path.substring(r.path.lastIndexOf('/') + 1)));
            if (g == null) throw new Fail("商品不存在");
            List<JsonObject> same = ofCompany(db.goods, L(g, "company_id_"));
            int i = same.indexOf(g);
            JsonObject out = db.forClient(g, L(r.user, "type_") == 3 ? byId(db.clients, L(r.user, "client_id_")) : null);
            out.addProperty("pre_goods_id_", i > 0 ? L(same.get(i - 1), "id_") : 0);
            out.addProperty("next_goods_id_", i < same.size() - 1 ? L(same.get(i + 1), "id_") : 0);
            return out;
        });
        s.open("/v1/tvPad/goods/noAuth/getGoodsProperties", r -> {
            long company = r.company("companyId");
            JsonObject o = new JsonObject();
            o.add("list_brand_", GSON.toJsonTree(ofCompany(db.brands, company)));
            o.add("list_style_", GSON.toJsonTree(ofCompany(db.styles, company)));
            o.add("list_tag_", GSON.toJsonTree(ofCompany(db.tags, company)));
            o.add("list_type_", GSON.toJsonTree(ofCompany(db.goodsTypes, company)));
            return o;
        });
        s.auth("/v1/tvPad/order/save", this::saveOrder);
        s.auth("/v1/tvPad/order/searchListForShop", r -> {
            List<JsonObject> rows = BusinessApi.orders(db, r);
            if ("false".equals(r.s("is_item_list_"))) {
                List<JsonObject> bare = new ArrayList<>();
                for (JsonObject o : rows) {
                    JsonObject b = o.deepCopy();
                    b.remove("item_list_");
                    bare.add(b);
                }
                rows = bare;
            }
            return r.page(rows, 20);
        });

        s.auth("/api/v1/common/scene/listSceneArea", r -> sceneKinds(db.sceneAreas, r.company("companyId_"), "area_"));
        s.auth("/api/v1/common/scene/listSceneStyle", r -> sceneKinds(db.sceneStyles, r.company("companyId_"), "style_"));
        s.auth("/api/v1/common/scene/listAllType", r -> {
            long company = r.company("companyId_");
            List<JsonObject> out = new ArrayList<>();
            out.add(kind(1, "区域", sceneKinds(db.sceneAreas, company, "area_")));
            out.add(kind(2, "风格", sceneKinds(db.sceneStyles, company, "style_")));
            return out;
        });
        s.auth("/api/v1/common/scene/listScene", r -> r.page(where(scenes(r.company("company_id_")),
                c -> (r.l("style_") == 0 || L(c, "style_") == r.l("style_")) && (r.l("area_") == 0 || L(c, "area_") == r.l("area_"))), 10));
        s.auth("/api/v1/common/scene/searchRecentlyUseScene", r -> r.page(recent(r, 1, scenes(r.company())), 10));
        s.auth("/api/v1/common/scene/searchGoodsList", r -> r.page(db.findGoods(r.company("company_id_"),
                r.s("type_id_"), r.s("brand_id_"), r.s("style_ids_"), null, null), 10));
        s.auth("/api/v1/common/scene/searchRecentlyUseGoodsList", r -> r.page(recent(r, 2, ofCompany(db.goods, r.company())), 10));
        s.auth("/api/v1/common/scene/addRecentlyUse", r -> {
            long type = r.l("type_"), fk = r.l("fk_"), user = L(r.user, "id_");
            if (byId(type == 1 ? scenes(r.company()) : ofCompany(db.goods, r.company()), fk) == null) throw new Fail("记录不存在");
            db.recent.removeIf(x -> x[0] == user && x[1] == type && x[2] == fk);
            db.recent.add(0, new long[]{user, type, fk});
            return null;
        });
        s.auth("/api/v1/common/scene/getGoodsShareUrl", r -> {
            if (byId(ofCompany(db.goods, r.company()), r.l("id_")) == null) throw new Fail("商品不存在");
            return db.base + "/pages/goods?id_=" + r.l("id_") + "&product_id_=" + r.l("product_id_");
        });
    }

    /** The company's goods, most sold first. */
    private List<JsonObject> bestSelling(long company) {
        Map<Long, Long> sold = new HashMap<>();
        for (JsonObject o : db.orders) {
            if (L(o, "form_status_") == 999) continue;
            for (JsonElement it : o.getAsJsonArray("item_list_")) {
                sold.merge(L(it.getAsJsonObject(), "goods_id_"), L(it.getAsJsonObject(), "number_"), Long::sum);
            }
        }
        List<JsonObject> rows = new ArrayList<>(ofCompany(db.goods, company));
        rows.sort((a, b) -> Long.compare(sold.getOrDefault(L(b, "id_"), 0L), sold.getOrDefault(L(a, "id_"), 0L)));
        return rows;
    }

    private Object saveOrder(Req r) {
        JsonObject p = GSON.fromJson(r.need("jsonStr", "缺少订单信息"), JsonObject.class);
        long clientId = L(r.user, "type_") == 3 ? L(r.user, "client_id_") : L(p, "client_id_");
        JsonObject client = byId(ofCompany(db.clients, r.company()), clientId);
        if (client == null) throw new Fail("请选择客户");
        JsonArray items = new JsonArray();
        if (p.has("productList")) {
            for (JsonElement e : p.getAsJsonArray("productList")) {
                JsonObject prod = e.getAsJsonObject();
                JsonArray it = new JsonArray();
                it.add(L(prod, "goods_id_"));
                it.add(L(prod, "cart_number_"));
                it.add(L(prod, "id_"));
                items.add(it);
            }
        }
        if (items.size() == 0) throw new Fail("请选择商品");
        JsonObject order = db.newOrder(db.id(), client, r.user, items, LocalDateTime.now().withNano(0), 21);
        Store.pay(order, 0);
        order.addProperty("from_", p.has("from_") ? L(p, "from_") : 2);
        db.orders.add(order);
        return order;
    }

    private List<JsonObject> scenes(long company) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : ofCompany(db.scenes, company)) {
            JsonObject x = c.deepCopy();
            x.addProperty("area_name_", S(byId(db.sceneAreas, L(c, "area_")), "area_name_"));
            x.addProperty("style_name_", S(byId(db.sceneStyles, L(c, "style_")), "style_name_"));
            out.add(x);
        }
        return out;
    }

    /** ListSceneAreaBean rows: the areas or styles with how many scenes each has. */
    private List<JsonObject> sceneKinds(List<JsonObject> kinds, long company, String key) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject k : ofCompany(kinds, company)) {
            JsonObject x = k.deepCopy();
            x.addProperty("num_", where(db.scenes, c -> L(c, key) == L(k, "id_")).size());
            x.addProperty("status_", 1);
            out.add(x);
        }
        return out;
    }

    private static JsonObject kind(long id, String name, List<JsonObject> tags) {
        JsonObject o = new JsonObject();
        o.addProperty("id_", id);
        o.addProperty("name_", name);
        o.add("tagList", GSON.toJsonTree(tags));
        return o;
    }

    /** The user's recently used rows of a type (1 scene, 2 goods), latest first. */
    private List<JsonObject> recent(Req r, long type, List<JsonObject> rows) {
        List<JsonObject> out = new ArrayList<>();
        for (long[] x : db.recent) {
            JsonObject o = x[0] == L(r.user, "id_") && x[1] == type ? byId(rows, x[2]) : null;
            if (o != null) out.add(o);
        }
        return out;
    }
}

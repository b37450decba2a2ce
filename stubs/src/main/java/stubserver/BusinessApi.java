/*
 * Registers the sale order, client, goods type and shop goods routes on the StubServer, plus the
 * WeChat H5 pay link and the small HTML pages behind it and behind the goods share link. orders()
 * is also used by AioApi: it filters the company's orders by status sets, client (the user's own
 * client for type 3 users), creator, date span and keyword, then sorts by create_time_ and id,
 * newest first. saveClient lays the posted fields over a copy of the old client, checks type,
 * region and salesman, creates or updates the linked type 3 login user, then replaces or appends
 * the client. The pay link and /pages/pay both go through unpaid(), which rejects an order that is
 * missing, has finance_status_ 100 or has form_status_ 999.
 */
package stubserver;

import com.google.gson.JsonObject;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Set;

import static stubserver.Store.D;
import static stubserver.Store.L;
import static stubserver.Store.S;
import static stubserver.Store.byId;
import static stubserver.Store.ofCompany;
import static stubserver.Store.where;
import static stubserver.StubServer.Fail;
import static stubserver.StubServer.GSON;
import static stubserver.StubServer.Raw;
import static stubserver.StubServer.Req;

/** Sale orders, customers, goods types, the shop goods calls, WeChat H5 pay and the small pages behind its URLs. */
class BusinessApi {
    private final Store db;

    BusinessApi(StubServer s) {
        db = s.store;
        s.auth("/v1/sale/saleOrder/searchList", r -> {
            if (L(r.user, "type_") != 3) r.perm(6);
            return r.page(orders(db, r), 10);
        });
        s.auth("/v1/goodsMgr/type/getTypeTree", r -> Store.tree(ofCompany(db.goodsTypes, r.company()), 0, "全部分类"));
        s.auth("/v1/client/client/searchList", r -> {
            r.perm(4);
            Set<Long> types = Store.ids(r.s("client_type_id_")), regions = Store.subtree(db.regions, r.s("client_region_id_"));
            String login = r.s("login_status_");
            List<JsonObject> rows = where(ofCompany(db.clients, r.company()), c -> (types.isEmpty() || types.contains(L(c, "client_type_id_")))
                    && (regions == null || regions.contains(L(c, "client_region_id_")))
                    && (login == null || login.equals(String.valueOf(L(c, "login_status_"))))
                    && Store.matches(c, r.s("keyword_"), "name_", "code_", "user_name_", "phone_", "login_"));
            Collections.reverse(rows);
            return r.page(rows, 10);
        });
        s.auth("/v1/client/clientType/searchList", r -> r.page(ofCompany(db.clientTypes, r.company()), 10));
        s.auth("/v1/client/clientRegion/getTree", r -> Store.tree(ofCompany(db.regions, r.company()), 0, "全部地区"));
        s.auth("/v1/client/client/save", this::saveClient);

        s.open("/v1/sale/valetSale/noAuth/searchListForShopByClient", r -> {
            long company = r.company("company_");
            JsonObject client = r.l("client_id_") == 0 ? null : byId(ofCompany(db.clients, company), r.l("client_id_"));
            if (r.l("client_id_") != 0 && client == null) throw new Fail("客户不存在");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject g : where(ofCompany(db.goods, company), g -> L(g, "id_") == r.l("goods_id_"))) rows.add(db.forClient(g, client));
            return r.page(rows, 10);
        });
        s.open("/v1/shop/goods/noAuth/searchListForShop", r ->
                r.page(db.findGoods(r.company("company_"), r.s("type_"), r.s("brand_"), r.s("style_"), null, r.s("keyword_")), 10));
        s.open("/v1/shop/goods/noAuth/getTypeTree", r -> Store.tree(ofCompany(db.goodsTypes, r.company("companyId")), 0, "全部分类"));
        s.open("/v1/shop/goods/noAuth/listBrandByCompany", r -> ofCompany(db.brands, r.company("companyId")));
        s.open("/v1/shop/goods/noAuth/listStyleByCompany", r -> ofCompany(db.styles, r.company("companyId")));

        s.auth("/v1/shop/pay/weixinH5Api", r -> {
            JsonObject o = unpaid(r.need("id_", "缺少订单"));
            if (L(o, "company_id_") != r.company() || L(r.user, "type_") == 3 && L(o, "client_id_") != L(r.user, "client_id_")) {
                throw new Fail("订单不存在");
            }
            return db.base + "/pages/pay?id_=" + L(o, "id_") + "&return_url_=" + enc(r.s("return_url_"));
        });
        s.open("/pages/pay", r -> {
            JsonObject o = unpaid(r.s("id_"));
            return html("微信支付", "<p>订单 " + S(o, "code_") + "</p><p>应付 ￥" + (D(o, "order_total_") - D(o, "income_")) + "</p>");
        });
        s.open("/pages/goods", r -> {
            JsonObject g = byId(db.goods, r.l("id_"));
            if (g == null) throw new Fail("商品不存在");
            return html(S(g, "name_"), "<img src=\"" + S(g, "main_img_") + "\"/><p>" + S(g, "name_") + " ￥" + D(g, "price_") + "</p>");
        });
    }

    /** The sale orders a user may see, newest first, by keyword, date span (yyyy-MM-dd), statuses, creator and client. */
    static List<JsonObject> orders(Store db, Req r) {
        Set<Long> status = Store.ids(r.s("form_status_")), finance = Store.ids(r.s("finance_status_"));
        LocalDateTime from = Store.day(r.s("start_time_"), false), to = Store.day(r.s("end_time_"), true);
        long client = L(r.user, "type_") == 3 ? L(r.user, "client_id_") : r.l("client_id_"), creator = r.l("creator_");
        List<JsonObject> rows = where(ofCompany(db.orders, r.company()), o -> (status.isEmpty() || status.contains(L(o, "form_status_")))
                && (finance.isEmpty() || finance.contains(L(o, "finance_status_")))
                && (client == 0 || L(o, "client_id_") == client) && (creator == 0 || L(o, "creator_") == creator)
                && (from == null || Store.in(o, new LocalDateTime[]{from, LocalDateTime.MAX}))
                && (to == null || Store.in(o, new LocalDateTime[]{LocalDateTime.MIN, to}))
                && Store.matches(o, r.s("keyword_"), "code_", "client_name_", "creator_name_", "link_name_"));
        rows.sort(Comparator.comparing((JsonObject o) -> S(o, "create_time_")).thenComparingLong(o -> L(o, "id_")).reversed());
        return rows;
    }

    private Object saveClient(Req r) {
        r.perm(4);
        JsonObject p = GSON.fromJson(r.need("jsonStr", "缺少客户信息"), JsonObject.class);
        JsonObject old = L(p, "id_") == 0 ? null : byId(ofCompany(db.clients, r.company()), L(p, "id_"));
        if (L(p, "id_") != 0 && old == null) throw new Fail("客户不存在");
        String password = Store.password(S(p, "password_"));
        p.remove("password_");
        p.remove("id_");
        p.remove("company_id_");
        JsonObject c = old == null ? new JsonObject() : old.deepCopy();
        for (String k : p.keySet()) c.add(k, p.get(k));
        if (S(c, "name_") == null || S(c, "name_").trim().isEmpty()) throw new Fail("请输入客户名称");
        if (byId(ofCompany(db.clientTypes, r.company()), L(c, "client_type_id_")) == null) throw new Fail("请选择客户类型");
        if (byId(ofCompany(db.regions, r.company()), L(c, "client_region_id_")) == null) throw new Fail("请选择归属区域");
        long business = L(c, "business_user_id_");
        if (business != 0 && where(db.users, u -> L(u, "id_") == business && L(u, "company_id_") == r.company() && L(u, "type_") != 3).isEmpty()) {
            throw new Fail("业务员不存在");
        }
        JsonObject user = byId(db.users, L(c, "user_id_"));
        String login = S(c, "login_");
        if (L(c, "login_status_") == 1 || login != null && !login.isEmpty()) {
            if (login == null || login.isEmpty()) throw new Fail("请输入登录账号");
            if (!where(db.users, u -> login.equals(S(u, "login_")) && u != user).isEmpty()) throw new Fail("该登录账号已存在");
            if (user == null && password == null) throw new Fail("请输入登录密码");
        }
        if (old == null) {
            c.addProperty("id_", db.id());
            c.addProperty("company_id_", r.company());
            c.addProperty("code_", "KH" + L(c, "id_"));
            c.addProperty("status_", 1);
            c.addProperty("creator_", L(r.user, "id_"));
            c.addProperty("create_time_", Store.TIME.format(LocalDateTime.now()));
        }
        if (login != null && !login.isEmpty()) {
            JsonObject u = user != null ? user : new JsonObject();
            if (user == null) {
                u.addProperty("id_", db.id());
                u.addProperty("type_", 3);
                u.addProperty("company_id_", r.company());
                db.users.add(u);
                c.addProperty("user_id_", L(u, "id_"));
            }
            u.addProperty("login_", login);
            if (password != null) u.addProperty("password_", password);
            u.addProperty("status_", L(c, "login_status_") == 1 ? 1 : 0);
            u.addProperty("name_", S(c, "user_name_"));
            u.addProperty("phone_", S(c, "phone_"));
            u.addProperty("client_id_", L(c, "id_"));
            u.addProperty("client_name_", S(c, "name_"));
            db.fillUser(u);
        }
        db.fillClient(c);
        if (old == null) db.clients.add(c);
        else db.clients.set(db.clients.indexOf(old), c);
        return null;
    }

    private JsonObject unpaid(String id) {
        JsonObject o = id == null ? null : byId(db.orders, Long.parseLong(id));
        if (o == null) throw new Fail("订单不存在");
        if (L(o, "finance_status_") == 100) throw new Fail("订单已支付");
        if (L(o, "form_status_") == 999) throw new Fail("订单已作废");
        return o;
    }

    private static String enc(String s) {
        try {
            return s == null ? "" : URLEncoder.encode(s, "UTF-8");
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    static Raw html(String title, String body) {
        String page = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h3>"
                + title + "</h3>" + body + "</body></html>";
        return new Raw(200, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
    }
}

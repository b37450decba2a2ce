package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.function.Predicate;
import java.util.stream.Collectors;

/** The server's data: seeded from data.json, kept in memory. Records carry the app's bean field names. */
class Store {
    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    static final long TOKEN_LIFE = 2 * 3600 * 1000L;
    private static final SecureRandom RANDOM = new SecureRandom();

    final String base;
    final JsonObject versions;
    final List<JsonObject> companies, users, clientTypes, regions, clients, goodsTypes, brands, styles, tags, goods,
            orders, backs, banners, sceneAreas, sceneStyles, scenes;
    /** token -> {user id, expiry millis}; refresh token -> the token it renews. */
    final Map<String, long[]> tokens = new HashMap<>();
    final Map<String, String> refreshTokens = new HashMap<>();
    /** phone -> {purpose, code}; the last code sent to a phone is the one that counts. */
    final Map<String, String[]> codes = new HashMap<>();
    /** "purpose:phone[:user]" checked by a code and not used yet. */
    final Set<String> verified = new HashSet<>();
    final Map<String, byte[]> files = new HashMap<>();
    /** Recently used scenes (type 1) and goods (type 2): {user, type, id}. */
    final List<long[]> recent = new ArrayList<>();
    private long nextId = 1000;

    Store(String base) throws IOException {
        this.base = base;
        String text;
        try (InputStream in = Store.class.getResourceAsStream("data.json")) {
            text = new String(StubServer.readAll(in), StandardCharsets.UTF_8).replace("{base}", base);
        }
        JsonObject d = StubServer.GSON.fromJson(text, JsonObject.class);
        versions = d.getAsJsonObject("versions");
        companies = list(d, "companies");
        users = list(d, "users");
        clientTypes = list(d, "clientTypes");
        regions = list(d, "regions");
        clients = list(d, "clients");
        goodsTypes = list(d, "goodsTypes");
        brands = list(d, "brands");
        styles = list(d, "styles");
        tags = list(d, "tags");
        goods = list(d, "goods");
        backs = list(d, "backs");
        banners = list(d, "banners");
        sceneAreas = list(d, "sceneAreas");
        sceneStyles = list(d, "sceneStyles");
        scenes = list(d, "scenes");
        for (JsonObject u : users) fillUser(u);
        for (JsonObject c : clients) {
            c.addProperty("code_", "KH" + L(c, "id_"));
            c.addProperty("status_", 1);
            c.addProperty("create_time_", TIME.format(LocalDateTime.now().minusDays(200)));
            fillClient(c);
        }
        for (JsonObject g : goods) fillGoods(g);
        for (JsonObject b : backs) b.addProperty("create_time_", TIME.format(at(b.remove("days").getAsInt(), 0)));
        orders = new ArrayList<>();
        int i = 0;
        for (JsonObject o : list(d, "orders")) {
            JsonObject order = newOrder(L(o, "id_"), byId(clients, L(o, "client")), byId(users, L(o, "creator")),
                    o.getAsJsonArray("items"), at(o.get("days").getAsInt(), i++), o.get("status").getAsInt());
            pay(order, D(order, "order_total_") * o.get("paid").getAsDouble());
            orders.add(order);
        }
    }

    private List<JsonObject> list(JsonObject d, String key) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : d.getAsJsonArray(key)) {
            out.add(e.getAsJsonObject());
            nextId = Math.max(nextId, L(e.getAsJsonObject(), "id_") + 1);
        }
        return out;
    }

    /** A seeded moment: so many days ago, spread by minutes, never in the future. */
    private static LocalDateTime at(int daysAgo, int n) {
        LocalDateTime t = LocalDate.now().minusDays(daysAgo).atTime(9, 0).plusMinutes(n);
        return t.isAfter(LocalDateTime.now()) ? LocalDateTime.now().withNano(0) : t;
    }

    long id() {
        return nextId++;
    }

    // ---- field access

    static long L(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || e.isJsonNull() || e.getAsString().isEmpty() ? 0 : e.getAsLong();
    }

    static double D(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || e.isJsonNull() ? 0 : e.getAsDouble();
    }

    static String S(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    /** Copies fields from a record: "key" keeps its name, "to=from" renames it. */
    static void copy(JsonObject to, JsonObject from, String... keys) {
        for (String k : keys) {
            JsonElement v = from == null ? null : from.get(k.substring(k.indexOf('=') + 1));
            to.add(k.substring(0, k.indexOf('=') < 0 ? k.length() : k.indexOf('=')), v == null ? JsonNull.INSTANCE : v);
        }
    }

    static double round(double v) {
        return Math.round(v * 100) / 100.0;
    }

    static JsonObject byId(List<JsonObject> list, long id) {
        for (JsonObject o : list) if (L(o, "id_") == id) return o;
        return null;
    }

    static List<JsonObject> where(List<JsonObject> list, Predicate<JsonObject> p) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : list) if (p.test(o)) out.add(o);
        return out;
    }

    static List<JsonObject> ofCompany(List<JsonObject> list, long company) {
        return where(list, o -> L(o, "company_id_") == company);
    }

    /** The ids of a comma list; 0 stands for "all" and is left out. */
    static Set<Long> ids(String csv) {
        Set<Long> out = new LinkedHashSet<>();
        if (csv != null) for (String s : csv.split(",")) if (!s.trim().isEmpty() && Long.parseLong(s.trim()) != 0) out.add(Long.parseLong(s.trim()));
        return out;
    }

    /** The ids of a comma list with every descendant in a parent_ tree; null when the list is empty. */
    static Set<Long> subtree(List<JsonObject> flat, String csv) {
        Set<Long> out = ids(csv);
        if (out.isEmpty()) return null;
        for (boolean grew = true; grew; ) {
            grew = false;
            for (JsonObject o : flat) if (out.contains(L(o, "parent_"))) grew |= out.add(L(o, "id_"));
        }
        return out;
    }

    /** A parent_ tree as the app's tree beans read it: id, name, children_ids_, children under a root of id 0. */
    static JsonObject tree(List<JsonObject> flat, long id, String name) {
        JsonObject node = new JsonObject();
        node.addProperty("id", id);
        node.addProperty("name", name);
        node.addProperty("code", String.valueOf(id));
        JsonArray children = new JsonArray();
        for (JsonObject o : flat) if (L(o, "parent_") == id) children.add(tree(flat, L(o, "id_"), S(o, "name_")));
        Set<Long> all = id == 0 ? new HashSet<Long>() : subtree(flat, String.valueOf(id));
        node.addProperty("children_ids_", all.stream().map(String::valueOf).collect(Collectors.joining(",")));
        node.addProperty("parent", children.size() > 0);
        node.add("children", children);
        return node;
    }

    // ---- derived fields

    void fillUser(JsonObject u) {
        JsonObject c = byId(companies, L(u, "company_id_"));
        u.addProperty("code_", "U" + L(u, "id_"));
        copy(u, c, "company_name_=name_", "company_code_=code_", "company_link_phone_=link_phone_", "company_version_=version_",
                "company_valid_time_=valid_time_");
        if (!u.has("status_")) u.addProperty("status_", 1);
        if (!u.has("head_img_")) u.addProperty("head_img_", base + "/files/blank.png");
        if (!u.has("create_time_")) u.addProperty("create_time_", TIME.format(LocalDateTime.now().minusDays(200)));
        JsonObject client = byId(clients, L(u, "client_id_"));
        if (client != null) u.addProperty("client_name_", S(client, "name_"));
    }

    void fillClient(JsonObject c) {
        JsonObject type = byId(clientTypes, L(c, "client_type_id_"));
        JsonObject region = byId(regions, L(c, "client_region_id_"));
        JsonObject parent = region == null ? null : byId(regions, L(region, "parent_"));
        c.addProperty("client_type_name_", S(type, "name_"));
        c.addProperty("client_type_percent_", type == null ? 100 : L(type, "percent_"));
        c.addProperty("client_region_name_", S(region, "name_"));
        c.addProperty("region_parent_id_", L(parent, "id_"));
        c.addProperty("region_parent_name_", S(parent, "name_"));
        c.addProperty("province_region_", (parent == null ? "" : S(parent, "name_")) + (region == null ? "" : S(region, "name_")));
        c.addProperty("business_user_name_", S(byId(users, L(c, "business_user_id_")), "name_"));
    }

    private void fillGoods(JsonObject g) {
        long id = L(g, "id_");
        g.addProperty("code_", String.format("SP%04d", id));
        g.addProperty("brand_name_", S(byId(brands, L(g, "brand_id_")), "name_"));
        g.addProperty("type_name_", S(byId(goodsTypes, L(g, "type_id_")), "name_"));
        g.addProperty("style_names_", names(styles, S(g, "style_ids_")));
        g.addProperty("tag_names_", names(tags, S(g, "tag_ids_")));
        g.addProperty("unit_name_", "件");
        g.addProperty("market_price_", round(D(g, "price_") * 1.5));
        g.addProperty("client_price_", D(g, "price_"));
        g.addProperty("main_img_", base + "/files/blank.png");
        g.addProperty("status_", 1);
        g.addProperty("putaway_", 1);
        JsonArray products = new JsonArray(), imgs = new JsonArray();
        int n = 0;
        for (JsonElement f : g.getAsJsonArray("formats")) {
            JsonObject p = new JsonObject();
            p.addProperty("id_", id * 10 + ++n);
            p.addProperty("format_", f.getAsString());
            p.addProperty("code_", S(g, "code_") + "-" + n);
            copy(p, g, "goods_id_=id_", "goods_code_=code_", "goods_name_=name_", "price_", "client_price_=price_", "unit_name_", "img_=main_img_");
            p.addProperty("stock_", 50);
            p.addProperty("enable_stock_", 50);
            products.add(p);
        }
        JsonObject img = new JsonObject();
        img.addProperty("id_", id);
        img.addProperty("goods_id_", id);
        img.addProperty("type_", 100);
        img.addProperty("url_", S(g, "main_img_"));
        imgs.add(img);
        g.remove("formats");
        g.add("productList", products);
        g.add("imgList", imgs);
        g.addProperty("stock_", 50 * n);
        g.addProperty("enable_stock_", 50 * n);
    }

    private static String names(List<JsonObject> list, String csv) {
        StringBuilder s = new StringBuilder();
        for (long id : ids(csv)) {
            JsonObject o = byId(list, id);
            if (o != null) s.append(s.length() == 0 ? "" : ",").append(S(o, "name_"));
        }
        return s.toString();
    }

    /** Goods as a client buys them: its type's percent of the price. */
    JsonObject forClient(JsonObject g, JsonObject client) {
        JsonObject out = g.deepCopy();
        double percent = client == null ? 100 : L(client, "client_type_percent_");
        out.addProperty("client_price_", round(D(g, "price_") * percent / 100));
        for (JsonElement p : out.getAsJsonArray("productList")) {
            p.getAsJsonObject().addProperty("client_price_", round(D(g, "price_") * percent / 100));
        }
        return out;
    }

    /** A sale order: items are [goods id, count] or [goods id, count, product id], priced for the client. */
    JsonObject newOrder(long id, JsonObject client, JsonObject creator, JsonArray items, LocalDateTime time, int status) {
        JsonObject o = new JsonObject();
        o.addProperty("id_", id);
        o.addProperty("code_", "XS" + time.format(DateTimeFormatter.BASIC_ISO_DATE) + id);
        copy(o, client, "company_id_", "client_type_name_", "client_region_name_", "client_type_percent_", "client_id_=id_",
                "client_name_=name_", "client_user_name_=user_name_", "client_phone_=phone_", "link_name_=user_name_",
                "link_phone_=phone_", "link_address_=address_");
        copy(o, creator, "creator_=id_", "creator_name_=name_");
        o.addProperty("create_time_", TIME.format(time));
        o.addProperty("form_status_", status);
        JsonArray list = new JsonArray();
        int count = 0;
        double total = 0;
        for (JsonElement e : items) {
            JsonArray it = e.getAsJsonArray();
            JsonObject g = byId(goods, it.get(0).getAsLong());
            if (g == null) throw new StubServer.Fail("商品不存在");
            JsonObject product = it.size() > 2 ? byId(list(g.getAsJsonArray("productList")), it.get(2).getAsLong())
                    : g.getAsJsonArray("productList").get(0).getAsJsonObject();
            if (product == null) throw new StubServer.Fail("商品规格不存在");
            int n = it.get(1).getAsInt();
            if (n <= 0) throw new StubServer.Fail("商品数量有误");
            double price = D(forClient(g, client), "client_price_");
            JsonObject item = new JsonObject();
            item.addProperty("id_", id * 100 + list.size() + 1);
            item.addProperty("sale_order_id_", id);
            item.addProperty("sale_order_code_", S(o, "code_"));
            copy(item, g, "goods_id_=id_", "goods_name_=name_", "goods_code_=code_", "product_img_=main_img_", "unit_name_");
            copy(item, product, "product_id_=id_", "product_code_=code_", "product_format_=format_");
            item.addProperty("number_", n);
            item.addProperty("price_", price);
            list.add(item);
            count += n;
            total += n * price;
        }
        o.addProperty("product_number_", count);
        o.addProperty("product_total_", round(total));
        o.addProperty("order_total_", round(total));
        o.add("item_list_", list);
        return o;
    }

    /** Sets what was paid on an order and its finance status (1 unpaid, 50 part, 100 paid, 999 void). */
    static void pay(JsonObject order, double paid) {
        double total = D(order, "order_total_");
        paid = round(Math.min(paid, total));
        order.addProperty("income_", paid);
        order.addProperty("finance_status_", L(order, "form_status_") == 999 ? 999 : paid <= 0 ? 1 : paid < total ? 50 : 100);
    }

    private static List<JsonObject> list(JsonArray a) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : a) out.add(e.getAsJsonObject());
        return out;
    }

    /** A company's goods by type (with sub-types), brands, styles, tags (comma lists) and keyword. */
    List<JsonObject> findGoods(long company, String types, String brandIds, String styleIds, String tagIds, String keyword) {
        Set<Long> type = subtree(goodsTypes, types), brand = ids(brandIds), style = ids(styleIds), tag = ids(tagIds);
        return where(ofCompany(goods, company), g -> (type == null || type.contains(L(g, "type_id_")))
                && (brand.isEmpty() || brand.contains(L(g, "brand_id_")))
                && (style.isEmpty() || !java.util.Collections.disjoint(style, ids(S(g, "style_ids_"))))
                && (tag.isEmpty() || !java.util.Collections.disjoint(tag, ids(S(g, "tag_ids_"))))
                && matches(g, keyword, "name_", "code_", "brand_name_", "type_name_"));
    }

    static boolean matches(JsonObject o, String keyword, String... fields) {
        if (keyword == null) return true;
        for (String f : fields) if (S(o, f) != null && S(o, f).contains(keyword)) return true;
        return false;
    }

    // ---- accounts, tokens, codes

    /** The accounts a login name or phone opens with this md5 password. */
    List<JsonObject> accounts(String name, String password) {
        List<JsonObject> found = where(users, u -> (name.equals(S(u, "login_")) || name.equals(S(u, "bind_phone_")))
                && password != null && password.equalsIgnoreCase(S(u, "password_")));
        if (found.isEmpty()) throw new StubServer.Fail("账号或密码错误");
        List<JsonObject> enabled = where(found, u -> L(u, "status_") == 1);
        if (enabled.isEmpty()) throw new StubServer.Fail("账号已停用");
        List<JsonObject> exact = where(enabled, u -> name.equals(S(u, "login_")));
        return exact.isEmpty() ? enabled : exact;
    }

    List<JsonObject> onPhone(String phone) {
        return where(users, u -> phone.equals(S(u, "login_")) || phone.equals(S(u, "bind_phone_")));
    }

    /** An md5 password as the app sends it, lower case; null for none (the app sends the md5 of ""). */
    static String password(String md5) {
        return md5 == null || md5.isEmpty() || "d41d8cd98f00b204e9800998ecf8427e".equalsIgnoreCase(md5) ? null : md5.toLowerCase();
    }

    /** The user as the app may see it: no password. */
    static JsonObject pub(JsonObject u) {
        JsonObject out = u.deepCopy();
        out.remove("password_");
        return out;
    }

    /** Signs a user in: a new token pair, the login counted. */
    JsonObject login(JsonObject u) {
        u.addProperty("login_count_", L(u, "login_count_") + 1);
        u.addProperty("last_login_", TIME.format(LocalDateTime.now()));
        JsonObject out = pub(u);
        JsonObject t = issue(L(u, "id_"));
        out.add("token_", t.get("token_"));
        out.add("refresh_token_", t.get("refresh_token_"));
        out.addProperty("auth_code_", UUID.randomUUID().toString().replace("-", ""));
        return out;
    }

    JsonObject issue(long userId) {
        String token = UUID.randomUUID().toString().replace("-", "");
        String refresh = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, new long[]{userId, System.currentTimeMillis() + TOKEN_LIFE});
        refreshTokens.put(refresh, token);
        JsonObject t = new JsonObject();
        t.addProperty("token_", token);
        t.addProperty("refresh_token_", refresh);
        t.addProperty("expires_in_", TOKEN_LIFE / 1000);
        t.addProperty("start_time_", TIME.format(LocalDateTime.now()));
        return t;
    }

    JsonObject userOfToken(String token) {
        long[] t = token == null ? null : tokens.get(token);
        if (t == null || t[1] < System.currentTimeMillis()) return null;
        JsonObject u = byId(users, t[0]);
        return u != null && L(u, "status_") == 1 ? u : null;
    }

    /** Ends a token and its refresh token. */
    void logout(String token) {
        tokens.remove(token);
        refreshTokens.values().remove(token);
    }

    /** A new token pair for a refresh token; the old pair ends. */
    JsonObject refresh(String refresh) {
        String token = refresh == null ? null : refreshTokens.remove(refresh);
        long[] t = token == null ? null : tokens.remove(token);
        JsonObject u = t == null ? null : byId(users, t[0]);
        if (u == null || L(u, "status_") != 1) throw new StubServer.Fail("登录已失效，请重新登录");
        return issue(t[0]);
    }

    String sendCode(String purpose, String phone) {
        if (phone == null || !phone.matches("1\\d{10}")) throw new StubServer.Fail("请输入正确的手机号码");
        String code = String.format("%06d", RANDOM.nextInt(1000000));
        codes.put(phone, new String[]{purpose, code});
        System.out.println("[stubserver] code for " + phone + ": " + code);
        return code;
    }

    /** Checks the phone's last code for this purpose; a used code is gone. */
    void checkCode(String purpose, String phone, String code, boolean use) {
        String[] c = phone == null ? null : codes.get(phone);
        if (c == null || !c[0].equals(purpose) || !c[1].equals(code)) throw new StubServer.Fail("验证码错误");
        if (use) codes.remove(phone);
    }

    // ---- time windows of the statistics (TimeFilterType: 1 today, 2 week, 3 month, 5 year, 999 begin..end)

    static LocalDateTime[] window(int type, String begin, String end, int back) {
        LocalDate today = LocalDate.now();
        LocalDate from, to;
        switch (type) {
            case 1: from = today.minusDays(back); to = from.plusDays(1); break;
            case 2: from = today.minusDays(today.getDayOfWeek().getValue() - 1).minusWeeks(back); to = from.plusWeeks(1); break;
            case 3: from = today.withDayOfMonth(1).minusMonths(back); to = from.plusMonths(1); break;
            case 5: from = today.withDayOfYear(1).minusYears(back); to = from.plusYears(1); break;
            case 999:
                if (begin == null || end == null) throw new StubServer.Fail("请选择时间范围");
                LocalDate b = LocalDate.parse(begin), e = LocalDate.parse(end).plusDays(1);
                long days = e.toEpochDay() - b.toEpochDay();
                from = b.minusDays(days * back);
                to = e.minusDays(days * back);
                break;
            default: throw new StubServer.Fail("时间类型有误");
        }
        return new LocalDateTime[]{from.atStartOfDay(), to.atStartOfDay()};
    }

    static boolean in(JsonObject o, LocalDateTime[] w) {
        LocalDateTime t = LocalDateTime.parse(S(o, "create_time_"), TIME);
        return !t.isBefore(w[0]) && t.isBefore(w[1]);
    }

    static LocalDateTime day(String date, boolean end) {
        return date == null ? null : LocalDate.parse(date).plusDays(end ? 1 : 0).atStartOfDay();
    }
}

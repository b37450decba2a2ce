/*
 * Registers the sign-in, registration, password, phone-binding and user routes on the StubServer
 * with s.open or s.auth; each handler reads request fields through Req, works on the shared Store
 * and returns a result or throws Fail with a message. A passed code check leaves a key in
 * db.verified, so checkRegistCode must come before createCompany, which removes "regist:" plus the
 * phone. checkBindPhoneCode binds at once and answers 1 when no other user has that phone;
 * otherwise it answers 2 and bindPhone then needs that key and the password. mixedLogin answers an
 * Env with code 2 and the account lists when several accounts match.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;

import static stubserver.Store.L;
import static stubserver.Store.S;
import static stubserver.Store.TIME;
import static stubserver.Store.pub;
import static stubserver.StubServer.Env;
import static stubserver.StubServer.Fail;
import static stubserver.StubServer.GSON;
import static stubserver.StubServer.Req;

/** Sign-in, registration, password, phone binding, users, versions; the tvPad (AIO) account calls. */
class AccountApi {
    private final Store db;

    AccountApi(StubServer s) {
        db = s.store;
        s.open("/v1/account/login", r -> db.login(db.accounts(r.need("phone_", "请输入账号"), r.s("password_")).get(0)));
        s.open("/v1/account/mixedLogin", this::mixedLogin);
        StubServer.Route logout = r -> {
            db.logout(r.token);
            return null;
        };
        s.open("/v1/account/logout", logout);
        s.open("/v1/account/checkPhone", r -> db.onPhone(r.need("phone_", "请输入手机号")).isEmpty() ? "NOTREGISTER" : "ISREGISTER");
        s.open("/v1/account/registCode", r -> {
            if (!db.onPhone(r.need("phone_", "请输入手机号")).isEmpty()) throw new Fail("该手机号已注册");
            db.sendCode("regist", r.s("phone_"));
            return null;
        });
        s.open("/v1/account/checkRegistCode", r -> {
            db.checkCode("regist", r.s("phone_"), r.s("code_"), true);
            db.verified.add("regist:" + r.s("phone_"));
            return null;
        });
        s.open("/v1/account/createCompany", this::createCompany);
        s.open("/v1/account/resetCode", r -> {
            if (db.onPhone(r.need("phone_", "请输入手机号")).isEmpty()) throw new Fail("该手机号未注册");
            db.sendCode("reset", r.s("phone_"));
            return null;
        });
        s.open("/v1/account/resetPassword", this::resetPassword);
        s.open("/v1/account/getAppVersionInfo", r -> version(r.s("type_")));
        s.open("/version/*", r -> version(r.path.substring("/version/".length())));
        s.open("/v1/account/refreshToken", r -> db.refresh(r.token));
        s.auth("/v1/account/shopExperienceByApp", r -> {
            JsonObject company = Store.byId(db.companies, r.company("company"));
            JsonObject buyer = Store.byId(db.users, L(company, "experience_user_id_"));
            if (buyer == null) throw new Fail("该企业暂无体验账号");
            return db.login(buyer);
        });

        s.auth("/v1/base/user/getAccountList", r -> {
            String phone = S(r.user, "bind_phone_");
            List<JsonObject> found = phone == null ? new ArrayList<JsonObject>() : db.onPhone(phone);
            if (!found.contains(r.user)) found.add(r.user);
            return accountList(phone, found);
        });
        s.auth("/v1/base/user/bindPhoneCode", r -> {
            db.sendCode("bind", r.s("phone_"));
            return null;
        });
        s.auth("/v1/base/user/checkBindPhoneCode", r -> {
            String phone = r.s("phone_");
            db.checkCode("bind", phone, r.s("code_"), true);
            if (Store.where(db.onPhone(phone), u -> u != r.user).isEmpty()) {
                r.user.addProperty("bind_phone_", phone);
                return 1;
            }
            db.verified.add("bind:" + phone + ":" + L(r.user, "id_"));
            return 2;
        });
        s.auth("/v1/base/user/bindPhone", r -> {
            if (!db.verified.contains("bind:" + r.s("phone_") + ":" + L(r.user, "id_"))) throw new Fail("请先验证手机号");
            if (!S(r.user, "password_").equalsIgnoreCase(r.s("password_"))) throw new Fail("密码错误");
            db.verified.remove("bind:" + r.s("phone_") + ":" + L(r.user, "id_"));
            r.user.addProperty("bind_phone_", r.s("phone_"));
            return null;
        });
        s.auth("/v1/base/user/searchList", r -> {
            List<JsonObject> staff = Store.where(db.users, u -> L(u, "company_id_") == r.company() && L(u, "type_") != 3);
            JsonObject page = r.page(staff, 10);
            JsonArray pub = new JsonArray();
            page.getAsJsonArray("pdList").forEach(u -> pub.add(pub(u.getAsJsonObject())));
            page.add("pdList", pub);
            return page;
        });
        s.auth("/v1/base/user/save", r -> {
            JsonObject p = GSON.fromJson(r.need("jsonStr", "缺少用户信息"), JsonObject.class);
            String login = S(p, "login_");
            if (login != null && !login.isEmpty() && !login.equals(S(r.user, "login_"))) {
                if (!Store.where(db.users, u -> login.equals(S(u, "login_"))).isEmpty()) throw new Fail("该登录账号已存在");
                r.user.addProperty("login_", login);
            }
            for (String k : new String[]{"name_", "phone_", "head_img_"}) {
                if (S(p, k) != null && !S(p, k).isEmpty()) r.user.addProperty(k, S(p, k));
            }
            return pub(r.user);
        });
        s.auth("/v1/base/user/modifyPwd", r -> {
            if (!S(r.user, "password_").equalsIgnoreCase(r.s("oldPwd"))) throw new Fail("原密码错误");
            String pwd = Store.password(r.s("newPwd1"));
            if (pwd == null) throw new Fail("请输入新密码");
            if (!pwd.equalsIgnoreCase(r.s("newPwd2"))) throw new Fail("两次输入的密码不一致");
            r.user.addProperty("password_", pwd);
            return null;
        });

        s.open("/v1/tvPad/account/noAuth/tvPadMixedLogin", r -> {
            List<JsonObject> found = inCompany(db.accounts(r.need("phone_", "请输入账号"), r.s("password_")), r.l("company_id_"));
            if (found.isEmpty()) throw new Fail("账号或密码错误");
            return db.login(found.get(0));
        });
        s.open("/v1/tvPad/account/noAuth/logout", logout);
        s.open("/v1/tvPad/account/noAuth/quickLoginCode", r -> {
            if (inCompany(db.onPhone(r.need("phone_", "请输入手机号")), r.l("company_id_")).isEmpty()) throw new Fail("该手机号未注册");
            db.sendCode("quick", r.s("phone_"));
            return null;
        });
        s.open("/v1/tvPad/account/noAuth/checkQuickLoginCode", r -> {
            db.checkCode("quick", r.s("phone_"), r.s("code_"), false);
            return 1;
        });
        s.open("/v1/tvPad/account/noAuth/quickLogin", r -> {
            db.checkCode("quick", r.s("phone_"), r.s("code"), true);
            List<JsonObject> found = inCompany(db.onPhone(r.s("phone_")), r.l("company_id_"));
            if (found.isEmpty()) throw new Fail("该手机号未注册");
            return db.login(found.get(0));
        });
    }

    private Object mixedLogin(Req r) {
        String name = r.need("phone_", "请输入账号");
        List<JsonObject> found = db.accounts(name, r.s("password_"));
        if (found.size() > 1) return new Env(2, "请选择要登录的账号", accountList(name, found));
        JsonObject result = new JsonObject();
        result.addProperty("phone_", S(found.get(0), "bind_phone_"));
        result.add("loginUser", db.login(found.get(0)));
        return result;
    }

    /** LoginResultBean: the accounts on a phone, supplier side and buyer side. */
    private static JsonObject accountList(String phone, List<JsonObject> found) {
        JsonObject result = new JsonObject();
        JsonArray mgr = new JsonArray(), shop = new JsonArray();
        for (JsonObject u : found) {
            JsonObject a = new JsonObject();
            Store.copy(a, u, "company_id_", "company_name_", "company_version_", "login_", "password_", "type_");
            a.addProperty("isMgrAccount", L(u, "type_") != 3);
            (L(u, "type_") != 3 ? mgr : shop).add(a);
        }
        result.addProperty("phone_", phone);
        result.add("mgrAccountList", mgr);
        result.add("shopAccountList", shop);
        return result;
    }

    private static List<JsonObject> inCompany(List<JsonObject> users, long company) {
        return company <= 0 ? users : Store.ofCompany(users, company);
    }

    private Object version(String type) {
        if (type == null || !db.versions.has(type)) throw new Fail("未找到版本信息");
        return db.versions.get(type);
    }

    private Object createCompany(Req r) {
        JsonObject p = GSON.fromJson(r.need("jsonStr", "缺少企业信息"), JsonObject.class);
        String phone = S(p, "phone_");
        if (phone == null || !db.verified.contains("regist:" + phone)) throw new Fail("请先验证手机号");
        if (S(p, "name_") == null || S(p, "name_").trim().isEmpty()) throw new Fail("请输入企业名称");
        String password = Store.password(S(p, "password_"));
        if (password == null) throw new Fail("请输入密码");
        String login = S(p, "login_") != null ? S(p, "login_") : phone;
        if (!db.onPhone(phone).isEmpty() || !Store.where(db.users, u -> login.equals(S(u, "login_"))).isEmpty()) {
            throw new Fail("该手机号已注册");
        }
        db.verified.remove("regist:" + phone);
        JsonObject company = new JsonObject();
        company.addProperty("id_", db.id());
        company.addProperty("name_", S(p, "name_"));
        company.addProperty("code_", "YS" + L(company, "id_"));
        company.addProperty("link_phone_", phone);
        company.addProperty("trade_", S(p, "trade_"));
        company.addProperty("version_", 0);
        company.addProperty("valid_time_", TIME.format(LocalDateTime.now().plusDays(30)));
        db.companies.add(company);
        JsonObject user = new JsonObject();
        user.addProperty("id_", db.id());
        user.addProperty("login_", login);
        user.addProperty("password_", password);
        user.addProperty("name_", S(p, "link_man_") != null ? S(p, "link_man_") : phone);
        user.addProperty("phone_", phone);
        user.addProperty("type_", 1);
        user.addProperty("company_id_", L(company, "id_"));
        user.addProperty("duty_name_", "管理员");
        user.addProperty("role_json_", "1,2,3,4,5,6,8,9,11");
        db.fillUser(user);
        db.users.add(user);
        return db.login(user);
    }

    private Object resetPassword(Req r) {
        String phone = r.need("phone_", "请输入手机号"), login = r.s("login_");
        String password = Store.password(r.s("password_"));
        if (password == null) throw new Fail("请输入新密码");
        db.checkCode("reset", phone, r.s("verifyCode_"), false);
        List<JsonObject> found = Store.where(db.onPhone(phone), u -> login == null || login.equals(S(u, "login_")));
        if (found.isEmpty()) throw new Fail("账号与手机号不匹配");
        db.codes.remove(phone);
        for (JsonObject u : found) u.addProperty("password_", password);
        return db.login(found.get(0));
    }
}

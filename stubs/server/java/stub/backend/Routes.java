// Stand-in for the app's backend (not available to the build): the endpoints of the app's Rs
// interfaces and of the card SDK's ApiClient, the web pages the app opens, images and downloads.
package stub.backend;

import static stub.backend.BackendServer.empty;
import static stub.backend.BackendServer.fail;
import static stub.backend.BackendServer.need;
import static stub.backend.BackendServer.obj;
import static stub.backend.BackendServer.ok;
import static stub.backend.BackendServer.s;
import static stub.backend.BackendServer.send;
import static stub.backend.BackendServer.set;
import static stub.backend.BackendServer.token;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import stub.backend.BackendServer.Code;
import stub.backend.BackendServer.Fail;
import stub.backend.BackendServer.Handler;
import stub.backend.BackendServer.Req;

final class Routes {
    private static final String D = "/danyang/";
    private static final int REGISTER = 1, FORGET_PWD = 3, UNBIND = 4, NEW_PHONE = 5, CARD_CHECK = 6;

    private Routes() {
    }

    static void install(final BackendServer s) {
        Map<String, Handler> m = s.routes;

        m.put("GET " + D + "app/checkCode/getCode", r -> {
            String t = token();
            s.imageCodes.put(t, s.code(s.digits(4)));
            return ok(obj("imgUrl", "http://" + s.host() + D + "app/checkCode/image?token=" + t, "Code_Token", t), "成功");
        });
        m.put("GET " + D + "app/checkCode/image", r -> {
            Code c = s.imageCodes.get(r.p("token"));
            need(c != null, "IMG_CODE", "图形验证码不存在");
            send(r.ex, 200, "image/png", digitsPng(c.value));
            return null;
        });
        m.put("POST " + D + "user/sendMsg", r -> {
            int type = num(r.p("sendType"), 0);
            String phone = r.p("mobile");
            need(type >= 1 && type <= NEW_PHONE, "PARAM", "发送类型错误");
            need(isPhone(phone), "PARAM", "手机号码格式错误");
            boolean fresh = type == REGISTER || type == NEW_PHONE;
            need(fresh == (s.byPhone(phone) == null), "PHONE", fresh ? "该手机号已注册" : "该手机号未注册");
            boolean ticket = false;
            if (type == NEW_PHONE) {
                for (Code c : s.verifyTokens.values()) {
                    ticket |= s.valid(c, r.p("codeToken"));
                }
            }
            if (!ticket) {
                Code c = s.imageCodes.get(r.p("codeToken"));
                need(c != null && c.expires > s.now(), "IMG_CODE", "图形验证码已失效，请刷新");
                need(c.value.equalsIgnoreCase(r.p("code")), "IMG_CODE", "图形验证码错误");
                s.imageCodes.remove(r.p("codeToken"));
            }
            s.sendSms(phone, type);
            return ok(null, "验证码已发送");
        });
        m.put("POST " + D + "user/register", r -> {
            String phone = r.p("mobile"), pwd = r.p("password");
            need(isPhone(phone), "PARAM", "手机号码格式错误");
            need(s.byPhone(phone) == null, "PHONE", "该手机号已注册");
            s.checkSms(phone, REGISTER, r.p("code"));
            need(pwd != null && pwd.length() >= 6, "PARAM", "密码至少6位");
            String id = "u" + (++s.seq), authCode = token();
            s.users.add(obj("id", id, "username", phone, "mobile", phone, "password", pwd, "authlevel", 1));
            s.authCodes.put(authCode, s.code(id));
            return ok(obj("authCode", authCode), "注册成功");
        });
        m.put("POST " + D + "oauth/token", r -> {
            String name = r.p("username"), pwd = r.p("password");
            String access = token();
            if (!"password".equals(r.p("grant_type"))) {
                // client credentials: the card SDK's own token
                need(!empty(r.p("client_id")) && !empty(r.p("client_secret")), "CLIENT", "客户端认证失败");
                s.clientTokens.add(access);
                return obj("access_token", access, "token_type", "bearer", "expires_in", 7200);
            }
            JsonObject u;
            if (name.startsWith("thirdparty~")) {
                String[] parts = name.split("~");
                Code c = parts.length > 1 ? s.authCodes.remove(parts[1]) : null;
                u = c != null && c.expires > s.now() ? s.byId(c.value) : null;
                if (u == null) {
                    return fail("LOGIN", "授权码无效或已过期");
                }
            } else {
                u = s.byPhone(name);
                if (u == null || !s(u, "password").equals(pwd)) {
                    return fail("LOGIN", "用户名或密码错误");
                }
            }
            s.tokens.put(access, s(u, "id"));
            return obj("access_token", access, "refresh_token", token(), "token_type", "bearer", "expires_in", 7200);
        });
        m.put("GET " + D + "user/get/userinfo", r -> ok(s.userJson(s.user(r)), "成功"));
        m.put("POST " + D + "user/reset/password/verify/code", r -> {
            String phone = r.p("mobile");
            need(s.byPhone(phone) != null, "PHONE", "该手机号未注册");
            s.checkSms(phone, FORGET_PWD, r.p("vercode"));
            String serNum = token();
            s.serNums.put(phone, s.code(serNum));
            return ok(obj("serNum", serNum), "验证成功");
        });
        m.put("POST " + D + "user/reset/password", r -> {
            String phone = r.p("mobile"), pwd = r.p("password");
            need(s.valid(s.serNums.get(phone), r.p("serNum")), "SER_NUM", "验证已失效，请重新获取验证码");
            need(pwd != null && pwd.length() >= 6, "PARAM", "密码至少6位");
            s.byPhone(phone).addProperty("password", pwd);
            s.serNums.remove(phone);
            return ok(null, "密码重置成功");
        });
        m.put("POST " + D + "user/update/password", r -> {
            JsonObject u = s.user(r);
            String pwd = r.p("newPassword");
            need(s(u, "password").equals(r.p("password")), "PWD", "原密码错误");
            need(pwd != null && pwd.length() >= 6, "PARAM", "新密码至少6位");
            u.addProperty("password", pwd);
            return ok(null, "密码修改成功");
        });
        m.put("POST " + D + "user/change/personInfo", r -> {
            JsonObject u = s.user(r);
            need(!empty(r.p("address")), "PARAM", "请输入家庭住址");
            u.addProperty("address", r.p("address"));
            return ok(null, "修改成功");
        });

        m.put("POST " + D + "user/bind/social/card", r -> {
            JsonObject u = s.user(r);
            JsonObject c = bindable(s, u, s.findCard(r.p("cardNo"), r.p("idcard"), r.p("bankNo")));
            need(!c.get("face").getAsBoolean(), "FACE_001", "为保障您的账户安全，需要进行人脸识别验证");
            u.addProperty("card", s(c, "idcard"));
            u.addProperty("authlevel", 2);
            return ok(null, "绑定成功");
        });
        m.put("POST " + D + "user/social/phoneNo/sync/v2", r -> {
            JsonObject u = s.user(r);
            JsonObject c = bindable(s, u, s.findCard(r.p("cardNo"), r.p("certNum"), r.p("bankNo")));
            need(empty(r.p("name")) || r.p("name").equals(s(c, "name")), "CARD", "姓名与社保卡信息不一致");
            need(!empty(r.p("photo")), "FACE_002", "人脸信息采集失败，请重试");
            store(s, "face", r, u);
            u.addProperty("card", s(c, "idcard"));
            u.addProperty("authlevel", 3);
            return ok(null, "绑定成功");
        });
        m.put("POST " + D + "user/remove/bind", r -> {
            JsonObject u = s.user(r);
            s.boundCard(u);
            s.checkSms(s(u, "mobile"), UNBIND, r.p("vercode"));
            u.remove("card");
            u.addProperty("authlevel", 1);
            return ok(null, "解绑成功");
        });
        m.put("POST " + D + "faceDetection/hlfaceRecognition/v2", r -> {
            JsonObject u = s.user(r);
            need(!empty(r.p("photo")), "FACE_002", "人脸照片不能为空");
            JsonObject c = s.cardByIdcard(r.p("certNum"));
            need(c != null && s(c, "name").equals(r.p("name")), "FACE_003", "身份信息不一致，认证失败");
            store(s, "face", r, u);
            return ok(null, "人脸识别认证通过");
        });
        m.put("POST " + D + "base/phone/change/verify", r -> {
            JsonObject u = s.user(r);
            JsonObject c = s.boundCard(u);
            need(s(c, "name").equals(r.p("name")) && s(c, "idcard").equalsIgnoreCase(r.p("idcard"))
                    && s(c, "cardNo").equals(r.p("cardNo")), "CARD", "身份信息与绑定社保卡不一致");
            String t = token();
            s.verifyTokens.put(s(u, "id"), s.code(t));
            return ok(obj("verifyToken", t), "验证通过");
        });
        m.put("POST " + D + "base/phone/change", r -> {
            JsonObject u = s.user(r);
            String phone = r.p("newPhoneNo");
            need(s.valid(s.verifyTokens.get(s(u, "id")), r.p("verifyToken")), "TICKET", "身份验证已失效，请重新验证");
            need(s(u, "mobile").equals(r.p("phoneNo")), "PHONE", "原手机号不一致");
            need(isPhone(phone), "PARAM", "手机号码格式错误");
            need(s.byPhone(phone) == null, "PHONE", "该手机号已注册");
            s.checkSms(phone, NEW_PHONE, r.p("verCode"));
            u.addProperty("mobile", phone);
            s.boundCard(u).addProperty("phone", phone);
            s.verifyTokens.remove(s(u, "id"));
            return ok(null, "手机号修改成功");
        });
        m.put("POST " + D + "base/click/send/text", r -> {
            JsonObject c = s.findCard(r.p("cardNo"), null, null);
            need(c != null, "CARD", "社保卡号不存在");
            s.sendSms(s(c, "phone"), CARD_CHECK);
            return ok(null, "校验码已发送至社保预留手机");
        });
        m.put("GET " + D + "base/click/get/code", r -> {
            JsonObject c = s.findCard(r.p("cardNo"), null, null);
            need(c != null, "CARD", "社保卡号不存在");
            return ok(obj("name", s(c, "name"), "certnum", s(c, "idcard"), "cardnum", s(c, "cardNo"), "mobile", s(c, "phone")), "成功");
        });
        m.put("GET " + D + "user/base/phoneNo", r -> {
            JsonObject c = s.findCard(r.p("cardNo"), r.p("idcard"), r.p("bankNo"));
            need(c != null && !empty(r.p("bankNo")), "CARD", "未查询到社保卡信息");
            return ok(obj("logingType", empty(r.p("cardNo")) ? "1" : "0", "idcard", s(c, "idcard"),
                    "phoneNo", s(c, "phone"), "cardNo", s(c, "cardNo")), "成功");
        });

        m.put("GET " + D + "app/get/index/catalog", r -> ok(s.catalog.get("home"), "成功"));
        m.put("GET " + D + "app/get/server/catalog", r -> ok(s.catalog.get("service"), "成功"));
        m.put("GET " + D + "site/category/list", r -> {
            JsonArray a = new JsonArray();
            for (JsonElement e : s.news.getAsJsonArray("categories")) {
                String parent = s(e.getAsJsonObject(), "parentId");
                if (empty(r.p("parentId")) ? parent == null : r.p("parentId").equals(parent)) {
                    a.add(e);
                }
            }
            return ok(a, "成功");
        });
        m.put("GET " + D + "site/post/list", r -> {
            String cat = r.p("categoryId");
            List<JsonElement> found = new ArrayList<>();
            for (JsonElement e : posts(s)) {
                String id = s(e.getAsJsonObject(), "categoryId");
                if (id.equals(cat) || cat != null && cat.equals(parentOf(s, id))) {
                    found.add(e);
                }
            }
            return ok(page(found, num(r.p("page_index"), 1), num(r.p("page_size"), 20)), "成功");
        });
        m.put("GET " + D + "site/post/indexList", r -> ok(page(posts(s), 1, 5), "成功"));
        m.put("GET " + D + "app/version/info", r -> {
            JsonElement v = s.config.getAsJsonObject("versions").get(empty(r.p("sysType")) ? "android" : r.p("sysType"));
            need(v != null, "PARAM", "未知的系统类型");
            return ok(v, "成功");
        });

        m.put("GET " + D + "app/message/list", r -> {
            JsonObject u = s.user(r);
            List<JsonElement> found = new ArrayList<>();
            for (JsonObject msg : messages(s, u, r.p("type"))) {
                found.add(message(s, u, msg));
            }
            return ok(page(found, num(r.p("page"), 1), num(r.p("size"), 20)), "成功");
        });
        m.put("GET " + D + "app/message/detail", r -> {
            JsonObject u = s.user(r);
            JsonObject msg = findMessage(s, u, r.p("messageId"));
            set(s.read, s(u, "id")).add(s(msg, "id"));
            return ok(message(s, u, msg), "成功");
        });
        m.put("GET " + D + "app/message/delete", r -> {
            JsonObject u = s.user(r);
            set(s.deleted, s(u, "id")).add(s(findMessage(s, u, r.p("messageId")), "id"));
            return ok(null, "删除成功");
        });
        m.put("GET " + D + "app/message/isRead", r -> {
            JsonObject u = s.user(r);
            return ok(obj("officialCount", unread(s, u, "2"), "noticeCount", unread(s, u, "1")), "成功");
        });

        m.put("GET " + D + "insurance/register/city", r -> {
            s.user(r);
            String city = r.p("city");
            JsonArray a = new JsonArray();
            for (JsonElement e : s.config.getAsJsonArray("areas")) {
                String c = s(e.getAsJsonObject(), "city");
                if (empty(city) || c.contains(city) || city.contains(c)) {
                    a.add(e);
                }
            }
            return ok(a, "成功");
        });
        m.put("GET " + D + "insurance/register/query", r -> {
            JsonObject u = s.user(r);
            JsonObject c = ownCard(s, u, r.p("idcard"));
            String type = String.valueOf(num(r.p("type"), -1));
            JsonElement types = s.config.getAsJsonObject("insuranceTypes").get(type);
            need(types != null, "PARAM", "参保类型错误");
            JsonObject last = null;
            for (JsonObject rec : s.list("insurance")) {
                if (s(rec, "userId").equals(s(u, "id")) && type.equals(s(rec, "type"))) {
                    last = rec;
                }
            }
            return ok(obj("name", s(c, "name"), "idcard", s(c, "idcard"),
                    "phoneNo", last == null ? s(c, "phone") : s(last, "phoneNo"),
                    "bankCard", last == null ? s(c, "bankNo") : s(last, "bankCard"),
                    "code", last == null ? "0" : "1",
                    "message", last == null ? "未参保登记" : "已提交参保登记：" + s(last, "insuranceType"),
                    "insuranceTypeInfoList", types), "成功");
        });
        m.put("POST " + D + "insurance/register/verify", r -> {
            JsonObject u = s.user(r);
            ownCard(s, u, r.p("idcard"));
            String type = String.valueOf(num(r.p("type"), -1));
            JsonArray types = s.config.getAsJsonObject("insuranceTypes").getAsJsonArray(type);
            need(types != null, "PARAM", "参保类型错误");
            boolean known = false;
            for (JsonElement e : types) {
                known |= s(e.getAsJsonObject(), "insuranceType").equals(r.p("insuranceType"));
            }
            need(known, "PARAM", "请选择参保险种");
            need(!empty(r.p("phoneNo")), "PARAM", "请填写联系电话");
            need(!"1".equals(type) || !empty(r.p("bankCard")) && !empty(r.p("countrySide")), "PARAM", "请填写银行账号和所属乡镇");
            need(count(r, "files") >= 2 && count(r, "files2") >= 1, "FILES", "请上传身份证正反面和银行卡照片");
            store(s, "insurance", r, u);
            return ok(null, "参保登记提交成功");
        });
        m.put("GET " + D + "injury/item/list", r -> {
            JsonObject c = ownCard(s, s.user(r), r.p("idcard"));
            return ok(injuryItems(s, c), "成功");
        });
        m.put("POST " + D + "injury/item/register", r -> {
            JsonObject u = s.user(r);
            JsonObject c = ownCard(s, u, r.p("idcard"));
            boolean known = false;
            for (JsonElement e : injuryItems(s, c)) {
                known |= s(e.getAsJsonObject(), "ajz001").equals(r.p("projectid"));
            }
            need(known, "PARAM", "请选择参保项目");
            for (String k : new String[]{"accidentplace", "informantname", "accidentdetails", "name", "phone"}) {
                need(!empty(r.p(k)), "PARAM", "请完善报备信息：" + k);
            }
            store(s, "injury", r, u);
            return ok(null, "工伤报备提交成功");
        });

        m.put("GET " + D + "electronic/card/signToken", r -> signToken(s, s.user(r), null));
        m.put("GET " + D + "electronic/card/authToken", r -> {
            JsonObject u = s.user(r);
            JsonObject info = s.signInfos.get(s(u, "id"));
            need(info != null && s(info, "signNo").equals(r.p("signNo")), "SIGN", "请先申领电子社保卡");
            return signToken(s, u, r.p("area"));
        });
        m.put("GET " + D + "electronic/card/info/local", r -> ok(s.signInfos.get(s(s.user(r), "id")), "成功"));
        m.put("POST " + D + "electronic/card/info/save", r -> {
            JsonObject u = s.user(r);
            store(s, "essc-save", r, u);
            if ("003".equals(r.p("actionType"))) {
                s.signInfos.remove(s(u, "id"));
            } else if (!empty(r.p("signNo"))) {
                JsonObject info = obj("id", "s" + (++s.seq), "userId", r.p("userID"));
                for (String k : new String[]{"userName", "signNo", "signSeq", "signLevel", "signDate",
                        "validDate", "aab301", "actionType"}) {
                    info.addProperty(k, r.p(k));
                }
                s.signInfos.put(s(u, "id"), info);
            }
            return ok(null, "保存成功");
        });

        m.put("POST " + D + "csb/validVesion", r -> {
            JsonObject sdk = s.config.getAsJsonObject("sdk");
            String v = r.p("version");
            if (compare(v, s(sdk, "latest")) >= 0) {
                return ok(null, "已是最新版本");
            }
            return compare(v, s(sdk, "min")) >= 0 ? fail("-100", "电子社保卡服务有新版本，建议升级")
                    : fail("-200", "电子社保卡服务版本过低，请升级后使用");
        });
        m.put("POST " + D + "csb/validateSign", r -> {
            sdkClient(s, r);
            JsonObject st = s.signTokens.get(r.p("signature"));
            need(st != null, "SIGN", "签名校验失败");
            JsonObject info = s.signInfos.get(s(st, "userId"));
            JsonArray a = new JsonArray();
            for (JsonElement e : s.config.getAsJsonArray("esscAreas")) {
                JsonObject area = e.getAsJsonObject().deepCopy();
                if (s(st, "area") == null || s(st, "area").equals(s(area, "aab301"))) {
                    // the card page's query: the saved sign number, or the one the card gets in this area
                    String signNo = info != null ? s(info, "signNo") : s(area, "code") + s(s.boundCard(s.byId(s(st, "userId"))), "sbbm");
                    area.addProperty("signInfo", "aab301=" + s(area, "aab301") + "&signNo=" + signNo + "&signature=" + r.p("signature"));
                    area.addProperty("signNo", info == null ? "" : s(info, "signNo"));
                    a.add(area);
                }
            }
            return ok(a, "成功");
        });
        m.put("POST " + D + "csb/notifyOnResult", r -> {
            sdkClient(s, r);
            store(s, "essc-notify", r, null);
            return ok(null, "成功");
        });
    }


    /** GETs outside /danyang/: images under /img/, HTML pages, anything else as a file. */
    static void page(BackendServer s, Req r) throws IOException {
        String path = r.path, name = path.substring(path.lastIndexOf('/') + 1);
        if (path.startsWith("/img/")) {
            send(r.ex, 200, "image/png", solidPng(0xFF000000 | (path.hashCode() & 0x7F7F7F)));
        } else if (name.endsWith(".html") || path.startsWith("/danyangrs") || path.equals("/")) {
            String key = name.endsWith(".html") ? name.substring(0, name.length() - 5) : path.split("/").length > 1 ? path.split("/")[1] : "";
            JsonObject pages = s.config.getAsJsonObject("pages");
            String title = pages.has(key) ? pages.get(key).getAsString() : key;
            String who;
            synchronized (s) {
                String id = s.tokens.get(r.p("access_token"));
                JsonObject c = id == null ? null : s.card(s.byId(id));
                who = id == null ? "未登录" : c == null ? "未绑定社保卡" : s(c, "name") + " " + s(c, "idcard");
            }
            String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>"
                    + title + "</h1><p>" + who + "</p><p>" + path + "</p></body></html>";
            send(r.ex, 200, "text/html;charset=UTF-8", html.getBytes(StandardCharsets.UTF_8));
        } else {
            r.ex.getResponseHeaders().set("Content-Disposition", "attachment; filename=\"" + name + "\"");
            send(r.ex, 200, "application/octet-stream", ("file " + path + "\n").getBytes(StandardCharsets.UTF_8));
        }
    }


    private static boolean isPhone(String phone) {
        return phone != null && phone.matches("1\\d{10}");
    }

    private static int num(String v, int def) {
        try {
            return Integer.parseInt(v);
        } catch (NumberFormatException e) {
            return def;
        }
    }

    private static JsonArray page(List<JsonElement> all, int page, int size) {
        JsonArray a = new JsonArray();
        for (int i = Math.max(0, (page - 1) * size); i < Math.min(all.size(), page * size); i++) {
            a.add(all.get(i));
        }
        return a;
    }

    /** Stores the request's fields (no token) and files as a record of this kind. */
    private static void store(BackendServer s, String kind, Req r, JsonObject u) {
        JsonObject rec = new JsonObject();
        for (Map.Entry<String, String> e : r.params.entrySet()) {
            if (!e.getKey().equals("access_token")) {
                rec.addProperty(e.getKey(), e.getValue());
            }
        }
        if (u != null) {
            rec.addProperty("userId", s(u, "id"));
        }
        if (r.files.size() > 0) {
            rec.add("files", r.files);
        }
        s.list(kind).add(rec);
    }

    private static int count(Req r, String field) {
        int n = 0;
        for (JsonElement e : r.files) {
            n += field.equals(s(e.getAsJsonObject(), "field")) ? 1 : 0;
        }
        return n;
    }

    /** A card the user may bind now: found, not bound to anyone, user not yet bound. */
    private static JsonObject bindable(BackendServer s, JsonObject u, JsonObject c) {
        need(s.card(u) == null, "BOUND", "您已绑定社保卡");
        need(c != null, "CARD", "社保卡信息不匹配，请核对后重试");
        for (JsonElement e : s.users) {
            need(!s(c, "idcard").equals(s(e.getAsJsonObject(), "card")), "CARD", "该社保卡已被其他账号绑定");
        }
        return c;
    }

    /** The user's bound card, which must carry the idcard the request names. */
    private static JsonObject ownCard(BackendServer s, JsonObject u, String idcard) {
        JsonObject c = s.boundCard(u);
        need(s(c, "idcard").equalsIgnoreCase(idcard), "IDCARD", "身份证号与绑定社保卡不一致");
        return c;
    }

    private static JsonArray injuryItems(BackendServer s, JsonObject c) {
        JsonArray a = new JsonArray();
        for (JsonElement e : s.config.getAsJsonArray("injuryItems")) {
            if (s(c, "sbbm").equals(s(e.getAsJsonObject(), "eac001"))) {
                a.add(e);
            }
        }
        return a;
    }

    private static JsonObject signToken(BackendServer s, JsonObject u, String area) {
        s.boundCard(u);
        String t = token();
        s.signTokens.put(t, obj("userId", s(u, "id"), "area", area));
        return ok(obj("token", t, "channel_no", s(s.config, "esscChannelNo")), "成功");
    }

    private static void sdkClient(BackendServer s, Req r) {
        if (!s.clientTokens.contains(r.header("token"))) {
            throw new Fail("401", "会话已过期", 401);
        }
    }

    private static int compare(String a, String b) {
        String[] x = (a == null ? "0" : a).split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = num(i < x.length ? x[i] : "0", 0) - num(i < y.length ? y[i] : "0", 0);
            if (d != 0) {
                return d;
            }
        }
        return 0;
    }

    /** Posts in file order, those marked isTop first. */
    private static List<JsonElement> posts(BackendServer s) {
        List<JsonElement> top = new ArrayList<>(), rest = new ArrayList<>();
        for (JsonElement e : s.news.getAsJsonArray("posts")) {
            (e.getAsJsonObject().get("isTop").getAsBoolean() ? top : rest).add(e);
        }
        top.addAll(rest);
        return top;
    }

    private static String parentOf(BackendServer s, String categoryId) {
        for (JsonElement e : s.news.getAsJsonArray("categories")) {
            if (categoryId.equals(s(e.getAsJsonObject(), "id"))) {
                return s(e.getAsJsonObject(), "parentId");
            }
        }
        return null;
    }

    /** Messages the user sees (own ones and official ones, not deleted), newest first. */
    private static List<JsonObject> messages(BackendServer s, JsonObject u, String type) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : s.messages) {
            JsonObject msg = e.getAsJsonObject();
            String owner = s(msg, "userId");
            if ((type == null || type.equals(s(msg, "type"))) && (owner == null || owner.equals(s(u, "id")))
                    && !set(s.deleted, s(u, "id")).contains(s(msg, "id"))) {
                found.add(msg);
            }
        }
        found.sort((a, b) -> Long.compare(b.get("createDate").getAsLong(), a.get("createDate").getAsLong()));
        return found;
    }

    private static JsonObject findMessage(BackendServer s, JsonObject u, String id) {
        for (JsonObject msg : messages(s, u, null)) {
            if (s(msg, "id").equals(id)) {
                return msg;
            }
        }
        throw new Fail("NOT_FOUND", "消息不存在", 200);
    }

    private static JsonObject message(BackendServer s, JsonObject u, JsonObject msg) {
        JsonObject o = new JsonObject();
        for (String k : new String[]{"id", "type", "title", "msgText", "url", "createDate"}) {
            if (msg.has(k)) {
                o.add(k, msg.get(k));
            }
        }
        o.addProperty("read", set(s.read, s(u, "id")).contains(s(msg, "id")));
        return o;
    }

    private static int unread(BackendServer s, JsonObject u, String type) {
        int n = 0;
        for (JsonObject msg : messages(s, u, type)) {
            n += set(s.read, s(u, "id")).contains(s(msg, "id")) ? 0 : 1;
        }
        return n;
    }


    private static final int[] SEGMENTS = {0x3F, 0x06, 0x5B, 0x4F, 0x66, 0x6D, 0x7D, 0x07, 0x7F, 0x6F};

    /** The code drawn as seven-segment digits, dark on light grey. */
    static byte[] digitsPng(String code) throws IOException {
        BufferedImage img = new BufferedImage(code.length() * 25 + 10, 40, BufferedImage.TYPE_INT_RGB);
        fill(img, 0, 0, img.getWidth(), 40, 0xEEEEEE);
        for (int i = 0; i < code.length(); i++) {
            int bits = SEGMENTS[code.charAt(i) - '0'], x = 8 + i * 25, y = 5, w = 15, h = 30, t = 3, c = 0x203060;
            int[][] seg = {{x, y, w, t}, {x + w - t, y, t, h / 2}, {x + w - t, y + h / 2, t, h / 2}, {x, y + h - t, w, t},
                    {x, y + h / 2, t, h / 2}, {x, y, t, h / 2}, {x, y + h / 2 - 1, w, t}};
            for (int k = 0; k < 7; k++) {
                if ((bits >> k & 1) != 0) {
                    fill(img, seg[k][0], seg[k][1], seg[k][2], seg[k][3], c);
                }
            }
        }
        return png(img);
    }

    static byte[] solidPng(int rgb) throws IOException {
        BufferedImage img = new BufferedImage(96, 96, BufferedImage.TYPE_INT_RGB);
        fill(img, 0, 0, 96, 96, rgb);
        return png(img);
    }

    private static void fill(BufferedImage img, int x, int y, int w, int h, int rgb) {
        for (int i = x; i < x + w; i++) {
            for (int j = y; j < y + h; j++) {
                img.setRGB(i, j, rgb);
            }
        }
    }

    private static byte[] png(BufferedImage img) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }
}

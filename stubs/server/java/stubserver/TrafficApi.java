// Part of the stand-in traffic API server (see TrafficServer): its state and endpoints. Each public
// method taking a Req answers the .ashx of the same name (any case); the JSON keys are the field
// names of the app's beans. Replies are {"Code","Message","Result"} with Code 1 on success, a list
// Result always an array and a text Result never null. Money is kept as text with two decimals.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

import stubserver.TrafficServer.Req;

final class TrafficApi {
    static final int PAGE_SIZE = 10;
    private static final long SMS_CODE_LIFE = 30 * 60 * 1000L;

    /** An order kind: its list, its pay category and the keys of its common fields. */
    private static final class Kind {
        final String category, user, no, status, pay, fee;
        final List<Map<String, Object>> rows = new ArrayList<>();

        Kind(String category, String user, String no, String status, String pay, String fee) {
            this.category = category;
            this.user = user;
            this.no = no;
            this.status = status;
            this.pay = pay;
            this.fee = fee;
        }
    }

    final JsonObject data;
    /** Served by GET /API/<key>: uploads under "Upload/", the APK under "Download/". */
    final Map<String, byte[]> files = new HashMap<>();
    private final Map<String, Method> routes = new HashMap<>();
    private final Random random = new Random();
    private int seq;

    private final List<Map<String, Object>> users = new ArrayList<>();
    private final Map<String, String> passwords = new HashMap<>();
    private final Map<String, Long> smsSent = new HashMap<>();
    private final List<Map<String, Object>> cars = new ArrayList<>();
    private final List<Map<String, Object>> addresses = new ArrayList<>();
    private final List<Map<String, Object>> idCards = new ArrayList<>();
    private final List<Map<String, Object>> driveLicenses = new ArrayList<>();
    private final List<Map<String, Object>> dLicenses = new ArrayList<>();
    private final List<Map<String, Object>> insurances = new ArrayList<>();
    private final List<Map<String, Object>> banks = new ArrayList<>();
    private final List<Map<String, Object>> wallets = new ArrayList<>();
    private final List<Map<String, Object>> deposits = new ArrayList<>();
    private final Kind traffic = new Kind("1", "TrafficTicketUserID", "TrafficTicketOrderNo",
            "TrafficTicketOrderStatus", "TrafficTicketOrderPayMethod", "TrafficTicketOrderTotal");
    private final Kind appeal = new Kind("1", "AppealUserID", "AppealOrderNo", "AppealStatus", "AppealPayMethod", "AppealFee");
    private final Kind temp = new Kind("2", "TempLicenseUserID", "TempLicenseOrderNo", "TempLicenseStatus",
            "TempLicensePayMethod", "TempLicenseFee");
    private final Kind validate = new Kind("3", "ValidateCarUserID", "ValidateCarOrderNo", "ValidateCarStatus",
            "ValidateCarPayMethod", "ValidateFee");
    private final List<Kind> kinds = Arrays.asList(traffic, appeal, temp, validate);

    TrafficApi() {
        for (Method m : TrafficApi.class.getDeclaredMethods()) {
            if (Modifier.isPublic(m.getModifiers()) && Arrays.equals(m.getParameterTypes(), new Class<?>[]{Req.class})) {
                routes.put(m.getName().toLowerCase(Locale.ROOT), m);
            }
        }
        data = load();
        for (JsonElement e : data.getAsJsonArray("users")) {
            JsonObject u = e.getAsJsonObject();
            Map<String, Object> user = newUser(s(u, "UserID"), s(u, "UserName"), s(u, "Password"), s(u, "UserNickName"),
                    s(u, "UserLevel"), money(new BigDecimal(s(u, "UserWalletMoney"))));
            for (JsonElement c : u.getAsJsonArray("cars")) {
                JsonObject car = c.getAsJsonObject();
                cars.add(rec("CarID", id(), "CarUserID", user.get("UserID"), "CarNo", s(car, "CarNo"),
                        "CarEngineNo", s(car, "CarEngineNo"), "CarFrameNo", s(car, "CarFrameNo"), "CarType", s(car, "CarType"),
                        "QueryProvince", s(car, "QueryProvince"), "Carorg", s(car, "Carorg")));
            }
        }
        for (JsonElement e : data.getAsJsonArray("banners")) {
            JsonObject b = e.getAsJsonObject();
            files.put("Upload/banner" + s(b, "BannerID") + ".png", png(Integer.parseInt(s(b, "Color").substring(1), 16)));
        }
        files.put("Download/" + s(data.getAsJsonObject("version"), "Apk"), apk());
    }

    Method route(String name) {
        return routes.get(name.toLowerCase(Locale.ROOT));
    }

    // ---------------------------------------------------------------- accounts

    public Object GetMessageCode(Req r) {
        String mobile = r.get("Mobile");
        if (!mobile.matches("1\\d{10}")) return fail("手机号码格式不正确");
        smsSent.put(mobile, System.currentTimeMillis());
        return ok("验证码已发送", String.format(Locale.ROOT, "%06d", random.nextInt(1000000)));
    }

    public Object Register(Req r) {
        String mobile = r.get("UserName");
        if (!mobile.matches("1\\d{10}") || r.get("Password").isEmpty()) return none("手机号或密码不正确");
        if (find(users, "UserName", mobile) != null) return none("该手机号已注册");
        if (!smsRecent(mobile)) return none("请先获取短信验证码");
        Map<String, Object> u = newUser(UUID.randomUUID().toString(), mobile, r.get("Password"),
                "用户" + mobile.substring(7), s(levels().get(0).getAsJsonObject(), "LevelID"), "0.00");
        return ok("注册成功", one(userJson(u)));
    }

    public Object Login(Req r) {
        Map<String, Object> u = find(users, "UserName", r.get("UserName"));
        if (u == null || !passwords.get(u.get("UserID")).equals(r.get("Password"))) return none("用户名或密码错误");
        u.put("UserLastLoginTime", now());
        return ok("登录成功", one(userJson(u)));
    }

    public Object GetUserInfo(Req r) {
        Map<String, Object> u = user(r);
        return u == null ? none("用户不存在") : ok("成功", one(userJson(u)));
    }

    public Object UpdatePassword(Req r) {
        Map<String, Object> u = find(users, "UserName", r.get("Mobile"));
        if (u == null) return fail("该手机号未注册");
        if (r.get("Password").isEmpty()) return fail("密码不能为空");
        if (!smsRecent(r.get("Mobile"))) return fail("请先获取短信验证码");
        passwords.put((String) u.get("UserID"), r.get("Password"));
        return ok("密码已重置", "密码已重置");
    }

    public Object UpdatePassword2(Req r) {
        Map<String, Object> u = user(r);
        if (u == null) return fail("用户不存在");
        if (!passwords.get(u.get("UserID")).equals(r.get("OriginalPassword"))) return fail("原密码错误");
        if (r.get("Password").isEmpty()) return fail("新密码不能为空");
        passwords.put((String) u.get("UserID"), r.get("Password"));
        return ok("密码修改成功", "密码修改成功");
    }

    public Object UpdateUserInfo(Req r) {
        Map<String, Object> u = user(r);
        if (u == null) return none("用户不存在");
        if (!r.get("NickName").isEmpty()) u.put("UserNickName", r.get("NickName"));
        String icon = image(r, r.get("ImageCode"), null);
        if (icon != null) u.put("UserIcon", icon);
        return ok("修改成功", one(userJson(u)));
    }

    // ---------------------------------------------------------------- home content

    public Object GetNoticeList(Req r) {
        List<Map<String, Object>> notices = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray("notices")) notices.add(copy(e.getAsJsonObject()));
        if (notices.isEmpty()) return none("暂无通知");
        Collections.sort(notices, (a, b) -> ((String) b.get("NoticeAddtime")).compareTo((String) a.get("NoticeAddtime")));
        return "1".equals(r.get("TopOne")) ? ok("成功", one(notices.get(0))) : page(notices, r);
    }

    public Object GetBanners(Req r) {
        List<Object> list = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray("banners")) {
            String id = s(e.getAsJsonObject(), "BannerID");
            list.add(rec("BannerID", id, "BannerTitle", s(e.getAsJsonObject(), "BannerTitle"),
                    "BannerPic", base(r) + "Upload/banner" + id + ".png"));
        }
        return ok("成功", list);
    }

    public Object getservicephone(Req r) {
        return ok("成功", one(rec("ServicePhoneNumber", s(data, "servicePhone"))));
    }

    public Object GetVersion(Req r) {
        JsonObject v = data.getAsJsonObject("version");
        return ok("成功", one(rec("Versioncode", v.get("Versioncode").getAsInt(), "Versionname", s(v, "Versionname"),
                "Url", base(r) + "Download/" + s(v, "Apk"), "Description", s(v, "Description"))));
    }

    public Object GetPrices(Req r) {
        return ok("成功", one(data.getAsJsonObject("prices")));
    }

    public Object GetTrafficAdminList(Req r) {
        return ok("成功", data.getAsJsonArray("trafficAdmins"));
    }

    // ---------------------------------------------------------------- cars and violations

    public Object AddCar(Req r) {
        Map<String, Object> u = user(r);
        if (u == null) return fail("用户不存在");
        String plate = r.get("CarProvince") + r.get("CarNo");
        if (r.get("CarProvince").isEmpty() || r.get("CarNo").isEmpty()) return fail("请填写车牌号");
        if (plateTaken(u, plate, null)) return fail("该车辆已添加");
        Map<String, Object> car = rec("CarID", id(), "CarUserID", u.get("UserID"));
        cars.add(fillCar(car, r, plate));
        return ok("添加成功", "添加成功");
    }

    public Object UpdateCar(Req r) {
        Map<String, Object> u = user(r);
        Map<String, Object> car = u == null ? null : mine(cars, "CarUserID", u, "CarID", r.get("CarID"));
        if (car == null) return fail("车辆不存在");
        String plate = r.get("CarProvince") + r.get("CarNo");
        if (r.get("CarProvince").isEmpty() || r.get("CarNo").isEmpty()) return fail("请填写车牌号");
        if (plateTaken(u, plate, car)) return fail("该车辆已添加");
        fillCar(car, r, plate);
        return ok("修改成功", "修改成功");
    }

    public Object DeleteCar(Req r) {
        return delete(cars, "CarUserID", "CarID", r);
    }

    public Object GetCarList(Req r) {
        Map<String, Object> u = user(r);
        if (u == null) return none("用户不存在");
        List<Object> list = new ArrayList<>();
        for (Map<String, Object> car : owned(cars, "CarUserID", u)) {
            Map<String, Object> c = new LinkedHashMap<>(car);
            Map<String, Object> dl = latestFor(dLicenses, "DLicenseUserID", u, "DLicenseNo", (String) car.get("CarNo"), "DLicensePic");
            Map<String, Object> ins = latestFor(insurances, "InsuranceUserID", u, "InsuranceCarNo", (String) car.get("CarNo"), "InsurancePic");
            if (dl != null) {
                c.put("CarDLicensePic", dl.get("DLicensePic"));
                c.put("CarDLicensePicNo", lastSegment((String) dl.get("DLicensePic")));
            }
            if (ins != null) {
                c.put("CarInsurancePic", ins.get("InsurancePic"));
                c.put("CarInsurancePicNo", lastSegment((String) ins.get("InsurancePic")));
            }
            list.add(c);
        }
        return ok("成功", list);
    }

    /**
     * The violation query, in the lower-case status/msg/result format. Answers from the data
     * file's vehicles: the plate must be known, and every engine or frame number sent must equal
     * the vehicle's. Violations already in an order that is not cancelled are left out.
     */
    public Object getTraffic(Req r) {
        String plate = r.get("lsprefix") + r.get("lsnum");
        Map<String, Object> result = rec("lsprefix", r.get("lsprefix"), "lsnum", r.get("lsnum"), "carorg", r.get("carorg"),
                "usercarid", plate, "list", new ArrayList<>());
        JsonObject v = vehicle(plate);
        if (v == null) return rec("status", 2, "msg", "未查询到该车辆", "result", result);
        if (!r.get("engineno").isEmpty() && !r.get("engineno").equalsIgnoreCase(s(v, "engineno"))
                || !r.get("frameno").isEmpty() && !r.get("frameno").equalsIgnoreCase(s(v, "frameno"))) {
            return rec("status", 1, "msg", "发动机号或车架号不正确", "result", result);
        }
        for (Map<String, Object> car : cars) {
            if (plate.equalsIgnoreCase((String) car.get("CarNo"))) result.put("usercarid", car.get("CarID"));
        }
        List<Object> list = new ArrayList<>();
        for (JsonElement e : v.getAsJsonArray("violations")) {
            if (!inOrder(plate, s(e.getAsJsonObject(), "id"))) list.add(e);
        }
        result.put("list", list);
        return rec("status", 0, "msg", "查询成功", "result", result);
    }

    /**
     * Data holds the chosen violations. The server takes their fines from its own records and
     * computes the total: (fines + PriceOrder per violation + PriceOrderAdd when fast) times the
     * user's level discount, rounded to cents.
     */
    public Object GenerateTrafficOrder(Req r) {
        Map<String, Object> u = user(r);
        if (u == null) return fail("用户不存在");
        String speed = r.get("Speed");
        if (!speed.equals("1") && !speed.equals("2")) return fail("请选择处理方式");
        String plate = r.get("lsprefix") + r.get("Isnum");
        JsonObject v = vehicle(plate);
        JsonArray chosen;
        try {
            chosen = new JsonParser().parse(r.get("Data")).getAsJsonArray();
        } catch (JsonParseException | IllegalStateException e) {
            return fail("违章数据不正确");
        }
        if (v == null || chosen.size() == 0) return fail("请选择要处理的违章");
        String no = orderNo();
        int fines = 0;
        ArrayList<Object> tickets = new ArrayList<>();
        for (JsonElement e : chosen) {
            String vid = e.isJsonObject() ? s(e.getAsJsonObject(), "id") : "";
            JsonObject known = null;
            for (JsonElement k : v.getAsJsonArray("violations")) {
                if (s(k.getAsJsonObject(), "id").equals(vid)) known = k.getAsJsonObject();
            }
            if (known == null) return fail("违章记录不存在");
            if (inOrder(plate, vid)) return fail("该违章已在处理订单中");
            fines += Integer.parseInt(s(known, "price"));
            tickets.add(rec("TrafficTicketID", ++seq, "TrafficTicketOrderNo", no, "TrafficTicketUserID", u.get("UserID"),
                    "TrafficTicketlsprefix", r.get("lsprefix"), "TrafficTicketIsnum", r.get("Isnum"),
                    "TrafficTicketUsercarid", r.get("Usercarid"), "TrafficTicketNo", vid, "TrafficTicketTime", s(known, "time"),
                    "TrafficTicketAddress", s(known, "address"), "TrafficTicketDetail", s(known, "content"),
                    "TrafficTicketLegalNum", s(known, "legalnum"), "TrafficTicketFee", s(known, "price"),
                    "TrafficTicketScore", s(known, "score"), "TrafficTicketAddtime", now()));
        }
        int service = price("PriceOrder").intValue() * chosen.size();
        BigDecimal extra = speed.equals("2") ? price("PriceOrderAdd") : BigDecimal.ZERO;
        BigDecimal total = new BigDecimal(fines + service).add(extra).multiply(discount(u));
        traffic.rows.add(rec("TrafficTicketOrderID", ++seq, "TrafficTicketUserID", u.get("UserID"), "TrafficTicketCarNo", plate,
                "TrafficTicketOrderNo", no, "TrafficTicketOrderSpeed", Integer.parseInt(speed),
                "TrafficTicketOrderFee", String.valueOf(fines), "TrafficTicketOrderServiceFee", String.valueOf(service),
                "TrafficTicketOrderExtra", extra.intValue(), "TrafficTicketOrderTotal", money(total),
                "TrafficTicketOrderPayMethod", 0, "TrafficTicketOrderStatus", 1, "TrafficTicketOrderAddtime", now(),
                "TrafficTicketList", tickets));
        return ok("下单成功", no);
    }

    public Object GetTrafficOrderList(Req r) {
        return list(traffic, r);
    }

    public Object GetTrafficOrderInfo(Req r) {
        return info(traffic, r);
    }

    // ---------------------------------------------------------------- temp licence, validate car, appeal

    /** Fee = (Shanghai or other price + surcharge when fast) times the user's level discount. */
    public Object AddTempLicense(Req r) {
        Map<String, Object> u = user(r);
        if (u == null) return fail("用户不存在");
        String category = r.get("CategoryID"), speed = r.get("Speed");
        if (!category.matches("[12]") || !speed.matches("[12]")) return fail("请选择类别和办理方式");
        if (r.get("IDCardNo").isEmpty() || r.get("UserName").isEmpty() || r.get("Address").isEmpty() || r.get("Tel").isEmpty()) {
            return fail("请填写完整的身份证和收货信息");
        }
        r.files.removeIf(f -> !"image".equals(f.name)); // the three photos come as parts named image
        String insurance = image(r, r.get("ImageCode2"), "insurance");
        String invoice = image(r, r.get("Invoice"), "invoice");
        String factory = image(r, r.get("LFactory"), "lfactory");
        if (insurance == null || invoice == null || factory == null) return fail("请上传交强险、发票和合格证照片");
        BigDecimal fee = price(category.equals("1") ? "PriceTempLicenseSH" : "PriceTempLicenseOther")
                .add(speed.equals("2") ? price("PriceTempLicenseAdd") : BigDecimal.ZERO).multiply(discount(u));
        String no = orderNo();
        temp.rows.add(rec("TempLicenseID", ++seq, "TempLicenseOrderNo", no, "TempLicenseUserID", u.get("UserID"),
                "TempLicenseCategoryID", Integer.parseInt(category), "TempLicenseSpeed", Integer.parseInt(speed),
                "TempLicenseIDCardNo", r.get("IDCardNo"), "TempLicenseInsurance", insurance, "TempLicenseInvoice", invoice,
                "TempLicenseLFactory", factory, "TempLicenseFee", money(fee), "TempLicenseUserName", r.get("UserName"),
                "TempLicenseAddress", r.get("Address"), "TempLicenseTel", r.get("Tel"), "TempLicenseStatus", 1,
                "TempLicensePayMethod", 0, "TempLicenseAddtime", now()));
        return ok("提交成功", no);
    }

    public Object GetTempLicenseList(Req r) {
        return list(temp, r);
    }

    public Object GetTempLicenseInfo(Req r) {
        return info(temp, r);
    }

    /** Files: image1.png is the vehicle licence (ImageCode1), image2.png the insurance (ImageCode2). */
    public Object AddValidateCar(Req r) {
        Map<String, Object> u = user(r);
        if (u == null) return fail("用户不存在");
        String category = r.get("CategoryID"), speed = r.get("Speed");
        if (!category.matches("[12]") || !speed.matches("[12]")) return fail("请选择类别和办理方式");
        if (r.get("CarNo").isEmpty() || r.get("UserName").isEmpty() || r.get("Address").isEmpty() || r.get("Tel").isEmpty()) {
            return fail("请填写完整的车辆和收货信息");
        }
        String dl = image(r, r.get("ImageCode1"), "image1");
        String ins = image(r, r.get("ImageCode2"), "image2");
        if (dl == null || ins == null) return fail("请上传行驶证和交强险照片");
        BigDecimal fee = price(category.equals("1") ? "PriceValidateCarSH" : "PriceValidateCarOther")
                .add(speed.equals("2") ? price("PriceValidateCarAdd") : BigDecimal.ZERO).multiply(discount(u));
        String no = orderNo();
        validate.rows.add(rec("ValidateCarID", ++seq, "ValidateCarUserID", u.get("UserID"), "ValidateCarOrderNo", no,
                "ValidateCarNo", r.get("CarNo"), "ValidateCarCategoryID", Integer.parseInt(category),
                "ValidateCarSpeed", Integer.parseInt(speed), "ValidateCarDLicensePic", dl, "ValidateCarInsurancePic", ins,
                "ValidateFee", money(fee), "ValidateCarUserName", r.get("UserName"), "ValidateCarAddress", r.get("Address"),
                "ValidateCarTel", r.get("Tel"), "ValidateCarStatus", 1, "ValidateCarPayMethod", "0", "ValidateCarAddtime", now()));
        return ok("提交成功", no);
    }

    public Object GetValidateCarList(Req r) {
        return list(validate, r);
    }

    public Object GetValidateCarInfo(Req r) {
        return info(validate, r);
    }

    /** A new appeal waits for review (status 1); its fee is PriceAppeal. */
    public Object AddAppeal(Req r) {
        Map<String, Object> u = user(r);
        if (u == null) return fail("用户不存在");
        if (r.get("CarNo").isEmpty() || r.get("Time").isEmpty() || r.get("Address").isEmpty()) return fail("请填写车牌号、时间和地点");
        String pic = image(r, r.get("ImageCode"), null);
        if (pic == null) return fail("请上传罚单照片");
        appeal.rows.add(rec("AppealID", id(), "AppealUserID", u.get("UserID"), "AppealOrderNo", orderNo(),
                "AppealCarNo", r.get("CarNo"), "AppealTime", r.get("Time"), "AppealAddress", r.get("Address"),
                "AppealFee", money(price("PriceAppeal")), "AppealPic", pic, "AppealResult", "", "AppealDetail", "",
                "AppealStatus", 1, "AppealPayMethod", 0));
        return ok("提交成功", "提交成功，请等待审核");
    }

    public Object GetAppealList(Req r) {
        return list(appeal, r);
    }

    public Object GetAppealInfo(Req r) {
        return info(appeal, r);
    }

    public Object CancelAppeal(Req r) {
        Map<String, Object> u = user(r);
        Map<String, Object> a = u == null ? null : mine(appeal.rows, "AppealUserID", u, "AppealID", r.get("AppealID"));
        if (a == null) return fail("解答不存在");
        if (!Integer.valueOf(1).equals(a.get("AppealStatus"))) return fail("只能取消待审核的解答");
        a.put("AppealStatus", 0);
        return ok("已取消", "已取消");
    }

    // ---------------------------------------------------------------- orders: cancel and pay

    /** Category "1" traffic order, "2" temp licence, "3" validate car; only an unpaid order (status 1). */
    public Object CancelOrder(Req r) {
        Map<String, Object> u = user(r), o = null;
        Kind k = null;
        // category "1" holds traffic orders and appeals alike, as in PayProcess
        for (Kind c : kinds) {
            if (u != null && c.category.equals(r.get("CategoryID")) && (o = mine(c.rows, c.user, u, c.no, r.get("OrderNo"))) != null) {
                k = c;
                break;
            }
        }
        if (o == null) return fail("订单不存在");
        if (!Integer.valueOf(1).equals(o.get(k.status))) return fail("只能取消未付款的订单");
        o.put(k.status, 0);
        return ok("订单已取消", "订单已取消");
    }

    /**
     * Confirms a payment; PayMethod "1" Alipay, "2" WeChat, "3" balance (checked and debited).
     * CategoryID "1" traffic order or appeal, "2" temp licence, "3" validate car, "6" deposit.
     * The amount is the stored one. Orders go from status 1 to 2; an appeal (status 3 pays 100,
     * status 4 its fee) keeps its status and records the pay method; a deposit is credited once.
     */
    public Object PayProcess(Req r) {
        Map<String, Object> u = user(r);
        String method = r.get("PayMethod"), no = r.get("OrderNo"), category = r.get("CategoryID");
        if (u == null) return resp(0, "支付失败：", "用户不存在");
        if (!method.matches("[123]")) return resp(0, "支付失败：", "支付方式不正确");
        if (category.equals("6")) {
            Map<String, Object> d = mine(deposits, "UserID", u, "OrderNo", no);
            if (d == null) return resp(0, "充值失败：", "充值订单不存在");
            if (Boolean.TRUE.equals(d.get("Paid"))) return resp(0, "充值失败：", "该订单已支付");
            if (method.equals("3")) return resp(0, "充值失败：", "不能用余额充值");
            d.put("Paid", true);
            setBalance(u, balance(u).add(new BigDecimal((String) d.get("Fee"))));
            wallets.add(walletRow(u, "余额充值", "1", (String) d.get("Fee")));
            return ok("充值成功", "充值成功");
        }
        for (Kind k : kinds) {
            Map<String, Object> o = k.category.equals(category) ? mine(k.rows, k.user, u, k.no, no) : null;
            if (o == null) continue;
            int status = (Integer) o.get(k.status);
            BigDecimal amount;
            if (k == appeal) {
                if (status != 3 && status != 4 || !Integer.valueOf(0).equals(o.get(k.pay))) return resp(0, "支付失败：", "该解答不能支付");
                amount = status == 3 ? new BigDecimal(100) : new BigDecimal((String) o.get(k.fee));
            } else {
                if (status != 1) return resp(0, "支付失败：", "订单状态不能支付");
                amount = new BigDecimal((String) o.get(k.fee));
            }
            if (method.equals("3")) {
                if (balance(u).compareTo(amount) < 0) return resp(0, "支付失败：", "余额不足");
                setBalance(u, balance(u).subtract(amount));
                wallets.add(walletRow(u, "余额支付 订单" + no, "2", money(amount)));
            }
            o.put(k.pay, k == validate ? (Object) method : (Object) Integer.parseInt(method));
            if (k != appeal) o.put(k.status, 2);
            return ok("支付成功", "支付成功");
        }
        return resp(0, "支付失败：", "订单不存在");
    }

    // ---------------------------------------------------------------- documents

    public Object AddIDCard(Req r) {
        Map<String, Object> u = user(r);
        if (u == null) return fail("用户不存在");
        if (r.get("CardNo").isEmpty()) return fail("请填写身份证号");
        Map<String, Object> card = find(idCards, "IDCardUserID", u.get("UserID"));
        String front = image(r, r.get("Front"), "front"), back = image(r, r.get("Back"), "back");
        if (front == null && card != null) front = (String) card.get("IDCardFront");
        if (back == null && card != null) back = (String) card.get("IDCardBack");
        if (front == null || back == null) return fail("请上传身份证正反面照片");
        if (card == null) idCards.add(card = rec("IDCardID", id(), "IDCardUserID", u.get("UserID")));
        card.put("IDCardNo", r.get("CardNo"));
        card.put("IDCardFront", front);
        card.put("IDCardBack", back);
        return ok("保存成功", "保存成功");
    }

    public Object GetIDCard(Req r) {
        return single(idCards, "IDCardUserID", r);
    }

    public Object AddDriveLicense(Req r) {
        Map<String, Object> u = user(r);
        if (u == null) return fail("用户不存在");
        if (r.get("LicenseNo").isEmpty() || r.get("LicenseName").isEmpty()) return fail("请填写驾驶证号和姓名");
        Map<String, Object> lic = find(driveLicenses, "DriveLicenseUserID", u.get("UserID"));
        if (lic == null) driveLicenses.add(lic = rec("DriveLicenseID", id(), "DriveLicenseUserID", u.get("UserID"), "DriveLicensePic", ""));
        lic.put("DriveLicenseNo", r.get("LicenseNo"));
        lic.put("DriveLicenseName", r.get("LicenseName"));
        String pic = image(r, r.get("ImageCode"), null);
        if (pic != null) lic.put("DriveLicensePic", pic);
        return ok("保存成功", "保存成功");
    }

    public Object GetDriveLicense(Req r) {
        return single(driveLicenses, "DriveLicenseUserID", r);
    }

    /** LicenseNo is the licence number, which is the plate of the car it belongs to. */
    public Object AddDLicense(Req r) {
        Map<String, Object> u = user(r);
        if (u == null) return fail("用户不存在");
        if (r.get("LicenseNo").isEmpty()) return fail("请填写行驶证号");
        String pic = image(r, r.get("ImageCode"), null);
        dLicenses.add(rec("DLicenseID", ++seq, "DLicenseUserID", u.get("UserID"), "DLicenseNo", r.get("LicenseNo"),
                "DLicensePic", pic == null ? "" : pic));
        return ok("保存成功", "保存成功");
    }

    public Object UpdateDLicense(Req r) {
        Map<String, Object> u = user(r);
        Map<String, Object> lic = u == null ? null : mine(dLicenses, "DLicenseUserID", u, "DLicenseID", r.get("DLicenseID"));
        if (lic == null) return fail("行驶证不存在");
        if (r.get("LicenseNo").isEmpty()) return fail("请填写行驶证号");
        lic.put("DLicenseNo", r.get("LicenseNo"));
        String pic = image(r, r.get("ImageCode"), null);
        if (pic != null) lic.put("DLicensePic", pic);
        return ok("修改成功", "修改成功");
    }

    public Object DeleteDLicense(Req r) {
        return delete(dLicenses, "DLicenseUserID", "DLicenseID", r);
    }

    public Object GetDLicense(Req r) {
        Map<String, Object> u = user(r);
        return u == null ? none("用户不存在") : page(owned(dLicenses, "DLicenseUserID", u), r);
    }

    public Object AddInsurance(Req r) {
        Map<String, Object> u = user(r);
        if (u == null) return fail("用户不存在");
        if (r.get("CarNo").isEmpty()) return fail("请填写车牌号");
        String pic = image(r, r.get("ImageCode"), null);
        insurances.add(rec("InsuranceID", ++seq, "InsuranceUserID", u.get("UserID"), "InsuranceCarNo", r.get("CarNo"),
                "InsurancePic", pic == null ? "" : pic));
        return ok("保存成功", "保存成功");
    }

    public Object UpdateInsurance(Req r) {
        Map<String, Object> u = user(r);
        Map<String, Object> ins = u == null ? null : mine(insurances, "InsuranceUserID", u, "InsuranceID", r.get("InsuranceID"));
        if (ins == null) return fail("保险单不存在");
        if (r.get("CarNo").isEmpty()) return fail("请填写车牌号");
        ins.put("InsuranceCarNo", r.get("CarNo"));
        String pic = image(r, r.get("ImageCode"), null);
        if (pic != null) ins.put("InsurancePic", pic);
        return ok("修改成功", "修改成功");
    }

    public Object DeleteInsurance(Req r) {
        return delete(insurances, "InsuranceUserID", "InsuranceID", r);
    }

    public Object GetInsurance(Req r) {
        Map<String, Object> u = user(r);
        return u == null ? none("用户不存在") : page(owned(insurances, "InsuranceUserID", u), r);
    }

    public Object GetInsuranceByID(Req r) {
        Map<String, Object> u = user(r);
        Map<String, Object> ins = u == null ? null : mine(insurances, "InsuranceUserID", u, "InsuranceID", r.get("InsuranceID"));
        return ins == null ? none("保险单不存在") : ok("成功", one(ins));
    }

    // ---------------------------------------------------------------- addresses

    /** A user's first address becomes the default; there is always one default while any exist. */
    public Object AddAddress(Req r) {
        Map<String, Object> u = user(r);
        if (u == null) return fail("用户不存在");
        if (r.get("UserName").isEmpty() || r.get("Tel").isEmpty() || r.get("LocationDetail").isEmpty()) return fail("请填写完整的地址信息");
        Map<String, Object> a = rec("AddressID", id(), "AddressUserID", u.get("UserID"),
                "AddressIfDefault", owned(addresses, "AddressUserID", u).isEmpty() ? "1" : "0");
        addresses.add(fillAddress(a, r));
        return ok("添加成功", "添加成功");
    }

    public Object UpdateAddress(Req r) {
        Map<String, Object> u = user(r);
        Map<String, Object> a = u == null ? null : mine(addresses, "AddressUserID", u, "AddressID", r.get("AddressID"));
        if (a == null) return fail("地址不存在");
        if (r.get("UserName").isEmpty() || r.get("Tel").isEmpty() || r.get("LocationDetail").isEmpty()) return fail("请填写完整的地址信息");
        fillAddress(a, r);
        return ok("修改成功", "修改成功");
    }

    public Object GetAddressList(Req r) {
        Map<String, Object> u = user(r);
        return u == null ? none("用户不存在") : ok("成功", owned(addresses, "AddressUserID", u));
    }

    public Object SetDefaultAddress(Req r) {
        Map<String, Object> u = user(r);
        Map<String, Object> a = u == null ? null : mine(addresses, "AddressUserID", u, "AddressID", r.get("AddressID"));
        if (a == null) return fail("地址不存在");
        for (Map<String, Object> other : owned(addresses, "AddressUserID", u)) other.put("AddressIfDefault", other == a ? "1" : "0");
        return ok("设置成功", "设置成功");
    }

    public Object DeleteAddress(Req r) {
        Map<String, Object> u = user(r);
        Map<String, Object> a = u == null ? null : mine(addresses, "AddressUserID", u, "AddressID", r.get("AddressID"));
        if (a == null) return fail("地址不存在");
        addresses.remove(a);
        List<Map<String, Object>> rest = owned(addresses, "AddressUserID", u);
        if ("1".equals(a.get("AddressIfDefault")) && !rest.isEmpty()) rest.get(0).put("AddressIfDefault", "1");
        return ok("删除成功", "删除成功");
    }

    public Object GetDefaultAddress(Req r) {
        Map<String, Object> u = user(r);
        if (u == null) return none("用户不存在");
        List<Object> list = new ArrayList<>();
        for (Map<String, Object> a : owned(addresses, "AddressUserID", u)) if ("1".equals(a.get("AddressIfDefault"))) list.add(a);
        return ok("成功", list);
    }

    // ---------------------------------------------------------------- wallet and bank

    /** Records a pending deposit; Result is its order number, credited by PayProcess category "6". */
    public Object AddDeposit(Req r) {
        Map<String, Object> u = user(r);
        if (u == null) return resp(0, "充值失败：", "用户不存在");
        BigDecimal fee = amount(r.get("Fee"));
        if (fee == null) return resp(0, "充值失败：", "金额不正确");
        String no = orderNo();
        deposits.add(rec("OrderNo", no, "UserID", u.get("UserID"), "Fee", money(fee), "Paid", false, "Addtime", now()));
        return ok("下单成功", no);
    }

    /** WalletCategoryID "1" recharge, "2" balance payment, "3" withdrawal; WalletMoney is unsigned. */
    public Object GetWalletList(Req r) {
        Map<String, Object> u = user(r);
        return u == null ? none("用户不存在") : page(owned(wallets, "WalletUserID", u), r);
    }

    public Object BindBankAccount(Req r) {
        Map<String, Object> u = user(r);
        if (u == null) return resp(0, "绑定失败", "用户不存在");
        if (r.get("BankName").isEmpty() || r.get("CardNo").isEmpty() || r.get("RealName").isEmpty()) {
            return resp(0, "绑定失败", "请填写完整的银行卡信息");
        }
        Map<String, Object> b = find(banks, "BankAccountUserID", u.get("UserID"));
        if (b == null) banks.add(b = rec("BankAccountID", id(), "BankAccountUserID", u.get("UserID")));
        b.put("BankAccountCompany", r.get("BankName"));
        b.put("BankAccountNo", r.get("CardNo"));
        b.put("BankAccountUserName", r.get("RealName"));
        return ok("绑定成功", "银行卡绑定成功");
    }

    public Object GetBankAccount(Req r) {
        return single(banks, "BankAccountUserID", r);
    }

    public Object WithDrawApply(Req r) {
        Map<String, Object> u = user(r);
        if (u == null) return resp(0, "提现失败", "用户不存在");
        if (find(banks, "BankAccountUserID", u.get("UserID")) == null) return resp(0, "提现失败", "请先绑定银行卡");
        BigDecimal money = amount(r.get("Money"));
        if (money == null) return resp(0, "提现失败", "金额不正确");
        if (balance(u).compareTo(money) < 0) return resp(0, "提现失败", "余额不足");
        setBalance(u, balance(u).subtract(money));
        wallets.add(walletRow(u, "提现到" + r.get("BankName"), "3", money(money)));
        return ok("提现成功", "提现申请已提交");
    }

    // ---------------------------------------------------------------- back office (test hook)

    boolean review(String orderNo, int status, String result, String detail) {
        for (Kind k : kinds) {
            Map<String, Object> o = find(k.rows, k.no, orderNo);
            if (o == null) continue;
            o.put(k.status, status);
            if (k == appeal) {
                if (result != null) o.put("AppealResult", result);
                if (detail != null) o.put("AppealDetail", detail);
            }
            return true;
        }
        return false;
    }

    // ---------------------------------------------------------------- helpers

    static Map<String, Object> rec(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    static Map<String, Object> resp(int code, String message, Object result) {
        return rec("Code", code, "Message", message, "Result", result);
    }

    static Map<String, Object> ok(String message, Object result) {
        return resp(1, message, result);
    }

    /** Failure of a call whose Result is a text. */
    static Map<String, Object> fail(String message) {
        return resp(0, message, "");
    }

    /** Failure of a call whose Result is a list. */
    static Map<String, Object> none(String message) {
        return resp(0, message, new ArrayList<>());
    }

    private static List<Object> one(Object o) {
        List<Object> l = new ArrayList<>();
        l.add(o);
        return l;
    }

    private static String s(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static Map<String, Object> copy(JsonObject o) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (Map.Entry<String, JsonElement> e : o.entrySet()) m.put(e.getKey(), e.getValue().getAsString());
        return m;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date());
    }

    private String id() {
        return String.valueOf(++seq);
    }

    /** Unique across all kinds, so PayProcess category "1" finds traffic orders and appeals alike. */
    private String orderNo() {
        return new SimpleDateFormat("yyyyMMddHHmmss", Locale.ROOT).format(new Date()) + String.format(Locale.ROOT, "%04d", ++seq);
    }

    private static String base(Req r) {
        return "http://" + r.host + "/API/";
    }

    private static String money(BigDecimal m) {
        return m.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    /** A positive amount with at most two decimals, or null. */
    private static BigDecimal amount(String s) {
        try {
            BigDecimal m = new BigDecimal(s.trim());
            return m.signum() > 0 && m.stripTrailingZeros().scale() <= 2 ? m : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private BigDecimal price(String key) {
        return data.getAsJsonObject("prices").get(key).getAsBigDecimal();
    }

    private JsonArray levels() {
        return data.getAsJsonArray("levels");
    }

    private JsonObject level(Map<String, Object> u) {
        for (JsonElement l : levels()) if (s(l.getAsJsonObject(), "LevelID").equals(u.get("UserLevel"))) return l.getAsJsonObject();
        return levels().get(0).getAsJsonObject();
    }

    private BigDecimal discount(Map<String, Object> u) {
        return level(u).get("LevelDiscount").getAsBigDecimal();
    }

    private BigDecimal balance(Map<String, Object> u) {
        return new BigDecimal((String) u.get("UserWalletMoney"));
    }

    private void setBalance(Map<String, Object> u, BigDecimal m) {
        u.put("UserWalletMoney", money(m));
    }

    private Map<String, Object> newUser(String id, String mobile, String password, String nick, String level, String money) {
        String now = now();
        Map<String, Object> u = rec("UserID", id, "UserName", mobile, "UserNickName", nick, "UserIcon", "",
                "UserLastLoginTime", now, "UserWalletMoney", money, "UserRegTime", now, "UserLevel", level);
        users.add(u);
        passwords.put(id, password);
        return u;
    }

    private Map<String, Object> userJson(Map<String, Object> u) {
        Map<String, Object> out = new LinkedHashMap<>(u);
        Object id = u.get("UserID");
        out.put("HaveDriveLicense", find(driveLicenses, "DriveLicenseUserID", id) == null ? "0" : "1");
        out.put("HaveDLicense", find(dLicenses, "DLicenseUserID", id) == null ? "0" : "1");
        out.put("HaveInsurance", find(insurances, "InsuranceUserID", id) == null ? "0" : "1");
        out.put("HaveIDCard", find(idCards, "IDCardUserID", id) == null ? "0" : "1");
        out.put("LevelInfo", one(level(u)));
        return out;
    }

    private boolean smsRecent(String mobile) {
        Long at = smsSent.get(mobile);
        return at != null && System.currentTimeMillis() - at < SMS_CODE_LIFE;
    }

    private Map<String, Object> user(Req r) {
        return find(users, "UserID", r.get("UserID"));
    }

    private static Map<String, Object> find(List<Map<String, Object>> rows, String key, Object value) {
        for (Map<String, Object> row : rows) if (String.valueOf(row.get(key)).equals(String.valueOf(value))) return row;
        return null;
    }

    /** The user's rows, newest first. */
    private static List<Map<String, Object>> owned(List<Map<String, Object>> rows, String userKey, Map<String, Object> u) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> row : rows) if (u.get("UserID").equals(row.get(userKey))) out.add(0, row);
        return out;
    }

    /** The user's row with this id, or null (also for someone else's row). */
    private static Map<String, Object> mine(List<Map<String, Object>> rows, String userKey, Map<String, Object> u, String key, String value) {
        return find(owned(rows, userKey, u), key, value);
    }

    private Map<String, Object> page(List<Map<String, Object>> newestFirst, Req r) {
        int p;
        try {
            p = Math.max(1, Integer.parseInt(r.get("PageNum")));
        } catch (NumberFormatException e) {
            p = 1;
        }
        int from = Math.min((p - 1) * PAGE_SIZE, newestFirst.size());
        return ok("成功", new ArrayList<>(newestFirst.subList(from, Math.min(from + PAGE_SIZE, newestFirst.size()))));
    }

    private Object list(Kind k, Req r) {
        Map<String, Object> u = user(r);
        return u == null ? none("用户不存在") : page(owned(k.rows, k.user, u), r);
    }

    private Object info(Kind k, Req r) {
        Map<String, Object> o = find(k.rows, k.no, r.get("OrderNo"));
        return o == null ? none("订单不存在") : ok("成功", one(o));
    }

    private Object single(List<Map<String, Object>> rows, String userKey, Req r) {
        Map<String, Object> u = user(r);
        return u == null ? none("用户不存在") : ok("成功", owned(rows, userKey, u));
    }

    private Object delete(List<Map<String, Object>> rows, String userKey, String key, Req r) {
        Map<String, Object> u = user(r);
        Map<String, Object> row = u == null ? null : mine(rows, userKey, u, key, r.get(key));
        if (row == null) return fail("记录不存在");
        rows.remove(row);
        return ok("删除成功", "删除成功");
    }

    private Map<String, Object> walletRow(Map<String, Object> u, String title, String category, String money) {
        return rec("WalletID", id(), "WalletUserID", u.get("UserID"), "WalletTitle", title, "WalletCategoryID", category,
                "WalletMoney", money, "WalletAddtime", now());
    }

    private boolean plateTaken(Map<String, Object> u, String plate, Map<String, Object> except) {
        for (Map<String, Object> c : owned(cars, "CarUserID", u)) {
            if (c != except && plate.equalsIgnoreCase((String) c.get("CarNo"))) return true;
        }
        return false;
    }

    private static Map<String, Object> fillCar(Map<String, Object> car, Req r, String plate) {
        car.put("CarNo", plate);
        car.put("CarEngineNo", r.get("CarEngineNo"));
        car.put("CarFrameNo", r.get("CarFrameNo"));
        car.put("CarType", r.get("CarType"));
        car.put("QueryProvince", r.get("QueryProvince"));
        car.put("Carorg", r.get("carorg"));
        return car;
    }

    private static Map<String, Object> fillAddress(Map<String, Object> a, Req r) {
        a.put("AddressUserName", r.get("UserName"));
        a.put("AddressTel", r.get("Tel"));
        a.put("AddressLocation1", r.get("Location1"));
        a.put("AddressLocation2", r.get("Location2"));
        a.put("AddressLocation3", r.get("Location3"));
        a.put("AddressLocationDetail", r.get("LocationDetail"));
        return a;
    }

    /** The user's newest row for this plate that has a picture. */
    private static Map<String, Object> latestFor(List<Map<String, Object>> rows, String userKey, Map<String, Object> u,
                                                 String plateKey, String plate, String picKey) {
        for (Map<String, Object> row : owned(rows, userKey, u)) {
            if (plate.equalsIgnoreCase((String) row.get(plateKey)) && !"".equals(row.get(picKey))) return row;
        }
        return null;
    }

    private static String lastSegment(String url) {
        return url.substring(url.lastIndexOf('/') + 1);
    }

    private JsonObject vehicle(String plate) {
        for (JsonElement e : data.getAsJsonArray("vehicles")) {
            if (s(e.getAsJsonObject(), "plate").equalsIgnoreCase(plate)) return e.getAsJsonObject();
        }
        return null;
    }

    /** Whether the violation is in a traffic order for this plate that is not cancelled. */
    private boolean inOrder(String plate, String violationId) {
        for (Map<String, Object> o : traffic.rows) {
            if (Integer.valueOf(0).equals(o.get("TrafficTicketOrderStatus")) || !plate.equalsIgnoreCase((String) o.get("TrafficTicketCarNo"))) continue;
            for (Object t : (List<?>) o.get("TrafficTicketList")) {
                if (violationId.equals(((Map<?, ?>) t).get("TrafficTicketNo"))) return true;
            }
        }
        return false;
    }

    /**
     * Stores the uploaded file (the first whose file name contains match, or any file) under
     * code + ".jpg" (code as is when it already ends in ".jpg") and returns its URL; null
     * without such a file.
     */
    private String image(Req r, String code, String match) {
        TrafficServer.Part f = r.file(match);
        if (f == null) return null;
        if (code.isEmpty()) code = new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.ROOT).format(new Date()) + (++seq);
        String name = code.endsWith(".jpg") ? code : code + ".jpg";
        files.put("Upload/" + name, f.data);
        return base(r) + "Upload/" + name;
    }

    private static JsonObject load() {
        try (InputStream in = open()) {
            return new JsonParser().parse(new InputStreamReader(in, "UTF-8")).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException("traffic-server-data.json", e);
        }
    }

    /** From the classpath, or from stubs/server/resources when run from the project folder. */
    private static InputStream open() throws IOException {
        InputStream in = TrafficApi.class.getResourceAsStream("/traffic-server-data.json");
        return in != null ? in : new FileInputStream("stubs/server/resources/traffic-server-data.json");
    }

    /** A plain one-colour PNG for a banner. */
    private static byte[] png(int rgb) {
        BufferedImage img = new BufferedImage(320, 120, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < img.getWidth(); x++) for (int y = 0; y < img.getHeight(); y++) img.setRGB(x, y, rgb);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    /** A small package file for the update download (a zip, as an APK is). */
    private static byte[] apk() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            // The package holds only this manifest entry, with no AndroidManifest.xml, classes.dex
            // or signature files, so Android's package installer would refuse it; a real update
            // download is an installable APK.
            zip.putNextEntry(new ZipEntry("META-INF/MANIFEST.MF"));
            zip.write("Manifest-Version: 1.0\r\nCreated-By: traffic stand-in server\r\n".getBytes("UTF-8"));
            zip.closeEntry();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }
}

package tw.com.obdanor.android.backend;

import static tw.com.obdanor.android.backend.BackendServer.obj;
import static tw.com.obdanor.android.backend.State.text;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import tw.com.obdanor.android.backend.BackendServer.Api;
import tw.com.obdanor.android.backend.BackendServer.ApiError;
import tw.com.obdanor.android.backend.BackendServer.Call;
import tw.com.obdanor.android.backend.State.Contract;
import tw.com.obdanor.android.backend.State.Customer;
import tw.com.obdanor.android.backend.State.Member;

/**
 * Stand-in for the middleware's customer, contract, notice, reference and e-contract services.
 * Rules the app can't show, one plain rule each:
 * <ul>
 * <li>LOAN_AMT_CALC: the monthly instalment is half of INCOME - EXPENSES in whole hundreds; the
 * amount it repays over TOTAL_AR_CNT months at a flat 16% a year, in whole thousands and at most
 * the product's maximum, is LOAN_AMT, and AR_AMT is then that amount's instalment.</li>
 * <li>Top-up (GET_LOAN_LIMIT LOAN_AMT): the principal a contract has repaid (loan x paid / total
 * instalments) in whole thousands, none while an instalment is overdue.</li>
 * <li>GET_WEATHER_HINT: CWB Wx 1 sun, 2-7 cloudy, 15-18 / 33-36 / 41 thunderstorm, other rain; 30
 * degrees or more is hot.</li>
 * <li>Instalment i of a contract falls due on its due day i - 1 months after the first; the first
 * paidCnt are paid, on their due day. GET_AR_LV1_NEW codes them as the 240219 home reads them:
 * PAYMENT_STATUS 1 paid, 2 not yet due, 3 overdue; CarInfoType 1-4 for contract types A-D.</li>
 * </ul>
 */
class ServiceApis {

    static final double FLAT_RATE = 0.16;
    static final DateTimeFormatter ISO = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss");
    static final DateTimeFormatter CERT = DateTimeFormatter.ofPattern("yyyyMMddHHmmss");

    private final State state;

    ServiceApis(BackendServer server) {
        this.state = server.state;
    }

    void register(Map<String, Api> apis) {
        apis.put("APP_ACCT_BIND_GET_CUST_INFO", c -> {
            Member m = c.member();
            return m.custId == null || m.custId.isEmpty() ? null : obj("ID", m.custId, "NICK_NME", state.nickname(m));
        });
        apis.put("APP_ACCT_BIND_CUST_UPDATE", c -> {
            Member m = c.member();
            String nick = c.field("NICK_NME").trim();
            if (nick.isEmpty() || nick.length() > 20) return obj("RESULT", "N");
            m.nickname = nick;
            return obj("RESULT", "Y");
        });
        apis.put("APP_ACCT_BIND_CUST_INFO_VALID", this::custInfoValid);
        apis.put("APP_ACCT_BIND_CUST_IS_REG", this::custIsReg);
        apis.put("APP_ACCT_BIND_CUST_BIND", this::custBind);
        apis.put("APP_ACCT_BIND_CUST_PROXY_INFO_VALID", this::proxyInfoValid);
        apis.put("APP_ACCT_BIND_CUST_PROXY_PAY_REG", this::proxyPayReg);
        apis.put("APP_ACCT_BIND_CUST_PROXY_PAY_STATUS", c -> {
            Member m = c.member();
            List<Object> list = new ArrayList<>();
            for (Contract contract : proxied(m)) {
                list.add(obj("CNTRT_NO", contract.CNTRT_NO, "CUST_ID", state.owner(contract).ID, "MBR_ID", m.mbrId));
            }
            return obj("REG_COUNT", list.size(), "REG_LIST", list);
        });
        apis.put("APP_FORM_INFO_GET_LOAN_LIMIT", this::loanLimit);
        apis.put("APP_FORM_CALC_LOAN_AMT_CALC", this::loanCalc);
        apis.put("V2_APP_FORM_INFO_GET_AR_ITEMS", this::arItems);
        apis.put("V2_APP_FORM_INFO_GET_AR_ID_SUM", c -> {
            Member m = c.member();
            LocalDate end = state.today().withDayOfMonth(state.today().lengthOfMonth());
            int count = 0;
            for (Contract contract : payable(m)) {
                for (int i = contract.paidCnt + 1; i <= contract.totalArCnt && !contract.due(i).isAfter(end); i++) count++;
            }
            return obj("AR_ID_SUM", String.valueOf(count));
        });
        apis.put("V2_APP_FORM_PAY_GET_AR_LV1_NEW", this::payDetail);
        apis.put("AppFormPay_GetBill", this::bills);
        apis.put("AppFormInfo_GetLoanLimit", this::products);
        apis.put("APP_FORM_INFO_GET_WEATHER_HINT", this::weatherHint);
        apis.put("APP_FORM_NOTICE_GET_PRIV_LIST", this::privateNotices);
        apis.put("GetMessageUnreadCount", c -> {
            Member m = c.member();
            int count = 0;
            for (JsonElement e : state.seed.notices) {
                JsonObject n = e.getAsJsonObject();
                if (text(n, "MBR_ID").equals(m.mbrId) && "N".equals(text(n, "IS_READ"))) count++;
            }
            return obj("unreadCount", count);
        });
        apis.put("APP_FORM_NOTICE_GetActivityPushList", c -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonElement e : state.seed.pushActivities) {
                if (text(e.getAsJsonObject(), "PushTime").compareTo(state.now().format(State.TIME)) <= 0) rows.add(e.getAsJsonObject());
            }
            rows.sort((a, b) -> text(b, "PushTime").compareTo(text(a, "PushTime")));
            return rows;
        });
        apis.put("api_AppBack_GetRef", c -> {
            JsonArray rows = new JsonArray();
            for (JsonElement e : state.open(state.seed.refs)) {
                JsonObject o = e.getAsJsonObject();
                if (text(o, "REF_TYPE").equals(c.field("REF_TYPE")) && (c.field("ID").isEmpty() || text(o, "ID").equals(c.field("ID")))) rows.add(o);
            }
            return rows;
        });
        apis.put("api_AppBack_GetServiceTime", c -> {
            boolean work = workDay();
            return obj("IS_WORK_DAY", work, "TIME_START", work ? text(state.seed.serviceTime, "start") : "",
                    "TIME_END", work ? text(state.seed.serviceTime, "end") : "");
        });
        apis.put("Common_GET_RCV_TIME", c -> {
            boolean work = workDay();
            return obj("RTN_CD", 0, "ALERT_MSG", work ? "" : "非客服服務時間", "RCV_TIME_START", text(state.seed.serviceTime, "start"),
                    "RCV_TIME_END", work ? text(state.seed.serviceTime, "end") : "", "IS_WORK_DAY", work);
        });
        apis.put("api_AppBack_GetDepartment", c -> state.open(state.seed.departments));
        apis.put("api_AppBack_GetDepartmentAD", c -> {
            JsonArray rows = new JsonArray();
            for (JsonElement e : state.open(state.seed.departmentAds)) {
                if (text(e.getAsJsonObject(), "DEPARTMENT_SEQ").equals(c.field("DEPARTMENT_SEQ"))) rows.add(e);
            }
            return rows;
        });
        apis.put("api_AppBack_GetBanner", c -> state.open(state.seed.banners));
        apis.put("api_AppBack_GetMarquee", c -> state.open(state.seed.marquees));
        apis.put("api_AppBack_GetHorizontalBanner", c -> state.open(state.seed.horizontalBanners));
        apis.put("api_AppBack_GetCoverBanner", c -> state.open(state.seed.coverBanners));
        apis.put("api_AppBack_GetRentalcar", c -> {
            JsonArray open = state.open(state.seed.rentalCars);
            return open.size() == 0 ? null : open.get(0);
        });
        apis.put("EP_APP_FORM_CUST_CRD_LIMIT_CELLPHONE", c -> {
            JsonObject z = null;
            for (JsonElement e : state.seed.zeroCard) {
                if (z == null && text(e.getAsJsonObject(), "CELL_PHONE").equals(c.field("CELL_PHONE"))) z = e.getAsJsonObject();
            }
            // a number without a record: text and number read its fields as "" and 0
            return obj("RTN_CD", 0, "ALERT_TITLE", "", "ALERT_MSG", "", "ALERT_TYPE", "", "ROLE", text(z, "ROLE"),
                    "STATUS", text(z, "STATUS"), "CRD_LIMIT_RANGE_B", State.number(z, "CRD_LIMIT_RANGE_B"),
                    "CRD_LIMIT_RANGE_E", State.number(z, "CRD_LIMIT_RANGE_E"));
        });
        apis.put("CeheckLoanStatus", c -> {
            String id = c.field("customerId"), phone = c.field("customerPhone");
            List<JsonObject> cases = new ArrayList<>(state.leads);
            for (JsonElement e : state.seed.loanCases) cases.add(e.getAsJsonObject());
            for (JsonObject k : cases) {
                boolean mine = !id.isEmpty() && id.equalsIgnoreCase(text(k, "COMPANY_NO")) || !phone.isEmpty() && phone.equals(text(k, "INPUT_MOBILE"));
                if (mine && !"Y".equals(text(k, "FINISHED"))) return obj("hasCase", "Y");
            }
            return obj("hasCase", "N");
        });
        apis.put("PublicModule_CreateCase", c -> {
            if (c.field("CONTACT_PERSON").isEmpty() || !c.field("CONTACT_NUMBER").matches("09\\d{8}")) throw new ApiError(1, "聯絡資料不完整");
            JsonObject lead = c.inputObject().deepCopy();
            lead.addProperty("CASE_NO", String.format("L%05d", state.leads.size() + 1));
            lead.addProperty("CRT_DT", state.now().format(State.TIME));
            if (text(lead, "INPUT_MOBILE").isEmpty()) lead.addProperty("INPUT_MOBILE", c.field("CONTACT_NUMBER"));
            state.leads.add(lead);
            System.out.println("[backend] lead " + lead);
            return new JsonObject();
        });
        new MidApis().register(apis);
    }

    // region customers and contracts

    private Object custInfoValid(Call c) {
        Member m = c.member();
        Customer cust = state.customer(c.field("ID"));
        if (cust == null || !sameDay(cust.birth, c.field("BIRTH_DT")) || contractFor(cust, c.field("CASE_TYPE"), c.field("LIC_NO")) == null) {
            return obj("RESULT", "N");
        }
        if (!cust.phone.equals(m.mobile)) return obj("RESULT", "MobileError");
        c.session().validatedCustId = cust.ID;
        return obj("RESULT", "Y");
    }

    private Object custIsReg(Call c) {
        Member m = c.member();
        List<Object> rows = new ArrayList<>();
        JsonArray list = c.input.isJsonArray() ? c.input.getAsJsonArray() : new JsonArray();
        for (JsonElement e : list) {
            String id = text(e.getAsJsonObject(), "ID");
            Member other = state.boundTo(id, m);
            rows.add(obj("IS_MEMBER", other == null ? "N" : "Y", "MBR_ID", other == null ? "" : other.mbrId,
                    "CELLPHONE", other == null ? "" : other.mobile, "CUST_ID", id));
        }
        return rows;
    }

    /** Binds the customer that CUST_INFO_VALID accepted in this session */
    private Object custBind(Call c) {
        Member m = c.member();
        State.Session s = c.session();
        String id = c.field("ID");
        if (!id.equalsIgnoreCase(s.validatedCustId) || state.boundTo(id, m) != null) return obj("RESULT", "N", "TOKEN", "");
        m.custId = state.customer(id).ID;
        return obj("RESULT", "Y", "TOKEN", s.token);
    }

    private Object proxyInfoValid(Call c) {
        Member m = c.member();
        Customer cust = state.customer(c.field("ID"));
        Contract contract = cust == null ? null : contractFor(cust, c.field("CASE_TYPE"), c.field("LIC_NO"));
        if (contract == null || cust.ID.equalsIgnoreCase(m.custId) || !cust.name.equals(c.field("CUST_NME"))
                || !sameDay(cust.birth, c.field("BIRTH_DT")) || !cust.phone.equals(c.field("PHONE_NO"))) {
            return obj("RESULT", "N", "CNTRT_NO", "", "CUST_ID", "");
        }
        return obj("RESULT", "Y", "CNTRT_NO", contract.CNTRT_NO, "CUST_ID", cust.ID);
    }

    private Object proxyPayReg(Call c) {
        Member m = c.member();
        Contract contract = state.contract(c.field("CNTRT_NO"));
        Customer owner = contract == null ? null : state.owner(contract);
        if (owner == null || !owner.ID.equalsIgnoreCase(c.field("CUST_ID")) || !carries(contract, c.field("LIC_NO"))) {
            return obj("RESULT", "N");
        }
        if (!contract.proxyPayers.contains(m.mbrId)) {
            if (proxied(m).size() >= 3) throw new ApiError(1, "代繳合約已達上限（3 筆）");
            contract.proxyPayers.add(m.mbrId);
        }
        return obj("RESULT", "Y");
    }

    /** The customer's contract of this case type (CAR, MOTO, MOBILE; "" any) carrying the plate */
    private static Contract contractFor(Customer cust, String caseType, String plate) {
        for (Contract contract : cust.contracts) {
            if ((caseType.isEmpty() || contract.CASE_TYPE.equals(caseType)) && carries(contract, plate)) return contract;
        }
        return null;
    }

    /** The contract carries the plate, in any case, or no plate is given ("-", two blank halves, is none) */
    private static boolean carries(Contract k, String plate) {
        return plate.isEmpty() || plate.equals("-") || k.plates.contains(plate.toUpperCase());
    }

    private List<Contract> proxied(Member m) {
        List<Contract> list = new ArrayList<>();
        for (Customer cust : state.customers) {
            for (Contract contract : cust.contracts) {
                if (contract.proxyPayers.contains(m.mbrId)) list.add(contract);
            }
        }
        return list;
    }

    /** The member's own contracts, then those it pays for */
    private List<Contract> payable(Member m) {
        Customer own = state.customer(m.custId);
        List<Contract> list = new ArrayList<>(own == null ? new ArrayList<>() : own.contracts);
        list.addAll(proxied(m));
        return list;
    }

    private int overdue(Contract k) {
        int n = 0;
        for (int i = k.paidCnt + 1; i <= k.totalArCnt && k.due(i).isBefore(state.today()); i++) n++;
        return n;
    }

    /** The overdue instalments and the next one, if any is left */
    private int payableAmt(Contract k) {
        return (overdue(k) + (k.paidCnt < k.totalArCnt ? 1 : 0)) * k.arAmt;
    }

    /** The contract's plates as OBJ_ITEMS rows */
    private static List<Object> plateItems(Contract k) {
        List<Object> plates = new ArrayList<>();
        for (String p : k.plates) plates.add(obj("NME", p));
        return plates;
    }

    private int topUp(Contract k) {
        return overdue(k) > 0 ? 0 : (int) ((long) k.loanAmt * k.paidCnt / k.totalArCnt / 1000 * 1000);
    }

    private int productMax(String caseType) {
        return State.number(state.seed.productMax, caseType.isEmpty() ? "CAR" : caseType);
    }

    private Object loanLimit(Call c) {
        Member m = c.optionalMember();
        Customer cust = m == null ? null : state.customer(m.custId);
        String caseType = c.field("CASE_TYPE");
        List<Object> rows = new ArrayList<>();
        for (Contract contract : cust == null ? new ArrayList<Contract>() : cust.contracts) {
            if (!caseType.isEmpty() && !contract.CASE_TYPE.equals(caseType)) continue;
            rows.add(obj("CNTRT_NO", contract.CNTRT_NO, "LOAN_AMT", topUp(contract), "OBJ_ITEMS", plateItems(contract), "CNTRT_TYPE", contract.CNTRT_TYPE, "HAS_CNTRT", "Y"));
        }
        if (rows.isEmpty()) {
            rows.add(obj("CNTRT_NO", "", "LOAN_AMT", productMax(caseType), "OBJ_ITEMS", new ArrayList<>(), "CNTRT_TYPE", "X", "HAS_CNTRT", "N"));
        }
        return rows;
    }

    private Object loanCalc(Call c) {
        int terms = State.number(c.inputObject(), "TOTAL_AR_CNT");
        int free = State.number(c.inputObject(), "INCOME") - State.number(c.inputObject(), "EXPENSES");
        if (terms <= 0) throw new ApiError(1, "請選擇期數");
        double factor = 1 + FLAT_RATE * terms / 12;
        int instalment = Math.max(0, free / 2 / 100 * 100);
        int loan = (int) Math.min(productMax(c.field("CASE_TYPE")), Math.floor(instalment * terms / factor / 1000) * 1000);
        return obj("LOAN_AMT", loan, "AR_AMT", (int) Math.ceil(loan * factor / terms));
    }

    private Object arItems(Call c) {
        Member m = c.member();
        List<Object> rows = new ArrayList<>();
        for (Contract contract : payable(m)) {
            rows.add(obj("CNTRT_NO", contract.CNTRT_NO, "PAY_AR_CNT", contract.paidCnt, "TOTAL_AR_CNT", contract.totalArCnt, "AR_AMT", contract.arAmt,
                    "UNPAID_AR_AMT", (contract.totalArCnt - contract.paidCnt) * contract.arAmt, "LAST_PAYDT", contract.paidCnt == 0 ? "" : contract.due(contract.paidCnt).format(State.DAY),
                    "IS_PROXY", contract.proxyPayers.contains(m.mbrId) ? "Y" : "N"));
        }
        return rows;
    }

    private Object payDetail(Call c) {
        Member m = c.member();
        List<Object> rows = new ArrayList<>();
        for (Contract contract : payable(m)) {
            List<Object> ar = new ArrayList<>();
            int next = Math.min(contract.paidCnt + 1, contract.totalArCnt);
            for (int i = 1; i <= contract.totalArCnt; i++) {
                boolean paid = i <= contract.paidCnt;
                ar.add(obj("AR_PK", contract.CNTRT_NO + "-" + i, "AR_ID", String.valueOf(i), "AR_DT", contract.due(i).format(State.DAY),
                        "AR_AMT", String.valueOf(contract.arAmt), "AR_DESC", "第" + i + "期", "AR_CNT", String.valueOf(i),
                        "AR_PAYDT", paid ? contract.due(i).format(State.DAY) : "", "PAYMENT_STATUS", paid ? "1" : contract.due(i).isBefore(state.today()) ? "3" : "2",
                        "OVERDUE", !paid && contract.due(i).isBefore(state.today()) ? "Y" : "N", "ISCURRENT", i == next && !paid ? "Y" : "N"));
            }
            rows.add(obj("CarInfoType", String.valueOf(contract.CNTRT_TYPE.charAt(0) - 'A' + 1), "PAYABLE_AMT", payableAmt(contract),
                    "CNTRT_NO", contract.CNTRT_NO, "PAYMENT_DESC", "每月" + contract.dueDay + "日繳款", "AR_DT", contract.due(next).format(State.DAY),
                    "AR_AMT", contract.arAmt, "TTL_AMT", (contract.totalArCnt - contract.paidCnt) * contract.arAmt, "OBJ_NAME", contract.objName, "VENDER_NME", contract.vendor,
                    "BUY_DT", contract.buyDate().format(State.DAY), "IS_FINISH", contract.paidCnt >= contract.totalArCnt ? "Y" : "N",
                    "IS_NEW_CNTRT", contract.buyDate().plusDays(30).isAfter(state.today()), "APLY_DT", contract.buyDate().minusDays(10).format(State.DAY),
                    "OBJ_ITEMS", plateItems(contract), "IS_PROXY", contract.proxyPayers.contains(m.mbrId) ? "Y" : "N", "AR_LIST", ar));
        }
        return rows;
    }

    /** A card per contract: the next instalment to pay, or an apply card for a product without one */
    private Object bills(Call c) {
        Member m = c.member();
        List<Object> cards = new ArrayList<>();
        for (Contract contract : payable(m)) {
            if (contract.paidCnt >= contract.totalArCnt) continue;
            int next = contract.paidCnt + 1;
            cards.add(obj("ProductId", contract.CASE_TYPE, "Tag", contract.proxyPayers.contains(m.mbrId) ? "代繳" : "本期帳單",
                    "Title", contract.objName + (contract.plates.isEmpty() ? "" : " " + contract.plates.get(0)),
                    "Description", String.format("第%d期 / 共%d期　繳款期限 %s", next, contract.totalArCnt, contract.due(next).format(State.DAY)),
                    "Amount", String.valueOf(payableAmt(contract)), "ButtonText", "立即繳款", "FileUrl", "", "RedirectUrl", text(state.seed.version, "payUrl")));
        }
        if (cards.isEmpty()) {
            for (JsonElement e : state.seed.loanProducts) {
                JsonObject p = e.getAsJsonObject();
                cards.add(obj("ProductId", text(p, "ProductId"), "Tag", text(p, "Tag"), "Title", text(p, "Title"),
                        "Description", "最高可貸 " + productMax(text(p, "ProductId")) + " 元", "Amount", "", "ButtonText", "立即申請",
                        "FileUrl", text(p, "FileUrl"), "RedirectUrl", text(p, "RedirectUrl")));
            }
        }
        return obj("BillData", cards);
    }

    /** The product strip: each product's top-up amount for a customer with that product, else its maximum */
    private Object products(Call c) {
        Customer cust = state.customer(c.field("ID"));
        List<Object> list = new ArrayList<>();
        for (JsonElement e : state.seed.loanProducts) {
            JsonObject p = e.getAsJsonObject();
            Contract contract = cust == null ? null : contractFor(cust, text(p, "ProductId"), "");
            list.add(obj("Title", contract != null ? "可增貸 " + topUp(contract) + " 元" : text(p, "Title"), "Tag", contract != null ? "增貸" : text(p, "Tag"),
                    "ProductId", text(p, "ProductId"), "FileUrl", text(p, "FileUrl"), "RedirectUrl", text(p, "RedirectUrl")));
        }
        return obj("LoanLimitData", list);
    }

    private Object weatherHint(Call c) {
        int wx = c.field("WEATHER_CODE").matches("\\d+") ? Integer.parseInt(c.field("WEATHER_CODE")) : 1;
        double temp = c.field("TEMP").matches("-?\\d+(\\.\\d+)?") ? Double.parseDouble(c.field("TEMP")) : 25;
        int id = wx == 1 ? 1 : wx <= 7 ? 2 : (wx >= 15 && wx <= 18 || wx >= 33 && wx <= 36 || wx == 41) ? 4 : 3;
        if (id <= 2 && temp >= 30) id = 5;
        String[] hints = {"", "晴朗好天氣，出門記得防曬", "多雲時陰，適合出門走走", "有雨，出門記得帶傘、小心路滑", "午後雷陣雨，行車請注意安全", "天氣炎熱，多補充水分"};
        String tempHint = temp >= 30 ? "高溫炎熱" : temp >= 20 ? "溫暖舒適" : temp >= 14 ? "早晚偏涼" : "天氣寒冷，注意保暖";
        return obj("WEATHER_HINT", hints[id], "TEMP_HINT", tempHint, "WEATHER_ID", String.valueOf(id));
    }

    /** The member's notices, newest first, as they stood; reading the list marks them read */
    private Object privateNotices(Call c) {
        Member m = c.member();
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : state.seed.notices) {
            JsonObject n = e.getAsJsonObject();
            if (text(n, "MBR_ID").equals(m.mbrId)) {
                rows.add(n.deepCopy());
                n.addProperty("IS_READ", "Y");
            }
        }
        rows.sort((a, b) -> text(b, "CRT_DT").compareTo(text(a, "CRT_DT")));
        return rows;
    }

    private boolean workDay() {
        LocalDate day = state.today();
        for (JsonElement e : state.seed.serviceTime.getAsJsonArray("holidays")) {
            if (e.getAsString().equals(day.format(State.DAY))) return false;
        }
        return day.getDayOfWeek() != DayOfWeek.SATURDAY && day.getDayOfWeek() != DayOfWeek.SUNDAY;
    }

    /** Same date in yyyy/MM/dd, yyyyMMdd or the ROC yyyMMdd a Taiwanese form may use */
    static boolean sameDay(String stored, String given) {
        String a = stored.replaceAll("\\D", ""), b = given.replaceAll("\\D", "");
        if (b.length() == 7 || b.length() == 6) b = (Integer.parseInt(b.substring(0, b.length() - 4)) + 1911) + b.substring(b.length() - 4);
        return !b.isEmpty() && a.equals(b);
    }

    // endregion

    static JsonObject signCase(State state, String midSigId) {
        for (JsonElement e : state.seed.signCases) {
            if (text(e.getAsJsonObject(), "MidSigId").equals(midSigId)) return e.getAsJsonObject();
        }
        throw new ApiError(1, "查無此簽署案件");
    }

    /** A contract file of a signing case as the member reads it: the case's fields filled in */
    static String contractHtml(JsonObject signCase, JsonObject file) {
        String html = text(file, "FileContent");
        for (String field : new String[]{"UserName", "PlateNumber", "MidSigId", "UserIdentityNumber"}) {
            html = html.replace("${" + field + "}", text(signCase, field));
        }
        return html;
    }

    /** Stand-in for the e-contract (mobile-ID signing) service of the middleware */
    private class MidApis {

        void register(Map<String, Api> apis) {
            apis.put("MidSigApp_v1_GetSignMainList", this::signMainList);
            apis.put("MidSigApp_v1_GetSignMainListOpenStatus", c -> {
                c.member();
                return obj("IsListOpen", !cases(c.field("userMobileNumber")).isEmpty());
            });
            apis.put("MidSigApp_v1_GetFAQList", c -> obj("FAQListInfo", state.seed.midFaq));
            apis.put("MidSigApp_v1_GetStaticDocument", c -> {
                JsonObject doc = state.seed.staticDocs.getAsJsonObject(c.field("htmlContentId"));
                if (doc == null) throw new ApiError(1, "查無文件");
                return obj("HtmlFile", doc);
            });
            apis.put("MidSigApp_v1_GetContractList", c -> {
                c.member();
                JsonObject signCase = signCase(c.field("midSigId"));
                List<Object> files = new ArrayList<>();
                for (JsonElement e : signCase.getAsJsonArray("files")) {
                    files.add(obj("FileName", text(e.getAsJsonObject(), "FileName"), "FileContent", contractHtml(signCase, e.getAsJsonObject())));
                }
                return obj("ContractFileList", files);
            });
            apis.put("MidSigApp_v1_Login", c -> {
                Customer cust = state.customer(c.member().custId);
                if (c.field("UserId").isEmpty()) throw new ApiError(1, "缺少身分資料");
                if (cust == null || !cust.ID.equalsIgnoreCase(c.field("UserId")) && !cust.companies.contains(c.field("UserId"))) {
                    throw new ApiError(1, "身分證號或統編與會員資料不符");
                }
                return obj("LoginResponse", midLogin(c.inputObject(), c.field("UserId")));
            });
            apis.put("MidSigApp_v1_LoginPdf", c -> {
                c.member();
                JsonObject signCase = signCase(c.field("MidSigId"));
                if ("Y".equals(text(signCase, "SignatureComplete"))) {
                    return obj("LoginResponse", obj("ReturnCode", 1, "ReturnMsg", "此文件已完成簽署"));
                }
                return obj("LoginResponse", midLogin(c.inputObject(), text(signCase, "UserIdentityNumber")));
            });
            apis.put("MidSigApp_v1_Success", this::signSuccess);
            apis.put("MidSigApp_v1_CertBack", c -> {
                c.member();
                JsonObject cert = c.inputObject().getAsJsonObject("MidCertInfo");
                if (cert == null || text(cert, "Nta").isEmpty()) throw new ApiError(1, "憑證資料不完整");
                cert = cert.deepCopy();
                cert.addProperty("UserId", c.field("UserId"));
                state.certs.add(cert);
                return obj("LoginResponse", obj("ReturnCode", 0, "ReturnMsg", "OK"));
            });
            apis.put("MidSigApp_v1_GetCertList", c -> {
                Customer cust = state.customer(c.member().custId);
                JsonObject cert = null;
                for (JsonObject x : state.certs) {
                    if (text(x, "UserId").equalsIgnoreCase(c.field("userId"))) cert = x;
                }
                List<Object> rows = new ArrayList<>();
                for (JsonElement e : state.seed.midCompanies) {
                    JsonObject co = e.getAsJsonObject();
                    if (cust == null || !cust.companies.contains(text(co, "CompNo"))) continue;
                    boolean over = cert != null && text(cert, "Nta").compareTo(state.now().format(CERT)) < 0;
                    rows.add(obj("CompNo", text(co, "CompNo"), "CompName", text(co, "CompName"), "OpName", text(co, "OpName"),
                            "CertStartDt", cert == null ? "" : text(cert, "Ntb"), "CertEndDt", cert == null ? "" : text(cert, "Nta"),
                            "IsOverEndDt", over ? "Y" : "N"));
                }
                return obj("ServerTime", state.now().format(CERT), "CertInfo", rows);
            });
        }

        private List<JsonObject> cases(String phone) {
            List<JsonObject> list = new ArrayList<>();
            for (JsonElement e : state.seed.signCases) {
                if (text(e.getAsJsonObject(), "phone").equals(phone)) list.add(e.getAsJsonObject());
            }
            return list;
        }

        private JsonObject signCase(String midSigId) {
            return ServiceApis.signCase(state, midSigId);
        }

        /** A phone's cases of one sign type that need (or not) a certificate; e-sign cases listed apart */
        private Object signMainList(Call c) {
            c.member();
            List<Object> sign = new ArrayList<>(), esign = new ArrayList<>();
            int todo = 0, etodo = 0;
            boolean checkCert = c.inputObject().has("isCheckCert") && c.inputObject().get("isCheckCert").getAsBoolean();
            for (JsonObject signCase : cases(c.field("userMobileNumber"))) {
                if (!text(signCase, "sigType").equals(c.field("sigType")) || signCase.get("needsCert").getAsBoolean() != checkCert) continue;
                boolean open = !"Y".equals(text(signCase, "SignatureComplete"));
                Object row = obj("MidSigId", text(signCase, "MidSigId"), "UserName", text(signCase, "UserName"), "PlateNumber", text(signCase, "PlateNumber"),
                        "SignatureComplete", open ? "N" : "Y", "SignatureDate", text(signCase, "SignatureDate"),
                        "CreateDate", text(signCase, "CreateDate"), "UserIdentityNumber", text(signCase, "UserIdentityNumber"));
                if (signCase.get("eSign").getAsBoolean()) {
                    esign.add(row);
                    if (open) etodo++;
                } else {
                    sign.add(row);
                    if (open) todo++;
                }
            }
            return obj("SignMainInfo", sign, "TodoCount", todo, "ESignTodoCount", etodo, "ESignMainInfo", esign);
        }

        /** A mobile-ID session for the MID SDK; it is kept so that the signing result can be checked against it */
        private Map<String, Object> midLogin(JsonObject request, String userId) {
            Map<String, Object> login = obj("ReturnCode", 0, "ReturnMsg", "OK", "VerifyNo", State.random(8), "BusinessNo",
                    text(state.seed.midCompanies.get(0).getAsJsonObject(), "CompNo"), "ApiVersion", "1.0", "HashKeyNo", "1",
                    "IdentifyNo", userId, "Token", State.random(32), "RequestUrl", text(state.seed.version, "midPortalUrl"),
                    "TransactionId", State.random(20), "ReqSeq", State.random(12), "SessionKey", State.random(32), "Profile", "0");
            JsonObject record = request.deepCopy();
            record.addProperty("Token", (String) login.get("Token"));
            record.addProperty("TransactionId", (String) login.get("TransactionId"));
            record.addProperty("ReqSeq", (String) login.get("ReqSeq"));
            record.addProperty("SessionKey", (String) login.get("SessionKey"));
            state.midRecords.add(record);
            return login;
        }

        /** Records a signature; it must carry the token LoginPdf gave for this case, which the signing portal signed with */
        private Object signSuccess(Call c) {
            c.member();
            JsonObject signCase = signCase(c.field("MidSigId"));
            JsonObject login = c.inputObject().getAsJsonObject("LoginResponse");
            String token = login == null ? "" : text(login, "LoginToken");
            boolean issued = false;
            for (JsonObject r : state.midRecords) {
                issued |= text(r, "MidSigId").equals(text(signCase, "MidSigId")) && text(r, "Token").equals(token) && r.has("PdfSignatures");
            }
            if (!issued) throw new ApiError(1, "簽署工作階段無效");
            JsonObject record = c.inputObject().deepCopy();
            record.addProperty("SignedAt", state.now().format(ISO));
            state.midRecords.add(record);
            signCase.addProperty("SignatureComplete", "Y");
            signCase.addProperty("SignatureDate", state.now().format(ISO));
            return obj("ServerTime", state.now().format(CERT), "CertInfo", new ArrayList<>());
        }
    }
}

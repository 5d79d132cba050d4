package gw.com.jni.library.terminal;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;

/**
 * Stand-in for the trading server's accounts and the config centre's phone customers behind the
 * native terminal (part of TerminalServer): checks logins (1000, then 8001, the phone prefix 20013
 * and the account's desk: funds and lists), tells the logged-in account's phone (20011) and serves
 * the config-centre calls (20009) that look up, bind and relate accounts by phone.
 */
final class Accounts {
    /** Login failure code sent in iValue; its text is in the config's error table. */
    static final int WRONG_LOGIN = 1002, LOCKED_LOGIN = 1326;

    interface Sender {
        void send(int uuid, int notification, int value, String object);
    }

    /** Opens the logged-in account's trading desk, which pushes its funds and lists. */
    interface Desk {
        void open(Account a);
    }

    static final class Account {
        final String number, phone, prefix;
        String password;
        final int type; // 1 real, 2 demo
        boolean locked, tiered; // tiered: margin by lot tiers (13000 on)
        final double balance;

        Account(String number, String password, int type, String prefix, String phone, double balance) {
            this.number = number;
            this.password = password;
            this.type = type;
            this.prefix = prefix;
            this.phone = phone;
            this.balance = balance;
        }
    }

    /** A phone registered with the config centre, with the real and demo account bound to it. */
    static final class Customer {
        final String prefix, phone, password, uuid;
        String real, demo;

        Customer(String prefix, String phone, String password) {
            this.prefix = prefix;
            this.phone = phone;
            this.password = password;
            this.uuid = "c" + prefix + phone;
        }
    }

    final Map<String, Account> accounts = new LinkedHashMap<>();
    final Map<String, Customer> customers = new LinkedHashMap<>();
    private final Sender out;
    private final Desk desk;
    /** The logged-in account (null for a guest or nobody) and the customer the last phone lookup found. */
    Account current;
    private Customer looked;

    Accounts(Sender out, Desk desk) {
        this.out = out;
        this.desk = desk;
        add(new Account("60000001", "123456", 1, "84", "912345678", 10000));
        add(new Account("80000001", "123456", 2, "84", "912345678", 50000));
        add(new Account("60000002", "abcdef", 1, "", "", 2000));
        add(new Account("60000050", "Abcdef1!", 1, "", "", 3000));
        Account t = new Account("60000060", "123456", 1, "", "", 20000);
        t.tiered = true;
        add(t);
        Customer c = new Customer("84", "912345678", "123456");
        c.real = "60000001";
        customers.put(c.phone, c);
        for (String[] n : new String[][]{{"60000003", "912000003"}, {"80000009", "912000009"}}) { // a real-only and a demo-only phone customer
            int type = n[0].charAt(0) == '8' ? 2 : 1;
            add(new Account(n[0], "123456", type, "84", n[1], 5000));
            Customer o = new Customer("84", n[1], "123456");
            if (type == 1) o.real = n[0]; else o.demo = n[0];
            customers.put(o.phone, o);
        }
    }

    void add(Account a) {
        accounts.put(a.number, a);
    }

    /** loginFun: {accountType: 0 by number, 2 by phone; loginType: 0 guest, 1 real, 2 demo; account; password}. */
    void login(String json) {
        try {
            login(new JSONObject(json));
        } catch (JSONException e) {
            out.send(1000, 1, WRONG_LOGIN, "");
        }
    }

    private void login(JSONObject req) throws JSONException {
        int way = req.optInt("accountType"), kind = req.optInt("loginType");
        String name = req.optString("account"), password = req.optString("password");
        if (kind == 0 && name.isEmpty() && password.isEmpty()) {
            current = null;
            out.send(1000, 0, 0, "");
            return;
        }
        Account a = way == 2 ? byPhone(name, kind) : accounts.get(name);
        if (a == null || a.type != kind || !a.password.equals(password)) {
            out.send(1000, 1, WRONG_LOGIN, "");
        } else if (a.locked) {
            out.send(1000, 1, LOCKED_LOGIN, "");
        } else {
            current = a;
            out.send(1000, 0, 0, "");
            out.send(8001, 0, 0, "");
            out.send(20013, 0, 0, a.prefix);
            desk.open(a);
        }
    }

    /** Opens a real (1) or demo (2) account for a phone and binds it to the phone's customer, a demo with the customer's password: {customerNumber, password}. */
    String open(int type, String prefix, String phone) {
        int n = type == 2 ? 80000001 : 60000001;
        while (accounts.containsKey(String.valueOf(n))) n++;
        Customer c = customers.get(phone);
        String password = c != null && type == 2 ? c.password : String.valueOf(100000 + new Random().nextInt(900000));
        Account a = new Account(String.valueOf(n), password, type, prefix, phone, type == 2 ? 50000 : 0);
        add(a);
        if (c != null && type == 2) c.demo = a.number;
        if (c != null && type == 1) c.real = a.number;
        try {
            return new JSONObject().put("customerNumber", a.number).put("password", a.password).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Sets a new password when the phone is the account's own. */
    boolean resetPassword(String number, String phone, String password) {
        Account a = accounts.get(number);
        if (a == null || a.phone.isEmpty() || !a.phone.equals(phone) || password.isEmpty()) return false;
        a.password = password;
        return true;
    }

    void logout() {
        current = null;
    }

    void mobileNumber() {
        out.send(20011, 0, 0, current == null ? "" : current.phone);
    }

    /** NormalReqConfigSvr: answers 20009 with the request's seq in iNotification. */
    int configRequest(String method, String param, int seq) {
        try {
            return configRequest(method, param == null || param.isEmpty() ? new JSONObject() : new JSONObject(param), seq);
        } catch (JSONException e) {
            return -1;
        }
    }

    private int configRequest(String method, JSONObject req, int seq) throws JSONException {
        switch (method) {
            case "getCustomerByMobileNoAndPassword":
                out.send(20009, seq, 0, customerByMobile(req).toString());
                return 0;
            case "bindCustomer":
                out.send(20009, seq, 0, bind(req).toString());
                return 0;
            case "getRelatedCustomer":
                Customer c = current == null ? null : customers.get(current.phone);
                out.send(20009, seq, 0, c == null ? "" : new JSONObject().put("customerNumber", orNull(c.real))
                        .put("demoCustomerNumber", orNull(c.demo)).toString());
                return 0;
            default:
                return 0;
        }
    }

    private JSONObject customerByMobile(JSONObject req) throws JSONException {
        Customer c = customers.get(req.optString("mobileNo"));
        if (c == null || !c.prefix.equals(req.optString("mobilePrefix"))) return reply(null, null, null);
        if (!c.password.equals(req.optString("password"))) return reply(null, null, "RA0001");
        looked = c;
        JSONObject context = new JSONObject().put("realCustomerList", unbound(c, 1)).put("demoCustomerList", unbound(c, 2));
        return reply(customer(c), context, null);
    }

    /** Binds {customerNumber, tradeEnvironment DEMO|REAL, password} to the phone looked up last, else to the account's own phone. */
    private JSONObject bind(JSONObject req) throws JSONException {
        Account a = accounts.get(req.optString("customerNumber"));
        int type = "DEMO".equals(req.optString("tradeEnvironment")) ? 2 : 1;
        if (a == null || a.type != type || !a.password.equals(req.optString("password"))) return reply(null, null, "RA0001");
        if (a.locked) return reply(null, null, "RA0007");
        Customer c = looked != null ? looked : customers.get(a.phone);
        if (c == null) {
            if (a.phone.isEmpty()) return reply(null, null, "RA0002");
            c = new Customer(a.prefix, a.phone, a.password);
            customers.put(c.phone, c);
        }
        if (type == 2) c.demo = a.number; else c.real = a.number;
        return reply(customer(c), null, null);
    }

    private JSONArray unbound(Customer c, int type) throws JSONException {
        JSONArray list = new JSONArray();
        for (Account a : accounts.values()) {
            if (a.type == type && a.phone.equals(c.phone) && !a.number.equals(type == 1 ? c.real : c.demo)) {
                list.put(new JSONObject().put("customerNumber", a.number).put("locked", a.locked));
            }
        }
        return list;
    }

    private static JSONObject customer(Customer c) throws JSONException {
        return new JSONObject().put("customerNumber", orNull(c.real)).put("demoCustomerNumber", orNull(c.demo))
                .put("uuid", c.uuid).put("mobilePhone", c.phone).put("mobilePhonePrefix", c.prefix);
    }

    /** The config centre's envelope: {result:{code, result, context, error:{code}}}. */
    private static JSONObject reply(JSONObject result, JSONObject context, String error) throws JSONException {
        JSONObject r = new JSONObject().put("code", result != null ? "OK" : "FAIL");
        if (result != null) r.put("result", result);
        if (context != null) r.put("context", context);
        r.put("error", error == null ? JSONObject.NULL : new JSONObject().put("code", error));
        return new JSONObject().put("result", r);
    }

    /** The account of that kind bound to the phone's customer, else the first of that kind with the phone. */
    private Account byPhone(String phone, int type) {
        Customer c = customers.get(phone);
        String bound = c == null ? null : type == 1 ? c.real : c.demo;
        if (bound != null) return accounts.get(bound);
        for (Account a : accounts.values()) {
            if (a.type == type && !a.phone.isEmpty() && a.phone.equals(phone)) return a;
        }
        return null;
    }

    private static Object orNull(String s) {
        return s == null ? JSONObject.NULL : s;
    }
}

package gw.com.jni.library.terminal;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.TimeZone;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Stand-in for the native trading terminal (the GW_Terminal client library and the trading server
 * behind it), which can't be had. Every GTSTerminal native reaches call() through the JNI layer
 * stubs/native/GW_Terminal.c. It keeps its own symbol table with moving prices and answers through
 * DataListener.onServerResponse on its own worker thread, as the native client does, in the JSON
 * formats GTSDataListener parses. Calls it does not serve yet return null: 0, false or "".
 */
public final class TerminalServer {
    private static final TerminalServer server = new TerminalServer();
    /** Quote-list zones: 15 all products, 14 the self list (kept by the app over HTTP). */
    private static final int ZONE_ALL = 15, ZONE_SELF = 14;
    /** Milliseconds the round trip of a login takes (a test sets a slow network). */
    public static volatile long loginMillis = 100;
    /** A test holds the write lock to keep notices back, on their way as over a network, until the user has acted. */
    public static final java.util.concurrent.locks.ReadWriteLock HOLD = new java.util.concurrent.locks.ReentrantReadWriteLock();

    private final ScheduledExecutorService worker = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread t = new Thread(r, "GW_Terminal");
        t.setDaemon(true);
        return t;
    });
    private final Map<Integer, Symbol> symbols = new LinkedHashMap<>();
    private final Set<Integer> subscribed = new LinkedHashSet<>();
    private final Map<String, Set<Integer>> newsRead = new LinkedHashMap<>();
    /** Products searched and opened or added, latest first. */
    private final List<Integer> history = new ArrayList<>();
    private final Random random = new Random();
    private DataListener listener;
    private final Accounts accounts = new Accounts(this::send, this::openDesk);
    private boolean initialized, quoteConnected, networkUp = true, background, quoteDown;
    /** The account whose trade link onDisconnect closed, logged in again by setReConnect. */
    private Accounts.Account parked;
    private String language = "";
    private Orders orders = new Orders();
    private final Map<String, Orders> desks = new LinkedHashMap<>();
    private final ChartDesk charts = new ChartDesk(worker, () -> listener, code -> {
        Symbol s = symbols.get(code);
        return s == null ? null : new double[]{s.close.doubleValue(), s.bid.doubleValue()};
    });
    private int zoneType = TimeZone.getDefault().getRawOffset() / 3600000;
    /** Price alerts the alert server watches, by uuid, and the fired ones' messages (notify id = index + 1). */
    private final Map<String, Watch> watches = new LinkedHashMap<>();
    private final List<String> notices = new ArrayList<>();

    private TerminalServer() {
        add(101, "EURUSD", "欧元美元", "歐元美元", 2, 5, "1.08500", 12);
        add(102, "GBPUSD", "英镑美元", "英鎊美元", 2, 5, "1.27000", 15);
        add(103, "USDJPY", "美元日元", "美元日圓", 2, 3, "149.500", 14);
        add(201, "XAUUSD", "现货黄金", "現貨黃金", 4, 2, "2030.00", 40);
        add(202, "XAGUSD", "现货白银", "現貨白銀", 4, 3, "23.000", 30);
        add(301, "USOIL", "美国原油", "美國原油", 5, 2, "75.00", 5);
        add(401, "HK50", "恒生指数", "恆生指數", 6, 1, "16500.0", 80);
        worker.scheduleAtFixedRate(this::tick, 500, 500, TimeUnit.MILLISECONDS);
    }

    private void add(int code, String name, String nameGB, String nameBIG, int zone, int digits, String close, int spread) {
        symbols.put(code, new Symbol(code, name, nameGB, nameBIG, zone, digits, new BigDecimal(close), spread));
    }

    /** Entry point of the JNI layer: the native method's name and its arguments, boxed. */
    public static Object call(String name, Object[] args) {
        return server.handle(name, args);
    }

    /** The server ends this client's session (the account logged in elsewhere): link down, then 1000 with 6 and the reason code. */
    public static void kickOut(int reason) {
        synchronized (server) {
            server.dropQuote();
            server.accounts.logout();
            server.send(1000, 6, reason, "");
        }
    }

    /** The quote server goes down (the link drops; the terminal's reconnect attempts fail and report 8005) or comes back. */
    public static void quoteServerDown(boolean down) {
        synchronized (server) {
            server.quoteDown = down;
            if (down && server.quoteConnected) {
                server.dropQuote();
                server.connectQuote();
            }
        }
    }

    /** Waits until the notices sent so far have reached the app's listener (a test's next step after the reply it waited for). */
    public static void settle() throws Exception {
        server.worker.submit(() -> { }).get();
    }

    /** The codes the client has subscribed to (its last sendQuoteSubscribe, while the quote link is up). */
    public static Set<Integer> subscribed() {
        synchronized (server) {
            return new LinkedHashSet<>(server.subscribed);
        }
    }

    /** For the HTTP stand-in's account opening: a new real (1) or demo (2) account for the phone, as {customerNumber, password}. */
    public static String openAccount(int type, String prefix, String phone) {
        synchronized (server) {
            return server.accounts.open(type, prefix, phone);
        }
    }

    /** For the HTTP stand-in's user centre: the account's balance when the password is its own, else null. */
    public static Double checkPassword(String number, String password) {
        synchronized (server) {
            Accounts.Account a = server.accounts.accounts.get(number);
            return a == null || !a.password.equals(password) ? null : a.balance;
        }
    }

    /** For the HTTP stand-in's forgotten-password page: false unless the phone is the account's own. */
    public static boolean resetPassword(String number, String phone, String password) {
        synchronized (server) {
            return server.accounts.resetPassword(number, phone, password);
        }
    }

    /** For the HTTP stand-in's alert server: the product's quote JSON, or null for an unknown code. */
    public static String product(int code) {
        synchronized (server) {
            Symbol s = server.symbols.get(code);
            return s == null ? null : s.json().toString();
        }
    }

    /**
     * For the HTTP stand-in's alert server: watch the customer's price alert until it fires or ends
     * (epoch ms). direct "bid" watches BuyPrice, "ask" SellPrice; rise fires at or above the price,
     * else at or below. A null direct stops watching.
     */
    public static void watchPrice(String uuid, String customer, int code, String direct, boolean rise, String price, long end) {
        synchronized (server) {
            if (direct == null) server.watches.remove(uuid);
            else server.watches.put(uuid, new Watch(uuid, customer, code, direct, rise, new BigDecimal(price), end));
        }
    }

    /** For the HTTP stand-in's alert list: whether the price alert is still watched (not fired, not ended). */
    public static boolean watching(String uuid) {
        synchronized (server) {
            Watch w = server.watches.get(uuid);
            return w != null && w.end >= System.currentTimeMillis();
        }
    }

    /** Fires the logged-in account's alerts on this product whose price is reached: 9001 with the notice id. */
    private void checkWatches(Symbol s) {
        String me = accounts.current == null ? null : accounts.current.number;
        for (java.util.Iterator<Watch> it = watches.values().iterator(); it.hasNext(); ) {
            Watch w = it.next();
            if (w.end < System.currentTimeMillis()) {
                it.remove();
                continue;
            }
            BigDecimal now = "bid".equals(w.direct) ? orders.ask(s) : s.bid;
            if (w.code != s.code || !w.customer.equals(me) || now.compareTo(w.price) * (w.rise ? 1 : -1) < 0) continue;
            it.remove();
            notices.add("uuid=" + w.uuid + "&prd=" + w.code + "&direct=" + w.direct + "&cmp=" + (w.rise ? "GT" : "LT")
                    + "&price=" + w.price.toPlainString() + "&triggertime=" + System.currentTimeMillis() / 1000 + "&warntype=price&indicatortype=&klinetype=");
            send(9001, notices.size(), 0, "");
        }
    }

    private static final class Watch {
        final String uuid, customer, direct;
        final int code;
        final boolean rise;
        final BigDecimal price;
        final long end;

        Watch(String uuid, String customer, int code, String direct, boolean rise, BigDecimal price, long end) {
            this.uuid = uuid;
            this.customer = customer;
            this.code = code;
            this.direct = direct;
            this.rise = rise;
            this.price = price;
            this.end = end;
        }
    }

    /** A logged-in account trades on its own desk, opened with its starting balance on first login. */
    private void openDesk(Accounts.Account a) {
        orders = desks.computeIfAbsent(a.number, n -> {
            Orders desk = new Orders();
            desk.name = a.number;
            desk.phoneNo = a.prefix + a.phone;
            desk.balance = BigDecimal.valueOf(a.balance);
            desk.tiered = a.tiered;
            return desk;
        });
        try {
            orders.sendAll();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private synchronized Object handle(String name, Object[] a) {
        switch (name) {
            case "initTerminal": // trading-server list, root dir, assets, listener class path
                charts.init((String) a[1], (android.content.res.AssetManager) a[2]);
                initialized = true;
                connectQuote();
                return null;
            case "addGTSDataListener":
                listener = (DataListener) a[0];
                connectQuote();
                return null;
            case "setNewsMarkRead":
            case "getNewsMarkReads":
                return newsMarks(name, a);
            case "setLanguage":
                language = (String) a[0];
                return null;
            case "getZoneType":
                return zoneType;
            case "setZoneType":
                zoneType = (Integer) a[0];
                return null;
            case "setNetWorkState":
                networkUp = (Boolean) a[1];
                if (networkUp) connectQuote(); else dropQuote();
                return null;
            case "setBackRunState":
                background = (Boolean) a[0];
                return null;
            case "setReConnect": // 0 quote, 1 trade, 2 both
                if ((Integer) a[0] != 1) connectQuote();
                if ((Integer) a[0] != 0 && parked != null && accounts.current == null) {
                    accounts.current = parked;
                    send(8001, 0, 0, "");
                }
                return null;
            case "onDisconnect":
                if ((Integer) a[0] != 0 && accounts.current != null) {
                    parked = accounts.current;
                    accounts.logout();
                    send(8001, 1, 0, "");
                }
                if ((Integer) a[0] != 1) dropQuote();
                return null;
            case "sendQuoteSubscribe":
                subscribed.clear();
                for (Object code : (List<?>) a[0]) {
                    if (symbols.containsKey(code)) subscribed.add((Integer) code);
                }
                return null;
            // orders: the trading desk section at the end of this file
            case "getTradeParamModel":
            case "getMarginLevel":
            case "getProtertyModel":
            case "CaclLimitExpectProfit":
            case "reqOrder":
            case "reqOrderCancel":
                return orders.call(name, a);
            case "NormalReqConfigSvr":
                return "addCashAdjust".equals(a[0]) ? orders.call(name, a)
                        : accounts.configRequest((String) a[0], (String) a[1], (Integer) a[2]);
            case "loginFun": // answered after a round trip, as the app subscribes to the reply after calling
                worker.schedule(() -> {
                    synchronized (this) {
                        parked = null;
                        accounts.login((String) a[0]);
                        quoteConnected = false; // the app resets its caches to log in: send the product lists again
                        connectQuote();
                    }
                }, loginMillis, TimeUnit.MILLISECONDS);
                return 0;
            // quotes: product search, search history, the quote list's sparklines
            case "searchProductList":
                return search((String) a[0]);
            case "getAllProductHistory":
                return products(history);
            case "addProductToHistory":
                if (!symbols.containsKey(a[0])) return -1;
                history.remove(a[0]);
                history.add(0, (Integer) a[0]);
                return 0;
            case "removeAllProductHistory":
                history.clear();
                return 0;
            case "delSelectStock": // the self list is kept over HTTP; the terminal holds none
                return null;
            case "queryMutiKLineData":
                sparklines((String) a[0]);
                return null;
            case "getNotifyMsgInfo":
                return (Integer) a[0] >= 1 && (Integer) a[0] <= notices.size() ? notices.get((Integer) a[0] - 1) : "";
            case "getMobileNumber":
                accounts.mobileNumber();
                return null;
            // charts: ChartDesk
            case "requestKData":
            case "getKLineDataList":
            case "getKLineDataLatest":
            case "requestTimeData":
            case "getUptrendDataList":
            case "getUptrendDataLatest":
            case "getKIndicatorsDataList":
            case "getKIndicatorsDataListEx":
            case "getFormularContent":
            case "setFormularDefalut":
            case "asyncSaveFormularContent":
            case "asyncCalcIndicator":
            case "clearAllChartCache":
                return charts.call(name, a);
            default:
                return null;
        }
    }

    /** Read marks of news items, by branch and news list: set one, or copy a list's marks into the given list. */
    @SuppressWarnings("unchecked")
    private Object newsMarks(String name, Object[] a) {
        Set<Integer> marks = newsRead.computeIfAbsent(a[0] + ":" + a[1], k -> new LinkedHashSet<>());
        if (name.equals("setNewsMarkRead")) marks.add((Integer) a[2]);
        else ((List<Integer>) a[2]).addAll(marks);
        return null;
    }

    /** Opens the quote link once the terminal is set up: link state, all products, then the zone lists. */
    private void connectQuote() {
        if (!initialized || listener == null || !networkUp || quoteConnected) return;
        if (quoteDown) {
            send(8005, 0, 0, "");
            return;
        }
        quoteConnected = true;
        send(8000, 0, 0, "");
        send(5005, 0, 0, list(ZONE_ALL));
        for (int zone : zones()) {
            send(5001, zone, 0, list(zone));
        }
        send(5001, ZONE_ALL, 0, list(ZONE_ALL));
        send(5001, ZONE_SELF, 0, "[]");
    }

    private void dropQuote() {
        if (!quoteConnected) return;
        quoteConnected = false;
        subscribed.clear();
        send(8000, 1, 0, "");
    }

    private Set<Integer> zones() {
        Set<Integer> zones = new LinkedHashSet<>();
        for (Symbol s : symbols.values()) zones.add(s.zone);
        return zones;
    }

    private String list(int zone) {
        JSONArray array = new JSONArray();
        for (Symbol s : symbols.values()) {
            if (zone == ZONE_ALL || zone == s.zone) array.put(s.json());
        }
        return array.toString();
    }

    private void send(int uuid, int notification, int value, String object) {
        DataListener to = listener;
        worker.execute(() -> {
            HOLD.readLock().lock();
            try {
                to.onServerResponse(uuid, notification, value, object);
            } finally {
                HOLD.readLock().unlock();
            }
        });
    }

    /** Moves the price of each subscribed product and pushes it as a 5006 tick; fires reached alerts. */
    private synchronized void tick() {
        if (!quoteConnected || background) return;
        for (Integer code : subscribed) {
            Symbol s = symbols.get(code);
            s.move(random.nextInt(7) - 3);
            send(5006, 0, 0, new JSONArray().put(s.json()).toString());
            orders.onTick(s);
            charts.onTick(code);
        }
        for (Symbol s : symbols.values()) checkWatches(s); // the server watches alerts whatever the client shows
    }

    /** Products whose name (any script) or code holds the key, ignoring case; a JSON array of their quotes. */
    private String search(String key) {
        String k = key == null ? "" : key.trim().toLowerCase();
        List<Integer> found = new ArrayList<>();
        for (Symbol s : symbols.values()) {
            if (!k.isEmpty() && (s.name + "\n" + s.nameGB + "\n" + s.nameBIG + "\n" + s.code).toLowerCase().contains(k)) found.add(s.code);
        }
        return products(found);
    }

    private String products(List<Integer> codes) {
        JSONArray array = new JSONArray();
        for (Integer code : codes) array.put(symbols.get(code).json());
        return array.toString();
    }

    /** 10010: the last maxNum minute closes of each asked product, as [{CodeId, Data:"[{CurPrice},..]"}]. */
    private void sparklines(String json) {
        try {
            JSONObject q = new JSONObject(json);
            JSONArray codes = q.getJSONArray("codeList"), reply = new JSONArray();
            for (int i = 0; i < codes.length(); i++) {
                JSONArray points = new JSONArray();
                for (double c : charts.closes(codes.getInt(i), q.optInt("maxNum", 240))) points.put(new JSONObject().put("CurPrice", c));
                if (points.length() > 0) reply.put(new JSONObject().put("CodeId", codes.getInt(i)).put("Data", points.toString()));
            }
            send(10010, q.optInt("Seq"), 0, reply.toString());
        } catch (JSONException e) {
            send(10010, 0, 0, "");
        }
    }

    private final class Symbol {
        final int code, zone, digits, spread;
        final String name, nameGB, nameBIG;
        final BigDecimal close, open;
        BigDecimal bid, high, low;
        int state, highState, lowState;
        long time = System.currentTimeMillis() / 1000;

        Symbol(int code, String name, String nameGB, String nameBIG, int zone, int digits, BigDecimal close, int spread) {
            this.code = code;
            this.name = name;
            this.nameGB = nameGB;
            this.nameBIG = nameBIG;
            this.zone = zone;
            this.digits = digits;
            this.spread = spread;
            this.close = this.open = this.bid = this.high = this.low = close;
        }

        /** Moves the bid by the given number of points and keeps the day's high and low. */
        void move(int points) {
            bid = bid.add(BigDecimal.ONE.movePointLeft(digits).multiply(BigDecimal.valueOf(points)));
            state = Integer.signum(points);
            highState = bid.compareTo(high) > 0 ? 1 : 0;
            lowState = bid.compareTo(low) < 0 ? -1 : 0;
            high = high.max(bid);
            low = low.min(bid);
            time = System.currentTimeMillis() / 1000;
        }

        JSONObject json() {
            BigDecimal ask = bid.add(BigDecimal.valueOf(spread).movePointLeft(digits));
            BigDecimal diff = bid.subtract(close);
            String sign = diff.signum() > 0 ? "+" : "";
            BigDecimal percent = diff.multiply(BigDecimal.valueOf(100)).divide(close, 2, RoundingMode.HALF_UP);
            double[] day = charts.dayRange(code); // the day's high and low cover the intraday points' series
            BigDecimal high = this.high.max(BigDecimal.valueOf(day[0]).setScale(digits, RoundingMode.CEILING));
            BigDecimal low = this.low.min(BigDecimal.valueOf(day[1]).setScale(digits, RoundingMode.FLOOR));
            try {
                return new JSONObject().put("CodeId", code).put("SubSymbolName", name)
                        .put("SymbolNameGB", nameGB).put("SymbolNameBIG", nameBIG).put("Zone", zone)
                        .put("Digits_", digits).put("TradeState", 1).put("Time", time).put("StartTime", 0)
                        .put("SellPrice", bid.toPlainString()).put("BuyPrice", ask.toPlainString())
                        .put("CurPrice", bid.toPlainString()).put("OpenPrice", open.toPlainString())
                        .put("ClosePrice", close.toPlainString()).put("HighPrice", high.toPlainString())
                        .put("LowPrice", low.toPlainString()).put("Diff", String.valueOf(spread))
                        .put("Rise", sign + diff.toPlainString()).put("Percent", sign + percent.toPlainString())
                        .put("CurPriceState", state).put("SellPriceState", state).put("BuyPriceState", state)
                        .put("HighPriceState", highState).put("LowPriceState", lowState);
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    // ---------------------------------------------------------------------------------------------
    // Orders: the trading desk of one demo account. Orders are checked against the symbol's trade
    // parameters and the free margin, filled at the current price and answered with 7000 (seq, id,
    // the resulting record) or 7001 (seq, reason code), after the list updates 2002-2005, 3003,
    // 3005, 4002-4004 and the account 6002.
    private final class Orders {
        static final int NO_SYMBOL = 1016, NO_RECORD = 1068, BAD_PRICE = 1024, BAD_TP = 1027, BAD_SL = 1025,
                NO_MONEY = 39, BAD_VOLUME = 89;
        static final BigDecimal MARGIN_PER_LOT = BigDecimal.valueOf(1000), VOL_MIN = new BigDecimal("0.01"),
                VOL_MAX = new BigDecimal("50"), MIN_POINTS = BigDecimal.TEN, MAX_POINTS = BigDecimal.valueOf(10000);
        static final int RANGE = 50;
        final Map<Integer, JSONObject> positions = new LinkedHashMap<>(), pending = new LinkedHashMap<>();
        final JSONArray deals = new JSONArray(), closed = new JSONArray();
        BigDecimal balance = BigDecimal.valueOf(10000);
        String name = "Demo", phoneNo = "";
        boolean tiered;
        int nextId = 1000;

        Object call(String name, Object[] a) {
            try {
                switch (name) {
                    case "getTradeParamModel":
                        return symbols.containsKey(a[0]) ? params(symbols.get(a[0])).toString() : "";
                    case "getMarginLevel": // a tiered account pays twice the margin per lot above 10 lots
                        JSONArray tiers = new JSONArray();
                        for (int t = 0; t < (tiered ? 2 : 1); t++) {
                            String margin = MARGIN_PER_LOT.multiply(BigDecimal.valueOf(t + 1)).toPlainString();
                            tiers.put(new JSONObject().put("VolumesMin_", t == 0 ? "0" : "10").put("VolumesMax_", tiered && t == 0 ? "10" : VOL_MAX.toPlainString())
                                    .put("MarginInitial_", margin).put("HolidayMarginInitial", margin).put("MarginHedged", "50"));
                        }
                        return tiers.toString();
                    case "getProtertyModel":
                        return symbols.containsKey(a[0]) ? property(symbols.get(a[0])).toString() : "";
                    case "CaclLimitExpectProfit":
                        return expect(new JSONObject((String) a[0])).toString();
                    case "reqOrder":
                        order((Integer) a[0], new JSONObject((String) a[1]));
                        return 0;
                    case "reqOrderCancel":
                        cancel((Integer) a[0], (Integer) a[1]);
                        return null;
                    default: // NormalReqConfigSvr("addCashAdjust", {amount}, seq)
                        balance = balance.add(new BigDecimal(new JSONObject((String) a[1]).optString("amount", "0")));
                        send(6002, 0, 0, account().toString());
                        send(20009, (Integer) a[2], 0, new JSONObject().put("result", new JSONObject().put("code", "OK")
                                .put("result", new JSONObject().put("balance", balance.toPlainString()))).toString());
                        return 0;
                }
            } catch (JSONException e) {
                return "reqOrder".equals(name) ? -1 : "";
            }
        }

        BigDecimal point(Symbol s) {
            return BigDecimal.ONE.movePointLeft(s.digits);
        }

        BigDecimal ask(Symbol s) {
            return s.bid.add(point(s).multiply(BigDecimal.valueOf(s.spread)));
        }

        /** Units of the product in one lot, by market: FX, metals, energy, indices. */
        BigDecimal contract(Symbol s) {
            return BigDecimal.valueOf(s.zone == 2 ? 100000 : s.zone == 4 ? 100 : s.zone == 5 ? 1000 : 10);
        }

        JSONObject params(Symbol s) throws JSONException {
            String p = point(s).toPlainString();
            return new JSONObject().put("CodeId", s.code).put("Digits_", s.digits).put("PriceStep", s.digits)
                    .put("MinPIP", MIN_POINTS.intValue()).put("MaxPIP", MAX_POINTS.intValue())
                    .put("MinPrice", point(s).multiply(MIN_POINTS).toPlainString()).put("MaxPrice", point(s).multiply(MAX_POINTS).toPlainString())
                    .put("StopLevel", MIN_POINTS.intValue()).put("MaxStopLevel", MAX_POINTS.intValue()).put("PipsRatio", 1)
                    .put("Range", RANGE).put("VolumesMin_", VOL_MIN.toPlainString()).put("VolumesMax_", VOL_MAX.setScale(2).toPlainString())
                    .put("VolumesStep_", VOL_MIN.toPlainString()).put("VolumesList", "0.01;0.1;0.5;1;2;5").put("Defaultlot", VOL_MIN.toPlainString())
                    .put("CF_1_standard", contract(s).toPlainString()).put("ContractSize", contract(s).toPlainString())
                    .put("MarginInitial_", MARGIN_PER_LOT.toPlainString()).put("Point", p);
        }

        JSONObject property(Symbol s) throws JSONException {
            JSONArray days = new JSONArray(); // one object a weekday, as the contract page lists them
            for (String d : new String[]{"Monday", "Tuesday", "Wednesday", "Thursday", "Friday"}) days.put(new JSONObject().put(d, "00:00-24:00"));
            return new JSONObject().put("Type", s.name).put("BaseCurrency", s.name.substring(0, 3)).put("ProfitCurrency", "USD")
                    .put("ContractSize", contract(s).toPlainString()).put("Diff", s.spread).put("Digits_", s.digits)
                    .put("MinPIP", MIN_POINTS.intValue()).put("VolumesMin_", VOL_MIN.toPlainString())
                    .put("VolumesMax_", VOL_MAX.toPlainString()).put("VolumesStep_", VOL_MIN.toPlainString())
                    .put("MarginInitial_", MARGIN_PER_LOT.toPlainString()).put("HolidayMarginInitial", MARGIN_PER_LOT.toPlainString())
                    .put("MarginHedged", "50").put("TradeTime", days)
                    .put("LongSwap_", "-0.5").put("ShortSwap_", "0.2").put("ThreeDaysSwap", "Wednesday").put("SettlenTime", "00:00")
                    .put("ExpireTime", s.zone == 5 ? expiry(System.currentTimeMillis() / 1000) : 0);
        }

        /** Oil contracts run a week: each expires at the next Friday 21:00 UTC. */
        long expiry(long now) {
            long friday = now - Math.floorMod(now, 86400) + Math.floorMod(1 - now / 86400, 7) * 86400L + 21 * 3600;
            return friday > now ? friday : friday + 7 * 86400;
        }

        /** Profit of volume lots moved from open to close, for a buy (1) or a sell (2), in the account's USD (a USD-based pair's divided by the closing price). */
        BigDecimal profit(Symbol s, int dir, BigDecimal open, BigDecimal close, BigDecimal volume) {
            BigDecimal p = close.subtract(open).multiply(volume).multiply(contract(s));
            p = s.name.startsWith("USD") ? p.divide(close, 2, RoundingMode.HALF_UP) : p.setScale(2, RoundingMode.HALF_UP);
            return dir == 1 ? p : p.negate();
        }

        JSONObject expect(JSONObject o) throws JSONException {
            Symbol s = symbols.get(o.getInt("CodeId"));
            if (s == null) return new JSONObject();
            BigDecimal open = decimal(o.optString("OpenPrice")), vol = decimal(o.optString("Volume"));
            int dir = o.getInt("Direction");
            return new JSONObject().put("expect_loss", expectAt(s, dir, open, o.optString("StopLoss"), vol))
                    .put("expect_win", expectAt(s, dir, open, o.optString("StopProfit"), vol));
        }

        String expectAt(Symbol s, int dir, BigDecimal open, String price, BigDecimal vol) {
            BigDecimal p = decimal(price);
            return p.signum() == 0 || open.signum() == 0 ? "0.00" : profit(s, dir, open, p, vol).toPlainString();
        }

        BigDecimal decimal(String text) {
            try {
                return new BigDecimal(text.trim());
            } catch (RuntimeException e) {
                return BigDecimal.ZERO;
            }
        }

        BigDecimal used() {
            BigDecimal used = BigDecimal.ZERO;
            for (JSONObject p : positions.values()) used = used.add(MARGIN_PER_LOT.multiply(decimal(p.optString("Volume"))));
            return used.setScale(2, RoundingMode.HALF_UP);
        }

        JSONObject account() throws JSONException {
            BigDecimal worth = balance, used = used();
            for (JSONObject p : positions.values()) worth = worth.add(decimal(p.optString("Profit")));
            return new JSONObject().put("Name", name).put("PhoneNO", phoneNo).put("Type", 2).put("Balance", balance.toPlainString())
                    .put("Networth", worth.toPlainString()).put("Profit", worth.subtract(balance).toPlainString())
                    .put("Occupy", used.toPlainString())
                    .put("Available", worth.subtract(used).toPlainString())
                    .put("MarginONOFF", tiered).put("ForceLevel", "50.00").put("MarginLevel", used.signum() == 0 ? "0" : worth.multiply(BigDecimal.valueOf(100)).divide(used, 2, RoundingMode.HALF_UP).toPlainString());
        }

        /** 0 when the volume is inside the symbol's range and a whole number of steps. */
        int checkVolume(BigDecimal vol) {
            return vol.compareTo(VOL_MIN) < 0 || vol.compareTo(VOL_MAX) > 0 || vol.remainder(VOL_MIN).signum() != 0 ? BAD_VOLUME : 0;
        }

        /** 0 when a set stop-loss / take-profit lies on the losing / winning side of price, 10 to 10000 points away. */
        int checkStops(Symbol s, int dir, BigDecimal price, JSONObject o) {
            BigDecimal sl = decimal(o.optString("StopLoss")), tp = decimal(o.optString("StopProfit"));
            if (sl.signum() != 0 && !inRange(s, dir == 1 ? price.subtract(sl) : sl.subtract(price))) return BAD_SL;
            if (tp.signum() != 0 && !inRange(s, dir == 1 ? tp.subtract(price) : price.subtract(tp))) return BAD_TP;
            return 0;
        }

        boolean inRange(Symbol s, BigDecimal distance) {
            return distance.compareTo(point(s).multiply(MIN_POINTS)) >= 0 && distance.compareTo(point(s).multiply(MAX_POINTS)) <= 0;
        }

        void order(int cmd, JSONObject o) throws JSONException {
            int seq = o.optInt("Seq"), code;
            Symbol s = symbols.get(o.optInt("CodeId"));
            if (s == null) code = NO_SYMBOL;
            else if (cmd == 10) code = open(s, o, seq);
            else if (cmd == 11) code = place(s, o, seq, nextId++);
            else if (cmd == 12) code = close(s, o, seq);
            else if (cmd == 13) code = pending.containsKey(o.optInt("Id")) ? place(s, o, seq, o.optInt("Id")) : NO_RECORD;
            else code = modify(s, o, seq);
            if (code != 0) send(7001, seq, code, "");
        }

        int open(Symbol s, JSONObject o, int seq) throws JSONException {
            int dir = o.optInt("Direction");
            BigDecimal vol = decimal(o.optString("Volume")), fill = dir == 1 ? ask(s) : s.bid;
            BigDecimal asked = decimal(o.optString("OrderPrice")), range = point(s).multiply(decimal(o.optString("Range")));
            int code = checkVolume(vol);
            if (code == 0 && asked.signum() != 0 && fill.subtract(asked).abs().compareTo(range) > 0) code = BAD_PRICE;
            if (code == 0) code = checkStops(s, dir, fill, o);
            if (code == 0 && MARGIN_PER_LOT.multiply(vol).compareTo(new BigDecimal(account().getString("Available"))) > 0) code = NO_MONEY;
            if (code != 0) return code;
            JSONObject p = record(s, nextId++, dir, vol, fill).put("OpenPrice", fill.toPlainString()).put("OrderType", 1)
                    .put("StopLoss", o.optString("StopLoss", "0")).put("StopProfit", o.optString("StopProfit", "0"))
                    .put("Profit", "0.00").put("Commission", "0").put("Interest", "0").put("OpenTime_", now());
            positions.put(p.getInt("Id"), tabFields(p));
            send(2003, 0, 0, p.toString());
            deal(s, dir, vol, fill, 0x01);
            send(6002, 0, 0, account().toString());
            send(7000, seq, p.getInt("Id"), p.toString());
            return 0;
        }

        /** Creates (cmd 11) or changes (cmd 13) a pending order: type 2 limit, else stop; price 10 to 10000 points from market. */
        int place(Symbol s, JSONObject o, int seq, int id) throws JSONException {
            JSONObject old = pending.get(id);
            int dir = old != null ? old.getInt("Direction") : o.optInt("Direction");
            int type = old != null ? old.getInt("OrderType") : o.optInt("OrderType");
            BigDecimal vol = decimal(old != null ? old.getString("Volume") : o.optString("Volume"));
            BigDecimal price = decimal(o.optString("OrderPrice")), market = dir == 1 ? ask(s) : s.bid;
            boolean below = (type == 2) == (dir == 1);
            int code = checkVolume(vol);
            if (code == 0 && !inRange(s, below ? market.subtract(price) : price.subtract(market))) code = BAD_PRICE;
            if (code == 0) code = checkStops(s, dir, price, o);
            if (code != 0) return code;
            JSONObject r = record(s, id, dir, vol, price).put("OrderType", type).put("ExpireType", old != null ? old.getInt("ExpireType") : o.optInt("ExpireType", 1))
                    .put("StopLoss", o.optString("StopLoss", "0")).put("StopProfit", o.optString("StopProfit", "0"));
            pending.put(id, tabFields(r));
            send(old != null ? 4002 : 4003, 0, 0, r.toString());
            send(7000, seq, id, r.toString());
            return 0;
        }

        int close(Symbol s, JSONObject o, int seq) throws JSONException {
            JSONObject p = positions.get(o.optInt("Id"));
            if (p == null) return NO_RECORD;
            int dir = p.getInt("Direction");
            BigDecimal vol = decimal(o.optString("Volume")), held = decimal(p.getString("Volume"));
            if (checkVolume(vol) != 0 || vol.compareTo(held) > 0) return BAD_VOLUME;
            BigDecimal fill = dir == 1 ? s.bid : ask(s), open = new BigDecimal(p.getString("OpenPrice"));
            BigDecimal profit = profit(s, dir, open, fill, vol);
            balance = balance.add(profit);
            if (vol.compareTo(held) == 0) {
                positions.remove(p.getInt("Id"));
                send(2004, p.getInt("Id"), 0, "");
            } else {
                p.put("Volume", held.subtract(vol).toPlainString());
                send(2002, 0, 0, p.toString());
            }
            JSONObject c = record(s, nextId++, dir, vol, fill).put("PositionId", p.getInt("Id")).put("OpenPrice", open.toPlainString())
                    .put("ClosePrice", fill.toPlainString()).put("Profit", profit.toPlainString()).put("CloseTime_", now());
            closed.put(tabFields(c));
            send(3005, 0, 0, c.toString());
            deal(s, dir == 1 ? 2 : 1, vol, fill, 0x08);
            send(6002, 0, 0, account().toString());
            send(7000, seq, c.getInt("Id"), c.toString());
            return 0;
        }

        int modify(Symbol s, JSONObject o, int seq) throws JSONException {
            JSONObject p = positions.get(o.optInt("Id"));
            if (p == null) return NO_RECORD;
            int dir = p.getInt("Direction"), code = checkStops(s, dir, dir == 1 ? s.bid : ask(s), o);
            if (code != 0) return code;
            p.put("StopLoss", o.optString("StopLoss", "0")).put("StopProfit", o.optString("StopProfit", "0"));
            send(2002, 0, 0, p.toString());
            send(7000, seq, p.getInt("Id"), p.toString());
            return 0;
        }

        void cancel(int id, int seq) {
            if (pending.remove(id) == null) {
                send(7001, seq, NO_RECORD, "");
                return;
            }
            send(4004, id, 0, "");
            send(7000, seq, id, "");
        }

        JSONObject record(Symbol s, int id, int dir, BigDecimal vol, BigDecimal price) throws JSONException {
            return new JSONObject().put("Id", id).put("CodeId", s.code).put("SubSymbolName", s.name).put("Zone", s.zone)
                    .put("Digits_", s.digits).put("Direction", dir).put("Volume", vol.toPlainString())
                    .put("OrderPrice", price.toPlainString()).put("BuyPrice", ask(s).toPlainString())
                    .put("SellPrice", s.bid.toPlainString()).put("Time", now());
        }

        void deal(Symbol s, int dir, BigDecimal vol, BigDecimal price, int type) throws JSONException {
            JSONObject d = record(s, nextId++, dir, vol, price).put("DealPrice", price.toPlainString()).put("DealType", type);
            deals.put(d);
            send(3003, 0, 0, d.toString());
        }

        /** Trade-tab fields of a position, pending order or closed trade: tradable, the sign of its profit, fees. */
        JSONObject tabFields(JSONObject r) throws JSONException {
            return r.put("TradeState", 1).put("ProfitState", decimal(r.optString("Profit", "0")).signum())
                    .put("Commission", r.optString("Commission", "0")).put("Interest", r.optString("Interest", "0"));
        }

        long now() {
            return System.currentTimeMillis() / 1000;
        }

        /** The account's lists and funds, as pushed once the trade link is logged in. */
        void sendAll() throws JSONException {
            send(6002, 0, 0, account().toString());
            if (tiered) send(13000, 1, 0, "");
            send(2001, 0, 0, new JSONArray(positions.values()).toString());
            send(4001, 0, 0, new JSONArray(pending.values()).toString());
            send(3001, 0, 0, deals.toString());
            send(3004, 0, 0, closed.toString());
        }

        /** A price move revalues the open positions of that symbol (2005) and the account (6002). */
        void onTick(Symbol s) {
            try {
                JSONArray changed = new JSONArray();
                for (JSONObject p : positions.values()) {
                    if (p.getInt("CodeId") != s.code) continue;
                    int dir = p.getInt("Direction");
                    p.put("BuyPrice", ask(s).toPlainString()).put("SellPrice", s.bid.toPlainString()).put("Profit",
                            profit(s, dir, new BigDecimal(p.getString("OpenPrice")), dir == 1 ? s.bid : ask(s), new BigDecimal(p.getString("Volume"))).toPlainString());
                    changed.put(tabFields(p));
                }
                if (changed.length() == 0) return;
                send(2005, s.code, 0, changed.toString());
                send(6002, 0, 0, account().toString());
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}

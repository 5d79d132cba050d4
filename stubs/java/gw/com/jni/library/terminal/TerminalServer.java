package gw.com.jni.library.terminal;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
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

    private final ScheduledExecutorService worker = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread t = new Thread(r, "GW_Terminal");
        t.setDaemon(true);
        return t;
    });
    private final Map<Integer, Symbol> symbols = new LinkedHashMap<>();
    private final Set<Integer> subscribed = new LinkedHashSet<>();
    private final Random random = new Random();
    private DataListener listener;
    private boolean initialized, quoteConnected, networkUp = true, background;
    private String language = "";
    private int zoneType = TimeZone.getDefault().getRawOffset() / 3600000;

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

    private synchronized Object handle(String name, Object[] a) {
        switch (name) {
            case "initTerminal": // trading-server list, root dir, assets, listener class path
                initialized = true;
                connectQuote();
                return null;
            case "addGTSDataListener":
                listener = (DataListener) a[0];
                connectQuote();
                return null;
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
                return null;
            case "onDisconnect":
                if ((Integer) a[0] != 1) dropQuote();
                return null;
            case "sendQuoteSubscribe":
                subscribed.clear();
                for (Object code : (List<?>) a[0]) {
                    if (symbols.containsKey(code)) subscribed.add((Integer) code);
                }
                return null;
            default:
                return null;
        }
    }

    /** Opens the quote link once the terminal is set up: link state, all products, then the zone lists. */
    private void connectQuote() {
        if (!initialized || listener == null || !networkUp || quoteConnected) return;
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
        worker.execute(() -> to.onServerResponse(uuid, notification, value, object));
    }

    /** Moves the price of each subscribed product and pushes it as a 5006 tick. */
    private synchronized void tick() {
        if (!quoteConnected || background) return;
        for (Integer code : subscribed) {
            Symbol s = symbols.get(code);
            s.move(random.nextInt(7) - 3);
            send(5006, 0, 0, new JSONArray().put(s.json()).toString());
        }
    }

    private static final class Symbol {
        final int code, zone, digits, spread;
        final String name, nameGB, nameBIG;
        final BigDecimal close, open;
        BigDecimal bid, high, low;
        int state, highState, lowState;
        long time = System.currentTimeMillis() / 1000;
        final long startTime = time - time % 86400;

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
            try {
                return new JSONObject().put("CodeId", code).put("SubSymbolName", name)
                        .put("SymbolNameGB", nameGB).put("SymbolNameBIG", nameBIG).put("Zone", zone)
                        .put("Digits_", digits).put("TradeState", 1).put("Time", time).put("StartTime", startTime)
                        .put("SellPrice", bid.toPlainString()).put("BuyPrice", ask.toPlainString())
                        .put("CurPrice", bid.toPlainString()).put("OpenPrice", open.toPlainString())
                        .put("ClosePrice", close.toPlainString()).put("HighPrice", high.toPlainString())
                        .put("LowPrice", low.toPlainString()).put("Diff", sign + diff.toPlainString())
                        .put("Rise", sign + diff.toPlainString()).put("Percent", sign + percent.toPlainString())
                        .put("CurPriceState", state).put("SellPriceState", state).put("BuyPriceState", state)
                        .put("HighPriceState", highState).put("LowPriceState", lowState);
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}

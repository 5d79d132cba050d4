/*
 * Answers the chart calls that call() dispatches by method name, computing K bars, intraday points
 * and indicator lines on demand from a per-minute series that minute() builds from live ticks, the
 * fixed wave, or the last live close. Replies to requestKData and requestTimeData reach the
 * DataListener on the worker after 100 ms. onTick updates the current minute and pushes 12001,
 * 12002 or 10003 to the charts recorded in kWatch and timeWatch. Edited parameters persist only
 * after init has set saved, and indicators cover only bars back to the oldest time requestK
 * recorded.
 */
package gw.com.jni.library.terminal;

import android.content.res.AssetManager;
import android.graphics.Color;

import com.velvino.chart.output.utils.GTTFormularContent;
import com.velvino.chart.output.utils.GTTFormularParam;
import com.velvino.chart.output.utils.GTTIndexDataRequest;
import com.velvino.chart.output.utils.GTTIndicatorsModel;
import com.velvino.chart.output.utils.GTTKDataModel;
import com.velvino.chart.output.utils.GTTLineModel;
import com.velvino.chart.output.utils.GTTNotifyModel;
import com.velvino.chart.output.utils.GTTTimeDataModel;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.TreeMap;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.function.Supplier;

/**
 * Chart part of the native terminal stand-in (see TerminalServer): K bars and intraday points made
 * from each product's own price series, the indicator formulas of formular.db with their saved
 * parameters, and the chart replies 10001, 10002, 10003, 12000, 12001 and 12002.
 * The series before the terminal started is a fixed wave around the product's close; every minute
 * since then is built from the ticks the terminal sent.
 */
final class ChartDesk {
    /** Native K types (Periodicity.nativeKLineType) and their length in seconds; 0 = calendar month. */
    private static final Map<Integer, Integer> PERIODS = new HashMap<>();
    /** Bar count asked with nNum 0, and the reply code for "no older bars" (the app stops paging). */
    static final int DEFAULT_BARS = 400, NO_MORE = 1058, NO_SYMBOL = 1064;
    private static final int[] COLORS = {Color.rgb(255, 152, 0), Color.rgb(33, 150, 243), Color.rgb(156, 39, 176),
            Color.rgb(76, 175, 80), Color.rgb(233, 30, 99)};

    static {
        int[][] p = {{35, 60}, {1, 300}, {2, 900}, {3, 1800}, {4, 3600}, {37, 7200}, {38, 14400}, {5, 86400}, {6, 604800}, {7, 0}};
        for (int[] e : p) PERIODS.put(e[0], e[1]);
    }

    /** A product's close and current bid, or null when the code is unknown. */
    interface Quotes {
        double[] quote(int code);
    }

    private final ScheduledExecutorService worker;
    private final Supplier<DataListener> listener;
    private final Quotes quotes;
    private final long started = System.currentTimeMillis() / 1000;
    /** Minutes since the start, per product: time (minute start, s) -> {open, high, low, close}. */
    private final Map<Integer, TreeMap<Long, double[]>> live = new HashMap<>();
    /** Oldest bar time served per product and K type: indicators cover the same bars as the app. */
    private final Map<String, Integer> oldest = new HashMap<>();
    /** Products whose K chart (value: K type) or intraday chart is open: they get 12001 / 12002. */
    private final Map<Integer, Integer> kWatch = new HashMap<>();
    private final Map<Integer, Long> timeWatch = new HashMap<>();
    private final Map<String, double[]> defaults = new LinkedHashMap<>(), params = new LinkedHashMap<>();
    private final Map<String, String[]> paramNames = new LinkedHashMap<>();
    private File saved;

    ChartDesk(ScheduledExecutorService worker, Supplier<DataListener> listener, Quotes quotes) {
        this.worker = worker;
        this.listener = listener;
        this.quotes = quotes;
    }

    /** Reads the formulas from the asset formular.db and the parameters saved in rootDir/formular.db. */
    void init(String rootDir, AssetManager assets) {
        try {
            if (assets != null) {
                try (InputStream in = assets.open("formular.db")) {
                    read(in, defaults);
                }
            }
            saved = new File(rootDir, "formular.db");
            if (saved.length() > 0) {
                try (InputStream in = new java.io.FileInputStream(saved)) {
                    read(in, params);
                }
            }
        } catch (IOException e) {
            // no formulas: every indicator comes back empty
        }
    }

    /** formular.db: one formula a line, "NAME=param:default,param:default"; "#" starts a comment. */
    private void read(InputStream in, Map<String, double[]> into) throws IOException {
        BufferedReader r = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
        for (String line; (line = r.readLine()) != null; ) {
            line = line.trim();
            int eq = line.indexOf('=');
            if (line.isEmpty() || line.startsWith("#") || eq < 0) continue;
            String[] items = line.substring(eq + 1).split(",");
            String[] names = new String[items.length];
            double[] values = new double[items.length];
            for (int i = 0; i < items.length; i++) {
                String[] kv = items[i].split(":");
                names[i] = kv[0].trim();
                values[i] = Double.parseDouble(kv[1].trim());
            }
            String name = line.substring(0, eq).trim();
            paramNames.putIfAbsent(name, names);
            into.put(name, values);
        }
    }

    private void write() {
        if (saved == null) return;
        StringBuilder b = new StringBuilder();
        for (Map.Entry<String, double[]> e : params.entrySet()) {
            String[] names = paramNames.get(e.getKey());
            b.append(e.getKey()).append('=');
            for (int i = 0; i < names.length; i++) {
                b.append(i > 0 ? "," : "").append(names[i]).append(':').append(e.getValue()[i]);
            }
            b.append('\n');
        }
        try (FileOutputStream out = new FileOutputStream(saved)) {
            out.write(b.toString().getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            // not kept: the parameters still hold for this run
        }
    }

    private double[] values(String name) {
        double[] v = params.containsKey(name) ? params.get(name) : defaults.get(name);
        return v == null ? new double[0] : v;
    }

    Object call(String name, Object[] a) {
        switch (name) {
            case "requestKData": // zone, code, startTime, kLineType, param, nNum, seq
                requestK((Integer) a[1], (Integer) a[2], (Integer) a[3], (Integer) a[4], (Integer) a[5], (Integer) a[6]);
                return null;
            case "getKLineDataList": // code, type, param, startTime, n, out
                return fillBars((Integer) a[0], (Integer) a[1], (Integer) a[3], (Integer) a[4], (ArrayList<GTTKDataModel>) a[5]);
            case "getKLineDataLatest": { // code, type, param, out
                List<GTTKDataModel> bars = bars((Integer) a[0], (Integer) a[1], 0, 1);
                if (bars.isEmpty()) return 0;
                copy(bars.get(0), (GTTKDataModel) a[3]);
                return 1;
            }
            case "requestTimeData": // zone, code, startTime, shift, seq
                requestTime((Integer) a[1], (Integer) a[4]);
                return null;
            case "getUptrendDataList": // code, startTime, out
                return fillTime((Integer) a[0], (ArrayList<GTTTimeDataModel>) a[2]);
            case "getUptrendDataLatest": { // code, out
                ArrayList<GTTTimeDataModel> points = new ArrayList<>();
                if (fillTime((Integer) a[0], points) == 0) return 0;
                GTTTimeDataModel last = points.get(points.size() - 1), out = (GTTTimeDataModel) a[1];
                out.mTime = last.mTime;
                out.mPrice = last.mPrice;
                out.mAvgPrice = last.mAvgPrice;
                return 1;
            }
            case "getKIndicatorsDataList":
            case "getKIndicatorsDataListEx":
                indicators((GTTIndexDataRequest) a[0]);
                return null;
            case "getFormularContent":
                formula((String) a[0], (GTTFormularContent) a[1], values((String) a[0]));
                return null;
            case "setFormularDefalut": // back to the asset's defaults
                params.remove((String) a[0]);
                write();
                formula((String) a[0], (GTTFormularContent) a[1], values((String) a[0]));
                return null;
            case "asyncSaveFormularContent": { // content, param: saved, then every open K chart recalculates
                GTTFormularContent c = (GTTFormularContent) a[0];
                if (!paramNames.containsKey(c.mName)) return null;
                double[] v = values(c.mName).clone();
                for (int i = 0; i < Math.min(v.length, c.mParamList.size()); i++) v[i] = c.mParamList.get(i).mDefaultVal;
                params.put(c.mName, v);
                write();
                for (int code : kWatch.keySet()) send(12000, code, 0, "");
                return null;
            }
            case "asyncCalcIndicator":
                send(12000, (Integer) a[0], 0, "");
                return null;
            case "clearAllChartCache":
                kWatch.clear();
                timeWatch.clear();
                oldest.clear();
                return null;
            default:
                return null;
        }
    }

    // ---- replies

    private void requestK(int code, int start, int type, int param, int num, int seq) {
        GTTNotifyModel n = new GTTNotifyModel();
        n.uiCodeID = code;
        n.uiInterval = type;
        n.uiParam = param;
        n.uiStartTime = start;
        n.uiAppend = start == 0 ? 0 : 1;
        int error = 0;
        if (quotes.quote(code) == null || !PERIODS.containsKey(type)) {
            error = NO_SYMBOL;
        } else {
            List<GTTKDataModel> bars = bars(code, type, start, num == 0 ? DEFAULT_BARS : Math.abs(num));
            n.nShNum = bars.size();
            if (bars.isEmpty()) {
                error = NO_MORE;
            } else {
                oldest.merge(code + "/" + type, bars.get(0).priceTime, Math::min);
                if (start == 0) oldest.put(code + "/" + type, bars.get(0).priceTime);
                kWatch.put(code, type);
            }
        }
        send(10001, code, n, error, seq);
    }

    private void requestTime(int code, int seq) {
        GTTNotifyModel n = new GTTNotifyModel();
        n.uiCodeID = code;
        n.uiStartTime = (int) dayStart(System.currentTimeMillis() / 1000);
        int error = 0;
        if (quotes.quote(code) == null) {
            error = NO_SYMBOL;
        } else {
            n.nShNum = fillTime(code, new ArrayList<>());
            timeWatch.put(code, (long) n.uiStartTime);
        }
        send(10002, code, n, error, seq);
    }

    /** A tick of a subscribed product: its current minute is updated and the open charts are told. */
    void onTick(int code) {
        double[] q = quotes.quote(code);
        if (q == null) return;
        long minute = System.currentTimeMillis() / 1000 / 60 * 60;
        TreeMap<Long, double[]> m = live.computeIfAbsent(code, k -> new TreeMap<>());
        double[] bar = m.get(minute);
        if (bar == null) {
            m.put(minute, new double[]{q[1], q[1], q[1], q[1]});
        } else {
            bar[1] = Math.max(bar[1], q[1]);
            bar[2] = Math.min(bar[2], q[1]);
            bar[3] = q[1];
        }
        if (kWatch.containsKey(code)) send(12001, code, 0, "");
        Long day = timeWatch.get(code);
        if (day != null && day != dayStart(minute)) { // the trading day rolled over: the app asks again
            timeWatch.put(code, dayStart(minute));
            send(10003, code, 0, "");
        } else if (day != null) {
            send(12002, code, 0, "");
        }
    }

    private void send(int uuid, int notification, int value, String object) {
        DataListener to = listener.get();
        if (to != null) worker.execute(() -> to.onServerResponse(uuid, notification, value, object));
    }

    /** A request's reply comes after a round trip, as the app subscribes to it after asking. */
    private void send(int uuid, int notification, Object object, int value, int seq) {
        DataListener to = listener.get();
        if (to != null) worker.schedule(() -> to.onServerResponse(uuid, notification, object, value, seq), 100, TimeUnit.MILLISECONDS);
    }

    // ---- price series

    /** The closes of the last count minutes up to now, oldest first; none for an unknown code. */
    double[] closes(int code, int count) {
        double[] q = quotes.quote(code), c = new double[q == null ? 0 : count];
        long now = System.currentTimeMillis() / 1000 / 60 * 60;
        for (int i = 0; i < c.length; i++) c[i] = minute(code, now - (c.length - 1 - i) * 60L, q)[3];
        return c;
    }

    /** Open, high, low, close of one minute: a live minute, the wave before the start, or flat at the last price since. */
    private double[] minute(int code, long t, double[] q) {
        TreeMap<Long, double[]> m = live.get(code);
        if (m != null && m.containsKey(t)) return m.get(t);
        if (t < started / 60 * 60) {
            double o = wave(q[0], t), c = wave(q[0], t + 59), j = Math.abs(wave(q[0], t + 30) - q[0]) * 0.1;
            return new double[]{o, Math.max(o, c) + j, Math.min(o, c) - j, c};
        }
        Map.Entry<Long, double[]> before = m == null ? null : m.floorEntry(t);
        double p = before != null ? before.getValue()[3] : wave(q[0], started / 60 * 60);
        return new double[]{p, p, p, p};
    }

    /** A fixed mix of slow and fast swings of up to about 3% around the close, equal to it at the start. */
    private double wave(double close, long t) {
        double x = t - started;
        double w = 0.018 * Math.sin(x / 2.1e6) + 0.008 * Math.sin(x / 3.3e5 + 1) + 0.004 * Math.sin(x / 4.1e4 + 2)
                + 0.0015 * Math.sin(x / 3.7e3 + 3) + 0.0006 * Math.sin(x / 410 + 4);
        double w0 = 0.018 * Math.sin(0) + 0.008 * Math.sin(1) + 0.004 * Math.sin(2) + 0.0015 * Math.sin(3) + 0.0006 * Math.sin(4);
        return close * (1 + w - w0);
    }

    private static long dayStart(long t) {
        return t - Math.floorMod(t, 86400);
    }

    /** Start of the bar of the given type holding time t (UTC; weeks from Monday). */
    private static long barStart(int type, long t) {
        int len = PERIODS.get(type);
        if (len == 604800) return dayStart(t) - (Math.floorMod(t / 86400 + 3, 7)) * 86400L;
        if (len > 0) return t - Math.floorMod(t, len);
        Calendar c = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        c.setTimeInMillis(t * 1000);
        c.set(c.get(Calendar.YEAR), c.get(Calendar.MONTH), 1, 0, 0, 0);
        return c.getTimeInMillis() / 1000;
    }

    private static long nextBar(int type, long start) {
        int len = PERIODS.get(type);
        if (len > 0) return start + len;
        Calendar c = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        c.setTimeInMillis(start * 1000);
        c.add(Calendar.MONTH, 1);
        return c.getTimeInMillis() / 1000;
    }

    private static long previousBar(int type, long start) {
        return barStart(type, start - 1);
    }

    /** Up to count bars of the given type, oldest first: the latest ones, or those before time before. */
    private List<GTTKDataModel> bars(int code, int type, long before, int count) {
        double[] q = quotes.quote(code);
        List<GTTKDataModel> out = new ArrayList<>();
        if (q == null || !PERIODS.containsKey(type)) return out;
        long now = System.currentTimeMillis() / 1000;
        long first = before == 0 ? barStart(type, now) : previousBar(type, barStart(type, before));
        // Nothing before two years back of minute data keeps paging finite.
        long floor = now - 3L * 365 * 86400;
        ArrayList<Long> starts = new ArrayList<>();
        for (long s = first; starts.size() < count && s >= floor; s = previousBar(type, s)) starts.add(0, s);
        double previous = Double.NaN;
        for (long s : starts) {
            long end = Math.min(nextBar(type, s), now / 60 * 60 + 60);
            long step = Math.max(60, (end - s) / 240 / 60 * 60);
            double o = 0, h = -Double.MAX_VALUE, l = Double.MAX_VALUE, c = 0;
            boolean any = false;
            for (long t = s; t < end; t += step) {
                double[] b = minute(code, t, q);
                if (!any) o = b[0];
                any = true;
                h = Math.max(h, b[1]);
                l = Math.min(l, b[2]);
                c = b[3];
            }
            TreeMap<Long, double[]> m = live.get(code);
            if (m != null) { // live minutes are never skipped by the sampling step
                for (double[] b : m.subMap(s, end).values()) {
                    h = Math.max(h, b[1]);
                    l = Math.min(l, b[2]);
                }
                Map.Entry<Long, double[]> last = m.lowerEntry(end);
                if (last != null && last.getKey() >= s) c = last.getValue()[3];
            }
            if (!any) continue;
            double change = Double.isNaN(previous) ? 0 : c - previous;
            out.add(new GTTKDataModel((int) s, o, h, l, c, change, Double.isNaN(previous) ? 0 : change / previous * 100, 0));
            previous = c;
        }
        return out;
    }

    private int fillBars(int code, int type, int start, int n, ArrayList<GTTKDataModel> out) {
        List<GTTKDataModel> bars = bars(code, type, start, n == 0 ? DEFAULT_BARS : Math.abs(n));
        out.addAll(bars);
        return bars.size();
    }

    private static void copy(GTTKDataModel from, GTTKDataModel to) {
        to.priceTime = from.priceTime;
        to.openPrice = from.openPrice;
        to.highPrice = from.highPrice;
        to.lowPrice = from.lowPrice;
        to.lastPrice = from.lastPrice;
        to.changePrice = from.changePrice;
        to.range = from.range;
    }

    /** Today's minutes up to now: each minute's close and the average of the closes so far. */
    private int fillTime(int code, ArrayList<GTTTimeDataModel> out) {
        double[] q = quotes.quote(code);
        if (q == null) return 0;
        long now = System.currentTimeMillis() / 1000 / 60 * 60;
        double sum = 0;
        int n = 0;
        for (long t = dayStart(now); t <= now; t += 60) {
            GTTTimeDataModel p = new GTTTimeDataModel();
            p.mTime = (int) t;
            p.mPrice = minute(code, t, q)[3];
            sum += p.mPrice;
            p.mAvgPrice = sum / ++n;
            out.add(p);
        }
        return n;
    }

    /** The high and low of today's minutes up to now, the series the intraday points come from. */
    double[] dayRange(int code) {
        double[] q = quotes.quote(code), r = {-Double.MAX_VALUE, Double.MAX_VALUE};
        long now = System.currentTimeMillis() / 1000 / 60 * 60;
        for (long t = dayStart(now); t <= now; t += 60) {
            double[] b = minute(code, t, q);
            r[0] = Math.max(r[0], b[1]);
            r[1] = Math.min(r[1], b[2]);
        }
        return r;
    }

    // ---- formulas and indicators

    private void formula(String name, GTTFormularContent out, double[] v) {
        out.mName = name;
        out.mParamList.clear();
        String[] names = paramNames.get(name);
        if (names == null) {
            out.mParamNum = 0;
            return;
        }
        for (int i = 0; i < names.length; i++) {
            GTTFormularParam p = new GTTFormularParam();
            p.mName = names[i];
            p.mDefaultVal = v[i];
            out.mParamList.add(p);
        }
        out.mParamNum = names.length;
    }

    /** Fills the three panes from the bars the app holds for the request's product and K type. */
    private void indicators(GTTIndexDataRequest r) {
        Integer from = oldest.get(r.uCodeID + "/" + r.uKLineType);
        List<GTTKDataModel> bars = new ArrayList<>();
        if (from != null) {
            // Every bar from the oldest one served up to now.
            long now = System.currentTimeMillis() / 1000;
            int count = 0;
            for (long s = barStart(r.uKLineType, now); s >= from; s = previousBar(r.uKLineType, s)) count++;
            bars = bars(r.uCodeID, r.uKLineType, 0, count);
        }
        fill(r.superIndic, r.superName, bars);
        fill(r.secondIndic, r.secondName, bars);
        fill(r.thirdIndic, r.thirdName, bars);
    }

    private void fill(GTTIndicatorsModel out, String name, List<GTTKDataModel> bars) {
        if (out == null || name == null) return;
        out.mName = name;
        out.mLineList.clear();
        int n = bars.size();
        double[] c = new double[n], h = new double[n], l = new double[n];
        for (int i = 0; i < n; i++) {
            c[i] = bars.get(i).lastPrice;
            h[i] = bars.get(i).highPrice;
            l[i] = bars.get(i).lowPrice;
        }
        double[] v = values(name);
        if (n > 0 && v.length > 0) {
            switch (name) {
                case "MA":
                    for (int i = 0; i < v.length; i++) line(out, "ma" + (i + 1), 0, ma(c, (int) v[i]));
                    break;
                case "BBI": {
                    double[] bbi = new double[n];
                    for (double p : v) {
                        double[] m = ma(c, (int) p);
                        for (int i = 0; i < n; i++) bbi[i] += m[i] / v.length;
                    }
                    line(out, "BBI", 0, bbi);
                    break;
                }
                case "BOLL": {
                    int p = (int) v[0];
                    double[] mid = ma(c, p), up = new double[n], down = new double[n];
                    for (int i = 0; i < n; i++) {
                        double s = 0;
                        int from = Math.max(0, i - p + 1);
                        for (int j = from; j <= i; j++) s += (c[j] - mid[i]) * (c[j] - mid[i]);
                        double sd = Math.sqrt(s / (i - from + 1));
                        up[i] = mid[i] + v[1] * sd;
                        down[i] = mid[i] - v[1] * sd;
                    }
                    line(out, "BOLL", 0, mid);
                    line(out, "UB", 0, up);
                    line(out, "LB", 0, down);
                    break;
                }
                case "MACD": {
                    double[] fast = ema(c, (int) v[0]), slow = ema(c, (int) v[1]), dif = new double[n];
                    for (int i = 0; i < n; i++) dif[i] = fast[i] - slow[i];
                    double[] dea = ema(dif, (int) v[2]), macd = new double[n];
                    for (int i = 0; i < n; i++) macd[i] = 2 * (dif[i] - dea[i]);
                    line(out, "DIF", 0, dif);
                    line(out, "DEA", 0, dea);
                    line(out, "MACD", 6, macd);
                    break;
                }
                case "KDJ": {
                    double[] k = new double[n], d = new double[n], j = new double[n];
                    double pk = 50, pd = 50;
                    for (int i = 0; i < n; i++) {
                        double hh = -Double.MAX_VALUE, ll = Double.MAX_VALUE;
                        for (int x = Math.max(0, i - (int) v[0] + 1); x <= i; x++) {
                            hh = Math.max(hh, h[x]);
                            ll = Math.min(ll, l[x]);
                        }
                        double rsv = hh == ll ? 50 : (c[i] - ll) / (hh - ll) * 100;
                        pk = k[i] = ((v[1] - 1) * pk + rsv) / v[1];
                        pd = d[i] = ((v[2] - 1) * pd + k[i]) / v[2];
                        j[i] = 3 * k[i] - 2 * d[i];
                    }
                    line(out, "K", 0, k);
                    line(out, "D", 0, d);
                    line(out, "J", 0, j);
                    break;
                }
                case "RSI":
                    for (int x = 0; x < v.length; x++) line(out, "RSI" + (x + 1), 0, rsi(c, (int) v[x]));
                    break;
                default:
                    break;
            }
        }
        out.mNumOfLines = out.mLineList.size();
    }

    private static void line(GTTIndicatorsModel out, String name, int type, double[] values) {
        GTTLineModel line = new GTTLineModel();
        line.mName = name;
        line.mType = type;
        line.mColor = COLORS[out.mLineList.size() % COLORS.length];
        for (double d : values) line.mLineData.mLines.add(d);
        out.mLineList.add(line);
    }

    /** Simple average over p bars (fewer at the start). */
    static double[] ma(double[] c, int p) {
        double[] out = new double[c.length];
        double sum = 0;
        for (int i = 0; i < c.length; i++) {
            sum += c[i];
            if (i >= p) sum -= c[i - p];
            out[i] = sum / Math.min(i + 1, Math.max(p, 1));
        }
        return out;
    }

    static double[] ema(double[] c, int p) {
        double[] out = new double[c.length];
        double k = 2.0 / (p + 1);
        for (int i = 0; i < c.length; i++) out[i] = i == 0 ? c[0] : out[i - 1] + k * (c[i] - out[i - 1]);
        return out;
    }

    /** Wilder's RSI; 50 until there is a move. */
    static double[] rsi(double[] c, int p) {
        double[] out = new double[c.length];
        double up = 0, down = 0;
        out[0] = 50;
        for (int i = 1; i < c.length; i++) {
            double d = c[i] - c[i - 1];
            up = (up * (p - 1) + Math.max(d, 0)) / p;
            down = (down * (p - 1) + Math.max(-d, 0)) / p;
            out[i] = up + down == 0 ? 50 : up / (up + down) * 100;
        }
        return out;
    }
}

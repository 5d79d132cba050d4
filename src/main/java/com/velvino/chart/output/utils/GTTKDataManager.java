package com.velvino.chart.output.utils;

import java.util.ArrayList;
import java.util.Comparator;

/**
 * Java cache of the open chart's data: K-line bars (oldest first) and intraday points.
 */
public class GTTKDataManager {
    private static GTTKDataManager instance;

    public final ArrayList<GTTKDataModel> mCacheList = new ArrayList<>();
    /** Bars cached. */
    public int kLineNumbers;
    /** Pages of bars received since the last clear (1 = only the newest page). */
    public int reqKLineNumber;
    /** Time of the last intraday point, in seconds. */
    public long lastTime;
    /** Start time of the intraday day, as the terminal sent it. */
    public int uiStartTime;
    private final ArrayList<GTTTimeDataModel> mTimeList = new ArrayList<>();

    public static synchronized GTTKDataManager instance() {
        if (instance == null) {
            instance = new GTTKDataManager();
        }
        return instance;
    }

    /** Merges a page of bars by time; a bar with a time already cached replaces the old one. */
    public synchronized void addAllKLineData(ArrayList<GTTKDataModel> list) {
        for (GTTKDataModel model : list) {
            mCacheList.removeIf(old -> old.priceTime == model.priceTime);
            mCacheList.add(model);
        }
        mCacheList.sort(Comparator.comparingInt(m -> m.priceTime));
        kLineNumbers = mCacheList.size();
        reqKLineNumber++;
    }

    public synchronized void addKLineData(GTTKDataModel model) {
        mCacheList.add(model);
        kLineNumbers = mCacheList.size();
    }

    public synchronized void setLastKLineData(GTTKDataModel model) {
        if (mCacheList.isEmpty()) {
            addKLineData(model);
        } else {
            mCacheList.set(mCacheList.size() - 1, model);
        }
    }

    public synchronized GTTKDataModel getKLineModel(int index) {
        return index >= 0 && index < mCacheList.size() ? mCacheList.get(index) : null;
    }

    public synchronized GTTKDataModel getLastKLineModel() {
        return getKLineModel(mCacheList.size() - 1);
    }

    public synchronized int getSize() {
        return mCacheList.size();
    }

    public synchronized boolean hasKLineData() {
        return !mCacheList.isEmpty();
    }

    public synchronized void clearKData() {
        mCacheList.clear();
        kLineNumbers = 0;
        reqKLineNumber = 0;
    }

    /** The fragments hold the indicator lines; the cache keeps none, so there is nothing to drop. */
    public void clearIndictor() {
    }

    /** Fills list from the cache; false when nothing is cached. */
    public synchronized boolean hasTimeData(ArrayList<GTTTimeDataModel> list) {
        if (mTimeList.isEmpty()) {
            return false;
        }
        list.clear();
        list.addAll(mTimeList);
        return true;
    }

    /** A full intraday reply: replaces the cache and list. */
    public synchronized void addTimeList(ArrayList<GTTTimeDataModel> data, ArrayList<GTTTimeDataModel> list) {
        mTimeList.clear();
        mTimeList.addAll(data);
        list.clear();
        list.addAll(data);
        lastTime = data.get(data.size() - 1).mTime;
    }

    public synchronized void addTimeModel(GTTTimeDataModel model, ArrayList<GTTTimeDataModel> list) {
        mTimeList.add(model);
        list.add(model);
    }

    public synchronized void setLastTimeData(GTTTimeDataModel model, ArrayList<GTTTimeDataModel> list) {
        setLast(mTimeList, model);
        setLast(list, model);
    }

    private static void setLast(ArrayList<GTTTimeDataModel> list, GTTTimeDataModel model) {
        if (list.isEmpty()) {
            list.add(model);
        } else {
            list.set(list.size() - 1, model);
        }
    }

    public synchronized void clearTimeData(ArrayList<GTTTimeDataModel> list) {
        list.clear();
        clearTimeData();
    }

    public synchronized void clearTimeData() {
        mTimeList.clear();
        lastTime = 0;
        uiStartTime = 0;
    }
}

/*
 * Collects the settings for a calendar request and its local filter: a chosen day, selected
 * countries, importance levels, entry types and a publication status. The add methods create the
 * list fields lazily and accept duplicates. The get methods turn each list into a comma-separated
 * string, or null when the list is empty. isEmpty reports whether nothing at all has been set.
 */
package gw.com.android.ui.news;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class CalendarArgs {
    public static final String STATUS_PRIVATE = "0";
    // 1-已公布，0-未公布
    public static final String STATUS_PUBLIC = "1";
    // 1-公布值，2-事件，3-休市
    public static final String TYPE_DATA = "1";
    public static final String TYPE_EVENT = "2";
    public static final String TYPE_VACATION = "3";

    private Calendar calendar;
    public List<String> countries;
    public List<String> level;
    public List<String> types;
    public String status;

    public void setCalendar(Calendar calendar) {
        this.calendar = calendar;
    }

    public void setTypes(List<String> types) {
        this.types = types;
    }

    /**
     * Falls back to the current time when no day was set and keeps that Calendar, so isEmpty
     * returns false after this call.
     */
    public long getTimeInMillis() {
        if (calendar == null) {
            calendar = Calendar.getInstance();
        }
        return calendar.getTimeInMillis();
    }

    public void addCountry(String country) {
        if (countries == null) {
            countries = new ArrayList<>();
        }
        countries.add(country);
    }

    /**
     * List.remove drops only the first match, so a country added twice is still listed once after
     * one removal.
     */
    public void removeCountry(String country) {
        if (countries != null) {
            countries.remove(country);
        }
    }

    public void addLevel(String level) {
        if (this.level == null) {
            this.level = new ArrayList<>();
        }
        this.level.add(level);
    }

    public void removeLevel(String level) {
        if (this.level != null) {
            this.level.remove(level);
        }
    }

    public void addType(String type) {
        if (types == null) {
            types = new ArrayList<>();
        }
        types.add(type);
    }

    public void removeType(String type) {
        if (types != null) {
            types.remove(type);
        }
    }

    /**
     * Joins the list with commas and no spaces: ["A", "B"] gives "A,B". A null or empty list gives
     * null rather than an empty string.
     */
    public String getCountries() {
        if (countries == null || countries.isEmpty()) return null;
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < countries.size(); i++) {
            s.append(countries.get(i));
            if (i != countries.size() - 1) {
                s.append(",");
            }
        }
        return s.toString();
    }

    public String getTypes() {
        if (types == null || types.isEmpty()) return null;
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < types.size(); i++) {
            s.append(types.get(i));
            if (i != types.size() - 1) {
                s.append(",");
            }
        }
        return s.toString();
    }

    public String getLevels() {
        if (level == null || level.isEmpty()) return null;
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < level.size(); i++) {
            s.append(level.get(i));
            if (i != level.size() - 1) {
                s.append(",");
            }
        }
        return s.toString();
    }

    /**
     * Lists emptied through the remove methods count as empty, as does a null or empty status.
     */
    public boolean isEmpty() {
        return calendar == null
                && (countries == null || countries.isEmpty())
                && (level == null || level.isEmpty())
                && (types == null || types.isEmpty())
                && TextUtils.isEmpty(status);
    }

}

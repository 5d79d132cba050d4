/*
 * Holds one record as a string-to-string map that keeps insertion order and converts values when
 * they are read. Setters store every value as text. Getters turn a missing key into "" and missing
 * or unparsable numbers into 0. Records can be merged, copied, logged, written as JSON, and passed
 * through a Parcel as a count followed by key/value pairs.
 */
package www.com.library.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;

import www.com.library.app.Logger;

/**
 * One record as text values by key. Booleans are kept as "1"/"0"; a missing key reads as "" or 0.
 */
public class DataItemDetail implements Parcelable {
    /**
     * LinkedHashMap keeps key order for toJsonString, Dump and the parcel.
     */
    private final LinkedHashMap<String, String> mData = new LinkedHashMap<>();

    public DataItemDetail() {
    }

    public void setStringValue(String key, String value) {
        mData.put(key, value);
    }

    public void setIntValue(String key, int value) {
        mData.put(key, String.valueOf(value));
    }

    public void setBooleanValue(String key, boolean value) {
        mData.put(key, value ? "1" : "0");
    }

    /** The text of an item that is a bare value rather than an object. */
    public void setItemText(String text) {
        mData.put("itemText", text);
    }

    public String getString(String key) {
        String value = mData.get(key);
        return value == null ? "" : value;
    }

    public int getInt(String key) {
        // Goes through double so that decimal text still parses: "3.9" gives 3, truncated toward
        // zero.
        return (int) getDouble(key);
    }

    public long getLong(String key) {
        String value = getString(key).trim();
        try {
            // Tried first so whole numbers beyond double's exact range, such as 9007199254740993,
            // stay exact.
            return Long.parseLong(value);
        } catch (NumberFormatException e) {
            // Falls back for decimal text: "12.5" gives 12, and text that is not a number gives 0.
            return (long) getDouble(key);
        }
    }

    public float getFloat(String key) {
        return (float) getDouble(key);
    }

    public boolean getBoolean(String key) {
        String value = getString(key);
        // Accepts "1" and "true" in any case. Every other value, "" included, is false.
        return "1".equals(value) || "true".equalsIgnoreCase(value);
    }

    private double getDouble(String key) {
        try {
            return Double.parseDouble(getString(key).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public boolean hasKey(String key) {
        return mData.containsKey(key);
    }

    public int getCount() {
        return mData.size();
    }

    public boolean isValidDetailData() {
        return !mData.isEmpty();
    }

    public Map<String, String> getAllData() {
        // Returns the live map, not a copy, so changes made through it alter this record.
        return mData;
    }

    public void importFromMap(Map<String, String> map) {
        if (map != null) {
            // Existing keys are overwritten by the map's values, and new keys are added after the
            // old ones.
            mData.putAll(map);
        }
    }

    public DataItemDetail clear() {
        mData.clear();
        return this;
    }

    public DataItemDetail append(DataItemDetail other) {
        // Keys already present take the other record's values. A null argument throws.
        mData.putAll(other.mData);
        return this;
    }

    public DataItemDetail Copy() {
        DataItemDetail copy = new DataItemDetail();
        // The copy has its own map, and since the values are immutable strings, later changes to
        // either record do not affect the other.
        copy.mData.putAll(mData);
        return copy;
    }

    public void Dump() {
        Logger.d("DataItemDetail", mData.toString());
    }

    public String toJsonString() {
        // Every value is a String, so each comes out as a JSON string, "5" rather than 5.
        return new JSONObject(mData).toString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The count is written first, then the key and value of each entry; createFromParcel reads
        // them back in the same order.
        dest.writeInt(mData.size());
        for (Map.Entry<String, String> entry : mData.entrySet()) {
            dest.writeString(entry.getKey());
            dest.writeString(entry.getValue());
        }
    }

    public static final Creator<DataItemDetail> CREATOR = new Creator<DataItemDetail>() {
        @Override
        public DataItemDetail createFromParcel(Parcel source) {
            DataItemDetail detail = new DataItemDetail();
            for (int i = source.readInt(); i > 0; i--) {
                // Java evaluates arguments left to right, so the key is read before its value.
                detail.mData.put(source.readString(), source.readString());
            }
            return detail;
        }

        @Override
        public DataItemDetail[] newArray(int size) {
            return new DataItemDetail[size];
        }
    };
}

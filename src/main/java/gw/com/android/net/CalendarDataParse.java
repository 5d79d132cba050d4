/*
 * Converts a DataItemResult's rows into CalendarData entries and returns them sorted for display.
 * parseNewData passes each DataItemDetail through parseVacationNewJson, which copies eleven string
 * fields by key, drops null rows, and then sorts the rest with CalendarComparetor. CalendarData
 * exposes its type code both as boolean checks and as the adapter item type, so the same "1", "2"
 * or "3" value drives both sorting and view selection.
 */
package gw.com.android.net;

import android.text.TextUtils;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import www.com.library.model.DataItemDetail;
import www.com.library.model.DataItemResult;

public class CalendarDataParse {

    public List<CalendarData> parseNewData(DataItemResult itemResult) {
        if (itemResult == null) {
            // A null result yields null rather than an empty list, so callers must handle both
            // cases.
            return null;
        }
        List<CalendarData> results = new ArrayList<>();
        List<DataItemDetail> resultData = itemResult.getDataList();
        for (int i = 0; i < resultData.size(); i++) {
            CalendarData result = parseVacationNewJson(resultData.get(i));
            if (result != null) {
                results.add(result);
            }
        }
        // Sorting runs after null rows are dropped, so the comparator only ever receives built
        // entries.
        Collections.sort(results, new CalendarComparetor());
        return results;
    }

    private CalendarData parseVacationNewJson(DataItemDetail item) {
        if (item != null) {
            // Fields are copied as strings without any checks; later code interprets type and
            // ctime.
            CalendarData data = new CalendarData();
            data.event = item.getString("event");
            data.previous = item.getString("previous");
            data.forecast = item.getString("forecast");
            data.actual = item.getString("actual");
            data.time = item.getString("time");
            data.ctime = item.getString("ctime");
            data.importance = item.getString("importance");
            data.currency = item.getString("currency");
            data.country = item.getString("country");
            data.type = item.getString("type");
            data.id = item.getString("id");
            return data;
        }
        return null;
    }

    /**
     * Vacation entries with an id come first; otherwise ordered by ctime, entries without ctime first.
     */
    private class CalendarComparetor implements Comparator<CalendarData> {
        @Override
        public int compare(CalendarData lhs, CalendarData rhs) {
            if (lhs == null || rhs == null) {
                // Null sides compare as equal, though parseNewData never adds a null entry to the
                // sorted list.
                return 0;
            }
            // Id precedence is decided from both sides' types. When both or neither side is a
            // vacation entry with an id, both fall through to the ctime ordering.
            boolean lhsFirst = lhs.isFinanceVacation() && !TextUtils.isEmpty(lhs.id);
            boolean rhsFirst = rhs.isFinanceVacation() && !TextUtils.isEmpty(rhs.id);
            if (lhsFirst != rhsFirst) {
                return lhsFirst ? -1 : 1;
            }
            if (TextUtils.isEmpty(lhs.ctime)) {
                if (TextUtils.isEmpty(rhs.ctime)) {
                    return 0;
                } else {
                    return -1;
                }
            } else {
                if (TextUtils.isEmpty(rhs.ctime)) {
                    return 1;
                }
                // Times are compared as plain strings, character by character; for example "08:00"
                // sorts before "09:30" because '0' equals '0' and '8' < '9' at the second
                // character.
                return lhs.ctime.compareTo(rhs.ctime);
            }
        }
    }

    public class CalendarData implements MultiItemEntity {
        public String event, previous, forecast, actual, time, ctime, importance, currency, country, type, id;

        public boolean isFinanceData() {
            return "3".equals(type);
        }

        public boolean isFinanceEvent() {
            return "1".equals(type);
        }

        public boolean isFinanceVacation() {
            return "2".equals(type);
        }

        @Override
        public int getItemType() {
            // Type "2" gives item type 2, matching isFinanceVacation; a null or empty type gives
            // 0, and a non-numeric type makes parseInt throw NumberFormatException.
            if (!TextUtils.isEmpty(type)) {
                return Integer.parseInt(type);
            }
            return 0;
        }
    }
}

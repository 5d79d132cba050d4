/*
 * Holds the result of a list request: records in order, plus a message, a summary detail record
 * and a page count. The fields are public and the list is handed out directly.
 */
package www.com.library.model;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of records with an error message, a summary record and a page count.
 */
public class DataItemResult {
    public String message = "";
    public DataItemDetail detailInfo = new DataItemDetail();
    public int totalPage;
    /**
     * getDataList returns this list itself, so callers can change it in place.
     */
    private final List<DataItemDetail> mList = new ArrayList<>();

    public List<DataItemDetail> getDataList() {
        return mList;
    }

    public int getDataCount() {
        return mList.size();
    }

    /** Null when the index is out of range. */
    public DataItemDetail getItem(int index) {
        // An out-of-range index gives null, where List.get would throw.
        return index >= 0 && index < mList.size() ? mList.get(index) : null;
    }

    public void addItem(DataItemDetail item) {
        mList.add(item);
    }

    public void addItem(int index, DataItemDetail item) {
        // index must be from 0 to the current size, otherwise List.add throws.
        mList.add(index, item);
    }

    public void appendItems(DataItemResult other) {
        if (other != null) {
            mList.addAll(other.mList);
        }
    }

    public void removeByIndex(int index) {
        // Out-of-range indexes are ignored instead of throwing.
        if (index >= 0 && index < mList.size()) {
            mList.remove(index);
        }
    }

    public void removeItem(DataItemDetail item) {
        // Removes the first equal item. DataItemDetail does not override equals, so only the same
        // instance matches.
        mList.remove(item);
    }

    public void clear() {
        mList.clear();
    }
}

/*
 * Plain JUnit test, with no Robolectric runner, of the order CalendarDataParse.parseNewData gives
 * a day's rows; row builds a DataItemDetail from id, type and ctime strings.
 */
package gw.com.android.net;

import static org.junit.Assert.assertEquals;

import java.util.List;

import org.junit.Test;

import www.com.library.model.DataItemDetail;
import www.com.library.model.DataItemResult;

public class CalendarDataParseTest {

    private static DataItemDetail row(String id, String type, String ctime) {
        DataItemDetail d = new DataItemDetail();
        d.setStringValue("id", id);
        d.setStringValue("type", type);
        d.setStringValue("ctime", ctime);
        return d;
    }

    /** A day's rows come in time order, rows without a time first. */
    @Test
    public void rowsInTimeOrderUntimedFirst() {
        DataItemResult in = new DataItemResult();
        in.addItem(row("a", "3", "1700000300000"));
        in.addItem(row("b", "1", "1700000100000"));
        in.addItem(row("c", "1", ""));
        // Traced: a at 1700000300000, b at 1700000100000, c with an empty ctime give c, b, a; a's
        // type "3" comes back as item type 3.
        List<CalendarDataParse.CalendarData> out = new CalendarDataParse().parseNewData(in);
        assertEquals("c", out.get(0).id);
        assertEquals("b", out.get(1).id);
        assertEquals("a", out.get(2).id);
        assertEquals(3, out.get(2).getItemType());
    }
}

/*
 * Checks DataItemDetail two ways. First it is filled from JSON by JsonUtil and read back through
 * the typed getters and toJsonString. Then it is carried as a Parcelable extra in an Intent that
 * is written to a Parcel and read back.
 */
package www.com.library.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Parcel;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import www.com.library.util.JsonUtil;

@RunWith(RobolectricTestRunner.class)
public class DataItemDetailTest {

    @Test
    public void jsonFillReadsBackAsTypedValuesAndJson() throws Exception {
        DataItemDetail d = JsonUtil.toDataItemDetailOnce("{\"CodeId\":7,\"Lot\":0.5,\"IsSelf\":true,\"Name\":\"EUR\"}");
        assertEquals(7, d.getInt("CodeId"));
        // 0.5 is exact in binary, so a delta of 0 is enough.
        assertEquals(0.5f, d.getFloat("Lot"), 0);
        assertTrue(d.getBoolean("IsSelf"));
        // Absent keys must give defaults, 0 for an int and the empty string for a string, rather
        // than throwing or returning null.
        assertEquals(0, d.getInt("Missing"));
        assertEquals("", d.getString("Missing"));
        assertEquals("EUR", new JSONObject(d.toJsonString()).getString("Name"));
    }

    @Test
    public void survivesParcelInIntentExtra() {
        DataItemDetail d = new DataItemDetail();
        d.setStringValue("lang", "zh_CN");
        d.setIntValue("type", 3);
        Parcel p = Parcel.obtain();
        new Intent().putExtra("data", d).writeToParcel(p, 0);
        // Rewinds the parcel so that createFromParcel reads from the start of what was just
        // written.
        p.setDataPosition(0);
        Intent back = Intent.CREATOR.createFromParcel(p);
        // The class loader must be set before getParcelableExtra so that the extras bundle can
        // find DataItemDetail when it unparcels.
        back.setExtrasClassLoader(DataItemDetail.class.getClassLoader());
        DataItemDetail r = back.getParcelableExtra("data");
        assertEquals("zh_CN", r.getString("lang"));
        assertEquals(3, r.getInt("type"));
    }
}

/*
 * Builds the contract-details bottom sheet from a DataItemResult of title/value rows and checks
 * which TextView each value lands in. Titles are matched against strings taken from the activity's
 * resources.
 */
package gw.com.android.ui.views.dialog;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import fx.com.android.R;
import www.com.library.model.DataItemDetail;
import www.com.library.model.DataItemResult;

@RunWith(RobolectricTestRunner.class)
public class BottomContractDialogTest {

    /** The contract sheet puts each property row in the field its title names; unknown titles are skipped. */
    @Test
    public void contractSheetShowsRowsByTitle() {
        Activity act = Robolectric.buildActivity(Activity.class).setup().get();
        DataItemResult rows = new DataItemResult();
        // Titles come from the same string resources the fields correspond to, so the test does
        // not depend on which language those resources resolve to.
        rows.addItem(row(act.getString(R.string.property_contract_unit), "100000"));
        rows.addItem(row(act.getString(R.string.property_margin_over_city), "1000"));
        // A title that matches no field; it must neither fail the sheet nor fill any of the
        // checked fields.
        rows.addItem(row("other", "x"));
        // setData returns the dialog, which lets it chain onto the constructor. show() runs before
        // any lookup so the dialog has been created and filled before its fields are read.
        BottomContractDialog dialog = new BottomContractDialog(act, "EURUSD").setData(rows);
        dialog.show();
        assertEquals("EURUSD", ((TextView) dialog.findViewById(R.id.text_name)).getText().toString());
        assertEquals("100000", ((TextView) dialog.findViewById(R.id.text_contract_size)).getText().toString());
        assertEquals("1000", ((TextView) dialog.findViewById(R.id.text_init_margin)).getText().toString());
        // No row carries the hedge margin title, so that field must stay empty rather than show a
        // placeholder.
        assertEquals("", ((TextView) dialog.findViewById(R.id.text_hedge_margin)).getText().toString());
    }

    /**
     * Builds one property row under the two string keys, title and value, that the test relies on.
     */
    private static DataItemDetail row(String title, String value) {
        DataItemDetail d = new DataItemDetail();
        d.setStringValue("title", title);
        d.setStringValue("value", value);
        return d;
    }
}

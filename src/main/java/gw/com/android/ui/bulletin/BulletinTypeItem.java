/*
 * A row of the sectioned bulletin list: either a header holding a day string, or an item holding
 * one bulletin.
 */
package gw.com.android.ui.bulletin;

import com.chad.library.adapter.base.entity.SectionEntity;

import www.com.library.model.DataItemDetail;

public class BulletinTypeItem extends SectionEntity<DataItemDetail> {
    public BulletinTypeItem(boolean isHeader, String header) {
        super(isHeader, header);
    }

    public BulletinTypeItem(DataItemDetail dataItemDetail) {
        super(dataItemDetail);
    }
}

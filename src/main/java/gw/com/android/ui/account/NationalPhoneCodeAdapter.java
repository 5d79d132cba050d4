/*
 * Shows country calling code entries in a RecyclerView and returns the tapped one to the hosting
 * activity. update replaces the held list with the caller's list and append adds to it, and both
 * refresh every row. Each row shows the country name from the current language's field and the
 * code with a leading plus sign. Tapping a row sets result code 166 with the code under the
 * phoneCode extra and finishes the activity, so context must be an Activity.
 */
package gw.com.android.ui.account;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import fx.com.android.R;

import gw.com.android.app.GTConfig;
import gw.com.android.net.beans.ItemNationalPhoneCodeBean;

import java.util.List;

public class NationalPhoneCodeAdapter extends RecyclerView.Adapter<NationalPhoneCodeAdapter.ItemHolder> {

    private Context context;
    private  List<ItemNationalPhoneCodeBean> mDatas;

    NationalPhoneCodeAdapter(Context context) {
        this.context = context;
    }


    public void update(List<ItemNationalPhoneCodeBean> datas) {
        // Keeps the caller's list itself, so later changes to that list show up after
        // notifyDataSetChanged.
        mDatas = datas;
        notifyDataSetChanged();
    }

    /**
     * With no current list, datas itself is adopted, so later appends add into the caller's list.
     */
    public void append(List<ItemNationalPhoneCodeBean> datas) {
        if (datas == null || datas.isEmpty()) {
            return;
        }
        if (mDatas == null) {
            mDatas = datas;
        }
        else {
            mDatas.addAll(datas);
        }
        notifyDataSetChanged();
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.list_item_national, parent, false);
        return new ItemHolder(view);
    }

    @Override
    public void onBindViewHolder(NationalPhoneCodeAdapter.ItemHolder holder, final int position)  {
        // getItem returns null past the end of the list, and such a row is left as it was last
        // bound.
        final ItemNationalPhoneCodeBean item = getItem(position);
        if(item != null){

            // zh_CN and vi_VN use their own fields; every other language, zh_TW included, shows
            // the English name.
            switch (GTConfig.instance().getLanguage()) {
                case "zh_CN":
                    holder.mTvNationalName.setText(item.getZh());
                    break;
                case "vi_VN":
                    holder.mTvNationalName.setText(item.getRvn());
                    break;
                case "en_US":
                    holder.mTvNationalName.setText(item.getEn());
                    break;
                default:
                    holder.mTvNationalName.setText(item.getEn());
                    break;
            }

            // For example, code 44 is shown as +44.
            holder.mTvNationalPhoneCode.setText("+"+item.getCode());
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.putExtra("phoneCode",item.getCode());
                    ((Activity)context).setResult(166,intent);
                    ((Activity)context).finish();
                }
            });
        }
    }


    public ItemNationalPhoneCodeBean getItem(int position) {
        if (mDatas != null) {
            // Positions at or beyond the list size give null rather than an exception.
            if (mDatas.size() > position) {
                return mDatas.get(position);
            }
        }
        return null;
    }

    @Override
    public int getItemCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    static class ItemHolder extends RecyclerView.ViewHolder {
        private final TextView mTvNationalName;
        private final TextView mTvNationalPhoneCode;

        ItemHolder(View view) {
            super(view);
            mTvNationalName = (TextView) view.findViewById(R.id.tv_national_name);
            mTvNationalPhoneCode = (TextView) view.findViewById(R.id.tv_national_phone_code);

        }

    }
}

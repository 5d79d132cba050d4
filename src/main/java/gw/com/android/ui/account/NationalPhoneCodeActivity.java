/*
 * Lets the user pick a country calling code from a list read from the phone_code.json asset and
 * filtered as they type. initLayoutView takes the current code from the phoneCode intent extra and
 * sets up the recycler view, its adapter and a header showing that code and its country name.
 * initViewData then loads all entries and hooks up the search box. allDatas holds every entry and
 * selectedDatas holds the filtered subset. The adapter holds selectedDatas itself, so refilling
 * that list and calling notifyDataSetChanged is enough to refresh the rows. The chosen code is
 * returned by NationalPhoneCodeAdapter.
 */
package gw.com.android.ui.account;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import fx.com.android.R;

import gw.com.android.app.GTConfig;
import gw.com.android.net.beans.ItemNationalPhoneCodeBean;
import gw.com.android.ui.BaseActivity;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import www.com.library.view.XRecyclerView;

public class NationalPhoneCodeActivity extends BaseActivity {

    TextView mTvBack;
    EditText mEtSearch;
    ImageView mIvDelete;
    XRecyclerView mXRecyclerView;

    /**
     * Both flags start false, so initLayoutView turns off load-more and hides the footer.
     */
    private boolean enablePullDown = false;
    private boolean enablePullUp = false;
    private NationalPhoneCodeAdapter mAdapter;
    private ArrayList<ItemNationalPhoneCodeBean> allDatas = new ArrayList<>();
    private ArrayList<ItemNationalPhoneCodeBean> selectedDatas = new ArrayList<>();
    private String mPhoneCode;
    /**
     * Set by getAll when an entry's code equals mPhoneCode, so the header view must be inflated
     * before loadData runs.
     */
    private TextView mTvNationalName;
    private String mNationalName;
    private String mLanguage;
    private View headerView;

    @Override
    protected int getLayoutView() {
        return R.layout.activity_national_phone_code;
    }

    @Override
    protected void initLayoutView() {
        mPhoneCode = getIntent().getStringExtra("phoneCode");
        mLanguage = GTConfig.instance().getLanguage();
        mXRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        setEnablePull(enablePullUp, enablePullDown);

        mAdapter = new NationalPhoneCodeAdapter(this);
        mXRecyclerView.setAdapter(mAdapter);
        // Inflated with no parent; the recycler view adds it above the rows.
        headerView = getLayoutInflater().inflate(R.layout.activity_national_phone_head, null);
        mTvNationalName = headerView.findViewById(R.id.tv_national_name);
        TextView tvPhoneCode = headerView.findViewById(R.id.tv_phone_code);
        tvPhoneCode.setText("+"+mPhoneCode);
        mXRecyclerView.addHeaderView(headerView);
    }

    @Override
    protected void initViewData() {
        loadData();
        mEtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String search = editable.toString();
                // Rebuilt from allDatas on every edit, so deleting characters widens the results
                // again.
                selectedDatas.clear();
                if(TextUtils.isEmpty(search)) {
                    mIvDelete.setVisibility(View.GONE);
                    selectedDatas.addAll(allDatas);
                } else {
                    mIvDelete.setVisibility(View.VISIBLE);
                    for (ItemNationalPhoneCodeBean bean : allDatas) {
                        // zh_CN and vi_VN match their own names; any other language matches the
                        // English name, which the list shows for it.
                        switch (mLanguage) {
                            case "zh_CN":
                                // Codes match by substring. For example, typing 8 keeps every
                                // entry whose code contains an 8, whatever its name.
                                if (bean.getZh().toLowerCase().contains(search.toLowerCase()) || bean.getCode().contains(search.toLowerCase())) {
                                    selectedDatas.add(bean);
                                }
                                break;
                            case "vi_VN":
                                if (bean.getRvn().toLowerCase().contains(search.toLowerCase()) || bean.getCode().contains(search.toLowerCase())) {
                                    selectedDatas.add(bean);
                                }
                                break;
                            case "en_US":
                            default:
                                if (bean.getEn().toLowerCase().contains(search.toLowerCase()) || bean.getCode().contains(search.toLowerCase())) {
                                    selectedDatas.add(bean);
                                }
                                break;
                        }
                    }
                }
                mAdapter.notifyDataSetChanged();
            }
        });
        mIvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text runs afterTextChanged, which hides this icon and restores the
                // full list.
                mEtSearch.setText("");
            }
        });
    }

    public void setEnablePull(boolean pullUp, boolean pullDown) {
        this.enablePullUp = pullUp;
        this.enablePullDown = pullDown;
        if (mXRecyclerView != null) {
            // Only the pull-up flag is acted on here; pullDown is only stored.
            if (!pullUp) {
                mXRecyclerView.setLoadingMoreEnabled(false);
                mXRecyclerView.hideFooter();
            }
        }
    }

    private void loadData() {
        allDatas.clear();
        allDatas.addAll(getAll());
        selectedDatas.clear();
        selectedDatas.addAll(allDatas);
        mXRecyclerView.refreshComplete();
        mAdapter.update(selectedDatas);
        // The whole list arrives in one load, so no more items are offered.
        mXRecyclerView.setNoMore(true);
    }


    /**
     * Called from the back view's click binding.
     */
    void closeCurrentView(View view) {
        finish();
    }

    /**
     * Reads the whole asset into one string, parses it as a JSON array of objects with code, tw,
     * en, rvn and zh fields, and builds one bean per object in file order. Along the way it sets
     * the header's country name for the entry whose code matches mPhoneCode, using the field for
     * the current language. A language not listed leaves mNationalName unchanged. On a read or
     * parse error the stack trace is printed and the entries parsed so far are returned, which may
     * be none.
     */
    public List<ItemNationalPhoneCodeBean> getAll(){
        List<ItemNationalPhoneCodeBean>datas = new ArrayList<>();
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new InputStreamReader(getResources().getAssets().open("phone_code.json")));
            String line;
            StringBuilder builder = new StringBuilder();
            while ((line = reader.readLine()) != null) {
                builder.append(line);
            }
            reader.close();
            JSONArray jsonArray = new JSONArray(builder.toString());
            JSONObject jsonObject;
            for (int i = 0; i < jsonArray.length(); i++) {
                jsonObject = jsonArray.getJSONObject(i);
                String code = jsonObject.getString("code");
                if(code.equals(mPhoneCode)) {
                    switch (mLanguage) {
                        case "zh_CN":
                            mNationalName = jsonObject.getString("zh");
                            break;
                        case "zh_TW":
                            mNationalName = jsonObject.getString("tw");
                            break;
                        case "en_US":
                        case "hi_IN":
                            mNationalName = jsonObject.getString("en");
                            break;
                        case "vi_VN":
                            mNationalName = jsonObject.getString("rvn");
                            break;
                    }
                    mTvNationalName.setText(mNationalName);
                }
                // All five fields are required: getString throws JSONException when one is
                // missing, which ends the loop.
                datas.add(new ItemNationalPhoneCodeBean(code, jsonObject.getString("tw"), jsonObject.getString("en"), jsonObject.getString("rvn"), jsonObject.getString("zh")));
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return datas;
    }
}

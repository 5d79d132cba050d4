/*
 * A home-screen section with a "more" link and a list of data-center rows. onFinishInflate finds
 * the children, wires the link and attaches an adapter over mData. refreshData fetches JSON,
 * parses it with Gson into HttpResult<List<HomeDataCenterBean>> and passes a non-empty list to
 * refresh. It hides the whole layout when the list is empty, the JSON is malformed or the request
 * fails. refresh, refreshColor and refreshData all use fields set during inflation, so they must
 * run after onFinishInflate.
 */
package gw.com.android.ui.home;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.model.Response;

import fx.com.android.R;

import gw.com.android.model.ConfigSettingDeal;
import gw.com.android.model.ConfigType;
import gw.com.android.net.OkgoUtils;
import gw.com.android.net.beans.HomeDataCenterBean;
import gw.com.android.net.beans.HttpResult;
import gw.com.android.net.callback.JsonCallback;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import www.com.library.util.CommonUtils;

public class HomeDataCenterView extends LinearLayout {
    private TextView mTvDataMore;
    private RecyclerView mRecyclerview;
    /**
     * Starts as an empty list so the adapter gets a non-null list at inflation.
     */
    private List<HomeDataCenterBean> mData = new ArrayList<>();
    private String mUrl;
    private HomeDataCenterAdapter mHomeDataCenterAdapter;
    private LinearLayout mHomeViewLayout;

    public HomeDataCenterView(Context context) {
        super(context);
    }

    public HomeDataCenterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HomeDataCenterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mHomeViewLayout = findViewById(R.id.home_view_layout);
        mTvDataMore = (TextView) findViewById(R.id.tv_data_more);
        mRecyclerview = (RecyclerView) findViewById(R.id.recyclerview);
        DataCenterClickListener dataCenterClickListener = new DataCenterClickListener();
        mTvDataMore.setOnClickListener(dataCenterClickListener);

        // The default animator animates item changes, and the linear manager stacks rows
        // vertically.
        mRecyclerview.setItemAnimator(new DefaultItemAnimator());
        mRecyclerview.setLayoutManager(new LinearLayoutManager(getContext()));
        mHomeDataCenterAdapter = new HomeDataCenterAdapter(mData);
        mRecyclerview.setAdapter(mHomeDataCenterAdapter);
    }

    public void refresh(List<HomeDataCenterBean> data) {
        // Stores the new list by reference; the adapter is given the same list instance.
        mData = data;
        mHomeDataCenterAdapter.setNewData(data);
    }

    public void refreshColor() {
        // The adapter check makes a call made before inflation do nothing. Otherwise all current
        // rows are rebound without fetching.
        if ((mData != null) && mHomeDataCenterAdapter != null) {
            mHomeDataCenterAdapter.notifyDataSetChanged();
        }
    }

    public void refreshData(Activity mContext) {
        OkgoUtils.getInstance().getHomeDataCenter(mContext, new JsonCallback<String>() {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    String body = response.body();
                    // The anonymous TypeToken subclass keeps the nested generic type, which Gson
                    // needs in order to build a typed list.
                    Type type = new TypeToken<HttpResult<List<HomeDataCenterBean>>>() {
                    }.getType();
                    final HttpResult<List<HomeDataCenterBean>> result = new Gson().fromJson(body, type);
                    // The code is compared as a string. Any code other than "200" leaves both
                    // visibility and data unchanged.
                    if ("200".equals(result.getCode())) {
                        List<HomeDataCenterBean> data = result.getData();
                        if (data != null && data.size() > 0) {
                            mHomeViewLayout.setVisibility(VISIBLE);
                            refresh(data);
                        } else {
                            mHomeViewLayout.setVisibility(GONE);
                        }
                    }
                } catch (JsonSyntaxException e) {
                    // Malformed JSON hides the section instead of showing stale or partial rows.
                    mHomeViewLayout.setVisibility(GONE);
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                // A failed request hides the section.
                mHomeViewLayout.setVisibility(GONE);
            }
        });
    }

    private class DataCenterClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // Taps that come too quickly after an earlier one are dropped.
            if (CommonUtils.isFastDoubleClick()) {
                return;
            }
            final int id = v.getId();
            if (id == R.id.tv_data_more) {
                //数据中心 更多
                ConfigSettingDeal configSettingDeal = new ConfigSettingDeal();
                // Opens the data-center detail page chosen by its configuration tag.
                configSettingDeal.openDataCenterMore(getContext(), ConfigType.DATA_CENTER_DETAIL_URL_TAG);
            }
        }
    }
}

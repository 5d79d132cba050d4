/*
 * Builds chart data requests, sends them through AppTerminal, and merges live updates into
 * GTTKDataManager. K-line requests are filled from the caller's symbol, zone, K-line type and
 * start time. Indicator requests take the main, second and third indicator names and the K-line
 * type from ChartConfig, go to getKIndicatorsDataListEx, and are returned. Later calls read their
 * indicator series through copyIndictorData or updataOrAddLastLine. updataOrAddLastLine and
 * updateLastTimeLine compare an incoming point's time with the manager's last stored point to
 * decide between overwriting it and appending.
 */
package gw.com.android.ui.chart;

import com.velvino.chart.output.utils.ChartConfig;
import com.velvino.chart.output.utils.GTTIndexDataRequest;
import com.velvino.chart.output.utils.GTTIndicatorsModel;
import com.velvino.chart.output.utils.GTTKDataManager;
import com.velvino.chart.output.utils.GTTKDataModel;
import com.velvino.chart.output.utils.GTTKDataRequest;
import com.velvino.chart.output.utils.GTTTimeDataModel;

import gw.com.android.terminal.AppTerminal;

import java.util.ArrayList;

import www.com.library.app.Logger;

public class ReqDataUtils {

	private static ReqDataUtils instance;

	/**
	 * Fixed count sent as nNum in every K-line request; indicator requests take their count from
	 * the caller instead.
	 */
	public static final int nNum = -400;

	public boolean isReqLastest = false;

	/**
	 * Lazily creates the shared instance on the first call and returns that same object
	 * afterwards.
	 */
	public static ReqDataUtils instance() {
		if (instance == null) {
			instance = new ReqDataUtils();
		}
		return instance;
	}


	public void reqKLineData(int mUiCode,
							 int zoneType,int kLineType, int uStartTime) {
		// Locks on the shared singleton so that building and dispatching requests from different
		// threads do not interleave.
		synchronized (instance) {
			GTTKDataRequest mRequest = new GTTKDataRequest();
			mRequest.uBourseID = zoneType;
			mRequest.uCodeID = mUiCode;
			mRequest.uStartTime = uStartTime;
			mRequest.uKLineType = kLineType;
			mRequest.uParam = 0;
			mRequest.nNum = nNum;
			Logger.e(" mRequest.uKLineType = " + mRequest.uKLineType + ",uStartTime=" + uStartTime + ",mUiCode=" + mUiCode);
			AppTerminal.instance().requestKData(mRequest);
		}
	}

	public GTTIndexDataRequest reqIndictorData(int mUiCode, int num, int uStartTime, int uFromHead) {
		return reqIndictorParam(mUiCode, num, uStartTime, uFromHead);
	}

	/**
	 * Same as reqIndictorData except that the second slot's indicator name comes from
	 * ChartConfig's mapping setting.
	 */
	public GTTIndexDataRequest reqIndictorDataMappingChart(int mUiCode, int num, int uStartTime, int uFromHead) {
		return reqIndictorParamMappingChart(mUiCode, num, uStartTime, uFromHead);
	}
	/**
	 * Copies each indicator series of a finished request into the matching model; a null request
	 * or a null series leaves that model unchanged.
	 */
	public void copyIndictorData(GTTIndexDataRequest mRequest,
							  GTTIndicatorsModel mSuperIndicators,
							  GTTIndicatorsModel mSecondIndicators,
			                      GTTIndicatorsModel mThirdIndicators){
		if (mSuperIndicators == null)
			mSuperIndicators = new GTTIndicatorsModel();
		if (mSecondIndicators == null)
			mSecondIndicators = new GTTIndicatorsModel();
		if (mThirdIndicators == null)
			mThirdIndicators = new GTTIndicatorsModel();
		if (mRequest != null && mRequest.superIndic != null)
			mSuperIndicators.copyIndicator(mRequest.superIndic);
		if (mRequest != null && mRequest.secondIndic != null)
			mSecondIndicators.copyIndicator(mRequest.secondIndic);
		if (mRequest != null && mRequest.thirdIndic != null){
			mThirdIndicators.copyIndicator(mRequest.thirdIndic);
		}
	}
	/**
	 * Refreshes only the newest indicator point in all three models, appending when isAdd is true
	 * and overwriting otherwise. Nothing changes if the request's K-line type differs from the
	 * chart's current periodicity, and mRequest and the models must be non-null.
	 */
	private void reqLastIndictorData(int mUiCode, boolean isAdd,GTTIndexDataRequest mRequest,GTTIndicatorsModel mSuperIndicators,GTTIndicatorsModel mSecondIndicators,
									 GTTIndicatorsModel mThirdIndicators){
		if (mRequest.uKLineType == ChartConfig.instance().getChartPeriodicity().nativeKLineType()) {
			mSuperIndicators.copyLastIndicator(isAdd, mRequest.superIndic);
			mSecondIndicators.copyLastIndicator(isAdd, mRequest.secondIndic);
			mThirdIndicators.copyLastIndicator(isAdd, mRequest.thirdIndic);
		}
	}

	private GTTIndexDataRequest reqIndictorParam(int mUiCode,int num, int uStartTime, int uFromHead) {
		GTTIndexDataRequest mRequest = new GTTIndexDataRequest();
		mRequest.superIndic = new GTTIndicatorsModel();
		mRequest.secondIndic = new GTTIndicatorsModel();
		mRequest.thirdIndic = new GTTIndicatorsModel();

		mRequest.superName = ChartConfig.instance().getMainKType();
		mRequest.secondName = ChartConfig.instance().getSecondKType();
		mRequest.thirdName = ChartConfig.instance().getThirdKType();

		mRequest.uCodeID = mUiCode;
		mRequest.nNum = num;
		mRequest.uStartTime = uStartTime;
		mRequest.uFromHead = uFromHead;
		// The K-line type is read from the current periodicity, so the stored type matches the
		// chart at send time, which reqLastIndictorData later checks.
		mRequest.uKLineType = ChartConfig.instance().getChartPeriodicity().nativeKLineType();
		Logger.d("reqIndictorParam","mRequest="+mRequest);
		AppTerminal.instance().getKIndicatorsDataListEx(mRequest);
		return mRequest;
	}

	//复合图部分请求指标的辅助指标走指标映射
	private GTTIndexDataRequest reqIndictorParamMappingChart(int mUiCode,int num, int uStartTime, int uFromHead) {
		GTTIndexDataRequest mRequest = new GTTIndexDataRequest();
		mRequest.superIndic = new GTTIndicatorsModel();
		mRequest.secondIndic = new GTTIndicatorsModel();
		mRequest.thirdIndic = new GTTIndicatorsModel();

		mRequest.superName = ChartConfig.instance().getMainKType();
		mRequest.secondName = ChartConfig.instance().getMappingSecondKType();
		mRequest.thirdName = ChartConfig.instance().getThirdKType();

		mRequest.uCodeID = mUiCode;
		mRequest.nNum = num;
		mRequest.uStartTime = uStartTime;
		mRequest.uFromHead = uFromHead;
		mRequest.uKLineType = ChartConfig.instance().getChartPeriodicity().nativeKLineType();
		Logger.d("reqIndictorParamMappingChart","mRequest="+mRequest);
		AppTerminal.instance().getKIndicatorsDataListEx(mRequest);
		return mRequest;
	}

	/**
	 * Example: the stored last bar has priceTime 100. An incoming bar at 100 overwrites it and
	 * returns 0, and one at 160 is appended and returns 1. One at 90, a null bar, or no stored bar
	 * changes nothing and returns 0.
	 */
	public int updataOrAddLastLine(int mUiCode, GTTKDataModel kDataModel, GTTIndexDataRequest mRequest
			, GTTIndicatorsModel mSuperIndicators
			, GTTIndicatorsModel mSecondIndicators
			, GTTIndicatorsModel mThirdIndicators) {
		if (kDataModel != null) {
			GTTKDataModel lastKLineModel = GTTKDataManager.instance()
					.getLastKLineModel();
			if (lastKLineModel != null && kDataModel != null
					&& lastKLineModel.priceTime == kDataModel.priceTime)// 如果时间相同
			{
				GTTKDataManager.instance().setLastKLineData(kDataModel);
				reqLastIndictorData(mUiCode,false, mRequest,
						mSuperIndicators, mSecondIndicators,mThirdIndicators);
			} else if (lastKLineModel != null && kDataModel != null
					&& lastKLineModel.priceTime < kDataModel.priceTime)// 如果新增了一条，老的固定
			{
				GTTKDataManager.instance().addKLineData(kDataModel);
				reqLastIndictorData(mUiCode,true, mRequest,
						mSuperIndicators, mSecondIndicators,mThirdIndicators);
				return 1;
			}
		}
		return 0;
	}

	public int updateLastTimeLine(GTTTimeDataModel mRound,
			ArrayList<GTTTimeDataModel> mTimeDataList) {
		// The time gap to lastTime is divided by 60 and truncated: a gap of 150 gives 2 and
		// appends a point, while a gap of 59 gives 0 and overwrites the last point.
		int iIncrease = (int) ((mRound.mTime - GTTKDataManager.instance().lastTime) / 60L);
		if (iIncrease > 0) {
			GTTKDataManager.instance().addTimeModel(mRound, mTimeDataList);
			// lastTime moves only on append, so later updates within the same step keep
			// overwriting the newest point.
			GTTKDataManager.instance().lastTime = mRound.mTime;
		} else {
			GTTKDataManager.instance().setLastTimeData(mRound, mTimeDataList);
		}
		return 0;
	}
}

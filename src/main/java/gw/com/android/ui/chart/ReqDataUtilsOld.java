/*
 * Builds K-line and two-slot indicator requests, sends them through AppTerminal, and merges live
 * bars and time-sharing points into GTTKDataManager. Indicator requests take the main and second
 * names and the K-line type from ChartConfig and are returned. Later calls read their series
 * through copyIndictorData or updataOrAddLastLine. Merging compares an incoming time with the last
 * stored one to decide between overwriting and appending.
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

public class ReqDataUtilsOld {

	private static ReqDataUtilsOld instance;

	/**
	 * Fixed count passed as nNum in every K-line request; indicator requests use the caller's num.
	 */
	public static final int nNum = -400;

	public boolean isReqLastest = false;

	public static ReqDataUtilsOld instance() {
		if (instance == null) {
			instance = new ReqDataUtilsOld();
		}
		return instance;
	}


	public void reqKLineData(int mUiCode,
							 int zoneType,int kLineType, int uStartTime) {
		// Locks on the shared singleton so that concurrent request building and dispatch do not
		// interleave.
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
	 * Copies the main and second series of a finished request into their models; a null request or
	 * a null series leaves that model as it was.
	 */
	public void copyIndictorData(GTTIndexDataRequest mRequest,
		GTTIndicatorsModel mSuperIndicators,
		GTTIndicatorsModel mSecondIndicators) {
		if (mSuperIndicators == null)
			mSuperIndicators = new GTTIndicatorsModel();
		if (mSecondIndicators == null)
			mSecondIndicators = new GTTIndicatorsModel();
		if (mRequest != null && mRequest.superIndic != null)
			mSuperIndicators.copyIndicator(mRequest.superIndic);
		if (mRequest != null && mRequest.secondIndic != null)
			mSecondIndicators.copyIndicator(mRequest.secondIndic);
	}

	/**
	 * Updates only the newest indicator point, appending when isAdd is true, and skips entirely
	 * when the request's K-line type is not the current periodicity.
	 */
	private void reqLastIndictorData(int mUiCode, boolean isAdd,GTTIndexDataRequest mRequest,GTTIndicatorsModel mSuperIndicators,GTTIndicatorsModel mSecondIndicators){
		if (mRequest.uKLineType == ChartConfig.instance().getChartPeriodicity().nativeKLineType()) {
			mSuperIndicators.copyLastIndicator(isAdd, mRequest.superIndic);
			mSecondIndicators.copyLastIndicator(isAdd, mRequest.secondIndic);
		}
	}

	private GTTIndexDataRequest reqIndictorParam(int mUiCode,int num, int uStartTime, int uFromHead) {
		GTTIndexDataRequest mRequest = new GTTIndexDataRequest();
		mRequest.superIndic = new GTTIndicatorsModel();
		mRequest.secondIndic = new GTTIndicatorsModel();
		mRequest.superName = ChartConfig.instance().getMainKType();
		mRequest.secondName = ChartConfig.instance().getSecondKType();
		mRequest.uCodeID = mUiCode;
		mRequest.nNum = num;
		mRequest.uStartTime = uStartTime;
		mRequest.uFromHead = uFromHead;
		mRequest.uKLineType = ChartConfig.instance().getChartPeriodicity().nativeKLineType();
		Logger.d("reqIndictorParam","mRequest="+mRequest);
		// Indicator requests here go to getKIndicatorsDataList, with only the main and second
		// slots filled.
		AppTerminal.instance().getKIndicatorsDataList(mRequest);
		return mRequest;
	}



	/**
	 * Example with a stored last priceTime of 100: an incoming 100 overwrites it and returns 0,
	 * 160 appends it and returns 1, and 90 or null does nothing and returns 0.
	 */
	public int updataOrAddLastLine(int mUiCode, GTTKDataModel kDataModel, GTTIndexDataRequest mRequest
			,GTTIndicatorsModel mSuperIndicators
			,GTTIndicatorsModel mSecondIndicators) {
		if (kDataModel != null) {
			GTTKDataModel lastKLineModel = GTTKDataManager.instance()
					.getLastKLineModel();
			if (lastKLineModel != null && kDataModel != null
					&& lastKLineModel.priceTime == kDataModel.priceTime)// 如果时间相同
			{
				GTTKDataManager.instance().setLastKLineData(kDataModel);
				reqLastIndictorData(mUiCode,false, mRequest,
						mSuperIndicators, mSecondIndicators);
			} else if (lastKLineModel != null && kDataModel != null
					&& lastKLineModel.priceTime < kDataModel.priceTime)// 如果新增了一条，老的固定
			{
				GTTKDataManager.instance().addKLineData(kDataModel);
				reqLastIndictorData(mUiCode,true, mRequest,
						mSuperIndicators, mSecondIndicators);
				return 1;
			}
		}
		return 0;
	}

	public int updateLastTimeLine(GTTTimeDataModel mRound,
			ArrayList<GTTTimeDataModel> mTimeDataList) {
		// A gap of 120 to lastTime gives 2, so a point is appended and lastTime advances; a gap
		// under 60 gives 0 and the last point is overwritten.
		int iIncrease = (int) ((mRound.mTime - GTTKDataManager.instance().lastTime) / 60L);
		if (iIncrease > 0) {
			GTTKDataManager.instance().addTimeModel(mRound, mTimeDataList);
			GTTKDataManager.instance().lastTime = mRound.mTime;
		} else {
			GTTKDataManager.instance().setLastTimeData(mRound, mTimeDataList);
		}
		return 0;
	}
}

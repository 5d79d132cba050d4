/*
 * Maps a calendar entry's text to a flag drawable id by substring matches against string
 * resources, with flag_national for empty text or no match. Both overloads run String.contains
 * tests in a fixed if-else order and return the first hit, so order settles overlaps. For example,
 * text containing both the calendar_hong_kong and calendar_china strings gets flag_china_hongkong,
 * because that test comes first. The first overload reads strings through AppMain and accepts
 * extra variants per flag, such as the _dollar resources. The second reads them from the given
 * Context and tests one string for most flags.
 */
package gw.com.android.utils;

import android.content.Context;
import android.text.TextUtils;

import fx.com.android.R;

import gw.com.android.app.AppMain;

public class CalendarUtils {

    /**
     * A branch with several alternatives returns its flag on any of them. Text containing only the
     * calendar_australia_dollar string still yields flag_australia.
     */
    public static int getIcFlagByName(String data) {
        // Null and "" both return the fallback before any resource is fetched.
        if (TextUtils.isEmpty(data)) {
            return R.mipmap.flag_national;
        }
        if (data.contains(AppMain.getAppString(R.string.calendar_new_zealand))
                || data.contains(AppMain.getAppString(R.string.calendar_new_zealand_nzd))) {
            return R.mipmap.flag_newzealand;
        } else if (data.contains(AppMain.getAppString(R.string.calendar_south_korea))) {
            return R.mipmap.flag_south_korea;
        } else if (data.contains(AppMain.getAppString(R.string.calendar_australia))
                || data.contains(AppMain.getAppString(R.string.calendar_australia_dollar))) {
            return R.mipmap.flag_australia;
        } else if (data.contains(AppMain.getAppString(R.string.calendar_japan))
                || data.contains(AppMain.getAppString(R.string.calendar_japan_dollar))) {
            return R.mipmap.flag_japan;
        } else if (data.contains(AppMain.getAppString(R.string.calendar_germany))) {
            return R.mipmap.flag_germany;
        } else if (data.contains(AppMain.getAppString(R.string.calendar_switzerland))
                || data.contains(AppMain.getAppString(R.string.calendar_switzerland_dollar))) {
            return R.mipmap.flag_switzerland;
        } else if (data.contains(AppMain.getAppString(R.string.calendar_hong_kong))
                ||data.contains(AppMain.getAppString(R.string.calendar_hong_kong_china))) {
            return R.mipmap.flag_china_hongkong;
        } else if (data.contains(AppMain.getAppString(R.string.calendar_spain))) {
            return R.mipmap.flag_spain;
        } else if (data.contains(AppMain.getAppString(R.string.calendar_united_kingdom))
                || data.contains(AppMain.getAppString(R.string.calendar_united_kingdom_dollar))) {
            return R.mipmap.flag_greatbritain;
        } else if (data.contains(AppMain.getAppString(R.string.calendar_italy))) {
            return R.mipmap.flag_italy;
        } else if (data.contains(AppMain.getAppString(R.string.calendar_canada))
                || data.contains(AppMain.getAppString(R.string.calendar_canada_dollar))) {
            return R.mipmap.flag_canada;
        } else if (data.contains(AppMain.getAppString(R.string.calendar_united_states))
                || data.contains(AppMain.getAppString(R.string.calendar_united_states_dollar))) {
            return R.mipmap.flag_usa;
        } else if (data.contains(AppMain.getAppString(R.string.calendar_china))
                || data.contains(AppMain.getAppString(R.string.calendar_china_dollar))) {
            // Reached before the calendar_taiwan test, so text containing both strings gets
            // flag_china rather than flag_china_taiwan.
            return R.mipmap.flag_china;
        } else if (data.contains(AppMain.getAppString(R.string.calendar_taiwan))) {
            return R.mipmap.flag_china_taiwan;
        } else if (data.contains(AppMain.getAppString(R.string.calendar_india))) {
            return R.mipmap.flag_india;
        } else if (data.contains(AppMain.getAppString(R.string.calendar_france))) {
            return R.mipmap.flag_france;
        } else if (data.contains(AppMain.getAppString(R.string.calendar_europe))
                || data.contains(AppMain.getAppString(R.string.calendar_euro_zone))
                || data.contains(AppMain.getAppString(R.string.calendar_euro))) {
            // Three alternatives lead here. Text that also contains an earlier branch's string,
            // such as calendar_france, takes that earlier flag instead.
            return R.mipmap.flag_euro;
        } else if (data.contains(AppMain.getAppString(R.string.calendar_singapore))) {
            return R.mipmap.flag_singapor;
        } else if (data.contains(AppMain.getAppString(R.string.calendar_portugal))) {
            return R.mipmap.flag_portugal;
        } else if (data.contains(AppMain.getAppString(R.string.calendar_austria))) {
            return R.mipmap.flag_aodili;
        } else if (data.contains(AppMain.getAppString(R.string.calendar_luxembourg))) {
            return R.mipmap.flag_luxembourg;
        } else if (data.contains(AppMain.getAppString(R.string.calendar_netherlands))) {
            return R.mipmap.flag_netherlands;
        } else if (data.contains(AppMain.getAppString(R.string.calendar_russia))) {
            return R.mipmap.flag_russia;
        }

        // Also the result for non-empty text that matches none of the resource strings above.
        return R.mipmap.flag_national;
    }

    /**
     * Keeps the same branch order as the first overload but tests fewer strings. Text matching
     * only calendar_japan_dollar, for instance, falls through to flag_national here, while the
     * other overload returns flag_japan. Strings come from context.getResources(), so the caller's
     * context decides which resource values are compared.
     */
    public static int getIcFlagByName(Context context, String data) {
        if (TextUtils.isEmpty(data)) {
            return R.mipmap.flag_national;
        }
        if (data.contains(context.getResources().getString(R.string.calendar_new_zealand))) {
            return R.mipmap.flag_newzealand;
        } else if (data.contains(context.getResources().getString(R.string.calendar_south_korea))) {
            return R.mipmap.flag_south_korea;
        } else if (data.contains(context.getResources().getString(R.string.calendar_australia))) {
            return R.mipmap.flag_australia;
        } else if (data.contains(context.getResources().getString(R.string.calendar_japan))) {
            return R.mipmap.flag_japan;
        } else if (data.contains(context.getResources().getString(R.string.calendar_germany))) {
            return R.mipmap.flag_germany;
        } else if (data.contains(context.getResources().getString(R.string.calendar_switzerland))) {
            return R.mipmap.flag_switzerland;
        } else if (data.contains(context.getResources().getString(R.string.calendar_hong_kong))) {
            return R.mipmap.flag_china_hongkong;
        } else if (data.contains(context.getResources().getString(R.string.calendar_spain))) {
            return R.mipmap.flag_spain;
        } else if (data.contains(context.getResources().getString(R.string.calendar_united_kingdom))) {
            return R.mipmap.flag_greatbritain;
        } else if (data.contains(context.getResources().getString(R.string.calendar_italy))) {
            return R.mipmap.flag_italy;
        } else if (data.contains(context.getResources().getString(R.string.calendar_canada))) {
            return R.mipmap.flag_canada;
        } else if (data.contains(context.getResources().getString(R.string.calendar_united_states))) {
            return R.mipmap.flag_usa;
        } else if (data.contains(context.getResources().getString(R.string.calendar_china))) {
            return R.mipmap.flag_china;
        } else if (data.contains(context.getResources().getString(R.string.calendar_taiwan))) {
            return R.mipmap.flag_china_taiwan;
        } else if (data.contains(context.getResources().getString(R.string.calendar_india))) {
            return R.mipmap.flag_india;
        } else if (data.contains(context.getResources().getString(R.string.calendar_france))) {
            return R.mipmap.flag_france;
        } else if (data.contains("欧洲")
                || data.contains(context.getResources().getString(R.string.calendar_euro_zone))) {
            // This test uses a hard-coded literal in place of calendar_europe and does not check
            // calendar_euro, unlike the first overload.
            return R.mipmap.flag_euro;
        } else if (data.contains(context.getResources().getString(R.string.calendar_singapore))) {
            return R.mipmap.flag_singapor;
        } else if (data.contains(context.getResources().getString(R.string.calendar_portugal))) {
            return R.mipmap.flag_portugal;
        } else if (data.contains(context.getResources().getString(R.string.calendar_austria))) {
            return R.mipmap.flag_aodili;
        } else if (data.contains("卢森堡")) {
            // Matched by a hard-coded literal instead of calendar_luxembourg, so editing that
            // resource does not change this branch.
            return R.mipmap.flag_luxembourg;
        } else if (data.contains(context.getResources().getString(R.string.calendar_netherlands))) {
            return R.mipmap.flag_netherlands;
        } else if (data.contains(context.getResources().getString(R.string.calendar_russia))) {
            return R.mipmap.flag_russia;
        }

        // Same fallback as the first overload when no branch matches.
        return R.mipmap.flag_national;
    }
}

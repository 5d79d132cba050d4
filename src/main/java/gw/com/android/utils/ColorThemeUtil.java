/*
 * Holds one app-wide set of theme colors and drawables for price display, and picks among them by
 * price direction while letting a preference swap which colors mean rise and fall. instance()
 * creates the single object on first use and fills it with one of two loaders, chosen by the
 * stored color preference. Both loaders read the same ATTRS from the current activity's theme.
 * They differ only in which chart colors become RiseColor/FallColor and the bar pair, in
 * isGreenRise, and in the flag passed to the chart library. The getters and setters then read
 * these fields, mapping direction codes 1, -1 and 0 to rise, fall and unchanged. Loading needs a
 * current activity, and the fields keep their values until a loader runs again.
 */
package gw.com.android.utils;

import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.widget.TextView;

import com.velvino.chart.output.utils.ChartThemeUtil;

import fx.com.android.R;

import gw.com.android.app.GTConfig;

import www.com.library.app.AppActivities;

public class ColorThemeUtil {
    /**
     * Set to true by DefaultColorTheme and false by changeColorTheme. The methods that return
     * drawable or color resource ids branch on it, because those resources carry fixed colors
     * rather than the swapped fields.
     */
    public boolean isGreenRise = true; // 默认红跌绿涨
    /**
     * Read from ATTRS index 21 (theme_color_chart_b) in DefaultColorTheme and from index 20
     * (theme_color_chart_a) in changeColorTheme; RiseColor takes the other of the two.
     */
    public int FallColor; // 跌的颜色
    public int RiseColor; // 涨的颜色
    public int IdleColor; // 不变的颜色
    /**
     * FallBarColor and RiseBarColor take indices 25 and 24 in the default mode and 24 and 25 in
     * the other. These are the same entries also stored in color_chart_bp and color_chart_ap.
     */
    public int FallBarColor; // 跌的主图颜色
    public int RiseBarColor;// 涨的主图颜色
    public int color_a;
    public int color_b;
    public int color_c;
    public int color_d;
    public int color_e;
    public int color_f;
    public int color_g;
    public int color_h;
    public int color_i;
    public int color_j;
    public int color_k;
    public int color_l;
    public int color_m;
    public int color_n;
    public int color_o;
    public int color_p;
    public int color_q;
    public int color_r;
    public int color_s;
    public int color_t;
    public int color_chart_k;
    public int color_chart_ap;
    public int color_chart_bp;
    public int color_chart_cp;
    public int color_gdpage_lip;
    public int color_gdpage_lip_p;
    /**
     * Loaded from index 21 (theme_color_chart_b) whichever loader runs, so unlike RiseColor and
     * FallColor it does not swap with the mode.
     */
    public int color_red;
    public int transparent;
    public Drawable dialog_btn_bg_selector;
    public Drawable quote_edit_item_bg;
    public Drawable quote_edit_select_bg;
    public Drawable quote_edit_add_bg;
    public int color_trade_buy;
    public int color_trade_sell;
    public int color_code_a;
    public int color_code_b;
    public int color_code_c;
    public int color_iconbg;

    /**
     * Each attribute's position here is the index the loaders pass to getColor or getDrawable; for
     * example, index 20 is theme_color_chart_a and 30 is theme_dialog_btn_bg_selector. Inserting,
     * removing or reordering an entry shifts the meaning of every later index in both loaders.
     */
    private static final int[] ATTRS =
            new int[]{
                    R.attr.theme_color_a,
                    R.attr.theme_color_b,
                    R.attr.theme_color_c,
                    R.attr.theme_color_d,
                    R.attr.theme_color_e,
                    R.attr.theme_color_f,
                    R.attr.theme_color_g,
                    R.attr.theme_color_h,
                    R.attr.theme_color_i,
                    R.attr.theme_color_j,
                    R.attr.theme_color_k,
                    R.attr.theme_color_l,
                    R.attr.theme_color_m,
                    R.attr.theme_color_n,
                    R.attr.theme_color_o,
                    R.attr.theme_color_p,
                    R.attr.theme_color_q,
                    R.attr.theme_color_r,
                    R.attr.theme_color_s,
                    R.attr.theme_color_t,
                    R.attr.theme_color_chart_a,
                    R.attr.theme_color_chart_b,
                    R.attr.theme_color_chart_c,
                    R.attr.theme_color_chart_k,
                    R.attr.theme_color_chart_ap,
                    R.attr.theme_color_chart_bp,
                    R.attr.theme_color_chart_cp,
                    R.attr.theme_color_gdpage_lip,
                    R.attr.theme_color_gdpage_lip_p,
                    R.attr.theme_transparent,
                    R.attr.theme_dialog_btn_bg_selector,
                    R.attr.theme_quote_edit_item_bg,
                    R.attr.theme_quote_edit_select_bg,
                    R.attr.theme_quote_edit_add_bg,
                    R.attr.theme_color_trade_buy,
                    R.attr.theme_color_trade_sell,
                    R.attr.theme_color_code_a,
                    R.attr.theme_color_code_b,
                    R.attr.theme_color_code_c,
                    R.attr.theme_color_iconbg
            };

    /**
     * Created lazily by instance() and never cleared. A later change of the color preference takes
     * effect only when a loader is called on this object again.
     */
    private static ColorThemeUtil mInstance;

    public static ColorThemeUtil instance() {
        if (mInstance == null) {
            mInstance = new ColorThemeUtil();
            // Only the exact preference value "greenRed" selects DefaultColorTheme; every other
            // value selects changeColorTheme. The loader runs only on creation, and later calls
            // return the same object unchanged.
            if (GTConfig.instance().getPrefColorConfig().equals("greenRed")) {
                // 绿涨红跌配色
                mInstance.DefaultColorTheme();
            } else {
                mInstance.changeColorTheme();
            }
        }
        return mInstance;
    }

    // 设置默认的颜色（绿涨红跌）
    public void DefaultColorTheme() {

        // The chart library's theme helper is told the mode first, with true here and false in
        // changeColorTheme, so charts follow the same rise/fall choice.
        ChartThemeUtil.instance().setColorConfig(true);
        // Styles come from whatever activity is current, so currentActivity() must be non-null
        // here and the values reflect that activity's theme. Each getColor falls back to 0 when
        // the theme leaves the attribute unset.
        TypedArray a = AppActivities.getSingleton().currentActivity().obtainStyledAttributes(ATTRS);
        color_a = a.getColor(0, 0);
        color_b = a.getColor(1, 0);
        color_c = a.getColor(2, 0);
        color_d = a.getColor(3, 0);
        color_e= a.getColor(4, 0);
        color_f = a.getColor(5, 0);
        color_g = a.getColor(6, 0);
        color_h= a.getColor(7, 0);
        color_i= a.getColor(8, 0);
        color_j= a.getColor(9, 0);
        color_k = a.getColor(10, 0);
        color_l= a.getColor(11, 0);
        color_m= a.getColor(12, 0);
        color_n= a.getColor(13, 0);
        color_o= a.getColor(14, 0);
        color_p= a.getColor(15, 0);
        color_q= a.getColor(16, 0);
        color_r= a.getColor(17, 0);
        color_s= a.getColor(18, 0);
        color_t= a.getColor(19, 0);


        // In this mode, theme_color_chart_a (index 20) means rise and theme_color_chart_b (index
        // 21) means fall; index 22 is the unchanged color in both modes.
        RiseColor = a.getColor(20, 0);
        FallColor = a.getColor(21, 0);
        IdleColor = a.getColor(22, 0);


        // The bar pair reuses indices 24 and 25, the same entries read into color_chart_ap and
        // color_chart_bp below. As a result, the bar colors swap with the mode while
        // color_chart_ap and color_chart_bp do not.
        RiseBarColor=a.getColor(24, 0);
        FallBarColor=a.getColor(25, 0);

        color_chart_k = a.getColor(23, 0);
        color_chart_ap = a.getColor(24, 0);
        color_chart_bp = a.getColor(25, 0);
        color_chart_cp = a.getColor(26, 0);
        color_gdpage_lip = a.getColor(27, 0);
        color_gdpage_lip_p= a.getColor(28, 0);

        transparent = a.getColor(29, 0);
        // getDrawable yields null when the theme leaves the attribute unset, so these four
        // drawable fields can be null.
        dialog_btn_bg_selector = a.getDrawable(30);
        quote_edit_item_bg = a.getDrawable(31);
        quote_edit_select_bg = a.getDrawable(32);
        quote_edit_add_bg = a.getDrawable(33);
        color_trade_buy= a.getColor(34, 0);
        color_trade_sell= a.getColor(35, 0);
        color_code_a= a.getColor(36, 0);
        color_code_b= a.getColor(37, 0);
        color_code_c= a.getColor(38, 0);
        color_iconbg= a.getColor(39, 0);

        color_red = a.getColor(21, 0);

        isGreenRise = true;
        // The array is recycled after the last read, so every read must come before this call.
        a.recycle();
    }

    // 设置红涨绿跌配色
    public void changeColorTheme() {

        // Makes the same reads as DefaultColorTheme, except that the rise/fall and bar pairs are
        // swapped and the chart library gets false.
        ChartThemeUtil.instance().setColorConfig(false);
        TypedArray a = AppActivities.getSingleton().currentActivity().obtainStyledAttributes(ATTRS);
         color_a = a.getColor(0, 0);
         color_b = a.getColor(1, 0);
         color_c = a.getColor(2, 0);
         color_d = a.getColor(3, 0);
         color_e= a.getColor(4, 0);
         color_f = a.getColor(5, 0);
         color_g = a.getColor(6, 0);
         color_h= a.getColor(7, 0);
         color_i= a.getColor(8, 0);
        color_j= a.getColor(9, 0);
        color_k = a.getColor(10, 0);
        color_l= a.getColor(11, 0);
        color_m= a.getColor(12, 0);
        color_n= a.getColor(13, 0);
        color_o= a.getColor(14, 0);
        color_p= a.getColor(15, 0);
        color_q= a.getColor(16, 0);
        color_r= a.getColor(17, 0);
        color_s= a.getColor(18, 0);
        color_t= a.getColor(19, 0);

        // Swapped here: index 20 gives FallColor and 21 gives RiseColor. For example, a priceType
        // of 1 shows theme_color_chart_b in this mode but theme_color_chart_a in the default mode.
        FallColor = a.getColor(20, 0);
        RiseColor = a.getColor(21, 0);
        IdleColor = a.getColor(22, 0);


        // The bar pair swaps the same way, with index 24 as fall and 25 as rise.
        FallBarColor=a.getColor(24, 0);
        RiseBarColor=a.getColor(25, 0);

        color_chart_k = a.getColor(23, 0);
        color_chart_ap = a.getColor(24, 0);
        color_chart_bp = a.getColor(25, 0);
        color_chart_cp = a.getColor(26, 0);
        color_gdpage_lip = a.getColor(27, 0);
        color_gdpage_lip_p= a.getColor(28, 0);

        transparent = a.getColor(29, 0);
        dialog_btn_bg_selector = a.getDrawable(30);
        quote_edit_item_bg = a.getDrawable(31);
        quote_edit_select_bg = a.getDrawable(32);
        quote_edit_add_bg = a.getDrawable(33);
        color_trade_buy= a.getColor(34, 0);
        color_trade_sell= a.getColor(35, 0);
        color_code_a= a.getColor(36, 0);
        color_code_b= a.getColor(37, 0);
        color_code_c= a.getColor(38, 0);
        color_iconbg= a.getColor(39, 0);

        color_red = a.getColor(21, 0);

        isGreenRise = false;
        a.recycle();
    }

    // priceType：1 涨，-1 跌，0 不变
    public int getPriceColor(int priceType) {
        // Starts from IdleColor, so 0 and any code other than 1 or -1 get the unchanged color.
        int color = IdleColor;
        switch (priceType) {
            case 1:
                color = RiseColor;
                break;
            case -1:
                color = FallColor;
                break;
            case 0:
            default:
                break;
        }
        return color;
    }

    //买卖方五档行情的背景
    public int getMarketOrderPriceBgResource2(int tradeType, boolean isSelected) {
        // Type 1 uses right-side drawables and type 2 uses left-side ones. When selected, type 1
        // gets the green drawable in green-rise mode and the red one otherwise, and type 2 the
        // reverse, so each follows the rise or fall color. Unselected rows are gray, and any other
        // type gets the gray left drawable.
        int color = R.drawable.bg_shape_trade_left_price_gray;
        switch (tradeType) {
            case 1:
                if(isSelected){
                    color=isGreenRise?R.drawable.bg_shape_trade_right_price_green:R.drawable.bg_shape_trade_right_price_red;
                }else{
                    color = R.drawable.bg_shape_trade_right_price_gray;
                }

                break;
            case 2:
                if(isSelected){
                    color=isGreenRise?R.drawable.bg_shape_trade_left_price_red:R.drawable.bg_shape_trade_left_price_green;
                }else{
                    color = R.drawable.bg_shape_trade_left_price_gray;
                }
                break;
            default:
                break;
        }
        return color;
    }

    //买卖方五档行情的背景
    public int getMarketOrderPriceBgResource(int tradeType, boolean isSelected) {
        // Makes the same choice as getMarketOrderPriceBgResource2, but returns mipmap ids instead
        // of drawable shape ids.
        int color = R.mipmap.a_bg_gray_left;
        switch (tradeType) {
            case 1:
                if(isSelected){
                    color=isGreenRise?R.mipmap.a_bg_green_right:R.mipmap.a_bg_red_right;
                }else{
                    color = R.mipmap.a_bg_gray_right;
                }

                break;
            case 2:
                if(isSelected){
                    color=isGreenRise?R.mipmap.a_bg_red_left:R.mipmap.a_bg_green_left;
                }else{
                    color = R.mipmap.a_bg_gray_left;
                }
                break;
            default:
                break;
        }
        return color;
    }


    //买卖方五档行情的颜色
    public int getMarketOrderPriceColorResource(int tradeType) {
        // Returns a color value, not a resource id: type 1 gives RiseColor, type 2 gives
        // FallColor, and any other type also falls back to RiseColor.
        int color = RiseColor;
        switch (tradeType) {
            case 1:
                color = RiseColor;


                break;
            case 2:
                color=FallColor;
                break;
            default:
                break;
        }
        return color;
    }


    //主图主视图的颜色
    public int getPriceBarColor(int priceType) {
        // Unchanged or unknown codes get color_chart_cp here, whereas setPriceBarColor falls back
        // to color_e.
        int color = color_chart_cp;
        switch (priceType) {
            case 1:
                color = RiseBarColor;
                break;
            case -1:
                color = FallBarColor;
                break;
            case 0:
                default:
                    break;
        }
        return color;
    }

    public int getPriceBg(int priceType) {
        switch (priceType) {
            case 1:
                // The drawables have fixed colors, so the mode flips the choice. With isGreenRise
                // true, a rise (1) gets price_rise_bg; otherwise it gets price_drop_bg, and -1
                // gets the reverse.
                return isGreenRise ? R.drawable.price_rise_bg : R.drawable.price_drop_bg;
            case -1:
                return isGreenRise ? R.drawable.price_drop_bg : R.drawable.price_rise_bg;
            case 0:
            default:
                return R.drawable.price_unchange_bg;
        }
    }

    public int getNewPriceBg(int priceType) {
        switch (priceType) {
            case 1:
                // Flips color resource ids the same way. A rise gets color_chart_a_alpha in
                // green-rise mode and color_chart_b_alpha otherwise, matching how the loaders map
                // chart_a and chart_b to RiseColor.
                return isGreenRise ? R.color.color_chart_a_alpha : R.color.color_chart_b_alpha;
            case -1:
                return isGreenRise ? R.color.color_chart_b_alpha : R.color.color_chart_a_alpha;
            case 0:
            default:
                return R.color.color_f;
        }
    }

    public void setPriceColor(TextView tv, int priceType) {
        // Sets only the text color; compound drawables are left as they were.
        tv.setTextColor(getPriceColor(priceType));
    }

    public void setPriceBarColor(TextView tv, int priceType) {
        // Uses the bar colors rather than RiseColor/FallColor; codes other than 1 and -1 get
        // color_e.
        int color = color_e;
        switch (priceType) {
            case 1:
                color = RiseBarColor;
                break;
            case -1:
                color = FallBarColor;
                break;
            case 0:
            default:
                break;
        }
        tv.setTextColor(color);
    }

    public void setPriceColor(TextView tv, int priceType, int flats, boolean isUpDownIcon) {
        int color = IdleColor;
        int resid = R.mipmap.a_price_standand;
        switch (priceType) {
            case 1:
                color = RiseColor;
                // flats == 1 keeps the neutral icon even for a rise or fall, so only the text
                // color shows the direction. Codes other than 1 and -1 keep IdleColor and the
                // neutral icon.
                if (flats == 1)
                    resid = R.mipmap.a_price_standand;
                else if (isGreenRise)
                    resid = R.mipmap.a_price_up;
                else
                    resid = R.mipmap.a_price_opp_up;
                break;
            case -1:
                color = FallColor;
                if (flats == 1)
                    resid = R.mipmap.a_price_standand;
                else if (isGreenRise)
                    resid = R.mipmap.a_price_down;
                else
                    resid = R.mipmap.a_price_opp_down;
                break;
            case 0:
            default:
                break;
        }
        tv.setTextColor(color);
        // isUpDownIcon true puts the icon in the right slot, otherwise in the left. Passing 0 for
        // the other three slots clears any drawable already there.
        if (isUpDownIcon)
            tv.setCompoundDrawablesWithIntrinsicBounds(0, 0, resid, 0);
        else
            tv.setCompoundDrawablesWithIntrinsicBounds(resid, 0, 0, 0); // 设置左边icon
    }

    /**
     * Follows the same color, flats and icon-side rules as the four-argument setPriceColor, but
     * with the large-arrow icon set.
     */
    public void setNewPriceColor(TextView tv, int priceType, int flats, boolean isUpDownIcon) {
        int color = IdleColor;
        int resid = R.mipmap.a_bigarrow_switch_stay;
        switch (priceType) {
            case 1:
                color = RiseColor;
                if (flats == 1)
                    resid = R.mipmap.a_bigarrow_switch_stay;
                else if (isGreenRise)
                    resid = R.mipmap.a_bigarrow_up;
                else
                    resid = R.mipmap.a_bigarrow_switch_up;
                break;
            case -1:
                color = FallColor;
                if (flats == 1)
                    resid = R.mipmap.a_bigarrow_switch_stay;
                else if (isGreenRise)
                    resid = R.mipmap.a_bigarrow_down;
                else
                    resid = R.mipmap.a_bigarrow_switch_down;
                break;
            case 0:
            default:
                break;
        }
        tv.setTextColor(color);
        if (isUpDownIcon)
            tv.setCompoundDrawablesWithIntrinsicBounds(0, 0, resid, 0);
        else
            tv.setCompoundDrawablesWithIntrinsicBounds(resid, 0, 0, 0); // 设置左边icon
    }

    /**
     * Follows the same rules again with the home-page arrow icons; the neutral icon is shared with
     * setNewPriceColor.
     */
    public void setHomeNewPriceColor(TextView tv, int priceType, int flats, boolean isUpDownIcon) {
        int color = IdleColor;
        int resid = R.mipmap.a_bigarrow_switch_stay;
        switch (priceType) {
            case 1:
                color = RiseColor;
                if (flats == 1)
                    resid = R.mipmap.a_bigarrow_switch_stay;
                else if (isGreenRise)
                    resid = R.mipmap.a_home_bigarrow_up;
                else
                    resid = R.mipmap.a_home_bigarrow_switch_up;
                break;
            case -1:
                color = FallColor;
                if (flats == 1)
                    resid = R.mipmap.a_bigarrow_switch_stay;
                else if (isGreenRise)
                    resid = R.mipmap.a_home_bigarrow_down;
                else
                    resid = R.mipmap.a_home_bigarrow_switch_down;
                break;
            case 0:
            default:
                break;
        }
        tv.setTextColor(color);
        if (isUpDownIcon)
            tv.setCompoundDrawablesWithIntrinsicBounds(0, 0, resid, 0);
        else
            tv.setCompoundDrawablesWithIntrinsicBounds(resid, 0, 0, 0); // 设置左边icon
    }

    /**
     *
     * @param priceType 价格方向
     * @param flats 价格状态
     * @param isUpDownIcon 图标是否显示在右边
     * @param isSelected 是否选中
     */
    public void setTradePriceColor(TextView tv, int priceType, int flats, boolean isUpDownIcon,boolean isSelected) {
        // For codes 1, -1 and 0 the text color depends only on selection, not direction: color_e
        // when selected and color_b otherwise. Other codes keep IdleColor and the neutral icon.
        int color = IdleColor;
        int resid = R.mipmap.a_top_w_up;

        switch (priceType) {
            case 1:
                // Selected rows get a_top_w_up in both modes, so isGreenRise only changes the icon
                // for unselected rows.
                if (isSelected) {
                    color =  color_e;
                    if (flats == 1) {
                        resid = R.mipmap.a_bigarrow_switch_stay;
                    } else if (isGreenRise) {
                        resid = R.mipmap.a_top_w_up ;
                    } else {
                        resid = R.mipmap.a_top_w_up;
                    }
                } else {
                    color = color_b;
                    if (flats == 1) {
                        resid = R.mipmap.a_bigarrow_switch_stay;
                    } else if (isGreenRise) {
                        resid = R.mipmap.a_home_bigarrow_up;
                    } else {
                        resid = R.mipmap.a_home_bigarrow_switch_up;
                    }
                }
                break;
            case -1:
                if (isSelected) {
                    color = color_e;
                    if (flats == 1) {
                        resid = R.mipmap.a_bigarrow_switch_stay;
                    } else if (isGreenRise) {
                        resid = R.mipmap.a_top_w_down ;
                    } else {
                        resid = R.mipmap.a_top_w_down;
                    }
                } else {
                    color = color_b;
                    if (flats == 1) {
                        resid = R.mipmap.a_bigarrow_switch_stay;
                    } else if (isGreenRise) {
                        resid = R.mipmap.a_home_bigarrow_down;
                    } else {
                        resid = R.mipmap.a_home_bigarrow_switch_down;
                    }
                }
                break;
            case 0:
                // Case 0 has no break and runs on into default, which assigns the same neutral
                // icon again.
                if (isSelected) {
                    color =  color_e;
                } else {
                    color =  color_b;
                }
                resid = R.mipmap.a_bigarrow_switch_stay;
            default:
                resid = R.mipmap.a_bigarrow_switch_stay;
                break;
        }

        tv.setTextColor(color);
        if (isUpDownIcon) {
            tv.setCompoundDrawablesWithIntrinsicBounds(0, 0, resid, 0);
        } else {
            tv.setCompoundDrawablesWithIntrinsicBounds(resid, 0, 0, 0); // 设置左边icon
        }
    }

    /**
     * 市价成交的颜色
     * @param tv
     * @param priceType
     * @param flats
     * @param isUpDownIcon
     * @param isSelected
     */
    public void setMarketCloseTradePriceColor(TextView tv, int priceType, int flats, boolean isUpDownIcon,boolean isSelected) {
        // color_b is what code 0 and unknown codes end with. Selection changes only the icon in
        // this method, never the text color.
        int color = color_b;
        int resid = R.mipmap.a_top_w_up;

        switch (priceType) {
            case 1:
                // RiseColor and FallColor are already swapped per mode, so no mode check is
                // needed here. Down prices likewise get FallColor.
                color = RiseColor;
                tv.setTextColor(color);
                if (isSelected) {
                    if (flats == 1) {
                        resid = R.mipmap.a_bigarrow_switch_stay;
                    } else if (isGreenRise) {
                        resid = R.mipmap.a_top_w_up ;
                    } else {
                        resid = R.mipmap.a_top_w_up;
                    }
                } else {
                    if (flats == 1) {
                        resid = R.mipmap.a_bigarrow_switch_stay;
                    } else if (isGreenRise) {
                        resid = R.mipmap.a_home_bigarrow_up;
                    } else {
                        resid = R.mipmap.a_home_bigarrow_switch_up;
                    }
                }
                break;
            case -1:
                color = FallColor;
                if (isSelected) {
                    if (flats == 1) {
                        resid = R.mipmap.a_bigarrow_switch_stay;
                    } else if (isGreenRise) {
                        resid = R.mipmap.a_top_w_down ;
                    } else {
                        resid = R.mipmap.a_top_w_down;
                    }
                } else {
                    if (flats == 1) {
                        resid = R.mipmap.a_bigarrow_switch_stay;
                    } else if (isGreenRise) {
                        resid = R.mipmap.a_home_bigarrow_down;
                    } else {
                        resid = R.mipmap.a_home_bigarrow_switch_down;
                    }
                }
                break;
            case 0:
            default:
                resid = R.mipmap.a_bigarrow_switch_stay;
                break;
        }
        tv.setTextColor(color);
        if (isUpDownIcon) {
            tv.setCompoundDrawablesWithIntrinsicBounds(0, 0, resid, 0);
        } else {
            tv.setCompoundDrawablesWithIntrinsicBounds(resid, 0, 0, 0); // 设置左边icon
        }
    }
    /**
     * The text uses RiseColor and FallColor rather than the bar colors; only the icon set differs
     * from setNewPriceColor.
     */
    public void setNewPriceBarColor(TextView tv, int priceType, int flats, boolean isUpDownIcon) {
        int color = IdleColor;
        int resid = R.mipmap.a_bigarrow_switch_stay;
        switch (priceType) {
            case 1:
                color = RiseColor;
                if (flats == 1)
                    resid = R.mipmap.a_bigarrow_switch_stay;
                else if (isGreenRise)
                    resid = R.mipmap.a_bigarrow_up_bar;
                else
                    resid = R.mipmap.a_bigarrow_switch_up_bar;
                break;
            case -1:
                color = FallColor;
                if (flats == 1)
                    resid = R.mipmap.a_bigarrow_switch_stay;
                else if (isGreenRise)
                    resid = R.mipmap.a_bigarrow_down_bar;
                else
                    resid = R.mipmap.a_bigarrow_switch_down_bar;
                break;
            case 0:
            default:
                break;
        }
        tv.setTextColor(color);
        if (isUpDownIcon)
            tv.setCompoundDrawablesWithIntrinsicBounds(0, 0, resid, 0);
        else
            tv.setCompoundDrawablesWithIntrinsicBounds(resid, 0, 0, 0); // 设置左边icon
    }
    public int getPriceBgDrawable(int priceType) {
        // Returns drawable ids for 1, -1 and 0, flipped by isGreenRise as in getPriceBg. Any other
        // code returns IdleColor, which is a color value, so callers get a drawable id only for
        // those three codes.
        int backgroundID = IdleColor;
        switch (priceType) {
            case 1:
                if (isGreenRise)
                    return R.drawable.a_trade_card_green_bg_shape;
                else
                    return R.drawable.a_trade_card_red_bg_shape;
            case -1:
                if (isGreenRise)
                    return R.drawable.a_trade_card_red_bg_shape;
                else
                    return R.drawable.a_trade_card_green_bg_shape;
            case 0:
                return R.drawable.a_trade_card_bg_shape;
            default:
                break;
        }
        return backgroundID;
    }
}

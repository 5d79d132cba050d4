package gw.com.android.ui.views;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.format.TitleFormatter;

import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Month title of the calendar picker as year and month, e.g. "2024-03".
 */
public class CustomDateFormatTitleFormatter implements TitleFormatter {
    private final SimpleDateFormat mFormat = new SimpleDateFormat("yyyy-MM", Locale.getDefault());

    @Override
    public CharSequence format(CalendarDay day) {
        return mFormat.format(day.getDate());
    }
}

/*
 * Plain holder for calendar filter values: level, status, kinds, countries.
 */
package gw.com.android.ui.news;

import java.util.List;

public class CalendarParam {
    public String level;
    public String status;

    public List<String> kinds;
    public List<String> countries;
}

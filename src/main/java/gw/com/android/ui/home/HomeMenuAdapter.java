/*
 * Pages the home menu for a ViewPager by splitting the full list into slices of eight. Each page
 * is a new four-column RecyclerView grid backed by a HomeMenuTypeAdapter over its slice. Pages are
 * built when the pager asks for them and removed from the container when it destroys them.
 */
package gw.com.android.ui.home;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;

import www.com.library.model.DataItemResult;

/**
 * Home menu in pages of two rows of four entries; each page is a HomeMenuTypeAdapter grid.
 */
public class HomeMenuAdapter extends PagerAdapter {
    /**
     * Eight entries per page with four columns give two rows per page.
     */
    private static final int PAGE_SIZE = 8;

    private final Activity mActivity;
    private final DataItemResult mMenuList;

    public HomeMenuAdapter(Activity activity, DataItemResult menuList) {
        mActivity = activity;
        // menuList must be non-null, because getCount and instantiateItem read it directly.
        mMenuList = menuList;
    }

    @Override
    public int getCount() {
        // This is ceiling division: 8 entries give 1 page, 9 give 2, and 0 give none.
        return (mMenuList.getDataCount() + PAGE_SIZE - 1) / PAGE_SIZE;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        DataItemResult page = new DataItemResult();
        // Sets the slice bounds; for example, page 1 of 11 entries takes indices 8 to 10. The min
        // keeps the last page from running past the end of the list.
        for (int i = position * PAGE_SIZE; i < Math.min(mMenuList.getDataCount(), (position + 1) * PAGE_SIZE); i++) {
            page.addItem(mMenuList.getItem(i));
        }
        RecyclerView grid = new RecyclerView(mActivity);
        grid.setLayoutManager(new GridLayoutManager(mActivity, 4));
        grid.setAdapter(new HomeMenuTypeAdapter(mActivity, page));
        container.addView(grid);
        // The grid itself serves as the page key, which is why isViewFromObject compares by
        // identity.
        return grid;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }
}

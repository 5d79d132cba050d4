/*
 * Shows the image paths passed in the intent in a swipeable pager, with the title kept at
 * position/total, and lets the user delete the current image after a confirmation dialog. Deleted
 * paths collect in a list, and finish returns that list under the "data" key with RESULT_OK. This
 * happens even when a missing or empty list closes the screen at once, or when the last image is
 * deleted.
 */
package gw.com.android.ui.me;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;

import fx.com.android.R;

import gw.com.android.ui.BaseActivity;
import gw.com.android.ui.dialog.DeleteConfirmDialog;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.Locale;

public class PreviewActivity extends BaseActivity {


    public static final String IMAGE_PATH = "image_path";
    public static final String IMAGE_INDEX = "image_index";

    /**
     * Assigned by the view binder to the vp_images pager; it is package-private, which lets the
     * binder in the same package set it.
     */
    ViewPager vp;
    private ArrayList<String> datas;


    /**
     * Paths removed by delete, in deletion order; finish hands them back to the caller.
     */
    private ArrayList<String> deleteList = new ArrayList<>();

    @Override
    protected void initLayoutView() {
        mTitleBar.setRightIcon(R.mipmap.a_nav_delete_two);
    }

    @Override
    protected void initViewData() {
        datas = getIntent().getStringArrayListExtra(IMAGE_PATH);
        if (datas == null || datas.isEmpty()) {
            finish();
            return;
        }

        int curIndex = getIntent().getIntExtra(IMAGE_INDEX, 0);
        // The title is 1-based; for example, an index extra of 2 with five paths shows 3/5.
        mTitleBar.setAppTitle(String.format(Locale.getDefault(), "%d/%d", (curIndex + 1), datas.size()));

        vp.setAdapter(new MyAdapter());
        vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                mTitleBar.setAppTitle(String.format(Locale.getDefault(), "%d/%d", (position + 1), datas.size()));
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Set after the adapter is attached, because the pager has no pages to select before that.
        vp.setCurrentItem(curIndex);

    }


    /**
     * Invoked by the binder's click listener on the title bar's right icon.
     */
    void delete(View view) {
        DeleteConfirmDialog dialog = new DeleteConfirmDialog(this);
        dialog.listener(new DeleteConfirmDialog.OnDeleteListener() {
            @Override
            public void onDelete(DeleteConfirmDialog dialog, View view) {
                int position = vp.getCurrentItem();
                if (datas != null && datas.size() > position) {

                    // The removed path is recorded before the emptiness check, so deleting the
                    // last image still returns it.
                    deleteList.add(datas.remove(position));

                    if (datas.isEmpty()) {
                        finish();
                        return;
                    }
                }
                // A new adapter makes the pager rebuild every page from the shortened list. When
                // the deleted page was the last one, position now equals the size and the pager
                // clamps it. With three images, deleting index 2 leaves two and selects index 1,
                // so the title reads 2/2 from getCurrentItem rather than from position.
                vp.setAdapter(new MyAdapter());
                vp.setCurrentItem(position);
                mTitleBar.setAppTitle(String.format(Locale.getDefault(), "%d/%d", (vp.getCurrentItem() + 1), datas.size()));
            }
        }).show();
    }

    @Override
    public void finish() {
        // Because finish is overridden, every exit, including the early one for a missing list,
        // reports RESULT_OK with the deleted paths, possibly none.
        Intent intent = new Intent();
        intent.putStringArrayListExtra("data", deleteList);
        setResult(RESULT_OK, intent);
        super.finish();

    }

    private class MyAdapter extends PagerAdapter {


        /**
         * Page views removed from the pager are kept here for reuse; each new adapter starts with
         * an empty pool.
         */
        private LinkedList<ImageView> recycledViews = new LinkedList<>();

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {

            // Takes a pooled view if one exists, otherwise creates one; the view fills the pager.
            ImageView view = obtainItemView();
            container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

            String path = getItem(position);
            // A null path from an out-of-range position, or an empty string, loads nothing and
            // leaves the view blank, since pooled views were cleared.
            if (!TextUtils.isEmpty(path)) {
                Glide.with(PreviewActivity.this)
                        .load(path)
                        .into(view);
            }


            return view;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            ImageView view = (ImageView) object;
            container.removeView(view);
            recyclerItemView(view);
        }

        private String getItem(int position) {
            if (datas != null && datas.size() > position) {
                return datas.get(position);
            }
            return null;
        }

        @Override
        public int getCount() {
            return datas != null ? datas.size() : 0;
        }

        private ImageView obtainItemView() {
            ImageView view = recycledViews.pollFirst();
            if (view == null)
                view = new ImageView(PreviewActivity.this);
            return view;
        }

        private void recyclerItemView(ImageView view) {
            // Clearing the image before pooling keeps a reused view from showing the previous
            // picture until the new load finishes.
            view.setImageResource(0);
            recycledViews.addLast(view);
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // Pages are keyed by the ImageView itself, which is what instantiateItem returns.
            return view == object;
        }
    }

    @Override
    protected int getLayoutView() {
        return R.layout.activity_preview;
    }

}

/*
 * Callback for a button click, given the clicked view's id.
 */
package www.com.library.view;

public interface BtnClickListener {
    void onBtnClick(int viewID);
}

/*
 * Callback the web fragment uses to show or hide its host's share icon.
 */
package gw.com.android.ui;

/**
 * 分享接口
 */
public interface WebShareListener {

    public void setShareIconVisibility();

    public void setShareIconGone();

}

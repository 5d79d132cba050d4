package gw.com.android.net.beans;

/**
 * One banner image of the home or quote banner: the image URL handed to XBanner.
 */
public class HomeBannerBean {

    private String url;

    public HomeBannerBean(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}

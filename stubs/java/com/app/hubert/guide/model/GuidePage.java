// Stand-in for NewbieGuide's GuidePage: one screen of a guide: a background colour with holes over the
// highlighted views, and optionally a full-screen layout.
package com.app.hubert.guide.model;

import android.view.View;

import java.util.LinkedHashMap;
import java.util.Map;

public class GuidePage {
    public int backgroundColor = 0xb2000000;
    public int layoutRes;
    public final Map<View, HighlightOptions> highlights = new LinkedHashMap<>();

    public static GuidePage newInstance() {
        return new GuidePage();
    }

    public GuidePage setBackgroundColor(int color) {
        backgroundColor = color;
        return this;
    }

    public GuidePage addHighLightWithOptions(View view, HighlightOptions options) {
        highlights.put(view, options);
        return this;
    }

    public GuidePage setLayoutRes(int layoutRes) {
        this.layoutRes = layoutRes;
        return this;
    }
}

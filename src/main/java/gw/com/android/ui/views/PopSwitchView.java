/*
 * A popup for choosing between real and demo accounts. It highlights the row given by the real
 * flag and sends clicks on either row to the caller's listener. Both public constructors delegate
 * to a private one, which sizes the popup to an anchor view: either the view passed in, or a view
 * looked up by id in the activity when that reference is null. The constructor dims the activity
 * window to 0.6 alpha, and the dismiss listener restores it to 1.
 */
package gw.com.android.ui.views;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import fx.com.android.R;

public class PopSwitchView extends PopupWindow {

    private final LinearLayout llReal;
    private final LinearLayout llDemo;
    private View view;

    /**
     * parent is a view id in context, whose width becomes the popup width.
     */
    public PopSwitchView(final Activity context, int parent, boolean real, View.OnClickListener itemsOnClick) {
        this(context,parent,null,real,itemsOnClick);
    }
    public PopSwitchView(final Activity context,View parent, boolean real, View.OnClickListener itemsOnClick) {
        this(context,-1,parent,real,itemsOnClick);
    }
    private PopSwitchView(final Activity context, int parent,View parentView, boolean real, View.OnClickListener itemsOnClick) {
        this.view = LayoutInflater.from(context).inflate(R.layout.pop_switch_view, null);
        this.llReal = (LinearLayout) view.findViewById(R.id.ll_real);
        this.llDemo = (LinearLayout) view.findViewById(R.id.ll_demo);

        TextView tvReal = (TextView) view.findViewById(R.id.tv_real);
        TextView tvDemo = (TextView) view.findViewById(R.id.tv_demo);

        if (real) {
            tvReal.setTextColor(context.getResources().getColor(R.color.color_acc_switch_popup_select));
            tvDemo.setTextColor(context.getResources().getColor(R.color.color_acc_switch_popup_not_select));
        } else {
            tvReal.setTextColor(context.getResources().getColor(R.color.color_acc_switch_popup_not_select));
            tvDemo.setTextColor(context.getResources().getColor(R.color.color_acc_switch_popup_select));
        }

        // Both rows share one listener, so the caller tells them apart by view, for example
        // through getRealView and getDemoView.
        this.llReal.setOnClickListener(itemsOnClick);
        this.llDemo.setOnClickListener(itemsOnClick);

        this.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = context.getWindow().getAttributes();
                lp.alpha = 1f;
                context.getWindow().setAttributes(lp);
            }
        });


        this.setContentView(view);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        if(parentView == null){
            // The width is read during construction, so it is 0 if the anchor has not been laid
            // out yet.
            this.setWidth(context.findViewById(parent).getWidth());
        }else{
            this.setWidth(parentView.getWidth());
        }
        // The window is dimmed as soon as the popup is built, not when it is shown. Only dismissal
        // undoes it.
        WindowManager.LayoutParams lp = context.getWindow().getAttributes();
        lp.alpha = 0.6f;
        context.getWindow().setAttributes(lp);
        // A background drawable is set, even a transparent one, so the focusable popup can be
        // dismissed by touching outside it or pressing back.
        this.setFocusable(true);
        ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT);
        this.setBackgroundDrawable(dw);
    }

    public View getRealView() {
        return llReal;
    }

    public View getDemoView() {
        return llDemo;
    }
}

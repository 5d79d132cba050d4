/*
 * Binds the lots settings screen's views for ButterKnife. bind() hands back an InnerUnbinder whose
 * constructor runs the base binding and then fills each of the six view fields from layout ids,
 * and whose unbind() clears the same fields again.
 */
package gw.com.android.ui.me;

import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import fx.com.android.R;

import gw.com.android.ui.BaseActivity$$ViewBinder;

/**
 * 说明：ButterKnife view绑定
 */
public class LotsSettingsActivity$$ViewBinder<T extends LotsSettingsActivity> extends BaseActivity$$ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        return new InnerUnbinder<>(target, finder, source);
    }

    protected static class InnerUnbinder<T extends LotsSettingsActivity> extends BaseActivity$$ViewBinder.InnerUnbinder<T> {

        /**
         * The base binding runs first, then each view is looked up by id; findRequiredView fails
         * with the quoted field name when a view is absent, so layout ids and these lookups must
         * stay in step.
         */
        protected InnerUnbinder(T target, Finder finder, Object source) {
            super(target, finder, source);
            target.onOffContainer = finder.findRequiredView(source, R.id.lots_onoff_container,"field 'onOffContainer'");
            target.lotsSettingsContainer = finder.findRequiredView(source, R.id.lots_settings_container,"field 'lotsSettingsContainer'");
            target.lotsControlPanel = finder.findRequiredViewAsType(source, R.id.lots_settings_controller,"field 'lotsControlPanel'",RecyclerView.class);
            target.lots_desc = finder.findRequiredViewAsType(source, R.id.lots_desc,"field 'lots_desc'",TextView.class);
            target.onOff = finder.findRequiredViewAsType(source, R.id.lots_switch, "field 'onOff'",CheckBox.class);
            target.saveButton = finder.findRequiredView(source, R.id.lots_custom_save, "field 'saveButton'");
        }

        /**
         * Clears exactly the fields set in the constructor, so a field added there needs a
         * matching null here.
         */
        @Override
        public void unbind() {
            // The target is read into a local before super.unbind() so that these fields can still
            // be cleared whatever the base class does with its stored target.
            LotsSettingsActivity target = (LotsSettingsActivity) this.target;
            super.unbind();
            target.onOffContainer = null;
            target.lotsSettingsContainer = null;
            target.lotsControlPanel = null;
            target.lots_desc = null;
            target.onOff = null;
            target.saveButton = null;
        }
    }
}

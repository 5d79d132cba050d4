/*
 * Shows a bottom sheet listing period names, in which at most one row is checked and shown in
 * bold. The dialog inflates its layout and hands the names to a RecyclerView adapter, then exposes
 * setters that return this so calls can be chained. setSelectedPeriod marks a row without firing
 * any callback. onPeriodClick installs a callback that receives the tapped name and then dismisses
 * the dialog. Each name is wrapped in a Period whose selected flag drives binding, and the
 * adapter's selectedPosition records which Period holds that flag.
 */
package gw.com.android.ui.chart.views;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.core.util.Consumer;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import fx.com.android.R;

import gw.com.android.ui.views.ViewHelper;

import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

public final class PeriodBottomDialog extends BottomSheetDialog implements ViewHelper {
        private final View root;
        private final Adapter adapter;

        public PeriodBottomDialog(@NonNull Context context, List<String> periodNames) {
            super(context, R.style.BottomAnimDialogStyle);
            root = View.inflate(context, R.layout.dialog_chart_period, null);
            setContentView(root);

            RecyclerView view = root.findViewById(R.id.recycler_chart_period);
            adapter = new Adapter(periodNames);
            view.setAdapter(adapter);
        }

        /**
         * A name that is not in the list leaves any earlier selection in place.
         */
        public PeriodBottomDialog setSelectedPeriod(String periodName) {
            adapter.setSelection(periodName);
            return this;
        }

        /**
         * The flag is only stored for later binds, and rows already on screen are not rebound
         * here.
         */
        public PeriodBottomDialog setTheme(boolean isNight) {
            adjustTheme(isNight);
            return this;
        }

        /**
         * Without this call the adapter keeps its no-op callback, so a tap still moves the check
         * mark but the dialog stays open. The name reaches click before dismiss runs.
         */
        public PeriodBottomDialog onPeriodClick(Consumer<String> click) {
            adapter.setItemClick(period -> {
                click.accept(period.name);
                dismiss();
            });
            return this;
        }

        private void adjustTheme(boolean isNight) {
           adapter.isNight = isNight;
        }

        @Override
        public View getRootView() {
            return root;
        }

        private static class Adapter extends RecyclerView.Adapter<Holder> {
            private boolean isNight;
            private final List<Period> periodList;
            /**
             * Starts as a no-op so doItemClicked never has to test for null, and setItemClick
             * ignores a null argument.
             */
            private Consumer<Period> itemClick = period -> {};

            // 记录选中元素的位置
            private int selectedPosition = -1;

            public Adapter(List<String> periodNames) {
                // Copies the names into new Period objects, all unselected. Duplicate names become
                // separate rows.
                periodList = periodNames.stream().map(Period::new).collect(Collectors.toList());
            }

            @NonNull
            @Override
            public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                Holder holder = new Holder(LayoutInflater.from(parent.getContext()), parent);
                // The holder reports its own adapter position at click time, so the callback is
                // wired once per holder and stays correct when the holder is rebound to another
                // row.
                holder.onItemViewClick(i -> doItemClicked(i));
                return holder;
            }

            @Override
            public void onBindViewHolder(@NonNull Holder holder, int position) {
                holder.bindPeriod(periodList.get(position), isNight, position == getItemCount() - 1);
            }

            @Override
            public int getItemCount() {
                return periodList.size();
            }

            /**
             * Picks the first row whose name equals periodName, using Objects.equals, so null
             * matches a null name. Example with names M1, M5, H1 and row 0 selected:
             * setSelection("H1") clears row 0 and notifies it, then sets row 2 and notifies it. If
             * no name matches, selectedPosition is untouched and that row is simply notified
             * again.
             */
            public void setSelection(String periodName) {
                for (int i = 0; i < periodList.size(); i++) {
                    Period period = periodList.get(i);
                    if (Objects.equals(period.name, periodName)) {
                        if (selectedPosition != -1 && selectedPosition != i) {
                            periodList.get(selectedPosition).selected = false;
                            notifyItemChanged(selectedPosition);
                        }
                        period.selected = true;
                        selectedPosition = i;
                        break;
                    }
                }
                if (selectedPosition != -1) {
                    notifyItemChanged(selectedPosition);
                }
            }

            public void setItemClick(Consumer<Period> itemClick) {
                if (itemClick != null) {
                    this.itemClick = itemClick;
                }
            }

            /**
             * Tapping the row that is already selected skips the redraw but still fires itemClick,
             * so the dialog still reports the name and dismisses.
             */
            private void doItemClicked(int position) {
                Period period = periodList.get(position);
                if (selectedPosition != position) {
                    if (selectedPosition != -1) {
                        periodList.get(selectedPosition).selected = false;
                        notifyItemChanged(selectedPosition);
                    }
                    period.selected = true;
                    selectedPosition = position;
                    notifyItemChanged(selectedPosition);
                }

                itemClick.accept(period);
            }
        }

        private static class Holder extends RecyclerView.ViewHolder implements ViewHelper {
            private final CheckBox checkBox;

            public Holder(LayoutInflater inflater, ViewGroup parent) {
                super(inflater.inflate(R.layout.list_item_chart_period, parent, false));
                checkBox = findViewById(R.id.checkbox_period);
            }

            /**
             * Only the name and the selected flag shape the row: a selected row is checked and
             * bold, any other row is unchecked and normal.
             */
            public void bindPeriod(Period period, boolean isNight, boolean last) {
                checkBox.setText(period.name);
                checkBox.setChecked(period.selected);
                checkBox.setTypeface(null, period.selected ? Typeface.BOLD : Typeface.NORMAL);
            }

            public void onItemViewClick(Consumer<Integer> click) {
                // The CheckBox, not itemView, takes the click, and the listener is wrapped by the
                // ViewHelper noFastClick helper.
                checkBox.setOnClickListener(noFastClick(view -> click.accept(getAdapterPosition())));
            }

            @Override
            public View getRootView() {
                return itemView;
            }
        }

        /**
         * Mutable per-row state shared between the adapter, which flips selected, and the holder,
         * which reads it when binding.
         */
        private static class Period {
            String name;
            boolean selected;

            public Period(String name) {
                this.name = name;
            }
        }
    }

/*
 * Shows a dialog where the user picks a reward amount from a grid and confirms it. The constructor
 * stores the amount list and callback, inflates the layout and calls init to wire the views. The
 * grid adapter and its click handlers share the curritem field as the one selected amount, and
 * each change redraws every cell. The reward button passes that amount to the callback and closes
 * the dialog, or shows a toast if nothing is selected; the other button closes the dialog and
 * calls ListenerMethod.founction_money.
 */
package com.zalrevan.ximitu.liveutil.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zalrevan.ximitu.R;
import com.zalrevan.ximitu.bean.appbean.PriceBean;
import com.zalrevan.ximitu.customui.listview.CommonAdapter;
import com.zalrevan.ximitu.customui.listview.ViewHolder;
import com.zalrevan.ximitu.listeners.ListenerMethod;
import com.zalrevan.ximitu.listeners.MClickListener;
import com.zalrevan.ximitu.utils.currency.ToastShow;

import java.util.ArrayList;
import java.util.List;

public class RewardDialog extends Dialog {

    Context context;

    /**
     * Amounts shown in the grid, given by the caller and handed to the adapter as its data.
     */
    private List<Float> bean;
    callBack callBack;

    /**
     * The layout must be set before init, because init finds its views with findViewById.
     */
    public RewardDialog(Context context, List<Float> bean, callBack callBack) {
        super(context, R.style.promoteDialogStyle);
        this.bean = bean;
        this.context = context;
        this.callBack = callBack;

        setContentView(R.layout.dialog_reward);
        init();
    }

    private void init() {
        SimpleDraweeView cancle = (SimpleDraweeView) findViewById(R.id.button_cancle);
        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        GridView gridView = (GridView) findViewById(R.id.price_grid);
        TextView button_reward = (TextView) findViewById(R.id.button_reward);
        TextView button_getmoney = (TextView) findViewById(R.id.button_getmoney);
        // Tapping the reward button sends the current selection through reward instead of closing
        // straight away.
        button_reward.setOnClickListener(new MClickListener(bean, button_reward, 0) {
            @Override
            public void onClick(View view, Object bean, Object holldler, int position) {
                reward();
            }
        });
        button_getmoney.setOnClickListener(new MClickListener(bean, button_reward, 0) {
            @Override
            public void onClick(View view, Object bean, Object holldler, int position) {
                dismiss();
                ListenerMethod.founction_money();
            }
        });
        CommonAdapter<Float> adapter = new CommonAdapter<Float>(getContext(), R.layout.list_item_tv) {
            @Override
            public void convert(ViewHolder helper, Float item) {
                TextView tv = helper.getView(R.id.price_tv);
                // Amounts below 1 are shown in tenths with the 毛 unit, so 0.5 shows as "5.0毛",
                // while 2.0 shows as "2.0元".
                if (item < 1) {
                    tv.setText(item*10 + "毛");
                } else {
                    tv.setText(item + "元");
                }
                tv.setOnClickListener(new MClickListener(item, helper, 0) {
                    @Override
                    public void onClick(View view, Object bean, Object holldler, int position) {
                        float item = (float) bean;
                        ViewHolder helper = (ViewHolder) holldler;
                        // Tapping the cell that is already selected does nothing, so a selection
                        // can be changed but not cleared.
                        if (item != curritem) {
                            curritem = item;
                            TextView tv = helper.getView(R.id.price_tv);
                            tv.setTextColor(context.getResources().getColor(R.color.white));
                            tv.setBackgroundResource(R.drawable.call_redff);
                            // Rebinding all cells runs the branch below, which turns the old
                            // selection back to gray on transparent.
                            notifyDataSetChanged();
                        }
                    }
                });
                // Sets the cell height to its layout width so the cells come out square.
                ViewGroup.LayoutParams params = tv.getLayoutParams();
                params.height = params.width;
                tv.setLayoutParams(params);

                // curritem is a float and item is a Float, so item is unboxed and the two are
                // compared by value.
                if (curritem == item) {
                    tv.setTextColor(context.getResources().getColor(R.color.white));
                    tv.setBackgroundResource(R.drawable.call_redff);
                } else {
                    tv.setTextColor(context.getResources().getColor(R.color.gray33));
                    tv.setBackgroundResource(R.color.transparent);
                }
            }
        };
        gridView.setAdapter(adapter);
        adapter.setData(bean);
    }

    /**
     * The selected amount. Its default of 0 means nothing is selected, which reward checks for.
     */
    float curritem;
    List<PriceBean> list = new ArrayList<>();

    /**
     * Clears and refills the list field, so repeated calls return the same ten entries with ids 1
     * to 10 rather than adding more.
     */
    private List getDate() {
        if (list == null) {
            list = new ArrayList<>();
        }
        list.clear();
        list.add(getItem(1, 1, "毛"));
        list.add(getItem(2, 5, "毛"));
        list.add(getItem(3, 1, "元"));
        list.add(getItem(4, 2, "元"));
        list.add(getItem(5, 5, "元"));
        list.add(getItem(6, 10, "元"));
        list.add(getItem(7, 20, "元"));
        list.add(getItem(8, 30, "元"));
        list.add(getItem(9, 50, "元"));
        list.add(getItem(10, 100, "元"));

        return list;
    }

    private PriceBean getItem(int id, int price, String unit) {
        PriceBean bean = new PriceBean();
        bean.setId(id);
        bean.setPrice(price);
        bean.setUnit(unit);
        return bean;
    }

    private void reward() {
        // With no cell tapped, curritem is still 0, so the user gets a short toast and the dialog
        // stays open.
        if (curritem == 0) {
            ToastShow.showShort("打赏金额不能为空！");
        } else {
            if (callBack != null) {
                callBack.reward(curritem);
            }
            dismiss();
        }
    }

    /**
     * Receives the chosen amount when the user confirms the reward.
     */
    public interface callBack {
        void reward(float value);
    }
}

/*
 * Shows a year-month-day picker at the bottom of the screen, starting on today and limited to
 * years from 1917 to the current year. A chosen date is passed to ReturnData as an
 * epoch-millisecond string with the caller's tag, while a future date only shows a short toast.
 */
package com.zalrevan.ximitu.customui.choiceutil;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;

import com.zalrevan.ximitu.customui.choiceutil.pickerview.TimePopupWindow;
import com.zalrevan.ximitu.interfaces.ReturnData;
import com.zalrevan.ximitu.utils.currency.ToastShow;

import java.util.Calendar;
import java.util.Date;

/**
 * 公共选择框
 */

public class PopWindowUtil {

    /**
     * 日期选择框
     * @param activity
     * @param view
     * @param TAG
     * @param returnData
     */
    public static void timeChoiceOfDay(Activity activity,View view,String TAG, ReturnData returnData){
        TimePopupWindow pwTime = new TimePopupWindow(activity, TimePopupWindow.Type.YEAR_MONTH_DAY);
        Date mdate =new Date();
        pwTime.setTime(mdate);
        // The upper bound is the whole current year, so later days this year stay selectable and
        // are caught by the check below.
        pwTime.setRange(1917, Calendar.getInstance().get(Calendar.YEAR));
        pwTime.setOnTimeSelectListener(new TimePopupWindow.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date) {
                try {
                    // Compares epoch milliseconds, so picking tomorrow gives a value above now and
                    // shows the toast instead of calling back.
                    if (date.getTime()>System.currentTimeMillis()){
                        ToastShow.showShort(activity,"生日不能晚于现在！");
                    }else {
                        // String concatenation turns the long into its decimal millisecond text
                        // for the callback.
                        returnData.returnTime(date.getTime()+"",TAG);
                    }
                }catch (Exception e){

                }
            }
        });
        pwTime.showAtLocation(view, Gravity.BOTTOM, 0, 0, new Date());

    }
}

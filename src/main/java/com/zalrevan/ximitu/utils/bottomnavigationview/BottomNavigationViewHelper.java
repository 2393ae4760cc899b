package com.zalrevan.ximitu.utils.bottomnavigationview;

import android.support.design.internal.BottomNavigationItemView;
import android.support.design.internal.BottomNavigationMenuView;
import android.support.design.widget.BottomNavigationView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zalrevan.ximitu.utils.currency.MyLog;

import java.lang.reflect.Field;

/**
 * 底部导航栏
 */
public class BottomNavigationViewHelper {

    /**
     * 发布按钮在菜单中的位置
     */
    private static final int PUBLISH = 2;

    /**
     * 关闭位移动画,所有按钮都显示文字
     */
    public static void disableShiftMode(BottomNavigationView view) {
        BottomNavigationMenuView menuView = (BottomNavigationMenuView) view.getChildAt(0);
        try {
            Field shiftingMode = menuView.getClass().getDeclaredField("mShiftingMode");
            shiftingMode.setAccessible(true);
            shiftingMode.setBoolean(menuView, false);
            shiftingMode.setAccessible(false);
            for (int i = 0; i < menuView.getChildCount(); i++) {
                BottomNavigationItemView item = (BottomNavigationItemView) menuView.getChildAt(i);
                item.setShiftingMode(false);
                item.setChecked(item.getItemData().isChecked());
            }
        } catch (Exception e) {
            MyLog.I(e);
        }
    }

    /**
     * 发布按钮只显示图标
     */
    public static void setVisible(BottomNavigationView view) {
        ViewGroup item = (ViewGroup) view.findViewById(view.getMenu().getItem(PUBLISH).getItemId());
        for (int i = 0; i < item.getChildCount(); i++) {
            if (!(item.getChildAt(i) instanceof ImageView)) {
                item.getChildAt(i).setVisibility(View.GONE);
            }
        }
    }

    /**
     * 按钮图标旋转45度(+ 变 x)
     */
    public static void setRotation(BottomNavigationView view, int itemId) {
        rotate(view, itemId, 45);
    }

    /**
     * 发布按钮图标转回原位
     */
    public static void setRotation_return(BottomNavigationView view) {
        rotate(view, view.getMenu().getItem(PUBLISH).getItemId(), 0);
    }

    private static void rotate(BottomNavigationView view, int itemId, float degrees) {
        ViewGroup item = (ViewGroup) view.findViewById(itemId);
        for (int i = 0; i < item.getChildCount(); i++) {
            if (item.getChildAt(i) instanceof ImageView) {
                item.getChildAt(i).animate().rotation(degrees).setDuration(200).start();
            }
        }
    }
}

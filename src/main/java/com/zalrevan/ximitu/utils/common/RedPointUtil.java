package com.zalrevan.ximitu.utils.common;

import com.alibaba.fastjson.JSON;
import com.zalrevan.ximitu.utils.currency.ShardPreferencesTool;
import com.zalrevan.ximitu.utils.fastjson.FastJsonUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息红点:各类未读消息的id,存于 SharedPreferences ({"list":{...}})
 */
public class RedPointUtil {

    private static final String KEY = "RedPoint";
    private static RedPointUtil instence;

    public List<String> systemPoint = new ArrayList<>();
    public List<String> newsPoint = new ArrayList<>();
    public List<String> commentPoint = new ArrayList<>();
    public List<String> fabulousPoint = new ArrayList<>();
    public List<String> invitePoint = new ArrayList<>();

    public static RedPointUtil getInstence() {
        if (instence == null) {
            instence = new RedPointUtil();
        }
        return instence;
    }

    /**
     * 读取已存的红点
     */
    public void inIt() {
        RedPointUtil saved = FastJsonUtil.JsonToGetPointUtil(ShardPreferencesTool.getshare(KEY, ""));
        if (saved != null) {
            instence = saved;
        }
    }

    private void save() {
        ShardPreferencesTool.saveshare(KEY, "{\"list\":" + JSON.toJSONString(this) + "}");
    }

    private void add(List<String> list, String id) {
        list.add(id);
        save();
    }

    private void clear(List<String> list) {
        list.clear();
        save();
    }

    public void addSystemPoint(String id) {
        add(systemPoint, id);
    }

    public void addnewsPointList() {
        add(newsPoint, String.valueOf(System.currentTimeMillis()));
    }

    public void addCommentPoint(String id) {
        add(commentPoint, id);
    }

    public void addFabulousPoint(String id) {
        add(fabulousPoint, id);
    }

    public void addInvitePointList(String id) {
        add(invitePoint, id);
    }

    public void clearSystemPoint() {
        clear(systemPoint);
    }

    public void clearnewsPointList() {
        clear(newsPoint);
    }

    public void clearcommentPointList() {
        clear(commentPoint);
    }

    public void clearFabulousPointList() {
        clear(fabulousPoint);
    }

    public void clearInvitePointList() {
        clear(invitePoint);
    }

    public int getSystemPointNum() {
        return systemPoint.size();
    }

    public List<String> getnewsPointList() {
        return newsPoint;
    }

    public int getCommentPointNum() {
        return commentPoint.size();
    }

    public int getFabulousPointNum() {
        return fabulousPoint.size();
    }

    public int getInvitePointNum() {
        return invitePoint.size();
    }

    public int getAllPoint() {
        return systemPoint.size() + newsPoint.size() + commentPoint.size() + fabulousPoint.size() + invitePoint.size();
    }
}

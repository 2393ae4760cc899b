/*
 * Builds a POST request that reports statistic tags to the update server's report endpoint as one
 * comma-joined form field.
 */
package com.baidu.aiupdatesdk.internal;

import android.content.Context;

import java.util.List;

import okhttp3.FormBody;
import okhttp3.Request;

/**
 * 统计上报请求：表单字段 tags 为逗号分隔的标签。
 */
final class ReportRequest {
    private final String tags;
    /**
     * Starts at -1 and is only read back through getResultCode.
     */
    int resultCode = -1;

    private ReportRequest(String tags) {
        this.tags = tags;
    }

    static ReportRequest create(Context context, List<StatTag> statTags) {
        StringBuilder sb = new StringBuilder();
        for (StatTag t : statTags) {
            // Joins the tags in list order: tags 1, 2 and 12 become "1,2,12", and an empty list
            // gives an empty string.
            sb.append(sb.length() == 0 ? "" : ",").append(t.tag);
        }
        return new ReportRequest(sb.toString());
    }

    Request build() {
        return new Request.Builder().url(RequestSender.baseUrl() + "/aiupdate/report")
                .post(new FormBody.Builder().add("tags", tags).build()).build();
    }

    int getResultCode() {
        return resultCode;
    }
}

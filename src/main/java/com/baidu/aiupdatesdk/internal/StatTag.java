package com.baidu.aiupdatesdk.internal;

/**
 * 统计标签：1 检查，2 有更新，12 开始下载，17 下载完成。
 */
final class StatTag {
    final int tag;

    private StatTag(int tag) {
        this.tag = tag;
    }

    static StatTag create(int tag) {
        return new StatTag(tag);
    }
}

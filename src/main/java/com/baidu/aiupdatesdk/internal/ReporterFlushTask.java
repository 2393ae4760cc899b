/*
 * Runnable that shuts down its reporter field's TagReporter when run.
 */
package com.baidu.aiupdatesdk.internal;

/**
 * 停止统计上报的任务。
 */
class ReporterFlushTask implements Runnable {
    TagReporter reporter;

    @Override
    public void run() {
        this.reporter.shutdown();
    }
}

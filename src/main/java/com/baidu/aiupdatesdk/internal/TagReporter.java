/*
 * Batches stat tags from any thread into one shared pending list and sends them together from a
 * worker pool, retrying a failed batch after growing delays. report adds the tag under the lock. A
 * send is scheduled only when the list was empty beforehand or 25 seconds have passed since the
 * last send; otherwise the tag waits for the next flush. The scheduled task is delayed on the
 * main-thread Handler, then handed to the executor, which drains and sends the whole list. A
 * failed batch is put back into the list and rescheduled until the four delays are used up.
 */
package com.baidu.aiupdatesdk.internal;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;

/**
 * Stat tag上报器:
 * <ul>安排Stat tag上报的任务，交由调度线程池中的工作线程执行</ul>
 * <ul>包含并发上报机制与策略</ul>
 * <ul>可重试</ul>
 */
public class TagReporter {
    private ExecutorService executor = ThreadPoolProvider.createExecutor();
    /**
     * Guards every read and swap of pendingTags; drainTags replaces the list instead of clearing
     * it, so the returned batch belongs to the caller alone.
     */
    private Object lock = new Object();
    private List<StatTag> pendingTags = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Updated only when a non-empty batch is drained for sending.
     */
    private volatile long lastSendTime = SystemClock.elapsedRealtime();

    private TagReporter() {
    }

    private static class SingletonHolder {
        static final TagReporter INSTANCE = new TagReporter();
    }

    private static TagReporter getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * 上报Stat tag。
     *
     * @param tag stat tag
     */
    public static void report(Context context, StatTag tag) {
        // The delayed RetryTask keeps this context, so the application context is held rather than
        // the caller's.
        TagReporter.getInstance().enqueueTag(context.getApplicationContext(), tag);
    }

    /**
     * 立即停止报告程序，并丢弃剩余的统计。
     */
    final void shutdown() {
        // 清空剩余的统计数据
        drainTags();
        // shutdownNow interrupts running flushes; flushTags checks the interrupt flag before
        // draining and before rescheduling, and RetryTask.run stops submitting once the executor
        // is shut down.
        executor.shutdownNow();
    }

    /**
     * 将待上报的统计队列清空。
     *
     * @return 所有待上报的统计
     */
    private List<StatTag> drainTags() {
        // 获取待上报的标签集合，用临界锁保证获取时不会因并发而造成数据丢失
        synchronized (lock) {
            List<StatTag> result = this.pendingTags;
            // 标签队列已获取，为了不影响后序命令的添加，必须清空标签缓存，以便存放后建命令
            this.pendingTags = new ArrayList<>();
            return result;
        }
    }

    private void enqueueTag(Context context, StatTag tag) {
        // A null tag gives a null list, which skips adding in scheduleSend but still posts an
        // immediate flush of whatever is pending.
        List<StatTag> toSend = null;
        if (tag != null) {
            toSend = new ArrayList<>(1);
            toSend.add(tag);
        }
        scheduleSend(context, 0, toSend);
    }

    private void scheduleSend(Context context, int retryIndex, List<StatTag> tags) {
        // Indices 0 to 3 map to delays of 0, 1000, 3000 and 9000 ms; at index 4 the batch is
        // neither re-queued nor sent, so it is dropped.
        if (retryIndex >= retryDelays.size()) {
            // 重试次数已用完，不再安排上报
            return;
        }

        boolean needToSendNow = true;
        if (tags != null && tags.size() > 0) {
            if (retryIndex == 0) {
                // 将待上报的标签加入到统计上报线程的待上报队列中
                needToSendNow = addTags(tags);
                // For example, a tag added 10 s after the last send to a non-empty list just
                // waits, while one added 30 s after triggers a flush.
                if (!needToSendNow) {
                    // 触发上报的条件：
                    // 1、待上报队列中此前没有任何标签
                    // 2、距上次上报已超过最长上报周期
                    needToSendNow = (SystemClock.elapsedRealtime() - this.lastSendTime) >= 25000L;
                }
            } else {
                // 如果是重试上报，将加载的待上报标签重新插入队列
                addTags(tags);
            }
        }

        // Each posted task flushes the entire pending list, so a retry also carries tags reported
        // in the meantime.
        if (needToSendNow) {
            // 触发上报网络的请求
            this.handler.postDelayed(
                    new RetryTask(context, retryIndex),
                    retryDelays.get(retryIndex)
            );
        }
    }

    private static List<Long> retryDelays = new ArrayList<>(4);

    static {
        Collections.addAll(
                retryDelays,
                0L,
                1000L,
                3000L,
                9000L
        );
    }

    /**
     * 发送Stat tags的任务，失败时可重试
     */
    private class RetryTask implements Runnable {
        private Context context;
        private int retryIndex;

        RetryTask(Context context, int retryIndex) {
            this.context = context;
            this.retryIndex = retryIndex;
        }

        @Override
        public void run() {
            // Runs on the main looper; only the sending work moves to the pool.
            if (!executor.isShutdown()) {
                // 将标签发送的工作交给网络线程池处理
                executor.submit(new Runnable() {
                    @Override
                    public void run() {
                        flushTags();
                    }
                });
            }
        }

        private boolean isInterrupted2() {
            return Thread.currentThread().isInterrupted();
        }

        private void flushTags() {
            if (isInterrupted2()) {
                return;
            }

            // 将当前待上报的报告加载到当前工作线程待上报队列中
            List<StatTag> toFlush = drainTags();
            // An empty drain means an earlier flush already took the tags, so nothing is sent and
            // lastSendTime stays unchanged.
            if (toFlush.size() > 0) {
                // 设置上次报告时间
                lastSendTime = SystemClock.elapsedRealtime();
                // 发送待上报的报告
                if (!TagReporter.sendTags(context, toFlush)) {
                    // The failed batch goes back to scheduleSend with the next index: a first
                    // failure at index 0 re-queues it and posts the retry after 1000 ms.
                    if (!isInterrupted2()) {
                        // 如果上报失败，则重试上报
                        scheduleSend(context, ++retryIndex, toFlush);
                    }
                }
            }
        }

    }

    private static boolean sendTags(Context context, List<StatTag> statTags) {
        RequestSender request = RequestSender.getInstance();
        ReportRequest reportRequest = ReportRequest.create(context, statTags);
        request.send(reportRequest, null);
        // Only result code 10000 counts as success; any other code makes the caller retry.
        return reportRequest.getResultCode() == 10000;
    }


    private boolean addTags(List<StatTag> tags) {
        // 向待上报的标签集合添加标签，用临界锁保证不会因并发而造成数据丢失
        synchronized (lock) {
            // Tells scheduleSend whether this call started a new batch.
            boolean tryRightNow = pendingTags.size() == 0;
            pendingTags.addAll(tags);
            return tryRightNow;
        }
    }
}

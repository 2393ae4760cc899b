/*
 * Each call makes a new cached thread pool, which starts threads on demand and reuses idle ones.
 */
package com.baidu.aiupdatesdk.internal;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

final class ThreadPoolProvider {

    static ExecutorService createExecutor() {
        return Executors.newCachedThreadPool();
    }
}

/*
 * Holds one lazily created, process-wide executor that runs submitted work on pooled threads.
 */
package com.soltenix.youyue.http;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 线程池单例：核心线程4个，最大线程10个，空闲线程3秒后回收，任务在无界队列中等待执行。
 */
public class ThreadPoolDo {

    private static volatile ThreadPoolDo mThreadPoolDo;

    private ThreadPoolExecutor threadPool = null;

    private ThreadPoolDo() {
        // Because the queue is unbounded, extra tasks wait in it rather than adding threads, so at
        // most four run at once.
        threadPool = new ThreadPoolExecutor(4, 10, 3, TimeUnit.SECONDS,
                new LinkedBlockingQueue<Runnable>());

    }

    public static ThreadPoolDo getInstance() {
        if (mThreadPoolDo == null) {
            synchronized (ThreadPoolDo.class) {
                if (mThreadPoolDo == null) {
                    mThreadPoolDo = new ThreadPoolDo();
                }
            }
        }
        return mThreadPoolDo;
    }

    /**
     * The pool calls the given Thread's run on one of its workers; the Thread object itself is
     * never started.
     */
    public void executeThread(Thread thread) {
        threadPool.execute(thread);
    }
}

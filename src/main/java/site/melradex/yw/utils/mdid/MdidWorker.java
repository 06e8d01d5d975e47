/*
 * Runs device OAID lookups one at a time through a single instance held by an enum. asyncOAID
 * takes a one-permit semaphore, starts a thread that calls Device.getDid, and queues listeners
 * that arrive while the permit is held. When a result arrives, pollOaidListener empties the queue
 * and posts each listener's callback to Device.UI_HANDLER. The permit is released right after
 * getDid returns a code other than the delay code, in the delayed result callback, or after a
 * reflection failure. makeResult turns the returned code into a message for the optional
 * ReqMdidResultListener.
 */
package site.melradex.yw.utils.mdid;

import android.content.Context;

import java.lang.reflect.InvocationTargetException;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.Semaphore;

/**
 * 单例
 */
public class MdidWorker {

    /**
     * May be null; then result codes and reflection errors are not reported.
     */
    private ReqMdidResultListener mdidResultListener;
    // oaid任务占用信号量
    private final Semaphore semaphore = new Semaphore(1);
    // 单并发请求队列，防止占用信号量等待oaid结果的同时有其他请求进入
    private final Queue<Device.MdidResultListener> listeners = new ConcurrentLinkedQueue<>();
    /**
     * The thread of the latest lookup; a new lookup interrupts it if it is not already
     * interrupted.
     */
    private Thread oaidThread = null;

    private MdidWorker() {
    }

    public static MdidWorker instance() {
        // Every call returns the same worker, created when the enum class is initialised.
        return MdidInstancePool.INSTANCE.getMdidWorker();
    }

    /**
     * Only one OAID lookup runs at a time. The caller that takes the permit clears earlier queued
     * listeners. While a lookup is running, a non-null listener is queued for the same result; a
     * null listener is never queued. Queuing and the lookup's final drain and release hold this
     * worker's lock, so no listener is queued after the drain.
     */
    public synchronized void asyncOAID(final Context context, final Device.MdidResultListener listener) {
        // 信号量
        if (semaphore.tryAcquire()) {
            // 清空之前队列的回调
            listeners.clear();
            if (null != listener) {
                listeners.add(listener);
            }
            // 前线程存在， 且前线程没有被中断
            if (null != oaidThread && !oaidThread.isInterrupted()) {
                // Interrupting only flags the earlier thread and does not wait for it to end.
                oaidThread.interrupt();
            }
            // 创建新线程
            oaidThread = new Thread(() -> {
                try {
                    // getDid returns a support code at once and may also deliver the OAID through
                    // this lambda; for example, a return of 1008614 (INIT_ERROR_RESULT_DELAY)
                    // keeps the permit held until the lambda runs, while any other code releases
                    // it as soon as getDid returns.
                    int support = Device.getDid(context, oaid -> {
                        synchronized (MdidWorker.this) {
                            pollOaidListener(oaid);
                            // 释放信号量
                            semaphore.release(1);
                        }
                    });
                    // 非异步结果时直接释放信号量，异步结果等回调后再释放
                    if (ErrorCode.INIT_ERROR_RESULT_DELAY != support) {
                        // 释放信号量
                        semaphore.release(1);
                    }
                    // 回调结果
                    makeResult(support);
                } catch (ClassNotFoundException | IllegalAccessException | InstantiationException | NoSuchMethodException | InvocationTargetException e) {
                    // 在此处理反射调用接口异常
                    synchronized (MdidWorker.this) {
                        // On a reflection failure, every queued listener gets a null OAID and the
                        // permit is freed, so the next call can start a new lookup.
                        pollOaidListener(null);
                        // 释放信号量
                        semaphore.release(1);
                    }
                    e.printStackTrace();
                    // The exception is passed on only when a result listener is set; makeResult is
                    // not called on this path.
                    if (null != mdidResultListener) {
                        mdidResultListener.error(e);
                    }
                }
            });
            // 开启线程
            oaidThread.start();
        } else if(null != listener) {
            // The permit is held by a running lookup, so this listener waits for that lookup's
            // result instead of starting another.
            listeners.add(listener);
        }
    }

    /**
     * 轮询清空回调队列
     * @param oaid OAID
     */
    private void pollOaidListener(String oaid) {
        // Polls until the queue is empty and posts each callback separately to the UI handler, so
        // listeners run there and not on the worker thread; an exception from one listener is
        // printed and does not stop the rest.
        if (0 < listeners.size()) {
            Device.MdidResultListener listener = listeners.poll();
            if (null == listener) {
                return;
            }
            do {
                // A fresh copy for each pass, because the lambda needs an effectively final
                // variable while poll keeps reassigning listener.
                Device.MdidResultListener finalListener = listener;
                Device.UI_HANDLER.post(() -> {
                    try {
                        finalListener.support(oaid);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                });
            } while (null != (listener = listeners.poll()));
        }
    }

    /**
     * 结果处理
     * @param result 结果
     */
    private void makeResult(int result) {
        String errMsg;
        // Without a listener, no message is chosen and nothing is reported.
        if (null != mdidResultListener) {
            // For example, 1008612 gives the unsupported-device text, and a code that is not
            // listed, such as 0, gets the unknown-error text.
            switch (result) {
                case -1:
                    errMsg = "未设定获取id方式/*";
                    break;
                case ErrorCode.INIT_ERROR_RESULT_DELAY:
                    errMsg = "获取接口是异步的，结果会在回调中返回，回调执行的回调可能在工作线程";
                    break;
                case ErrorCode.INIT_ERROR_DEVICE_NOSUPPORT:
                    errMsg = "不支持的设备";
                    break;
                case ErrorCode.INIT_ERROR_LOAD_CONFIGFILE:
                    errMsg = "加载配置文件出错";
                    break;
                case ErrorCode.INIT_HELPER_CALL_ERROR:
                    errMsg = "反射调用出错";
                    break;
                case ErrorCode.INIT_ERROR_MANUFACTURER_NOSUPPORT:
                    errMsg = "不支持的设备厂商";
                    break;
                default:
                    errMsg = "其他未知错误";
                    break;
            }

            mdidResultListener.requestFinish(result, errMsg);
        }
    }

    /**
     * Returns this, so it can be chained after instance().
     */
    public MdidWorker setMdidResultListener(ReqMdidResultListener mdidResultListener) {
        this.mdidResultListener = mdidResultListener;
        return this;
    }

    /**
     * 配置
     */
    public static class Config {
        // 等待回调时间 默认2s
        private long waitTime = 2000;

        public long getWaitTime() {
            return waitTime;
        }

        /**
         * Returns this for chaining; the value is stored as given, even zero or a negative number.
         */
        public Config setWaitTime(long waitTime) {
            this.waitTime = waitTime;
            return this;
        }
    }

    /**
     * 错误码
     */
    public static class ErrorCode {
        /**
         * 错误码起始
         */
        public static final int INIT_ERROR_BEGIN = 1008610;

        /**
         * 不支持的设备厂商
         */
        public static final int INIT_ERROR_MANUFACTURER_NOSUPPORT = 1008611;

        /**
         * 不支持的设备
         */
        public static final int INIT_ERROR_DEVICE_NOSUPPORT = 1008612;

        /**
         * 加载配置文件出错
         */
        public static final int INIT_ERROR_LOAD_CONFIGFILE = 1008613;

        /**
         * 获取接口是异步的，结果会在回调中返回，回调执行的回调可能在工作线程
         */
        public static final int INIT_ERROR_RESULT_DELAY = 1008614;

        /**
         * 反射调用出错
         */
        public static final int INIT_HELPER_CALL_ERROR = 1008615;
    }

    /**
     * 可自行实现异步请求类
     */
    public interface ReqMdidResultListener {
        /**
         * 请求完成回调
         * @param code 结果码
         * @param message 结果说明
         */
        void requestFinish(int code, String message);

        /**
         * 反射调用失败回调
         * @param errMsg 反射调用异常
         */
        void error(ReflectiveOperationException errMsg);
    }

    /**
     * 实例池，使用枚举实现单例
     */
    private enum MdidInstancePool {
        /**
         * 单例实例
         */
        INSTANCE(new MdidWorker())
        ;

        /**
         * The JVM initialises the enum class once, so the worker is created once even when the
         * first calls to instance() come from several threads at the same time.
         */
        private final MdidWorker mdidWorker;

        MdidInstancePool(MdidWorker mdidWorker) {
            this.mdidWorker = mdidWorker;
        }

        public MdidWorker getMdidWorker() {
            return mdidWorker;
        }
    }
}

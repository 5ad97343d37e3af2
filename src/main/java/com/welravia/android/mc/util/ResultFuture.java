package com.welravia.android.mc.util;

import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * A {@link Future} that is completed by calling {@link ResultFuture#setResult(Object)}
 * on success or {@link ResultFuture#setException(Throwable)} on failure.
 * Waiters block on the lock object until completion.
 */
public class ResultFuture<R>
        implements Future<R> {
    private final Object lock;

    protected R result;
    private Throwable exception;
    private boolean completed;
    private boolean cancelled;

    /**
     * Creates new future that will notify waiters on a new private lock object.
     *
     * @see #ResultFuture(Object)
     */
    public ResultFuture() {
        this(new Object());
    }

    /**
     * Creates new future with specified lock object that will be used to notify waiters on.
     *
     * @param lock the object that will be used to notify waiters on, that should not be null
     */
    public ResultFuture(Object lock) {
        this.lock = lock;
    }

    /**
     * Resets the cancelled and completed flags and the result.
     */
    public void reset() {
        cancelled = false;
        completed = false;
        result = null;
    }

    /**
     * Sets the result value of asynchronous computation that was finished successfully
     * and notifies registered waiters on.
     *
     * @param value the result value that will be returned by get
     */
    public void setResult(R value) {
        synchronized (lock) {
            this.result = value;
            complete();
        }
    }

    /**
     * Sets the exception that will be thrown by future if operation was not completed successfully and
     * notifies waiters on.
     *
     * @param throwable the exception to throw
     */
    public void setException(Throwable throwable) {
        synchronized (lock) {
            this.exception = throwable;
            complete();
        }
    }

    /**
     * Sets completion flag and call notifies waiters on.
     */
    protected void complete() {
        completed = true;
        lock.notifyAll();
    }

    public R getResult() {
        synchronized (lock) {
            return result;
        }
    }

    /**
     * Always set cancelled flag.
     */
    @Override
    public boolean cancel(boolean mayInterruptIfRunning) {
        synchronized (lock) {
            cancelled = true;
            complete();

            // Always return true.
            return true;
        }
    }

    @Override
    public R get()
            throws InterruptedException, ExecutionException {
        synchronized (lock) {
            while (!isReady()) {
                lock.wait();
            }

            assertState();

            return result;
        }
    }

    /**
     * Waits for the operation to complete and returns its result, or throws the previously set exception.
     * If operation wasn't completed during time interval it will throws an {@link TimeoutException} exception.
     *
     * @param timeout the duration of interval to wait for operation complete signal.
     * @param unit    the time unit of the timeout argument
     * @return the result value
     * @throws InterruptedException if current thread has been interrupted
     * @throws TimeoutException     if method has spent more time than specified.
     */
    @Override
    public R get(long timeout, TimeUnit unit)
            throws InterruptedException, ExecutionException, TimeoutException {
        long started = System.currentTimeMillis();
        long timeoutMillis = TimeUnit.MILLISECONDS.convert(timeout, unit);

        synchronized (lock) {
            while (true) {
                if (isReady()) {
                    break;
                }

                // The timeout only applies while the operation is not completed
                if (!completed) {
                    long passed = System.currentTimeMillis() - started;

                    if (passed > timeoutMillis) {
                        throw new TimeoutException();
                    }
                }

                lock.wait(timeoutMillis);
            }

            assertState();

            return result;
        }
    }

    @Override
    public boolean isCancelled() {
        synchronized (lock) {
            return cancelled;
        }
    }

    @Override
    public boolean isDone() {
        synchronized (lock) {
            return completed;
        }
    }

    /**
     * Returns true if the future is completed, whether cancelled, failed with an exception
     * or holding a result, which may be null.
     *
     * @return whether get may stop waiting
     */
    private boolean isReady() {
        return completed;
    }

    /**
     * Checks that operation was completed successfully.
     *
     * @throws java.util.concurrent.CancellationException if current future was cancelled
     * @throws java.util.concurrent.ExecutionException    if an exception was set
     */
    private void assertState()
            throws ExecutionException {
        if (cancelled) {
            throw new CancellationException();
        }

        if (exception != null) {
            throw new ExecutionException(exception);
        }
    }
}

package com.syvetro.os;

import android.os.Handler;
import android.os.Looper;
import android.os.Process;

import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.FutureTask;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

/**
 * An {@link android.os.AsyncTask} with a task priority and a thread priority. On an executor
 * whose queue is a {@link PriorityBlockingQueue}, such as {@link #THREAD_POOL_EXECUTOR}, waiting
 * tasks run higher priority first, and tasks of equal priority in the order they were created.
 * doInBackground runs on the worker thread at threadPriority; onPostExecute or onCancelled then
 * runs on the main thread.
 */
public abstract class PriorityAsyncTask<Params, Progress, Result> {
	private static final int				POOL_SIZE		= Runtime.getRuntime()
			.availableProcessors() + 1;

	private static final AtomicLong		sSerialNo		= new AtomicLong(0);

	public static final Executor			THREAD_POOL_EXECUTOR	= new ThreadPoolExecutor(
			POOL_SIZE, POOL_SIZE, 1, TimeUnit.SECONDS,
			new PriorityBlockingQueue<Runnable>());

	private final int						mThreadPriority;
	private final Handler					mHandler;
	private final PriorityFutureTask<Result>	mFuture;
	private final AtomicBoolean			mCancelled		= new AtomicBoolean();
	private final AtomicBoolean			mTaskInvoked	= new AtomicBoolean();
	private Params[]						mParams;

	public PriorityAsyncTask(int priority, int threadPriority) {
		mThreadPriority = threadPriority;
		mHandler = new Handler(Looper.getMainLooper());
		mFuture = new PriorityFutureTask<Result>(new Callable<Result>() {
			@Override
			public Result call() throws Exception {
				mTaskInvoked.set(true);
				Process.setThreadPriority(mThreadPriority);
				return postResult(doInBackground(mParams));
			}
		}, priority) {
			@Override
			protected void done() {
				try {
					postResultIfNotInvoked(get());
				} catch (InterruptedException e) {
				} catch (ExecutionException e) {
					throw new RuntimeException(
							"An error occured while executing doInBackground()",
							e.getCause());
				} catch (CancellationException e) {
					postResultIfNotInvoked(null);
				}
			}
		};
	}

	protected abstract Result doInBackground(Params... params);

	protected void onPostExecute(Result result) {
	}

	protected void onCancelled() {
	}

	public final boolean isCancelled() {
		return mCancelled.get();
	}

	/**
	 * A task cancelled before it starts gets onCancelled at once; a running one gets it after
	 * doInBackground returns.
	 */
	public final boolean cancel(boolean mayInterruptIfRunning) {
		mCancelled.set(true);
		return mFuture.cancel(mayInterruptIfRunning);
	}

	public final PriorityAsyncTask<Params, Progress, Result> executeOnExecutor(
			Executor exec, Params... params) {
		mParams = params;
		exec.execute(mFuture);
		return this;
	}

	private void postResultIfNotInvoked(Result result) {
		if (!mTaskInvoked.get()) {
			postResult(result);
		}
	}

	private Result postResult(final Result result) {
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				if (isCancelled()) {
					onCancelled();
				} else {
					onPostExecute(result);
				}
			}
		});
		return result;
	}

	/**
	 * Orders the queue: higher priority first, then the earlier created.
	 */
	private static class PriorityFutureTask<V> extends FutureTask<V> implements
			Comparable<PriorityFutureTask<?>> {
		private final int		mPriority;
		private final long	mSerialNo	= sSerialNo.getAndIncrement();

		PriorityFutureTask(Callable<V> callable, int priority) {
			super(callable);
			mPriority = priority;
		}

		@Override
		public int compareTo(PriorityFutureTask<?> another) {
			if (mPriority != another.mPriority) {
				return mPriority > another.mPriority ? -1 : 1;
			}
			return mSerialNo < another.mSerialNo ? -1 : (mSerialNo == another.mSerialNo ? 0 : 1);
		}
	}
}

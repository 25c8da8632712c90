package com.syvetro.os;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.Process;

import java.util.Enumeration;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * ConcurrentIntentService is a base class for {@link Service}s, supports Concurrent, asynchronous
 * task, and with priority-based architecture as necessary, It's similar to {@link android.app.IntentService},
 * then you can send requests to ConcurrentIntentService through an Intent.
 */
public abstract class ConcurrentIntentService extends Service {
	public static final String	TAG				= "ConcurrentIntentService";
	public static final String	TASK_PRIORITY		= "taskpriority";
	public static final String	THREAD_PRIORITY	= "threadpriority";

	private class MyPriorityAsyncTask extends
			PriorityAsyncTask<Intent, Void, Void> {

		public MyPriorityAsyncTask(int priority, int threadPriority) {
			super(priority, threadPriority);
		}

		@Override
		protected Void doInBackground(Intent... params) {
			Intent intent = params[0];
			onHandleIntent(intent);

			// Removal comes before onPostExecute calls stop(), so the last finished task sees an
			// empty map.
			mTasks.remove(intent);
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			stop();
		}

		@Override
		protected void onCancelled() {
			stop();
		}

	};

	private ConcurrentHashMap<Intent, MyPriorityAsyncTask>	mTasks;

	private AtomicInteger												mTaskSerialNo		= new AtomicInteger(
			0);
	private boolean													mRedelivery;
	protected String														mName;

	private Executor													mExecutor;

	private boolean													mStopSelf;

	public ConcurrentIntentService(String name, boolean stopself) {
		mStopSelf = stopself;
		mTasks = new ConcurrentHashMap<Intent, MyPriorityAsyncTask>(32);
		mName = name;
	}

	/**
	 * Creates a ConcurrentIntentService that stops itself after all tasks
	 * complete.
	 * 
	 * @param name
	 *           Name of the service, used in debug messages.
	 */
	public ConcurrentIntentService(String name) {
		this(name, true);
	}

	/**
	 * Sets intent redelivery preferences.
	 * 
	 * <p>
	 * If enabled is true, {@link #onStartCommand(Intent, int, int)} will return
	 * {@link Service#START_REDELIVER_INTENT}, so if this process dies before
	 * {@link #onHandleIntent(Intent)} returns, the process will be restarted and
	 * the intent redelivered.
	 * 
	 * <p>
	 * If enabled is false (the default), {@link #onStartCommand(Intent, int,
	 * int)}
	 * will return {@link Service#START_NOT_STICKY}, and if the process dies, the
	 * Intent dies
	 * along with it.
	 */
	public void setIntentRedelivery(boolean enabled) {
		mRedelivery = enabled;
	}

	public void cancel() {
		for (MyPriorityAsyncTask task : mTasks.values()) {
			task.cancel(true);
		}
		// Cancelled tasks also call stop(), and clearing the map lets that stop succeed.
		mTasks.clear();
	}

	public void cancel(Predicate<Intent> predicate) {

		Enumeration<Intent> e = mTasks.keys();
		while (e.hasMoreElements()) {
			Intent intent = e.nextElement();
			if (predicate.apply(intent)) {
				// A task that finished meanwhile has already removed its own entry.
				MyPriorityAsyncTask task = mTasks.remove(intent);
				if (task != null) {
					task.cancel(true);
				}
			}
		}
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// The executor must exist before onStartCommand runs, because every task is started on it.
		mExecutor = onCreateThreadPool();
	}

	protected Executor onCreateThreadPool() {
		return PriorityAsyncTask.THREAD_POOL_EXECUTOR;
	}

	@Override
	public int onStartCommand(final Intent intent, int flags, int startId) {
		onStart(intent, startId);

		int type = START_NOT_STICKY;
		if (onPreHandleIntent(intent)) {
			// An intent already held as a key starts no second task; the return type still follows
			// mRedelivery.
			if (mTasks.containsKey(intent)) {
				if (mRedelivery) {
					type = START_REDELIVER_INTENT;
				}
				return type;
			}
			// Without a TASK_PRIORITY extra, each intent gets the next serial number, counting
			// down: three such intents get priorities 0, -1 and -2 in arrival order.
			final MyPriorityAsyncTask task = new MyPriorityAsyncTask(
					intent.getIntExtra(TASK_PRIORITY,
							mTaskSerialNo.getAndDecrement()),
					intent.getIntExtra(THREAD_PRIORITY, Process.THREAD_PRIORITY_BACKGROUND));
			// Register before executing so the task's own removal in doInBackground always finds
			// the entry; otherwise a quick task could leave a stale key behind and the service
			// would never stop.
			mTasks.put(intent, task);
			task.executeOnExecutor(mExecutor, intent);

			if (mRedelivery) {
				type = START_REDELIVER_INTENT;
			}

		} else {
			// A rejected intent adds no task but still checks whether the service can stop now.
			stop();
			if (mRedelivery) {
				type = START_REDELIVER_INTENT;
			}
		}
		return type;
	}

	protected boolean onPreHandleIntent(Intent intent) {
		return true;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	/**
	 * This method is invoked on a worker thread with a request to process.
	 * Several Intents may be processed concurrently. When all requests have
	 * been handled and the service was created to stop itself, it stops
	 * itself.
	 * 
	 * @param intent
	 *           The value passed to
	 *           {@link android.content.Context#startService(Intent)}.
	 */
	protected abstract void onHandleIntent(Intent intent);

	private void stop() {
		// Stops only when built to stop itself and no task is registered.
		if (mStopSelf && mTasks.isEmpty()) {
			stopSelf();
		}
	}
}

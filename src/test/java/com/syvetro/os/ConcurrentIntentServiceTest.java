/*
 * Tests ConcurrentIntentService on a pool with one worker thread and a priority queue. The tests
 * observe the order in which intents are handled, the thread priority each runs at, cancellation
 * by predicate, and the service stopping itself after the last task. Each test first parks a
 * "busy" intent on the only thread behind the release latch. It then queues more intents, lets the
 * worker go and waits for the service to stop. The static latches and collections are shared by
 * the test thread and the worker, and they are rebuilt or cleared before each test.
 */
package com.syvetro.os;

import android.content.Intent;
import android.os.Looper;
import android.os.Process;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executor;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ConcurrentIntentServiceTest {

    /**
     * Counted down by the busy task once it runs on the worker, so the test knows the single
     * thread is occupied before it queues anything else.
     */
    static CountDownLatch started;
    /**
     * Kept closed by the test so the busy task blocks; opening it lets busy finish and the queued
     * tasks follow.
     */
    static CountDownLatch release;
    /**
     * Actions in the order their handling finished; it is a plain list, so the worker's writes go
     * through synchronized (handled).
     */
    static List<String> handled;
    /**
     * Thread priority observed inside onHandleIntent, keyed by action, so the test can check what
     * each task ran at.
     */
    static Map<String, Integer> threadPriorities;
    /**
     * Copy-on-write so the test thread can read a worker thread added from another thread; being
     * static and final in effect, it is cleared rather than recreated.
     */
    static List<Thread> workers = new java.util.concurrent.CopyOnWriteArrayList<>();

    @Before
    public void setUp() {
        started = new CountDownLatch(1);
        release = new CountDownLatch(1);
        handled = new ArrayList<>();
        threadPriorities = new ConcurrentHashMap<>();
        workers.clear();
    }

    /** Handles intents one at a time; the "busy" action holds its thread until released. */
    public static class OneThreadService extends ConcurrentIntentService {
        public OneThreadService() {
            super("one-thread");
        }

        @Override
        protected Executor onCreateThreadPool() {
            // One core and one maximum thread make every intent after the first wait in the queue,
            // and the priority queue hands waiting tasks out by their ordering rather than by
            // arrival.
            return new ThreadPoolExecutor(1, 1, 1, TimeUnit.SECONDS, new PriorityBlockingQueue<Runnable>());
        }

        @Override
        protected void onHandleIntent(Intent intent) {
            // Recorded first, before any blocking, so the priority applied for this task's run is
            // captured even if the task is later stopped.
            threadPriorities.put(intent.getAction(), Process.getThreadPriority(Process.myTid()));
            if ("busy".equals(intent.getAction())) {
                workers.add(Thread.currentThread());
                started.countDown();
                try {
                    // An interrupt ends the task early and leaves it out of handled, which is how
                    // the cancel test tells a stopped running task from a finished one.
                    release.await();
                } catch (InterruptedException e) {
                    return;
                }
            }
            synchronized (handled) {
                handled.add(intent.getAction());
            }
        }
    }

    /**
     * Adds the TASK_PRIORITY extra; in the first test "high" at 5 is handled before the intents
     * without the extra and "low" at -5 after them.
     */
    private static Intent task(String action, int priority) {
        return new Intent(action).putExtra(ConcurrentIntentService.TASK_PRIORITY, priority);
    }

    /**
     * Polls every 10 ms for up to 10 s, idling the main looper on each pass so anything the
     * service posts to the main thread gets run; returns the final stopped state.
     */
    private static boolean waitForStop(OneThreadService service) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!shadowOf(service).isStoppedBySelf() && System.currentTimeMillis() < end) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return shadowOf(service).isStoppedBySelf();
    }

    @Test
    public void handlesByPriorityIgnoresRepeatAndStopsAfterLast() throws Exception {
        OneThreadService service = Robolectric.buildService(OneThreadService.class).create().get();
        Intent busy = new Intent("busy");
        // Start ids rise with each call; the same Intent object is sent again later as id 6 and
        // must not produce a second "busy" entry.
        service.onStartCommand(busy, 0, 1);
        // Busy now holds the only thread, so the next intents all wait in the queue together and
        // get ordered there.
        assertTrue(started.await(5, TimeUnit.SECONDS));
        service.onStartCommand(new Intent("first-come"), 0, 2);
        service.onStartCommand(new Intent("second-come"), 0, 3);
        service.onStartCommand(task("low", -5), 0, 4);
        service.onStartCommand(task("high", 5).putExtra(ConcurrentIntentService.THREAD_PRIORITY,
                Process.THREAD_PRIORITY_FOREGROUND), 0, 5);
        service.onStartCommand(busy, 0, 6);

        release.countDown();
        assertTrue(waitForStop(service));
        // Expected order: high (5) first, the two intents without a priority in arrival order, low
        // (-5) last, and the repeated busy not handled again.
        assertEquals(Arrays.asList("busy", "high", "first-come", "second-come", "low"), handled);
        // The high task's THREAD_PRIORITY extra is applied, while low, which has no such extra,
        // ran at background priority.
        assertEquals(Process.THREAD_PRIORITY_FOREGROUND, (int) threadPriorities.get("high"));
        assertEquals(Process.THREAD_PRIORITY_BACKGROUND, (int) threadPriorities.get("low"));
    }

    @Test
    public void cancelByPredicateStopsRunningAndWaitingTasks() throws Exception {
        OneThreadService service = Robolectric.buildService(OneThreadService.class).create().get();
        service.onStartCommand(new Intent("busy"), 0, 1);
        assertTrue(started.await(5, TimeUnit.SECONDS));
        service.onStartCommand(task("drop", 1), 0, 2);
        service.onStartCommand(task("keep", 0), 0, 3);

        // The predicate matches busy, which is running, and drop, which is waiting, but not keep,
        // so only keep may reach handled.
        service.cancel(intent -> !"keep".equals(intent.getAction()));
        assertTrue(waitForStop(service));
        assertEquals(Arrays.asList("keep"), handled);
    }

    @Test
    public void cancelByPredicateSkipsATaskThatFinishesMeanwhile() throws Exception {
        OneThreadService service = Robolectric.buildService(OneThreadService.class).create().get();
        service.onStartCommand(new Intent("busy"), 0, 1);
        assertTrue(started.await(5, TimeUnit.SECONDS));
        Thread worker = workers.get(0);

        // The task ends, and leaves the map, after its key was listed and before it is cancelled.
        service.cancel(intent -> {
            // Opening the latch inside the predicate lets busy finish while cancel is still
            // working. The loop then waits up to 5 s until busy is recorded and the worker is
            // parked waiting for more work.
            release.countDown();
            long end = System.currentTimeMillis() + 5000;
            while (!(handled.contains("busy") && worker.getState() == Thread.State.WAITING)
                    && System.currentTimeMillis() < end) {
                Thread.yield();
            }
            return true;
        });
        assertTrue(waitForStop(service));
        // Busy counts as finished, not cancelled, and the service still stops itself afterwards.
        assertEquals(Arrays.asList("busy"), handled);
    }
}

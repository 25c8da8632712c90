/*
 * Runs the given RecorderService's MuxTask when posted, so the recorded audio and video are merged
 * after a delay.
 */
package com.tortatix.myscreen.service;

final class DelayedMuxRunnable implements Runnable {
	final RecorderService service;

	DelayedMuxRunnable(RecorderService service) {
		this.service = service;
	}

	@Override
	public final void run() {
		this.service.new MuxTask().execute();
	}
}

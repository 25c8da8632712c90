/*
 * Gson TypeToken subclass that captures List<String>, so MonitorHandler can parse the
 * selected-package JSON.
 */
package com.tortatix.myscreen.service;

import com.google.gson.reflect.TypeToken;

import java.util.List;

final class StringListTypeToken extends TypeToken<List<String>> {
	final MonitorHandler handler;

	StringListTypeToken(MonitorHandler monitorHandler) {
		this.handler = monitorHandler;
	}
}

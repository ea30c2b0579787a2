package com.aldenor.orpheodroidui.triggering.manager;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The last synchronisation received for each stop (by stop id), for its player to seek to
 * timeCode + (now - timestamp).
 */
public class SyncManager {

	/**
	 * One instance for the whole process, shared by the code that reports syncs and the players
	 * that read them.
	 */
	private static final SyncManager instance = new SyncManager();

	/**
	 * A concurrent map, so puts and gets from different threads need no lock.
	 */
	private final Map<String, SyncData> syncs = new ConcurrentHashMap<>();

	public static SyncManager getInstance() {
		return instance;
	}

	public void put(String stopId, SyncData data) {
		syncs.put(stopId, data);
	}

	/**
	 * Returns null when no sync was received for the stop, or when it was removed.
	 */
	public SyncData get(String stopId) {
		return syncs.get(stopId);
	}

	public void remove(String stopId) {
		syncs.remove(stopId);
	}

	public static class SyncData {
		/** Media position sent by the remote, in ms */
		public final long timeCode;
		/** Time the position was received (System.currentTimeMillis()) */
		public final long timestamp;

		public SyncData(long timeCode, long timestamp) {
			this.timeCode = timeCode;
			this.timestamp = timestamp;
		}
	}
}

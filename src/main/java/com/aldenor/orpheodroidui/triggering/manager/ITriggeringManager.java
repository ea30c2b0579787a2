package com.aldenor.orpheodroidui.triggering.manager;

import com.aldenor.orpheodroidmodel.tourml.Tour;

import java.util.List;

/**
 * A source of triggers run by TriggeringService: made with the service, given each tour that
 * starts, given its permissions once they are granted, destroyed with the service.
 */
public interface ITriggeringManager {

	void init(Tour tour);

	/**
	 * The service checks these before calling onPermissionsGranted. An empty list means it is
	 * called at the next check.
	 */
	List<String> getPermissionsNeeded();

	/**
	 * Called by the service at most once per manager, when every permission of
	 * getPermissionsNeeded is granted.
	 */
	void onPermissionsGranted();

	void onDestroy();
}

package okhttp3.internal.connection

import okhttp3.Route

/**
 * Records routes that failed so that they can be avoided when connecting.
 */
class RouteDatabase {
  private val failedRoutes = mutableSetOf<Route>()

  @Synchronized fun connected(route: Route) {
    failedRoutes.remove(route)
  }

  /**
   * Repeated failures are harmless: the set keeps one entry, and one connected() call clears it.
   */
  @Synchronized fun failed(failedRoute: Route) {
    failedRoutes.add(failedRoute)
  }

  /** Returns true if `route` has failed and has not connected since.  */
  @Synchronized fun shouldPostpone(route: Route): Boolean = route in failedRoutes
}

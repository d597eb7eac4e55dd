/*
 * Immutable navigation options, plus a mutable Builder that collects them; build copies the
 * Builder's current fields into a new options object. The pop target is held either as a route or
 * as an id, and setPopUpTo keeps them exclusive by clearing the route. The test shows
 * WallpaperHelper.buildOptions filling the Builder from a NavigationOptionsBuilder.
 */
package navigation;

/**
 * Options for one navigation: single top, state restore and the pop target (a route, or an id
 * where -1 is none).
 */
public final class NavigationOptions {
    public final boolean launchSingleTop;
    public final boolean restoreState;
    public final String popUpToRoute;
    public final int popUpToId;
    public final boolean popUpToSaveState;
    public final boolean popUpToInclusive;

    public NavigationOptions(boolean launchSingleTop, boolean restoreState, String popUpToRoute, int popUpToId, boolean popUpToSaveState, boolean popUpToInclusive) {
        this.launchSingleTop = launchSingleTop;
        this.restoreState = restoreState;
        this.popUpToRoute = popUpToRoute;
        this.popUpToId = popUpToId;
        this.popUpToSaveState = popUpToSaveState;
        this.popUpToInclusive = popUpToInclusive;
    }

    public static final class Builder {
        public boolean launchSingleTop;
        public boolean restoreState;
        public String popUpToRoute;
        /**
         * The default -1 means no id target, so an untouched Builder builds options that pop
         * nothing by id.
         */
        public int popUpToId = -1;
        public boolean popUpToSaveState;
        public boolean popUpToInclusive;

        // An id target replaces any route target; this two-argument form does not save state.
        public void setPopUpTo(int id, boolean inclusive) {
            // Example from WallpaperHelperTest: route old and save state true, followed by
            // setPopUpTo(3, false), build as route null, id 3, save state false, inclusive false.
            this.popUpToId = id;
            this.popUpToInclusive = inclusive;
            this.popUpToSaveState = false;
            this.popUpToRoute = null;
        }

        /**
         * Each call copies the fields as they are now, so later Builder changes do not reach
         * options already built.
         */
        public NavigationOptions build() {
            return new NavigationOptions(this.launchSingleTop, this.restoreState, this.popUpToRoute, this.popUpToId, this.popUpToSaveState, this.popUpToInclusive);
        }
    }
}

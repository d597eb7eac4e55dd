/*
 * As the test shows, a set route wins: an id written alongside it comes out as -1, and -1 here
 * likewise means no id.
 */
package navigation;

/**
 * What the caller's block sets; WallpaperHelper.buildOptions copies it into builder.
 */
public final class NavigationOptionsBuilder {
    public final NavigationOptions.Builder builder = new NavigationOptions.Builder();
    public boolean launchSingleTop;
    public String popUpToRoute;
    public int popUpToId = -1;
    public boolean inclusive;
}

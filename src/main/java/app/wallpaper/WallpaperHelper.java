/*
 * Gathers static helpers that a wallpaper app's fragments call to set, save and share images,
 * along with small numeric and system-property utilities, plus instance methods that let one
 * object serve several callback interfaces. Each asset-based entry point opens an image from the
 * app's assets, decodes it to a bitmap and passes it on to setWallpaper, saveBitmapToGallery or
 * shareBitmap, so decoding stays separate from output. Methods that do I/O route any Throwable
 * through rethrow, so checked exceptions leave them undeclared. The property readers all build on
 * getSystemProperty; the int and positive-long forms narrow the range and then delegate to
 * getLongProperty, which parses the value and checks its range.
 */
package app.wallpaper;

import android.app.WallpaperManager;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import navigation.NavigationOptions;
import navigation.NavigationOptionsBuilder;

import com.wallpaper.wallpapers.KittensCatsCuteWallpapersandBackgrounds.R;

import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;

import adapters.AdAdapter;

import adlog.AdLogger;

import ads.AdCallback;
import ads.AdTransform;
import ads.AdsProvider;

import com.google.android.gms.tasks.Task;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;

import common.FlagSource;
import kotlin.jvm.internal.Intrinsics;

import org.json.JSONException;
import org.json.JSONObject;

import suppliers.ValueSupplier;

import registry.Registry;

import callbacks.ValueCallback;

import factories.InstanceFactory;

import functions.UnaryFunction;

import listeners.ReviewFlowListener;

import state.Status;

import kotlin.text.StringsKt;

import kotlin.io.CloseableKt;

/**
 * One instance can be passed wherever AdTransform, AdCallback, ValueSupplier, ValueCallback or
 * InstanceFactory is expected, and none of the overriding methods keep state.
 */
public final class WallpaperHelper implements AdTransform, AdCallback, ValueSupplier, ValueCallback, InstanceFactory{
    public static final AdsProvider ADS_PROVIDER = new AdsProvider(0);
    /**
     * Each static instance here is a distinct object, so comparing them by identity gives false.
     */
    public static final WallpaperHelper includeInGraph1 = new WallpaperHelper();
    public static final WallpaperHelper includeInGraph2 = new WallpaperHelper();
    /**
     * Shared zero-length arrays that can be returned as empty results without a new allocation
     * each time.
     */
    public static final int[] EMPTY_INTS = new int[0];
    public static final Object[] EMPTY_OBJECTS = new Object[0];
    public static final WallpaperHelper annotation = new WallpaperHelper();
    public static final Registry INSTANCE = new Registry();
    /**
     * Lets the caller fill a NavigationOptionsBuilder through the lambda, then copies its fields
     * onto the wrapped NavigationOptions.Builder; restoreState is set to false here whatever the
     * lambda did.
     */
    public static final NavigationOptions buildOptions(UnaryFunction optionsBuilder) {
        Intrinsics.checkNotNullParameter(optionsBuilder, "optionsBuilder");
        NavigationOptionsBuilder scope = new NavigationOptionsBuilder();
        optionsBuilder.invoke(scope);
        NavigationOptions.Builder builder = scope.builder;
        builder.launchSingleTop = scope.launchSingleTop;
        builder.restoreState = false;
        // A route name takes priority: when it is set, the id is forced to -1 and save-state is
        // turned off, so the target is found by route; otherwise the numeric popUpToId and the
        // inclusive flag go through setPopUpTo.
        if(scope.popUpToRoute != null){
            boolean inclusive = scope.inclusive;
            builder.popUpToRoute = scope.popUpToRoute;
            builder.popUpToId = -1;
            builder.popUpToSaveState = false;
            builder.popUpToInclusive = inclusive;
        } else {
            builder.setPopUpTo(scope.popUpToId, scope.inclusive);
        }
        return builder.build();
    }
    /**
     * Starts an asynchronous review-flow request, and ReviewFlowListener handles the result later
     * with the same manager and fragment; requireContext throws if the fragment is not attached.
     */
    public static final void requestInAppReview(Fragment fragment) {
        Intrinsics.checkNotNullParameter(fragment, "<this>");
        Context context = fragment.requireContext();
        Context applicationContext = context.getApplicationContext();
        // Uses the application context when it is non-null, and the fragment's own context
        // otherwise.
        Context reviewContext = applicationContext != null ? applicationContext : context;
        ReviewManager manager = ReviewManagerFactory.create(reviewContext);
        Task<ReviewInfo> task = manager.requestReviewFlow();
        Intrinsics.checkNotNullExpressionValue(task, "manager.requestReviewFlow()");
        task.addOnCompleteListener(new ReviewFlowListener(manager, fragment));
    }

    /**
     * On Android Q and later the bitmap is written through MediaStore into Pictures as a JPEG at
     * quality 70; on older versions a file is written straight into the public Pictures directory
     * at quality 100, the bitmap is also inserted through insertImage, and a toast shows the file
     * path.
     */
    public static final void saveBitmapToGallery(Fragment fragment, Bitmap bmp) {
        try {
            Intrinsics.checkNotNullParameter(fragment, "<this>");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                // With a clock of 12345 ms the name is IMG_12345.jpg, so two saves in the same
                // millisecond share a display name.
                String displayName = "IMG_" + System.currentTimeMillis() + ".jpg";

                ContentValues contentValues = new ContentValues();

                contentValues.put(MediaStore.Images.Media.DISPLAY_NAME, displayName);
                contentValues.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
                contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES);
                // IS_PENDING 1 hides the new entry from other apps while bytes are still being
                // written; it is cleared to 0 at the end.
                contentValues.put(MediaStore.MediaColumns.IS_PENDING, 1);

                ContentResolver resolver = fragment.requireActivity().getContentResolver();

                // insert can return null, in which case nothing is written or updated.
                Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);

                OutputStream outputStream = null;
                if (uri != null) {
                    outputStream = resolver.openOutputStream(uri);
                }
                if (outputStream != null){
                    // Keeps any failure from compress so that closeFinally can still close the
                    // stream and attach a close error to it instead of hiding the original.
                    Throwable throwable = null;

                    try{
                        bmp.compress(Bitmap.CompressFormat.JPEG, 70, outputStream);
                    } catch(Throwable error){
                        throwable = error;
                        throw error;
                    } finally {
                        CloseableKt.closeFinally(outputStream, throwable);
                    }
                }
                // Reuses the same ContentValues holding only IS_PENDING 0, so the update changes
                // just that column and publishes the entry; this runs whenever the insert returned
                // a URI, even if no stream was opened.
                contentValues.clear();
                contentValues.put(MediaStore.Images.Media.IS_PENDING, 0);
                if (uri != null) resolver.update(uri, contentValues, null, null);
            }else{
                File directory;
                directory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
                // Named only by the current millisecond, without the IMG_ prefix used on newer
                // versions.
                File newFile = new File(directory, System.currentTimeMillis() + ".jpg");

                OutputStream out = new FileOutputStream(newFile);
                try{
                    bmp.compress(Bitmap.CompressFormat.JPEG, 100, out);
                    out.flush();
                    out.close();
                    Context context = fragment.getContext();
                    // If the fragment is detached, getContext is null and null is passed as the
                    // resolver.
                    MediaStore.Images.Media.insertImage(context != null ? context.getContentResolver() : null, bmp, String.valueOf(System.currentTimeMillis()), "Picture from " + fragment.getResources().getString(R.string.app_name));
                    Toast.makeText(fragment.getActivity(), fragment.getResources().getString(R.string.saved) + newFile.getAbsolutePath() + "\"", 2001).show();
                } catch(FileNotFoundException fileNotFoundException){
                    fileNotFoundException.printStackTrace();
                } finally {
                    // Runs whether compress succeeds or fails, so the stream is closed on the
                    // failure path too.
                    out.close();
                }
            }
        } catch (Throwable thrown) {
            // Any Throwable, checked or not, leaves the method with its original type through
            // rethrow.
            throw rethrow(thrown);
        }
    }
    @Override
    public Object get(){
        return FlagSource.INSTANCE.get().value();
    }

    // Returns the index of key, or the bitwise complement of its insertion point.
    public static int binarySearchInts(int[] array, int toIndex, int key) {
        // Only the first toIndex elements are searched, and they must be sorted ascending.
        // Searching 5 in {1,3,7} with toIndex 3: mid 1 (3<5) sets low 2, mid 2 (7>5) sets high 1,
        // the loop ends, and ~2 = -3 is returned.
        int low = 0;
        int high = toIndex - 1;
        while (low <= high) {
            // The unsigned shift keeps the midpoint non-negative even when low + high exceeds
            // Integer.MAX_VALUE.
            int mid = (low + high) >>> 1;
            int midVal = array[mid];
            if (midVal < key) {
                low = mid + 1;
                continue;
            }
            if (midVal > key) {
                high = mid - 1;
                continue;
            }
            return mid;
        }
        // ~low is negative for every insertion point, including 0 (giving -1), so callers tell a
        // miss from a hit by the sign.
        return ~low;
    }

    // Returns the index of key, or the bitwise complement of its insertion point.
    public static int binarySearchLongs(long[] array, int toIndex, long key) {
        // Same search as binarySearchInts over longs; with duplicates, whichever matching index is
        // probed first is returned, which is not necessarily the first occurrence.
        int low = 0;
        int high = toIndex - 1;
        while (low <= high) {
            int mid = (low + high) >>> 1;
            long midVal = array[mid];
            if (midVal < key) {
                low = mid + 1;
                continue;
            }
            if (midVal > key) {
                high = mid - 1;
                continue;
            }
            return mid;
        }
        return ~low;
    }

    public static int clampInt(int value, int minimumValue, int maximumValue) {
        // The lower bound is checked first, so if minimumValue exceeds maximumValue, values below
        // it get the minimum and all others get the maximum.
        return value < minimumValue ? minimumValue : (value > maximumValue ? maximumValue : value);
    }

    // Grows the byte size (capacity * 4) to the smallest (2^n - 12) that fits it.
    public static int roundCapacity4(int capacity) {
        // Capacity 10 gives size 40; the candidates run 4, 20, 52, so 52 is chosen and 13 is
        // returned. If no candidate fits, size stays unchanged; the last candidate, 2^31 - 12,
        // comes from wrapping int arithmetic on 1 << 31.
        int size = capacity * 4;
        for (int i = 4; i < 32; ++i) {
            int candidate = (0x1 << i) - 12;
            if (size <= candidate) {
                size = candidate;
                break;
            }
        }
        return size / 4;
    }

    // Grows the byte size (capacity * 8) to the smallest (2^n - 12) that fits it.
    public static int roundCapacity8(int capacity) {
        // Capacity 10 gives size 80; the first candidate that fits is 116 (2^7 - 12), and 116 / 8
        // truncates to 14.
        int size = capacity * 8;
        for (int i = 4; i < 32; ++i) {
            int candidate = (0x1 << i) - 12;
            if (size <= candidate) {
                size = candidate;
                break;
            }
        }
        return size / 8;
    }

    public static boolean isSourceOf(MotionEvent event, int source) {
        // True only when every bit of source is set in the event's source flags, so a source of 0
        // always matches.
        return (event.getSource() & source) == source;
    }
    public static final boolean isDefault(Status status) {
        // areEqual tolerates null, so a null status returns false instead of throwing.
        return Intrinsics.areEqual(status, Status.DEFAULT);
    }
    /**
     * Uses the fragment's context, so a detached fragment has no AssetManager; the null stream
     * decodes to a null bitmap and the null check throws before anything is saved.
     */
    public static final void saveAssetImage(Fragment fragment, String asset) {
        try {
            Intrinsics.checkNotNullParameter(fragment, "<this>");
            Intrinsics.checkNotNullParameter(asset, "path");
            Context context = fragment.getContext();
            AssetManager am = context != null ? context.getAssets() : null;
            Bitmap bmp;
            // try-with-resources accepts a null resource and just skips closing it.
            try (InputStream in = am != null ? am.open(asset) : null) {
                bmp = BitmapFactory.decodeStream(in);
            }

            Intrinsics.checkNotNullExpressionValue(bmp, "decodeStream(am?.open(path))");
            saveBitmapToGallery(fragment, bmp);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }
    /**
     * Failures from setBitmap are only printed, and the success toast appears only after setBitmap
     * returns normally.
     */
    public static final void setWallpaper(Fragment fragment, Bitmap bmp) {
        Intrinsics.checkNotNullParameter(fragment, "<this>");
        WallpaperManager myWallpaperManager = WallpaperManager.getInstance(fragment.requireContext());
        Intrinsics.checkNotNullExpressionValue(myWallpaperManager, "getInstance(requireContext())");
        try {
            myWallpaperManager.setBitmap(bmp);
            Toast.makeText(fragment.requireContext(), fragment.getResources().getString(R.string.set_wallpaper), 2001).show();
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }
    /**
     * Unlike saveAssetImage and shareAssetImage, uses requireActivity, so a detached fragment
     * throws at once instead of decoding a null stream.
     */
    public static final void setWallpaperFromAsset(Fragment fragment, String asset) {
        try {
            Intrinsics.checkNotNullParameter(fragment, "<this>");
            Intrinsics.checkNotNullParameter(asset, "path");
            AssetManager am = fragment.requireActivity().getAssets();
            Intrinsics.checkNotNullExpressionValue(am, "requireActivity().assets");
            Bitmap bmp;
            try (InputStream in = am.open(asset)) {
                bmp = BitmapFactory.decodeStream(in);
            }
            Intrinsics.checkNotNullExpressionValue(bmp, "decodeStream(am.open(path))");
            setWallpaper(fragment, bmp);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }
    /**
     * Inserts the bitmap into the media store titled palette and shares the returned content URI
     * through a chooser, so each call adds a new image entry.
     */
    public static final void shareBitmap(Fragment fragment, Bitmap bmp) {
        Intrinsics.checkNotNullParameter(fragment, "<this>");
        String path = MediaStore.Images.Media.insertImage(fragment.requireActivity().getContentResolver(), bmp, "palette", "share palette");
        // A refused insert leaves nothing to share.
        if (path == null) return;
        Uri uri = Uri.parse(path);

        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("image/*");
        share.putExtra(Intent.EXTRA_STREAM, uri);

        fragment.startActivity(Intent.createChooser(share, "Share"));
    }
    public static final void shareAssetImage(Fragment fragment, String asset) {
        try {
            Intrinsics.checkNotNullParameter(fragment, "<this>");
            Intrinsics.checkNotNullParameter(asset, "path");
            Context context = fragment.getContext();
            AssetManager am = context != null ? context.getAssets() : null;
            Bitmap bmp;
            try (InputStream in = am != null ? am.open(asset) : null) {
                bmp = BitmapFactory.decodeStream(in);
            }

            Intrinsics.checkNotNullExpressionValue(bmp, "decodeStream(am?.open(path))");
            shareBitmap(fragment, bmp);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }
    /**
     * An absent or unreadable property returns defaultValue with no range check. A present value
     * must parse as a long and lie within minValue..maxValue inclusive, or IllegalStateException
     * is thrown; for example, with range 1..10 the value 0 throws and the value 5 returns 5.
     */
    public static final long getLongProperty(String key, long defaultValue, long minValue, long maxValue) {
        String value = getSystemProperty(key);
        if (value == null) {
            return defaultValue;
        }
        Long longValue = StringsKt.toLongOrNull(value);
        if (longValue == null) {
            throw new IllegalStateException("System property '" + key + "' has unrecognized value '" + value + "'");
        }
        if (!(minValue <= longValue && longValue <= maxValue)) {
            throw new IllegalStateException("System property '" + key + "' should be in range " + minValue + ".." + maxValue + ", but is '" + longValue + "'");
        }
        return longValue;
    }

    /**
     * A SecurityException from reading the property is treated as a missing property and gives
     * null.
     */
    public static final String getSystemProperty(String key) {
        String value;
        try {
            value = System.getProperty(key);
        } catch (SecurityException exception) {
            value = null;
        }
        return value;
    }

    public static final boolean getBooleanProperty(String key, boolean defaultValue) {
        String value = getSystemProperty(key);
        // parseBoolean gives true only for true in any letter case; every other present value,
        // such as yes or 1, gives false.
        return value != null ? Boolean.parseBoolean(value) : defaultValue;
    }
    public static int getIntProperty(String key, int defaultValue, int minValue, int maxValue, int mask) {
        // Bit 4 of mask forces the lower bound to 1, and bit 8 raises the upper bound to
        // Integer.MAX_VALUE, overriding the limits passed in; mask 12 checks 1..Integer.MAX_VALUE.
        // Both bounds fit in int, so casting a checked value back to int loses nothing.
        long minimum = (mask & 4) != 0 ? 1 : minValue;
        long maximum = (mask & 8) != 0 ? Integer.MAX_VALUE : maxValue;
        return (int) getLongProperty(key, defaultValue, minimum, maximum);
    }

    public static long getPositiveLongProperty(String key, long defaultValue) {
        // The range 1..Long.MAX_VALUE rejects zero and negative values.
        return getLongProperty(key, defaultValue, 1L, Long.MAX_VALUE);
    }
    public static int toProtoNumber(int value) {
        // Value 1 is rejected; every other value is lowered by two, so 2 gives 0 and 5 gives 3.
        if (value == 1) {
            throw new IllegalArgumentException("Can't get the number of an unknown enum value.");
        }
        return value - 2;
    }
    public static void addSuppressedSafely(Throwable t, Throwable suppressed) {
        // Looks up addSuppressed by reflection and ignores any failure, so where the call cannot
        // be made the suppressed error is dropped.
        try {
            Throwable.class.getDeclaredMethod("addSuppressed", Throwable.class).invoke(t, suppressed);
        } catch (Exception exception) {
        }
    }
    public static Object nonNullProvided(Object value) {
        // Returns value unchanged when non-null; otherwise throws NullPointerException with this
        // message.
        return Objects.requireNonNull(value, "Cannot return null from a non-@Nullable @Provides method");
    }

    public static int mapStateCode(int newState) {
        // Inputs 0 to 5 map to 2 to 7, each raised by two; any other input, negatives included,
        // falls through to 0.
        switch (newState) {
            case 0: {
                return 2;
            }
            case 1: {
                return 3;
            }
            case 2: {
                return 4;
            }
            case 3: {
                return 5;
            }
            case 4: {
                return 6;
            }
            case 5: {
                return 7;
            }
        }
        return 0;
    }

    @Override
    public Object apply(Object input) throws JSONException {
        // Logs the JSON pretty-printed with a two-space indent and returns the same object; input
        // that is not a JSONObject throws ClassCastException.
        JSONObject json = (JSONObject) input;
        AdLogger.debug("Ad request signals:");
        AdLogger.debug(json.toString(2));
        return json;
    }

    /**
     * The argument must be an AdAdapter or the cast throws ClassCastException.
     */
    @Override
    public void accept(Object adapter){
        ((AdAdapter)adapter).notifyCallback();
    }

    /**
     * Each call returns a new, empty concurrent map.
     */
    @Override
    public Object construct(){
        return new ConcurrentHashMap<>();
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original Throwable is thrown unchanged; the
        // declared RuntimeException return type lets callers write throw rethrow(...) to satisfy
        // the compiler, though the method never returns.
        throw (T) thrown;
    }
}

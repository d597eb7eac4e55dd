/*
 * Feeds a RecyclerView grid from a list of ContentItem entries that mixes images and native ads.
 * getItemViewType maps each item's type to a view type, onCreateViewHolder inflates the matching
 * layout, and onBindViewHolder either loads the item's path into an ImageView with Coil and wires
 * taps to the onClick callback, or styles a TemplateView and attaches the item's NativeAd. The
 * list is kept by reference, so the count and every bind read its current contents.
 */
package app.chooser;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import coil.Coil;
import coil.ImageLoader;
import coil.request.ImageRequest;
import coil.target.ImageViewTarget;

import com.google.android.ads.nativetemplates.NativeTemplateStyle;
import com.google.android.ads.nativetemplates.TemplateView;
import com.wallpaper.wallpapers.KittensCatsCuteWallpapersandBackgrounds.R;

import java.util.List;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class ChooserAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Held as passed in; adapter positions index this list directly.
     */
    public final List<ContentItem> files;
    /**
     * Receives the adapter position of the tapped image.
     */
    public final Function1<Integer, Unit> onClick;

    public final class ImageHolder extends RecyclerView.ViewHolder {
        public final ImageView imageView;

        public ImageHolder(View view) {
            super(view);
            this.imageView = view.findViewById(R.id.gridImageview);
        }
    }

    public final class NativeAdHolder extends RecyclerView.ViewHolder {
        public final TemplateView frame;

        public NativeAdHolder(View view) {
            super(view);
            this.frame = view.findViewById(R.id.my_template);
        }
    }

    @SuppressWarnings("unchecked")
    public ChooserAdapter(List<ContentItem> files, Function1<? super Integer, Unit> onClick) {
        Intrinsics.checkNotNullParameter(files, "files");
        Intrinsics.checkNotNullParameter(onClick, "onClick");
        this.files = files;
        // The narrowing cast only matters for invoke, which this adapter calls with Integer
        // positions alone.
        this.onClick = (Function1<Integer, Unit>) onClick;
    }

    @Override
    public final int getItemCount() {
        return this.files.size();
    }

    @Override
    public final int getItemViewType(int position) {
        // Type ordinal 0 becomes view type 1 (native ad layout), ordinal 1 becomes view type 0
        // (image layout); any other ordinal throws NoWhenBranchMatchedException.
        int ordinal = ItemActionResolver.ordinal(this.files.get(position).type);
        if (ordinal != 0) {
            if (ordinal != 1) {
                throw new NoWhenBranchMatchedException();
            }
            return 0;
        }
        return 1;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The holder class was chosen by onCreateViewHolder from the view type, so it tells which
        // field of the item to use.
        if (holder instanceof ImageHolder) {
            ImageView imageView = ((ImageHolder) holder).imageView;
            Intrinsics.checkNotNullExpressionValue(imageView, "hold.imageView");
            String path = this.files.get(position).path;
            Context context = imageView.getContext();
            ImageLoader imageLoader = Coil.imageLoader(context);
            ImageRequest.Builder builder = new ImageRequest.Builder(context);
            // The item's path string is the request data; Coil resolves and decodes it.
            builder.data(path);
            // Setting the target also clears the resolved values, so they are worked out again
            // from this target rather than reused.
            builder.target(new ImageViewTarget(imageView));
            // Loading runs asynchronously, so the image appears later; the click listener set next
            // passes the position as bound here to onClick.
            imageLoader.enqueue(builder.build());
            ((ImageHolder) holder).imageView.setOnClickListener(v -> this.onClick.invoke(position));
        } else if (holder instanceof NativeAdHolder) {
            // A default style is built on each bind, then applied before the item's NativeAd is
            // attached to the template.
            NativeTemplateStyle style = new NativeTemplateStyle();
            TemplateView frame = ((NativeAdHolder) holder).frame;
            Intrinsics.checkNotNullExpressionValue(frame, "hold.frame");
            frame.setStyles(style);
            ((NativeAdHolder) holder).frame.setNativeAd(this.files.get(position).ad);
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // View type 1 is the ad layout; any other value, including 0, falls through to the image
        // layout.
        if (viewType == 1) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.native_ads_holder, parent, false);
            Intrinsics.checkNotNullExpressionValue(view, "from(parent.context).inf\u2026ds_holder, parent, false)");
            return new NativeAdHolder(view);
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.choose_element_pager, parent, false);
        Intrinsics.checkNotNullExpressionValue(view, "from(parent.context).inf\u2026ent_pager, parent, false)");
        return new ImageHolder(view);
    }
}

/*
 * Holds one grid entry, either a native ad or an image path, told apart by its int type. The
 * NativeAd constructor sets type 1 with an empty path, the String constructor sets type 2 with a
 * null ad, so path is never null. equals and hashCode cover type, path and ad.
 */
package app.chooser;

import com.google.android.gms.ads.nativead.NativeAd;

import kotlin.jvm.internal.Intrinsics;

public final class ContentItem {

    public final int type;
    public final String path;
    public final NativeAd ad;

    /**
     * The ad is stored without a null check.
     */
    public ContentItem(NativeAd ad) {
        EnumIntrinsics.checkNotNull(1, "type");
        this.type = 1;
        this.path = "";
        this.ad = ad;
    }

    public ContentItem(String str) {
        EnumIntrinsics.checkNotNull(2, "type");
        Intrinsics.checkNotNullParameter(str, "path");
        this.type = 2;
        this.path = str;
        this.ad = null;
    }

    @Override
    public final int hashCode() {
        // Type ordinal times 31 is combined with the path hash, then the ad's hash is added, or 0
        // when ad is null.
        int pathHash = HashCombiner.combine(this.path, ItemActionResolver.ordinal(this.type) * 31, 31);
        return pathHash + (this.ad == null ? 0 : this.ad.hashCode());
    }

    @Override
    public final boolean equals(Object obj) {
        // Same instance short-circuits to true; otherwise type, path and ad must all match.
        if (this != obj) {
            if (!(obj instanceof ContentItem)) {
                return false;
            }
            ContentItem other = (ContentItem) obj;
            if (this.type != other.type) {
                return false;
            }
            if (!Intrinsics.areEqual(this.path, other.path)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.ad, other.ad)) {
                return false;
            }
        }
        return true;
    }


    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("ItemContent(type=");
        sb.append(ContentItemType.toName(this.type));
        sb.append(", path=");
        sb.append(this.path);
        sb.append(", ad=");
        sb.append(this.ad);
        sb.append(')');
        return sb.toString();
    }
}

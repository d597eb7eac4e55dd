/*
 * Immutable record for one app entry: an int type, an int icon, and title, description and url
 * strings. The masked constructor lets callers pass only some values and take defaults for the
 * rest, then rejects nulls. equals, hashCode and toString all work over the same five fields, so
 * two items with equal fields are equal and hash alike.
 */
package app.chooser;

import kotlin.jvm.internal.Intrinsics;

public final class AppItem {

    public final int type;
    public final int icon;
    public final String title;
    public final String desc;
    public final String url;

    /**
     * Mask 31 sets all five bits, so every value comes from its default: type 1, icon 0, and empty
     * title, desc and url; the zeros and nulls passed here are all replaced before the null checks
     * run.
     */
    public AppItem() {
        this(0, 0, null, null, 31);
    }

    /**
     * Each set bit of {@code mask} replaces the matching value with its default;
     * desc is only taken from its default.
     */
    public AppItem(int type, int icon, String title, String url, int mask) {
        // Bit 1 is type, 2 icon, 4 title, 8 desc and 0x10 url; for example mask 0x1C keeps the
        // passed type and icon but resets title, desc and url to empty strings.
        if ((mask & 1) != 0) {
            type = 1;
        }
        if ((mask & 2) != 0) {
            icon = 0;
        }
        if ((mask & 4) != 0) {
            title = "";
        }
        String desc;
        if ((mask & 8) != 0) {
            desc = "";
        } else {
            desc = null;
        }
        if ((mask & 0x10) != 0) {
            url = "";
        }
        // The checks come after the defaults, so a null argument is only accepted when its mask
        // bit replaces it.
        EnumIntrinsics.checkNotNull(type, "type");
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(desc, "desc");
        Intrinsics.checkNotNullParameter(url, "url");
        this.type = type;
        this.icon = icon;
        this.title = title;
        this.desc = desc;
        this.url = url;
    }

    @Override
    public final int hashCode() {
        // Folds type ordinal, icon, title, desc and url in that order with a multiplier of 31
        // between steps, matching the fields equals compares.
        return this.url.hashCode() + HashCombiner.combine(this.desc, HashCombiner.combine(this.title, ((ItemActionResolver.ordinal(this.type) * 31) + this.icon) * 31, 31), 31);
    }

    @Override
    public final boolean equals(Object obj) {
        // The same instance skips every field check and is equal at once.
        if (this != obj) {
            if (!(obj instanceof AppItem)) {
                return false;
            }
            AppItem other = (AppItem) obj;
            if (this.type != other.type) {
                return false;
            }
            if (this.icon != other.icon) {
                return false;
            }
            // Intrinsics.areEqual is a null-tolerant equals, so the string fields are compared by
            // content.
            if (!Intrinsics.areEqual(this.title, other.title)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.desc, other.desc)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.url, other.url)) {
                return false;
            }
        }
        return true;
    }


    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("ItemApp(type=");
        // The type is printed through AppItemType.toName rather than as its raw int.
        sb.append(AppItemType.toName(this.type));
        sb.append(", icon=");
        sb.append(this.icon);
        sb.append(", title=");
        sb.append(this.title);
        sb.append(", desc=");
        sb.append(this.desc);
        sb.append(", url=");
        sb.append(this.url);
        sb.append(')');
        return sb.toString();
    }
}

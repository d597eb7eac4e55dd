// Stand-in for the native ad templates' NativeTemplateStyle (not served): a default style with no settings.
package com.google.android.ads.nativetemplates;

public class NativeTemplateStyle {
}

/*
 * Static helpers for reading styled attributes and theme values. The color and drawable readers
 * first ask ResourceCache for the resource id the attribute points to, and fall back to the
 * TypedArray when there is no id or no cached entry. The dimension readers resolve theme-attribute
 * references and convert complex units to pixels. The font-scale checks compare the current
 * configuration against fixed thresholds.
 */
package app.style;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.TypedValue;

import androidx.appcompat.widget.TintTypedArray;

import app.ids.AttrIndex;
import app.resources.ResourceCache;

public class ResourceHelper {
  /**
   * Falls back to attrs.getColorStateList when the index has no value, when the value isn't a
   * resource reference (id 0, such as an inline color), or when the cache returns null.
   */
  public static ColorStateList getColorStateList(Context context,
                                                 TypedArray attrs, int index) {
    if (attrs.hasValue(index)) {
      int resourceId = attrs.getResourceId(index, 0);
      if (resourceId != 0) {
        ColorStateList stateList = ResourceCache
                .getCachedColorStateList(context, resourceId);
        if (stateList != null) {
          return stateList;
        }
      }
    }

    return attrs.getColorStateList(index);
  }

  /**
   * Same lookup order as getColorStateList, for the AppCompat TintTypedArray wrapper.
   */
  public static ColorStateList getColorStateListCompat(Context context,
                                                       TintTypedArray attrs, int index) {
    if (attrs.hasValue(index)) {
      int resourceId = attrs.getResourceId(index, 0);
      if (resourceId != 0) {
        ColorStateList stateList = ResourceCache
                .getCachedColorStateList(context, resourceId);
        if (stateList != null) {
          return stateList;
        }
      }
    }

    return attrs.getColorStateList(index);
  }

  /**
   * TypedValue.getComplexUnit exists from API 22; older devices extract the same unit bits by
   * shifting and masking data.
   */
  private static int getComplexUnit(TypedValue value) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
      return value.getComplexUnit();
    }
    return (value.data >> TypedValue.COMPLEX_UNIT_SHIFT) & TypedValue.COMPLEX_UNIT_MASK;
  }

  /**
   * A value of type TYPE_ATTRIBUTE is a ?attr reference. Its data holds the attribute id, which is
   * resolved against the context theme; defValue applies if the theme doesn't define it.
   */
  public static int getDimensionPixelSize(Context context, TypedArray attrs,
                                          int index, int defValue) {
    TypedValue value = new TypedValue();
    if (attrs.getValue(index, value)) {
      if (value.type == TypedValue.TYPE_ATTRIBUTE) {
        TypedArray themeAttrs = context.getTheme()
                .obtainStyledAttributes(new int[]{value.data});
        int result = themeAttrs.getDimensionPixelSize(0, defValue);
        // Styled attribute arrays are pooled and must be recycled once read.
        themeAttrs.recycle();
        return result;
      }
    }

    return attrs.getDimensionPixelSize(index, defValue);
  }

  /**
   * Returns the cached drawable for the attribute's resource id when there is one, otherwise
   * attrs.getDrawable. The result is null if the index has no value at all.
   */
  public static Drawable getDrawable(Context context, TypedArray attrs, int index) {
    Drawable result = null;

    if (attrs.hasValue(index)) {
      int resourceId = attrs.getResourceId(index, 0);
      if (resourceId != 0) {
        Drawable cached = ResourceCache
                .getCachedDrawable(context, resourceId);
        if (cached != null)
          result = cached;
      }
    }

    if (result == null) {
      result = attrs.getDrawable(index);
    }

    return result;
  }

  /**
   * Picks index when it holds a value, else orIndex; for example, with index 5 unset and orIndex
   * 2, it returns 2.
   */
  static int indexIfPresent(TypedArray attrs, int index, int orIndex) {
    return attrs.hasValue(index) ? index : orIndex;
  }

  /**
   * Returns null when the index has no value or doesn't reference a resource.
   */
  public static StyleResource createFromResource(Context context,
                                                 TypedArray attrs, int index) {
    StyleResource result = null;

    if (attrs.hasValue(index)) {
      int resourceId = attrs.getResourceId(index, 0);
      if (resourceId != 0) {
        result = new StyleResource(context, resourceId);
      }
    }

    return result;
  }

  /**
   * attributeId is used as a style resource, and its dimension attribute is read from that style.
   * A zero id or a missing value returns defaultValue.
   */
  public static int getThemeDimensionPixelSize(Context context,
                                               int attributeId, int defaultValue) {
    if (attributeId == 0) {
      return defaultValue;
    }

    TypedArray typedArray = context.obtainStyledAttributes(attributeId,
            AttrIndex.DIMENSION_STYLEABLE);
    TypedValue tv = new TypedValue();
    boolean found =
            typedArray.getValue(AttrIndex.DIMENSION_VALUE_ATTR, tv);
    typedArray.recycle();

    if (!found) {
      return defaultValue;
    }

    // sp values are scaled by density, not scaledDensity, so the user's font scale is ignored. For
    // example, 16sp at density 2.0 gives 32 px whatever fontScale is set.
    if (getComplexUnit(tv) == TypedValue.COMPLEX_UNIT_SP) {
      return Math.round(TypedValue.complexToFloat(tv.data)
              * context.getResources().getDisplayMetrics().density);
    }

    return TypedValue.complexToDimensionPixelSize(tv.data, context
            .getResources().getDisplayMetrics());
  }

  /**
   * fontScale 1.5 counts as large but not extra large; 2.0 counts as both.
   */
  public static boolean isLargeText(Context context) {
    final Configuration config = context.getResources()
            .getConfiguration();
    return config.fontScale >= 1.3F;
  }

  public static boolean isExtraLargeText(Context context) {
    final Configuration config = context.getResources()
            .getConfiguration();
    return config.fontScale >= 2.0F;
  }
}

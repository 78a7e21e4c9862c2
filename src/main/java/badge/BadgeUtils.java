package badge;

import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.badge.BadgeDrawable;

public class BadgeUtils {

  // When true, the view overlay is not used to host the badge.
  public static final boolean USE_LEGACY_OVERLAY = Build.VERSION.SDK_INT < 18;

  /** Attach badge to existing Anchor */
  public static void attachBadge(
      @NonNull BadgeDrawable badgeDrawable, @NonNull View anchor, @Nullable FrameLayout customBadgeParent) {
    // Bounds come from the anchor first, so the badge is sized before it is attached.
    updateBadgeBounds(badgeDrawable, anchor, customBadgeParent);
    if (badgeDrawable.getCustomBadgeParent()!=null) {
      // Set badge as foreground of the custom parent.
      badgeDrawable.getCustomBadgeParent().setForeground(badgeDrawable);
    } else {
      // Below API 18 there is no view overlay to fall back on, so getCustomBadgeParent() must be
      // non-null there.
      if (USE_LEGACY_OVERLAY) {
          throw new IllegalArgumentException("Trying to reference null customBadgeParent");
      } else {
        anchor.getOverlay().add(badgeDrawable);
      }
    }
  }

  public static void detachBadge(@Nullable BadgeDrawable badgeDrawable, @NonNull View anchor) {
    if (badgeDrawable == null) {
      return;
    }
    if (USE_LEGACY_OVERLAY || badgeDrawable.getCustomBadgeParent() != null) {
      badgeDrawable.getCustomBadgeParent().setForeground(null);
    } else {
      anchor.getOverlay().remove(badgeDrawable);
    }
  }

  public static void updateBadgeBounds(
      @NonNull BadgeDrawable badgeDrawable, @NonNull View anchor, @Nullable FrameLayout customBadgeParent) {
    Rect rect = new Rect();
    // The drawing rect is in the anchor's own coordinates and includes its scroll offset.
    anchor.getDrawingRect(rect);
    badgeDrawable.setBounds(rect);
    badgeDrawable.updateBadgeCoordinates(anchor, customBadgeParent);
  }

  /**
   * The casts truncate toward zero. For example, center 10.6 and half width 2.5 give left 8 and
   * right 13.
   */
  public static void setRectFromCenter(@NonNull Rect rect, float centerX, float centerY, float halfWidth, float halfHeight) {
    rect.set(
        (int) (centerX - halfWidth),
        (int) (centerY - halfHeight),
        (int) (centerX + halfWidth),
        (int) (centerY + halfHeight));
  }
}

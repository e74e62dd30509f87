/*
 * Reads and writes a view's translation, alpha and rotation through one switch. When
 * ViewPropertyProxy.enabled is true, each call goes to the object that ViewPropertyProxy.wrap
 * returns for the view; otherwise it goes to the matching View method through the nested
 * DirectViewProps class. DraggableHoverButton reads and sets its translation and alpha through
 * these helpers.
 */
package com.tencent.mtt.game.internal.gameplayer.floating.widget;

import android.view.View;

public final class ViewTransformUtil {
    public static float getTranslationX(View view) {
        return ViewPropertyProxy.enabled ? ViewPropertyProxy.wrap(view).getTranslationX()
                : DirectViewProps.getTranslationX(view);
    }

    public static void setAlpha(View view, float alpha) {
        // A null view is ignored here, and alpha is clamped to 0..1 before either path, so 1.4 is
        // stored as 1 and -0.2 as 0; the other helpers have no null check.
        if (view == null) return;

        if (alpha < 0) {
            alpha = 0;
        } else if (alpha > 1) {
            alpha = 1;
        }

        if (ViewPropertyProxy.enabled) {
            ViewPropertyProxy.wrap(view).setAlpha(alpha);
        } else {
            DirectViewProps.setAlpha(view, alpha);
        }
    }

    public static float getTranslationY(View view) {
        return ViewPropertyProxy.enabled ? ViewPropertyProxy.wrap(view).getTranslationY()
                : DirectViewProps.getTranslationY(view);
    }

    public static void setRotation(View view, float roation) {
        if (ViewPropertyProxy.enabled) {
            ViewPropertyProxy.wrap(view).setRotation(roation);
        } else {
            DirectViewProps.setRotation(view, roation);
        }
    }

    /**
     * Direct pass-throughs to View's own property accessors, used when the proxy switch is off.
     */
    private static final class DirectViewProps {
        static float getTranslationX(View view) {
            return view.getTranslationX();
        }

        static void setAlpha(View view, float alpha) {
            view.setAlpha(alpha);
        }

        static float getTranslationY(View view) {
            return view.getTranslationY();
        }

        static void setRotation(View view, float rotation) {
            view.setRotation(rotation);
        }

        static void setTranslationX(View view, float translationX) {
            view.setTranslationX(translationX);
        }

        static void setTranslationY(View view, float translationY) {
            view.setTranslationY(translationY);
        }
    }

    /**
     * Translation is in pixels relative to the view's laid-out position, the space in which
     * DraggableHoverButton keeps its bounds.
     */
    public static void setTranslationX(View view, float translationX) {
        if (ViewPropertyProxy.enabled) {
            ViewPropertyProxy.wrap(view).setTranslationX(translationX);
        } else {
            DirectViewProps.setTranslationX(view, translationX);
        }
    }

    public static void setTranslationY(View view, float translationY) {
        if (ViewPropertyProxy.enabled) {
            ViewPropertyProxy.wrap(view).setTranslationY(translationY);
        } else {
            DirectViewProps.setTranslationY(view, translationY);
        }
    }


}

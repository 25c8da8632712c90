/*
 * Binds views by reflection using LayoutBinding: the id on the target's class names a layout to
 * inflate, and the id on each annotated field names a view to find in it and store in that field.
 * injectContentView inflates, sets the result as the Activity's content and then binds; the
 * inflate helpers do the same for a detached view they return. The target's class must carry the
 * annotation, because getAnnotation returns null otherwise.
 */
package com.tortatix.myscreen.util;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import java.lang.reflect.Field;

public final class ViewInjector {
    public static void injectContentView(Object target, Activity activity) {
        LayoutBinding layoutBinding = target.getClass().getAnnotation(LayoutBinding.class);
        View view = ((LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(layoutBinding.layoutResId(), null);
        activity.setContentView(view);
        injectViews(target, view);
    }

    public static void injectViews(Object target, View view) {
        // Only fields declared on the target's own class are bound; inherited fields need
        // injectSuperclasses.
        injectFields(target, view, target.getClass());
    }

    /**
     * layers counts the classes walked: 1 binds the own class only, 3 adds its superclass and
     * grandparent.
     */
    private static void injectSuperclasses(Object target, View view, int layers) {
        injectFields(target, view, target.getClass());
        Class<?> superclass = target.getClass().getSuperclass();
        for (int i = 0; i < layers - 1; i++) {
            injectFields(target, view, superclass);
            superclass = superclass.getSuperclass();
        }
    }

    private static void injectFields(Object target, View view, Class<?> cls) {
        for (Field field : cls.getDeclaredFields()) {
            LayoutBinding findViewBinding = field.getAnnotation(LayoutBinding.class);
            int viewId = 0;
            if (findViewBinding != null) {
                try {
                    viewId = findViewBinding.layoutResId();
                    field.setAccessible(true);
                    // A missing id stores null; a view whose type does not fit the field throws
                    // and is reported with its id.
                    field.set(target, view.findViewById(viewId));
                } catch (Exception e) {
                    throw new RuntimeException(viewId + " map error!");
                }
            }
        }
    }

    private static View inflateView(Object target, Context context) {
        LayoutBinding layoutBinding = target.getClass().getAnnotation(LayoutBinding.class);
        View view = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(layoutBinding.layoutResId(), null, false);
        injectViews(target, view);
        return view;
    }

    private static View inflateDetachedView(Object target, Context context) {
        LayoutBinding layoutBinding = target.getClass().getAnnotation(LayoutBinding.class);
        View view = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(layoutBinding.layoutResId(), null, false);
        injectViews(target, view);
        return view;
    }
}

/*
 * Checks the generated R constants against the app's real resources under Robolectric. Each
 * constant must resolve to a resource of the same type and name, every id must appear in some
 * inflated layout or menu, and every array must have entries. All tests share one launched
 * activity as context and read constants by reflection.
 */
package com.sytatra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupMenu;
import java.lang.reflect.Field;
import java.util.HashSet;
import java.util.Set;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {
    /**
     * A fully created activity, so layout inflation and the popup menu get an activity context.
     */
    private final Context context = Robolectric.buildActivity(MainActivity.class).setup().get();
    private final Resources resources = context.getResources();

    @Test
    public void everyConstantNamesItsResource() throws Exception {
        // Each nested class such as layout or id holds static int fields, so getInt(null) reads
        // them; for example, R.id.toolbar must resolve to com.sytatra:id/toolbar.
        for (Class<?> type : R.class.getClasses()) {
            for (Field field : type.getFields()) {
                assertEquals("com.sytatra:" + type.getSimpleName() + "/" + field.getName(),
                        resources.getResourceName(field.getInt(null)));
            }
        }
    }

    @Test
    public void layoutsAndMenusHoldEveryId() throws Exception {
        Set<Integer> found = new HashSet<>();
        FrameLayout parent = new FrameLayout(context);
        for (Field layout : R.layout.class.getFields()) {
            // With attachToRoot false, the parent only supplies layout params and nothing is added
            // to it.
            collect(LayoutInflater.from(context).inflate(layout.getInt(null), parent, false), found);
        }
        // Items from every menu file pile into this one menu, but only its top-level items are
        // read below, so ids inside submenus are not collected.
        Menu items = new PopupMenu(context, parent).getMenu();
        for (Field menu : R.menu.class.getFields()) {
            new MenuInflater(context).inflate(menu.getInt(null), items);
        }
        for (int i = 0; i < items.size(); i++) {
            found.add(items.getItem(i).getItemId());
        }
        for (Field id : R.id.class.getFields()) {
            assertTrue(id.getName(), found.contains(id.getInt(null)));
        }
    }

    @Test
    public void everyArrayHasEntries() throws Exception {
        for (Field array : R.array.class.getFields()) {
            assertTrue(array.getName(), resources.getStringArray(array.getInt(null)).length > 0);
        }
    }

    private static void collect(View view, Set<Integer> found) {
        found.add(view.getId());
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), found);
            }
        }
    }
}

/*
 * Checks under Robolectric that each resource field compiled into the library's R under
 * target/classes resolves in the test application's resources. Each field's id comes from the
 * same-named R on the test classpath, its type and entry name must match, and layouts, strings,
 * colors, dimensions and drawables are then loaded.
 */
package com.example.settinglibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import java.io.File;
import java.lang.reflect.Field;
import java.net.URL;
import java.net.URLClassLoader;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {

    /** Each field of the library's own R (target/classes) names a resource that the app's R (aapt's) resolves. */
    @Test
    public void everyResourceThatRNamesResolves() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Resources resources = context.getResources();
        URL classes = new File("target/classes").toURI().toURL();
        // With a null parent the loader cannot delegate to the test classpath, so loadClass
        // returns the R compiled into target/classes.
        try (URLClassLoader own = new URLClassLoader(new URL[] {classes}, null)) {
            for (Class<?> type : own.loadClass(R.class.getName()).getDeclaredClasses()) {
                String typeName = type.getSimpleName();
                Class<?> appType = Class.forName(R.class.getName() + "$" + typeName);
                for (Field field : type.getDeclaredFields()) {
                    String name = typeName + "/" + field.getName();
                    // getField throws NoSuchFieldException, failing the test, if the classpath R
                    // lacks the field.
                    int id = appType.getField(field.getName()).getInt(null);
                    // For example, field string/title must resolve to an id named "string/title".
                    assertEquals(name, resources.getResourceTypeName(id) + "/" + resources.getResourceEntryName(id));
                    switch (typeName) {
                        case "layout" -> assertNotNull(name, LayoutInflater.from(context).inflate(id, null));
                        case "string" -> assertFalse(name, resources.getString(id).isEmpty());
                        // A color has no assertion; the call only has to return without throwing.
                        case "color" -> resources.getColor(id, null);
                        case "dimen" -> assertTrue(name, resources.getDimension(id) > 0);
                        case "drawable", "mipmap" -> assertNotNull(name, resources.getDrawable(id, null));
                        default -> { }
                    }
                }
            }
        }
    }
}

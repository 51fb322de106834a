/*
 * Checks by reflection that every constant in two R classes resolves, through the application's
 * resources, to a resource whose full name matches the constant's own name. Styleable constants
 * get two extra checks: an array's length must equal the count of its index fields, and each index
 * must point at the matching attr. The second test reads each Manifest class's C2D_MESSAGE string
 * and checks that this package declares it at signature protection and requests it. Both tests use
 * the shared application context.
 */
package com.cyrarix.gangster.theft.auto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PermissionInfo;
import java.lang.reflect.Field;
import java.util.Arrays;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The committed R and Manifest classes against what aapt built into target/resources.ap_. */
@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {

    /**
     * The Robolectric application; its package name is the prefix expected in every resource and
     * permission check.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void everyConstantOfBothRClassesNamesItsResource() throws Exception {
        // Both R classes are resolved against this one context, so every ID in either must exist
        // in this package's resources.
        for (Class<?> r : new Class<?>[] { R.class, com.example.an_googleplay.R.class }) {
            for (Class<?> type : r.getClasses()) {
                for (Field field : type.getFields()) {
                    // The full constant name labels each failure, e.g. "...R.string.hello_world".
                    String constant = r.getName() + "." + type.getSimpleName() + "." + field.getName();
                    switch (type.getSimpleName()) {
                        case "styleable":
                            if (field.getType().isArray()) {
                                int[] attrs = (int[]) field.get(null);
                                // Index fields are named after the array plus an underscore, so an
                                // array Foo with Foo_bar and Foo_baz must hold exactly 2 IDs.
                                long indexes = Arrays.stream(type.getFields())
                                        .filter(index -> index.getName().startsWith(field.getName() + "_")).count();
                                assertEquals(constant, attrs.length, indexes);
                            } else {
                                // Splits at the first underscore only, so Foo_bar_baz gives
                                // styleable Foo and attr bar_baz.
                                String[] styleableAndAttr = field.getName().split("_", 2);
                                int[] attrs = (int[]) type.getField(styleableAndAttr[0]).get(null);
                                // The index constant's value is a position in the array, and the
                                // ID stored there must name the attr.
                                assertResource(constant, "attr", styleableAndAttr[1], attrs[field.getInt(null)]);
                            }
                            break;
                        case "style":
                            // Style names keep dots that R writes as underscores, so
                            // AppBaseTheme_Light is looked up as AppBaseTheme.Light.
                            assertResource(constant, "style", field.getName().replace('_', '.'), field.getInt(null));
                            break;
                        default:
                            // The nested class name is the resource type, so R.string.hello_world
                            // must resolve to package:string/hello_world.
                            assertResource(constant, type.getSimpleName(), field.getName(), field.getInt(null));
                    }
                }
            }
        }
    }

    private void assertResource(String constant, String type, String name, int id) {
        // getResourceName returns "package:type/name", which is compared as a single string.
        assertEquals(constant, context.getPackageName() + ":" + type + "/" + name,
                context.getResources().getResourceName(id));
    }

    @Test
    public void c2dMessageIsDeclaredAtSignatureLevelAndRequested() throws Exception {
        PackageManager packageManager = context.getPackageManager();
        // The GET_PERMISSIONS flag is what fills requestedPermissions in the returned info.
        PackageInfo app = packageManager.getPackageInfo(context.getPackageName(), PackageManager.GET_PERMISSIONS);
        for (String permission : new String[] {
                Manifest.permission.C2D_MESSAGE, com.example.an_googleplay.Manifest.permission.C2D_MESSAGE }) {
            // Throws NameNotFoundException, which fails the test, if no installed package declares
            // this permission.
            PermissionInfo declared = packageManager.getPermissionInfo(permission, 0);
            assertEquals(permission, context.getPackageName(), declared.packageName);
            // getProtection strips the flag bits from protectionLevel and leaves only the base
            // level.
            assertEquals(permission, PermissionInfo.PROTECTION_SIGNATURE, declared.getProtection());
            assertTrue(permission, Arrays.asList(app.requestedPermissions).contains(permission));
        }
    }
}

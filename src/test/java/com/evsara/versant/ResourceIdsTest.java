package com.evsara.versant;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/** The original build's numbers in ResourceIds are the numbers aapt gives the app's resources (res/values/public.xml). */
public class ResourceIdsTest {
    @Test
    public void everyResourceIdsFieldEqualsItsRField() throws Exception {
        List<String> missing = new ArrayList<>();
        int compared = 0;
        for (Class<?> type : ResourceIds.class.getDeclaredClasses()) {
            Class<?> rType;
            try {
                rType = Class.forName(R.class.getName() + "$" + type.getSimpleName());
            } catch (ClassNotFoundException e) {
                missing.add(type.getSimpleName());
                continue;
            }
            for (Field field : type.getDeclaredFields()) {
                if (!Modifier.isStatic(field.getModifiers())) {
                    continue;
                }
                Field rField;
                try {
                    rField = rType.getField(field.getName());
                } catch (NoSuchFieldException e) {
                    missing.add(type.getSimpleName() + "." + field.getName());
                    continue;
                }
                String name = type.getSimpleName() + "." + field.getName();
                if (field.getType() == int[].class) {
                    assertArrayEquals(name, (int[]) field.get(null), (int[]) rField.get(null));
                } else {
                    assertEquals(name, field.getInt(null), rField.getInt(null));
                }
                compared++;
            }
        }
        // Only the fonts that code loads are shipped; the other font names have no file and no pin.
        missing.removeIf(n -> n.startsWith("font."));
        assertTrue("ResourceIds names without a resource: " + missing, missing.isEmpty());
        assertTrue(compared > 1200);
    }
}

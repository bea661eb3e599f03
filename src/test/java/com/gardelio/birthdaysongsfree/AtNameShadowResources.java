/*
 * Robolectric shadow for Resources.getIdentifier. It drops one leading '@' from the name, then
 * calls the framework's own implementation through the reflector. A name like "@drawable/friend"
 * therefore resolves as it would on a device, and any other name passes through unchanged.
 */
package com.gardelio.birthdaysongsfree;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.content.res.Resources;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowResources;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

/**
 * Mends the host, not the app: a device's getIdentifier strips a leading '@' ("@drawable/friend"),
 * Robolectric's answers 0 for it.
 */
@Implements(Resources.class)
public class AtNameShadowResources extends ShadowResources {
    /**
     * Robolectric injects here the real Resources object that this shadow stands for.
     */
    @RealObject Resources resources;

    @Implementation
    protected int getIdentifier(String name, String defType, String defPackage) {
        // The @Direct call reaches the framework code instead of this shadow, so the call does not
        // recurse. Only the first '@' is removed.
        return reflector(ResourcesReflector.class, resources)
                .getIdentifier(name.startsWith("@") ? name.substring(1) : name, defType, defPackage);
    }

    @ForType(Resources.class)
    interface ResourcesReflector {
        @Direct
        int getIdentifier(String name, String defType, String defPackage);
    }
}

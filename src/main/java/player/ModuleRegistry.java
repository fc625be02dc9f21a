package player;

import helpers.ListChecks;

import android.os.Build;

import java.util.HashSet;

public abstract class ModuleRegistry {
    public static final HashSet modules;
    public static String moduleNames;

    static {
        int baseLength = 57;
        new StringBuilder(ListChecks.capacity(baseLength, Build.VERSION.RELEASE));
        modules = new HashSet();
        ModuleRegistry.moduleNames = "goog.exo.core";
    }

    /**
     * Synchronized so two callers cannot both pass the set check or interleave the read-and-append
     * of moduleNames.
     */
    public static synchronized void registerUiModule() {
        String module = "goog.exo.ui";
        // Appended only the first time the module is registered
        if(modules.add(module)) {
            ModuleRegistry.moduleNames = ModuleRegistry.moduleNames + ", " + "goog.exo.ui";
        }
    }
}

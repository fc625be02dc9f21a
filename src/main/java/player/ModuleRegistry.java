/*
 * Tracks registered module names in a static set and in a comma-separated string that starts with
 * a core entry. Registration is synchronized, so concurrent calls cannot both pass the set check
 * and append the same name twice.
 */
package player;

import java.util.HashSet;

public abstract class ModuleRegistry {
    public static final HashSet modules;
    public static String moduleNames;

    static {
        modules = new HashSet();
        ModuleRegistry.moduleNames = "goog.exo.core";
    }

    public static synchronized void registerUiModule() {
        String module = "goog.exo.ui";
        // Appended only the first time the module is registered
        if(modules.add(module)) {
            ModuleRegistry.moduleNames = ModuleRegistry.moduleNames + ", " + "goog.exo.ui";
        }
    }
}

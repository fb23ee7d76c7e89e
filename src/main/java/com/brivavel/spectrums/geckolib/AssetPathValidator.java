package com.brivavel.spectrums.geckolib;

import com.brivavel.spectrums.Spectrums;

/**
 * Startup validator for the resource system.
 *
 * Logs a warning for every manifest entry that is missing from the classpath.
 */
public final class AssetPathValidator {
    private AssetPathValidator() {
    }

    /**
     * Performs one classpath lookup per entry and only warns on a miss, so startup always
     * continues.
     */
    public static void validateClasspath() {
        for (String path : AssetManifest.REQUIRED_ASSETS) {
            if (AssetPathValidator.class.getResource(path) == null) {
                Spectrums.LOGGER.warn("Missing Spectrums asset: {}. The entity will keep a safe idle/hidden behavior until the asset is added.", path);
            }
        }
        // The count is the list size, including any duplicates, not the number of files found.
        Spectrums.LOGGER.info("Spectrums asset manifest checked: {} required model, animation, texture and screen files.", AssetManifest.REQUIRED_ASSETS.size());
    }
}

/*
 * Has no members besides a private constructor and no @Mixin annotation, so it adds no behavior.
 */
package de.velvolia.menu.mixin.client.feature;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

@Environment(EnvType.CLIENT)
public final class CropIndicatorMixin {
    private CropIndicatorMixin() {}
}

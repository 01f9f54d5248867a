// Stand-in for Minecraft 1.20.1 (served by no registry here): only the members setswp and the stand-in server call, under their SRG names.
package net.minecraft.core.registries;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public class Registries {
    // The key of the dimension registry, itself a key of the root registry (null)
    public static final ResourceKey<?> f_256858_ = ResourceKey.m_135785_(null, ResourceLocation.m_135820_("dimension"));
}

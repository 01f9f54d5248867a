// Stand-in for Forge 47 (served by no registry here): only what setswp and the stand-in server call.
package net.minecraftforge.fml.loading;

import net.minecraftforge.api.distmarker.Dist;

public class FMLEnvironment {
    // The stand-in server is a dedicated server
    public static final Dist dist = Dist.DEDICATED_SERVER;
}

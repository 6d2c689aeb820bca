// Stand-in for Xaero's Minimap's BuiltInHudModules: only the minimap module.
package xaero.hud.minimap;

import xaero.hud.minimap.module.MinimapSession;
import xaero.hud.module.HudModule;

public final class BuiltInHudModules {

    public static final HudModule<MinimapSession> MINIMAP = new HudModule<>();

    private BuiltInHudModules() {
    }

}

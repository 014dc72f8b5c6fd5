// Stand-in for Minecraft's PathNavigation: a straight path, handed to the move control.
package net.minecraft.world.entity.ai.navigation;

import net.minecraft.world.entity.Mob;

public class PathNavigation {
    private final Mob mob;
    private boolean inProgress;

    public PathNavigation(Mob mob) { this.mob = mob; }

    public boolean m_26519_(double x, double y, double z, double speed) {
        mob.m_21566_().m_6849_(x, y, z, speed);
        return inProgress = true;
    }

    public boolean m_26572_() { return inProgress; }

    public void m_26573_() { inProgress = false; }
}

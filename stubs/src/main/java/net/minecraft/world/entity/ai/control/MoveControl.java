// Stand-in for Minecraft's MoveControl: walks on the ground toward the wanted position.
package net.minecraft.world.entity.ai.control;

import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;

public class MoveControl {
    private final Mob mob;
    private boolean moveTo;
    protected double f_24975_, f_24976_, f_24977_, f_24978_;

    public MoveControl(Mob mob) { this.mob = mob; }

    public void m_6849_(double x, double y, double z, double speed) {
        f_24975_ = x; f_24976_ = y; f_24977_ = z; f_24978_ = speed; moveTo = true;
    }

    /**
     * Never resets and sets velocity directly; Minecraft's waits after each tick and calls
     * setSpeed.
     */
    public void m_8126_() {
        if (!moveTo) return;
        double dx = f_24975_ - mob.m_20185_(), dz = f_24977_ - mob.m_20189_(), dist = Math.sqrt(dx * dx + dz * dz);
        double step = dist < 1.0E-4 ? 0 : Math.min(dist, f_24978_ * mob.m_21133_(Attributes.f_22279_)) / dist;
        mob.m_20334_(dx * step, mob.m_20184_().f_82480_, dz * step);
    }
}

// Stand-in for Minecraft's Mob, with the game's part of a tick: move control, gravity down to the ground at y = 0, motion.
package net.minecraft.world.entity;

import net.minecraft.world.entity.ai.control.MoveControl;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class Mob extends LivingEntity {
    protected MoveControl f_21342_ = new MoveControl(this);
    protected PathNavigation f_21344_ = new PathNavigation(this);

    public Mob(Level level) { super(level); }

    public MoveControl m_21566_() { return f_21342_; }

    public PathNavigation m_21573_() { return f_21344_; }

    public void m_8119_() {
        f_21342_.m_8126_();
        Vec3 v = m_20184_();
        if (!m_20068_()) m_20334_(v.f_82479_, v.f_82480_ - 0.08, v.f_82481_);
        Vec3 p = m_20182_().m_82549_(m_20184_());
        if (p.f_82480_ < 0) {
            m_20334_(m_20184_().f_82479_, 0, m_20184_().f_82481_);
            p = new Vec3(p.f_82479_, 0, p.f_82481_);
        }
        m_6034_(p.f_82479_, p.f_82480_, p.f_82481_);
    }
}

// Stand-in for Minecraft's Entity: position, eye height and being alive.
package net.minecraft.world.entity;

import net.minecraft.world.phys.Vec3;

public abstract class Entity {
    private Vec3 position = new Vec3(0, 0, 0);

    public Vec3 m_20182_() { return position; }

    public double m_20185_() { return position.f_82479_; }

    public double m_20186_() { return position.f_82480_; }

    public double m_20189_() { return position.f_82481_; }

    public void m_6034_(double x, double y, double z) { position = new Vec3(x, y, z); }

    /**
     * Fixed; Minecraft's eye height varies by type and pose.
     */
    public float m_20192_() { return 1.62F; }

    public boolean m_6084_() { return true; }
}

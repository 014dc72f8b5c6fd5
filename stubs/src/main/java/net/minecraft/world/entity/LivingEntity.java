// Stand-in for Minecraft's LivingEntity: motion, rotation, health, brain and synced data.
package net.minecraft.world.entity;

import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.entity.ai.Brain;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class LivingEntity extends Entity {
    public float f_20883_, f_20885_;
    private final Level level;
    private final SynchedEntityData entityData = new SynchedEntityData();
    private final Brain<?> brain = new Brain<>();
    private Vec3 deltaMovement = new Vec3(0, 0, 0);
    private float yRot, health = 20.0F;
    private boolean noGravity;

    public LivingEntity(Level level) { this.level = level; }

    public Level m_9236_() { return level; }

    public SynchedEntityData m_20088_() { return entityData; }

    public Brain<?> m_6274_() { return brain; }

    public double m_20188_() { return m_20186_() + m_20192_(); }

    public float m_20270_(LivingEntity e) { return (float) e.m_20182_().m_82546_(m_20182_()).m_82553_(); }

    public Vec3 m_20184_() { return deltaMovement; }

    public void m_20256_(Vec3 v) { deltaMovement = v; }

    public void m_20334_(double x, double y, double z) { deltaMovement = new Vec3(x, y, z); }

    public float m_146908_() { return yRot; }

    public void m_146922_(float yRot) { this.yRot = yRot; }

    public boolean m_20068_() { return noGravity; }

    public void m_20242_(boolean noGravity) { this.noGravity = noGravity; }

    public void m_21153_(float health) { this.health = health; }

    public boolean m_6084_() { return health > 0; }

    public boolean m_21224_() { return health <= 0; }

    public boolean m_5833_() { return false; }

    /**
     * Always the default here; Minecraft uses the entity's base value and modifiers.
     */
    public double m_21133_(Attribute attribute) { return attribute.defaultValue(); }

    /**
     * Empty here; Minecraft stores the speed used for travel.
     */
    public void m_7910_(float speed) { }
}

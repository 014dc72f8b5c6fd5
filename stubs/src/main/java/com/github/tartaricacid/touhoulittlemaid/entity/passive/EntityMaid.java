// Stand-in for the maid library's EntityMaid: owner, task, home mode, sitting, baubles and the restrict radius.
package com.github.tartaricacid.touhoulittlemaid.entity.passive;

import com.github.tartaricacid.touhoulittlemaid.api.task.IMaidTask;
import com.github.tartaricacid.touhoulittlemaid.entity.ai.control.MaidMoveControl;
import com.github.tartaricacid.touhoulittlemaid.inventory.handler.BaubleItemHandler;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;

public class EntityMaid extends Mob {
    private static final EntityDataAccessor<Float> RESTRICT_RADIUS = new EntityDataAccessor<>();
    private final BaubleItemHandler maidBauble = new BaubleItemHandler(9);
    private IMaidTask task = () -> new ResourceLocation("touhou_little_maid", "idle");
    /**
     * The owner is kept as a plain reference here, while the library's maid, a tamed animal, looks
     * its owner up by UUID in the level.
     */
    private LivingEntity owner;
    private boolean homeModeEnable, inSittingPose;

    public EntityMaid(Level level) {
        super(level);
        m_20088_().m_135372_(RESTRICT_RADIUS, 16.0F);
        this.f_21342_ = new MaidMoveControl(this);
    }

    public float m_21535_() { return m_20088_().m_135370_(RESTRICT_RADIUS); }

    public LivingEntity m_269323_() { return owner; }

    public void setOwner(LivingEntity owner) { this.owner = owner; }

    public IMaidTask getTask() { return task; }

    public void setTask(IMaidTask task) { this.task = task; }

    public boolean isHomeModeEnable() { return homeModeEnable; }

    public void setHomeModeEnable(boolean homeModeEnable) { this.homeModeEnable = homeModeEnable; }

    public void setInSittingPose(boolean inSittingPose) { this.inSittingPose = inSittingPose; }

    public boolean canBrainMoving() { return !inSittingPose; }

    public BaubleItemHandler getMaidBauble() { return maidBauble; }

    public void teleportToOwner(LivingEntity owner) { m_6034_(owner.m_20185_() + 1, owner.m_20186_(), owner.m_20189_()); }
}

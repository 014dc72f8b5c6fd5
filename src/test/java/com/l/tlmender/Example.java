/*
 * Runs the maid through four scenes in the stub world and prints her position and velocity every
 * fifth tick. The scenes, in order, are following a moving owner, a ranged attack, a melee attack
 * and, with the elytra removed, a walk along a navigation path. Each maid tick is the stub Mob
 * tick: move control, then gravity unless no-gravity is set, then the move, stopped at y = 0.
 */
package com.l.tlmender;

import com.github.tartaricacid.touhoulittlemaid.entity.passive.EntityMaid;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/** 示例：在桩环境中运行女仆的飞行移动控制，打印每个场景中女仆的位置与速度 */
public class Example {
    public static void main(String[] args) {
        Level level = new Level();
        LivingEntity owner = new LivingEntity(level);
        EntityMaid maid = new EntityMaid(level);
        maid.setOwner(owner);
        maid.m_6034_(0, 3, 2);
        maid.getMaidBauble().setStackInSlot(0, new ItemStack(Items.f_42741_));
        // Shows MaidFlightMoveControl only when the mixin was applied at load; otherwise the stub
        // constructor's MaidMoveControl is printed.
        System.out.println("move control: " + maid.m_21566_().getClass().getSimpleName());

        owner.m_20334_(0.4, 0, 0);
        run("follow", maid, owner, 30);
        owner.m_20334_(0, 0, 0);

        LivingEntity target = new LivingEntity(level);
        target.m_6034_(owner.m_20185_() + 5, 0, owner.m_20189_());
        maid.m_6274_().m_21879_(MemoryModuleType.f_26372_, target);
        maid.setTask(() -> new ResourceLocation("touhou_little_maid", "ranged_attack"));
        run("ranged", maid, owner, 10);
        // Measures distance in the x–z plane only, leaving height out.
        System.out.printf("ranged: %.2f blocks from the target%n", Math.hypot(maid.m_20185_() - target.m_20185_(), maid.m_20189_() - target.m_20189_()));

        maid.setTask(() -> new ResourceLocation("touhou_little_maid", "attack"));
        run("melee", maid, owner, 10);
        target.m_21153_(0);

        maid.getMaidBauble().setStackInSlot(0, ItemStack.f_41583_);
        // The stub navigation just passes the owner's position and speed 1.0 to the move control
        // as its wanted position.
        maid.m_21573_().m_26519_(owner.m_20185_(), owner.m_20186_(), owner.m_20189_(), 1.0);
        run("walk", maid, owner, 10);
    }

    /** 运行若干刻：主人按自身速度移动，女仆执行一次宿主刻 */
    private static void run(String scene, EntityMaid maid, LivingEntity owner, int ticks) {
        for (int t = 1; t <= ticks; t++) {
            // He moves before her tick, so she always reacts to his new spot.
            owner.m_6034_(owner.m_20185_() + owner.m_20184_().f_82479_, owner.m_20186_(), owner.m_20189_());
            maid.m_8119_();
            if (t % 5 == 0) {
                Vec3 p = maid.m_20182_(), v = maid.m_20184_();
                System.out.printf("%-6s tick %2d  pos (%6.2f, %5.2f, %5.2f)  vel (%5.2f, %5.2f, %5.2f)  %.2f from owner%n",
                        scene, t, p.f_82479_, p.f_82480_, p.f_82481_, v.f_82479_, v.f_82480_, v.f_82481_, maid.m_20270_(owner));
            }
        }
    }
}

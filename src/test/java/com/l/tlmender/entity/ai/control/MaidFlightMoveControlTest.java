/*
 * Checks the velocity that the mixin-installed flight move control gives the stub maid, with full
 * speed 2.1. step() calls only the move control's tick and never the Mob tick, so her position
 * changes only when a test sets it or she is teleported.
 */
package com.l.tlmender.entity.ai.control;

import static org.junit.jupiter.api.Assertions.*;

import com.github.tartaricacid.touhoulittlemaid.entity.passive.EntityMaid;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.behavior.BlockPosTracker;
import net.minecraft.world.entity.ai.behavior.EntityTracker;
import net.minecraft.world.entity.ai.behavior.PositionTracker;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;
import net.minecraft.world.entity.ai.memory.WalkTarget;
import net.minecraft.world.entity.schedule.Activity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** 女仆经 Mixin 得到的飞行移动控制；满速 = 0.7（移动速度）× 3 = 2.1 */
class MaidFlightMoveControlTest {
    private final Level level = new Level();
    private final LivingEntity owner = new LivingEntity(level), target = new LivingEntity(level);
    private final EntityMaid maid = new EntityMaid(level);

    @BeforeEach
    void setUp() {
        maid.setOwner(owner);
        maid.getMaidBauble().setStackInSlot(3, new ItemStack(Items.f_42741_));
    }

    private void step() { maid.m_21566_().m_8126_(); }

    private void attack(double x, double y, double z) {
        target.m_6034_(x, y, z);
        maid.m_6274_().m_21879_(MemoryModuleType.f_26372_, target);
    }

    private void walkTo(PositionTracker tracker) { maid.m_6274_().m_21879_(MemoryModuleType.f_26370_, new WalkTarget(tracker)); }

    private void tick(double vx, double vy, double vz) {
        step();
        assertEquals(vx, maid.m_20184_().f_82479_, 1e-4);
        assertEquals(vy, maid.m_20184_().f_82480_, 1e-4);
        assertEquals(vz, maid.m_20184_().f_82481_, 1e-4);
    }

    private void ranged() { maid.setTask(() -> new ResourceLocation("touhou_little_maid", "ranged_attack")); }

    @Test
    void walksWithoutFlightBaubleOrWhileResting() {
        maid.m_21566_().m_6849_(5, 0, 0, 1.0);
        maid.getMaidBauble().setStackInSlot(3, ItemStack.f_41583_);
        maid.m_20242_(true);
        // Without the elytra she walks as the ground control does: 1.0 × 0.7 = 0.7, which is under
        // the 5 blocks left. The no-gravity flag set just before is cleared.
        tick(0.7, 0, 0);
        assertFalse(maid.m_20068_());
        maid.getMaidBauble().setStackInSlot(3, new ItemStack(Items.f_42741_));
        maid.m_6274_().m_21889_(Activity.f_37982_);
        maid.m_20242_(true);
        tick(0.7, 0, 0);
        assertFalse(maid.m_20068_());
    }

    @Test
    void followsOwnerBeyondFourBlocksAndHoldsWithin() {
        owner.m_6034_(10, 0, 0);
        owner.m_20334_(0.4, 0, 0);
        walkTo(new EntityTracker(owner));
        tick(0.4 + 0.2 + 5, 0, 0);
        assertTrue(maid.m_20068_());
        assertEquals(-30, maid.m_146908_(), 1e-4);
        maid.m_6034_(7, 0, 0);
        // At 3 blocks from the owner she holds, and the previous 5.6 is halved to 2.8.
        tick(5.6 / 2, 0, 0);
    }

    @Test
    void fliesToWalkTargetEntityEyesAndBlockCentre() {
        target.m_6034_(10, -1.62, 0);
        walkTo(new EntityTracker(target));
        // The target's eyes are at y = 0 (stub eye height 1.62), level with her, so she flies
        // straight along x at 0.7 × 2.1.
        tick(0.7 * 2.1, 0, 0);
        assertEquals(-30, maid.m_146908_(), 1e-4);
        maid.m_6034_(-3.5, 0, 6.5);
        walkTo(new BlockPosTracker(new BlockPos(-1, 0, 10)));
        // The block centre (-0.5, 10.5) lies 3 along x and 4 along z from her, 5 in all, so the
        // velocity is (0.6, 0.8) × 1.47.
        tick(0.6 * 1.47, 0, 0.8 * 1.47);
        Entity item = new Entity() {};
        item.m_6034_(-3.5, -1.62, 16.5);
        walkTo(new EntityTracker(item));
        tick(0, 0, 1.47);
    }

    @Test
    void meleeFliesAtTargetEyes() {
        attack(0, -1.62, 10);
        tick(0, 0, 2.1);
    }

    @Test
    void rangedHoldsTwelveToEighteenBlocksWithWideRadius() {
        ranged();
        owner.m_6034_(0, 0.2, 0);
        attack(20, 5, 0);
        maid.m_6034_(9, 0, 0);
        // At 11 blocks from the target she backs off along -x and climbs, and the restrict radius
        // becomes 40.
        tick(-2.1 / Math.sqrt(2), 0.8 * 2.1 / Math.sqrt(2), 0);
        assertEquals(40, maid.m_21535_());
        maid.m_6034_(2.5, 1.5, 0);
        maid.m_20334_(1, 0, 0);
        // At 17.5 blocks from the target she holds, so her velocity of 1 is halved.
        tick(0.5, 0, 0);
        target.m_21153_(0);
        step();
        // After the target dies, one step restores the radius to 16.
        assertEquals(16, maid.m_21535_());
    }

    @Test
    void teleportsToOwnerWhenFartherThanRadiusRule() {
        owner.m_6034_(14.5, 0, 0);
        step();
        // The stub teleport puts her one block past the owner on x, so 15.5 shows she teleported.
        // The second case shows she also teleports while she has an attack target.
        assertEquals(15.5, maid.m_20185_());
        attack(0, 0, 0);
        owner.m_6034_(30, 0, 0);
        step();
        assertEquals(31, maid.m_20185_());
    }

    @Test
    void rangedCachesRadiusOnceAndMeleeOrWalkingRestoresIt() {
        ranged();
        attack(20, 0, 0);
        step();
        step();
        maid.setTask(() -> new ResourceLocation("touhou_little_maid", "attack"));
        step();
        assertEquals(16, maid.m_21535_());
        ranged();
        step();
        maid.getMaidBauble().setStackInSlot(3, ItemStack.f_41583_);
        step();
        assertEquals(16, maid.m_21535_());
    }

    @Test
    void lostTargetIsChasedElevenTicksThenDropped() {
        attack(0, -1.62, 10);
        tick(0, 0, 2.1);
        maid.m_6274_().m_21936_(MemoryModuleType.f_26372_);
        // The lost target is still chased for 11 ticks. Her position stays the same because step()
        // does not move her.
        for (int i = 0; i < 11; i++) tick(0, 0, 2.1);
        // On the twelfth tick she holds, and the velocity halves.
        tick(0, 0, 1.05);
    }

    @Test
    void doesNotFollowWhenSittingInHomeModeOrOwnerGone() {
        owner.m_6034_(10, 0, 0);
        maid.m_20334_(1, 0, 0);
        maid.setInSittingPose(true);
        // In each case below she holds instead of following the owner 10 blocks away, so the
        // velocity halves every tick: 1, 0.5, 0.25, 0.125, 0.0625.
        tick(0.5, 0, 0);
        maid.setInSittingPose(false);
        maid.setHomeModeEnable(true);
        tick(0.25, 0, 0);
        maid.setHomeModeEnable(false);
        owner.m_21153_(0);
        tick(0.125, 0, 0);
        LivingEntity elsewhere = new LivingEntity(new Level());
        elsewhere.m_6034_(10, 0, 0);
        maid.setOwner(elsewhere);
        tick(0.0625, 0, 0);
    }

    @Test
    void deadAttackTargetIsIgnored() {
        target.m_21153_(0);
        attack(0, 0, 0);
        walkTo(new BlockPosTracker(new BlockPos(0, 0, 10)));
        maid.m_6034_(0.5, 0, 0);
        // The dead target is ignored, and she flies to the walk target's block centre, straight
        // along z at 1.47.
        tick(0, 0, 0.7 * 2.1);
    }

    @Test
    void rangedTargetRightUnderHerSendsHerAlongX() {
        ranged();
        owner.m_6034_(0, -0.8, 0);
        attack(0, -5, 0);
        // With the target straight below her, the horizontal direction is zero, yet she still
        // moves at full speed along +x.
        tick(2.1, 0, 0);
    }
}

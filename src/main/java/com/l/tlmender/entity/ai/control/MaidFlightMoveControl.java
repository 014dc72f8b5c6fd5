/*
 * Takes over the maid's movement each tick while she has a flight bauble, setting her velocity
 * directly instead of using path navigation, and hands control back to the inherited ground
 * movement otherwise. The tick entry picks the mode and publishes the flying flag through the
 * accessor. In flight, performFlightMovement picks a destination: the attack target (still chased
 * for a few ticks after it is lost), the walk-target memory, or the owner. It then turns the yaw
 * and sets the velocity toward that point. Ranged combat widens the synced restrict radius and
 * keeps the old value in cachedOriginalRadius; every non-ranged branch writes it back, so the two
 * steps must stay paired.
 */
package com.l.tlmender.entity.ai.control;

import com.github.tartaricacid.touhoulittlemaid.api.task.IMaidTask;
import com.github.tartaricacid.touhoulittlemaid.entity.ai.control.MaidMoveControl;
import com.github.tartaricacid.touhoulittlemaid.entity.passive.EntityMaid;
import com.l.tlmender.api.EntityMaidAccessor;

import java.lang.reflect.Field;
import java.util.Optional;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.behavior.BlockPosTracker;
import net.minecraft.world.entity.ai.behavior.EntityTracker;
import net.minecraft.world.entity.ai.behavior.PositionTracker;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;
import net.minecraft.world.entity.ai.memory.WalkTarget;
import net.minecraft.world.entity.schedule.Activity;
import net.minecraft.world.phys.Vec3;

public class MaidFlightMoveControl extends MaidMoveControl {
    private final EntityMaid maid;

    /** 远程攻击时与目标的最小水平间距（格） */
    private static final double MIN_RANGED_DISTANCE = 12.0;
    /** 远程攻击时与目标的最大水平间距（格） */
    private static final double MAX_RANGED_DISTANCE = 18.0;
    /** 跟随模式标准间距（格） */
    private static final double FLIGHT_FOLLOW_DISTANCE = 4.0;
    /** 远程锁定女仆时使用的大范围限制半径 */
    private static final float RANGED_RESTRICT_RADIUS = 40.0f;

    /** 上一次检测到的攻击目标，用于短暂丢失后继续运动 */
    private LivingEntity lastAttackTarget = null;
    /** 攻击目标丢失的刻数计数（-1 = 未丢失，>=0 = 已丢失的 tick 数） */
    private int lostAttackTargetTick = -1;
    /** 丢失攻击目标后继续运动的最大 tick 数 */
    private static final int ATTACK_LINGER_TICKS = 10;

    /** 远程攻击任务 UID */
    private static final Set<ResourceLocation> RANGED_TASK_UIDS = Set.of(
            new ResourceLocation("touhou_little_maid", "ranged_attack"),
            new ResourceLocation("touhou_little_maid", "gun_attack"),
            new ResourceLocation("maidspell", "spell_combat_far")
    );

    /** 进入远程模式前缓存的原始限制半径（-1 = 未缓存） */
    private float cachedOriginalRadius = -1.0f;

    /**
     * Shared by all instances; filled on first use by getRestrictRadiusAccessor and reused after
     * that.
     */
    private static EntityDataAccessor<Float> RESTRICT_RADIUS_ACCESSOR = null;

    /**
     * Reads the static RESTRICT_RADIUS key from EntityMaid by reflection and caches it. Any lookup
     * failure becomes a RuntimeException, so a missing or renamed field stops the tick rather than
     * skipping the radius change.
     */
    @SuppressWarnings("unchecked")
    private static EntityDataAccessor<Float> getRestrictRadiusAccessor(EntityMaid maid) {
        if (RESTRICT_RADIUS_ACCESSOR == null) {
            try {
                Field field = EntityMaid.class.getDeclaredField("RESTRICT_RADIUS");
                field.setAccessible(true);
                RESTRICT_RADIUS_ACCESSOR = (EntityDataAccessor<Float>) field.get(null);
            } catch (Exception e) {
                throw new RuntimeException("无法获取 EntityMaid.RESTRICT_RADIUS 字段", e);
            }
        }
        return RESTRICT_RADIUS_ACCESSOR;
    }

    public MaidFlightMoveControl(EntityMaid maid) {
        super(maid);
        this.maid = maid;
    }

    /** 检查女仆是否应进入飞行物理模式：仅当拥有飞行饰品且未处于特定活动时；否则关闭无重力 */
    private boolean isFlying() {
        boolean hasBauble = ((EntityMaidAccessor) maid).tLM_Ender_0_1$getHasFlightBauble();
        // Flight needs both the bauble and the brain not being in that one activity. When flight
        // is refused, no-gravity is cleared here, but it is never switched on here.
        boolean canFly = hasBauble && !this.maid.m_6274_().m_21954_(Activity.f_37982_);
        if (!canFly) {
            this.maid.m_20242_(false);
        }
        return canFly;
    }

    /**
     * Runs once per tick. The flying flag is written every tick, so it also turns off on the tick
     * the bauble is removed.
     */
    @Override
    public void m_8126_() {
        boolean flying = isFlying();
        ((EntityMaidAccessor) maid).tLM_Ender_0_1$setFlyingFlag(flying);

        if (flying) {
            // 飞行模式：禁用导航，计算飞行运动
            if (this.maid.m_21573_().m_26572_()) this.maid.m_21573_().m_26573_();
            performFlightMovement();
        } else {
            // 地面模式：恢复限制半径，交给原版处理
            if (cachedOriginalRadius > 0) {
                this.maid.m_20088_().m_135381_(getRestrictRadiusAccessor(this.maid), cachedOriginalRadius);
                cachedOriginalRadius = -1.0f;
            }
            super.m_8126_();
        }
    }

    // ========== 飞行运动公式 ==========
    private void performFlightMovement() {
        double targetX, targetY, targetZ;
        // speedMod starts from the inherited speed modifier and is only kept by the final
        // else-branch of the walk-target case; every other branch overwrites it.
        double speedMod = this.f_24978_;

        // ---- 检测攻击目标 ----
        LivingEntity target = null;
        Optional<LivingEntity> attackMem = maid.m_6274_().m_21952_(MemoryModuleType.f_26372_);
        if (attackMem.isPresent() && attackMem.get().m_6084_()) {
            target = attackMem.get();
            lastAttackTarget = target;
            lostAttackTargetTick = -1;   // 检测到目标，重置丢失计数
        } else if (lastAttackTarget != null && lastAttackTarget.m_6084_() && lostAttackTargetTick < ATTACK_LINGER_TICKS) {
            // 攻击目标暂时丢失，继续追击上一个锁定的目标
            target = lastAttackTarget;
            // The counter runs from -1 to 9 while the old target is reused, so a lost but living
            // target is still chased for up to 11 ticks before it is dropped.
            lostAttackTargetTick++;
        } else {
            lastAttackTarget = null;
            lostAttackTargetTick = -1;
        }

        if (target != null) {
            // ========== 攻击模式 ==========
            maid.m_6274_().m_21936_(MemoryModuleType.f_26370_);
            // The walk-target memory is erased on every attack tick, so brain behaviours cannot
            // set a competing destination while this code steers.
            IMaidTask currentTask = maid.getTask();
            boolean isRanged = RANGED_TASK_UIDS.contains(currentTask.getUid());
            LivingEntity owner = maid.m_269323_();
            // 传送判断距离
            double teleportDist = (maid.m_21535_() + 4) * 0.7;

            if (isRanged) {
                // 远程攻击：锁定范围 → 保持 12~18 格间距
                if (cachedOriginalRadius < 0) {
                    // The original radius is cached only once per ranged phase. A second ranged
                    // tick must not overwrite it with the 40 set below.
                    cachedOriginalRadius = maid.m_21535_();
                }
                maid.m_20088_().m_135381_(getRestrictRadiusAccessor(maid), RANGED_RESTRICT_RADIUS);

                double dx = maid.m_20185_() - target.m_20185_();
                double dz = maid.m_20189_() - target.m_20189_();
                double hDist = Math.sqrt(dx * dx + dz * dz);

                // The band check is horizontal only, so height difference never moves the maid out
                // of hovering. Inside 12–18 blocks she stays where she is and only drifts to 0.8
                // above the owner's Y.
                if (hDist >= MIN_RANGED_DISTANCE && hDist <= MAX_RANGED_DISTANCE) {
                    // 已在理想距离内，悬停
                    targetX = maid.m_20185_();
                    targetZ = maid.m_20189_();
                    targetY = owner != null ? owner.m_20186_() + 0.8 : maid.m_20186_();
                    speedMod = 0.0;
                } else {
                    // 追击到 12 格标准距离
                    if (hDist < 0.01) { dx = 1; dz = 0; hDist = 1; }
                    // The maid is placed 12 blocks from the target along her current bearing. With
                    // dx=3, dz=4 (hDist 5) the point is target +7.2 in X and +9.6 in Z, so she
                    // backs away. From 25 blocks she closes in to 12. The hDist<0.01 guard picks
                    // +X when she sits on the target, which avoids dividing by zero.
                    targetX = target.m_20185_() + (dx / hDist) * MIN_RANGED_DISTANCE;
                    targetZ = target.m_20189_() + (dz / hDist) * MIN_RANGED_DISTANCE;
                    targetY = owner != null ? owner.m_20186_() + 0.8 : maid.m_20186_();
                    speedMod = 1.0;
                }
            } else {
                // 近战攻击：恢复原版限制半径，贴近目标
                if (cachedOriginalRadius > 0) {
                    maid.m_20088_().m_135381_(getRestrictRadiusAccessor(maid), cachedOriginalRadius);
                    cachedOriginalRadius = -1f;
                }
                targetX = target.m_20185_();
                // Melee aims at the target's eye height rather than its feet.
                targetY = target.m_20188_();
                targetZ = target.m_20189_();
                speedMod = 1.0;
            }

            // 超出传送范围时传送回主人
            if (owner != null && maid.m_20270_(owner) > teleportDist) {
                // A teleport ends the tick at once, so no velocity is computed from the old
                // position.
                maid.teleportToOwner(owner);
                return;
            }
        } else {
            // ========== 漫游 / 跟随模式 ==========
            if (cachedOriginalRadius > 0) {
                maid.m_20088_().m_135381_(getRestrictRadiusAccessor(maid), cachedOriginalRadius);
                cachedOriginalRadius = -1f;
            }

            // Walk targets are followed only when no attack target is held. EntityTracker and
            // BlockPosTracker give different destination points; any other tracker keeps the
            // inherited wanted position.
            Optional<WalkTarget> walkTarget = maid.m_6274_().m_21952_(MemoryModuleType.f_26370_);

            if (walkTarget.isPresent()) {
                PositionTracker tracker = walkTarget.get().m_26420_();
                if (tracker instanceof EntityTracker et && et.m_147481_().m_6084_()) {
                    // 跟随模式：只有目标是主人自身时才走跟随，否则走目标追击/漫游
                    Entity targetEntity = et.m_147481_();
                    LivingEntity owner = maid.m_269323_();
                    // A tracked entity counts as "follow" only when it is the owner itself. Within
                    // 4 blocks the maid hovers at speed 0.
                    if (owner != null && targetEntity == owner) {
                        double distToOwner = maid.m_20270_(owner);
                        if (distToOwner > FLIGHT_FOLLOW_DISTANCE) {
                            followOwnerWithSpeedSync(owner);
                            return;
                        } else {
                            targetX = maid.m_20185_(); targetY = maid.m_20186_(); targetZ = maid.m_20189_();
                            speedMod = 0.0;
                        }
                    } else {
                        // 非主人目标：朝目标位置漫游
                        targetX = targetEntity.m_20185_();
                        // A non-owner entity is approached at its eye height, at speed 0.7.
                        targetY = targetEntity.m_20186_() + targetEntity.m_20192_();
                        targetZ = targetEntity.m_20189_();
                        speedMod = 0.7;
                    }
                } else if (tracker instanceof BlockPosTracker bpt) {
                    BlockPos pos = bpt.m_6675_();
                    // Block targets aim at the horizontal centre of the block (+0.5) and at its
                    // bottom Y.
                    targetX = pos.m_123341_() + 0.5;
                    targetY = pos.m_123342_();
                    targetZ = pos.m_123343_() + 0.5;
                    speedMod = 0.7;
                } else {
                    targetX = this.f_24975_; targetY = this.f_24976_; targetZ = this.f_24977_;
                }
            } else {
                // 无 WalkTarget：超出跟随间距时跟随主人，否则停留不动
                LivingEntity owner = maid.m_269323_();
                // Without a walk target, the owner is only followed if present, not a spectator,
                // not dying, in the same level, while the brain may move and home mode is off.
                // Otherwise the maid hovers in place.
                if (owner != null && !owner.m_5833_() && !owner.m_21224_()
                        && maid.m_9236_() == owner.m_9236_() && maid.canBrainMoving()
                        && !maid.isHomeModeEnable()) {
                    double distToOwner = maid.m_20270_(owner);
                    if (distToOwner > FLIGHT_FOLLOW_DISTANCE) {
                        followOwnerWithSpeedSync(owner);
                        return;
                    }
                }
                // 原地悬停（速度降为 0，不再漫游乱飞）
                targetX = maid.m_20185_();
                targetY = maid.m_20186_();
                targetZ = maid.m_20189_();
                speedMod = 0.0;
            }
        }

        // 安全兜底
        if (!Double.isFinite(targetX) || !Double.isFinite(targetY) || !Double.isFinite(targetZ)) {
            // A non-finite coordinate, for example from a NaN position, resets the goal to the
            // current position at zero speed. This keeps NaN out of the velocity.
            targetX = maid.m_20185_(); targetY = maid.m_20186_(); targetZ = maid.m_20189_(); speedMod = 0;
        }

        // ---- 设置目标位置 ----
        maid.m_21566_().m_6849_(targetX, targetY, targetZ, speedMod > 0 ? 1.0 : 0.0);

        // ---- 禁用寻路 ----
        if (this.maid.m_21573_().m_26572_()) this.maid.m_21573_().m_26573_();

        // ---- 直接速度控制 ----
        double dx = targetX - maid.m_20185_();
        // The full 3D distance decides stopping, unlike the horizontal-only ranged band above.
        double dy = targetY - maid.m_20186_();
        double dz = targetZ - maid.m_20189_();
        double dist = Math.sqrt(dx * dx + dy * dy + dz * dz);

        // Within 0.8 blocks the velocity is halved each tick instead of being set: 0.4 becomes
        // 0.2, then 0.1. The maid coasts to a stop without overshooting.
        if (dist < 0.8) {
            Vec3 vel = maid.m_20184_();
            maid.m_20256_(vel.m_82490_(0.5));
            maid.m_7910_(0.0F);
            return;
        }

        // 旋转慢慢转向（30°/tick 封顶）
        float targetYRot = (float) Math.toDegrees(Mth.m_14136_(dz, dx)) - 90.0f;
        // atan2(dz,dx) minus 90 converts the math angle into a yaw. The wrapped difference is
        // capped at 30 degrees per tick: a 100-degree gap takes four ticks, and a -10 gap closes
        // in one. Body and head yaw are copied so they do not lag behind.
        float diff = Mth.m_14177_(targetYRot - maid.m_146908_());
        float step = Math.min(30.0f, Math.abs(diff));
        maid.m_146922_(maid.m_146908_() + Math.signum(diff) * step);
        maid.f_20883_ = maid.m_146908_();
        maid.f_20885_ = maid.m_146908_();

        // 最大飞行速度：基于移动属性 * 3.0（越高越快）
        float maxSpeed = (float) (speedMod * maid.m_21133_(Attributes.f_22279_) * 3.0);
        // 0.3 格内按距离线性减速
        double slowdownDist = 0.3;
        // Scales with the movement-speed attribute. An attribute of 0.5 with speedMod 1 gives 1.5
        // blocks per tick, and speedMod 0 gives a velocity of zero.
        double targetSpeed = dist < slowdownDist
                ? maxSpeed * (dist / slowdownDist)
                : maxSpeed;

        double nx = dx / dist, ny = dy / dist, nz = dz / dist;
        // Vertical speed is cut to 80 percent of the straight-line share, which damps climbing and
        // diving compared with horizontal travel.
        Vec3 targetVel = new Vec3(targetSpeed * nx, targetSpeed * ny * 0.8, targetSpeed * nz);

        // 由当前速度向目标速度插值，最大飞行速度由 maid.m_21133_(MOVEMENT_SPEED) 控制
        Vec3 currentVel = maid.m_20184_();
        double lerpFactor = 1.0;  // 完全由 targetVel 驱动

        // With lerpFactor 1.0 each component reduces to the target velocity exactly. Lowering the
        // factor would blend in the previous velocity and make the motion smoother but slower to
        // react.
        maid.m_20334_(currentVel.f_82479_ + (targetVel.f_82479_ - currentVel.f_82479_) * lerpFactor,
                      currentVel.f_82480_ + (targetVel.f_82480_ - currentVel.f_82480_) * lerpFactor,
                      currentVel.f_82481_ + (targetVel.f_82481_ - currentVel.f_82481_) * lerpFactor);
        // The reported speed is the length of the velocity from before this tick's change, so it
        // lags by one tick.
        maid.m_7910_((float) currentVel.m_82553_());
    }

    /** 跟随主人的运动：与主人速度协同移动，超出传送距离时传送到主人身边 */
    private void followOwnerWithSpeedSync(LivingEntity owner) {
        Vec3 maidPos = maid.m_20182_();
        Vec3 ownerPos = owner.m_20182_();
        Vec3 toOwner = ownerPos.m_82546_(maidPos);
        double dist = toOwner.m_82553_();

        // The teleport limit uses the same (radius + 4) * 0.7 formula as combat, so a radius of 16
        // teleports beyond 14 blocks.
        double teleportDist = (maid.m_21535_() + 4) * 0.7;
        if (dist > teleportDist) {
            maid.teleportToOwner(owner);
            return;
        }

        // 动态速度：主人速度的一半加上距离的一半
        Vec3 ownerVel = owner.m_20184_();
        double ownerSpeed = ownerVel.m_82553_();
        double chaseSpeed;
        // Beyond 1 block the maid gains half the owner's speed plus half the distance toward the
        // owner: owner speed 0.2 at 3 blocks gives 0.1 + 1.5 = 1.6. Within 1 block she only copies
        // the owner's velocity.
        if (dist > 1.0) {
            chaseSpeed = ownerSpeed * 0.5 + dist * 0.5;   // 不足1格不追，保证能停住并能跟住
        } else {
            chaseSpeed = 0.0;
        }

        // 距离 ≤ 1 格：chaseSpeed=0 → desiredVel=ownerVel（精确跟随，不超速）
        // 距离 > 1 格：朝向主人额外加速 chaseSpeed
        Vec3 toOwnerDir = toOwner.m_82541_();
        // Adding the owner's own velocity lets the maid keep pace with a moving owner, and the
        // chase term closes the gap on top of that.
        Vec3 desiredVel = ownerVel.m_82549_(toOwnerDir.m_82490_(chaseSpeed));

        // Here the velocity is replaced outright each tick, unlike the halving used near the goal
        // in performFlightMovement.
        maid.m_20256_(desiredVel);
        maid.m_7910_((float) desiredVel.m_82553_());

        double dx = owner.m_20185_() - maid.m_20185_();
        double dz = owner.m_20189_() - maid.m_20189_();
        // Yaw uses the same 30-degree-per-tick turn limit as performFlightMovement, aimed at the
        // owner's horizontal position.
        float targetYRot = (float) Math.toDegrees(Mth.m_14136_(dz, dx)) - 90.0f;
        float diff = Mth.m_14177_(targetYRot - maid.m_146908_());
        float step = Math.min(30.0f, Math.abs(diff));
        maid.m_146922_(maid.m_146908_() + Math.signum(diff) * step);
        maid.f_20883_ = maid.m_146908_();
        maid.f_20885_ = maid.m_146908_();
        // The wanted position is pointed at the owner's feet at speed 1.0, so readers of the move
        // control see an active goal while the velocity above does the moving.
        maid.m_21566_().m_6849_(owner.m_20185_(), owner.m_20186_(), owner.m_20189_(), 1.0);
    }
}

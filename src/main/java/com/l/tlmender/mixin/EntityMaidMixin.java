/*
 * Adds the members of EntityMaidAccessor to EntityMaid. One scans her bauble slots for the elytra
 * item, one sets her no-gravity flag, and a redirect makes her constructor build a
 * MaidFlightMoveControl where it built a MaidMoveControl. The casts through Object reach
 * EntityMaid's own methods, because the mixin class declares no superclass.
 */
package com.l.tlmender.mixin;

import com.github.tartaricacid.touhoulittlemaid.entity.ai.control.MaidMoveControl;
import com.github.tartaricacid.touhoulittlemaid.entity.passive.EntityMaid;
import com.github.tartaricacid.touhoulittlemaid.inventory.handler.BaubleItemHandler;
import com.l.tlmender.api.EntityMaidAccessor;
import com.l.tlmender.entity.ai.control.MaidFlightMoveControl;

import net.minecraft.world.item.Items;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

@Mixin(EntityMaid.class)
public abstract class EntityMaidMixin implements EntityMaidAccessor {
    /** 飞行饰品：鞘翅 */
    @Override
    public boolean tLM_Ender_0_1$getHasFlightBauble() {
        BaubleItemHandler baubles = ((EntityMaid) (Object) this).getMaidBauble();
        for (int i = 0; i < baubles.getSlots(); i++) {
            // Returns at the first slot that holds the item, so which slot it is in, or how many
            // there are, makes no difference.
            if (baubles.getStackInSlot(i).m_150930_(Items.f_42741_)) return true;
        }
        return false;
    }

    /** 飞行时关闭重力（不飞行时由 isFlying() 恢复） */
    @Override
    public void tLM_Ender_0_1$setFlyingFlag(boolean flying) {
        ((EntityMaid) (Object) this).m_20242_(flying);
    }

    /** 构造女仆时用飞行移动控制替换原版移动控制 */
    @Redirect(method = "<init>", at = @At(value = "NEW",
            target = "com/github/tartaricacid/touhoulittlemaid/entity/ai/control/MaidMoveControl"))
    private MaidMoveControl tLM_Ender_0_1$newMoveControl(EntityMaid maid) {
        // The redirect hands this object back where the constructor expected a MaidMoveControl, so
        // the replacement has to be a subtype of it.
        return new MaidFlightMoveControl(maid);
    }
}

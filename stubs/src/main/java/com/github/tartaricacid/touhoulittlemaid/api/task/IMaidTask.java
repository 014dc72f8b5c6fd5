// Stand-in for the maid library's IMaidTask: a maid's task, known by its id.
package com.github.tartaricacid.touhoulittlemaid.api.task;

import net.minecraft.resources.ResourceLocation;

public interface IMaidTask {
    ResourceLocation getUid();
}

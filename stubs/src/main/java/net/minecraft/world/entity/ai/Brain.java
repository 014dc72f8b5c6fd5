// Stand-in for Minecraft's Brain: memories and the active activity.
package net.minecraft.world.entity.ai;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;
import net.minecraft.world.entity.schedule.Activity;

public class Brain<E> {
    private final Map<MemoryModuleType<?>, Object> memories = new HashMap<>();
    private Activity activity;

    /**
     * An unregistered memory reads as empty here; Minecraft's Brain throws.
     */
    @SuppressWarnings("unchecked")
    public <U> Optional<U> m_21952_(MemoryModuleType<U> type) { return Optional.ofNullable((U) memories.get(type)); }

    public <U> void m_21879_(MemoryModuleType<U> type, U value) { memories.put(type, value); }

    public <U> void m_21936_(MemoryModuleType<U> type) { memories.remove(type); }

    public boolean m_21954_(Activity activity) { return this.activity == activity; }

    public void m_21889_(Activity activity) { this.activity = activity; }
}

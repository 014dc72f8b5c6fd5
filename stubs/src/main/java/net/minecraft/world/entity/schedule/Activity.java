// Stand-in for Minecraft's Activity: the rest activity.
package net.minecraft.world.entity.schedule;

public class Activity {
    public static final Activity f_37982_ = new Activity();
}

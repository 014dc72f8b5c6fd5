package com.l.tlmender.api;

/** 由 Mixin 加到 EntityMaid 上的飞行相关成员 */
public interface EntityMaidAccessor {
    /** 女仆是否佩戴飞行饰品 */
    boolean tLM_Ender_0_1$getHasFlightBauble();

    /** 设置飞行标记：飞行时无重力 */
    void tLM_Ender_0_1$setFlyingFlag(boolean flying);
}

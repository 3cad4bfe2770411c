package com.obsadex.play.teenage

/**
 * 青少年模式状态监听接口
 * 
 * 用于监听青少年模式的状态变化事件，包括：
 * - 锁定状态变化
 * - 模式退出
 */
interface TeenageModeListener {
    /**
     * 青少年模式退出回调
     */
    fun onExit() {}
    
    /**
     * 锁定状态变化回调
     * @param isLocked 是否已锁定，true表示已锁定，false表示已解锁
     */
    fun onLockChanged(isLocked: Boolean) {}
}

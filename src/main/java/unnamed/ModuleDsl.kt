package unnamed

import org.koin.core.module.Module as ModuleDefine

/**
 * 模块
 */
fun createModule(createdAtStart: Boolean = false, moduleDeclaration: ModuleDeclaration): ModuleDefine {
    // The declaration block runs at once against the new ModuleDefine.
    return ModuleDefine(createdAtStart).apply(moduleDeclaration)
}

typealias ModuleDeclaration = ModuleDefine.() -> Unit

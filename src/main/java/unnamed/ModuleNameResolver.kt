package unnamed

import java.lang.reflect.Method

/**
 * 通过反射读取续体类所属模块的名称，反射方法只解析一次并缓存
 */
internal object ModuleNameResolver {
    private val failedMethods = ModuleMethods()
    private var cachedMethods: ModuleMethods? = null

    /**
     * @return Module name or null.
     */
    fun getModuleName(continuation: BaseContinuation): String? {
        // Once a lookup has run, its result, success or failure, is reused and reflection is not
        // repeated.
        val methods = cachedMethods ?: resolveModuleMethods(continuation)
        // Identity check against the sentinel stored when the lookup threw; the module API is then
        // treated as unavailable.
        if (methods === failedMethods) return null
        val module = methods.getModule?.invoke(continuation.javaClass) ?: return null
        val descriptor = methods.getDescriptor?.invoke(module) ?: return null

        return methods.getName?.invoke(descriptor) as? String
    }

    /**
     * Any exception, such as java.lang.Module not being loadable, caches the failure sentinel so
     * later calls return null without retrying.
     */
    private fun resolveModuleMethods(baseContinuationImpl: BaseContinuation): ModuleMethods = try {
        val moduleClass = baseContinuationImpl.javaClass.classLoader.loadClass("java.lang.Module")
        val getDescriptor = moduleClass.getDeclaredMethod("getDescriptor")
        val descriptorClass = baseContinuationImpl.javaClass.classLoader
            .loadClass("java.lang.module.ModuleDescriptor")
        val getName = descriptorClass.getDeclaredMethod("name")
        // getModule is declared on Class, so it is invoked with the continuation's class as
        // receiver.
        ModuleMethods(getModule = Class::class.java.getDeclaredMethod("getModule"),
            getDescriptor = getDescriptor,
            getName = getName).also {
            cachedMethods = it
        }
    } catch (_: Exception) {
        failedMethods.also {
            cachedMethods = it
        }
    }

    private class ModuleMethods(
        val getModule: Method? = null,
        val getDescriptor: Method? = null,
        val getName: Method? = null,
    )
}

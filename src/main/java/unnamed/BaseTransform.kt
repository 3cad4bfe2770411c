package unnamed

import androidx.annotation.RestrictTo

/**
 * Fixes the input type to Any?, so subclasses choose only the output type.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
abstract class BaseTransform<V : Any?> : Transformer<Any?, V>

package base

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.lang.reflect.TypeVariable

/**
 * Creates the presenter (the P of a base screen) from the type argument the screen's class names.
 * A request class (BaseNetModel) is built with its no-argument constructor and gets the screen
 * attached as the owner its callbacks receive; a ViewModel comes from the screen's ViewModelStore.
 */
object Presenters {

    /** The class given for the type parameter at [index] of [base], as seen from [screen]. */
    fun typeArgument(screen: Class<*>, base: Class<*>, index: Int): Class<*>? {
        val chain = ArrayList<Class<*>>()
        var cls: Class<*>? = screen
        while (cls != null && cls != base) {
            chain.add(cls)
            cls = cls.superclass
        }
        if (cls == null) return null
        // Walk up from the screen, resolving each type variable to what the subclass passes.
        var current: Class<*> = screen
        var resolved: Map<TypeVariable<*>, Type> = emptyMap()
        for (sub in chain) {
            val sup = sub.genericSuperclass
            val raw = (if (sup is ParameterizedType) sup.rawType else sup) as Class<*>
            val next = HashMap<TypeVariable<*>, Type>()
            if (sup is ParameterizedType) {
                raw.typeParameters.forEachIndexed { k, tv ->
                    val arg = sup.actualTypeArguments[k]
                    next[tv] = if (arg is TypeVariable<*>) resolved[arg] ?: arg else arg
                }
            }
            resolved = next
            current = raw
        }
        if (current != base) return null
        return when (val t = resolved[base.typeParameters[index]]) {
            is Class<*> -> t
            is ParameterizedType -> t.rawType as Class<*>
            else -> null
        }
    }

    /** Makes the presenter of class [cls] for [owner], or null when no class is named. */
    @Suppress("UNCHECKED_CAST")
    fun <P> create(cls: Class<*>?, owner: Any, store: ViewModelStoreOwner): P? {
        if (cls == null || cls == Any::class.java) return null
        val presenter: Any = if (ViewModel::class.java.isAssignableFrom(cls)) {
            ViewModelProvider(store)[cls as Class<ViewModel>]
        } else {
            cls.getDeclaredConstructor().apply { isAccessible = true }.newInstance()
        }
        (presenter as? BaseNetModel<Any?>)?.attachView(owner)
        return presenter as P
    }

    /** Detaches the owner so answers still on their way reach no closed screen. */
    fun release(presenter: Any?) {
        (presenter as? BaseNetModel<*>)?.detachView()
    }
}

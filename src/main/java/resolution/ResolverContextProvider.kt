/*
 * Builds a new ResolverContext on every get() from five dependencies. Each is unwrapped through
 * a_2's get(), except the lazy type parameter resolver, which is passed as is. One constructor
 * fills the first three from singleton instances and takes the other two as arguments. The other
 * constructor takes the first three directly and derives the last two from them.
 */
package resolution

import dz.a_2
import g00.b0_2
import ja.b_2
import qualifiers.DefaultQualifierDelegate
import resolvecomponents.Components
import resolvers.ResolverComponent
import resolvers.ResolverSettings
import resolvers.TypeEnhancementSettings
import s00.j_2
import typeresolution.LazyTypeParameterResolver
import v10.m_2

class ResolverContextProvider : b_2 {

    val components: Any
    val typeParameterResolver: Any
    val delegateForDefaultTypeQualifiers: Any
    val delegate: Any
    val lazyTypeParameterResolver: Any

    constructor(delegate: a_2, lazyTypeParameterResolver: a_2) {
        components = ResolverSettings.InstanceHolder.INSTANCE
        typeParameterResolver = TypeEnhancementSettings.InstanceHolder.INSTANCE
        delegateForDefaultTypeQualifiers = ClassResolverFactory.InstanceHolder.INSTANCE
        this.delegate = delegate
        this.lazyTypeParameterResolver = lazyTypeParameterResolver
    }

    constructor(
        components: Components,
        typeParameterResolver: j_2,
        delegateForDefaultTypeQualifiers: DefaultQualifierDelegate,
    ) {
        this.components = components
        this.typeParameterResolver = typeParameterResolver
        this.delegateForDefaultTypeQualifiers = delegateForDefaultTypeQualifiers
        // With this constructor, the delegate is the same object as the default-qualifier
        // delegate.
        delegate = delegateForDefaultTypeQualifiers
        // Built last because it receives this provider, whose other fields are already assigned at
        // this point.
        lazyTypeParameterResolver = LazyTypeParameterResolver(this, typeParameterResolver)
    }

    /**
     * module() and storageManager() expect components to be a Components, which the three-argument
     * constructor stores.
     */
    fun module(): b0_2 {
        return (components as Components).module
    }

    fun storageManager(): m_2 {
        return (components as Components).storageManager
    }

    override fun get(): ResolverContext {
        return ResolverContext(
            (components as a_2).get() as ResolverComponent,
            (typeParameterResolver as a_2).get() as ResolverComponent,
            (delegateForDefaultTypeQualifiers as a_2).get() as ClassResolver,
            (delegate as a_2).get() as AdDetailViewModel,
            lazyTypeParameterResolver as a_2,
        )
    }
}

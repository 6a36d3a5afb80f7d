/*
 * Nine composable lambda singletons are built when the object initializes, and each is passed to
 * b_2.c with its own key number; six results are kept in fields and three are discarded. Each
 * lambda first runs a skip test on its changed bits. Otherwise it draws its content: a "Title" or
 * "Lorem ipsum" text through v4_2.b, or a TopAppBar built from the stored title and text fields.
 * The four box and column lambdas do nothing beyond reading e0_2.a_7.
 */
package zoomable

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composer
import f0.m_2
import kotlin.jvm.functions.Function2
import kotlin.jvm.functions.Function3
import kotlin.jvm.internal.Lambda
import n0.v4_2
import q0.e0_2
import x0.a_2
import x0.b_2

internal object ComposableSamples {
    @JvmField val emptyColumnContent: a_2 = b_2.c(false, 1566720337, ColumnScopeEmptyContent.INSTANCE)
    @JvmField val emptyBoxContent: a_2 = b_2.c(false, 786843648, BoxScopeEmptyContent.INSTANCE)
    @JvmField val boxScopeContent: a_2
    @JvmField val titleTextContent: a_2
    @JvmField val titleTextAltContent: a_2
    @JvmField val topBarLoremContent: a_2

    init {
        // Some lambdas are created only for their side effect and not stored.
        b_2.c(false, -624954879, BoxScopeUnusedContent.INSTANCE)
        boxScopeContent = b_2.c(false, 1783687751, BoxScopeContent.INSTANCE)
        titleTextContent = b_2.c(false, -1965559807, TitleTextContent.INSTANCE)
        // Passed to b_2.c only after titleTextContent, which its invoke reads, has been assigned
        // on the line above.
        b_2.c(false, 680991557, TitleTextWithSurfaceContent.INSTANCE)
        titleTextAltContent = b_2.c(false, -768229517, TitleTextAltContent.INSTANCE)
        topBarLoremContent = b_2.c(false, -824323126, TopAppBarLoremContent.INSTANCE)
        // Passed last, after titleTextAltContent and topBarLoremContent, both of which its invoke
        // reads, have been assigned.
        b_2.c(false, 43909807, TopAppBarScaffoldContent.INSTANCE)
    }

    /**
     * Reads the object fields titleTextAltContent and topBarLoremContent on every call. It passes
     * them to TopAppBar as the first and eighth arguments.
     */
    internal class TopAppBarScaffoldContent(arity: Int) : Lambda<Unit>(arity),
        Function2<Composer, Int, Unit> {
        override fun invoke(composer: Composer, changed: Int) {
            // Mask 0xb keeps bits 0, 1 and 3 of changed. The test passes only when bit 1 alone of
            // those is set (value 2) and composer.skipping is true, in which case only composer.skipToGroupEnd()
            // runs.
            if ((changed and 0xb) == 2 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                val ignoredLocal: e0_2.b = e0_2.a_7
                TopAppBarKt.TopAppBar(
                    titleTextAltContent,
                    null,
                    null,
                    null,
                    0L,
                    0L,
                    0.0f,
                    topBarLoremContent,
                    composer,
                    12582918,
                    126
                )
            }
        }

        companion object {
            /**
             * Arity 2 matches the two parameters of invoke, composer and changed; the lambdas that
             * take a scope receiver pass 3.
             */
            @JvmField val INSTANCE = TopAppBarScaffoldContent(2)
        }
    }

    /**
     * The m_2 receiver is accepted but never read; only the "Lorem ipsum" text is drawn.
     */
    internal class TopAppBarLoremContent(arity: Int) : Lambda<Unit>(arity),
        Function3<m_2, Composer, Int, Unit> {
        override fun invoke(topAppBar: m_2, composer: Composer, changed: Int) {
            // Mask 0x51 keeps bits 0, 4 and 6, and the test passes only when bit 4 alone of those
            // is set (value 16) and composer.skipping is true. Example: changed 0x12 masks to 0x10
            // and can skip, while 0x11 masks to 0x11 and always renders.
            if ((changed and 0x51) == 16 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                val ignoredLocal: e0_2.b = e0_2.a_7
                v4_2.b("Lorem ipsum", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 131070)
            }
        }

        companion object {
            @JvmField val INSTANCE = TopAppBarLoremContent(3)
        }
    }

    /**
     * Has the same body as TitleTextContent but is a separate singleton with a different key. This
     * one supplies the title of TopAppBarScaffoldContent.
     */
    internal class TitleTextAltContent(arity: Int) : Lambda<Unit>(arity),
        Function2<Composer, Int, Unit> {
        override fun invoke(composer: Composer, changed: Int) {
            if ((changed and 0xb) == 2 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                val ignoredLocal: e0_2.b = e0_2.a_7
                v4_2.b("Title", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 131070)
            }
        }

        companion object {
            @JvmField val INSTANCE = TitleTextAltContent(2)
        }
    }

    /**
     * Uses titleTextContent as the title. It passes null where TopAppBarScaffoldContent passes
     * topBarLoremContent, and ends with 6 and 254 instead of 12582918 and 126.
     */
    internal class TitleTextWithSurfaceContent(arity: Int) : Lambda<Unit>(arity),
        Function2<Composer, Int, Unit> {
        override fun invoke(composer: Composer, changed: Int) {
            if ((changed and 0xb) == 2 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                val ignoredLocal: e0_2.b = e0_2.a_7
                TopAppBarKt.TopAppBar(titleTextContent, null, null, null, 0L, 0L, 0.0f, null, composer, 6, 254)
            }
        }

        companion object {
            @JvmField val INSTANCE = TitleTextWithSurfaceContent(2)
        }
    }

    internal class TitleTextContent(arity: Int) : Lambda<Unit>(arity),
        Function2<Composer, Int, Unit> {
        override fun invoke(composer: Composer, changed: Int) {
            if ((changed and 0xb) == 2 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                val ignoredLocal: e0_2.b = e0_2.a_7
                v4_2.b("Title", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 131070)
            }
        }

        companion object {
            @JvmField val INSTANCE = TitleTextContent(2)
        }
    }

    /**
     * The render branch does nothing beyond reading e0_2.a_7. BoxScopeContent and
     * BoxScopeEmptyContent below have the same body.
     */
    internal class BoxScopeUnusedContent(arity: Int) : Lambda<Unit>(arity),
        Function3<m_2, Composer, Int, Unit> {
        override fun invoke(boxScope: m_2, composer: Composer, changed: Int) {
            if ((changed and 0x51) == 16 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                val ignoredLocal: e0_2.b = e0_2.a_7
            }
        }

        companion object {
            @JvmField val INSTANCE = BoxScopeUnusedContent(3)
        }
    }

    internal class BoxScopeContent(arity: Int) : Lambda<Unit>(arity),
        Function3<m_2, Composer, Int, Unit> {
        override fun invoke(boxScope: m_2, composer: Composer, changed: Int) {
            if ((changed and 0x51) == 16 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                val ignoredLocal: e0_2.b = e0_2.a_7
            }
        }

        companion object {
            @JvmField val INSTANCE = BoxScopeContent(3)
        }
    }

    internal class BoxScopeEmptyContent(arity: Int) : Lambda<Unit>(arity),
        Function3<m_2, Composer, Int, Unit> {
        override fun invoke(boxScope: m_2, composer: Composer, changed: Int) {
            if ((changed and 0x51) == 16 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                val ignoredLocal: e0_2.b = e0_2.a_7
            }
        }

        companion object {
            @JvmField val INSTANCE = BoxScopeEmptyContent(3)
        }
    }

    /**
     * The receiver is typed RowScope and is ignored; the wrapped result is stored as
     * emptyColumnContent.
     */
    internal class ColumnScopeEmptyContent(arity: Int) : Lambda<Unit>(arity),
        Function3<RowScope, Composer, Int, Unit> {
        override fun invoke(columnScope: RowScope, composer: Composer, changed: Int) {
            if ((changed and 0x51) == 16 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                val ignoredLocal: e0_2.b = e0_2.a_7
            }
        }

        companion object {
            @JvmField val INSTANCE = ColumnScopeEmptyContent(3)
        }
    }
}

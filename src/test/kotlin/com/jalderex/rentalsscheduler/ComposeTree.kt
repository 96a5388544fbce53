package com.jalderex.rentalsscheduler

import android.app.Activity
import android.os.Looper
import android.view.ViewGroup
import androidx.compose.runtime.CompositionLocal
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import org.koin.compose.LocalKoinApplication
import org.koin.compose.LocalKoinScope
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.context.GlobalContext
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * Koin's Compose locals keep the Koin they first met for the process (a compositionLocalOf caches
 * its default): each test, which starts its own Koin, has them meet it.
 */
@OptIn(KoinInternalApi::class)
fun meetTestKoin() {
    // LazyValueHolder is reached by name through reflection; its constructor takes a Function0, so
    // the value is computed on first read rather than now.
    val holder = Class.forName("androidx.compose.runtime.LazyValueHolder").getConstructor(Function0::class.java)
    val default = CompositionLocal::class.java.getDeclaredField("defaultValueHolder").apply { isAccessible = true }
    // Each lambda reads GlobalContext when first read, so this must run after the test's startKoin
    // and again in every test that starts a new Koin.
    default.set(LocalKoinApplication, holder.newInstance({ GlobalContext.get() }))
    default.set(LocalKoinScope, holder.newInstance({ GlobalContext.get().scopeRegistry.rootScope }))
}

/** Runs the main looper long enough for Compose to recompose and lay out. */
fun idle() {
    // Five passes of 50 ms move the main looper's clock 250 ms in all, which is enough for delayed
    // frames, not just posted work.
    repeat(5) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)) }
}

/** The unmerged semantics tree of the activity's Compose content. */
fun Activity.semanticsRoot(): SemanticsNode {
    idle()
    // This assumes the setContent layout: the Compose view is the content frame's first child, and
    // its own first child is the view root that owns the semantics.
    val composeView = findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0) as ViewGroup
    return (composeView.getChildAt(0) as ViewRootForTest).semanticsOwner.unmergedRootSemanticsNode
}

fun SemanticsNode.all(): List<SemanticsNode> = listOf(this) + children.flatMap { it.all() }

fun SemanticsNode.texts(): List<String> =
    all().flatMap { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } }

fun SemanticsNode.tagged(tag: String): SemanticsNode? =
    all().firstOrNull { it.config.getOrNull(SemanticsProperties.TestTag) == tag }

/** Clicks the nearest clickable node holding [text] or tagged [text]. */
fun Activity.click(text: String) {
    // first throws when nothing matches. The search is pre-order, so an outer node wins over a
    // matching descendant.
    var node: SemanticsNode? = semanticsRoot().all().first { n ->
        n.config.getOrNull(SemanticsProperties.TestTag) == text ||
            n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == text }
    }
    // Text nodes are often not clickable themselves, so the walk goes up to the nearest ancestor
    // with OnClick. If no ancestor has one, node ends null and the !! below throws.
    while (node != null && node.config.getOrNull(SemanticsActions.OnClick) == null) node = node.parent
    node!!.config[SemanticsActions.OnClick].action!!.invoke()
    idle()
}

// Stands in for Compose Material 2 (androidx.compose.material, not served): only the member that
// com.jalderex.scheduler names, handed on to its Material 3 counterpart.
package androidx.compose.material

/** Material 2 colour set; Material 3 calls the same set of theme colours ColorScheme. */
typealias Colors = androidx.compose.material3.ColorScheme
